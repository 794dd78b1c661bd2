/*
 * Checks the predes ad through the app's start flow under Robolectric. A load stores its picks as
 * JSON in the startapp preferences, hands the first pick to the interstitial manager, and emits
 * the ad only once the manager's web view reports that page finished. Each show starts the
 * interstitial screen and raises the stored index until it reaches the pick count, after which a
 * new load completes without emitting anything. A second test checks that the weighted pick can
 * draw from the heavier weight.
 */
package com.solvefen.adpps;

import static com.solvefen.adpps.InitPredesFlowTest.manager;
import static com.solvefen.adpps.InitPredesFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.ad.task.InterstitialView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PredesAdTest {

    @Test
    public void loadsPickedPredesPageAndShowAdvancesIndexUpToMaxApps() throws Exception {
        Context context = InitPredesFlowTest.startApp();
        // Clears the manager singleton so the waitFor below sees the manager made by this load and
        // not one left over from an earlier test.
        ReflectionHelpers.setStaticField(InterstitialManager.class, "instance", null);
        SharedPreferences prefs = context.getSharedPreferences("startapp_prefs_file", Context.MODE_PRIVATE);
        PredesAd ad = new PredesAd();
        List<AdIdentity> loaded = new ArrayList<>();
        ad.load(context).subscribe(loaded::add);
        // The load runs asynchronously, so the test polls until a manager exists and holds a
        // pending ad, meaning the first pick's page is being loaded.
        waitFor(() -> manager() != null && manager().pendingAd != null);

        // Two picks (schema.maxApps) among the active rows open to this app's tags
        List<?> picked = new Gson().fromJson(prefs.getString("predes", null), List.class);
        assertEquals(2, picked.size());
        assertTrue(picked.toString(), Arrays.asList("com.example.predes.one", "com.example.predes.two").containsAll(picked));
        InterstitialManager manager = manager();
        assertEquals(picked.get(0), manager.pendingAd.packageName);
        // Robolectric's web view loads nothing, so the test calls onPageFinished itself with the
        // pending ad's url; only after this does the subscriber receive the ad.
        shadowOf(manager.webView).getWebViewClient().onPageFinished(manager.webView, manager.pendingAd.url);
        assertEquals(Arrays.asList(ad), loaded);

        ad.show();
        assertEquals(InterstitialView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // One show moves the index from 0 to 1; the two further shows leave it at 2, so the index
        // stops at the pick count of two.
        assertEquals(1, prefs.getInt("predes_index", -1));
        ad.show();
        ad.show();
        assertEquals(2, prefs.getInt("predes_index", -1));

        // At maxApps the next load completes without loading a page
        boolean[] completed = {false};
        // The completion callback sets the flag, and loaded still holding a single entry shows
        // this load emitted no ad.
        ad.load(context).subscribe(loaded::add, error -> { }, () -> completed[0] = true);
        waitFor(() -> completed[0]);
        assertTrue(completed[0]);
        assertEquals(1, loaded.size());
    }

    @Test
    public void picksAreWeightedOverAllTickets() {
        // One pick from weights [1, 9]: the second index has nine tickets of ten
        boolean secondPicked = false;
        // Stops at the first draw of index 1, trying up to 100 single picks, so the test passes as
        // soon as the nine-ticket weight is drawn once.
        for (int i = 0; i < 100 && !secondPicked; i++) {
            secondPicked = AdHelper.pickRandomIndexes(Arrays.asList(1, 9), 1)[0] == 1;
        }
        assertTrue(secondPicked);
    }
}
