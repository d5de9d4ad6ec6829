/*
 * Gson base model of an answer that holds only a message list and a status; the note, wishlist,
 * coupon and reward answers extend it without adding fields.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model of an answer that is only a status and its messages. */
public class StatusResponse {
    @SerializedName("message")
    @Expose
    private List<Message> message;
    /**
     * Boxed, so it is null rather than 0 when the answer has no status.
     */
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
