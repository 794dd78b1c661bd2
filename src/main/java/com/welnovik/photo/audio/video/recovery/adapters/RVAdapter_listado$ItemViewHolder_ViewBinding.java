/*
 * Copies the folder tile's thumbnail, strip image and count text from the layout into a
 * RVAdapter_listado.ItemViewHolder, and releases them on unbind. unbind may succeed only once.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnovik.photo.audio.video.recovery.R;

public class RVAdapter_listado$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is how a repeated unbind is detected.
   */
  private RVAdapter_listado.ItemViewHolder target;

  @UiThread
  public RVAdapter_listado$ItemViewHolder_ViewBinding(RVAdapter_listado.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or when the view is of another class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_franjaMin = Utils.findRequiredViewAsType(source, R.id.iv_franjaMin, "field 'iv_franjaMin'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapter_listado.ItemViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_franjaMin = null;
    target.tv_number = null;
  }
}
