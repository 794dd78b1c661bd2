/*
 * Fragment that holds an RxJava subscription and an activity reference, and disposes the
 * subscription when it is destroyed. Because the instance is retained, it survives configuration
 * changes, so disposal happens only on real destruction.
 */
package com.solvefen.adpps;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.disposables.Disposable;

public class DisposableFragment extends Fragment {

    @Nullable
    Activity activity;
    @Nullable
    Disposable subscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        super.onDestroy();
    }
}
