package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.graphics.Color;

import com.fhuzn.wyqsz.bbfq.M;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's interstitial (not its code): loads and shows a placeholder over
 * the activity.
 */
public class SP extends StdAd {

    public static void s(Activity activity, String id, ISpotListener listener) {
        int error = M.check(id);
        if (error != 0) {
            listener.onLoadFail(error);
            listener.onShowFail(error);
            return;
        }
        listener.onLoadSucc();
        AdPlaceholder.showOver(activity, AdPlaceholder.create(activity, Color.rgb(0xB7, 0x1C, 0x1C),
                "Youtou interstitial ad", listener::onClick, listener::onClose));
        listener.onShow();
    }
}
