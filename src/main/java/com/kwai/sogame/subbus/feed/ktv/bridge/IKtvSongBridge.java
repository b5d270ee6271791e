/*
 * Receives the full list of song ids and supplies a lifecycle transformer for requests.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IKtvSongBridge {

    void onGetAllSongIds(List<String> songIds);

    LifecycleTransformer bindUntilEvent();
}
