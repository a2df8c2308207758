/*
 * Runs Xiaomi splash and interstitial ads for the module framework and reports each outcome as
 * success, click, close or failure. onInitModule sets priorities, registers two event listeners,
 * initializes the SDK and preloads one interstitial. Splash requests add a full-screen container
 * and request into it, with a 10-second timer as a fallback that removes the container.
 * Interstitial requests show a loaded ad or start a new load and report failure. The shared static
 * JSON fields and flags link each request to the callbacks that report its result.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.xiaomi.ad.AdListener;
import com.xiaomi.ad.AdSdk;
import com.xiaomi.ad.SplashAdListener;
import com.xiaomi.ad.adView.BannerAd;
import com.xiaomi.ad.adView.InterstitialAd;
import com.xiaomi.ad.adView.SplashAd;
import com.xiaomi.ad.common.pojo.AdError;
import com.xiaomi.ad.common.pojo.AdEvent;

import java.util.Date;

/**
 * Xiaomi ad module serving splash and interstitial ads. All ad objects and request state are
 * static, so each request overwrites the state left by the previous one of its type.
 */
public class ULXiaomiAdv extends ULModuleBaseAdv implements ULILifeCycle {
    private static final String TAG = "ULXiaomiAdv";
    private static JsonObject xiaomiAdvInfo = null;
    private static ViewGroup splashRelativeLayout = null;
    private static SplashAd splashAd = null;
    private static InterstitialAd interstitialAd = null;
    private static BannerAd h5BannerAd = null;
    private static RelativeLayout interstitialRelativeLayout = null;
    /**
     * JSON of the latest interstitial request. interListener's callbacks read it to decide whether
     * to report and what to report against.
     */
    private static JsonValue mjson = null;
    /**
     * JSON of the latest splash request. The splash listener reads it at callback time, not when
     * it was created.
     */
    private static JsonValue splashjson = null;
    private static AdListener interListener = null;
    private static String interstitialAdvId = null;
    /**
     * When this equals "moduleCheck", failures go out as eventShowXiaomiCallbackInfo and
     * eventULAccountTask events instead of showFailed; interflag does the same for interstitials.
     */
    private static String splashflag;
    private static String interflag;

