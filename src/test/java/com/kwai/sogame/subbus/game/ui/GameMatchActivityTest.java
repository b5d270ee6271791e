package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.UserTitle;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-to-one match screen: its matching page shows the player's own profile, with the rank title,
 * and how long the match has waited.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMatchActivityTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void theMatchingPageShowsMyTitle() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", new GameInfo("1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMatchActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        GameMatchActivity screen = Robolectric.buildActivity(GameMatchActivity.class, intent).setup().get();
        GameMatchingFragment page = (GameMatchingFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(GameMatchingFragment.class.getName());

        Profile me = new Profile();
        UserTitle title = new UserTitle();
        title.type = 2;
        title.name = "Gold player";
        me.setUserTitle(title);
        page.meProfileGetSuccess(me);

        TextView shown = screen.findViewById(R.id.me_title);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Gold player", shown.getText().toString());

        page.configWaitTime(7);
        TextView waited = screen.findViewById(R.id.wait_time);
        assertTrue(waited.getText().toString().contains("7"));
    }

    @Test
    public void anOpponentWithNoLevelsIsShown() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", new GameInfo("1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMatchActivity.class);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        GameMatchActivity screen = Robolectric.buildActivity(GameMatchActivity.class, intent).setup().get();
        GameMatchingFragment page = (GameMatchingFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(GameMatchingFragment.class.getName());

        // the opponent's profile comes with an empty level map
        page.myEnemyProfileGetSuc(Collections.singletonList(new Profile()), new LongSparseArray<GameLevelInfo>());

        assertEquals(View.GONE, screen.findViewById(R.id.other_empty_iv).getVisibility());
    }
}
