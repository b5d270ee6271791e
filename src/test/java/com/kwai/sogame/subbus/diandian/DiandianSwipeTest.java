package com.kwai.sogame.subbus.diandian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.diandian.cache.DiandianRecoListCache;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiandianSwipeTest {

    /** diandian: once the app's opening of the screen has loaded its caches, a like takes the top card off for the server */
    @Test
    public void aSwipeTakesTheTopCardOnceTheScreensCachesAreLoaded() throws Exception {
        DiandianManager manager = DiandianManager.getInstance();
        DianDianAlbumData card = DianDianAlbumData.fromJson("{\"user\":7,\"profile\":\"{\\\"userId\\\":7,\\\"nickName\\\":\\\"Ann\\\"}\"}");
        new DiandianRecoListCache(new ArrayList<>(Arrays.asList(card))).saveToSP2(manager.hashCode());

        // as the app opens the screen (DiandianActivity.launch): its caches load on a worker before it starts
        Thread start = new Thread(new StartDiandianActivityTask(RuntimeEnvironment.getApplication()));
        start.start();
        while (start.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            start.join(50);
        }
        assertEquals(1, manager.getCardCount());

        assertNull(manager.loadPage(1));
        assertEquals(0, manager.getCardCount());
    }

    /** diandian: after a saved filter the screen opens with cards left from before; the new list comes back empty, and the matching page shows its hint and "Change who I see" */
    @Test
    public void anEmptyListAfterASavedFilterShowsTheHint() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        DiandianManager manager = DiandianManager.getInstance();
        DianDianAlbumData card = DianDianAlbumData.fromJson("{\"user\":7,\"profile\":\"{\\\"userId\\\":7,\\\"nickName\\\":\\\"Ann\\\"}\"}");
        // the cards left from before, loaded as the app opens the screen (DiandianActivity.launch)
        manager.releaseCaches();
        new DiandianRecoListCache(new ArrayList<>(Arrays.asList(card))).saveToSP2(manager.hashCode());
        manager.initCaches();
        // as FilterSaveSource leaves it once the server took the settings
        manager.setLoading(true);

        DiandianActivity activity = Robolectric.buildActivity(DiandianActivity.class).setup().get();
        View setting = activity.findViewById(R.id.setting_tv);
        // the new list (no server here: none) comes from a worker
        long end = System.currentTimeMillis() + 15000;
        while (setting.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isShown());
    }
}
