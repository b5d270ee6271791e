/*
 * Background job queued by KtvSongManager.download that starts the missing downloads for one song.
 * It stops at once if every file is present. Otherwise, each non-empty URL whose final file is
 * absent and whose temp download shows no progress gets a new download, so running it again does
 * not restart transfers already under way.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.text.TextUtils;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.List;

class SongDownloadTask implements Runnable {
    final KtvSongManager manager;
    final SongInfo songInfo;

    SongDownloadTask(KtvSongManager manager,SongInfo songInfo) {
        this.manager = manager;
        this.songInfo = songInfo;
    }

    @Override
    public void run() {
        if (manager.isDownloadComplete(songInfo)) {
            return;
        }
        List<String> list = songInfo.getSongResource().getSingers();
        for (String url : list) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (manager.isResourceReady(songInfo.getSongId(), url)) {
                continue;
            }
            // Progress above zero means the download manager already tracks this temp path.
            boolean hasProgress = manager.hasResourceProgress(songInfo.getSongId(), url);
            if (!hasProgress) {
                manager.startResourceDownload(songInfo.getSongId(), url);
            }
        }
    }
}
