package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper for the ad SDK stand-ins (not an SDK's code): a placeholder ad, one solid block
 * with a word on it. Tapping the word reports a click; the close word, where there is one, removes
 * the block and reports the close.
 */
public final class AdPlaceholder {

    public static final String CLOSE_WORD = "close";

    public static FrameLayout create(Context context, int color, String word, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(word);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        label.setOnClickListener(view -> onClick.run());
        ad.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(CLOSE_WORD);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.BLACK);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(view -> {
                ((ViewGroup) ad.getParent()).removeView(ad);
                onClose.run();
            });
            ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Puts the ad over the whole activity. */
    public static void showOver(Activity activity, View ad) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
