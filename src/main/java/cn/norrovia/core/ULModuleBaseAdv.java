/*
 * Abstract base for ad modules that combines a static, config-driven selection layer with
 * per-instance event wiring and result reporting. init() reads underscore-separated ad names and
 * show probabilities for splash, video, banner and interstitial ads from the local config, lets
 * server config values replace them, and builds the rank maps and probability maps that
 * setAdvPriority and isShowAdv read. The constructor subscribes to each "eventPrepareShow…" event;
 * each time one arrives, a once listener is added for the matching "eventShow…" event, and that
 * listener stores the payload and calls the module's show method. The show… methods report
 * outcomes to "/c/advShowResult" and "eventULAccountTask". On failure, the stored payload is
 * re-dispatched so other listeners can try it.
 */
package cn.norrovia.core;

import cn.norrovia.core.myinterface.ULIAdv;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEvent.EventCallBack;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;
import java.util.Random;

public abstract class ULModuleBaseAdv extends ULModuleBase implements ULIAdv {

    private static final String TAG = "ULModuleBaseAdv";
    /**
     * Ad name to rank, filled by initAdvShowMap; each map stays null until init() runs.
     */
    public static HashMap<String, Integer> splashShowMap;
    public static HashMap<String, Integer> videoShowMap;
    public static HashMap<String, Integer> bannerShowMap;
    public static HashMap<String, Integer> interShowMap;
    /**
     * Ad name to a percentage string, read by isShowAdv; each map stays null until init() runs.
     */
    public static HashMap<String, String> splashProMap;
    public static HashMap<String, String> bannerProMap;
    public static HashMap<String, String> videoProMap;
    public static HashMap<String, String> interProMap;
    /**
     * Raw results of splitting config strings on "_"; an empty config value gives a one-element
     * array holding "", which the map builders treat as not configured.
     */
    private static String[] interAdvArray;
    private static String[] bannerAdvArray;
    private static String[] videoAdvArray;
    private static String[] splashAdvArray;
    private static String[] splashProArray;
    private static String[] bannerProArray;
    private static String[] videoProArray;
    private static String[] interProArray;
    /**
     * Last payload each show callback received, kept so showFailed can re-dispatch the same data;
     * it is null if this instance never handled that ad type.
     */
    private JsonValue splashAdvData;
    private JsonValue videoAdvData;
    private JsonValue interstitialAdvData;
    private JsonValue bannerAdvData;

    /**
     * 初始化精准显示广告列表
     */
    private static void initAdvList() {
        // 1.获取配置文件广告列表
        initAdvShowList();
        // 2.获取配置的文件广告显示率
        initAdvProList();
        // 3.构建显示控制列表
        splashShowMap = new HashMap<>();
        // The maps are rebuilt on every call, so calling init() again reflects the current config
        // rather than merging with the old entries.
        videoShowMap = new HashMap<>();
        bannerShowMap = new HashMap<>();
        interShowMap = new HashMap<>();
        initAdvShowMap(splashShowMap, splashAdvArray);
        initAdvShowMap(videoShowMap, videoAdvArray);
        initAdvShowMap(bannerShowMap, bannerAdvArray);
        initAdvShowMap(interShowMap, interAdvArray);
        // 4.构建显示率测试控制
        splashProMap = new HashMap<String, String>();
        videoProMap = new HashMap<String, String>();
        bannerProMap = new HashMap<String, String>();
        interProMap = new HashMap<String, String>();
        initAdvProMap(splashProMap, splashAdvArray, splashProArray);
        initAdvProMap(videoProMap, videoAdvArray, videoProArray);
        initAdvProMap(bannerProMap, bannerAdvArray, bannerProArray);
        initAdvProMap(interProMap, interAdvArray, interProArray);
    }

