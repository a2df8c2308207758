/*
 * Drives the example activity under Robolectric. It builds and resumes the activity, asks for four
 * ad types through NorroViaManager.onJsonAPI, clicks one ad view if one is found, closes the
 * banner and prints each step.
 */
package cn.norrovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.norrovia.SdkTestBase;
import cn.norrovia.core.NorroViaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example game: the app starts with ULApplication, the game asks for each ad type, taps
 * the shown ad once and closes the banner. Run: mvn -q test -Dtest=ExampleRun (start the
 * stand-in config server first, see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // Runs the tasks posted to the main looper during startup, so work queued while the
        // modules start is done before the first request.
        shadowOf(Looper.getMainLooper()).idle();
        for (String type : new String[] {"splash", "video", "banner", "interstitial"}) {
            System.out.println("game asks: " + type);
            NorroViaManager.onJsonAPI("{\"cmd\": \"/c/showAdv\", \"data\": {\"type\": \"" + type + "\"}}");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when no view with this text is found, and then the tap is skipped.
        View ad = SdkTestBase.findByText(game.get().getWindow().getDecorView(), " ad");
        if (ad != null) {
            System.out.println("game taps: " + SdkTestBase.textOf(ad));
            ad.performClick();
        }
        System.out.println("game closes the banner: "
                + NorroViaManager.onJsonAPI("{\"cmd\": \"/c/closeAdv\", \"data\": {\"type\": \"banner\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        game.destroy();
    }
}
