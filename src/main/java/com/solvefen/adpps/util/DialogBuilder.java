package com.solvefen.adpps.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

/**
 * What the custom dialog is built from; its buttons report to the listener.
 */
public class DialogBuilder {
    /**
     * A plain holder with no checks: every field is public and stays null or false until the
     * caller sets it.
     */
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogActionListener listener;
    public SharedPreferences preferences;
    public boolean alwaysShow;
    public AlertDialog.Builder alertBuilder;

    public interface DialogActionListener {
        void onPositive();

        void onNegative();
    }
}
