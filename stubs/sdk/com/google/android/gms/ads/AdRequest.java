// Stand-in for the Google Mobile Ads SDK class of this name: an empty request built by its Builder; no network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
