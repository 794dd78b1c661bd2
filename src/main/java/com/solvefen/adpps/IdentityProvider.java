/*
 * Turns a configured source name into a new AdIdentity instance, and sorts providers by ascending
 * priority.
 */
package com.solvefen.adpps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvefen.adpps.Identity.AdIdentity;

/**
 * One configured ad identity: its name and priority. The lowest priority value comes first.
 */
public class IdentityProvider implements Comparable<IdentityProvider> {
    public String name;
    public int priority;

    @Nullable
    public AdIdentity createIdentity() {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (name == null) {
            return null;
        }
        switch (name) {
            case "outadmob":
                return new AdMobAd();
            case "facebook":
                return new FacebookAd();
            case "splashstartapp":
                return new StartAppSplashAd();
            case "startapp":
                return new StartAppIdentity();
            case "tappx":
                return new TappxIdentity();
            case "appnext":
                return new AppnextIdentity();
            case "store":
                return new StoreIdentity();
            case "predes":
                return new PredesAd();
            default:
                // An unknown name gives null, so callers must skip it.
                return null;
        }
    }

    @Override
    public int compareTo(@NonNull IdentityProvider other) {
        // Integer.compare avoids the overflow that subtraction can cause. For example, priority 1
        // against 3 gives a negative result, so 1 sorts first.
        return Integer.compare(priority, other.priority);
    }
}
