/*
 * Promotes another app. It locks the screen to portrait and shows a progress bar, then builds and
 * runs a query for a promoted app on an io thread and shows a yes/no dialog on the main thread.
 * Yes opens the store page. No, back, cancel, a timeout or an error all go through hideAndFinish.
 * The static methods are the entry points used by the small listener and consumer classes wired
 * into the chain and the dialog.
 */
package com.solvefen.adpps.promotedialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.DismissClickListener;
import com.solvefen.adpps.FinishRunnable;
import com.solvefen.adpps.PromoteApp;
import com.solvefen.adpps.PromoteCancelListener;
import com.solvefen.adpps.PromoteContextMapper;
import com.solvefen.adpps.PromoteDialogConsumer;
import com.solvefen.adpps.PromoteErrorConsumer;
import com.solvefen.adpps.PromoteFetchMapper;
import com.solvefen.adpps.PromoteQueryMapper;
import com.solvefen.adpps.R;
import com.solvefen.adpps.StoreClickListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PromoteActivity extends AppCompatActivity {

    /**
     * The orientation requested before this activity forced portrait, restored by hideAndFinish.
     */
    int savedOrientation;
    /**
     * Set once the store has been opened, so that returning to this activity triggers the delayed
     * finish in onResume.
     */
    boolean launchedStore;
    ProgressBar progressBar;
    CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_promote);

        launchedStore = false;
        disposables = new CompositeDisposable();
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        savedOrientation = getRequestedOrientation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The five-second timeout covers the context and query mapping steps above it, while the
        // fetch in flatMap runs after it. Work runs on the io scheduler, and the result or error
        // is delivered on the main thread, where the consumers can touch views.
        disposables.add(Single.just(this).map(PromoteContextMapper.create(this)).map(PromoteQueryMapper.create()).timeout(5, TimeUnit.SECONDS)
                .flatMap(PromoteFetchMapper.create()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PromoteDialogConsumer.create(this), PromoteErrorConsumer.create(this)));
    }

    public static void onLoadTimeout(PromoteActivity activity) throws Exception {
        activity.hideAndFinish();
    }

    public static void openStore(PromoteActivity activity, PromoteApp promo) {
        activity.launchedStore = true;
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(String.format("market://details?id=%s", promo.packageName))));
        } catch (ActivityNotFoundException ignored) {
            // No store app installed, fall back to the web page
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                    String.format("https://play.google.com/store/apps/details?id=%s", promo.packageName))));
        }
    }

    public static void onLoadError(PromoteActivity activity) {
        activity.hideAndFinish();
    }

    public static void finishLoading(PromoteActivity activity) {
        activity.hideAndFinish();
    }

    /**
     * Shared exit path: hides the progress bar, restores the saved orientation, starts preloading
     * and finishes. Each call runs preLoad again.
     */
    private void hideAndFinish() {
        progressBar.setVisibility(View.GONE);
        setRequestedOrientation(savedOrientation);
        ADpps.preLoad(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the store closes the promotion shortly after
        if (launchedStore) {
            // Finishing is posted 250 ms later through FinishRunnable instead of happening
            // immediately.
            new Handler().postDelayed(FinishRunnable.create(this), 250);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a query still in flight, so its consumers do not touch a destroyed
        // activity.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the promotion the same way the dialog's no button or an error does.
        hideAndFinish();
    }

    public static void showPromoDialog(PromoteActivity activity, PromoteApp promo) {
        activity.progressBar.setVisibility(View.GONE);
        // Not cancelable, so the dialog is left through its buttons. The message is the dialogText
        // string, then a space, then promo.name.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dialogTitle))
                .setMessage(String.format("%s %s", activity.getString(R.string.dialogText), promo.name))
                .setCancelable(false)
                .setPositiveButton(activity.getString(android.R.string.yes), StoreClickListener.create(activity, promo))
                .setNegativeButton(activity.getString(android.R.string.no), DismissClickListener.create(activity))
                .setOnCancelListener(PromoteCancelListener.create(activity))
                .show();
    }

    public static void onCancel(PromoteActivity activity) {
        activity.hideAndFinish();
    }
}
