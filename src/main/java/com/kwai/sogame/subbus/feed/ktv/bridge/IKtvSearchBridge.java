/*
 * Receives search results, keeping a fresh search apart from load-more pages, and supplies a
 * lifecycle transformer for requests.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IKtvSearchBridge {

    void onSearched(List<SongInfo> songInfoList);

    void onLoadMore(List<SongInfo> songInfoList);

    LifecycleTransformer bindUntilEvent();
}
