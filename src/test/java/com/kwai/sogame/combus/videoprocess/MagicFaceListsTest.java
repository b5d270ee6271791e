package com.kwai.sogame.combus.videoprocess;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The camera (MagicFaceResourceInternalMgr, MagicEmoji) and its effect panel (MagicEmojiManager,
 * FilterIcon) keep the effect list under one preference and read each other's: an effect picked in
 * the panel is downloaded, found and applied by the camera under the same folder name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicFaceListsTest {

    @Test
    public void anEffectHasOneFolderNameInTheCameraAndInItsPanel() {
        ImGameFeedResource.MagicIcon icon = new ImGameFeedResource.MagicIcon();
        icon.id = "mint";
        icon.version = "1";
        icon.resourceUrl = "http://media.example/media/effects/mint.zip";
        MagicEmoji emoji = new MagicEmoji(icon);
        FilterIcon item = new FilterIcon(icon);
        Gson gson = new Gson();

        assertEquals(item.getResourceFileName(), emoji.getResource());
        assertEquals(item.getResourceFileName(), gson.fromJson(gson.toJson(emoji), FilterIcon.class).getResourceFileName());
        assertEquals(item.getResourceFileName(), gson.fromJson(gson.toJson(item), MagicEmoji.class).getResource());
    }
}
