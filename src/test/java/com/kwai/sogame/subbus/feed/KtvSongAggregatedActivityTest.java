package com.kwai.sogame.subbus.feed;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.biz.FeedBiz;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/** KTV: a song's page lists the posts sung over that song, and not those of another song. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KtvSongAggregatedActivityTest {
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
    public void theSongsPageListsThePostsSungOverIt() throws Exception {
        SoLoader.setInTestMode();
        StandInServerSetup.signIn(server, "13900000261");
        // the link's calls wait for their replies, off the main thread as the app makes them
        SongInfo[] song = new SongInfo[1];
        Thread worker = new Thread(() -> {
            FeedBiz.publish(sung("song1", "Morning Road", "my morning road"));
            FeedBiz.publish(sung("song2", "City Lights", "my city lights"));
            song[0] = KtvSongBiz.getSongDetails(Collections.singletonList("song1")).getDataList().get(0);
        });
        worker.start();
        StandInServerSetup.waitFor(() -> !worker.isAlive());

        KtvSongAggregatedActivity page = Robolectric.buildActivity(KtvSongAggregatedActivity.class,
                new Intent().putExtra("extra_ktv_song_info", song[0])).setup().get();
        StandInServerSetup.waitFor(() -> ShownText.shows(page.getWindow().getDecorView(), "my morning road"));
        assertTrue(!ShownText.shows(page.getWindow().getDecorView(), "my city lights"));
    }

    /** A KTV post as the song preview publishes it: the recording, with the song named in its extra. */
    private static FeedItem sung(String songId, String songName, String text) {
        FeedItem item = new FeedItem();
        item.feedType = 7;
        item.text = text;
        item.clientSeqId = String.valueOf(System.nanoTime());
        Attachment recording = new Attachment();
        recording.mimeType = "audio/mp4";
        recording.url = "http://images.cdn.example/im/files/" + songId + ".m4a";
        recording.durationInMs = 15000;
        recording.extra = "{\"songId\":\"" + songId + "\",\"songName\":\"" + songName + "\"}";
        item.attachments = Collections.singletonList(recording);
        return item;
    }
}
