/*
 * Binds Photos_Activity's views and click handlers. The second constructor looks up each id in the
 * given root view and assigns the typed views to the activity's fields. It also connects iv_sup,
 * iv_delete and iv_restore to doSup, doDeleteFiles and doRestoreFiles through debouncing
 * listeners. unbind reverses all of this and may be called only once.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Photos_Activity_ViewBinding implements Unbinder {
  private Photos_Activity target;

  /**
   * These fields keep the three clickable views so unbind can detach their listeners.
   */
  private View view2131624137;

  private View view2131624141;

  private View view2131624142;

  @UiThread
  public Photos_Activity_ViewBinding(Photos_Activity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Photos_Activity_ViewBinding(final Photos_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id; the description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_sup, "field 'iv_sup' and method 'doSup'");
    target.iv_sup = Utils.castView(view, R.id.iv_sup, "field 'iv_sup'", ImageView.class);
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSup(p0);
      }
    });
    target.ly_franja = Utils.findRequiredViewAsType(source, R.id.ly_franja, "field 'ly_franja'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    target.ly_emer = Utils.findRequiredViewAsType(source, R.id.ly_emer, "field 'ly_emer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'doDeleteFiles'");
    view2131624141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDeleteFiles(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_restore, "method 'doRestoreFiles'");
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRestoreFiles(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Photos_Activity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sup = null;
    target.ly_franja = null;
    target.tv_title = null;
    target.rv_images = null;
    target.ly_emer = null;

    // Removing the listeners stops the views from holding handlers that call into the activity.
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624141.setOnClickListener(null);
    view2131624141 = null;
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
  }
}
