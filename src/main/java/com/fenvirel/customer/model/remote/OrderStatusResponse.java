/*
 * Gson model whose outer "status" is an int and whose "data" object carries a boolean "status" of
 * its own.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the order with a reference number has been paid.
 */
public class OrderStatusResponse {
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
        /**
         * This uses the same key as the outer field but a different class, so Gson reads each
         * level into its own type; a missing value reads as false.
         */
        @SerializedName("status")
        private boolean status;

        public boolean getStatus() {
            return status;
        }
    }
}
