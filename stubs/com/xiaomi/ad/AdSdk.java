package com.xiaomi.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the Xiaomi ad SDK (not its code): records the app it is initialised with.
 */
public class AdSdk {

    private static String appId = null;

    public static void initialize(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }
}
