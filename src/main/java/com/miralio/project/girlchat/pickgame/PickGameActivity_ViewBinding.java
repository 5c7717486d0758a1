/*
 * Connects PickGameActivity to its layout. It looks up each required view by id, fills the
 * activity's fields, and attaches debounced click listeners that call dismissPickResultView,
 * navigateToWebView and pickItem. It also loads the two animations. unbind reverses the bindings
 * and may run only once per instance.
 */
package com.miralio.project.girlchat.pickgame;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miralio.project.girlchat.R;

public class PickGameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public PickGameActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    public View pickResultView;
    public View oopsView;
    public View item1View;
    public View item2View;
    public View item3View;
    public View item4View;

    @UiThread
    public PickGameActivity_ViewBinding(PickGameActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_chance_num = Utils.findRequiredViewAsType(source, R.id.tv_chance_num, "field 'tv_chance_num'", TextView.class);
        View view;
        // findRequiredView throws if the id is missing from the layout, so every bound view must
        // exist.
        view = Utils.findRequiredView(source, R.id.layout_pick_result, "field 'layout_pick_result' and method 'dismissPickResultView'");
        target.layout_pick_result = view;
        pickResultView = view;
        // A debouncing listener ignores further clicks on any debounced view until it re-enables
        // itself on the next main-loop pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissPickResultView();
            }
        });
        target.layout_prize = Utils.findRequiredView(source, R.id.layout_prize, "field 'layout_prize'");
        target.iv_prize = Utils.findRequiredViewAsType(source, R.id.iv_prize, "field 'iv_prize'", ImageView.class);
        target.tv_prize_title = Utils.findRequiredViewAsType(source, R.id.tv_prize_title, "field 'tv_prize_title'", TextView.class);
        target.tv_prize_content = Utils.findRequiredViewAsType(source, R.id.tv_prize_content, "field 'tv_prize_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_oops, "field 'iv_oops' and method 'navigateToWebView'");
        target.iv_oops = view;
        oopsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToWebView();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_item_1, "method 'pickItem'");
        item1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to ImageView and throws if it is a different
                // type.
                target.pickItem(Utils.castParam(p0, "doClick", 0, "pickItem", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_item_2, "method 'pickItem'");
        item2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickItem(Utils.castParam(p0, "doClick", 0, "pickItem", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_item_3, "method 'pickItem'");
        item3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickItem(Utils.castParam(p0, "doClick", 0, "pickItem", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_item_4, "method 'pickItem'");
        item4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickItem(Utils.castParam(p0, "doClick", 0, "pickItem", 0, ImageView.class));
            }
        });

        // The order matches @BindViews (1, 2, 4, 3), which the activity's index-based timers and
        // parity image choice rely on.
        target.iv_items = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_item_1, "field 'iv_items'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_item_2, "field 'iv_items'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_item_4, "field 'iv_items'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_item_3, "field 'iv_items'", ImageView.class));

        // Animations are loaded from the layout's context; the activity attaches scale_out's
        // listener later, in onCreate.
        Context context = source.getContext();
        target.scale_in = AnimationUtils.loadAnimation(context, R.anim.scale_in);
        target.scale_out = AnimationUtils.loadAnimation(context, R.anim.scale_out);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickGameActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_chance_num = null;
        target.layout_pick_result = null;
        target.layout_prize = null;
        target.iv_prize = null;
        target.tv_prize_title = null;
        target.tv_prize_content = null;
        target.iv_oops = null;
        target.iv_items = null;

        // Detaches each listener before dropping the reference, so the views no longer call back
        // into the activity.
        pickResultView.setOnClickListener(null);
        pickResultView = null;
        oopsView.setOnClickListener(null);
        oopsView = null;
        item1View.setOnClickListener(null);
        item1View = null;
        item2View.setOnClickListener(null);
        item2View = null;
        item3View.setOnClickListener(null);
        item3View = null;
        item4View.setOnClickListener(null);
        item4View = null;
    }
}
