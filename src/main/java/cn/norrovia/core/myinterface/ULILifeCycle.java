/*
 * Activity callbacks a module implements to follow the game activity. NorroViaManager calls each
 * one on every implementing module, in module-list order, with the activity's own arguments;
 * onCreate comes after every module's onInitModule.
 */
package cn.norrovia.core.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, forwarded by NorroViaManager to the modules that implement it.
 */
public interface ULILifeCycle {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    void onNewIntent(Intent intent);

    void onAttachedToWindow();
}
