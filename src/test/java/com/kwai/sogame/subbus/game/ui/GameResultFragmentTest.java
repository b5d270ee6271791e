package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The result in chat after a game: the server's result (a winning team, or a draw) decides what the
 * result page says, whatever the game reported when it ended: the page's user (no one is signed in
 * here, so user 0) wins when the first winner is that user, loses when it is another, and a draw is
 * a draw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameResultFragmentTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void theServersResultSaysWinLoseOrDraw() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "0", 1);
        BaseFragmentActivity chat = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // the game itself ended in a loss for this player (it left)
        GameResultFragment.show(chat, android.R.id.content, new GameResultStartInfo("1", "room1", -1, true, 1002, 0,
                Collections.singletonList("1002"), ""));
        shadowOf(Looper.getMainLooper()).idle();
        GameResultFragment page = (GameResultFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(GameResultFragment.class.getName());
        TextView tip = chat.findViewById(R.id.tv_result_tip);
        assertEquals(chat.getString(R.string.lose), tip.getText().toString());

        page.showGameResult(result(1, 0));
        assertEquals(chat.getString(R.string.win), tip.getText().toString());
        page.showGameResult(result(1, 1002));
        assertEquals(chat.getString(R.string.lose), tip.getText().toString());
        page.showGameResult(result(2, -1));
        assertEquals(chat.getString(R.string.draw), tip.getText().toString());
    }

    @Test
    public void playAgainWaitsForTheOpponentWithOneOfTheFourTips() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "0", 1);
        BaseFragmentActivity chat = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameResultFragment.show(chat, android.R.id.content, new GameResultStartInfo("1", "room1", 1, true, 1002, 0,
                Collections.singletonList("1002"), ""));
        shadowOf(Looper.getMainLooper()).idle();
        GameResultFragment page = (GameResultFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(GameResultFragment.class.getName());
        // each rematch picks one of four tips at random (the array held two: the third and fourth threw)
        for (int i = 0; i < 20; i++) {
            page.gamePresenter.playAgain(1002, 0);
        }
        TextView again = chat.findViewById(R.id.tv_again);
        assertEquals(chat.getString(R.string.game_result_wait_opponent), again.getText().toString());
    }

    @Test
    public void anotherGameLeavesTheResultForTheChat() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "0", 1);
        BaseFragmentActivity chat = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameResultFragment.show(chat, android.R.id.content, new GameResultStartInfo("1", "room1", 1, true, 1002, 0,
                Collections.singletonList("1002"), ""));
        shadowOf(Looper.getMainLooper()).idle();
        GameResultFragment page = (GameResultFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(GameResultFragment.class.getName());
        chat.findViewById(R.id.tv_switch_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page is gone: the chat under it shows (its game panel, to pick another game)
        assertEquals(false, page.isAdded());
    }

    @Test
    public void aLevelWithNoUpgradeExpShowsAFullBar() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "0", 1);
        BaseFragmentActivity chat = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameResultFragment.show(chat, android.R.id.content, new GameResultStartInfo("1", "room1", 1, true, 1002, 0,
                Collections.singletonList("1002"), ""));
        shadowOf(Looper.getMainLooper()).idle();
        GameResultFragment page = (GameResultFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(GameResultFragment.class.getName());
        // the top level: experience but no next level to reach
        ImGameResult.GameResultResponse reply = new ImGameResult.GameResultResponse();
        reply.gameId = "1";
        reply.roomId = "room1";
        reply.result = 2;
        reply.levelChangeInfo = new ImGameLevel.UserGameLevelChangeInfo();
        reply.levelChangeInfo.expDelta = 20;
        reply.levelChangeInfo.userGameLevel = new ImGameLevel.UserGameLevel();
        reply.levelChangeInfo.userGameLevel.gameId = "1";
        reply.levelChangeInfo.userGameLevel.level = 9;
        reply.levelChangeInfo.userGameLevel.exp = 500;
        page.showGameResult(new GameResult(reply));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ProgressBar bar = page.getView().findViewById(R.id.progress_bar);
        assertEquals(100, bar.getProgress());
    }

    /** The server's result of room1: 1 with the winner's team, or 2 for a draw. */
    private static GameResult result(int result, long winner) {
        ImGameResult.GameResultResponse reply = new ImGameResult.GameResultResponse();
        reply.gameId = "1";
        reply.roomId = "room1";
        reply.result = result;
        if (winner >= 0) {
            reply.victory = new ImGameBasic.Team();
            ImBasic.User user = new ImBasic.User();
            user.uid = winner;
            reply.victory.user = new ImBasic.User[]{user};
        }
        return new GameResult(reply);
    }
}
