/*
 * Copies the audio row's four views from the inflated layout into the fields of a
 * RVAdapter_audios.ItemViewHolder, and clears them again on unbind. The constructor fills every
 * field before the adapter reads any of them, and unbind can succeed only once per binder.
 */
package com.welnovik.photo.audio.video.recovery.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnovik.photo.audio.video.recovery.R;

public class RVAdapter_audios$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null so that a second call can be detected.
   */
  private RVAdapter_audios.ItemViewHolder target;

  @UiThread
  public RVAdapter_audios$ItemViewHolder_ViewBinding(RVAdapter_audios.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id, or if the view is not of the
    // requested class.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_franjaMin = Utils.findRequiredViewAsType(source, R.id.iv_franjaMin, "field 'iv_franjaMin'", ImageView.class);
    target.ly_check = Utils.findRequiredViewAsType(source, R.id.ly_check, "field 'ly_check'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapter_audios.ItemViewHolder target = this.target;
    // A second unbind is rejected here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.iv_franjaMin = null;
    target.ly_check = null;
    target.tv_name = null;
  }
}
