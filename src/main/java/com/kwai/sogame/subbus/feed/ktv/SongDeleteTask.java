/*
 * Observable source that removes a song from SongListCache and then completes without emitting
 * items. KtvSongManager.deleteSong passes a song id into the field named path.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.cache.SongListCache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class SongDeleteTask implements ObservableOnSubscribe<Void> {
    final String path;

    SongDeleteTask(String path) {
        this.path = path;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        SongListCache.removeSong(path);
        e.onComplete();
    }
}
