/*
 * Robolectric tests of the start-up page flow. startApp resets the InterstitialManager singleton,
 * starts the launcher screen and waits until the manager holds a pending page. pageFinished then
 * fires the WebView client's finish callback and returns the next activity the app started. The
 * tests check four things: the page opens in InterstitialView with the update dialog showing;
 * close loads a page again without showing it; pages rotate in a wrapping order across starts; and
 * an empty query result shows the dialog.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.parse.ParseQuery;
import com.solvefen.adpps.ad.task.InterstitialView;
import com.welnovik.photo.audio.video.recovery.Principal_Activity;

import device.Launcher;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InitPredesFlowTest {

    /** Starts the app's launcher screen with the backend up and waits for its init predes page to load. */
    static Principal_Activity startApp() throws Exception {
        Launcher.backendUp();
        ReflectionHelpers.setStaticField(InterstitialManager.class, "instance", null);
        Principal_Activity activity = Robolectric.buildActivity(Principal_Activity.class).setup().get();
        waitFor(() -> manager() != null && manager().pendingAd != null);
        return activity;
    }

    static InterstitialManager manager() {
        // Read fresh on every call, because startApp nulls the field and the app then builds a new
        // instance.
        return ReflectionHelpers.getStaticField(InterstitialManager.class, "instance");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 200 runs of 50 ms each. It returns quietly on timeout, so the caller's next
        // assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Launcher.runFor(50);
        }
    }

    static Intent pageFinished(InterstitialManager manager) {
        // Calls the client's finish callback directly with the pending URL; this is what makes the
        // manager act on the page.
        shadowOf(manager.webView).getWebViewClient().onPageFinished(manager.webView, manager.pendingAd.url);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsInitPageWithDialogBeneathAndCloseShowsItNoMore() throws Exception {
        startApp();
        Intent shown = pageFinished(manager());

        assertEquals(InterstitialView.class.getName(), shown.getComponent().getClassName());
        InterstitialView view = Robolectric.buildActivity(InterstitialView.class, shown).setup().get();
        WebView page = view.findViewById(R.id.ad_content);
        assertEquals(manager().pendingAd.url, shadowOf(page).getLastLoadedUrl());
        assertTrue(manager().pendingAd.url.endsWith("/files/init_two.html"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());

        // The close loads the page again, for later, without showing it
        PubInfo shownAd = manager().pendingAd;
        view.findViewById(R.id.btn_close).performClick();
        assertTrue(view.isFinishing());
        waitFor(() -> manager().pendingAd != shownAd);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The started queue was drained just above, so null here means finishing the reloaded page
        // started no activity.
        assertNull(pageFinished(manager()));
    }

    @Test
    public void eachShownPageAdvancesRotationByPriorityAndWraps() throws Exception {
        // Each startApp is a fresh launch. The fourth expected page repeats the first, which shows
        // that the rotation wraps after the third page.
        for (String next : new String[]{"init_two", "init_one", "init_three", "init_two"}) {
            startApp();
            Intent shown = pageFinished(manager());
            assertTrue(next, shown.getStringExtra("extra.url").endsWith("/files/" + next + ".html"));
        }
    }

    @Test
    public void emptyResultFetchesDialog() throws Exception {
        InitPredesIdentity identity = new InitPredesIdentity(startApp());
        // Queries with a package value that matches no row, so the identity receives an empty
        // result and falls back to the dialog.
        identity.observeInitPredes(Collections.singletonList(
                ParseQuery.getQuery("init_predes_3_7").whereEqualTo("package_app", "none")))
                .subscribe(IdentityLoadConsumer.create(identity), ErrorHandler.create(identity));

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
