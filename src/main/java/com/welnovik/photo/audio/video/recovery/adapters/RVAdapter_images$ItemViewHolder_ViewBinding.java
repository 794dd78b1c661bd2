/*
 * Copies the image tile's three views from the inflated layout into the fields of a
 * RVAdapter_images.ItemViewHolder, and nulls them on unbind. Only one unbind per binder succeeds.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnovik.photo.audio.video.recovery.R;

public class RVAdapter_images$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  private RVAdapter_images.ItemViewHolder target;

  @UiThread
  public RVAdapter_images$ItemViewHolder_ViewBinding(RVAdapter_images.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_franjaMin = Utils.findRequiredViewAsType(source, R.id.iv_franjaMin, "field 'iv_franjaMin'", ImageView.class);
    target.ly_check = Utils.findRequiredViewAsType(source, R.id.ly_check, "field 'ly_check'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapter_images.ItemViewHolder target = this.target;
    // Rejects a repeated unbind instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_franjaMin = null;
    target.ly_check = null;
  }
}
