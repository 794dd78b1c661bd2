package com.welnovik.photo.audio.video.recovery;

import android.app.Application;

import com.solvefen.adpps.event.Register;

/**
 * Registers Claves as the ad keys' provider; the tag picks the promoted apps meant for this app.
 */
@Register(clazz = Claves.class, tags = {"recovery"})
public class RecoveryApplication extends Application {
}
