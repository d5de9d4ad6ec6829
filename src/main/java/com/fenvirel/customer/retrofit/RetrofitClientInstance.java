/*
 * Builds the Retrofit client lazily on the first getRetrofitInstance call and returns that same
 * object afterwards, so the base address is fixed at that point.
 */
package com.fenvirel.customer.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.fenvirel.customer.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on the shop server's address: the "shop.url" setting, or
 * BuildConfig.BASE_URL when it is not set. Answers are handed to the main thread.
 */
public class RetrofitClientInstance {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // The shop.url system property is read only at this first build. Retrofit requires the
            // base address to end with "/". Callbacks are posted to the main looper, so they may
            // update views.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("shop.url", BuildConfig.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
