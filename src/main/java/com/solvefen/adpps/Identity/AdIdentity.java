/*
 * Base type for one ad source. Subclasses load asynchronously through an Observable that emits the
 * loaded identity, then either show it or build a view for it. Context and callback are public
 * nullable fields that callers set directly.
 */
package com.solvefen.adpps.Identity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.annotation.KeepName;

import io.reactivex.Observable;

@KeepName
public abstract class AdIdentity {

    @Nullable
    public Context context;

    @Nullable
    public LoadListener callback;

    /**
     * Starts false for every instance, and subclasses keep the load state in it.
     */
    protected boolean loaded = false;

    public String name = "";

    public abstract Observable<AdIdentity> load(
            @Nullable
                    Context context);

    @KeepName
    public abstract void show();

    @Nullable
    public abstract Observable<View> createView(
            @Nullable
                    Context context);

    public final String getName() {
        return this.name;
    }
}
