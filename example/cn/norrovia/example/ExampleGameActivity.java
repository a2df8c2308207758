/*
 * A minimal game activity that shows one text view and hands each of its lifecycle callbacks to
 * NorroViaManager. On the way up (create, start, resume, restart, results, configuration, new
 * intent, window attach), the SDK is called after super has run. On the way down (pause, stop,
 * destroy, back), it is called before super. Every answer the SDK sends through the event
 * "eventJsonRpcCall" is printed by a listener that onCreate registers.
 */
package cn.norrovia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import cn.norrovia.core.NorroViaManager;
import cn.norrovia.events.ULEventDispatcher;

/**
 * Example of the host game's part: a plain game view, the SDK called from the activity's own
 * lifecycle, and each answer of the SDK printed.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView gameView = new TextView(this);
        gameView.setText("example game");
        setContentView(gameView);
        // Registered before NorroViaManager.onCreate, so answers sent while the modules start are
        // already printed. Priority 0 puts it after any listener of higher priority on the same
        // event.
        ULEventDispatcher.getInstance().addEventListener("eventJsonRpcCall", 0,
                event -> System.out.println("game got: " + event.data));
        NorroViaManager.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorroViaManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NorroViaManager.onResume();
    }

    @Override
    protected void onPause() {
        NorroViaManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        NorroViaManager.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorroViaManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        NorroViaManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NorroViaManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK hears the back press before super, which by default finishes the activity.
        NorroViaManager.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NorroViaManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorroViaManager.onNewIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NorroViaManager.onAttachedToWindow();
    }
}
