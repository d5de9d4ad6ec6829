package com.fenvirel.customer;

import android.os.AsyncTask;

import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a form (params: path, form body) to the shop server in the background, as the sign-in
 * screens do; the answer, or "error" when none came, goes to the caller's onPostExecute.
 */
abstract class FormPost extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... pathAndForm) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), pathAndForm[1]);
            Request request = new Request.Builder()
                    .header("X-user", "customer")
                    .url(ConstantAndFunctions.baseUrl + pathAndForm[0])
                    .post(body)
                    .build();
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            return "error";
        }
    }
}
