/*
 * Binds parsed lyrics to the preview's lyric view and moves the highlight to the current sung
 * position. It does this only if the item is still the current song and the view is attached.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.google.gson.Gson;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;

class LyricsRunnable implements Runnable {

    final FeedAudioPreviewPresenter presenter;
    final FeedItem item;
    final Lyrics lyrics;

    LyricsRunnable(FeedAudioPreviewPresenter presenter, FeedItem item, Lyrics lyrics) {
        this.presenter = presenter;
        this.item = item;
        this.lyrics = lyrics;
    }

    @Override
    public void run() {
        if (!FeedAudioPreviewPresenter.isCurrentSong(item)
                || !presenter.lyricView.isAttachedToWindow()) {
            return;
        }
        presenter.lyricView.setLyrics(lyrics, lyrics.mDuration);
        try {
            // singBeginTs from the first attachment's JSON extra becomes the base offset. If
            // parsing fails, the error is logged and the previous mBaseProgress stays.
            KtvAttachmentExtra extra = new Gson().fromJson(item.attachments.get(0).extra,
                    KtvAttachmentExtra.class);
            presenter.mBaseProgress = extra.singBeginTs;
        } catch (Exception e) {
            Logger.e("FeedAudioPreviewPresenter", "parseAndBindLyrics" + e.getMessage());
        }
        if (presenter.mBaseProgress >= 0) {
            // Example: singBeginTs 30000 and player position 5000 give a highlight at 35000. A
            // negative base skips this step.
            long time = presenter.mBaseProgress + SoundManager.getInstance()
                    .getPlayer().getPosition();
            presenter.lyricView.updateHighlight((int) time, true, true);
        }
    }
}
