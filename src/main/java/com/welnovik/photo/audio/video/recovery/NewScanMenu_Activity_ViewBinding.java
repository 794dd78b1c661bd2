/*
 * Wires the quick, deep and back views of NewScanMenu_Activity to doQuickScan, doDeepScan and
 * doBack through debouncing click listeners. No fields of the activity are set. The views are kept
 * here only so that unbind can detach their listeners, and a second unbind throws.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewScanMenu_Activity_ViewBinding implements Unbinder {
  private NewScanMenu_Activity target;

  private View quickScanView;

  private View deepScanView;

  private View backView;

  @UiThread
  public NewScanMenu_Activity_ViewBinding(NewScanMenu_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewScanMenu_Activity_ViewBinding(final NewScanMenu_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // method in its error message.
    view = Utils.findRequiredView(source, R.id.iv_quick, "method 'doQuickScan'");
    quickScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doQuickScan(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_deep, "method 'doDeepScan'");
    deepScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doDeepScan(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unlike Folders_Activity_ViewBinding, there are no activity fields to clear, only the three
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the activity after unbind, because each
    // listener holds a reference to target.
    quickScanView.setOnClickListener(null);
    quickScanView = null;
    deepScanView.setOnClickListener(null);
    deepScanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
