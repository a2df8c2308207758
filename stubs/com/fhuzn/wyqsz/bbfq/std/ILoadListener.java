package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the loading and showing callbacks that the Youtou ad SDK's splash, interstitial,
 * banner and web view listeners share.
 */
public interface ILoadListener {

    void onLoadSucc();

    void onLoadFail(int errorCode);

    void onShow();

    void onShowFail(int errorCode);
}
