package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's banner listener.
 */
public interface IBannerListener {

    void onLoadSucc();

    void onLoadFail(int errorCode);

    void onShow();

    void onShowFail(int errorCode);

    void onClick();
}