    @Override
    public void showSplashAdv(final JsonValue json) {
        ULLog.e(TAG, "showSplashAdv被调用");
        splashjson = json;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The request is counted before the probability check, so requests that are later
                // rejected are still recorded.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "splash", "branchAdvRequest", ""));
                splashflag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");
                // isShowAdv and splashProMap come from the base class; a false result ends the
                // request here without touching any view.
                if (!isShowAdv(TAG, splashProMap)) {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(splashflag)) {
                        showFailed(advType.typeSplash, json.asObject(), "不满足展示概率");
                    } else {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "splash", "failed", "不满足展示概率"));
                    }

                    return;
                }
                splashRelativeLayout = new RelativeLayout(NorroViaManager.getGameActivity());
                FrameLayout.LayoutParams relLayoutParams =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                // A new full-screen container is added over the game view on every splash request
                // that passes the probability check; removeSplash takes it away.
                NorroViaManager.getGameActivity().addContentView(splashRelativeLayout,relLayoutParams);
                // Falls back to "123" when the config has no xiaomi_adv_splashid key.
                String splashAdvId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "xiaomi_adv_splashid", "123");
                Log.d(TAG, "xiaomi adv splashAdvId is : " + splashAdvId);
                // A SplashAd is built only when none exists, and it is bound to the container
                // created on that same pass. While one exists, it is reused and its listener stays
                // in place.
                if (splashAd == null) {
                    splashAd = new SplashAd(NorroViaManager.getGameActivity(), splashRelativeLayout,
                            CPResourceUtil.getDrawableId(NorroViaManager.getGameActivity(), "default_splash"), new SplashAdListener() {
                        @Override
                        public void onAdPresent() {
                            // Success is reported against splashjson and also echoed as a
                            // "success" callback-info event.
                            ULLog.e(TAG, "开屏广告展示");
                            showSuccess(advType.typeSplash, splashjson.asObject());
                            ULEventDispatcher.getInstance()
                                    .dispatchEventWith("eventShowXiaomiCallbackInfo", "success");
                        }

                        @Override
                        public void onAdClick() {
                            ULLog.e(TAG, "用户点击了开屏广告");
                            // The listener is kept until the splash is removed, so splashjson is
                            // read here to report against the most recent splash request.
                            showClicked(advType.typeSplash, splashjson.asObject());
                        }

                        @Override
                        public void onAdDismissed() {
                            ULLog.e(TAG, "开屏广告消失");
                            // Dismissal and the 10-second timer both lead to removeSplash, so
                            // whichever comes first removes the container.
                            removeSplash();
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            ULLog.e(TAG, "开屏展示失败" + msg);
                            if (!"moduleCheck".equals(splashflag)) {
                                // Like onAdClick, this reads splashjson so the failure is tied to the
                                // latest request rather than the first.
                                showFailed(advType.typeSplash, splashjson.asObject(), msg);
                            } else {
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "show splash failed:"+msg);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "splash", "failed", msg));
                            }
                        }
                    });
                }
                // The fallback timer is armed right after the request, so the container is removed
                // even if no dismiss callback arrives.
                splashAd.requestAd(splashAdvId);
                timeOutRemoveSplash();
            }
        });
    }
    /**
     * Cancelling "closeSplash" before scheduling keeps a single pending timer. A second splash
     * request restarts the 10 * 1000 ms (10 s) countdown instead of adding another.
     */
    private void timeOutRemoveSplash() {
        //移除开屏
        ScheduledManager.getInstance().cancel("closeSplash");
        SimpleTrigger closeSplashTask = new SimpleTrigger("closeSplash", new Date(System.currentTimeMillis() + 10 * 1000), new Job() {
            @Override
            public void execute(Trigger trigger) {
                removeSplash();
                // The job cancels its own trigger by name after firing, so it runs once.
                ScheduledManager.getInstance().cancel(trigger.getName());
            }
        });
        ScheduledManager.getInstance().schedule(closeSplashTask);
    }
    /**
     * Posting to the main looper keeps view removal on the UI thread, whether the dismiss callback
     * or the timer job calls it.
     */
    private static void removeSplash() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The null check makes a second call harmless, for example the timer firing after
                // the ad was already dismissed.
                if (splashRelativeLayout != null) {
                    ULLog.d(TAG, "removeSplash");
                    // The container is detached from the content view, and the next request builds
                    // a SplashAd for its own container. Setting the field to null makes any later
                    // call do nothing.
                    splashRelativeLayout.removeAllViewsInLayout();
                    ((ViewGroup) splashRelativeLayout.getParent()).removeView(splashRelativeLayout);
                    splashRelativeLayout = null;
                    splashAd = null;
                }
            }
        });
    }

    @Override
    public void showVideoAdv(JsonValue json) {

    }

    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }

    @Override
    public void showBannerAdv(JsonValue json) {
        // Banner requests are only logged; no banner ad is created or shown.
        ULLog.e(TAG, "showBannerAdv被调用");
    }

    @Override
    public void showInterstitialAdv(JsonValue json) {
        ULLog.e(TAG, "showInterstitialAdv被调用");
        mjson = json;
        interflag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //branch channel statistics
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "branchAdvRequest", ""));
                if (!isShowAdv(TAG, interProMap)) {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(interflag)) {
                        showFailed(advType.typeInterstitial, mjson.asObject(), "不满足展示概率");
                    } else {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "failed", "不满足展示概率"));
                    }

                    return;
                }
                // interstitialAd comes from createInterstitial, so onInitModule must have run
                // first. When no ad is loaded, a new load starts and failure is reported at once;
                // a later call can then show the loaded ad.
                if (!interstitialAd.isReady()) {
                    interstitialAd.requestAd(interstitialAdvId, interListener);
                    if (!"moduleCheck".equals(interflag)) {
                        showFailed(advType.typeInterstitial, mjson.asObject(), "广告未就绪");
                    } else {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "广告未就绪!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "failed", "广告未就绪"));
                    }
                } else {
                    // Success is not reported here; interListener.onViewCreated reports it once
                    // the ad view exists.
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showNativeAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    @Override
    public String onJsonAPI(String paramInJson) {
        return null;
    }

    @Override
    public void closeAdv(JsonValue json) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onInitModule() {
        ULLog.e(TAG, "onInitModule!");
        String moduleName = getClass().getSimpleName();
        // Splash and interstitial priorities come from the base-class show maps keyed by this
        // class's simple name; video and banner are fixed at -2.
        ulPriority.setSplashAdvPriority(setAdvPriority(splashShowMap, moduleName));
        ulPriority.setVideoAdvPriority(-2);
        ulPriority.setInterAdvPriority(setAdvPriority(interShowMap, moduleName));
        ulPriority.setBannerAdvPriority(-2);
        addListener();

        // Falls back to "100" when xiaomi_adv_appid is missing from the config.
        String appId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "xiaomi_adv_appid", "100");
        AdSdk.initialize(NorroViaManager.getGameActivity(), appId);
        createInterstitial();
    }

    /**
     * Both listeners use priority -1 and turn framework events into direct calls on this module.
     */
    private void addListener() {
        // 监听 显示小米广告，显示开屏广告的消息
        ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiSplashAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // 阻断事件传播, 即传到其他SDK那里时, 接收不到显示开屏的消息
                event.stopImmediatePropagation();
                // event.data is cast to JsonValue, so the sender must pass a JsonValue as the
                // payload.
                showSplashAdv((JsonValue) (event.data));
            }
        });
        // 监听 显示广告，显示插页广告的消息
        ULEventDispatcher.getInstance().addEventListener("eventShowXiaomiInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // 阻断事件传播, 即传到其他SDK那里时, 接收不到显示插页的消息
                event.stopImmediatePropagation();
                // Same contract as the splash listener: the event data must be the request
                // JsonValue.
                showInterstitialAdv((JsonValue) (event.data));
            }
        });
    }

    /**
     * Runs once per onInitModule. It adds a persistent container that spans the width, wraps its
     * content height and sits right-aligned and vertically centered, then binds one InterstitialAd
     * to that container.
     */
    private void createInterstitial() {
        interstitialRelativeLayout = new RelativeLayout(NorroViaManager.getGameActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        NorroViaManager.getGameActivity().addContentView(interstitialRelativeLayout, layoutParams);
        interstitialAd = new InterstitialAd(NorroViaManager.getGameActivity(), interstitialRelativeLayout);

        // Falls back to "329" when xiaomi_adv_interid is missing. Every later requestAd call
        // reuses this ID and interListener.
        interstitialAdvId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "xiaomi_adv_interid", "329");
        interListener = new AdListener() {
            @Override
            public void onViewCreated(View view) {
                // Success is reported only when the latest interstitial request's JSON has type
                // "interstitial".
                if (mjson != null && "interstitial".equals(ULTool.GetJsonVal(mjson.asObject(), "type", ""))) {
                    showSuccess(advType.typeInterstitial, mjson.asObject());
                    ULEventDispatcher.getInstance()
                            .dispatchEventWith("eventShowXiaomiCallbackInfo", "success");
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Interstitial callbacks report only once an interstitial request has set mjson
                // and while its JSON has type "interstitial". Splash requests keep theirs in
                // splashjson.
                if (mjson != null && "interstitial".equals(ULTool.GetJsonVal(mjson.asObject(), "type", ""))) {
                    if (!"moduleCheck".equals(interflag)) {
                        // error.name() serves as the failure reason, in both the showFailed path
                        // and the moduleCheck event path.
                        showFailed(advType.typeInterstitial, mjson.asObject(), error.name());
                    } else {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowXiaomiCallbackInfo", "show inter failed:"+error.name());
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "failed", error.name()));
                    }
                }
            }

            @Override
            public void onAdEvent(AdEvent adEvent) {
                if (mjson != null && "interstitial".equals(ULTool.GetJsonVal(mjson.asObject(), "type", ""))) {
                    // 1: click, 2: skip
                    switch (adEvent.mType) {

                        case 1:
                            ULLog.e(TAG, "ad click!");
                            // After a click, a new ad is loaded so the next showInterstitialAdv
                            // call is more likely to find isReady true.
                            interstitialAd.requestAd(interstitialAdvId, interListener);
                            showClicked(advType.typeInterstitial, mjson.asObject());
                            break;
                        case 2:
                            ULLog.e(TAG, "ad skip!");
                            // A skip is reported as a close and also triggers the next load.
                            interstitialAd.requestAd(interstitialAdvId, interListener);
                            showClose(advType.typeInterstitial, mjson.asObject());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                // Success is reported when the ad is shown (onViewCreated), not when it loads.
                if (mjson != null && "interstitial".equals(ULTool.GetJsonVal(mjson.asObject(), "type", ""))) {
                    ULLog.e(TAG, "ad is ready : "+ interstitialAd.isReady());
                }
            }
        };

        // Preloads one ad at init so the first showInterstitialAdv call can show it without
        // waiting.
        if (!interstitialAd.isReady()) {
            interstitialAd.requestAd(interstitialAdvId, interListener);
        }
    }

    @Override
    public void onDisposeModule() {
        xiaomiAdvInfo = null;
        splashRelativeLayout = null;
        splashAd = null;
        interstitialAd = null;
        h5BannerAd = null;
        interstitialRelativeLayout = null;
        mjson = null;
        splashjson = null;
        interListener = null;
        interstitialAdvId = null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject resultInfo) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonRpcStr) {
        return null;
    }

}
