package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGamePriview;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GamePreviewResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A game's preview: its name, the level progress that the server's preview gives, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamePreviewActivityTest {

    @Test
    public void thePreviewShowsTheGameAndMyProgressInIt() {
        SoLoader.setInTestMode();
        GameInfo game = new GameInfo("1");
        game.setGameName("Five in a Row");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePreviewActivity.class);
        intent.putExtra("bundle_key_gameInfo", game);
        GamePreviewActivity preview = Robolectric.buildActivity(GamePreviewActivity.class, intent).setup().get();

        ImGamePriview.GamePreviewResponse reply = new ImGamePriview.GamePreviewResponse();
        reply.gameLevelPreview = new ImGamePriview.GameLevelPreview();
        reply.gameLevelPreview.level = 1;
        reply.gameLevelPreview.exp = 2;
        reply.gameLevelPreview.maxExp = 5;
        GamePreviewResponseData data = new GamePreviewResponseData().parsePb(reply);
        preview.onFetchGamePreview(data.preview, data.skin, data.gloryItem, data.imgBgUrl, data.webpBgUrl);

        assertEquals("Five in a Row", text(preview, R.id.txt_game_preview_title));
        assertEquals("2/5", text(preview, R.id.txt_game_preview_progress));
        assertEquals(preview.getString(R.string.game_preview_quick_match), text(preview, R.id.txt_game_preview_quickmatch));
        assertEquals(preview.getString(R.string.game_preview_choose_friend), text(preview, R.id.txt_game_preview_choosefriend));
    }

    private static String text(GamePreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
