/*
 * Holds the shared OkHttp client. getClient returns null until OkgoInit has run, and each OkgoInit
 * call builds a new client with 3-second connect and read timeouts.
 */
package cn.norrovia.utils;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's one HTTP client.
 */
public class ULOkgoUtils {

    private static OkHttpClient client;

    public static void OkgoInit(Application application) {
        client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
