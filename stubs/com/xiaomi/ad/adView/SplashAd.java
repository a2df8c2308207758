package com.xiaomi.ad.adView;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.SplashAdListener;

import standin.AdPlaceholder;

/**
 * Stand-in for the Xiaomi ad SDK's splash (not its code): each request shows a placeholder, on
 * the given drawable, in the given container.
 */
public class SplashAd {

    private final Activity activity;
    private final ViewGroup container;
    private final int drawableId;
    private final SplashAdListener listener;

    public SplashAd(Activity activity, ViewGroup container, int drawableId, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.drawableId = drawableId;
        this.listener = listener;
    }

    public void requestAd(String adId) {
        if (!AdSdk.isInitialized() || TextUtils.isEmpty(adId)) {
            listener.onAdFailed(AdSdk.isInitialized() ? "empty ad id" : "sdk not initialized");
            return;
        }
        FrameLayout ad = AdPlaceholder.create(activity, Color.rgb(0x15, 0x65, 0xC0), "Xiaomi splash ad",
                listener::onAdClick, listener::onAdDismissed);
        if (drawableId != 0) {
            ad.setBackgroundResource(drawableId);
        }
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
    }
}
