package com.solvefen.adpps;

/**
 * The keys of the extSettings asset, read with Gson for ExtCodes.
 */
public class AdConfigModel {
    /**
     * Fields are named after the asset's keys. Renaming one stops Gson filling it.
     */
    public String interstitialKey;
    public String bannerKey;
    public String placementId;
    public String applicationKey;
    public String clientKey;
    public String classQuery;
    public String developerId;
    public String appId;
    public String tapjoySdkKey;
    public String keyTappx;
    public String tapjoySdkKeyOut;
    public String fbPlacementIdInterstitial;
    public String fbPlacementIdBanner;
}
