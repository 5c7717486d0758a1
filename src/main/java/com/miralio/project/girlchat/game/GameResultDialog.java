/*
 * Shows the outcome of one game as a frameless dialog fragment. The prize comes in through
 * newInstance as a Parceler-wrapped argument and is unwrapped in onCreate. onViewCreated uses it
 * to choose the image, decide which texts are visible and decide whether a light background is
 * loaded. The result panel scales in, and a tap anywhere on the root dismisses the dialog. Views
 * and the animation are bound in onViewCreated and released in onDestroyView.
 */
package com.miralio.project.girlchat.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.GameResult;

import app.shared.core.base.GlideApp;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.parceler.Parcels;

public class GameResultDialog extends DialogFragment {

    /**
     * Key of the arguments Bundle entry that holds the wrapped prize.
     */
    private static final String ARG_PRIZE = "arg_prize";

    @BindView(R.id.iv_result_image)
    public ImageView iv_result_image;

    @BindView(R.id.iv_light_background)
    public ImageView iv_light_background;

    @BindView(R.id.container_result)
    public View container_result;

    @BindView(R.id.tv_result)
    public TextView tv_result;

    @BindView(R.id.tv_point_text)
    public TextView tv_point_text;

    @BindView(R.id.tv_congratulation)
    public TextView tv_congratulation;

    @BindAnim(R.anim.scale_in)
    public Animation scale_in;

    public Unbinder unbinder;

    /**
     * Set in onCreate from the arguments and read in onViewCreated; null before onCreate.
     */
    public GameResult.Prize prize;

    public static GameResultDialog newInstance(GameResult.Prize prize) {
        Bundle arguments = new Bundle();
        // Keeping the prize in the arguments rather than only in a field lets it be restored when
        // the system recreates the fragment.
        arguments.putParcelable(ARG_PRIZE, Parcels.wrap(prize));
        GameResultDialog fragment = new GameResultDialog();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.GameResultDialog);
        // getArguments is non-null only when the fragment was built through newInstance, so
        // creating it any other way fails here.
        prize = Parcels.unwrap(getArguments().getParcelable(ARG_PRIZE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_result_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // A click on the root dismisses the dialog, which triggers GameActivity's dismiss listener
        // and restarts the card animation.
        view.setOnClickListener(this::onRootClick);
        container_result.startAnimation(scale_in);

        tv_result.setText(prize.getPrizeName());
        // The prize id picks the layout by exact string match. The first id hides the point and
        // congratulation texts. The next three show those texts with the pool image and the light
        // background. Every other id shows them with the win-points image.
        switch (prize.getPrizeId()) {
            case "201904010010007":
                iv_result_image.setImageResource(R.drawable.game_no_points);
                tv_point_text.setVisibility(View.GONE);
                tv_congratulation.setVisibility(View.GONE);
                break;
            case "201904010010008":
            case "201904010010009":
            case "201904010010010":
                iv_result_image.setImageResource(R.drawable.game_pool_prize);
                tv_point_text.setVisibility(View.VISIBLE);
                tv_congratulation.setVisibility(View.VISIBLE);
                GlideApp.with(this)
                        .load(R.drawable.game_light)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(iv_light_background);
                break;
            default:
                iv_result_image.setImageResource(R.drawable.game_win_points);
                tv_point_text.setVisibility(View.VISIBLE);
                tv_congratulation.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and animation when the view is destroyed. Unbinding the same
        // binding twice throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    private void onRootClick(View v) {
        // Dismissing the dialog itself queues GameActivity's dismiss listener, which
        // DialogFragment.dismiss() clears before it removes this fragment.
        getDialog().dismiss();
        dismiss();
    }
}
