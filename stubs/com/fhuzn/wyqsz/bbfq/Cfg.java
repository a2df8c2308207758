package com.fhuzn.wyqsz.bbfq;

/**
 * Stand-in for the Youtou ad SDK's config (not its code).
 */
public class Cfg {
    public String mChannelID;
}
