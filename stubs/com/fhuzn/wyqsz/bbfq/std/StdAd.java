package com.fhuzn.wyqsz.bbfq.std;

import android.content.Context;

import com.fhuzn.wyqsz.bbfq.M;

/**
 * Stand-in for what the Youtou ad SDK's ad classes share: the load of an ad, and lifecycle hooks
 * that do nothing here.
 */
public abstract class StdAd {

    /** Loads the ad: reports the load, or the load's and the show's failure and returns false. */
    protected static boolean loaded(String id, ILoadListener listener) {
        int error = M.check(id);
        if (error != 0) {
            listener.onLoadFail(error);
            listener.onShowFail(error);
            return false;
        }
        listener.onLoadSucc();
        return true;
    }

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
