package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's splash listener.
 */
public interface ISpreadListener {

    void onLoadSucc();

    void onLoadFail(int errorCode);

    void onShow();

    void onShowFail(int errorCode);

    void onClick();

    void onClose();

    void onShowFinish();
}
