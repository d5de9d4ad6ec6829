package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the answer when a store's order note is saved: status 200, or another status
 * whose message says why not.
 */
public class AddNoteResponse {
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
