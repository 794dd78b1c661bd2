/*
 * Butter Knife view binding for RestoredPhotos_Activity. The constructor looks up eight views by
 * id in a view tree and stores them in the activity's fields. unbind drops its target reference,
 * then sets those same fields back to null. After the first unbind the target is gone, so a second
 * call throws instead of clearing anything.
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
import butterknife.internal.Utils;

public class RestoredPhotos_Activity_ViewBinding implements Unbinder {
  private RestoredPhotos_Activity target;

  @UiThread
  public RestoredPhotos_Activity_ViewBinding(RestoredPhotos_Activity target) {
    // Uses the window's decor view as the search root, so ButterKnife.bind must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestoredPhotos_Activity_ViewBinding(RestoredPhotos_Activity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from the layout or the view has
    // another type, so a layout change that drops one of these ids fails at bind time.
    target.iv_sup = Utils.findRequiredViewAsType(source, R.id.iv_sup, "field 'iv_sup'", ImageView.class);
    target.ly_franja = Utils.findRequiredViewAsType(source, R.id.ly_franja, "field 'ly_franja'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    target.ly_emer = Utils.findRequiredViewAsType(source, R.id.ly_emer, "field 'ly_emer'", LinearLayout.class);
    target.ly_foto = Utils.findRequiredViewAsType(source, R.id.ly_foto, "field 'ly_foto'", LinearLayout.class);
    target.ly_video = Utils.findRequiredViewAsType(source, R.id.ly_video, "field 'ly_video'", LinearLayout.class);
    target.iv_foto = Utils.findRequiredViewAsType(source, R.id.iv_foto, "field 'iv_foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoredPhotos_Activity target = this.target;
    // target is cleared before the fields, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer refers to these views after unbinding.
    target.iv_sup = null;
    target.ly_franja = null;
    target.tv_title = null;
    target.rv_images = null;
    target.ly_emer = null;
    target.ly_foto = null;
    target.ly_video = null;
    target.iv_foto = null;
  }
}
