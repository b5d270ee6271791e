package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.kwai.sogame.subbus.game.data.GameTopRankTab;
import com.kwai.sogame.subbus.game.data.RankUser;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rank page and the titles page each show their lists in their own pager, under a tab strip whose
 * tabs hold only their names: the lists' pages are not put into a tab.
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
        GameTopRankTab tab = new GameTopRankTab();
        tab.tabName = "Everyone";
        tab.userRanks = Collections.singletonList(user);
        GameTopRankInfo info = new GameTopRankInfo();
        info.gameId = "1";
        info.ranks = Collections.singletonList(tab);

        screen.showTopRank(info, true);
        shadowOf(Looper.getMainLooper()).idle();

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

    private static boolean inside(View view, View ancestor) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
