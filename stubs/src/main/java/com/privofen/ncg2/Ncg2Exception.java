/*
 * Stand-in for the nCG2 SDK's exception, which the app ships with the real SDK.
 */
package com.privofen.ncg2;

public class Ncg2Exception extends Exception {

    public Ncg2Exception(String message) {
        super(message);
    }
}
