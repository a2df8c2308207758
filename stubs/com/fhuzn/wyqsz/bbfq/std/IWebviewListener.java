package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's web view listener.
 */
public interface IWebviewListener extends ILoadListener {
}
