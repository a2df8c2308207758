package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's banner (not its code): returns a placeholder view, which
 * reports its show once it is attached. The module adds its own close button.
 */
public class B extends StdAd {

    public static View b(Activity activity, String id, Size size, final IBannerListener listener) {
        if (!loaded(id, listener)) {
            return new View(activity);
        }
        View ad = AdPlaceholder.create(activity, Color.rgb(0x4E, 0x34, 0x2E), "Youtou banner ad", listener::onClick, null);
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown = false;

            @Override
            public void onViewAttachedToWindow(View view) {
                if (!shown) {
                    shown = true;
                    listener.onShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return ad;
    }
}
