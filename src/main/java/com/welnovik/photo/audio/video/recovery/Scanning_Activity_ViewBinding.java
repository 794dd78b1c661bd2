/*
 * Binds Scanning_Activity's iv_anim field to its view in the layout and clears the field again on
 * unbind, which throws if called a second time.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Scanning_Activity_ViewBinding implements Unbinder {
  private Scanning_Activity target;

  @UiThread
  public Scanning_Activity_ViewBinding(Scanning_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Scanning_Activity_ViewBinding(Scanning_Activity target, View source) {
    this.target = target;

    // Throws if the layout has no iv_anim view or if that view is not an ImageView.
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Scanning_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_anim = null;
  }
}
