/*
 * Picks which package from a server list of apps comes next in a priority rotation, and fetches
 * and shows a custom dialog defined on the server. observeInitPredes wraps the apps query in an
 * Observable built by OrQuerySubscriber, and emitPredes is the static step that turns one query
 * result into an emission or an error. Through AdHelper preferences, the rotation keeps the order
 * as JSON under initPredes, the last server list under initPredes_appsServer and the position
 * under initPredes_index. fetchDialog runs a separate first-match query, and showDialog uses the
 * default preferences keys dialogUpdatedAt and dialogInitThisApp to decide whether to show the
 * dialog.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.util.DialogBuilder;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitPredesIdentity {
    public Context context;

    final String predesKey = "initPredes";

    boolean isLoaded;

    String appId;

    public InitPredesIdentity(Context context) {
        this.context = context;
    }

    /**
     * An exception while creating the Observable becomes an error Observable, so the caller always
     * gets a stream rather than a throw.
     */
    final Observable<String> observeInitPredes(List<ParseQuery<ParseObject>> conditions) {
        Observable o;
        try {
            o = Observable.create(OrQuerySubscriber.create(this, conditions));
        } catch (Exception e) {
            o = Observable.error(e);
        }
        return o;
    }

    // Stores the server app list and the priority order, then emits the package to show next
    static void emitPredes(InitPredesIdentity identity, ObservableEmitter emitter, List list, ParseException e) {
        // An empty result, a null result or a query error all emit EmptyResultException.
        if (e == null && list != null && !list.isEmpty()) {
            Gson gson = new Gson();
            String savedOrder = (String) AdHelper.loadPreference(identity.context, "initPredes", String.class);
            String savedServerApps =
                    (String) AdHelper.loadPreference(identity.context, "initPredes_appsServer", String.class);
            // A negative index counts as 0, and an index at or past the list end wraps to 0 and is
            // saved, restarting the rotation; for example, index 3 with 3 apps becomes 0.
            int index = (int) AdHelper.loadPreference(identity.context, "initPredes_index", Integer.class);
            if (index < 0) {
                index = 0;
            }
            if (index >= list.size()) {
                index = 0;
                AdHelper.savePreference(identity.context, "initPredes_index", 0);
            }
            // Serializing every PredesApp into one JSON string lets a single string comparison
            // detect any change in what those objects hold, not only a change in packages.
            List<PredesApp> apps = new ArrayList<>();
            for (ParseObject object : (List<ParseObject>) list) {
                apps.add(new PredesApp(object.getString("html_url"), object.getString("package_app"),
                        object.getBoolean("activo"), object.getBoolean("ignoreTag"), object.getInt("priority")));
            }
            String serverApps = gson.toJson(apps);
            // On first run the snapshot is saved and savedServerApps stays null; on a change it is
            // set to null. Either way the order is rebuilt below and the update branch is taken.
            if (savedServerApps == null) {
                AdHelper.savePreference(identity.context, "initPredes_appsServer", serverApps);
            } else if (!savedServerApps.equals(serverApps)) {
                savedServerApps = null;
                AdHelper.savePreference(identity.context, "initPredes_appsServer", serverApps);
            }
            // The saved order is reused only when it exists and the snapshot is unchanged.
            // Otherwise packages are ranked through AdHelper.sortByPriority, whose returned array
            // is read as positions in list.
            List order;
            if (savedOrder != null && savedServerApps != null) {
                order = gson.fromJson(savedOrder, List.class);
            } else {
                Logger.e("es distinto, refrescamos datos");
                List<Integer> priorities = new ArrayList<>();
                for (ParseObject object : (List<ParseObject>) list) {
                    priorities.add(object.getInt("priority"));
                }
                int[] sorted = AdHelper.sortByPriority(priorities, list.size());
                order = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    order.add(((ParseObject) list.get(sorted[i])).getString("package_app"));
                }
                Logger.e(Arrays.toString(order.toArray(new String[order.size()])));
                AdHelper.savePreference(identity.context, "initPredes", gson.toJson(order));
            }
            // An unchanged list emits the package at the saved index; a new or changed list resets
            // the index to 0, saves the rebuilt order and emits its first package.
            if (serverApps.equals(savedServerApps)) {
                if (index < list.size()) {
                    emitter.onNext(order.get(index));
                }
            } else {
                Logger.e("UPDATE APPS!!!");
                AdHelper.savePreference(identity.context, "initPredes_index", 0);
                AdHelper.savePreference(identity.context, "initPredes", gson.toJson(order));
                emitter.onNext(order.get(0));
            }
        } else {
            emitter.onError(new EmptyResultException());
        }
    }

    /**
     * Queries CustomDialog rows that have a url and are activo. These are rows with ignoreTag
     * true, plus rows with ignoreTag false whose packageTags match a Tags row holding one of this
     * app's registered tags. The OR of the two is fetched as a first match in the background. A
     * missing context or config does nothing, and exceptions are only logged.
     */
    final void fetchDialog() {
        try {
            if (context != null) {
                AdConfig config = AdHelper.findAdConfig(context);

                if (config != null) {
                    List<ParseQuery<ParseObject>> conditions = new ArrayList<>();
                    ParseQuery<ParseObject> all = ParseQuery.getQuery("CustomDialog")
                            .whereNotEqualTo("url", null)
                            .whereEqualTo("activo", true)
                            .whereEqualTo("ignoreTag", true);

                    ParseQuery<ParseObject> specific = ParseQuery.getQuery("CustomDialog")
                            .whereNotEqualTo("url", null)
                            .whereEqualTo("activo", true)
                            .whereEqualTo("ignoreTag", false);

                    specific.whereMatchesQuery("packageTags",
                            ParseQuery.getQuery("Tags")
                                    .whereContainedIn("tag", Arrays.asList(AdHelper
                                            .getRegister(context).tags())));

                    conditions.add(all);
                    conditions.add(specific);

                    ParseQuery<ParseObject> queryOr = ParseQuery.or(conditions);

                    queryOr.getFirstInBackground(QueryCallback.create(this));
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    // Builds the custom dialog and shows it when its update time differs from the accepted one
    static void showDialog(InitPredesIdentity identity, ParseObject object, ParseException e) {
        // A query error or no matching row shows nothing.
        if (e == null && object != null) {
            DialogData dialog = new DialogData(object.getString("title"), object.getString("message"),
                    object.getString("positive"), object.getString("negative"), object.getString("url"));
            // The update time works as the dialog version: the positive button stores it as
            // dialogUpdatedAt, so an accepted row is not shown again until its server copy
            // changes.
            long updatedAt = object.getUpdatedAt().getTime();
            DialogBuilder builder = new DialogBuilder();
            builder.context = identity.context;
            builder.title = dialog.title;
            builder.message = dialog.message;
            builder.positiveText = dialog.positive;
            builder.negativeText = dialog.negative;
            builder.listener = new InitPredesDialogListener(identity, dialog, updatedAt);
            builder.preferences = PreferenceManager.getDefaultSharedPreferences(builder.context);
            boolean newVersion = builder.preferences.getLong("dialogUpdatedAt", 0L) != updatedAt;
            // The alert is built when alwaysShow is set, the flag has not been stored or the dialog
            // version is new, since the flag is cleared below for a new version.
            if (builder.alwaysShow || !builder.preferences.getBoolean("dialogInitThisApp", false) || newVersion) {
                // The alert cannot be cancelled, so the user must press a button; an empty title
                // or message is left out rather than shown blank.
                builder.alertBuilder = new AlertDialog.Builder(builder.context).setCancelable(false);
                if (builder.title != null && !builder.title.isEmpty()) {
                    builder.alertBuilder.setTitle(builder.title);
                }
                if (builder.message != null && !builder.message.isEmpty()) {
                    builder.alertBuilder.setMessage(builder.message);
                }
                builder.alertBuilder.setPositiveButton(builder.positiveText, PositiveButtonListener.create(builder));
                builder.alertBuilder.setNegativeButton(builder.negativeText, NegativeButtonListener.create(builder));
            }
            // Whether the alert is shown depends only on newVersion, so a builder made because of
            // alwaysShow or the unset flag stays hidden when the version matches. Each step has
            // its own catch, so a failed preference write still lets the alert show.
            if (newVersion) {
                try {
                    try {
                        if (builder.preferences != null) {
                            builder.preferences.edit().remove("dialogInitThisApp").commit();
                        }
                    } catch (Exception e1) {
                        if (LogUtils.getInstance().getListener() != null) {
                            LogUtils.getInstance().getListener().onLog(e1);
                        }
                    }
                    try {
                        if (builder.alertBuilder != null) {
                            builder.alertBuilder.show();
                        }
                    } catch (Exception e1) {
                        if (LogUtils.getInstance().getListener() != null) {
                            LogUtils.getInstance().getListener().onLog(e1);
                        }
                    }
                } catch (Exception e1) {
                    Logger.e("No se pudo mostrar el dialogo");
                }
            }
        }
    }
}
