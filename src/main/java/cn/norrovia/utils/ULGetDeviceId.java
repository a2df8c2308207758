/*
 * Keeps the device id for server requests; initDevicesId must run before ULCop.initCopInfo reads
 * it.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent with the server config request: ANDROID_ID, or a UUID kept in
 * SharedPreferences where the device has none.
 */
public class ULGetDeviceId {

    private static String deviceId = "";

    public static void initDevicesId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the system gives no ANDROID_ID, a random UUID is made once and saved, so later
        // launches return the same value.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences("norrovia_device", Context.MODE_PRIVATE);
            id = preferences.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
