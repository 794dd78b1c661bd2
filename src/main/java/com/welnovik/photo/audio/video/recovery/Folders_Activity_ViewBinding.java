/*
 * Connects Folders_Activity to its layout. The constructor looks up each required view, stores it
 * in the activity's field and routes clicks on iv_sup to doSup; unbind reverses this. A missing or
 * wrongly typed view fails at bind time, and unbind can run only once.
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

public class Folders_Activity_ViewBinding implements Unbinder {
  private Folders_Activity target;

  private View ivSupView;

  @UiThread
  public Folders_Activity_ViewBinding(Folders_Activity target) {
    // Without an explicit source view, lookups start from the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Folders_Activity_ViewBinding(final Folders_Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sup, "field 'iv_sup' and method 'doSup'");
    target.iv_sup = Utils.castView(view, R.id.iv_sup, "field 'iv_sup'", ImageView.class);
    // Kept so that unbind can remove the click listener after the activity's field has been
    // cleared.
    ivSupView = view;
    // The debouncing listener ignores further clicks until the main thread has run its reset, so a
    // double tap does not run doSup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doSup(clickedView);
      }
    });
    target.ly_franja = Utils.findRequiredViewAsType(source, R.id.ly_franja, "field 'ly_franja'", LinearLayout.class);
    target.ly_emer = Utils.findRequiredViewAsType(source, R.id.ly_emer, "field 'ly_emer'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Folders_Activity target = this.target;
    // A second call throws rather than doing nothing, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sup = null;
    target.ly_franja = null;
    target.ly_emer = null;
    target.tv_title = null;
    target.rv_images = null;

    ivSupView.setOnClickListener(null);
    ivSupView = null;
  }
}
