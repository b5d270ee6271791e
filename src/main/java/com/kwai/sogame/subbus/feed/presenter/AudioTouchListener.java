/*
 * Turns touches on the preview seek bar into seeking of the playing KTV item. While the finger is
 * down or moving, only the shown progress and lyric position follow it, and the player seeks once
 * on release.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.view.MotionEvent;
import android.view.View;

import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.manager.FeedAudioInternalManager;

class AudioTouchListener implements View.OnTouchListener {

    final FeedAudioPreviewPresenter presenter;

    AudioTouchListener(FeedAudioPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FeedItem item = FeedAudioInternalManager.getInstance().getCurrentItem();
        // Touches are consumed only while the current item is KTV and the player is playing.
        // Otherwise paused is cleared and returning false lets other handlers see the event.
        if (item != null && item.isKtv() && SoundManager.getInstance().getPlayer().isPlaying()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:  // 滑动开始
                case MotionEvent.ACTION_MOVE: {    // 快进、快退
                    // timeForX maps the raw screen X to a playback time, so the same value feeds
                    // the progress bar, the lyrics and the final seek.
                    long percent = presenter.seekBar.timeForX(event.getRawX());
                    long duration = SoundManager.getInstance().getPlayer().getDuration();
                    presenter.updateProgress(percent, duration, true);
                    presenter.updateLyricPosition(percent, false, true);
                    break;
                }
                case MotionEvent.ACTION_UP: {    // 滑动结束
                    long percent = presenter.seekBar.timeForX(event.getRawX());
                    long duration = SoundManager.getInstance().getPlayer().getDuration();
                    presenter.updateProgress(percent, duration, false);
                    presenter.updateLyricPosition(percent, true, true);
                    // The seek happens only on release, with the time cast to int for seekTo.
                    SoundManager.getInstance().getPlayer().seekTo((int) percent);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    presenter.paused = false;
                    break;
            }
            return true;
        }
        presenter.paused = false;
        return false;
    }
}
