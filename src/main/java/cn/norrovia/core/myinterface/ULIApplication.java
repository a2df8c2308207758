/*
 * Callbacks that mirror Application's onCreate, onConfigurationChanged, onLowMemory and
 * attachBaseContext, for a module class to implement.
 */
package cn.norrovia.core.myinterface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application lifecycle, forwarded by ULApplication to the modules' Application classes.
 */
public interface ULIApplication {

    void onFakeCreate();

    void onFakeConfigurationChanged(Configuration newConfig);

    void onFakeLowMemory();

    void onFakeAttachBaseContext(Context base);
}
