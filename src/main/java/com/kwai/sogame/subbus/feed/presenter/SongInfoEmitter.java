/*
 * Prepares lyrics for a KTV feed item. It finds the item's SongInfo, either cached by dedup key or
 * fetched by the song id from the first attachment's JSON extra, then acts on the song's download
 * state. It emits true if a SongInfo was found and false if not. States 0 and 1 register the song
 * and item in the presenter's pending maps so SongDownloadRunnable can load lyrics later, and
 * state 0 also calls KtvSongManager.download. State 2 loads lyrics at once from the final file
 * path.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.google.gson.Gson;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.ktv.KtvSongManager;
import com.kwai.sogame.subbus.feed.ktv.biz.KtvSongBiz;
import com.kwai.sogame.subbus.feed.ktv.data.NormalSongResourceInfo;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SongInfoEmitter implements ObservableOnSubscribe<Boolean> {

    final FeedAudioPreviewPresenter presenter;
    final FeedItem item;

    SongInfoEmitter(FeedAudioPreviewPresenter presenter, FeedItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        SongInfo songInfo = presenter.songInfoById.get(item.getDedupKey());
        if (songInfo == null) {
            // Parse errors, a null result or an empty list all land in the catch, which logs and
            // leaves songInfo null, so false is emitted.
            try {
                KtvAttachmentExtra extra = new Gson().fromJson(item.attachments
                        .get(0).extra, KtvAttachmentExtra.class);
                List ids = new ArrayList<>();
                ids.add(extra.songId);
                PbResult<SongInfo> result = KtvSongBiz.getSongDetails(ids);
                List<SongInfo> list = result.getDataList();
                songInfo = list.get(0);
                if (songInfo != null) {
                    // Caching by dedup key means the details request runs only on a cache miss for
                    // that item.
                    presenter.songInfoById.put(item.getDedupKey(), songInfo);
                }
            } catch (Exception e) {
                Logger.e("FeedAudioPreviewPresenter", item.publishUser + " get SongInfo failed"
                        + e.getMessage());
            }
        }
        if (songInfo != null) {
            int status = FeedAudioPreviewPresenter.getDownloadState(songInfo);
            // State -1 skips all lyric work, yet true is still emitted because a SongInfo exists.
            if (status != -1) {
                NormalSongResourceInfo resourceInfo = (NormalSongResourceInfo) songInfo
                        .getSongResource();
                String url = ImageUrlResolver.getUrl(resourceInfo.getLyricUrl());
                url = ImageUrlResolver.stripPropertyKey(url);
                // The temp path is the key SongDownloadRunnable later looks up; state 2 uses
                // getFilePath instead.
                String path = KtvSongManager.getInstance().getTempPath(songInfo.getSongId(), url, true);
                switch (status) {
                    case 0: {   //未下载
                        KtvSongManager.getInstance().download(songInfo);
                        presenter.songInfoByPath.put(path, songInfo);
                        // feedItemByPath is keyed by song id, not by path.
                        presenter.feedItemByPath.put(songInfo.getSongId(), item);
                        break;
                    }
                    case 1: {   //下载中
                        presenter.songInfoByPath.put(path, songInfo);
                        presenter.feedItemByPath.put(songInfo.getSongId(), item);
                        break;
                    }
                    case 2: {
                        presenter.loadLyricsFromFile(KtvSongManager
                                .getInstance().getFilePath(songInfo.getSongId(), url, true), item);
                        break;
                    }
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }
    }
}
