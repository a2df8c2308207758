/*
 * Holds the SDK config parsed from an app asset; initConfigInfo must run before the module list or
 * any key is read. If the asset is missing or is not a JSON object, the error is logged and the
 * earlier object, empty at start, stays in use.
 */
package cn.norrovia.core;

import android.content.Context;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The SDK config, read from the asset norrovia_config.json. Lists in it are joined with "_".
 */
public class ULConfig {

    private static final String TAG = "ULConfig";
    private static final String CONFIG_ASSET = "norrovia_config.json";
    private static JsonObject configJsonObject = new JsonObject();

    public static void initConfigInfo(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            configJsonObject = Json.parse(reader).asObject();
        } catch (Exception e) {
            ULLog.e(TAG, "config " + CONFIG_ASSET + " not read: " + e);
        }
    }

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }

    /** Module names; "Foo" stands for cn.norrovia.module.sdk.ULFoo. */
    public static String[] getModuleList() {
        // Example: "Foo_Bar" gives {"Foo", "Bar"}.
        return ULTool.GetJsonVal(configJsonObject, "modulelist", "").split("_");
    }
}