    //获取精准显示广告比例配置
    private static void initAdvProList() {
        // 1.读取配置文件广告显示率列表
        JsonObject configJsonObject = ULConfig.getConfigJsonObject();
        // Local defaults; an absent key yields "", which later means no probabilities are
        // configured for that type.
        String splashProStr = ULTool.GetJsonVal(configJsonObject, "splashshowprobability", "");//splash就是开屏
        String bannerProStr = ULTool.GetJsonVal(configJsonObject, "bannershowprobability", "");
        String interProStr = ULTool.GetJsonVal(configJsonObject, "intershowprobability", "");
        String videoProStr = ULTool.GetJsonVal(configJsonObject, "videoshowprobability", "");
        //2.读取服务器配置
        JsonObject copJsonObject = ULCop.getCopJsonObject();
        if (!"{}".equals(copJsonObject) && copJsonObject != null) {
            // Each server value replaces the local one only when present, because the local string
            // is passed as the fallback.
            splashProStr = ULTool.GetJsonVal(copJsonObject, "splashshowprobability", splashProStr);
            bannerProStr = ULTool.GetJsonVal(copJsonObject, "bannershowprobability", bannerProStr);
            interProStr = ULTool.GetJsonVal(copJsonObject, "intershowprobability", interProStr);
            videoProStr = ULTool.GetJsonVal(copJsonObject, "videoshowprobability", videoProStr);
        }
        // Example: "50_80" becomes ["50","80"], paired by position with the ad name array in
        // initAdvProMap.
        splashProArray = splashProStr.split("_");
        videoProArray = videoProStr.split("_");
        bannerProArray = bannerProStr.split("_");
        interProArray = interProStr.split("_");
    }

    //获取精准显示广告列表
    private static void initAdvShowList() {
        //1.读取配置文件精准控制列表
        JsonObject configJsonObject = ULConfig.getConfigJsonObject();
        String splashAdvStr = ULTool.GetJsonVal(configJsonObject, "advshowsplashlist", "");
        String interAdvStr = ULTool.GetJsonVal(configJsonObject, "advshowinterlist", "");
        String videoAdvStr = ULTool.GetJsonVal(configJsonObject, "advshowvideolist", "");
        String bannerAdvStr = ULTool.GetJsonVal(configJsonObject, "advshowbannerlist", "");
        //2.读取服务器配置（如果有服务器配置则使用服务器配置）
        JsonObject copJsonObject = ULCop.getCopJsonObject();
        if (!"{}".equals(copJsonObject) && copJsonObject != null) {
            splashAdvStr = ULTool.GetJsonVal(copJsonObject, "advshowsplashlist", splashAdvStr);
            interAdvStr = ULTool.GetJsonVal(copJsonObject, "advshowinterlist", interAdvStr);
            videoAdvStr = ULTool.GetJsonVal(copJsonObject, "advshowvideolist", videoAdvStr);
            bannerAdvStr = ULTool.GetJsonVal(copJsonObject, "advshowbannerlist", bannerAdvStr);
        }
        // 3.广告列表的分割
        splashAdvArray = splashAdvStr.split("_");
        videoAdvArray = videoAdvStr.split("_");
        bannerAdvArray = bannerAdvStr.split("_");
        interAdvArray = interAdvStr.split("_");
    }

    //创建广告优先级HashMap
    private static void initAdvShowMap(HashMap<String, Integer> advMap, String[] advAddArray) {
        // Skips the unconfigured case, a single "" element, so the map stays empty and
        // setAdvPriority returns -2 for every name.
        if (!(((advAddArray.length == 1) && "".equals(advAddArray[0])))) {
            //获取数组长度
            int advCount = advAddArray.length;
            //将数组内容全部写入到map中，然后设置一个倒序的优先级
            for (int i = 0; i < advAddArray.length; i++) {
                // Rank counts down from the list length. For ["A","B","C"], A=3, B=2 and C=1. A
                // repeated name keeps the later, lower rank.
                advMap.put(advAddArray[i], advCount);
                advCount--;
            }
        }
    }

    //创建广告显示率HashMap，未配置显示率的广告默认为100
    private static void initAdvProMap(HashMap<String, String> advProMap, String[] advAddArray, String[] advProArray) {
        // The map is built only when both the names and the probabilities are configured; if
        // either is empty, isShowAdv returns false for every name.
        if (!(((advAddArray.length == 1) && "".equals(advAddArray[0])) || ((advProArray.length == 1) && "".equals(advProArray[0]))))
        {
            int advCount = advAddArray.length;
            for (int i = 0; i < advCount; i++) {
                // Names beyond the end of the probability list default to "100". For names A_B_C
                // and probabilities 50_80, the result is A=50, B=80, C=100. Extra probabilities
                // beyond the names are ignored.
                if (advProArray.length < advCount && i >= advProArray.length) {
                    advProMap.put(advAddArray[i], "100");
                } else {
                    advProMap.put(advAddArray[i], advProArray[i]);
                }
            }
        }
    }

