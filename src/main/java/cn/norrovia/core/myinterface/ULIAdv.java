/*
 * Show and close operations an ad module offers, one for each ad kind. Each receives the JSON
 * value of the game's request so the module can read its options.
 */
package cn.norrovia.core.myinterface;

import com.eclipsesource.json.JsonValue;

/**
 * What an ad module shows; each call carries the game's request data.
 */
public interface ULIAdv {

    void showSplashAdv(JsonValue json);

    void showVideoAdv(JsonValue json);

    void showBannerAdv(JsonValue json);

    void showInterstitialAdv(JsonValue json);

    void showGiftAdv(JsonValue json);

    void showNativeAdv(JsonValue json);

    void showIconAdv(JsonValue json);

    void closeAdv(JsonValue json);
}
