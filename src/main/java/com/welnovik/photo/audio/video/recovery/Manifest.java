/*
 * Defines the app's custom C2D_MESSAGE permission name as a constant, built by appending a suffix
 * to the package name.
 */
package com.welnovik.photo.audio.video.recovery;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission for C2DM messages.
         */
        public static final java.lang.String C2D_MESSAGE = "com.welnovik.photo.audio.video.recovery"
                + ".permission.C2D_MESSAGE";
    }
}
