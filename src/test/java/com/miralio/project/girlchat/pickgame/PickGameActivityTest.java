/*
 * Drives the lucky-bag pick screen under Robolectric against a GameServer started through
 * startServer with event arguments, and checks the chance label, the moving highlight, the result
 * panel, toasts and navigation. Each test launches the activity with an event id in its intent,
 * waits for the server's answer to reach the views, then clicks views the activity exposes as
 * fields. The server, controller and activity fields are shared and are reassigned by each launch;
 * the After method undoes scheduler hooks and stops the server. One test swaps the io and
 * computation schedulers for TestSchedulers so server calls and timers run only when it triggers
 * them.
 */
package com.miralio.project.girlchat.pickgame;

import static com.miralio.project.girlchat.Screens.await;
import static com.miralio.project.girlchat.Screens.drawableOf;
import static com.miralio.project.girlchat.Screens.request;
import static com.miralio.project.girlchat.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miralio.project.girlchat.GeneralWebViewActivity;
import com.miralio.project.girlchat.R;

import gameserver.GameServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickGameActivityTest {
    /**
     * Sent as the eventUrl extra; the oops test expects the web page to load exactly this address.
     */
    private static final String URL = "https://example.com/new-year";

    private GameServer server;
    private ActivityController<PickGameActivity> controller;
    private PickGameActivity activity;

    /**
     * The null check covers a test that fails before its server starts.
     */
    @After
    public void stopServer() {
        // Undoes the scheduler handlers set by the draw test; without this, later tests would post
        // work to TestSchedulers that nothing triggers.
        RxJavaPlugins.reset();
        if (server != null) server.stop();
    }

    /**
     * setup() takes the activity to the resumed state; a second call replaces controller and
     * activity, so later assertions see only the newest screen.
     */
    private void launch(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickGameActivity.class)
                .putExtra("eventId", eventId)
                .putExtra("eventTitle", "新年福袋")
                .putExtra("eventUrl", URL);
        controller = Robolectric.buildActivity(PickGameActivity.class, intent).setup();
        activity = controller.get();
    }

    private void awaitChances(String text) throws Exception {
        // The count comes back from the server asynchronously, so this polls until the label
        // matches instead of reading it once.
        await(() -> activity.tv_chance_num.getText().toString().equals(text));
    }

    private boolean lit(int index) {
        // Compares against this bag's lit image; bagImages holds the unlit ones.
        return drawableOf(activity.iv_items.get(index)) == activity.bagLightImages[index];
    }

    private void assertBagsReset() {
        for (int i = 0; i < 4; i++) {
            // Reset means each bag shows its plain image and accepts clicks again.
            assertEquals(activity.bagImages[i], drawableOf(activity.iv_items.get(i)));
            assertTrue(activity.iv_items.get(i).isClickable());
        }
    }

    private void pressBack() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Runs main-looper work scheduled up to 500 ms ahead, so delayed steps of closing the
        // result finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void chancesShowAndTheHighlightMovesOrOopsShows() throws Exception {
        // Event ny starts with 3 chances and gone with 0.
        server = startServer("--event", "ny=3", "--event", "gone=0");
        launch("ny");
        awaitChances("剩餘 3 次");
        Spanned text = (Spanned) activity.tv_chance_num.getText();
        RelativeSizeSpan size = text.getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(1.5f, size.getSizeChange(), 0);
        assertEquals(0xffffff00, color.getForegroundColor());
        // In "剩餘 3 次" the digit sits at index 3, so both spans cover [3, 4): only the count is
        // enlarged 1.5 times and coloured.
        assertEquals(3, text.getSpanStart(size));
        assertEquals(4, text.getSpanEnd(color));
        // With real schedulers the highlight steps on its own from bag 0 to bag 1.
        await(() -> lit(0) && !lit(1));
        await(() -> lit(1) && !lit(0));
        assertEquals(View.GONE, activity.iv_oops.getVisibility());

        launch("gone");
        awaitChances("剩餘 0 次");
        assertEquals(View.VISIBLE, activity.iv_oops.getVisibility());
    }

    @Test
    public void oopsOpensTheEventPage() throws Exception {
        server = startServer("--event", "gone=0");
        launch("gone");
        awaitChances("剩餘 0 次");
        activity.iv_oops.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GeneralWebViewActivity web = Robolectric.buildActivity(GeneralWebViewActivity.class, intent).setup().get();
        // The web screen's root layout holds a title TextView first and the WebView second.
        ViewGroup layout = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("新年福袋", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(URL, shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
    }

    /** Runs what is due on the scheduler, then what that posted to the main thread. */
    private static void run(TestScheduler scheduler) {
        // Order matters: triggered actions post results to the main thread, which are then run by
        // idling the looper.
        scheduler.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedBagDrawsAndDismissingRestartsTheCycle() throws Exception {
        // the test runs the server calls and the timers itself, so the flash comes before the draw
        TestScheduler calls = new TestScheduler();
        TestScheduler timers = new TestScheduler();
        // Server calls go to calls and delays go to timers, so each can be advanced separately.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> calls);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        // seed 2 draws 小福袋, then 銘謝惠顧
        server = startServer("--event", "ny=2", "--seed", "2");
        launch("ny");
        run(calls);
        assertEquals("剩餘 2 次", activity.tv_chance_num.getText().toString());
        activity.iv_items.get(3).performClick();
        // The picked bag lights at once, before any timer runs.
        assertTrue(lit(3));
        run(timers);
        // Running the timers lights the other bags and disables clicks while the pick is pending.
        assertTrue(lit(0) && lit(1) && lit(2));
        assertFalse(activity.iv_items.get(0).isClickable());
        run(calls);
        assertEquals(View.VISIBLE, activity.layout_pick_result.getVisibility());
        assertEquals("恭喜獲得小福袋", activity.tv_prize_title.getText().toString());
        // The text comes from points_metadata.points, 10 for this prize.
        assertEquals("10鑽", activity.tv_prize_content.getText().toString());
        assertEquals(R.drawable.new_year_winning, drawableOf(activity.iv_prize));
        // The server lowered the count from 2 to 1 with this pick.
        assertEquals("剩餘 1 次", activity.tv_chance_num.getText().toString());
        assertTrue(lit(3));

        activity.layout_pick_result.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.layout_pick_result.getVisibility());
        assertBagsReset();
        // The restarted cycle waits 300 ms before lighting bag 0.
        timers.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        run(timers);
        assertTrue(lit(0));

        activity.iv_items.get(0).performClick();
        run(calls);
        assertEquals(View.VISIBLE, activity.layout_pick_result.getVisibility());
        // A prize without points hides the title but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, activity.tv_prize_title.getVisibility());
        assertEquals("再接再厲", activity.tv_prize_content.getText().toString());
        assertEquals(R.drawable.new_year_no_prize, drawableOf(activity.iv_prize));
        assertEquals("剩餘 0 次", activity.tv_chance_num.getText().toString());

        // back, and the toolbar's up, close the result first and then leave
        pressBack();
        assertEquals(View.GONE, activity.layout_pick_result.getVisibility());
        assertBagsReset();
        // the last chance is spent: the oops link shows
        assertEquals(View.VISIBLE, activity.iv_oops.getVisibility());
        // a rotation does not bring the closed result back
        controller.recreate();
        // recreate() builds a new instance, so the field must be reread.
        activity = controller.get();
        assertEquals(View.GONE, activity.layout_pick_result.getVisibility());
        assertFalse(activity.isFinishing());
        // The toolbar's up control is found as its ImageButton child; clicking it now finishes the
        // activity since no result is open.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChancesAndRefusedPlaysShowMessages() throws Exception {
        // Event gone has no chances; ny has exactly one.
        server = startServer("--event", "gone=0", "--event", "ny=1");
        launch("gone");
        awaitChances("剩餘 0 次");
        activity.iv_items.get(0).performClick();
        assertEquals("您無抽獎次數", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // another client takes the last chance before the pick reaches the server
        launch("ny");
        awaitChances("剩餘 1 次");
        // A direct POST spends ny's single chance, so the click below gets a 403 with the
        // no-chances message.
        assertEquals(200, request("POST", "pick/ny"));
        activity.iv_items.get(1).performClick();
        // Bags stay disabled while the refused pick is in flight and become clickable again after
        // the toast.
        assertFalse(activity.iv_items.get(0).isClickable());
        await(() -> "您無抽獎次數".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.iv_items.get(0).isClickable());
        assertEquals(View.GONE, activity.layout_pick_result.getVisibility());

        // An id the server does not know gets a 404, whose body the activity shows as a toast.
        launch("unknown");
        await(() -> "查無此活動".equals(ShadowToast.getTextOfLatestToast()));
    }
}
