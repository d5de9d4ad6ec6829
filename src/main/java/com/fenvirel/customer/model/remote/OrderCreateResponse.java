/*
 * Gson model of an answer to order creation: an int status, a list of Message entries, and a data
 * object that holds the order's reference number, total and total text as strings.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order made from the cart: its reference number and total, or messages telling why not.
 */
public class OrderCreateResponse {
    @SerializedName("status")
    private int status;
    /**
     * Message here is this package's remote Message, each entry holding a type and a body.
     */
    @SerializedName("message")
    private List<Message> message;
    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public List<Message> getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("order_reference_number")
        private String orderReferenceNumber;
        /**
         * total is a string, so any arithmetic needs parsing first; totalText is a separate
         * display string.
         */
        @SerializedName("total")
        private String total;
        @SerializedName("total_text")
        private String totalText;

        public String getOrderReferenceNumber() {
            return orderReferenceNumber;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalText() {
            return totalText;
        }
    }
}
