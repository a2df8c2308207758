package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's video listener.
 */
public interface IVideoListener {

    void onPlayStart();

    void onPlayInterrupted();

    void onPlayFail(int errorCode);

    void onPlayCompleted();

    void onClose();

    void onClick();

    void onReady(boolean ready);
}
