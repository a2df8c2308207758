package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's banner listener.
 */
public interface IBannerListener extends ILoadListener {

    void onClick();
}
