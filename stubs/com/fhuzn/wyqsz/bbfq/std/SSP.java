package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's splash (not its code): shows a placeholder over the activity,
 * in the colour, background and logo set before.
 */
public class SSP extends StdAd {

    private static int backgroundColor = Color.BLACK;
    private static int logoId = 0;
    private static int backgroundId = 0;

    public static void sBC(Context context, int color) {
        backgroundColor = color;
    }

    public static void sLG(Context context, int logo) {
        logoId = logo;
    }

    public static void sBI(Context context, int image) {
        backgroundId = image;
    }

    public static void s(Activity activity, String id, ISpreadListener listener) {
        if (!loaded(id, listener)) {
            return;
        }
        FrameLayout ad = AdPlaceholder.create(activity, backgroundColor, "Youtou splash ad", listener::onClick, listener::onClose);
        if (backgroundId != 0) {
            ad.setBackgroundResource(backgroundId);
        }
        if (logoId != 0) {
            ImageView logo = new ImageView(activity);
            logo.setImageResource(logoId);
            ad.addView(logo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        }
        AdPlaceholder.showOver(activity, ad);
        listener.onShow();
    }
}
