package com.xiaomi.ad;

/**
 * Stand-in for the Xiaomi ad SDK's splash listener.
 */
public interface SplashAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String msg);
}
