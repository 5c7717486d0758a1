/*
 * Hooks the help dialog's iv_back view to onBackPressed through a debouncing click listener. The
 * view is kept in backView so unbind can remove the listener again.
 */
package com.miralio.project.girlchat.game;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.miralio.project.girlchat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GameHelpDialog_ViewBinding implements Unbinder {
  public GameHelpDialog target;

  public View backView;

  @UiThread
  public GameHelpDialog_ViewBinding(GameHelpDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target marks the binding as live. A second unbind finds it null and throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
