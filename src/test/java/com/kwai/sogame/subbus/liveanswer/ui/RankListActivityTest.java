package com.kwai.sogame.subbus.liveanswer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.liveanswer.data.RankItem;
import com.kwai.sogame.subbus.liveanswer.event.RankListEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live quiz's rank list: the ranks that the server gave show in the list, the first three in its
 * head and the others in rows of their own, each with its number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankListActivityTest {

    @Test
    public void theRanksShowInTheList() {
        SoLoader.setInTestMode();
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        List<RankItem> ranks = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            RankItem rank = new RankItem();
            rank.rankNo = i;
            rank.money = 100 / i;
            rank.user = new ProfileCore();
            rank.user.setUserId(10000 + i);
            rank.user.setNickName("Player" + i);
            ranks.add(rank);
        }

        activity.onEvent(new RankListEvent(ranks, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rank_list_rv);
        assertEquals("Player1", ((TextView) list.getChildAt(0).findViewById(R.id.name_first_tv)).getText().toString());
        assertEquals("Player4", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(1).findViewById(R.id.rank_num_tv)).getText().toString());
    }
}
