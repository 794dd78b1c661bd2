/*
 * Looks up iv_anim in the given root (the window's decor view by default) and assigns it to
 * Recovering_Activity; unbind clears that field and throws if the bindings were already cleared.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Recovering_Activity_ViewBinding implements Unbinder {
  private Recovering_Activity target;

  @UiThread
  public Recovering_Activity_ViewBinding(Recovering_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Recovering_Activity_ViewBinding(Recovering_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not an ImageView.
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Recovering_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_anim = null;
  }
}
