/*
 * Checks the update dialog that InitPredesIdentity.fetchDialog shows: its message and its Later
 * button. Pressing the positive button must store the row's update time under dialogUpdatedAt and
 * open the promoted app's page in the store app. A second fetch, with that time already stored,
 * must show no dialog.
 */
package com.solvefen.adpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.welnovik.photo.audio.video.recovery.Principal_Activity;

import device.Launcher;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /** Installs a Play Store that handles market links. */
    static void registerStore() {
        // The test asserts that the started intent targets this package, so an activity accepting
        // market view intents must be registered first.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
    }

    @Test
    public void dialogShowsOncePerVersionAndPositiveStoresItAndOpensUrl() throws Exception {
        Principal_Activity activity = InitPredesFlowTest.startApp();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The drain loop above empties the started-activity queue, so the intent read after the
        // click is the one the button started.
        registerStore();
        new InitPredesIdentity(activity).fetchDialog();
        InitPredesFlowTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work, so the click's effects are finished before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Instant.parse("2024-02-15T10:30:00Z").toEpochMilli(),
                PreferenceManager.getDefaultSharedPreferences(activity).getLong("dialogUpdatedAt", 0L));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.promoted.one", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // Cleared so the dialog from the first fetch cannot satisfy the null check. The 2000 ms of
        // runs give the second fetch time to finish.
        ShadowDialog.reset();
        new InitPredesIdentity(activity).fetchDialog();
        Launcher.runFor(2000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
