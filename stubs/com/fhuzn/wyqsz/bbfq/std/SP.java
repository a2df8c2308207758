package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.graphics.Color;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's interstitial (not its code): loads and shows a placeholder over
 * the activity.
 */
public class SP extends StdAd {

    public static void s(Activity activity, String id, ISpotListener listener) {
        if (!loaded(id, listener)) {
            return;
        }
        AdPlaceholder.showOver(activity, AdPlaceholder.create(activity, Color.rgb(0xB7, 0x1C, 0x1C),
                "Youtou interstitial ad", listener::onClick, listener::onClose));
        listener.onShow();
    }
}
