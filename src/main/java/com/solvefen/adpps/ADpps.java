package com.solvefen.adpps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.Identity.ActivityAdListener;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app calls: banners, the interstitial on going back and its preloading.
 */
public class ADpps {
    /**
     * The screen in front, told of ad events.
     */
    @Nullable
    public static ActivityAdListener currentActivity;
    /**
     * Run by ActivityADpps when an ad reports it was closed. While it is null, a close runs
     * nothing.
     */
    @Nullable
    public static Callback closeCallback;
    /**
     * Backs since the last cleanCounter; the interstitial shows on the first of them.
     */
    static int backCount;

    /**
     * Called once for each close that reaches the screen in front.
     */
    public interface Callback {
        void onComplete();
    }

    /**
     * Opens target in place of activity, then shows the loaded interstitial when it is due.
     */
    public static void onBackActivity(Activity activity, Class<?> target, @Nullable Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Zero for both animations swaps the screens without a transition.
        activity.overridePendingTransition(0, 0);
        activity.finish();

        AdMediator loader = AdMediator.getInstance(activity);
        // Post-increment means only the first back after cleanCounter can show an ad. The count
        // rises even when nothing is loaded, so an ad that arrives later waits for the next
        // cleanCounter.
        if (backCount++ == 0 && loader.currentIdentity != null) {
            AdIdentity identity = loader.currentIdentity;
            // Cleared before show so that no later back can show the same identity again.
            loader.currentIdentity = null;
            identity.show();
            // Clears loading and position before the next preload starts.
            loader.reset();
            preLoad(activity);
        }
    }

    /**
     * Makes the next back eligible to show the interstitial again.
     */
    public static void cleanCounter(Context context) {
        backCount = 0;
    }

    /**
     * Loads the next interstitial through the mediation when an ad config is registered.
     */
    public static void preLoad(final Context context) {
        // Errors only reach the log listener and never reach the caller.
        Single.just(context)
                .filter(ContextNonNullPredicate.getInstance())
                .flatMap(ConfigFilter.getInstance())
                .subscribe(config -> AdMediator.getInstance(context).load(), error -> log((Throwable) error));
    }

    /**
     * Fills layout with the banner of the first identity, in priority order, that gives a view.
     * The subscription lives in a fragment of the activity, so it ends with it.
     */
    public static void banner(final Activity activity, final LinearLayout layout) {
        // Created once from the application context, so a later activity does not replace it.
        if (AdHelper.instance == null) {
            AdHelper.instance = new AdHelper(activity.getApplicationContext());
        }
        final AdHelper helper = AdHelper.instance;
        // Without a loader the layout is left as it was.
        if (helper.loader == null) {
            return;
        }
        DisposableFragment fragment = new DisposableFragment();
        fragment.activity = activity;
        fragment.subscription = helper.loader.loadAds(activity)
                .concatMap(helper::getIdentities)
                .concatMap(identities -> {
                    List<Observable<View>> views = new ArrayList<>();
                    for (AdIdentity identity : identities) {
                        Observable<View> view = identity.createView(activity);
                        // Identities without a banner return null and are skipped.
                        if (view != null) {
                            views.add(view);
                        }
                    }
                    // concat subscribes to each identity in turn. A later one starts only after
                    // the previous one completes without a view, and take(1) ends the chain at the
                    // first view.
                    return Observable.concat(views);
                })
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view -> {
                    // Replaces whatever the layout holds rather than stacking banners.
                    layout.removeAllViews();
                    layout.addView(view);
                }, ADpps::log);
        // Allowing state loss keeps the commit from throwing when called after the activity saved
        // its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "banner").commitAllowingStateLoss();
    }

    /**
     * When no listener is set, the error is dropped.
     */
    private static void log(Throwable e) {
        if (LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(e);
        }
    }
}
