/*
 * Gson model of one message entry, read from the keys "type" and "body"; either stays null when
 * its key is missing.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a response's "message" list: its type (e.g. "ERROR") and the text shown.
 */
public class Message {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("body")
    @Expose
    private String body;

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
