/*
 * Checks that StoreIdentity.show opens the market details page of each configured app in list
 * order, one app per call, and starts nothing once every app has been shown.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreIdentityTest {

    @Test
    public void eachShowOpensTheNextConfiguredAppsStorePageUntilTheListEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        CustomDialogTest.registerStore();
        StoreIdentity store = new StoreIdentity();
        store.context = activity;
        // Starts from an empty response so the two apps set on the next line are the only ones the
        // identity can show.
        store.config = AdResponse.empty();
        store.config.apps = Arrays.asList("com.example.promoted.one", "com.example.promoted.two");

        for (String next : store.config.apps) {
            store.show();
            // Each show must start exactly one market intent, taken here in the same order as
            // config.apps.
            assertEquals("market://details?id=" + next, shadowOf(app).getNextStartedActivity().getDataString());
        }
        // A third show, past the end of the two-app list, records no started activity.
        store.show();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
