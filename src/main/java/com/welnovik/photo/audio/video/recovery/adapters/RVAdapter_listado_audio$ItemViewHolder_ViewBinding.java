/*
 * Copies the audio folder row's strip image, count text and name text from the layout into a
 * RVAdapter_listado_audio.ItemViewHolder, and nulls them on unbind. Only the first unbind
 * succeeds.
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

public class RVAdapter_listado_audio$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated call be detected.
   */
  private RVAdapter_listado_audio.ItemViewHolder target;

  @UiThread
  public RVAdapter_listado_audio$ItemViewHolder_ViewBinding(RVAdapter_listado_audio.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different class.
    target.iv_franjaMin = Utils.findRequiredViewAsType(source, R.id.iv_franjaMin, "field 'iv_franjaMin'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAdapter_listado_audio.ItemViewHolder target = this.target;
    // A repeated unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_franjaMin = null;
    target.tv_number = null;
    target.tv_name = null;
  }
}
