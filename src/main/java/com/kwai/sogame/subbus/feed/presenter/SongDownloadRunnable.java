/*
 * Reacts to a download record by checking whether the song registered under its downloading path
 * has reached download state 2. If so, it loads the lyrics from the song's final file path for the
 * waiting feed item and clears both pending entries.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.data.NormalSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

class SongDownloadRunnable implements Runnable {

    final FeedAudioPreviewPresenter presenter;
    final DownloadRecordWrapper record;

    SongDownloadRunnable(FeedAudioPreviewPresenter presenter, DownloadRecordWrapper record) {
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public void run() {
        String path = record.getDownloadingPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // SongInfoEmitter puts entries under its temp path, so a match needs the record's
        // downloading path to equal that key.
        SongInfo songInfo = presenter.songInfoByPath.get(path);
        int status = FeedAudioPreviewPresenter.getDownloadState(songInfo);
        if (status == 2) {
            NormalSongResourceInfo resourceInfo = (NormalSongResourceInfo) songInfo
                    .getSongResource();
            String url = ImageUrlResolver.getUrl(resourceInfo.getLyricUrl());
            url = ImageUrlResolver.stripPropertyKey(url);
            String path2 = KtvSongManager.getInstance().getFilePath(songInfo.getSongId(), url, true);
            FeedItem item = presenter.feedItemByPath.get(songInfo.getSongId());
            presenter.loadLyricsFromFile(path2, item);
            // Removing both entries makes a later callback for the same path find nothing pending.
            presenter.songInfoByPath.remove(path);
            presenter.feedItemByPath.remove(songInfo.getSongId());
        }
    }
}
