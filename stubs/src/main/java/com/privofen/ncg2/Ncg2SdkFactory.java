/*
 * Stand-in for the nCG2 SDK's factory, which the app ships with the real SDK.
 */
package com.privofen.ncg2;

public class Ncg2SdkFactory {

    private static final Ncg2Agent AGENT = new Ncg2Agent();

    private Ncg2SdkFactory() {
    }

    public static Ncg2Agent getNcgAgentInstance() {
        return AGENT;
    }
}
