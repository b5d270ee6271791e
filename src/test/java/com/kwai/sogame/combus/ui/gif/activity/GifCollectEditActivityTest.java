package com.kwai.sogame.combus.ui.gif.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.combus.ui.gif.repository.GifCollectRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The collected GIFs' editor: two GIFs added to the favourites (as a chat's GIF is added) show; in
 * edit mode the one ticked moves to the front, and the one ticked then is deleted (it stays deleted:
 * the screen drops it and it is no longer on the phone). Moving a GIF to the front adds it again
 * (the server answers it with its new place): the phone keeps it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GifCollectEditActivityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aTickedGifMovesToTheFrontAndIsDeleted() throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, "13900002541");
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        for (String url : new String[]{"http://gif.example/first.webp", "http://gif.example/second.webp"}) {
            assertTrue(Executors.newSingleThreadExecutor().submit(() -> GifFavoriteManager.addFavoriteItem(gif(url), 1)).get().isSuccess());
        }
        String front = byPriority().get(0);

        GifCollectEditActivity editor = Robolectric.buildActivity(GifCollectEditActivity.class).setup().get();
        StandInServerSetup.waitFor(() -> editor.adapter.getItemCount() == 2);
        later();
        // the edit button stays on the screen beside the grid of the GIFs
        assertTrue(editor.titleBar.getRightText().getGlobalVisibleRect(new android.graphics.Rect()));
        editor.titleBar.getRightText().performClick();
        String other = front.equals("http://gif.example/first.webp") ? "http://gif.example/second.webp" : "http://gif.example/first.webp";
        tick(editor, other);
        later();
        editor.moveFrontView.performClick();
        StandInServerSetup.waitFor(() -> shown(editor).indexOf(other) == 0);
        assertEquals(Arrays.asList(other, front), byPriority());

        later();
        editor.titleBar.getRightText().performClick();
        tick(editor, front);
        later();
        editor.deleteView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServerSetup.waitFor(() -> editor.adapter.getItemCount() == 1);
        assertEquals(java.util.Collections.singletonList(other), shown(editor));
        assertTrue(!byPriority().contains(front));
    }

    /** A shorter list handed to the grid shows only its own GIFs. */
    @Test
    public void aShorterListShowsOnlyItsGifs() throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, "13900002542");
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        GifCollectEditActivity editor = Robolectric.buildActivity(GifCollectEditActivity.class).setup().get();
        editor.adapter.setEmojiList(new ArrayList<>(Arrays.asList(gif("http://gif.example/a.webp"), gif("http://gif.example/b.webp"))));
        shown(editor);
        editor.adapter.setEmojiList(new ArrayList<>(Arrays.asList(gif("http://gif.example/c.webp"))));
        assertEquals(Arrays.asList("http://gif.example/c.webp"), shown(editor));
    }

    /** The GIFs that the grid shows, in its order. */
    private static List<String> shown(GifCollectEditActivity editor) {
        RecyclerView list = editor.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            urls.add(String.valueOf(list.getChildAt(i).getTag(R.id.tag_item_data)));
        }
        return urls;
    }

    /** A moment later, as a user's next tap comes (the screen's buttons take no two taps at once). */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Ticks the checkbox of the GIF's cell. */
    private static void tick(GifCollectEditActivity editor, String url) throws Exception {
        RecyclerView list = editor.recyclerView;
        StandInServerSetup.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return cell(list, url) != null;
        });
        cell(list, url).findViewById(R.id.checkbox).performClick();
    }

    private static View cell(RecyclerView list, String url) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (url.equals(list.getChildAt(i).getTag(R.id.tag_item_data))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The collected GIFs on the phone, highest priority first. */
    private static List<String> byPriority() {
        List<GifEmojiInfo> kept = GifCollectRepository.queryByTargetType(1);
        List<GifEmojiInfo> sorted = kept == null ? new ArrayList<>() : new ArrayList<>(kept);
        sorted.sort(Comparator.comparingLong(GifEmojiInfo::getPriority).reversed());
        List<String> urls = new ArrayList<>();
        for (GifEmojiInfo info : sorted) {
            System.out.println("DBG kept " + info.getWebpUrl() + " " + info.getPriority());
            urls.add(info.getWebpUrl());
        }
        return urls;
    }

    /** A GIF of a chat message, as its long-press adds it to the favourites. */
    private static GifEmojiInfo gif(String url) {
        GifEmojiInfo info = new GifEmojiInfo();
        info.setWebpUrl(url);
        info.setGifWidth(120);
        info.setGifHeight(120);
        return info;
    }
}
