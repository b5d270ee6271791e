package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.launch.BMainFragment;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.kwai.sogame.subbus.game.data.GameTopRankTab;
import com.kwai.sogame.subbus.game.data.RankUser;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rank page and the titles page each show their lists in their own pager, under a tab strip whose
 * tabs hold only their names: the lists' pages are not put into a tab. A ranked user's row shows its name, level and
 * points; the main page's tabs (BMainFragment) hold only their names too.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTabPagesTest {

    @Test
    public void theRanksShowInTheRankPagesPagerNotInATab() {
        SoLoader.setInTestMode();
        GameTopRankActivity screen = Robolectric.buildActivity(GameTopRankActivity.class).setup().get();
        RankUser user = new RankUser();
        user.uid = 10002;
        user.rank = 1;

        show(screen, user);

        View row = screen.findViewById(R.id.txt_item_top_rank_follow);
        assertNotNull(row);
        assertFalse(inside(row, screen.findViewById(R.id.tablayout_top_rank)));
    }

    @Test
    public void theTitleListsAreInTheTitlesPagesPagerNotInATab() {
        SoLoader.setInTestMode();
        MyGameTitleActivity screen = Robolectric.buildActivity(MyGameTitleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View list = screen.findViewById(R.id.recycler_view_content);
        assertNotNull(list);
        assertFalse(inside(list, screen.findViewById(R.id.tablayout_my_title)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRankedUsersRowShowsItsNameLevelAndPoints() throws Exception {
        SoLoader.setInTestMode();
        GameTopRankActivity screen = Robolectric.buildActivity(GameTopRankActivity.class).setup().get();
        LevelConfig.update("{\"levels\": [{\"level\": 2, \"name\": \"Lv.2\"}]}");
        ProfileCore profile = new ProfileCore();
        profile.setUid(10003);
        profile.setNickname("Lin");
        Field cache = ProfileManager.class.getDeclaredField("profileCache");
        cache.setAccessible(true);
        ((LruCache<Long, ProfileCore>) cache.get(ProfileManager.getInstance())).put(10003L, profile);
        RankUser user = new RankUser();
        user.uid = 10003;
        user.rank = 1;
        user.level = 2;
        user.score = 3;

        show(screen, user);

        assertEquals("Lin", ((TextView) screen.findViewById(R.id.txt_item_top_rank_name)).getText().toString());
        assertEquals("Lv.2, 3 points", ((TextView) screen.findViewById(R.id.txt_item_top_rank_score)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_item_top_rank_follow).getVisibility());
    }

    @Test
    public void theMainPagesTabsHoldOnlyTheirNames() {
        SoLoader.setInTestMode();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BMainFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View strip = host.findViewById(R.id.tab_indicator);
        assertEquals("Games", ((TextView) strip.findViewById(R.id.tv_title)).getText().toString());
        assertNull(strip.findViewById(R.id.view_pager));
    }

    /** The rank page shows one tab of the game's ranks, that user's. */
    private static void show(GameTopRankActivity screen, RankUser user) {
        GameTopRankTab tab = new GameTopRankTab();
        tab.tabName = "Everyone";
        tab.userRanks = Collections.singletonList(user);
        GameTopRankInfo info = new GameTopRankInfo();
        info.gameId = "1";
        info.ranks = Collections.singletonList(tab);
        screen.showTopRank(info, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean inside(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
