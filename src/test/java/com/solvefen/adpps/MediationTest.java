/*
 * Robolectric tests of ad mediation. startWith brings the backend up and resets the AdMediator and
 * AdHelper singletons. When given a query name, it points both loaders at that config row before
 * building the launcher screen. The tests check four things: the first identity to load in
 * priority order is kept and gives the banner; a missing row or a bad file yields an empty
 * response while back still navigates; a context whose registered class gives no config completes
 * empty; and with the server stopped, the response comes back empty within 14 s and failedSync is
 * stored.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.event.Register;
import com.startapp.android.publish.ads.banner.Banner;
import com.welnovik.photo.audio.video.recovery.MainMenu_Activity;
import com.welnovik.photo.audio.video.recovery.Principal_Activity;
import com.welnovik.photo.audio.video.recovery.R;

import backend.ParseBackend;

import device.Launcher;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * The keys are empty strings; the tests vary only the row name given as classQuery.
     */
    private static AdConfig config(final String classQuery) {
        return new AdConfig() {
            public String applicationKey() { return ""; }
            public String clientKey() { return ""; }
            public String classQuery() { return classQuery; }
        };
    }

    /** The launcher screen, with the interstitial and banner loaders reading the config row of classQuery. */
    private static Principal_Activity startWith(String classQuery) throws Exception {
        Launcher.backendUp();
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AdMediator.class, "instance", null);
        AdHelper.instance = new AdHelper(app);
        // A null query keeps the loaders that AdHelper and AdMediator already built, which the
        // server-down test relies on.
        if (classQuery != null) {
            ReflectionHelpers.setField(AdMediator.getInstance(app), "loader", new AdLoader(config(classQuery)));
            AdHelper.instance.loader = new AdLoader(config(classQuery));
        }
        return Robolectric.buildActivity(Principal_Activity.class).setup().get();
    }

    private static AdResponse firstResponse(String classQuery, Principal_Activity activity) throws Exception {
        List<AdResponse> responses = new ArrayList<>();
        // Subscribes a separate loader rather than the ones set in startWith, so its first emitted
        // response can be inspected directly.
        new AdLoader(config(classQuery)).loadAds(activity).subscribe(responses::add);
        // Waits up to 150 runs of 100 ms; if nothing arrived, get(0) throws and fails the test.
        for (int i = 0; i < 150 && responses.isEmpty(); i++) {
            Launcher.runFor(100);
        }
        return responses.get(0);
    }

    private static ViewGroup waitForBanner(Principal_Activity activity) throws Exception {
        ViewGroup slot = activity.findViewById(R.id.hueco_banner);
        for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
            Launcher.runFor(100);
        }
        return slot;
    }

    @Test
    public void firstIdentityThatLoadsInPriorityOrderIsKeptAndGivesTheBanner() throws Exception {
        // nadpps_order.json: facebook 3, store 1 (never loads), unknown 0 (no identity), startapp 2
        Principal_Activity activity = startWith("mediation_order");
        assertTrue(waitForBanner(activity).getChildAt(0) instanceof Banner);

        AdMediator loader = AdMediator.getInstance(activity);
        // Starts the interstitial load; the loop below polls until it sets currentIdentity.
        ADpps.preLoad(activity);
        for (int i = 0; i < 100 && loader.currentIdentity == null; i++) {
            Launcher.runFor(100);
        }
        assertEquals("startapp", loader.currentIdentity.getName());
    }

    @Test
    public void missingRowOrBadFileGivesAnEmptyResponseAndBackStillNavigates() throws Exception {
        for (String classQuery : new String[]{"mediation_none", "mediation_bad"}) {
            Principal_Activity activity = startWith(classQuery);
            ADpps.preLoad(activity);
            assertTrue(classQuery, firstResponse(classQuery, activity).identities.isEmpty());
            Launcher.runFor(300);
            assertNull(AdMediator.getInstance(activity).currentIdentity);

            // Built without an intent, so back must reach the launcher screen even though no ad
            // identity was kept.
            MainMenu_Activity menu = Robolectric.buildActivity(MainMenu_Activity.class).setup().get();
            menu.onBackPressed();
            assertEquals(Principal_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    /** An app whose registered class gives no ad config. */
    @Register(clazz = Object.class, tags = {})
    static class NoConfigContext extends ContextWrapper {
        NoConfigContext() { super(RuntimeEnvironment.getApplication()); }
        // Returns itself, so code asking for the application context gets this class and its
        // Register annotation, not the test Application.
        public Context getApplicationContext() { return this; }
    }

    /**
     * The Maybe must complete with no value and no error, leaving preLoad nothing to act on.
     */
    @Test
    public void noConfigForTheContextCompletesPreLoadEmpty() throws Exception {
        ((Maybe<?>) ConfigFilter.getInstance().apply(new NoConfigContext())).test()
                .assertNoErrors().assertNoValues().assertComplete();
    }

    @Test
    public void serverDownGivesAnEmptyResponseOnTheTimerAndMarksTheSyncFailed() throws Exception {
        Principal_Activity activity = startWith(null);
        waitForBanner(activity);
        // Stops the backend and clears its field so no server answers; the finally block brings it
        // back up for later tests.
        ParseBackend backend = ReflectionHelpers.getStaticField(Launcher.class, "backend");
        backend.stop();
        ReflectionHelpers.setStaticField(Launcher.class, "backend", null);
        try {
            long start = System.currentTimeMillis();
            assertTrue(firstResponse("mediation_down", activity).identities.isEmpty());
            // The empty response must arrive from the loader's own timer in under 14 s, rather
            // than the call hanging.
            assertTrue(System.currentTimeMillis() - start < 14000);
            // The failed sync must also be recorded in the stored preferences.
            assertTrue((Boolean) AdHelper.loadPreference(activity, "failedSync", Boolean.class));
        } finally {
            Launcher.backendUp();
        }
    }
}
