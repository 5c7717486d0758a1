/*
 * Runs a four-bag pick game: while chances remain, a 300 ms timer moves a highlight from bag to
 * bag, and tapping a bag stops it, flashes the other bags and asks the view model to play. The
 * view model's live data drives updateChance, showResult and showMessage. Every timer sits in one
 * CompositeDisposable, so clearing it stops whichever animation is running. A result view scales
 * in over the bags, and dismissing it scales it out; the scale_out listener then hides it and
 * restarts the cycle. onResume reloads the chance count, which restarts cycling, and onPause
 * clears the timers.
 */
package com.miralio.project.girlchat.pickgame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.base.AppSchedulers;
import app.core.common.base.viewmodel.PickGameViewModel;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miralio.project.girlchat.GeneralWebViewActivity;
import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.bean.PickGameResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lucky Bag pick game screen.
 */
public class PickGameActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_chance_num)
    public TextView tv_chance_num;
    @BindView(R.id.layout_pick_result)
    public View layout_pick_result;
    @BindView(R.id.layout_prize)
    public View layout_prize;
    @BindView(R.id.iv_prize)
    public ImageView iv_prize;
    @BindView(R.id.tv_prize_title)
    public TextView tv_prize_title;
    @BindView(R.id.tv_prize_content)
    public TextView tv_prize_content;
    @BindView(R.id.iv_oops)
    public View iv_oops;

    /**
     * The list order is item 1, 2, 4, 3, not id order. The timers walk this list by index, and
     * index parity picks the bag type, so iv_item_4 at index 2 gets type 1, which matches
     * pickItem.
     */
    @BindViews({R.id.iv_item_1, R.id.iv_item_2, R.id.iv_item_4, R.id.iv_item_3})
    public List<ImageView> iv_items;
    @BindAnim(R.anim.scale_in)
    public Animation scale_in;
    @BindAnim(R.anim.scale_out)
    public Animation scale_out;

    public PickGameViewModel viewModel;
    public CompositeDisposable disposables;

    /**
     * Indexed in parallel with iv_items: even indexes use type 1 and odd indexes use type 2.
     */
    public int[] bagImages = {
            R.drawable.lucky_bag_type_1,
            R.drawable.lucky_bag_type_2,
            R.drawable.lucky_bag_type_1,
            R.drawable.lucky_bag_type_2};
    public int[] bagLightImages = {
            R.drawable.lucky_bag_type_1_light,
            R.drawable.lucky_bag_type_2_light,
            R.drawable.lucky_bag_type_1_light,
            R.drawable.lucky_bag_type_2_light};
    /**
     * Holds the last lottery count; zero blocks picking and stops startAdvance from starting a
     * timer.
     */
    public int chanceCount = 0;
    public String eventId;
    /**
     * Id of the bag picked. resetItems and highlightItems skip it so it stays lit;
     * dismissPickResultView sets it to -1 so no bag is skipped.
     */
    public int pickedViewId;

    /**
     * Displays message in a Toast.
     *
     * @param message represents the message to be displayed.
     */
    private void showMessage(String message) {
        // Stops the flash timer, restores and re-enables every bag except the picked one and
        // restarts cycling, so another pick can be made after an error.
        disposables.clear();
        resetItems();
        startAdvance();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Highlight all 4 Lucky Bags, except for the user-picked one.
     */
    private void highlightItems(Long time) throws Exception {
        // The tick value is unused; every tick relights all bags but the picked one, choosing the
        // light image by index parity.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = iv_items.get(i);
            if (imageView.getId() == pickedViewId) continue;
            imageView.setImageResource(i % 2 == 0 ? R.drawable.lucky_bag_type_1_light : R.drawable.lucky_bag_type_2_light);
        }
    }

    /**
     * Removes highlight of previous Lucky Bag and highlights current Lucky Bag.
     *
     * @param time represents the tick count of the timer.
     */
    private void advanceHighlight(Long time) throws Exception {
        // The highlight wraps around the four list positions, e.g. tick 5 gives current 1 and last
        // 0, and tick 0 gives current 0 and last 3, so the previous bag always goes back to its
        // plain image.
        int currentPosition = time.intValue() % 4;
        int lastPosition = currentPosition == 0 ? 3 : currentPosition - 1;
        iv_items.get(lastPosition).setImageResource(bagImages[lastPosition]);
        iv_items.get(currentPosition).setImageResource(bagLightImages[currentPosition]);
    }

    /**
     * Dismisses the pick result view if it is visible, otherwise leaves the screen.
     */
    public final void dismissIfVisible() {
        // Back closes an open result view first, and leaves the screen only when no result is
        // shown.
        if (layout_pick_result.getVisibility() == View.VISIBLE)
            dismissPickResultView();
        else
            finish();
    }

    /**
     * Called whenever the number of chances changes. Sets the UI elements accordingly.
     */
    public final void updateChance(int lotteryTimes) {
        this.chanceCount = lotteryTimes;
        // Cycling restarts here only while the result view is hidden; when it is shown, the
        // scale_out listener restarts it, or shows the oops image, after dismissal. A zero count
        // shows the oops image instead.
        if (layout_pick_result.getVisibility() == View.GONE) {
            if (lotteryTimes == 0) {
                iv_oops.setVisibility(View.VISIBLE);
            } else {
                resetItems();
                startAdvance();
            }
        }
        // The spans run from index 3 to one character before the first "次", so the pick_chance
        // text must contain "次" after the number for the range to be valid.
        String formatted = String.format(getString(R.string.pick_chance), lotteryTimes);
        SpannableString spannedChance = new SpannableString(formatted);
        spannedChance.setSpan(new RelativeSizeSpan(1.5f), 3, formatted.indexOf("次") - 1, 0);
        spannedChance.setSpan(new ForegroundColorSpan(Color.YELLOW), 3, formatted.indexOf("次") - 1, 0);
        tv_chance_num.setText(spannedChance);
    }

    /**
     * Reset all Lucky Bags.
     */
    public final void resetItems() {
        for (int i = 0; i < iv_items.size(); i++) {
            ImageView imageView = iv_items.get(i);
            if (imageView.getId() == pickedViewId) continue;
            imageView.setImageResource(bagImages[i]);
            imageView.setClickable(true);
        }
    }

    /**
     * Picks the tapped Lucky Bag if any chances are left.
     */
    @OnClick({R.id.iv_item_1, R.id.iv_item_2, R.id.iv_item_3, R.id.iv_item_4})
    public void pickItem(ImageView imageView) {
        // With no chances a tap only shows a toast; the cycling timer keeps running.
        if (chanceCount == 0) {
            Toast.makeText(this, "您無抽獎次數", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops the cycling timer so it can't overwrite the flashing bags.
        disposables.clear();
        pickedViewId = imageView.getId();
        // The picked bag is lit with the type its list index would give: iv_item_1 (index 0) and
        // iv_item_4 (index 2) are type 1.
        imageView.setImageResource(
                pickedViewId == R.id.iv_item_1 || pickedViewId == R.id.iv_item_4 ?
                        R.drawable.lucky_bag_type_1_light :
                        R.drawable.lucky_bag_type_2_light);
        startHighlightTimer();
        // All bags stay unclickable until resetItems runs again after a result or an error.
        for (ImageView tempImageView : iv_items) tempImageView.setClickable(false);
        // The outcome comes back through getPickResult to showResult, or through errorMessage to
        // showMessage.
        viewModel.playPickGame(eventId);
    }

    /**
     * Starts a timer that highlights every Lucky Bag except the picked one every 300 milliseconds.
     */
    public final void startHighlightTimer() {
        // An initial delay of 0 lights the other bags at once, unlike startAdvance, which waits
        // 300 ms.
        disposables.add(Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .observeOn(AppSchedulers.getInstance().mainThread())
                .subscribe(this::highlightItems));
    }

    /**
     * Show UI for no prize.
     */
    public final void showNoPrize() {
        iv_prize.setImageResource(R.drawable.new_year_no_prize);
        tv_prize_title.setVisibility(View.INVISIBLE);
        tv_prize_content.setText("再接再厲");
        tv_prize_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
        tv_prize_content.setTextColor(Color.WHITE);
    }

    /**
     * Shows the result view for a pick.
     *
     * @param pickGameResponse represents the drawn result.
     */
    public final void showResult(PickGameResponse pickGameResponse) {
        // Stops the flash timer. pickedViewId is still set, so the picked bag stays lit under the
        // result view.
        disposables.clear();
        resetItems();
        layout_pick_result.setVisibility(View.VISIBLE);
        // The result view is already visible, so updateChance only refreshes the label and does
        // not restart cycling.
        updateChance(pickGameResponse.getLottery_times());

        // Only the first prize is shown; the response must hold at least one.
        PickGameResponse.Prize resultPrize = pickGameResponse.getPrizes().get(0);
        // An exact match on this prize name picks the no-prize layout.
        if ("銘謝惠顧".equals(resultPrize.getPrize_name()))
            showNoPrize();
        else
            showWinningPrize(resultPrize);
        layout_prize.startAnimation(scale_in);
    }

    /**
     * Show UI for getting prizes.
     *
     * @param resultPrize represents the prize object.
     */
    public final void showWinningPrize(PickGameResponse.Prize resultPrize) {
        iv_prize.setImageResource(R.drawable.new_year_winning);
        tv_prize_title.setVisibility(View.VISIBLE);
        tv_prize_title.setText(String.format("恭喜獲得%s", resultPrize.getPrize_name()));
        // For 50 points this gives "50鑽", and the span shrinks only the last character, 鑽, to 0.7
        // size.
        String formatted = String.format(Locale.TAIWAN, "%d鑽", resultPrize.getPoints_metadata().getPoints());
        SpannableString spannedPoint = new SpannableString(formatted);
        spannedPoint.setSpan(new RelativeSizeSpan(0.7f), formatted.length() - 1, formatted.length(), 0);
        tv_prize_content.setText(spannedPoint);
        tv_prize_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
        tv_prize_content.setTextColor(Color.YELLOW);
    }

    /**
     * Starts a timer that moves the highlight from one Lucky Bag to the next every 300 milliseconds,
     * as long as there are chances left.
     */
    public final void startAdvance() {
        if (chanceCount == 0) return;
        // The first tick comes after 300 ms and lights index 0.
        disposables.add(Observable.interval(300, TimeUnit.MILLISECONDS)
                .observeOn(AppSchedulers.getInstance().mainThread())
                .subscribe(this::advanceHighlight));
    }

    @OnClick(R.id.layout_pick_result)
    public void dismissPickResultView() {
        // Ignore clicks while the exit animation is running.
        if (scale_out.hasStarted() && !scale_out.hasEnded()) return;
        // With no picked id, the resetItems call in the scale_out listener restores all four bags.
        pickedViewId = -1;
        // The scale_out listener hides the result view when the animation ends.
        layout_prize.startAnimation(scale_out);
        // The cycle restarts only when scale_out ends, through its listener.
        disposables.clear();
    }

    @OnClick(R.id.iv_oops)
    public void navigateToWebView() {
        Intent intent = new Intent(this, GeneralWebViewActivity.class);
        // Passes the event title and link from this screen's own intent on to the web view.
        intent.putExtra("title", getIntent().getStringExtra("eventTitle"));
        intent.putExtra("url", getIntent().getStringExtra("eventUrl"));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_game_activity);
        ButterKnife.bind(this);
        // The same event id is used both to load chances and to play.
        eventId = getIntent().getStringExtra("eventId");

        // Register OnBackPressedCallback to handle back button press accordingly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismissIfVisible();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        // Created before the observers are registered, because their callbacks add timers to it.
        disposables = new CompositeDisposable();

        scale_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the exit animation: hides and re-enables the result view, restores
                // every bag and restarts cycling, or shows the oops image when no chance is left.
                layout_pick_result.setVisibility(View.GONE);
                layout_pick_result.setClickable(true);
                resetItems();
                startAdvance();
                if (chanceCount == 0) iv_oops.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        viewModel = new ViewModelProvider(this).get(PickGameViewModel.class);
        // Observe number of chances.
        viewModel.getLotteryTimes().observe(this, this::updateChance);
        // Observe pick result object.
        viewModel.getPickResult().observe(this, this::showResult);
        // Observe error messages.
        viewModel.errorMessage.observe(this, this::showMessage);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onCleared();
        // Timers stop while paused; onResume's reload restarts cycling through updateChance.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loaded count reaches updateChance, which restarts cycling if no result is shown.
        viewModel.loadLotteryTimes(eventId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up button goes through the same back callback, so it also closes the
        // result view first.
        onBackPressed();
        return true;
    }
}
