/*
 * Butter Knife view binding for Reproductor_Activity. The constructor looks up ly_franja and
 * ly_emer in a view tree and stores them in the activity's fields, and unbind clears them. A
 * binding can be unbound only once, because the target reference is dropped first.
 */
package com.welnovik.photo.audio.video.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Reproductor_Activity_ViewBinding implements Unbinder {
  private Reproductor_Activity target;

  @UiThread
  public Reproductor_Activity_ViewBinding(Reproductor_Activity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Reproductor_Activity_ViewBinding(Reproductor_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.ly_franja = Utils.findRequiredViewAsType(source, R.id.ly_franja, "field 'ly_franja'", LinearLayout.class);
    target.ly_emer = Utils.findRequiredViewAsType(source, R.id.ly_emer, "field 'ly_emer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Reproductor_Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_franja = null;
    target.ly_emer = null;
  }
}
