/*
 * Runtime permission checks and one-time vendor prompts. hasAllPerms tests each permission from
 * the constructor's array and, when some are missing, requests only those in a single call. Both
 * vendor methods share vendorAlert, which shows a settings dialog only on the matching
 * manufacturer. The dialog keeps appearing until its Settings button is pressed once, which is
 * remembered under a per-vendor key in the default shared preferences.
 */
package com.welnovik.photo.audio.video.recovery.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the app needs, and tells Huawei and Xiaomi users, once, to let the app
 * keep running in their vendor's settings.
 */
public class Permissions {
    /**
     * Sent with every request, so the activity's result callback can tell this request's answer
     * apart.
     */
    private static final int REQUEST_CODE = 1;
    private final Activity activity;
    private final String[] permissions;

    public Permissions(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones in one request.
     */
    public boolean hasAllPerms() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A false return only means the request was started; the user's answer arrives later
        // through the activity.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public static void ifHuaweiAlert(Activity activity) {
        vendorAlert(activity, "huawei", "Protected apps",
                "Allow this app in \"Protected apps\" so that it can finish its work.",
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
    }

    public static void ifXiaomiAlert(Activity activity) {
        vendorAlert(activity, "xiaomi", "Autostart",
                "Allow this app to autostart so that it can finish its work.",
                new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
    }

    private static void vendorAlert(final Activity activity, String manufacturer, String title, String message,
                                    final ComponentName settings) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        final String key = "alert_" + manufacturer;
        // The comparison is case-insensitive, so any capitalization of the manufacturer name
        // matches. A stored true means Settings was tapped earlier; Later stores nothing, so the
        // dialog comes back on the next call.
        if (!manufacturer.equalsIgnoreCase(Build.MANUFACTURER) || pref.getBoolean(key, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before launching, so the prompt stays away even when the settings
                        // screen cannot be opened.
                        pref.edit().putBoolean(key, true).commit();
                        Intent intent = new Intent().setComponent(settings);
                        // The vendor screen may not exist on this device; starting an intent that
                        // resolves to nothing would throw ActivityNotFoundException.
                        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
