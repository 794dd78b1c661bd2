package com.welnovik.photo.audio.video.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startCreatesRecoveryFolderAndOpensMenu() {
        Principal_Activity activity = Robolectric.buildActivity(Principal_Activity.class).setup().get();

        assertTrue(new File(Environment.getExternalStorageDirectory(), "DeletedPhotoRecovery").isDirectory());
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.iv_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenu_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
