package com.welnovik.photo.audio.video.recovery.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space, in pixels, around every item of a list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side adds up to a full space between neighbours and half at the outer
        // edges. An odd space loses one pixel: 9 gives 4 per side.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
