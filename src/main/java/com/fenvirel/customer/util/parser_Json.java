/*
 * Makes a blocking GET with a new OkHttpClient and parses the whole body as a JSON object.
 */
package com.fenvirel.customer.util;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches a JSON object from a URL.
 */
public class parser_Json {
    /**
     * Returns null when the URL cannot be read or does not hold a JSON object.
     */
    public static JSONObject getJSONfromURL(String url) {
        // execute() blocks the calling thread, so it must not run on the main thread.
        // try-with-resources closes the response on every path.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            return null;
        }
    }
}
