/*
 * Key provider that loads one settings model from the given context in its constructor and serves
 * each of its ad-network key interfaces from that model's fields. The model is read once and kept
 * for the object's lifetime, so every getter works on the same snapshot. Although the getters are
 * annotated as nullable, the fallbacks mean they return non-null strings.
 */
package com.solvefen.adpps.external;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvefen.adpps.AdConfigModel;
import com.solvefen.adpps.AdHelper;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.config.AdKeyProvider;
import com.solvefen.adpps.config.AppnextKeys;
import com.solvefen.adpps.config.FacebookPlacements;
import com.solvefen.adpps.config.StartAppKeys;
import com.solvefen.adpps.config.keys.TapjoyKeys;
import com.solvefen.adpps.config.keys.TapjoyOutKeys;
import com.solvefen.adpps.config.TappxConfig;

// Every key falls back to an empty string when the settings or the value are missing
public class ExtCodes implements AdKeyProvider, AppnextKeys, FacebookPlacements, AdConfig, StartAppKeys, TapjoyKeys, TapjoyOutKeys, TappxConfig {
    /**
     * Null when loadExtSettings finds nothing, so every getter checks it before reading a field.
     */
    @Nullable
    private final AdConfigModel model;


    @Nullable
    public String interstitialKey() {
        // For example, a model whose interstitialKey is null gives "", the same result as having
        // no model at all, so callers cannot tell the two cases apart.
        return this.model != null ? (this.model.interstitialKey == null ? "" : this.model.interstitialKey) : "";
    }

    @Nullable
    public String bannerKey() {
        return this.model != null ? (this.model.bannerKey == null ? "" : this.model.bannerKey) : "";
    }

    @Nullable
    public String placement_id() {
        return this.model != null ? (this.model.placementId == null ? "" : this.model.placementId) : "";
    }

    @Nullable
    public String applicationKey() {
        return this.model != null ? (this.model.applicationKey == null ? "" : this.model.applicationKey) : "";
    }

    @Nullable
    public String clientKey() {
        return this.model != null ? (this.model.clientKey == null ? "" : this.model.clientKey) : "";
    }

    @Nullable
    public String classQuery() {
        return this.model != null ? (this.model.classQuery == null ? "" : this.model.classQuery) : "";
    }

    @Override
    @Nullable
    public String developerID() {
        // developerID and appID are the only getters here marked with @Override; the rest
        // implement their interfaces without the annotation.
        return this.model != null ? (this.model.developerId == null ? "" : this.model.developerId) : "";
    }

    @Override
    @Nullable
    public String appID() {
        return this.model != null ? (this.model.appId == null ? "" : this.model.appId) : "";
    }

    @Nullable
    public String tapjoy_sdk_key() {
        return this.model != null ? (this.model.tapjoySdkKey == null ? "" : this.model.tapjoySdkKey) : "";
    }

    @Nullable
    public String key_tappx() {
        return this.model != null ? (this.model.keyTappx == null ? "" : this.model.keyTappx) : "";
    }

    @Nullable
    public String tapjoy_sdk_key_out() {
        return this.model != null ? (this.model.tapjoySdkKeyOut == null ? "" : this.model.tapjoySdkKeyOut) : "";
    }

    @Nullable
    public String fb_placement_id_interstitial() {
        return this.model != null ? (this.model.fbPlacementIdInterstitial == null ? "" : this.model.fbPlacementIdInterstitial) : "";
    }

    @Nullable
    public String fb_placement_id_banner() {
        return this.model != null ? (this.model.fbPlacementIdBanner == null ? "" : this.model.fbPlacementIdBanner) : "";
    }

    /**
     * The context may be null; loadExtSettings receives it unchanged and decides whether a model
     * is produced.
     */
    public ExtCodes(@Nullable Context context) {
        this.model = AdHelper.loadExtSettings(context);
    }
}
