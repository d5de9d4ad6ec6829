// Stand-in for the iPay payment fragment: takes no payment, so the order stays unpaid. Only a test may set
// paid, and then it tells the merchant's callback URL (on this machine only) that order p1 was paid.
package com.libs.ipay.ipayLibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Channel extends Fragment {
    /** For tests only: when true, the next Channel shown reports its order as paid. */
    public static boolean paid;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        if (paid) {
            reportPaid(args);
        }
        TextView text = new TextView(inflater.getContext());
        text.setText(paid ? "Payment made" : "Payment not made");
        return text;
    }

    private static void reportPaid(Bundle args) {
        HttpUrl url = HttpUrl.parse(String.valueOf(args.getString("cbk")));
        if (url == null || !(url.host().equals("127.0.0.1") || url.host().equals("localhost"))) {
            return;
        }
        Request request = new Request.Builder().url(url).post(new FormBody.Builder()
                .add("p1", String.valueOf(args.getString("p1")))
                .add("amount", String.valueOf(args.getString("amount")))
                .build()).build();
        Thread thread = new Thread(() -> {
            try (Response ignored = new OkHttpClient().newCall(request).execute()) {
                // The merchant's server records the payment; the app learns of it by asking for the order status.
            } catch (IOException ignored) {
                // The order stays unpaid.
            }
        });
        thread.start();
        try {
            // Waits (test mode only) so the order is marked before the app can ask for its status.
            thread.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
