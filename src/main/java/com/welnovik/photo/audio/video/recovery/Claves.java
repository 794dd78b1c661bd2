/*
 * Supplies ad network identifiers by returning one fixed string from each accessor that the
 * imported ad configuration interfaces declare. Nothing is computed or stored, so every call
 * returns the same value, and changing a key means editing its literal here.
 */
package com.welnovik.photo.audio.video.recovery;

import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.config.AdKeyProvider;
import com.solvefen.adpps.config.keys.TapjoyKeys;
import com.solvefen.adpps.config.AppnextKeys;
import com.solvefen.adpps.config.FacebookPlacements;
import com.solvefen.adpps.config.StartAppKeys;
import com.solvefen.adpps.config.TappxConfig;

/**
 * A single instance can be passed wherever any of the seven implemented interfaces is expected,
 * because this one class covers all of them.
 */
public class Claves implements AdKeyProvider, AppnextKeys, FacebookPlacements, AdConfig, StartAppKeys, TapjoyKeys, TappxConfig {
    @Override
    public String applicationKey(){return "YOUR_APPLICATION_KEY";}

    @Override
    public String clientKey(){return "YOUR_CLIENT_KEY";}

    @Override
    public String classQuery() {
        return "v3_7_9Apps";
    }

    @Override
    public String bannerKey() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    public String tapjoy_sdk_key() {
        return "YOUR_TAPJOY_SDK_KEY";
    }

    @Override
    public String appID() {
        return "YOUR_APP_ID";
    }

    @Override
    public String developerID() {
        return "YOUR_DEVELOPER_ID";
    }

    @Override
    public String placement_id() {
        return "YOUR_PLACEMENT_ID";
    }

    @Override
    public String key_tappx() {
        return "YOUR_TAPPX_KEY";
    }

    @Override
    public String fb_placement_id_interstitial() {
        return "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    }

    @Override
    public String fb_placement_id_banner() {
        return "YOUR_FB_BANNER_PLACEMENT_ID";
    }
}
