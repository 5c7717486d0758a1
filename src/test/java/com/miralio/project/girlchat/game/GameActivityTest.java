/*
 * Drives GameActivity under Robolectric against a local game server that each test starts through
 * Screens.startServer. The server's flags (seed, balance and stake, closed) fix what it answers,
 * and stopServer stops it after each test. Helpers read which of the six cards shows the lit
 * drawable, tap a card and check its confirm dialog, and wait for a newer dialog. The tests cover
 * the jackpot reloading on resume, the card cycle, each prize result, the 402 and 403 refusals,
 * other failures shown as toasts, and the help dialog and toolbar back.
 */
package com.miralio.project.girlchat.game;

import static com.miralio.project.girlchat.Screens.await;
import static com.miralio.project.girlchat.Screens.drawableOf;
import static com.miralio.project.girlchat.Screens.request;
import static com.miralio.project.girlchat.Screens.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miralio.project.girlchat.R;
import com.miralio.project.girlchat.home.mypage.info.InfoActivity;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameServer server;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @After
    public void stopServer() {
        // server is still null if a test fails before startServer runs;
        // failedCallsShowTheirMessage only sets it halfway through.
        if (server != null) server.stop();
    }

    private void launch(String... serverArgs) throws Exception {
        // The server starts before the activity is built, so the activity's first calls find it
        // listening; failedCallsShowTheirMessage depends on the reverse order.
        server = startServer(serverArgs);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /** The index of the lit card, -1 for none; fails when more than one is lit. */
    private int litCard() {
        int lit = -1;
        // Six cards, indices 0 to 5. The assert fails as soon as a second lit card turns up: with
        // cards 1 and 2 both lit, it fails at i = 2.
        for (int i = 0; i < 6; i++) {
            if (drawableOf(activity.iv_card_list.get(i)) == R.drawable.game_poker_light) {
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    private MaterialDialog pickCard(int index) throws Exception {
        // The previous latest dialog is kept so that assertNotSame can prove the tap opened a new
        // confirm dialog and did not just find an old one.
        Object before = ShadowDialog.getLatestDialog();
        activity.iv_card_list.get(index).performClick();
        // The tapped card lights at once and is the only lit card.
        assertEquals(R.drawable.game_poker_light, drawableOf(activity.iv_card_list.get(index)));
        assertEquals(index, litCard());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        assertEquals(activity.getString(R.string.game_pick_check), confirm.getContentView().getText().toString());
        return confirm;
    }

    private MaterialDialog awaitDialogAfter(Object before) throws Exception {
        // The dialog must be newer than before and also showing. Passing null as before accepts
        // any showing dialog.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void jackpotComesFromTheServerOnEveryResume() throws Exception {
        launch("--seed", "2");
        // With seed 2 the pool starts at 0 with no winner yet, so the winner line is hidden.
        await(() -> "0".contentEquals(activity.tv_prize_pool_points.getText()));
        assertEquals(View.GONE, activity.tv_last_winner.getVisibility());

        // another client's play wins 30% of the pool
        assertEquals(200, request("POST", "game/play"));
        // After the pause and resume, the pool reads 7 and the winner line appears, which shows
        // the jackpot was fetched again.
        controller.pause().resume();
        await(() -> "7".contentEquals(activity.tv_prize_pool_points.getText()));
        assertEquals(View.VISIBLE, activity.tv_last_winner.getVisibility());
        assertEquals("上期彩池得主：玩家", activity.tv_last_winner.getText().toString());
    }

    @Test
    public void cardsLightInTurnUntilPaused() throws Exception {
        launch();
        // The lit card moves through 1, 2 and 0 in turn.
        await(() -> litCard() == 1);
        await(() -> litCard() == 2);
        await(() -> litCard() == 0);
        controller.pause();
        assertEquals(-1, litCard());
        // The sleep lets real time pass so delayed looper tasks come due, and idle then runs them;
        // if the cycle were still running, a card would be lit here.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, litCard());
    }

    @Test
    public void pickedCardsPlayAndTheResultShowsEachPrize() throws Exception {
        // seed 2 draws a pool prize, then 10 points, then no points
        launch("--seed", "2");
        String[] names = {"彩池二獎", "10 點", "銘謝惠顧"};
        int[] images = {R.drawable.game_pool_prize, R.drawable.game_win_points, R.drawable.game_no_points};
        // Cards 3, 4 and 5 are played in turn, and i indexes the expected name and image for each
        // of seed 2's three draws.
        for (int i = 0; i < 3; i++) {
            GameResultDialog before = activity.resultDialog;
            pickCard(i + 3).getActionButton(DialogAction.POSITIVE).performClick();
            // Once the play is confirmed, the picked card is back to the plain card drawable.
            assertEquals(R.drawable.game_poker, drawableOf(activity.iv_card_list.get(i + 3)));
            // Waits for a result dialog instance different from the one kept before this round.
            await(() -> activity.resultDialog != before && activity.isDialogShowing(activity.resultDialog));
            GameResultDialog result = activity.resultDialog;
            assertEquals(names[i], result.tv_result.getText().toString());
            assertEquals(images[i], drawableOf(result.iv_result_image));
            // Only the no-points result (i = 2) hides the points text and the congratulation.
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, result.tv_point_text.getVisibility());
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, result.tv_congratulation.getVisibility());
            if (i == 0) {
                // Only the pool prize fills the light background, and that can happen after the
                // dialog shows, so it is awaited.
                await(() -> result.iv_light_background.getDrawable() != null);
            }
            // the cards stand still behind the result
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, litCard());

            // a tap closes the first two results, back the last
            if (i < 2) result.getView().performClick(); else result.getDialog().onBackPressed();
            await(() -> litCard() >= 0);
            // Once closed, the fragment is detached and its view binding is cleared, so
            // iv_result_image is null.
            assertFalse(result.isAdded());
            assertNull(result.iv_result_image);
        }
        // the closed result stays closed when the screen is rotated
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // After recreate no fragment comes back and no result is shown again, and the pool reads
        // 27 after the three plays.
        await(() -> "27".contentEquals(activity.tv_prize_pool_points.getText()));

        // cancel resets the card and the cycle goes on
        pickCard(5).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button darkens the card at once, and the cycle then lights card 1 again.
        assertEquals(-1, litCard());
        await(() -> litCard() == 1);
    }

    @Test
    public void tooFewPointsOpenTheStoreInfo() throws Exception {
        // A balance of 5 against a stake of 10 makes the server refuse the play with 402, which
        // GameViewModel turns into the pointsNotEnough event.
        launch("--balance", "5", "--stake", "10");
        MaterialDialog confirm = pickCard(0);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog notEnough = awaitDialogAfter(confirm);
        assertEquals(activity.getString(R.string.game_point_not_enough), notEnough.getContentView().getText().toString());

        notEnough.getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button starts InfoActivity. Building it from the captured intent
        // checks that its extra_info holds the store text's resource id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.mypage_store), text.getText().toString());
    }

    @Test
    public void closedGameDialogLeavesTheScreen() throws Exception {
        // With --closed the jackpot call is refused with 403, which refresh maps to gameClosed, so
        // the dialog appears without any tap.
        launch("--closed");
        MaterialDialog closed = awaitDialogAfter(null);
        assertEquals(activity.getString(R.string.game_close), closed.getContentView().getText().toString());
        closed.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the closed-game dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCallsShowTheirMessage() throws Exception {
        // no server yet: the connection fails
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // No server is listening yet, so the jackpot call fails with a connection error whose
        // message names the host from game_server_url.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));

        // a refused play shows the server's message
        server = startServer("--closed");
        // play is refused with 403, not its own 402 code, so onFailure shows the response body as
        // a toast.
        activity.viewModel.play();
        await(() -> "遊戲已關閉".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpOpensAndClosesAndToolbarBackLeaves() throws Exception {
        launch();
        activity.findViewById(R.id.tv_game_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help dialog is found by the tag GameActivity, and its second child holds the help
        // text.
        GameHelpDialog help = (GameHelpDialog) activity.getSupportFragmentManager().findFragmentByTag("GameActivity");
        assertTrue(help.getDialog().isShowing());
        TextView text = (TextView) ((ViewGroup) help.getView()).getChildAt(1);
        assertEquals(activity.getString(R.string.game_help), text.getText().toString());
        help.getView().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(help.isAdded());
        assertFalse(activity.isFinishing());

        // Each ImageButton child of the toolbar is clicked, which covers its back button; the
        // activity must then be finishing.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
