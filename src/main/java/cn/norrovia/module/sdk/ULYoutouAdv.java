package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULCop;
import cn.norrovia.core.ULLog;
import cn.norrovia.core.ULModuleBaseAdv;
import cn.norrovia.core.NorroViaManager;
import cn.norrovia.core.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.fhuzn.wyqsz.bbfq.Cfg;
import com.fhuzn.wyqsz.bbfq.IStdListener;
import com.fhuzn.wyqsz.bbfq.M;
import com.fhuzn.wyqsz.bbfq.std.B;
import com.fhuzn.wyqsz.bbfq.std.IBannerListener;
import com.fhuzn.wyqsz.bbfq.std.ISpotListener;
import com.fhuzn.wyqsz.bbfq.std.ISpreadListener;
import com.fhuzn.wyqsz.bbfq.std.IVideoListener;
import com.fhuzn.wyqsz.bbfq.std.IWebviewListener;
import com.fhuzn.wyqsz.bbfq.std.SP;
import com.fhuzn.wyqsz.bbfq.std.SSP;
import com.fhuzn.wyqsz.bbfq.std.Size;
import com.fhuzn.wyqsz.bbfq.std.V;
import com.fhuzn.wyqsz.bbfq.std.WV;

/**
 * Youtou 广告平台接入
 */
public class ULYoutouAdv extends ULModuleBaseAdv implements ULILifeCycle
{
    /**
     * Used as the log tag and also passed to isShowAdv, so the probability check is done under
     * this class's name.
     */
    private static final String TAG = "ULYoutouAdv";
    /**
     * Holds the payload of the most recent show request of any type. It is overwritten on every
     * call, so the listeners of each request report with that request's own payload, and the video
     * listener with videojson.
     */
    private static JsonObject mjson = null;
    /**
     * Set only by showVideoAdv and never cleared. It stays null until the first video request,
     * which lets the shared video listener tell preload callbacks apart from callbacks that belong
     * to a request.
     */
    private static JsonObject videojson = null;
    /**
     * The three placement IDs stay "" until onInitModule fills them. That happens only when
     * isUUCloseAdv is not "0", and any key missing from config falls back to "100".
     */
    private static String interId = "";
    private static String splashId = "";
    private static String videoId = "";
    /**
     * Kept in static fields, unlike the banner and interstitial flags, because callbacks that
     * outlive the request read them: the video listener is registered once and reads videoflag for
     * every later play failure.
     */
    private static String splashflag;
    private static String videoflag;
    /**
     * Set to true by every interstitial request and cleared by the first onShowFail, so only one
     * failure is reported per request even if the listener signals failure more than once.
     */
    private static boolean isFirst = false;

    /**
     * Both flags are written only by the init callbacks in onInitModule. Neither becomes true if
     * isUUCloseAdv is "0" or the pt app ID is "0", and in that case every gated show request fails
     * with the init-not-finished reason.
     */
    private boolean isFastInit = false,isInit = false;

    /**
     * The banner container that is currently shown, together with its two children. All three are
     * null when no banner is up; showBannerAdv and closeBannerAdv write them on the main thread.
     */
    private RelativeLayout bannerRL = null;
    private View bannerView = null;
    private ImageView bannerClose = null;

