/*
 * Contract of a module that is created by name from the config. NorroViaManager calls onInitModule
 * after building all modules, offers it game calls through onJsonAPI, and calls onDisposeModule
 * after the lifecycle onDestroy.
 */
package cn.norrovia.core;

import com.eclipsesource.json.JsonObject;

/**
 * Base of every SDK module that NorroViaManager creates from the config's module list.
 */
public abstract class ULModuleBase {

    protected ULPriority ulPriority = new ULPriority();

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    /** Answers a game call, or returns null when the call is not this module's. */
    public abstract String onJsonAPI(String paramInJson);

    public abstract JsonObject onResultChannelInfo(JsonObject resultInfo);

    public abstract String onJsonRpcCall(String jsonRpcStr);
}
