package com.kwai.sogame.subbus.game.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.adapter.GameHomeAdapter;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameHall;
import com.kwai.sogame.subbus.game.data.GameHomeData;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.listener.GameHomeView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game list job: the server's hall (its games and groups) is stored, a later hall replaces it,
 * and its groups become the game tab's rows, each group's title over its games.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameHallTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
        // a signed-in user's key-value rows, where the hall is kept
        KvtManager.init(true, "1001", 1);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void theHallsGroupsBecomeTheGameTabsRowsUnderTheirTitles() {
        GameHall old = new GameHall().parsePb(hall(game("9", "Old game")));
        GameBiz.saveGameInfos(old.games);
        GameHall hall = new GameHall().parsePb(hall(game("1", "Five in a Row"), game("2", "Team Tanks")));
        // a new hall replaces the stored one
        GameBiz.clearGameInfos();
        GameBiz.saveGameInfos(hall.games);
        List<String> stored = new ArrayList<>();
        for (GameInfo info : GameBiz.loadGameInfos()) {
            stored.add(info.getName());
            GameListManager.getInstance().addGameInfo(info);
        }
        assertEquals(2, stored.size());
        assertTrue(stored.contains("Five in a Row") && stored.contains("Team Tanks"));

        GameHomeView view = (GameHomeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GameHomeView.class}, (proxy, method, args) -> null);
        GameHomePresenter2 presenter = new GameHomePresenter2(view, 1);
        GameHomeData data = presenter.buildHomeData(hall.groups);
        assertTrue(data.getCategoryMap().containsKey("All games"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        GameHomeAdapter adapter = new GameHomeAdapter(activity, list, presenter);
        list.setLayoutManager(new GridLayoutManager(activity, adapter.getRandomItemType()));
        list.setAdapter(adapter);
        adapter.setGameItemsAndRecent(data.getRecommendList(), data.getHotList());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);

        // the group's title and its "show all" entry, then its games
        View title = list.getChildAt(0);
        assertEquals("Recommended", ((TextView) title.findViewById(R.id.tv_game_type)).getText().toString());
        assertEquals("recentMatch", title.findViewById(R.id.tv_show_all).getTag());
        assertEquals("Five in a Row", ((TextView) list.getChildAt(1).findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("Team Tanks", ((TextView) list.getChildAt(2).findViewById(R.id.tv_game_name)).getText().toString());
    }

    private static ImGameHall.GameAdjustableListResponse hall(ImGameHall.GameInfo... games) {
        ImGameHall.GameAdjustableListResponse hall = new ImGameHall.GameAdjustableListResponse();
        hall.game = games;
        String[] ids = new String[games.length];
        for (int i = 0; i < games.length; i++) {
            ids[i] = games[i].gameId;
        }
        ImGameHall.GameGroup recommended = new ImGameHall.GameGroup();
        recommended.groupName = "Recommended";
        recommended.showType = 1;
        recommended.showAll = true;
        recommended.gameId = ids;
        ImGameHall.GameGroup all = new ImGameHall.GameGroup();
        all.groupName = "All games";
        all.showType = 2;
        all.gameId = ids;
        hall.group = new ImGameHall.GameGroup[]{recommended, all};
        hall.displayType = 1;
        return hall;
    }

    private static ImGameHall.GameInfo game(String id, String name) {
        ImGameHall.GameInfo game = new ImGameHall.GameInfo();
        game.gameId = id;
        game.gameName = name;
        game.engineType = 1;
        game.gameVersion = "1.0.0";
        game.matchType = 1;
        return game;
    }
}
