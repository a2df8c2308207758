/*
 * Registers itself as the process-wide Application and, once Android attaches the base context,
 * sets up networking, the device id and the local and server configuration, then creates one
 * ULIApplication per configured module by reflection. The lifecycle callbacks attachBaseContext,
 * onCreate, onConfigurationChanged and onLowMemory are forwarded to those objects in module-list
 * order. Because Android calls attachBaseContext before onCreate, the listener list is already
 * filled when the later loops run.
 */
package cn.norrovia.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.core.myinterface.ULIApplication;
import cn.norrovia.utils.ULGetDeviceId;
import cn.norrovia.utils.ULOkgoUtils;

import java.util.ArrayList;
import java.util.List;

public class ULApplication extends Application {

    private static final String TAG = "ULApplication";
    /**
     * Static handle returned by getMApplication; it stays null until attachBaseContext runs
     * setApplication.
     */
    private static Application mApplication = null;

    /**
     * Filled only by initFakeApplication; each lifecycle override loops over it in the order the
     * module names were configured.
     */
    private List<ULIApplication> listenerArrayList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        for (ULIApplication application : listenerArrayList) {
            application.onFakeCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ULIApplication application : listenerArrayList) {
            application.onFakeConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ULIApplication application : listenerArrayList) {
            application.onFakeLowMemory();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before OkgoInit, which receives getMApplication(); called any earlier, that
        // argument would still be null.
        setApplication();
        ULOkgoUtils.OkgoInit(getMApplication());
        ULGetDeviceId.initDevicesId(base);
        //初始化sdk配置信息
        ULConfig.initConfigInfo(base);
        ULCop.initCopInfo(base);
        // Runs after ULConfig.initConfigInfo because it reads ULConfig.getModuleList, so the
        // config must already be loaded.
        initFakeApplication();
        for (ULIApplication application : listenerArrayList) {
            application.onFakeAttachBaseContext(base);
        }
    }

    private void setApplication() {
        // Keeps the first instance stored; a later call on another instance does not replace it.
        if (mApplication == null) {
            mApplication = this;
        }
    }

    public static Application getMApplication() {
        return mApplication;
    }

    /**
     * 初始化Application内容
     */
    void initFakeApplication() {
        //获取ApplicationClassList列表
        String[] moduleNameList = ULConfig.getModuleList();
        //通过反射获取继承实现ULIApplication的类
        for (String moduleName : moduleNameList) {
            // Example: module "Foo" loads cn.norrovia.module.application.ApplicationFoo.
            String applicationName = "cn.norrovia.module.application.Application" + moduleName;
            try {
                Class<?> aClass = Class.forName(applicationName);
                if (aClass != null) {
                    // newInstance needs an accessible no-argument constructor; a class that is not
                    // a ULIApplication throws ClassCastException, which the catch below absorbs.
                    listenerArrayList.add((ULIApplication) aClass.newInstance());
                }
            } catch (Exception e) {
                // A module whose class is absent or fails to build is only printed and skipped,
                // and the remaining names still load.
                e.printStackTrace();
            }

        }
    }
}
