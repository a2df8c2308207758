package com.fhuzn.wyqsz.bbfq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Youtou ad SDK's entry point (not its code): records the channel and the media
 * ids, and starts the SDK through the main looper. Ads can be asked for once it has started.
 */
public class M {

    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_EMPTY_ID = 1002;
    private static Cfg config = null;
    private static String mediaAppId = null;
    private static String mediaToken = null;
    private static boolean initialized = false;

    public static void c(Context context, Cfg cfg) {
        config = cfg;
    }

    public static void ism(Context context, String appId, String token) {
        mediaAppId = appId;
        mediaToken = token;
    }

    public static void itd(Context context, final String appId, final String token, final IStdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(token)) {
                listener.notifyInitFail();
                return;
            }
            listener.notifyFirstInit();
            listener.notifyPreInitDone();
            initialized = true;
            listener.notifyInitDone();
        });
    }

    /** 0 when an ad with this id can be asked for, else the error code. */
    public static int check(String adId) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        return TextUtils.isEmpty(adId) ? ERROR_EMPTY_ID : 0;
    }
}
