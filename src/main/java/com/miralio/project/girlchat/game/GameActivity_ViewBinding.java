/*
 * Wires GameActivity to its layout. The constructor finds the toolbar, the prize text views and
 * the six cards and stores them in the activity's fields. It attaches click listeners that call
 * pickItem or onHelpClick and loads the two card drawables from the source context. The clickable
 * views are also kept in this binding's own fields so unbind can detach their listeners and drop
 * every reference. The constructor must run with the activity's root view as source before any
 * bound field is read, and unbind may run only once.
 */
package com.miralio.project.girlchat.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.miralio.project.girlchat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GameActivity_ViewBinding implements Unbinder {
  public GameActivity target;

  /**
   * The six card fields and helpView exist only so unbind can remove the listeners set in the
   * constructor.
   */
  public View card1;

  public View card2;

  public View card3;

  public View card4;

  public View card5;

  public View card6;

  public View helpView;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or has another type. The quoted
    // text names the field or method in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_prize_pool_points = Utils.findRequiredViewAsType(source, R.id.tv_prize_pool_points, "field 'tv_prize_pool_points'", TextView.class);
    target.tv_last_winner = Utils.findRequiredViewAsType(source, R.id.tv_last_winner, "field 'tv_last_winner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_1, "method 'pickItem'");
    card1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled. A fast double tap therefore calls pickItem once and opens a single confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so pickItem can match it by identity against iv_card_list.
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_2, "method 'pickItem'");
    card2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_3, "method 'pickItem'");
    card3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_4, "method 'pickItem'");
    card4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_5, "method 'pickItem'");
    card5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_6, "method 'pickItem'");
    card6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
    // The same six ids are looked up again in order from iv_card_1 to iv_card_6, which fixes the
    // list order that the animation indexes 0..5 rely on. listFilteringNull drops null entries,
    // though required lookups never yield one.
    target.iv_card_list = Utils.listFilteringNull(new ImageView[] {Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'iv_card_list'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'iv_card_list'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'iv_card_list'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_card_4, "field 'iv_card_list'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_card_5, "field 'iv_card_list'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_card_6, "field 'iv_card_list'", ImageView.class)});
    Context context = source.getContext();
    target.game_poker = ContextCompat.getDrawable(context, R.drawable.game_poker);
    target.game_poker_light = ContextCompat.getDrawable(context, R.drawable.game_poker_light);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_prize_pool_points = null;
    target.tv_last_winner = null;
    target.iv_card_list = null;

    // Removing the listeners stops the card and help views from holding the activity after
    // unbinding.
    card1.setOnClickListener(null);
    card1 = null;
    card2.setOnClickListener(null);
    card2 = null;
    card3.setOnClickListener(null);
    card3 = null;
    card4.setOnClickListener(null);
    card4 = null;
    card5.setOnClickListener(null);
    card5 = null;
    card6.setOnClickListener(null);
    card6 = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
