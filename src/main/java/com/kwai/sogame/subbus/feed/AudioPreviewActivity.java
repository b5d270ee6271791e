/*
 * Full-screen host for the audio preview. start launches it with a feed scene stored in an extra.
 * onCreate puts an AudioPreviewFragment into the container, hands it that scene and reports a
 * detail-page event when a current audio item exists. finish posts a page-close event only when
 * the shared sound player is not playing.
 */
package com.kwai.sogame.subbus.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.feed.event.FeedAudioEvent;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;

import java.util.HashMap;
import java.util.Map;

public class AudioPreviewActivity extends BaseFragmentActivity {
    public static void start(Context context, int feedScene) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AudioPreviewActivity.class);
        intent.putExtra("extra_item_feed_scene", feedScene);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_feed_audio_preview);

        ActivityHelper.setStatusBarColor(this, R.color.black, false);

        // Defaults to 0 when the extra is missing.
        int feedScene = getIntent().getIntExtra("extra_item_feed_scene", 0);
        AudioPreviewFragment fragment = new AudioPreviewFragment();
        addFragmentWithoutBackStack(fragment, R.id.fragment_container, AudioPreviewFragment.class.getName(), true);
        // The fragment reads feedScene only inside click handling, so setting it after the add
        // still reaches those handlers.
        fragment.setFeedScene(feedScene);

        if (FeedAudioInternalManager.getInstance().getCurrentItem() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("feed_id", FeedAudioInternalManager.getInstance().getCurrentItem().feedId);
            StatisticsReporter.reportEvent("KTV_MUSIC_DETAIL_PAGE", params);
        }
    }

    @Override
    public void finish() {
        // When audio keeps playing, no close event is posted before the activity finishes.
        if (!SoundManager.getInstance().getPlayer().isPlaying()) {
            EventBusUtils.post(new FeedAudioEvent.AudioPreviewPageCloseEvent());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
