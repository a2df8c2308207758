package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's interstitial listener.
 */
public interface ISpotListener extends ILoadListener {

    void onClick();

    void onClose();
}