    /**
     * Shows a splash ad. The gate uses isFastInit rather than isInit, so splash can run once
     * pre-initialization is done. Load callbacks are ignored, so a load failure reaches the caller
     * only if the network also calls onShowFail.
     */
    @Override
    public void showSplashAdv(final JsonValue json)
    {
        ULLog.e(TAG, "showSplashAdv被调用");
        // mjson is assigned on the calling thread before the post, while the runnable reads it
        // later. The early failure reports below therefore use whatever payload is current at the
        // moment the runnable runs.
        mjson = json.asObject();
        splashflag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // The task array holds the fixed "3", the class name, the ad type, the stage and a
                // message. Every report in this class uses that same layout, with stage
                // "branchAdvRequest" or "failed".
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "splash", "branchAdvRequest", ""));
                // A request that fails the probability check stops here. In normal mode it reports
                // showFailed so that the caller can move on to the next network, which the log
                // line calls "show next adv".
                if (!ULModuleBaseAdv.isShowAdv(TAG, ULModuleBaseAdv.splashProMap))
                {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(splashflag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeSplash, mjson, "不满足展示概率");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "splash", "failed", "不满足展示概率"));
                    }
                    return;
                }
                else
                {
                    // The gate order matters: the probability check runs before the init check. A
                    // request that fails both is therefore reported as failing the probability,
                    // never as init not finished.
                    if (!isFastInit)
                    {
                        if (!"moduleCheck".equals(splashflag))
                        {
                            showFailed(ULModuleBaseAdv.advType.typeSplash, mjson, "初始化未完成");
                        }
                        else
                        {
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "初始化未完成!");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "splash", "failed", "初始化未完成"));
                        }
                        return;

                    }
                }

                // The background color, logo and background image are configured on the activity
                // before the show call, so they are already in place when the splash appears.
                SSP.sBC(NorroViaManager.getGameActivity(), Color.BLACK);
                SSP.sLG(NorroViaManager.getGameActivity(), CPResourceUtil.getDrawableId(NorroViaManager.getGameActivity(), "demo_splash_logo"));

                String bgimg;
                // The background drawable depends on orientation: landscape uses "a_bg" and
                // portrait uses "b_bg". Both are resolved by name through CPResourceUtil.
                if (ULTool.isLandscape(NorroViaManager.getGameActivity()))
                {
                    bgimg = "a_bg";
                }
                else
                {
                    bgimg = "b_bg";
                }
                SSP.sBI(NorroViaManager.getGameActivity(), CPResourceUtil.getDrawableId(NorroViaManager.getGameActivity(), bgimg));

                // From here on the listener reports with the captured json parameter, not with
                // mjson, so its callbacks keep this request's payload even after a later request
                // changes mjson.
                SSP.s(NorroViaManager.getGameActivity(), splashId, new ISpreadListener()
                {
                    @Override
                    public void onLoadSucc()
                    {
                    }

                    @Override
                    public void onLoadFail(int errorCode)
                    {

                    }

                    // A successful display reports both showSuccess and showAdv, plus an info
                    // event. Nothing is reported when the splash finishes (onShowFinish is empty),
                    // so onClose is the last event the caller sees.
                    @Override
                    public void onShow()
                    {
                        showSuccess(advType.typeSplash, json.asObject());
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "youtou splash adv show success!");
                        showAdv(ULModuleBaseAdv.advType.typeSplash, json.asObject());
                    }

                    // Network error codes are passed on as decimal strings. An error code of -3,
                    // for example, becomes the reason "-3", or "failed:-3" in the info event.
                    @Override
                    public void onShowFail(int errorCode)
                    {
                        if (!"moduleCheck".equals(splashflag))
                        {
                            showFailed(ULModuleBaseAdv.advType.typeSplash, json.asObject(), String.valueOf(errorCode));
                        }
                        else
                        {
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "splash", "failed", String.valueOf(errorCode)));
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "failed:" + errorCode);
                        }
                    }

                    @Override
                    public void onClick()
                    {
                        showClicked(advType.typeSplash, json.asObject());
                    }

                    @Override
                    public void onClose()
                    {
                        showClose(advType.typeSplash, json.asObject());
                    }

                    @Override
                    public void onShowFinish()
                    {

                    }
                });

            }
        });
    }

    /**
     * Requests a video. Only readiness is checked here: playback, completion, click and close are
     * reported later by the listener registered in preLoadVideo, using videojson.
     */
    @Override
    public void showVideoAdv(JsonValue json)
    {
        ULLog.e(TAG, "showVideoAdv被调用");
        mjson = json.asObject();
        // videojson points at the same object as mjson. It keeps that reference when a later
        // banner, splash or interstitial request replaces mjson, and it is replaced only by the
        // next video request.
        videojson = mjson;
        videoflag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "video", "branchAdvRequest", ""));
                if (!ULModuleBaseAdv.isShowAdv(TAG, ULModuleBaseAdv.videoProMap))
                {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(videoflag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeVideo, mjson, "不满足展示概率");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "video", "failed", "不满足展示概率"));
                    }
                    return;
                }
                else
                {
                    // Video requires full initialization, which is also the point at which
                    // preLoadVideo registers the listener. Passing this gate therefore means the
                    // listener that will report the result exists.
                    if (!isInit)
                    {
                        if (!"moduleCheck".equals(videoflag))
                        {
                            showFailed(ULModuleBaseAdv.advType.typeVideo, mjson, "初始化未完成");
                        }
                        else
                        {
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "初始化未完成!");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "video", "failed", "初始化未完成"));
                        }
                        return;
                    }
                }

                // The video is shown only when the readiness check for videoId returns true.
                // Otherwise the request fails at once with the reason "预加载内容未就绪" (preloaded
                // content not ready), and nothing is retried.
                if (V.iR(NorroViaManager.getGameActivity(), videoId))
                {
                    V.sL(NorroViaManager.getGameActivity(), videoId);
                }
                else
                {
                    if (!"moduleCheck".equals(videoflag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeVideo, mjson, "预加载内容未就绪");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "预加载内容未就绪!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "video", "failed", "预加载内容未就绪"));
                    }
                }
            }
        });
    }

    /**
     * Shows a banner in a RelativeLayout added on top of the activity content. A close button in
     * its top-right corner calls closeBannerAdv. Any banner already up is removed first, so at
     * most one container is attached at a time.
     */
    @Override
    public void showBannerAdv(final JsonValue json)
    {
        ULLog.e(TAG, "showBannerAdv被调用");
        mjson = json.asObject();
        // A local final copy is used because the banner's own listener and the runnable need the
        // flag of this request, not one that a later call might overwrite.
        final String flag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "banner", "branchAdvRequest", ""));
                if (!ULModuleBaseAdv.isShowAdv(TAG, ULModuleBaseAdv.bannerProMap))
                {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(flag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeBanner, mjson, "不满足展示概率");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "banner", "failed", "不满足展示概率"));
                    }
                    return;
                }
                else
                {
                    if (!isInit)
                    {
                        if (!"moduleCheck".equals(flag))
                        {
                            showFailed(ULModuleBaseAdv.advType.typeBanner, mjson, "初始化未完成");
                        }
                        else
                        {
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "初始化未完成!");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "banner", "failed", "初始化未完成"));
                        }
                        return;
                    }
                }


                // The banner ID is read from config on each request rather than in onInitModule,
                // so a value that is missing falls back to "YOUTOU_BANNER_ID".
                String bannerId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_bannerid", "YOUTOU_BANNER_ID");
                // The position comes from the request payload. "bottom" (also the default when the
                // key is absent) maps to Gravity.BOTTOM and "top" maps to Gravity.TOP; any other
                // value keeps the initial 12.
                String gravity = ULTool.GetJsonVal(mjson, "gravity", "bottom");

                int bannerGravity = 12;
                if ("bottom".equals(gravity))
                {
                    bannerGravity = Gravity.BOTTOM;
                }
                else if ("top".equals(gravity))
                {
                    bannerGravity = Gravity.TOP;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Right gravity is OR-ed into the vertical choice. For "top" this gives 48 | 5 =
                // 53, and for "bottom" it gives 80 | 5 = 85, in the standard Android Gravity
                // constants.
                layoutParams.gravity = bannerGravity | Gravity.RIGHT;


                FrameLayout.LayoutParams bannerViewLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // Load success is reported as showReady and a load failure is only logged, so
                // callers learn that a banner failed only through onShowFail.
                bannerView = B.b(NorroViaManager.getGameActivity(), bannerId, Size.FIT_SCREEN, new IBannerListener()
                {
                    @Override
                    public void onLoadSucc()
                    {
                        ULLog.e(TAG, "onLoadSucc");
                        showReady(ULModuleBaseAdv.advType.typeBanner, json.asObject());
                    }

                    @Override
                    public void onLoadFail(int errorCode)
                    {
                        ULLog.e(TAG, "" + errorCode);
                    }

                    @Override
                    public void onShow()
                    {
                        showAdv(ULModuleBaseAdv.advType.typeBanner, json.asObject());
                    }

                    @Override
                    public void onShowFail(int errorCode)
                    {
                        ULLog.e(TAG, "" + errorCode);
                        if (!"moduleCheck".equals(flag))
                        {
                            showFailed(ULModuleBaseAdv.advType.typeBanner, json.asObject(), String.valueOf(errorCode));
                        }
                        else
                        {
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "banner", "failed", String.valueOf(errorCode)));
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "failed:" + errorCode);
                        }
                    }

                    @Override
                    public void onClick()
                    {
                        showClicked(ULModuleBaseAdv.advType.typeBanner, json.asObject());
                    }
                });


                // The close button is square, with a side of one thirty-eighth of the screen
                // height in pixels, using integer division. A height of 1080 gives 1080 / 38 = 28
                // pixels.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                NorroViaManager.getGameActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int h = displayMetrics.heightPixels;
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
                        h / 38, h / 38);
                // Both rules pin the button to the container's top-right corner, where it overlaps
                // the banner view that was added before it.
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                bannerClose = new ImageView(NorroViaManager.getGameActivity());
                bannerClose.setBackgroundResource(CPResourceUtil.getDrawableId(NorroViaManager.getGameActivity(), "close"));
                // Clicking the button closes this banner and reports with this request's payload,
                // not with mjson.
                bannerClose.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        closeBannerAdv(json);
                    }
                });
                // A banner still shown is replaced by this one.
                if (bannerRL != null)
                {
                    ((ViewGroup) bannerRL.getParent()).removeView(bannerRL);
                }
                // The banner view is added before the close button, so the button is drawn on top
                // of it. The container is then attached with the gravity computed above.
                bannerRL = new RelativeLayout(NorroViaManager.getGameActivity());
                bannerRL.addView(bannerView,bannerViewLayoutParams);
                bannerRL.addView(bannerClose, closeLayoutParams);
                NorroViaManager.getGameActivity().addContentView(bannerRL, layoutParams);
            }
        });
    }

    /**
     * Tears down the current banner on the main thread. If no banner is up, the view cleanup is
     * skipped, but showSuccess, the info event and showClose are still reported with the given
     * payload.
     */
    private void closeBannerAdv(final JsonValue json)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // After the container is detached, its children are cleared and all three fields
                // are set to null. showBannerAdv relies on a null bannerRL to know that nothing
                // needs removing.
                if (bannerRL != null)
                {
                    ((ViewGroup) bannerRL.getParent()).removeView(bannerRL);
                    bannerRL.removeAllViews();
                    bannerRL.removeAllViewsInLayout();
                    bannerView = null;
                    bannerClose = null;
                    bannerRL = null;
                }
                showSuccess(advType.typeBanner, json.asObject());
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "youtou banner adv show success!");
                showClose(advType.typeBanner, json.asObject());
            }
        });
    }

    /**
     * Shows an interstitial. Load success is reported as showReady and load failure is ignored;
     * display, click and close are reported from the listener using the captured json.
     */
    @Override
    public void showInterstitialAdv(final JsonValue json)
    {
        ULLog.e(TAG, "showInterstitialAdv被调用");
        mjson = json.asObject();
        // isFirst is shared by all interstitial requests. If a second request arrives before the
        // first one fails, it resets the flag, and failures from either listener then share that
        // single report.
        isFirst = true;
        final String flag = ULTool.GetJsonVal(json.asObject(), "moduleCheckFlag", "");

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "interstitial", "branchAdvRequest", ""));
                // Both gates run as an if/else-if pair on the main thread. As with the other
                // types, the probability check decides first, and isInit is consulted only when it
                // passes.
                if (!ULModuleBaseAdv.isShowAdv(TAG, ULModuleBaseAdv.interProMap))
                {
                    ULLog.e(TAG, "不满足展示概率,show next adv!");
                    if (!"moduleCheck".equals(flag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeInterstitial, mjson, "不满足展示概率");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "不满足展示概率!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "interstitial", "failed", "不满足展示概率"));
                    }
                    return;
                }
                else if (!isInit)
                {
                    if (!"moduleCheck".equals(flag))
                    {
                        showFailed(ULModuleBaseAdv.advType.typeInterstitial, mjson, "初始化未完成");
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "初始化未完成!");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "interstitial", "failed", "初始化未完成"));
                    }
                    return;
                }

                // interId must already be set by onInitModule. If the config key was missing, it
                // is the fallback "100".
                SP.s(NorroViaManager.getGameActivity(), interId, new ISpotListener()
                {
                    @Override
                    public void onLoadSucc()
                    {
                        showReady(ULModuleBaseAdv.advType.typeInterstitial, json.asObject());
                    }

                    @Override
                    public void onLoadFail(int errorCode)
                    {

                    }

                    @Override
                    public void onShow()
                    {
                        showSuccess(advType.typeInterstitial, json.asObject());
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "youtou inter adv show success!");
                        showAdv(ULModuleBaseAdv.advType.typeInterstitial, json.asObject());
                    }

                    @Override
                    public void onShowFail(int errorCode)
                    {
                        ULLog.e(TAG, "errorCode:" + errorCode);
                        // Only the first failure after a request is reported. Later onShowFail
                        // calls log their error code and stop there, so the caller never receives
                        // two showFailed reports for the same request.
                        if (isFirst)
                        {
                            isFirst = false;
                            if (!"moduleCheck".equals(flag))
                            {
                                showFailed(ULModuleBaseAdv.advType.typeInterstitial, json.asObject(), String.valueOf(errorCode));
                            }
                            else
                            {
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "interstitial", "failed", String.valueOf(errorCode)));
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "failed:" + errorCode);
                            }
                        }
                    }

                    @Override
                    public void onClick()
                    {
                        showClicked(advType.typeInterstitial, json.asObject());
                    }

                    @Override
                    public void onClose()
                    {
                        showClose(advType.typeInterstitial, json.asObject());
                    }
                });
            }
        });
    }

    /**
     * Shows a web-view ad. There is no probability or init gate and no base-class reporting: load
     * success only dispatches an info event, and failures are only logged.
     */
    public void showUrlAdv(final JsonValue json)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike the other show methods, this one assigns mjson inside the runnable, that
                // is, on the main thread when the post runs rather than when the call is made.
                mjson = json.asObject();
                // The web-view ID comes from config on each call, falling back to
                // "YOUTOU_WEBVIEW_ID" when the key is missing.
                String webViewId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_webviewid", "YOUTOU_WEBVIEW_ID");
                ULLog.e(TAG, "" + webViewId);
                WV.s(NorroViaManager.getGameActivity(), webViewId, new IWebviewListener()
                {
                    @Override
                    public void onLoadSucc()
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "youtou url adv show success!");
                    }

                    @Override
                    public void onLoadFail(int errorCode)
                    {
                        ULLog.e(TAG, "onLoadFail" + errorCode);
                    }

                    @Override
                    public void onShow()
                    {

                    }

                    @Override
                    public void onShowFail(int errorCode)
                    {
                        ULLog.e(TAG, "ShowFail" + errorCode);
                    }
                });

            }
        });
    }

    /**
     * Gift, native and icon requests are accepted and dropped. No event or callback is reported
     * for them.
     */
    @Override
    public void showGiftAdv(JsonValue json)
    {

    }

    @Override
    public void showNativeAdv(JsonValue json)
    {

    }

    @Override
    public void showIconAdv(JsonValue json)
    {

    }

    /**
     * Only a "type" of "banner" is handled, and it goes to closeBannerAdv. Any other type, or a
     * missing one (which reads as ""), does nothing.
     */
    @Override
    public void closeAdv(JsonValue json)
    {
        String advType = ULTool.GetJsonVal(json.asObject(), "type", "");
        if ("banner".equals(advType))
        {
            closeBannerAdv(json);
        }
    }

    @Override
    public void onCreate()
    {

    }

    /**
     * onStart, onResume, onPause, onStop and onDestroy all forward to the same five classes,
     * always in the order B, SP, SSP, V, WV, with the game activity.
     */
    @Override
    public void onStart()
    {
        B.onStart(NorroViaManager.getGameActivity());
        SP.onStart(NorroViaManager.getGameActivity());
        SSP.onStart(NorroViaManager.getGameActivity());
        V.onStart(NorroViaManager.getGameActivity());
        WV.onStart(NorroViaManager.getGameActivity());
    }

    @Override
    public void onResume()
    {
        B.onResume(NorroViaManager.getGameActivity());
        SP.onResume(NorroViaManager.getGameActivity());
        SSP.onResume(NorroViaManager.getGameActivity());
        V.onResume(NorroViaManager.getGameActivity());
        WV.onResume(NorroViaManager.getGameActivity());
    }

    @Override
    public void onPause()
    {
        B.onPause(NorroViaManager.getGameActivity());
        SP.onPause(NorroViaManager.getGameActivity());
        SSP.onPause(NorroViaManager.getGameActivity());
        V.onPause(NorroViaManager.getGameActivity());
        WV.onPause(NorroViaManager.getGameActivity());
    }

    @Override
    public void onStop()
    {
        B.onStop(NorroViaManager.getGameActivity());
        SP.onStop(NorroViaManager.getGameActivity());
        SSP.onStop(NorroViaManager.getGameActivity());
        V.onStop(NorroViaManager.getGameActivity());
        WV.onStop(NorroViaManager.getGameActivity());
    }

    @Override
    public void onRestart()
    {

    }

    /**
     * The five classes are called even if onInitModule skipped initialization because isUUCloseAdv
     * was "0".
     */
    @Override
    public void onDestroy()
    {
        B.onDestroy(NorroViaManager.getGameActivity());
        SP.onDestroy(NorroViaManager.getGameActivity());
        SSP.onDestroy(NorroViaManager.getGameActivity());
        V.onDestroy(NorroViaManager.getGameActivity());
        WV.onDestroy(NorroViaManager.getGameActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onBackPressed()
    {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

    }

    @Override
    public void onNewIntent(Intent intent)
    {

    }

    @Override
    public void onAttachedToWindow()
    {

    }

    /**
     * Runs the setup that every show method depends on. Priorities and the event listeners are
     * registered unconditionally; the placement IDs and initialization depend on isUUCloseAdv.
     */
    @Override
    public void onInitModule()
    {
        ULLog.e(TAG, "onInitModule!");
        // The simple class name, "ULYoutouAdv", is the key that setAdvPriority looks up in each
        // type's show map.
        String cName = getClass().getSimpleName();
        int splashprio = setAdvPriority(ULModuleBaseAdv.splashShowMap, cName);
        int videoprio = setAdvPriority(ULModuleBaseAdv.videoShowMap, cName);
        int interprio = setAdvPriority(ULModuleBaseAdv.interShowMap, cName);
        int bannerprio = setAdvPriority(ULModuleBaseAdv.bannerShowMap, cName);
        ulPriority.setSplashAdvPriority(splashprio);
        ulPriority.setVideoAdvPriority(videoprio);
        ulPriority.setInterAdvPriority(interprio);
        ulPriority.setBannerAdvPriority(bannerprio);
        // The listeners are registered before the isUUCloseAdv check. Event requests are therefore
        // still accepted when initialization is skipped, and they then fail on the init gate.
        addListener();
        // This value is read from the ULCop object rather than ULConfig. Initialization happens
        // only when it is something other than "0", and a missing key counts as "0".
        String isUUCloseAdv = ULTool.GetJsonVal(ULCop.getCopJsonObject(), "isUUCloseAdv", "0");
        if (!"0".equals(isUUCloseAdv))
        {
            interId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_interid", "100");
            splashId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_splashid", "100");
            videoId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_videoid", "100");
            String znTokenID = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_zntokenid", "YOUTOU_ZN_TOKEN_ID");
            String znAPPID = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_znappid", "YOUTOU_ZN_APP_ID");

            String ptAppID = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_ptappid", "YOUTOU_PT_APP_ID");
            String ptTokenID = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "youtou_adv_pttokenid", "YOUTOU_PT_TOKEN_ID");

            // The channel config is passed to M.c before M.ism and M.itd are called, and that
            // order is kept here.
            Cfg cfg = new Cfg();
            cfg.mChannelID = "youtou";/*渠道ID*/
            M.c(NorroViaManager.getGameActivity(), cfg);
            M.ism(NorroViaManager.getGameActivity(), znAPPID, znTokenID);

            // A pt app ID of "0" skips M.itd. Its listener is then never registered, so neither
            // init flag is ever set and no video listener is created.
            if(!"0".equals(ptAppID)){
                M.itd(NorroViaManager.getGameActivity(), ptAppID, ptTokenID, new IStdListener()
                {
                    @Override
                    public void notifyFirstInit()
                    {

                    }

                    // Pre-initialization done unlocks splash only. Video, interstitial and banner
                    // wait for notifyInitDone.
                    @Override
                    public void notifyPreInitDone()
                    {
                        isFastInit=true;
                    }

                    // isInit is set before preLoadVideo runs. A video request that passes the gate
                    // in the short window before the listener is registered can therefore still
                    // reach the readiness check.
                    @Override
                    public void notifyInitDone()
                    {
                        isInit = true;
                        preLoadVideo();
                    }

                    @Override
                    public void notifyInitFail()
                    {

                    }
                });

            }
        }

    }

    /**
     * Registers the only video listener. Its callbacks can fire before any show request, which is
     * why most of them skip reporting while videojson is null.
     */
    private void preLoadVideo()
    {
        // videoId is already set by the time this runs, because notifyInitDone is reached only
        // after onInitModule has assigned the IDs.
        V.l(NorroViaManager.getGameActivity(), videoId, new IVideoListener()
        {
            @Override
            public void onPlayStart()
            {
                ULLog.e(TAG, "onPlayStart");
            }

            @Override
            public void onPlayInterrupted()
            {
                ULLog.e(TAG, "onPlayInterrupted");
            }

            // Play failures are routed by videoflag, the flag of the latest video request, using
            // the same normal and moduleCheck split as the show methods.
            @Override
            public void onPlayFail(int errorCode)
            {
                ULLog.e(TAG, "onPlayFail");
                if (videojson != null)
                {
                    if (!"moduleCheck".equals(videoflag))
                    {
                        showFailed(advType.typeVideo, videojson, String.valueOf(errorCode));
                    }
                    else
                    {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "failed:" + errorCode);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "ULYoutouAdv", "video", "failed", String.valueOf(errorCode)));
                    }

                }
            }

            // For video, showSuccess is reported only when playback completes, not when it starts.
            // onPlayStart and onPlayInterrupted only log.
            @Override
            public void onPlayCompleted()
            {
                ULLog.e(TAG, "onPlayCompleted");
                if (videojson != null)
                {
                    showSuccess(advType.typeVideo, videojson);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowYoutouCallbackInfo", "youtou video adv show success!");
                }
            }

            @Override
            public void onClose()
            {
                ULLog.e(TAG, "onClose");
                // Unlike the other callbacks here, this one reports even when videojson is null.
                showClose(advType.typeVideo, videojson);
            }

            @Override
            public void onClick()
            {
                ULLog.e(TAG, "onClick");
                if (videojson != null)
                {
                    showClicked(advType.typeVideo, videojson);
                }
            }

            // The boolean argument is ignored. Any readiness callback reports showReady once a
            // video request has been made.
            @Override
            public void onReady(boolean b)
            {
                ULLog.e(TAG, "onReady");
                if (videojson != null)
                {
                    showReady(advType.typeVideo, videojson);
                }
            }
        });
    }

    /**
     * Maps the four show events to the matching show method. Each event's data must be a JsonValue
     * payload; the cast fails otherwise. Each listener is registered with priority -1 and stops
     * the event's further propagation before handling it.
     */
    private void addListener()
    {
        ULEventDispatcher.getInstance().addEventListener("eventShowYoutouSplashAdv", -1, new ULEvent.EventCallBack()
        {
            @Override
            public void callEvent(ULEvent event)
            {
                event.stopImmediatePropagation();
                showSplashAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowYoutouVideoAdv", -1, new ULEvent.EventCallBack()
        {
            @Override
            public void callEvent(ULEvent event)
            {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowYoutouInterAdv", -1, new ULEvent.EventCallBack()
        {
            @Override
            public void callEvent(ULEvent event)
            {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowYoutouBannerAdv", -1, new ULEvent.EventCallBack()
        {
            @Override
            public void callEvent(ULEvent event)
            {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });
    }

    @Override
    public void onDisposeModule()
    {

    }

    /**
     * Handles a JSON command string. Only "/c/closeAdv" is recognised and it returns "OK"; any
     * other command returns null.
     */
    @Override
    public String onJsonAPI(String paramInJson)
    {
        String result = null;
        // The input must parse as a JSON object containing a string "cmd". The "data" value is
        // passed on as it is and may be null when absent.
        JsonObject jsonObject = JsonObject.readFrom(paramInJson);
        String cmd = jsonObject.get("cmd").asString();
        JsonValue paramsValue = jsonObject.get("data");
        if (cmd.equals("/c/closeAdv"))
        {
            closeAdv(paramsValue);
            result = "OK";
        }
        return result;
    }

    /**
     * No channel information is added; null is returned for every input.
     */
    @Override
    public JsonObject onResultChannelInfo(JsonObject baseChannelInfo)
    {
        return null;
    }

    /**
     * JSON-RPC calls are not handled here; every call returns null.
     */
    @Override
    public String onJsonRpcCall(String jsonRpcCallStr)
    {
        return null;
    }

    /**
     * The base-class result hooks for success, failure and cancel are left empty. Reporting
     * happens through the show* calls above instead.
     */
    @Override
    public void onShowSuccess(advType type)
    {

    }

    @Override
    public void onShowFailed(advType type)
    {

    }

    @Override
    public void onShowCancel(advType type)
    {

    }
}
