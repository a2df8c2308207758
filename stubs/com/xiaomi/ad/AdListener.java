package com.xiaomi.ad;

import android.view.View;

import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

/**
 * Stand-in for the Xiaomi ad SDK's ad listener.
 */
public interface AdListener {

    void onViewCreated(View view);

    void onAdError(AdError error);

    void onAdEvent(AdEvent adEvent);

    void onAdLoaded();
}
