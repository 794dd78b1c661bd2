/*
 * Connects ScanCompleted_Activity's annotated fields to the views in its layout and sends clicks
 * on iv_see to doSee through a debouncing listener. unbind undoes all of this and may run only
 * once per binding.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanCompleted_Activity_ViewBinding implements Unbinder {
  private ScanCompleted_Activity target;

  private View viewIvSee;

  @UiThread
  public ScanCompleted_Activity_ViewBinding(ScanCompleted_Activity target) {
    // With no explicit root view, lookups search the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCompleted_Activity_ViewBinding(final ScanCompleted_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field involved.
    target.tv_pics = Utils.findRequiredViewAsType(source, R.id.tv_pics, "field 'tv_pics'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'iv_see' and method 'doSee'");
    target.iv_see = Utils.castView(view, R.id.iv_see, "field 'iv_see'", ImageView.class);
    viewIvSee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doSee(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCompleted_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pics = null;
    target.tv_size = null;
    target.iv_see = null;

    // Clearing the listener drops the anonymous listener's reference to target, so the view no
    // longer holds the activity.
    viewIvSee.setOnClickListener(null);
    viewIvSee = null;
  }
}
