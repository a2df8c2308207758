package com.fhuzn.wyqsz.bbfq;

/**
 * Stand-in for the Youtou ad SDK's start listener.
 */
public interface IStdListener {

    void notifyFirstInit();

    void notifyPreInitDone();

    void notifyInitDone();

    void notifyInitFail();
}
