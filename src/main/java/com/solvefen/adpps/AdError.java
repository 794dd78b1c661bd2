/*
 * The exception passed to ActivityAdListener.onAdError when an ad source reports a failure.
 */
package com.solvefen.adpps;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
