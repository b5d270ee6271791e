package com.kwai.sogame.subbus.feed.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.publish.data.TopicSearchResult;
import com.kuaishou.im.game.feed.nano.ImGameFeed;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedPublishActivityTest {

    /** publish: an empty post is refused, its Publish label grey; a text post is kept as the user's pending text feed and sent */
    @Test
    public void anEmptyPostIsRefusedAndATextPostIsKeptForSending() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class).setup().get();
        int idle = ((android.widget.TextView) activity.findViewById(R.id.txt_publish_publish)).getCurrentTextColor();
        assertTrue(android.graphics.Color.red(idle) == android.graphics.Color.green(idle) && android.graphics.Color.green(idle) == android.graphics.Color.blue(idle));
        activity.findViewById(R.id.txt_publish_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(FeedApi.queryMyFeeds(10).isEmpty());

        ((EditText) activity.findViewById(R.id.edit_publish_content)).setText("  Hello world  ");
        assertEquals(activity.getResources().getColor(R.color.blue_987eff), ((android.widget.TextView) activity.findViewById(R.id.txt_publish_publish)).getCurrentTextColor());
        activity.findViewById(R.id.txt_publish_publish).performClick();
        List<FeedItemRecord> mine = FeedApi.queryMyFeeds(10);
        for (int i = 0; i < 50 && mine.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            mine = FeedApi.queryMyFeeds(10);
        }
        assertEquals(1, mine.size());
        assertEquals("Hello world", mine.get(0).getText());
        assertEquals(1, mine.get(0).getFeedType());
        assertEquals(1, mine.get(0).getStatus());
    }

    /** publish with a voice clip: the recorder (feedVoiceAb 2, AAC) records in real time and the clip shows with its length */
    @Test
    public void aVoiceClipIsRecordedAndShown() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        KvtBiz.insertKvt(new KvtDataObj("abconfig", "{\"feedVoiceAb\":\"2\"}", 21));
        ABConfigManager.getInstance().init();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class).setup().get();
        activity.findViewById(R.id.img_publish_voice).performClick();
        activity.findViewById(R.id.img_publish_voice_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
        activity.findViewById(R.id.img_publish_voice_operation).performClick();
        android.view.View content = activity.findViewById(R.id.ll_publish_voice_content);
        for (int i = 0; i < 50 && content.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(android.view.View.VISIBLE, content.getVisibility());
        assertEquals("2\u2033", ((android.widget.TextView) activity.findViewById(R.id.txt_publish_voice_content_duration)).getText().toString());
    }

    /** a clip over the length limit goes through the clip screen: "Ok" exports the cut and the publish screen holds it */
    @Test
    public void aLongClipIsCutAndComesToThePublishScreen() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        // 20 seconds of 8x8 frames, one a second, as the host's clip files hold them
        java.io.File clip = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[20 * 96]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        FeedPublishActivity publish = Robolectric.buildActivity(FeedPublishActivity.class).setup().get();
        com.kwai.sogame.combus.videoprocess.VideoProcessActivity.start(publish, null, clip.getPath(), false);
        android.app.Activity clipScreen = Robolectric.buildActivity(com.kwai.sogame.combus.videoprocess.VideoProcessActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clipScreen.findViewById(R.id.next_btn).performClick();
        for (int i = 0; i < 50 && publish.selectedMedia.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, publish.selectedMedia.size());
        com.kwai.chat.components.appbiz.media.LocalMediaItem video = publish.selectedMedia.get(0).mediaItem;
        assertEquals("video/mp4", video.mimeType);
        assertTrue(video.duration > 0 && video.duration <= com.kwai.sogame.combus.videoprocess.VideoProcessActivity.maxDurationMs);
        assertTrue(video.size > 0 && video.size < clip.length() && video.size == new java.io.File(video.path).length());
        assertTrue(clipScreen.isFinishing());
    }

    /** leaving the publish page: once the page is destroyed the telephony service no longer holds its call-state listener */
    @Test
    public void aDestroyedPageNoLongerListensForCalls() {
        com.facebook.soloader.SoLoader.setInTestMode();
        org.robolectric.android.controller.ActivityController<FeedPublishActivity> page = Robolectric.buildActivity(FeedPublishActivity.class).setup();
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        assertEquals(android.telephony.PhoneStateListener.LISTEN_CALL_STATE, shadowOf(tm).getEventFlags());
        page.pause().stop().destroy();
        assertEquals(android.telephony.PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());
    }

    /** a topic search's answer lists the topics found (TopicSearchResult through FeedTopic.parsePb), so the topic list can show them */
    @Test
    public void aTopicSearchListsTheTopicsFound() {
        ImGameFeed.FeedTopicSearchResponse response = new ImGameFeed.FeedTopicSearchResponse();
        response.words = "Lakes";
        response.topic = new ImGameFeed.FeedTopic[]{new ImGameFeed.FeedTopic()};
        response.topic[0].topicId = "t1";
        response.topic[0].topicName = "Lakes";
        TopicSearchResult result = new TopicSearchResult().parseResponse(response);
        assertEquals("t1", result.topics.get(0).topicId);
        assertEquals("Lakes", result.topics.get(0).topicName);
    }
}
