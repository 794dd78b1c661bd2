/*
 * Robolectric test of the launch path. The launcher screen's banner slot gets an ad view, leaving
 * the promotion screen preloads an interstitial, and back from the menu shows it and returns to
 * the launcher. The mediator and helper singletons and the back counter are reset first, so
 * earlier tests leave no state behind. After one show, a second back shows nothing until
 * ADpps.cleanCounter resets the count.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.solvefen.adpps.Identity.ActivityAdListener;
import com.solvefen.adpps.promotedialog.PromoteActivity;
import com.welnovik.photo.audio.video.recovery.MainMenu_Activity;
import com.welnovik.photo.audio.video.recovery.Principal_Activity;
import com.welnovik.photo.audio.video.recovery.R;

import device.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

    /**
     * Calls Launcher.runFor(100) up to 100 times until the mediator holds an identity. It returns
     * quietly on timeout, so the assertions that follow report any failure.
     */
    private static void waitForInterstitial(AdMediator loader) throws InterruptedException {
        for (int i = 0; i < 100 && loader.currentIdentity == null; i++) {
            Launcher.runFor(100);
        }
    }

    @Test
    public void fromTheLauncherBannerShowsAndBackFromMenuShowsTheInterstitialOncePerCount() throws Exception {
        Launcher.backendUp();
        // Cleared so that AdMediator.getInstance builds a new mediator for this test instead of
        // returning one from an earlier test.
        ReflectionHelpers.setStaticField(AdMediator.class, "instance", null);
        AdHelper.instance = null;
        ADpps.backCount = 0;
        Principal_Activity start = Robolectric.buildActivity(Principal_Activity.class).setup().get();
        ViewGroup slot = start.findViewById(R.id.hueco_banner);
        for (int i = 0; i < 100 && slot.getChildCount() == 0; i++) {
            Launcher.runFor(100);
        }
        assertTrue(slot.getChildAt(0) instanceof AdView);

        // Leaving the promotion screen preloads the interstitial.
        Intent promote = shadowOf(start).getNextStartedActivity();
        assertEquals(PromoteActivity.class.getName(), promote.getComponent().getClassName());
        Robolectric.buildActivity(PromoteActivity.class, promote).setup().get().onBackPressed();
        AdMediator loader = AdMediator.getInstance(start);
        waitForInterstitial(loader);
        // The config of nadpps.json, sorted by priority; the first that loads is kept.
        List<String> names = new ArrayList<>();
        // The identities list keeps priority order, so comparing the names checks both which
        // providers were read and their order.
        for (IdentityProvider provider : loader.identities) {
            names.add(provider.name);
        }
        assertEquals(Arrays.asList("facebook", "outadmob", "predes", "store"), names);
        assertEquals("facebook", loader.currentIdentity.getName());

        start.findViewById(R.id.iv_start).performClick();
        MainMenu_Activity menu = Robolectric.buildActivity(MainMenu_Activity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        final List<String> shown = new ArrayList<>();
        // Replaces the current activity listener so each shown ad name is recorded; the other
        // callbacks ignore their events.
        ADpps.currentActivity = new ActivityAdListener() {
            public void onAdLoaded(String name) { }
            public void onAdClose(String name) { }
            public void onAdError(String name, Exception error) { }
            public void onAdShow(String name) { shown.add(name); }
        };
        menu.onBackPressed();
        assertEquals(Arrays.asList("facebook"), shown);
        assertEquals(Principal_Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // The next interstitial is preloaded, but shows only once the count is cleaned.
        waitForInterstitial(loader);
        // The count is not yet cleaned, so this back adds no show even though an interstitial is
        // loaded again.
        menu.onBackPressed();
        assertEquals(1, shown.size());
        ADpps.cleanCounter(menu);
        menu.onBackPressed();
        assertEquals(Arrays.asList("facebook", "facebook"), shown);
    }
}
