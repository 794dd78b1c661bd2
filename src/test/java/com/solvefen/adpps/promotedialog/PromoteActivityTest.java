/*
 * Drives PromoteActivity as the app's start screen launches it, against the local backend kept by
 * device.Launcher. The backend's promote row supplies the dialog's question; yes opens the app's
 * market page, or the Play web page when only that resolves, and coming back from the store closes
 * the screen. No, cancel and back each close it too, as do a backend with nothing to promote and a
 * backend that never answers within about five seconds. The start intent is captured once per test
 * and reused to build every fresh screen.
 */
package com.solvefen.adpps.promotedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import backend.ParseBackend;

import com.welnovik.photo.audio.video.recovery.Principal_Activity;

import device.Launcher;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PromoteActivityTest {

    /** Starts the app's start screen with the backend up and returns its start of the promotion screen. */
    private static Intent promoteStart() throws Exception {
        Launcher.backendUp();
        Principal_Activity main = Robolectric.buildActivity(Principal_Activity.class).setup().get();
        // Drains every start the start screen recorded and returns the first one aimed at
        // PromoteActivity; other starts are skipped.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && PromoteActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("the start screen did not start the promotion screen");
    }

    /** The screen's dialog once shown (waits up to 5 s while the screen is open), else null. */
    private static AlertDialog promoDialog(PromoteActivity promote) throws Exception {
        // 101 rounds of 50 ms of run time give the roughly 5 s of waiting the helper promises.
        for (int i = 0; i <= 100; i++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context owner = d.getContext();
                // A dialog's context may wrap the activity, so wrappers are peeled until promote
                // is reached; the loop must stop at promote itself because an Activity is also a
                // ContextWrapper and would otherwise be unwrapped past. Dialogs owned by other
                // screens are thus ignored.
                while (owner instanceof ContextWrapper && owner != promote) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (d.isShowing() && owner == promote) {
                    return (AlertDialog) d;
                }
            }
            // A finishing screen will never show its dialog, so the helper returns at once instead
            // of waiting out the full time.
            if (promote.isFinishing()) {
                return null;
            }
            Launcher.runFor(50);
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the click posted to the main looper, so any finish or activity start is
        // recorded before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherPromotesTheBackendsAppAndYesOpensItsStorePage() throws Exception {
        // setup takes the screen through create, start and resume with the start screen's own
        // intent and extras.
        ActivityController<PromoteActivity> screen = Robolectric.buildActivity(PromoteActivity.class, promoteStart()).setup();
        PromoteActivity promote = screen.get();
        AlertDialog dialog = promoDialog(promote);

        assertEquals("Would you like to try Photo Editor Pro",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(promote).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The package and question text both come from the promote row served by the test backend.
        assertEquals("market://details?id=com.example.promote.editor", store.getDataString());
        assertFalse(promote.isFinishing());
        // back from the store, the screen closes
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(promote.isFinishing());
    }

    @Test
    public void noBackAndCancelFinishAndYesWithoutStoreAppOpensTheWebPage() throws Exception {
        Intent start = promoteStart();
        // Four separate screens from one start intent, one for each way out tested below.
        PromoteActivity no = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();
        PromoteActivity cancel = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();
        PromoteActivity back = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();
        PromoteActivity web = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();

        click(promoDialog(no), DialogInterface.BUTTON_NEGATIVE);
        promoDialog(cancel).cancel();
        // Back is pressed while the dialog may still be up; idling afterwards lets all three
        // finishes run.
        back.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
        assertTrue(cancel.isFinishing());
        assertTrue(back.isFinishing());

        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.promote.editor"));
        // With activity checking on, starting an intent that nothing resolves fails, and only the
        // https page is registered, so yes must fall back from the market link to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        click(promoDialog(web), DialogInterface.BUTTON_POSITIVE);
        assertEquals(page.getDataString(), shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void noRowOrNoAnswerInFiveSecondsFinishesWithoutDialog() throws Exception {
        Intent start = promoteStart();
        // Reads the running backend from Launcher's static field so the same port can be reused
        // for the replacement servers.
        ParseBackend backend = ReflectionHelpers.getStaticField(Launcher.class, "backend");
        int port = backend.port();
        File data = new File("target/promote-none.json");
        // only this app itself and an inactive app: nothing to promote
        Files.writeString(data.toPath(), "{\"promote\": [{\"name\": \"Self\", \"package_app\": \""
                + start.getComponent().getPackageName() + "\", \"activo\": true},"
                + " {\"name\": \"Off\", \"package_app\": \"com.example.off\", \"activo\": false}]}");
        // The original backend must release the port before the file-backed one starts on it.
        backend.stop();
        ParseBackend none = ParseBackend.start(port, data);
        // A socket bound but never accepting lets the connection be made yet never replies, so the
        // screen's request hangs until its own timeout.
        ServerSocket silent = new ServerSocket();
        try {
            PromoteActivity noRow = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();
            assertNull(promoDialog(noRow));
            assertTrue(noRow.isFinishing());

            none.stop();
            // Reuse-address lets the port be bound right after the file-backed server released it.
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
            PromoteActivity timeout = Robolectric.buildActivity(PromoteActivity.class, start).setup().get();
            // Still open at 4 s but finishing by 6 s, which places the screen's timeout between
            // the two.
            Launcher.runFor(4000);
            assertFalse(timeout.isFinishing());
            Launcher.runFor(2000);
            assertTrue(timeout.isFinishing());
            assertNull(promoDialog(timeout));
        } finally {
            // An unbound socket means the file-backed backend may still hold the port, so it is
            // stopped here before cleanup.
            if (!silent.isBound()) {
                none.stop();
            }
            silent.close();
            // Puts a fresh backend on the same port back into Launcher's static field so later
            // tests find one running.
            ReflectionHelpers.setStaticField(Launcher.class, "backend", ParseBackend.start(port));
        }
    }
}
