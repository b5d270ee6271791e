package com.kwai.sogame.subbus.game.skin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A locked skin that an ad video unlocks (way 10): with no ad to play, "Use" tells the user that the
 * video is not ready, and the skin stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameSkinAdUnlockTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void withNoAdTheUserIsToldTheVideoIsNotReady() {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        ImGameSkin.GameSkinInfo skin = new ImGameSkin.GameSkinInfo();
        skin.skinId = 2;
        skin.name = "Video tanks";
        skin.status = 3;
        skin.way = 10;
        ImGameSkin.GameSkin skins = new ImGameSkin.GameSkin();
        skins.gameId = "2";
        skins.gameSkinInfo = new ImGameSkin.GameSkinInfo[]{skin};
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameSkinListFragment.showInActivity(activity, android.R.id.content, new GameSkin(skins), 2);
        // a tap comes later than the screen's start (taps closer than 500 ms to the last are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        activity.findViewById(R.id.use_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.skin_unlock_video_unready), ShadowToast.getTextOfLatestToast());
    }
}
