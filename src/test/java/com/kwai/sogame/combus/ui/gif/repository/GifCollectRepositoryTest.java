package com.kwai.sogame.combus.ui.gif.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The collected GIFs (target type 1) and the cached hot GIFs (type 2) share one table: a favourite
 * reads back whole, and removing it leaves the hot row of the same GIF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifCollectRepositoryTest {

    private static GifEmojiInfo gif(String url, int targetType, int width) {
        GifEmojiInfo info = new GifEmojiInfo();
        info.setUniqueUrl(url);
        info.setTargetType(targetType);
        info.setPriority(1);
        // as GifFavoriteManager stores a favourite: origin holds the image info as JSON
        GifEmojiInfo.GifInfo image = new GifEmojiInfo.GifInfo();
        image.setUrlWebp(url);
        image.setWidth(width);
        info.setOrigin(new Gson().toJson(image));
        return info;
    }

    @Test
    public void aFavoriteReadsBackWholeAndRemovingItKeepsTheHotRow() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        assertTrue(GifCollectRepository.saveAll(Arrays.asList(gif("http://g/1.webp", 1, 120), gif("http://g/1.webp", 2, 120))));

        GifEmojiInfo favorite = GifCollectRepository.queryByUrl("http://g/1.webp");
        assertEquals("http://g/1.webp", favorite.getUniqueUrl());
        assertEquals("http://g/1.webp", favorite.getWebpUrl());
        assertEquals(120, favorite.getGifWidth());

        assertTrue(GifCollectRepository.deleteByUrls(Collections.singletonList(favorite)));
        assertNull(GifCollectRepository.queryByTargetType(1));
        List<GifEmojiInfo> hot = GifCollectRepository.queryByTargetType(2);
        assertEquals(1, hot.size());
        assertEquals("http://g/1.webp", hot.get(0).getUniqueUrl());
    }
}
