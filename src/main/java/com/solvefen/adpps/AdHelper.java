/*
 * Ties the ad library to the host app and offers static helpers. The constructor reads the
 * @Register annotation on the application class and instantiates the class it names. When that
 * object is an AdConfig, it builds an AdLoader, and getIdentities then turns a loaded AdResponse
 * into a sorted list of AdIdentity values. The static methods open store, search or web intents,
 * check connectivity and keep values in the "startapp_prefs_file" preferences, where "failedSync"
 * is shared with AdLoadSubscriber and SyncFailCallback. They also choose indexes by priority or by
 * weighted random draw. Failures are logged and become null, false, empty or placeholder results
 * rather than exceptions.
 */
package com.solvefen.adpps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.config.AdConfig;
import com.solvefen.adpps.config.AdKeyProvider;
import com.solvefen.adpps.config.FacebookPlacements;
import com.solvefen.adpps.config.StartAppKeys;
import com.solvefen.adpps.event.Register;
import com.solvefen.adpps.external.ExtCodes;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class AdHelper {
    @Nullable
    static AdHelper instance;
    Context context;
    LinearLayout layout;
    @Nullable
    AdLoader loader;
    /**
     * Holds the identity list of the last response given to getIdentities; it is the response's
     * own list, not a copy.
     */
    private List<IdentityProvider> apps;

    AdHelper(@NonNull Context context) {
        this.context = context;
        this.layout = new LinearLayout(context);
        this.apps = new ArrayList<>();

        // Any exception from the provider lookup is logged rather than thrown. For example,
        // getRegister returns null when the application class has no @Register annotation, and the
        // NullPointerException this causes in instantiateProvider lands in this catch, leaving
        // loader null.
        try {
            AdConfig adconfig = findAdConfig(context);
            // The loader stays null when the application registers no AdConfig provider.
            if (adconfig != null) {
                loader = new AdLoader(adconfig);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    /**
     * Emits exactly one list: the identities created by each provider in sorted order, skipping
     * providers whose createIdentity returns null. A null response, a null or empty identity list,
     * or any exception (logged) yields an empty list instead, so subscribers get no error from
     * this method.
     */
    final Observable<List<AdIdentity>> getIdentities(AdResponse response) {
        try {
            if (response != null) {
                this.apps = response.identities;
                if (this.apps != null && !this.apps.isEmpty()) {
                    // Sorting uses IdentityProvider's natural order and changes the response's own list
                    // in place.
                    Collections.sort(this.apps);
                    List<AdIdentity> identities = new ArrayList<>();

                    for (IdentityProvider app : this.apps) {
                        AdIdentity identity = app.createIdentity();
                        if (identity != null) {
                            identities.add(identity);
                        }
                    }

                    return Observable.just(identities);
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return Observable.just(new ArrayList<>());
    }

    @Nullable
    public static AdConfigModel loadExtSettings(Context context) {
        AdConfigModel model = null;
        try (InputStream is = context.getAssets().open("extSettings")) {
            String raw_data;
            if ((raw_data = IOUtils.toString(is, Charset.forName("UTF-8"))) != null) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                model = gson.fromJson(raw_data, AdConfigModel.class);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return model;
    }

    @Nullable
    public static AdConfig findAdConfig(Context context) {
        Object obj = instantiateProvider(context);
        return obj instanceof AdConfig ? (AdConfig) obj : null;
    }

    @Nullable
    public static StartAppKeys findStartAppKeys(Context context) {
        Object obj = instantiateProvider(context);
        return obj instanceof StartAppKeys ? (StartAppKeys) obj : null;
    }

    @Nullable
    public static AdKeyProvider findAdKeyProvider(Context context) {
        Object obj = instantiateProvider(context);
        return obj instanceof AdKeyProvider ? (AdKeyProvider) obj : null;
    }

    @Nullable
    public static FacebookPlacements findFacebookPlacements(Context context) {
        Object obj = instantiateProvider(context);
        return obj instanceof FacebookPlacements ? (FacebookPlacements) obj : null;
    }

    /**
     * ExtCodes is built with the Context, while every other registered class needs an accessible
     * no-argument constructor for newInstance. Instantiation or access failures are logged and a
     * plain Object is returned, which no find method accepts, so callers see null instead of an
     * exception.
     */
    public static Object instantiateProvider(Context context) {
        Class clazz = getRegister(context).clazz();
        try {
            return clazz == ExtCodes.class ? new ExtCodes(context) : clazz.newInstance();
        } catch (InstantiationException e1) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e1);
            }
        } catch (IllegalAccessException e1) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e1);
            }
        }
        return new Object();
    }

    public static Register getRegister(Context context) {
        return context.getApplicationContext().getClass().getAnnotation(Register.class);
    }

    /**
     * Uses getPackageInfo as an existence check, where NameNotFoundException means the package is
     * not installed. The GET_ACTIVITIES detail is fetched but never read.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the Play Store details page for packageName and returns true only when an activity
     * from com.android.vending or com.google.market was found and started. The intent is pinned to
     * that component so no chooser appears, and FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-Activity context such as the application. Null or empty input, no matching store, or any
     * logged exception returns false.
     */
    public static boolean openPlayStoreDetails(Context context, String packageName) {
        try {
            if (context != null && packageName != null && !packageName.isEmpty()) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfo != null && !resInfo.isEmpty()) {

                    for (ResolveInfo ri : resInfo) {
                        ActivityInfo inf;
                        // The first matching handler wins and handlers from other packages are
                        // skipped; if none match, the method returns false after the loop.
                        if ((inf = ri.activityInfo).applicationInfo.packageName.equals("com.android.vending") || inf.applicationInfo.packageName.equals("com.google.market")) {
                            ComponentName cn = new ComponentName(inf.applicationInfo.packageName, inf.name);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(cn);
                            context.startActivity(intent);
                            return true;
                        }
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            Logger.e("No ha podido abrir GP");
        }
        return false;
    }

    /**
     * Same flow as openPlayStoreDetails, but the market URI is a search for packageName, so the
     * store shows search results instead of one app page.
     */
    public static boolean openPlayStoreSearch(Context context, String packageName) {
        try {
            if (context != null && packageName != null && !packageName.isEmpty()) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + packageName));
                List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfo != null && !resInfo.isEmpty()) {

                    for (ResolveInfo ri : resInfo) {
                        ActivityInfo inf;
                        if ((inf = ri.activityInfo).applicationInfo.packageName.equals("com.android.vending") || inf.applicationInfo.packageName.equals("com.google.market")) {
                            ComponentName cn = new ComponentName(inf.applicationInfo.packageName, inf.name);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setComponent(cn);
                            context.startActivity(intent);
                            return true;
                        }
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            Logger.e("No ha podido abrir GP");
        }
        return false;
    }

    /**
     * Opens url in the default ACTION_VIEW handler. When resolution lands on the system resolver
     * (package "android", returned when there is no single default), the Play Store or
     * com.android.browser, the intent goes to com.android.chrome with Custom Tabs extras instead.
     * If that package is missing, nothing opens. Nothing is returned, so callers cannot tell
     * whether an activity started, and exceptions are only logged.
     */
    public static void openUrl(Context context, String url) {
        try {
            if (context != null && url != null && !url.isEmpty()) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResolveInfo resInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resInfo != null) {
                    String packageName = resInfo.activityInfo.packageName;
                    if (packageName != null && (packageName.equals("android") || packageName.equals("com.android.vending") || packageName.equals("com.android.browser"))) {
                        if (isPackageInstalled("com.android.chrome", context)) {
                            intent.setPackage("com.android.chrome");
                            intent.putExtra("android.support.customtabs.extra.SESSION", context.getPackageName());
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            context.startActivity(intent);
                        }
                    } else {
                        // Pinning the intent to the resolved package starts that same app
                        // directly.
                        intent.setPackage(packageName);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("No ha podido abrir url");
        }
    }

    public static boolean open9Apps(Context context, String packageName) {
        if (context != null) {
            try {
                // packageName is not checked for null or empty here, unlike the Play Store
                // helpers.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("nineapps://download?id=" + packageName));
                List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfo != null && !resInfo.isEmpty()) {
                    Iterator iterator = resInfo.iterator();

                    ResolveInfo ri;
                    ActivityInfo inf;
                    // Advances through the handlers until one belongs to com.mobile.indiapp;
                    // running out returns false from inside the loop.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        ri = (ResolveInfo) iterator.next();
                    } while (!(inf = ri.activityInfo).applicationInfo.packageName.equals("com.mobile.indiapp"));

                    ComponentName cn = new ComponentName(inf.applicationInfo.packageName, inf.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(cn);
                    context.startActivity(intent);

                    return true;
                }
            } catch (Exception e) {
                Logger.e("No ha podido abrir 9apps");
            }
        }
        return false;
    }

    /**
     * True only when an active network exists and reports connected; a null context gives false.
     * getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnected());
        }
        return false;
    }

    /**
     * Stores value under key in the private "startapp_prefs_file" preferences, choosing the typed
     * setter from the value's runtime class. Any other type, including null, writes nothing, yet
     * commit still runs. commit writes synchronously on the calling thread, and its success result
     * is ignored.
     */
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences pref = context.getSharedPreferences("startapp_prefs_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        }

        editor.commit();
    }

    /**
     * Reads key with the getter that matches type, falling back to null, -1, false, -1L or -1.0f
     * when the key is absent. The type must match what savePreference stored, because a mismatched
     * getter throws ClassCastException. For example, "failedSync" is read as Boolean and defaults
     * to false. An unsupported type returns a new Object, which a caller's cast to a wrapper type
     * rejects with ClassCastException.
     */
    public static Object loadPreference(Context context, String key, Class type) {
        SharedPreferences pref = context.getSharedPreferences("startapp_prefs_file", Context.MODE_PRIVATE);
        if (type == String.class) {
            return pref.getString(key, null);
        } else if (type == Integer.class) {
            return pref.getInt(key, -1);
        } else if (type == Boolean.class) {
            return pref.getBoolean(key, false);
        } else if (type == Long.class) {
            return pref.getLong(key, -1);
        } else if (type == Float.class) {
            return pref.getFloat(key, -1.0f);
        }

        return new Object();
    }

    // Positions of the first nPicks priorities, ranked from the lowest priority value up.
    public static int[] sortByPriority(final List<Integer> priorities, int nPicks) {
        // Sorts the positions 0 to size-1 by the priority at each one, leaving the priorities
        // themselves unchanged. Collections.sort is stable, so equal priorities keep list order.
        // For example, priorities [5,1,3] with nPicks 2 give [1,2]. An nPicks larger than the list
        // throws IndexOutOfBoundsException, and nPicks 0 returns an empty array.
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < priorities.size(); i++) {
            positions.add(i);
        }
        Collections.sort(positions, (a, b) -> Integer.compare(priorities.get(a), priorities.get(b)));
        int[] sorted = new int[nPicks];
        for (int i = 0; i < nPicks; i++) {
            sorted[i] = positions.get(i);
        }
        return sorted;
    }

    // Picks nPicks indexes of wheight at random, each index weighted by its entry.
    public static int[] pickRandomIndexes(List<Integer> wheight, int nPicks) {
        // Draws are with replacement: each ticket from 1 to sum belongs to the index whose running
        // weight first reaches it, and different tickets can map to the same index. nPicks 0
        // returns an empty array, and a negative nPicks throws NegativeArraySizeException at this
        // allocation.
        int[] selected = new int[nPicks];
        int sum, i, l, select, unpickedWheight;

        if (nPicks > 0) {

            sum = 0;
            for (int w : wheight) {
                sum += w;
            }

            List<Integer> selection = new ArrayList<>(nPicks);

            i = 1;
            // Fills selection with 1..sum, wrapping around until there are at least nPicks tickets,
            // so the first nPicks after the shuffle are weighted draws. For example, weights [2,1]
            // with nPicks 4 give [1,2,3,1]. If sum is 0 or less, selection stays empty and get(0)
            // throws.
            while (selection.size() < Math.max(nPicks, sum) && i <= sum) { // create distribution for selecting
                selection.add(i++);

                if (i > sum && selection.size() != nPicks) {
                    i = 1;
                }

            }

            Collections.shuffle(selection); // shuffle
            select = 0;
            l = 0;
            int[] selectedWeigh = new int[nPicks];
            // Each pick uses the ticket at its own position in the shuffled list, so the first
            // nPicks tickets decide the result.
            int rand = selection.get(select);

            i = 0;
            // Walks the weights from index 0 for every pick, adding each one to that pick's
            // running total until the ticket fits. For example, with weights [2,1] and ticket 3
            // the totals are 2 then 3, so index 1 is picked; ticket 1 or 2 picks index 0.
            while (i < selected.length) {
                unpickedWheight = wheight.get(l);
                l++;
                selectedWeigh[i] += unpickedWheight;
                if (rand <= selectedWeigh[i]) {
                    selected[i] = l - 1;
                    i++;
                    if (i < selected.length) {
                        rand = selection.get(i);
                        // Resetting l to 0 lets the next pick scan all weights again, which is how
                        // the same index can be picked twice.
                        l = 0;
                    }
                }
            }

        }

        return selected;
    }
}
