package com.fhuzn.wyqsz.bbfq.std;

import android.content.Context;

/**
 * Stand-in for the Youtou ad SDK's lifecycle hooks, shared by its ad classes: they do nothing here.
 */
public abstract class StdAd {

    public static void onStart(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onStop(Context context) {
    }

    public static void onDestroy(Context context) {
    }
}
