package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the answer when a coupon code is applied to the cart: status 200, or another
 * status whose message says why not.
 */
public class ApplyCouponResponse {
    @SerializedName("message")
    @Expose
    private List<Message> message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<Message> getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
