/*
 * Gson model of a "data" object holding a "payment_methods" list; each entry has a code and a
 * title.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payment methods the customer can choose for an order.
 */
public class PaymentMethodResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("payment_methods")
        private List<PaymentMethod> paymentMethods;

        public List<PaymentMethod> getPaymentMethods() {
            return paymentMethods;
        }
    }

    public static class PaymentMethod {
        /**
         * Both strings are read as given, and either is null when an entry lacks its key; an
         * answer without the list leaves getPaymentMethods returning null.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("title")
        private String title;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }
}
