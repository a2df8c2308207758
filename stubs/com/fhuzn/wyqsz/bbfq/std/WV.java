package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.graphics.Color;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's web view ad (not its code): loads and shows a placeholder over
 * the activity; its close word only removes it.
 */
public class WV extends StdAd {

    public static void s(Activity activity, String id, IWebviewListener listener) {
        if (!loaded(id, listener)) {
            return;
        }
        AdPlaceholder.showOver(activity, AdPlaceholder.create(activity, Color.rgb(0x45, 0x5A, 0x64),
                "Youtou web ad", () -> { }, () -> { }));
        listener.onShow();
    }
}
