package com.kwai.sogame.subbus.game.skin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.UnlockNewSkinData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing and using a skin: a game's skins as the server lists them, the chosen one that is the
 * user's but not in use offers "Use", and once the server took the use it is the one in use; a
 * skin got by sharing is the user's once the server unlocked it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameSkinListFragmentTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void aSkinOfMineIsUsedOnceTheServerTookIt() throws Exception {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        ImGameSkin.GameSkin skins = new ImGameSkin.GameSkin();
        skins.gameId = "1";
        skins.gameSkinInfo = new ImGameSkin.GameSkinInfo[]{skin(1, "Classic board", 0), skin(3, "Gold board", 3)};
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameSkinListFragment list = GameSkinListFragment.showInActivity(activity, android.R.id.content, new GameSkin(skins), 2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView use = activity.findViewById(R.id.use_tv);
        assertEquals(activity.getString(R.string.skin_use), use.getText().toString());

        // the server's answer to GameSkin.Use, read as the app reads it
        PacketData reply = new PacketData();
        reply.setCommand("GameSkin.Use");
        reply.setData(MessageNano.toByteArray(new ImGameSkin.GameSkinUseResponse()));
        list.onShareResult(PbResult.parsePacket(1, reply, null, ImGameSkin.GameSkinUseResponse.class, 2, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.skin_play), use.getText().toString());
    }

    @Test
    public void aSkinUnlockedBySharingIsMineOnceItsDialogIsClosed() throws Exception {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        ImGameSkin.GameSkinInfo shared = skin(4, "Shared board", 3);
        shared.way = 2;
        ImGameSkin.GameSkin skins = new ImGameSkin.GameSkin();
        skins.gameId = "1";
        skins.gameSkinInfo = new ImGameSkin.GameSkinInfo[]{shared};
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameSkinListFragment list = GameSkinListFragment.showInActivity(activity, android.R.id.content, new GameSkin(skins), 2);
        shadowOf(Looper.getMainLooper()).idle();

        // the server's answer to GameSkin.Unlock, read as the app reads it
        ImGameSkin.UnlockNewSkinResponse unlocked = new ImGameSkin.UnlockNewSkinResponse();
        unlocked.unlockResult = true;
        list.onUnlockSuccess(new UnlockNewSkinData().parseResponse(unlocked), "1", 4);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // (before: the card stayed "Locked" and offered the share until the list was loaded again)
        assertEquals(activity.getString(R.string.skin_use), ((TextView) activity.findViewById(R.id.use_tv)).getText().toString());
        assertEquals(activity.getString(R.string.skin_unlock), ((TextView) activity.findViewById(R.id.status_tv)).getText().toString());
    }

    @Test
    public void playingWithTheSkinInUseOfAGameNotYetListedLeavesTheListOpen() throws Exception {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        ImGameSkin.GameSkin skins = new ImGameSkin.GameSkin();
        skins.gameId = "1";
        skins.gameSkinInfo = new ImGameSkin.GameSkinInfo[]{skin(1, "Classic board", 2)};
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        GameSkinListFragment list = GameSkinListFragment.showInActivity(activity, android.R.id.content, new GameSkin(skins), 2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView play = activity.findViewById(R.id.use_tv);
        assertEquals(activity.getString(R.string.skin_play), play.getText().toString());

        // what "Play" runs; game 1 is not in the game list that this run has loaded
        // (before: it threw on the missing game)
        list.downloadGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isAdded());
    }

    private static ImGameSkin.GameSkinInfo skin(int id, String name, int status) {
        ImGameSkin.GameSkinInfo skin = new ImGameSkin.GameSkinInfo();
        skin.skinId = id;
        skin.name = name;
        skin.status = status;
        return skin;
    }
}
