package com.xiaomi.ad.adView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

import standin.AdPlaceholder;

/**
 * Stand-in for the Xiaomi ad SDK's interstitial (not its code): a request loads one ad, show()
 * puts it in the container, and it is not ready again until the next request.
 */
public class InterstitialAd {

    private final Context context;
    private final ViewGroup container;
    private AdListener listener = null;
    private boolean ready = false;

    public InterstitialAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void requestAd(String adId, AdListener adListener) {
        listener = adListener;
        if (!AdSdk.isInitialized()) {
            listener.onAdError(AdError.ERROR_NOT_INITIALIZED);
        } else if (TextUtils.isEmpty(adId)) {
            listener.onAdError(AdError.ERROR_EMPTY_AD_ID);
        } else {
            ready = true;
            listener.onAdLoaded();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        final AdListener shown = listener;
        View ad = AdPlaceholder.create(context, Color.rgb(0xE6, 0x51, 0x00), "Xiaomi interstitial ad",
                () -> shown.onAdEvent(new AdEvent(AdEvent.TYPE_CLICK)),
                () -> shown.onAdEvent(new AdEvent(AdEvent.TYPE_SKIP)));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shown.onViewCreated(ad);
    }
}
