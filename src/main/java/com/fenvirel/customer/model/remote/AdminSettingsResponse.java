package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the admin settings reply: a status and a list of key/value settings.
 */
public class AdminSettingsResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<Setting> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<Setting> getData() {
        return data;
    }

    public class Setting {
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
