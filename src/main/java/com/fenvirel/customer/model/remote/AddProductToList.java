package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of customer/wishlist/ProductToWishlist: a status and its messages.
 */
public class AddProductToList {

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
