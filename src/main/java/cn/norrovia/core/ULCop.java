/*
 * Loads the server config at start. initCopInfo first takes the copy saved by the last good fetch.
 * Then, if the config has a copurl, it requests that URL on a separate thread with the device id
 * as a query parameter, while the calling thread waits. It reads the URL, id and client from
 * ULConfig, ULGetDeviceId and ULOkgoUtils, so those must be initialised first.
 */
package cn.norrovia.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norrovia.utils.ULGetDeviceId;
import cn.norrovia.utils.ULOkgoUtils;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server config, fetched at start from the config's "copurl". An answer that is a JSON object
 * within a few seconds is this start's server config and is saved for the next; otherwise the
 * saved copy (an empty object when none) stays.
 */
public class ULCop {

    private static final String TAG = "ULCop";
    private static final String PREFS = "norrovia_cop";
    private static final String SAVED_KEY = "cop";
    private static final long WAIT_SECONDS = 5;
    private static JsonObject copJsonObject = new JsonObject();

    public static void initCopInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            copJsonObject = Json.parse(preferences.getString(SAVED_KEY, "{}")).asObject();
        } catch (RuntimeException e) {
            // Saved text that is not a JSON object is replaced by an empty object.
            copJsonObject = new JsonObject();
        }
        HttpUrl url = HttpUrl.parse(ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "copurl", ""));
        // HttpUrl.parse returns null for text that is not an http or https URL, so an absent
        // copurl ends here.
        if (url == null) {
            ULLog.e(TAG, "no copurl, the saved server config is used");
            return;
        }
        final Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("deviceid", ULGetDeviceId.getDeviceId()).build())
                .build();
        FutureTask<String> fetch = new FutureTask<>(() -> {
            try (Response response = ULOkgoUtils.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        });
        // The caller then blocks for at most WAIT_SECONDS.
        new Thread(fetch, TAG).start();
        try {
            // A timeout, a status that is not successful, a network error or a body that is not a
            // JSON object all land in the catch, and the saved copy stays.
            JsonObject served = Json.parse(fetch.get(WAIT_SECONDS, TimeUnit.SECONDS)).asObject();
            copJsonObject = served;
            preferences.edit().putString(SAVED_KEY, served.toString()).apply();
        } catch (Exception e) {
            fetch.cancel(true);
            ULLog.e(TAG, "server config not fetched, the saved one is used: " + e);
        }
    }

    public static JsonObject getCopJsonObject() {
        return copJsonObject;
    }
}
