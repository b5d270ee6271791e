/*
 * Rx source that sets the local file path on each picture record whose drawing exists in the draw
 * game cache, then emits the same list once and completes. Records whose file is missing keep
 * their existing localPath.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PictureRecordSource implements ObservableOnSubscribe<List<PictureRecord>> {
    final ChatDrawGameResultFragment fragment;
    final List pictureRecords;

    PictureRecordSource(ChatDrawGameResultFragment fragment, List pictureRecords) {
        this.fragment = fragment;
        this.pictureRecords = pictureRecords;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PictureRecord>> e) throws Exception {
        for (PictureRecord record :
                ((List<PictureRecord>) pictureRecords)) {
            // The path is the cache dir, "/", the drawer uid and ".jpg"; for example, uid 12 gives
            // ".../12.jpg".
            String localFilePath = DrawGameCacheDir.getDrawGameCachePath() + "/" + record.uid + ".jpg";
            if (record != null && FileUtils.isFileExists(localFilePath)) {
                record.localPath = localFilePath;
            }
        }

        // Nothing is emitted after the subscriber has disposed, so a fragment that has stopped
        // listening gets no late result.
        if (!e.isDisposed()) {
            if (pictureRecords != null) {
                e.onNext(pictureRecords);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
