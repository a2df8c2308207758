/*
 * Small static helpers for reading config values as text and for checking the screen orientation.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {

    /** The key's value as text; the default for a null object, an absent key or a JSON null. */
    public static String GetJsonVal(JsonObject json, String key, String defaultValue) {
        JsonValue value = json == null ? null : json.get(key);
        if (value == null || value.isNull()) {
            return defaultValue;
        }
        // Strings come back without quotes, other values as their JSON text: {"n": 1} gives "1",
        // and {"o": {"a": 2}} gives {"a":2}.
        return value.isString() ? value.asString() : value.toString();
    }

    public static String[] getStrArray(String... strs) {
        return strs;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
