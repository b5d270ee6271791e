package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game tab's strip of recent games: with ten games under its title it offers all of them, an
 * entry that opens the recent games' screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameRecentEntryTest {

    @Test
    public void tenGamesInTheStripOfferTheRecentGamesScreen() {
        SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameHomeRecentGameView strip = new GameHomeRecentGameView(activity);
        activity.setContentView(strip);
        List<GameRoomConfig> games = new ArrayList<>();
        GameRoomConfig title = new GameRoomConfig();
        title.itemType = 1;
        title.groupName = "Recent";
        games.add(title);
        for (int i = 1; i <= 10; i++) {
            GameRoomConfig game = new GameRoomConfig();
            game.itemType = 2;
            game.gameInfo = new GameInfo(String.valueOf(i));
            game.gameInfo.setName("Game " + i);
            games.add(game);
        }

        strip.setGames(games);
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 720, strip.getMeasuredHeight());

        View showAll = strip.findViewById(R.id.tv_show_all);
        assertEquals(View.VISIBLE, showAll.getVisibility());
        assertTrue(showAll.getWidth() > 0);
        showAll.performClick();
        assertEquals(GameRecentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
