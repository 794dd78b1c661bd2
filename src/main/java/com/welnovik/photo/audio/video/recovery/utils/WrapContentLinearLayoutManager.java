package com.welnovik.photo.audio.video.recovery.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the lists, one or more columns.
 */
public class WrapContentLinearLayoutManager extends GridLayoutManager {
    /**
     * Passes every argument straight to GridLayoutManager. spanCount sets the number of columns.
     */
    public WrapContentLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