    /**
     * 通过广告名称确认是否需要显示广告
     */
    public static boolean isShowAdv(String advName, HashMap<String, String> advProMap) {
        boolean isShowAdv = false;
        // A name absent from the map, or mapped to "", is never shown.
        String probability = advProMap.get(advName);
        if ("".equals(probability) || probability == null)
            isShowAdv = false;
        else {
            // A non-numeric value throws NumberFormatException out of this method.
            int ulAdvProbabilityInt = Integer.parseInt(probability);
            Random random = new Random();
            // Draws a number from 1 to 100. A probability of 30 shows when the roll is at most 30,
            // a 30% chance; 100 always shows, and 0 or less never shows.
            int ulRnum = random.nextInt(100) + 1;
            //显示该广告
            if ((ulAdvProbabilityInt - ulRnum) >= 0) {
                isShowAdv = true;
            }
        }
        return isShowAdv;
    }

    /**
     * Built in initCallBack before setListener runs, so every once registration receives a
     * non-null callback.
     */
    private EventCallBack showSplashAdvCallback = null;
    private EventCallBack showVideoAdvCallback = null;
    private EventCallBack showBannerAdvCallback = null;
    private EventCallBack showInterstitialAdvCallback = null;

    private void initCallBack() {
        showSplashAdvCallback = new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Stops other listeners of the same dispatch, so only the first one to run handles
                // a given show event.
                event.stopImmediatePropagation();
                splashAdvData = ((JsonValue) event.data);
                showSplashAdv(splashAdvData);
            }
        };
        showVideoAdvCallback = new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                videoAdvData = ((JsonValue) event.data);
                showVideoAdv(videoAdvData);
            }
        };
        showBannerAdvCallback = new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                bannerAdvData = ((JsonValue) event.data);
                showBannerAdv(bannerAdvData);
            }
        };
        showInterstitialAdvCallback = new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                interstitialAdvData = ((JsonValue) event.data);
                showInterstitialAdv(interstitialAdvData);
            }
        };
    }

    /**
     * Order matters: the callbacks must exist before setListener can hand them to once.
     */
    public ULModuleBaseAdv() {
        initCallBack();
        setListener();
    }

    /**
     * Returns the name's rank from an initAdvShowMap-built map, or -2 when the name is not listed.
     * For example, with A_B_C, "B" gives 2 and "D" gives -2.
     */
    public int setAdvPriority(HashMap<String, Integer> map, String className) {
        if (!map.containsKey(className))
            return -2;
        return map.get(className);
    }

    private void setListener() {
        // 1.普通开屏广告事件等待
        ULEventDispatcher.getInstance().addEventListener("eventPrepareShowSplashAdv", ulPriority.getSplashAdvPriority(), new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULEventDispatcher.getInstance().once("eventShowSplashAdv", ulPriority.getSplashAdvPriority(), showSplashAdvCallback);
            }
        });
        // 2.普通视频广告事件等待
        ULEventDispatcher.getInstance().addEventListener("eventPrepareShowVideoAdv", ulPriority.getVideoAdvPriority(), new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULEventDispatcher.getInstance().once("eventShowVideoAdv", ulPriority.getVideoAdvPriority(), showVideoAdvCallback);
            }
        });
        // 3.普通横幅广告事件等待
        ULEventDispatcher.getInstance().addEventListener("eventPrepareShowBannerAdv", ulPriority.getBannerAdvPriority(), new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULEventDispatcher.getInstance().once("eventShowBannerAdv", ulPriority.getBannerAdvPriority(), showBannerAdvCallback);
            }
        });
        // 4.普通插页广告事件等待
        ULEventDispatcher.getInstance().addEventListener("eventPrepareShowIntersititialAdv", ulPriority.getInterAdvPriority(), new EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULEventDispatcher.getInstance().once("eventShowIntersititialAdv", ulPriority.getInterAdvPriority(), showInterstitialAdvCallback);
            }
        });
    }

    /**
     * Must be called after ULConfig and ULCop have loaded, since it reads both, and before
     * isShowAdv or setAdvPriority are used with the static maps.
     */
    public static void init() {
        //初始化广告列表
        initAdvList();
    }

    /**
     * 广告显示成功调用方法
     */
    protected void showSuccess(advType type, JsonObject advData) {
        //target = typeSplash -> splash
        String advTypeStr = type.name();
        // Strips the four-character enum prefix and lowercases the rest, e.g. typeSplash →
        // "Splash" → "splash".
        String typeStr = advTypeStr.substring(4, advTypeStr.length()).toLowerCase();
        // Account task payload: "3", this subclass's simple name, the ad type, the outcome, and a
        // reason that is empty on success.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), getClass().getSimpleName(),
                typeStr, "success", ""));
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 1);
        jsonParms.add("msg", "show adv success!");
        jsonParms.add("advData", advData);
        // Code 1 marks success; the other reporters use 0 for failed, 2 cancel, 4 shown, 5
        // clicked, 6 close and 7 ready.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
        //调用接口实现类实现的方法
        onShowSuccess(type);
    }

    /**
     * 广告显示失败调用方法
     */
    protected void showFailed(advType type, JsonObject advData, String failedReason) {
        //target = typeSplash -> splash
        String advTypeStr = type.name();
        String typeStr = advTypeStr.substring(4, advTypeStr.length()).toLowerCase();

        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), getClass().getSimpleName(),
                typeStr, "failed", failedReason));
        //广告显示失败，继续执行通道广告
        JsonObject jsonParms;
        //调用接口实现类实现的方法
        onShowFailed(type);
        switch (type) {
            case typeSplash:
                // Re-dispatches the same payload to the show listeners still registered; the
                // failure is reported with code 0 only when dispatchEventWith returns false.
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowSplashAdv", splashAdvData)) {
                    jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("msg", "show adv fail!");
                    jsonParms.add("advData", advData);
                    NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
                }
                break;
            case typeVideo:
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowVideoAdv", videoAdvData)) {
                    jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("msg", "show adv fail!");
                    jsonParms.add("advData", advData);
                    NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
                }
                break;
            case typeBanner:
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowBannerAdv", bannerAdvData)) {
                    jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("msg", "show adv fail!");
                    jsonParms.add("advData", advData);
                    NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
                }
                break;
            case typeInterstitial:
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowIntersititialAdv", interstitialAdvData)) {
                    jsonParms = new JsonObject();
                    jsonParms.add("code", 0);
                    jsonParms.add("msg", "show adv fail!");
                    jsonParms.add("advData", advData);
                    NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
                }
                // typeGift, typeNative and typeIcon match no case, so for them neither a fallback
                // nor a code-0 report is sent.
                break;
        }
    }

    /**
     * 广告显示成功取消方法
     */
    protected void showCancel(advType type, JsonObject advData) {
        //target = typeSplash -> splash
        String advTypeStr = type.name();
        String typeStr = advTypeStr.substring(4, advTypeStr.length()).toLowerCase();

        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), getClass().getSimpleName(),
                typeStr, "cancel", ""));
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 2);
        jsonParms.add("msg", "show adv cancel!");
        jsonParms.add("advData", advData);
        // Unlike showFailed, cancel reports at once and does not re-dispatch to other listeners.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
        //调用接口实现类实现的方法
        onShowCancel(type);
    }

    /**
     * 广告显示成功展示点击方法
     */
    protected void showClicked(advType type, JsonObject advData) {
        //target = typeSplash -> splash
        String advTypeStr = type.name();
        String typeStr = advTypeStr.substring(4, advTypeStr.length()).toLowerCase();

        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), getClass().getSimpleName(),
                typeStr, "clicked", ""));
        //上报广告点击成功
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 5);
        jsonParms.add("msg", "show adv clicked!");
        jsonParms.add("advData", advData);
        // Clicks are only reported; no abstract hook is called for them.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
    }

    /**
     * 广告显示成功本地上报展示
     */
    protected void showAdv(advType type, JsonObject advData) {
        //广告被动拉起之后，上报广告被成功打开
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 4);
        jsonParms.add("msg", "show adv!");
        jsonParms.add("advData", advData);
        // Reports with code 4 and does not post an account task event; the type parameter is
        // unused here.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
    }

    /**
     * 广告显示加载成功，上报广告准备完成
     */
    protected void showReady(advType type, JsonObject advData) {
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 7);
        jsonParms.add("msg", "show adv ready!");
        jsonParms.add("advData", advData);
        // Reports with code 7 as soon as loading succeeds, before any show attempt.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
    }

    /**
     * 广告关闭时候，上报广告被关闭事件
     */
    protected void showClose(advType type, JsonObject advData) {
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", 6);
        jsonParms.add("msg", "show adv close!");
        jsonParms.add("advData", advData);
        // Reports with code 6 and calls no subclass hook.
        NorroViaManager.JsonRpcCall("/c/advShowResult", jsonParms);
    }

    /**
     * Only the first four values have show events and fallback handling; all names start with the
     * four-character "type" prefix that the reporters strip.
     */
    public enum advType {typeSplash, typeVideo, typeBanner, typeInterstitial, typeGift, typeNative, typeIcon}

    /**
     * 广告显示成功方法
     */
    public abstract void onShowSuccess(advType type);

    /**
     * 广告显示失败的方法
     */
    public abstract void onShowFailed(advType type);

    /**
     * 广告显示取消时的方法
     */
    public abstract void onShowCancel(advType type);
}
