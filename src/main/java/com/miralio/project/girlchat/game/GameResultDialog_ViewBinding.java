/*
 * Wires GameResultDialog to its view. The constructor finds the result container, the two images
 * and the three texts and stores them in the dialog's fields, and loads scale_in from the source
 * context. unbind clears them again and may run only once.
 */
package com.miralio.project.girlchat.game;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.miralio.project.girlchat.R;

import butterknife.internal.Utils;

public class GameResultDialog_ViewBinding implements Unbinder {
  public GameResultDialog target;

  @UiThread
  public GameResultDialog_ViewBinding(GameResultDialog target, View source) {
    this.target = target;

    target.iv_result_image = Utils.findRequiredViewAsType(source, R.id.iv_result_image, "field 'iv_result_image'", ImageView.class);
    target.iv_light_background = Utils.findRequiredViewAsType(source, R.id.iv_light_background, "field 'iv_light_background'", ImageView.class);
    target.container_result = Utils.findRequiredView(source, R.id.container_result, "field 'container_result'");
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_point_text = Utils.findRequiredViewAsType(source, R.id.tv_point_text, "field 'tv_point_text'", TextView.class);
    target.tv_congratulation = Utils.findRequiredViewAsType(source, R.id.tv_congratulation, "field 'tv_congratulation'", TextView.class);

    Context context = source.getContext();
    target.scale_in = AnimationUtils.loadAnimation(context, R.anim.scale_in);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameResultDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result_image = null;
    target.iv_light_background = null;
    target.container_result = null;
    target.tv_result = null;
    target.tv_point_text = null;
    target.tv_congratulation = null;
  }
}
