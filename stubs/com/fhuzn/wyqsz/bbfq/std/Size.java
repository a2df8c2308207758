package com.fhuzn.wyqsz.bbfq.std;

/**
 * Stand-in for the Youtou ad SDK's banner sizes.
 */
public enum Size {
    FIT_SCREEN
}
