/*
 * Observable source for the result screen that attaches local file paths to picture records and
 * emits the same list. For each non-null record it checks for the file <cache dir>/<uid>.jpg, so
 * uid 12 maps to 12.jpg; when that file exists it sets localPath, and otherwise localPath keeps
 * its previous value.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.subbus.multigame.drawgame.cache.DrawGameCacheDir;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class PictureSource implements ObservableOnSubscribe<List<PictureRecord>> {
    final DrawGameResultFragment fragment;
    final List pictures;

    PictureSource(DrawGameResultFragment fragment, List pictures){
        this.fragment = fragment;
        this.pictures = pictures;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PictureRecord>> o) throws Exception {
        // The file checks run on whatever thread the caller subscribes on.
        if (pictures != null) {
            for (PictureRecord record: (List<PictureRecord>)pictures) {
                if (record != null) {
                    String path = DrawGameCacheDir.getDrawGameCachePath() + "/" + record.uid + ".jpg";
                    if (FileUtils.isFileExists(path)) {
                        record.localPath = path;
                    }
                }
            }
        }
        // A null list skips the loop and ends in an IllegalStateException; nothing is emitted once
        // the subscriber has disposed.
        if (!o.isDisposed()) {
            if (pictures != null) {
                o.onNext(pictures);
                o.onComplete();
            } else {
                o.onError(new IllegalStateException("request Profile error!"));
            }
        }
    }
}
