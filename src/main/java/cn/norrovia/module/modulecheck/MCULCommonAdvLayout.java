/*
 * Builds the shared view of an ad module's check panel: a vertical list holding a name text, four
 * buttons and a reply text. It takes its Activity from MCULManager.sActivity, so it must be
 * created after showModuleCheck has set that field. Panels hold it and attach their own click
 * listeners to the public buttons.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout of an ad module's panel, built on MCULManager.sActivity: the module name, a button
 * for each ad type and the text of the module's answers, which scrolls on its own.
 */
public class MCULCommonAdvLayout {

    public Button btnSplash;
    public Button btnInter;
    public Button btnVideo;
    public Button btnBanner;
    private final LinearLayout commonAdvLayout;
    private final TextView textModuleName;
    private final TextView textCallback;

    public MCULCommonAdvLayout() {
        Activity activity = MCULManager.sActivity;
        commonAdvLayout = new LinearLayout(activity);
        commonAdvLayout.setOrientation(LinearLayout.VERTICAL);
        textModuleName = new TextView(activity);
        // Children appear in the order they are added: the name, then the splash, interstitial,
        // video and banner buttons, then the reply text.
        commonAdvLayout.addView(textModuleName);
        btnSplash = addButton(activity, "开屏");
        btnInter = addButton(activity, "插屏");
        btnVideo = addButton(activity, "视频");
        btnBanner = addButton(activity, "横幅");
        textCallback = new TextView(activity);
        // The height is fixed at four lines, and the movement method lets longer reply text scroll
        // inside it.
        textCallback.setLines(4);
        textCallback.setMovementMethod(new ScrollingMovementMethod());
        commonAdvLayout.addView(textCallback);
    }

    private Button addButton(Activity activity, String word) {
        Button button = new Button(activity);
        button.setText(word);
        commonAdvLayout.addView(button);
        return button;
    }

    public LinearLayout getCommonAdvLayout() {
        return commonAdvLayout;
    }

    public TextView getTextCallback() {
        return textCallback;
    }

    public TextView getTextModuleName() {
        return textModuleName;
    }
}
