/*
 * Full-screen activity that shows an interstitial page. It loads the "extra.url" extra into a
 * JavaScript-enabled WebView and exposes the manager's bridge object to the page. It closes
 * through its close button, which first notifies the manager's listener. Any exception during
 * setup is logged and finishes the activity.
 */
package com.solvefen.adpps.ad.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solvefen.adpps.InterstitialManager;
import com.solvefen.adpps.R;
import com.solvefen.adpps.util.LogUtils;

public class InterstitialView extends Activity {
    @Nullable
    private ImageView closeButton;
    @Nullable
    private WebView webView;

    @Override
    protected void onCreate(
            @Nullable
                    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.interstitial);
        // With no extras, nothing is set up and the activity stays open on its bare layout.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            try {
                String adUrl = extras.getString("extra.url");
                this.closeButton = (ImageView) this.findViewById(R.id.btn_close);
                if (this.closeButton != null) {
                    this.closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Both the manager and its listener are checked, so a close with no
                            // listener still finishes the activity.
                            if (InterstitialManager.getInstance(InterstitialView.this) != null && InterstitialManager.getInstance(InterstitialView.this).listener != null) {
                                InterstitialManager
                                        .getInstance(InterstitialView.this).listener.onClosed();
                            }

                            InterstitialView.this.finish();
                        }
                    });
                }

                this.webView = (WebView) this.findViewById(R.id.ad_content);
                if (this.webView != null) {
                    this.webView.getSettings().setJavaScriptEnabled(true);

                    // The page talks back to the ad manager through this bridge
                    if (InterstitialManager.getInstance(this).jsBridge != null) {
                        // The bridge holds a reference to this activity so that calls from the
                        // page can act on it.
                        InterstitialManager.getInstance(this).jsBridge.activity = this;
                        this.webView.addJavascriptInterface(
                                InterstitialManager.getInstance(this).jsBridge,
                                "JSInterface");
                    }

                    this.webView.loadUrl(adUrl);
                } else {
                    // Without the web view there is nothing to show, so the activity closes
                    // without notifying the listener.
                    this.finish();
                }
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }

                this.finish();
            }
        }

    }

    /**
     * Left empty, so the back key does nothing and the close button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
