package com.xiaomi.ad.adView;

/**
 * Stand-in for the Xiaomi ad SDK's banner (the module only holds the type).
 */
public class BannerAd {
}
