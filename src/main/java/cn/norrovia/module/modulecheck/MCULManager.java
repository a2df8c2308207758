/*
 * Shows a full-screen, scrollable check panel on top of the game activity. showModuleCheck sets
 * the shared activity and scroll view first. It then builds a panel for every module name that has
 * a matching class, calling initView and initData before adding that panel's view. The close
 * button removes the whole overlay and tells each panel to release its views.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the module-check panel over the game activity: one panel for each module of the config
 * that has one, and a close button.
 */
public class MCULManager {

    private static final String TAG = "MCULManager";
    public static Activity sActivity = null;
    public static ScrollView mScrollView = null;
    private static final List<MCULBase> panels = new ArrayList<>();

    public static void showModuleCheck(Activity activity) {
        // Set before any panel is built, because panel layouts such as MCULCommonAdvLayout take
        // their Activity from here.
        sActivity = activity;
        mScrollView = new ScrollView(activity);
        mScrollView.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(view -> closeModuleCheck());
        content.addView(close);
        for (String moduleName : ULConfig.getModuleList()) {
            // Example: module "Foo" has the panel cn.norrovia.module.modulecheck.MCULFoo.
            String className = "cn.norrovia.module.modulecheck.MCUL" + moduleName;
            try {
                MCULBase panel = (MCULBase) Class.forName(className).newInstance();
                panel.initView();
                panel.initData();
                content.addView(panel.getGroupLayout());
                panels.add(panel);
            } catch (Exception e) {
                // A module with no panel class, or whose panel fails while being set up, is logged
                // and left out of panels, so closing never calls its removeView.
                ULLog.e(TAG, "no panel " + className + ": " + e);
            }
        }
        mScrollView.addView(content);
        activity.addContentView(mScrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private static void closeModuleCheck() {
        ((ViewGroup) mScrollView.getParent()).removeView(mScrollView);
        for (MCULBase panel : panels) {
            panel.removeView();
        }
        panels.clear();
    }
}
