/*
 * Keeps one manager per process around a WebView built on the application context.
 * loadInterstitial queries the promoted app by table and packageName and hands the result to the
 * consumers. showInterstitial launches InterstitialView with the url of pendingAd once pendingAd
 * is set. Finished pages are reported through listener.onLoaded, and JSBridge lets the page open
 * the store listing or close the activity.
 */
package com.solvefen.adpps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvefen.adpps.ad.InterstitialListener;
import com.solvefen.adpps.ad.task.InterstitialView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads a promoted app's page, found by its package in a Parse class, into a hidden WebView and
 * shows it in InterstitialView once it has loaded.
 */
public class InterstitialManager {
    private static InterstitialManager instance;

    Context context;
    String packageName;
    public InterstitialListener listener;
    PubInfo pendingAd;
    public JSBridge jsBridge;
    WebView webView;

    private InterstitialManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.jsBridge = new JSBridge();
        this.webView = new WebView(this.context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every page the WebView finishes, so onLoaded can fire more than
                // once.
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }

    public static InterstitialManager getInstance(Context context) {
        // The first call's context builds the instance, and later calls ignore their context.
        if (instance == null) {
            instance = new InterstitialManager(context);
        }
        return instance;
    }

    public static InterstitialManager getInstanceWithPackage(Context context, String packageName) {
        // Sets the package on the shared instance, which replaces any package an earlier caller
        // set.
        getInstance(context).packageName = packageName;
        return instance;
    }

    public final void loadInterstitial(String table) {
        // The result and the error reach their consumers on the main thread.
        PubRepository.queryPub(this.context, table, this.packageName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StateResultConsumer.create(this), DismissConsumer.create(this));
    }

    public final void showInterstitial() {
        // Does nothing until pendingAd is set.
        if (this.pendingAd != null) {
            Intent intent = new Intent(this.context, InterstitialView.class);
            intent.putExtra("extra.url", this.pendingAd.url);
            // NEW_TASK is required because startActivity is called on the application context, not
            // on an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            if (this.listener != null) {
                this.listener.onShown();
            }
        }
    }

    /**
     * Called by the page: "JSInterface.openStore()" and "JSInterface.close()".
     */
    public static class JSBridge {
        public String packageName;
        public Activity activity;

        @JavascriptInterface
        public void openStore() {
            // activity and packageName must be set on the bridge before the page calls this.
            AdHelper.openPlayStoreDetails(this.activity, this.packageName);
        }

        @JavascriptInterface
        public void close() {
            if (this.activity != null) {
                this.activity.finish();
            }
        }
    }
}
