/*
 * Copies the thumbnail and strip image views of a restored-file tile into a
 * RVAdapter_restored.ItemViewHolder, and nulls both on unbind. A second unbind throws.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnovik.photo.audio.video.recovery.R;

public class RVAdapter_restored$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as released.
   */
  private RVAdapter_restored.ItemViewHolder target;

  @UiThread
  public RVAdapter_restored$ItemViewHolder_ViewBinding(RVAdapter_restored.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_franjaMin = Utils.findRequiredViewAsType(source, R.id.iv_franjaMin, "field 'iv_franjaMin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapter_restored.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind sees null.
    this.target = null;

    target.iv_img = null;
    target.iv_franjaMin = null;
  }
}
