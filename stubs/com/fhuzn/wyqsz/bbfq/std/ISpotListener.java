package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's interstitial listener.
 */
public interface ISpotListener {

    void onLoadSucc();

    void onLoadFail(int errorCode);

    void onShow();

    void onShowFail(int errorCode);

    void onClick();

    void onClose();
}
