/*
 * Runs one form POST per instance. doInBackground builds a new OkHttp client with 30 s connect and
 * write timeouts and a 60 s read timeout, sends the body to baseUrl plus the path with an "X-user:
 * customer" header, and returns the raw reply text. onPostExecute runs on the main thread, always
 * dismisses the owning screen's progress dialog, then parses the text as JSON. A caller shows the
 * dialog itself before execute.
 */
package com.fenvirel.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvirel.customer.util.ConstantAndFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a form (params: path, form body) to the shop server in the background, as the sign-in
 * screens do. Back on the screen it closes the progress dialog and hands the answer to onAnswer;
 * when no readable answer came, it says so.
 */
abstract class FormPost extends AsyncTask<String, Void, String> {
    private final MasterActivity screen;

    FormPost(MasterActivity screen) {
        this.screen = screen;
    }

    /** done: status 200; message: the first message's body, null when the answer has none. */
    abstract void onAnswer(boolean done, String message);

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
            // Any failure here, including a null body, becomes the text "error". That text is not
            // JSON, so onPostExecute reaches its catch and shows the generic toast.
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            return "error";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Done before parsing, so the dialog closes even when the answer cannot be read.
        screen.dismissProgressDialog();
        try {
            JSONObject answer = new JSONObject(result);
            JSONArray messages = answer.optJSONArray("message");
            // A reply of {"status":"200","message":[{"body":"Sent"}]} gives onAnswer(true,
            // "Sent"). A missing "status" or an empty message array throws JSONException and ends
            // in the toast instead.
            onAnswer(answer.getString("status").equals("200"), messages == null ? null : messages.getJSONObject(0).getString("body"));
        } catch (JSONException e) {
            Toast.makeText(screen.getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
