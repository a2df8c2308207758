package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's splash listener.
 */
public interface ISpreadListener extends ILoadListener {

    void onClick();

    void onClose();

    void onShowFinish();
}
