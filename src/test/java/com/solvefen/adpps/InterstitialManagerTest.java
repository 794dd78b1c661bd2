/*
 * Robolectric tests of InterstitialManager with a predes package. For a known package, the manager
 * loads its page, reports loaded and then shown, opens the store through the page's JavaScript
 * bridge, and reports closed when the close button is pressed. An unknown package, or a row with
 * no page URL, reports only failed. The events list records listener calls in order, so each
 * assertion checks the exact sequence.
 */
package com.solvefen.adpps;

import static com.solvefen.adpps.InitPredesFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.solvefen.adpps.ad.InterstitialListener;
import com.solvefen.adpps.ad.task.InterstitialView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    /**
     * Shared with the listener set in load, and cleared at each load so one case's events cannot
     * leak into the next.
     */
    final List<String> events = new ArrayList<>();

    InterstitialManager load(Context context, String packageName) throws Exception {
        events.clear();
        // Cleared so the call below cannot hand back the manager left over from an earlier load.
        ReflectionHelpers.setStaticField(InterstitialManager.class, "instance", null);
        InterstitialManager manager = InterstitialManager.getInstanceWithPackage(context, packageName);
        manager.listener = new InterstitialListener() {
            public void onLoaded() { events.add("loaded"); }
            public void onShown() { events.add("shown"); }
            public void onClosed() { events.add("closed"); }
            public void onFailed() { events.add("failed"); }
        };
        manager.loadInterstitial("predes");
        // Stops waiting on either outcome: a pending page for a known package, or a listener event
        // such as failed.
        waitFor(() -> manager.pendingAd != null || !events.isEmpty());
        return manager;
    }

    @Test
    public void predesPageLoadsShowsAndCloseTellsListener() throws Exception {
        Context context = InitPredesFlowTest.startApp();
        CustomDialogTest.registerStore();
        InterstitialManager manager = load(context, "com.example.predes.one");
        String url = shadowOf(manager.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/files/predes_one.html"));
        // Firing the finish callback by hand is what produces the loaded event checked next.
        shadowOf(manager.webView).getWebViewClient().onPageFinished(manager.webView, url);
        assertEquals(Arrays.asList("loaded"), events);

        manager.showInterstitial();
        assertEquals(Arrays.asList("loaded", "shown"), events);
        InterstitialView view = Robolectric.buildActivity(InterstitialView.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView page = view.findViewById(R.id.ad_content);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((InterstitialManager.JSBridge) shadowOf(page).getJavascriptInterface("JSInterface")).openStore();
        assertEquals("market://details?id=com.example.predes.one", shadowOf(view).getNextStartedActivity().getDataString());

        view.findViewById(R.id.btn_close).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        assertTrue(view.isFinishing());
    }

    @Test
    public void unknownPackageOrRowWithoutHtmlUrlFails() throws Exception {
        Context context = InitPredesFlowTest.startApp();
        for (String packageName : new String[]{"com.example.unknown", "com.example.predes.nourl"}) {
            load(context, packageName);
            assertEquals(packageName, Arrays.asList("failed"), events);
        }
    }
}
