/*
 * Runs a card-picking game: a 300 ms timer lights six card images in turn until the player taps
 * one. The player confirms the pick in a dialog, and then GameViewModel plays. The view model
 * pushes the jackpot pool, the game result, not-enough-points and game-closed events, and toast
 * messages through LiveData, and each becomes a view update or a dialog. The timer in
 * timerDisposable, confirmDialog and resultDialog are shared state. The animation is restarted or
 * the cards reset only while neither dialog is showing, so a picked card stays lit behind its
 * dialog.
 */
package com.miralio.project.girlchat.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.GameJackpotPool;
import com.miralio.project.girlchat.bean.GameResult;
import com.miralio.project.girlchat.home.mypage.info.InfoActivity;

import app.shared.core.base.game.GameViewModel;
import app.shared.core.base.SchedulerProvider;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameActivity extends AppCompatActivity {

    @BindViews({R.id.iv_card_1, R.id.iv_card_2, R.id.iv_card_3, R.id.iv_card_4, R.id.iv_card_5, R.id.iv_card_6})
    public List<ImageView> iv_card_list;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_prize_pool_points)
    public TextView tv_prize_pool_points;

    @BindView(R.id.tv_last_winner)
    public TextView tv_last_winner;

    @BindDrawable(R.drawable.game_poker)
    public Drawable game_poker;

    @BindDrawable(R.drawable.game_poker_light)
    public Drawable game_poker_light;

    /**
     * Obtained through ViewModelProvider, so the same instance survives configuration changes of
     * this activity.
     */
    public GameViewModel viewModel;

    public GameResultDialog resultDialog;
    public MaterialDialog confirmDialog;

    /**
     * Holds the running card timer. It is null until startCardAnimation first runs and is never
     * cleared after dispose, so callers only ever dispose it.
     */
    public Disposable timerDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before the observers are registered, because a stored value
        // may be delivered to them once the activity starts.
        viewModel = new ViewModelProvider(this).get(GameViewModel.class);
        // These observers follow this activity's lifecycle, so they deliver only while it is at
        // least started and are removed on destroy.
        viewModel.jackpotPool.observe(this, this::bindPool);
        viewModel.gameResult.observe(this, this::showResult);
        viewModel.pointsNotEnough.observe(this, this::onNotEnoughPoints);
        viewModel.gameClosed.observe(this, this::onGameClosed);
        viewModel.toastMessage.observe(this, this::showToast);

        toolbar.setNavigationIcon(R.drawable.ic_navigate_before_24dp);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void bindPool(GameJackpotPool pool) {
        updatePrizePool(pool.getJackpotPool(), pool.getLastWinner());
    }

    private void onNotEnoughPoints(Void v) {
        showNotEnoughDialog();
    }

    private void onGameClosed(Void v) {
        showCloseDialog();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_game_help)
    public void onHelpClick() {
        GameHelpDialog.newInstance().show(getSupportFragmentManager(), GameActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCardAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the view model to refresh on every resume; whatever it produces arrives through the
        // observers registered in onCreate.
        viewModel.refresh();
        // While either dialog is still up, the animation stays off so the lit card or the result
        // is not overwritten.
        if (isDialogShowing(resultDialog)) {
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        startCardAnimation();
    }

    @OnClick({R.id.iv_card_1, R.id.iv_card_2, R.id.iv_card_3, R.id.iv_card_4, R.id.iv_card_5, R.id.iv_card_6})
    public void pickItem(View selectedView) {
        // The timer is stopped first so its next tick cannot light another card over the
        // selection.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Compares by identity with the tapped view, so exactly the tapped card gets
        // game_poker_light and the other five are reset.
        for (ImageView poker : iv_card_list) {
            if (poker == selectedView) {
                poker.setImageResource(R.drawable.game_poker_light);
                showPickDialog((ImageView) selectedView);
            } else {
                poker.setImageResource(R.drawable.game_poker);
            }
        }
    }

    /**
     * Each call replaces confirmDialog, which onResume and stopCardAnimation check to decide
     * whether the cards may animate or be reset.
     */
    public final void showPickDialog(final ImageView selectedView) {
        confirmDialog = new MaterialDialog.Builder(this)
                .content(R.string.game_pick_check)
                .positiveText(R.string.dialog_positive)
                .negativeText(R.string.dialog_negative)
                .cancelable(false)
                .onPositive((dialog, which) -> onPickConfirmed(selectedView, dialog, which))
                .onNegative((dialog, which) -> onPickCanceled(selectedView, dialog, which))
                .show();
    }

    private void onPickConfirmed(ImageView selectedView, MaterialDialog dialog, DialogAction which) {
        // Resets the chosen card before playing. The outcome comes back later through gameResult
        // to showResult.
        selectedView.setImageResource(R.drawable.game_poker);
        viewModel.play();
    }

    private void onPickCanceled(ImageView selectedView, MaterialDialog dialog, DialogAction which) {
        selectedView.setImageResource(R.drawable.game_poker);
        // Stopping before starting disposes any leftover timer, so two timers never light cards at
        // once.
        stopCardAnimation();
        startCardAnimation();
    }

    public final void showCloseDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.game_close)
                .cancelable(false)
                .positiveText(R.string.dialog_positive)
                .onPositive((dialog, which) -> onCloseConfirmed(dialog, which))
                .show();
    }

    private void onCloseConfirmed(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    public final void showResult(GameResult result) {
        // showNow adds the fragment synchronously, so getDialog() is already non-null on the next
        // line; with show() it could still be null there.
        resultDialog = GameResultDialog.newInstance(result.getPrize());
        resultDialog.showNow(getSupportFragmentManager(), GameActivity.class.getSimpleName());
        // Once the player closes the result, this listener restarts the card animation. It takes
        // the place of the fragment's own dismiss listener, so it hands the dismissal on to it.
        resultDialog.getDialog().setOnDismissListener(this::onResultDismissed);
    }

    private void onResultDismissed(DialogInterface dialog) {
        resultDialog.onDismiss(dialog);
        stopCardAnimation();
        startCardAnimation();
    }

    public final void updatePrizePool(String jackpotPrizePool, String lastWinner) {
        tv_prize_pool_points.setText(jackpotPrizePool);
        // A null or "" winner hides the last-winner line entirely instead of showing the formatted
        // text with an empty name.
        if (TextUtils.isEmpty(lastWinner)) {
            tv_last_winner.setVisibility(View.GONE);
        } else {
            tv_last_winner.setVisibility(View.VISIBLE);
            tv_last_winner.setText(getString(R.string.game_last_winner, lastWinner));
        }
    }

    /**
     * Returns false for a null fragment, a fragment whose dialog does not exist yet, or a dialog
     * that is not currently showing.
     */
    public final boolean isDialogShowing(DialogFragment dialog) {
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    public final void showNotEnoughDialog() {
        new MaterialDialog.Builder(this)
                .content(getString(R.string.game_point_not_enough))
                .positiveText(R.string.game_buy)
                .negativeText(R.string.dialog_negative)
                .onPositive((dialog, which) -> openStore(dialog, which))
                .show();
    }

    private void openStore(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(this, InfoActivity.class);
        // The extra carries the string resource id as an int, not the text, so the receiving
        // activity must resolve it.
        intent.putExtra("extra_info", R.string.mypage_store);
        startActivity(intent);
    }

    public final void startCardAnimation() {
        // interval emits 0, 1, 2, … immediately and then every 300 ms, and tick % 6 cycles through
        // the card indexes 0..5. observeOn moves each value to the UI scheduler from
        // SchedulerProvider before any view is touched.
        timerDisposable = Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .map(tick -> (int) (tick % 6L))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(this::highlightCard);
    }

    // Lights the current card and resets the one lit before it
    private void highlightCard(Integer currentPosition) throws Exception {
        // Example: position 3 resets card 2 and lights card 3. Position 0 wraps to reset card 5,
        // the last card lit in the previous cycle.
        int preItemPos = (currentPosition - 1) >= 0 ? (currentPosition - 1) : 5;
        iv_card_list.get(preItemPos).setImageResource(R.drawable.game_poker);
        iv_card_list.get(currentPosition).setImageResource(R.drawable.game_poker_light);
    }

    public final void stopCardAnimation() {
        if (timerDisposable != null) {
            // The timer is always stopped, but the cards are reset only when no dialog is up. This
            // keeps the picked card lit behind the confirm dialog and leaves the screen unchanged
            // behind the result.
            timerDisposable.dispose();
        }
        if (isDialogShowing(resultDialog)) {
            return;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        for (ImageView poker : iv_card_list) {
            poker.setImageResource(R.drawable.game_poker);
        }
    }
}
