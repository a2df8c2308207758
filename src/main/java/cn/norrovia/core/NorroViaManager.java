/*
 * Connects the game activity to the SDK modules. onCreate keeps the activity, builds one module
 * object for each name in the config's module list, initialises them all and then forwards
 * onCreate. Each later lifecycle call reaches only the modules that implement ULILifeCycle, in
 * list order. Game requests enter through onJsonAPI: an ad show request becomes a pair of events
 * on ULEventDispatcher, and any other request is offered to the modules in turn. Answers go back
 * as a JSON string carried by the event "eventJsonRpcCall". The activity and module list are
 * static, so a second onCreate replaces both.
 */
package cn.norrovia.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.modulecheck.MCULManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What the game's activity calls: it creates the modules of the config's module list, forwards
 * the activity's lifecycle to them, takes the game's JSON calls and sends the answers back as the
 * event "eventJsonRpcCall".
 */
public class NorroViaManager {

    private static final String TAG = "NorroViaManager";
    /** The part of the show events' names for each ad type of "/c/showAdv". */
    private static final Map<String, String> SHOW_EVENTS = new HashMap<>();

    static {
        // Only these four types are acted on; any other type of "/c/showAdv" gets no event and no
        // failure answer.
        SHOW_EVENTS.put("splash", "SplashAdv");
        SHOW_EVENTS.put("video", "VideoAdv");
        SHOW_EVENTS.put("banner", "BannerAdv");
        SHOW_EVENTS.put("interstitial", "IntersititialAdv");
    }

    private static Activity gameActivity = null;
    private static final List<ULModuleBase> modules = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void onCreate(Activity activity) {
        // Set before any module is built, so modules can read getGameActivity while they are
        // constructed and initialised.
        gameActivity = activity;
        // Cleared so a second onCreate does not keep the modules of the first.
        modules.clear();
        ULModuleBaseAdv.init();
        // An absent module list splits into a single empty name, so the class
        // cn.norrovia.module.sdk.UL is tried and skipped if it does not load.
        for (String moduleName : ULConfig.getModuleList()) {
            // Example: module "Foo" loads cn.norrovia.module.sdk.ULFoo.
            String className = "cn.norrovia.module.sdk.UL" + moduleName;
            // A failure to find, build or cast a class only drops that module, and the rest still
            // start.
            try {
                modules.add((ULModuleBase) Class.forName(className).newInstance());
            } catch (Exception e) {
                ULLog.e(TAG, "module " + className + " skipped: " + e);
            }
        }
        // All modules are initialised before any of them receives onCreate.
        for (ULModuleBase module : modules) {
            module.onInitModule();
        }
        forEachLifeCycle(ULILifeCycle::onCreate);
        // GetJsonVal turns any JSON value into text, so both "1" and 1 in the config open the
        // panel.
        if ("1".equals(ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "modulecheck", "0"))) {
            MCULManager.showModuleCheck(activity);
        }
    }

    private static void forEachLifeCycle(Consumer<ULILifeCycle> call) {
        for (ULModuleBase module : modules) {
            if (module instanceof ULILifeCycle) {
                call.accept((ULILifeCycle) module);
            }
        }
    }

    public static void onStart() {
        forEachLifeCycle(ULILifeCycle::onStart);
    }

    public static void onResume() {
        forEachLifeCycle(ULILifeCycle::onResume);
    }

    public static void onPause() {
        forEachLifeCycle(ULILifeCycle::onPause);
    }

    public static void onStop() {
        forEachLifeCycle(ULILifeCycle::onStop);
    }

    public static void onRestart() {
        forEachLifeCycle(ULILifeCycle::onRestart);
    }

    public static void onDestroy() {
        // Lifecycle onDestroy reaches the modules before onDisposeModule. The list itself stays
        // until the next onCreate clears it.
        forEachLifeCycle(ULILifeCycle::onDestroy);
        for (ULModuleBase module : modules) {
            module.onDisposeModule();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        forEachLifeCycle(module -> module.onActivityResult(requestCode, resultCode, data));
    }

    public static void onBackPressed() {
        forEachLifeCycle(ULILifeCycle::onBackPressed);
    }

    public static void onConfigurationChanged(Configuration configuration) {
        forEachLifeCycle(module -> module.onConfigurationChanged(configuration));
    }

    public static void onNewIntent(Intent intent) {
        forEachLifeCycle(module -> module.onNewIntent(intent));
    }

    public static void onAttachedToWindow() {
        forEachLifeCycle(ULILifeCycle::onAttachedToWindow);
    }

    /**
     * The game's calls, {"cmd": ..., "data": {...}}. "/c/showAdv" goes to the ad modules by rank;
     * any other cmd gets the first module's answer that is not null.
     */
    public static String onJsonAPI(String json) {
        JsonObject call = Json.parse(json).asObject();
        if ("/c/showAdv".equals(ULTool.GetJsonVal(call, "cmd", ""))) {
            JsonValue data = call.get("data");
            String event = SHOW_EVENTS.get(ULTool.GetJsonVal(data.asObject(), "type", ""));
            if (event != null) {
                // The prepare event goes out first and its result is ignored. Only whether some
                // listener took the show event decides the failure answer.
                ULEventDispatcher.getInstance().dispatchEventWith("eventPrepareShow" + event, data);
                // For example, type "video" dispatches eventPrepareShowVideoAdv and then
                // eventShowVideoAdv. With no listener on the latter, the game gets cmd
                // "/c/advShowResult" with code 0, the message and the request data as advData.
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShow" + event, data)) {
                    JsonObject jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("msg", "show adv fail!");
                    jsonParms.add("advData", data);
                    JsonRpcCall("/c/advShowResult", jsonParms);
                }
            }
            // Show requests always return null; a failure answer has already gone out through the
            // event.
            return null;
        }
        // Any other command goes to the modules in list order until one answers; each module gets
        // the raw JSON text, not the parsed object.
        for (ULModuleBase module : modules) {
            String answer = module.onJsonAPI(json);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    /** Sends the SDK's answer to the game, as the event "eventJsonRpcCall". */
    public static void JsonRpcCall(String cmd, JsonObject data) {
        String call = new JsonObject().add("cmd", cmd).add("data", data).toString();
        ULLog.d(TAG, "JsonRpcCall: " + call);
        // Listeners run on the caller's thread before this returns.
        ULEventDispatcher.getInstance().dispatchEventWith("eventJsonRpcCall", call);
    }
}
