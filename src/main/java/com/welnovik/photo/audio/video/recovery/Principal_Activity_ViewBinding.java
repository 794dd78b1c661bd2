/*
 * Connects the iv_start button of Principal_Activity to doStart through a debouncing click
 * listener and keeps the view so unbind can detach it; unbind throws if the bindings were already
 * cleared.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Principal_Activity_ViewBinding implements Unbinder {
  private Principal_Activity target;

  private View view2131624132;

  @UiThread
  public Principal_Activity_ViewBinding(Principal_Activity target) {
    // The decor view serves as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Principal_Activity_ViewBinding(final Principal_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_start, "method 'doStart'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStart(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131624132.setOnClickListener(null);
    view2131624132 = null;
  }
}
