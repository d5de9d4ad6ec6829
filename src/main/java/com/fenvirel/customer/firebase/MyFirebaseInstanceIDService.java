/*
 * Sends a newly issued messaging token to the customer settings endpoint. The request is a form
 * post with device_id and device_type=android, authorized with a bearer value read from the app's
 * files directory.
 */
package com.fenvirel.customer.firebase;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.firebase.messaging.FirebaseMessagingService;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onNewToken(String token) {
        // The refreshed token goes to the server for the signed-in customer, as the launch does.
        String savePath = getFilesDir().toString();
        // When checkToFile(savePath, 1) is false, the token is not sent at all.
        if (!ConstantAndFunctions.checkToFile(savePath, 1)) {
            return;
        }
        // execute() blocks until the response arrives, so the call runs on its own thread. The
        // response is closed at once to release the connection, and its status is not read.
        new Thread(() -> {
            try {
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded"), "device_id=" + token + "&device_type=android");
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/settings/deviceIdToCustomer")
                        .post(requestBody)
                        .build();
                new OkHttpClient().newCall(request).execute().close();
            } catch (Exception ignored) {
                // the next launch sends the token again
            }
        }).start();
    }

}
