package com.fhuzn.wyqsz.bbfq.std;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.fhuzn.wyqsz.bbfq.M;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

/**
 * Stand-in for the Youtou ad SDK's video (not its code): l loads an id for its listener, sL plays
 * it as a placeholder over the activity, and closing it completes the play.
 */
public class V extends StdAd {

    private static final Map<String, IVideoListener> loaded = new HashMap<>();

    public static void l(Activity activity, String id, IVideoListener listener) {
        int error = M.check(id);
        if (error != 0) {
            listener.onPlayFail(error);
            return;
        }
        loaded.put(id, listener);
        listener.onReady(true);
    }

    public static boolean iR(Context context, String id) {
        return loaded.containsKey(id);
    }

    public static void sL(Activity activity, String id) {
        final IVideoListener listener = loaded.get(id);
        if (listener == null) {
            return;
        }
        AdPlaceholder.showOver(activity, AdPlaceholder.create(activity, Color.rgb(0x00, 0x69, 0x5C), "Youtou video ad",
                listener::onClick, () -> {
                    listener.onPlayCompleted();
                    listener.onClose();
                }));
        listener.onPlayStart();
    }
}
