/*
 * Describes one entry to be played. Its identity is uniqueId alone, so two items with the same id
 * are equal whatever their path, observer or callbacks, and an item built with only an id can be
 * used to find or remove a full one in lists and hash sets.
 */
package com.kwai.sogame.combus.audio;

import com.kwai.chat.components.myaudio.MediaPlayerObserver;

import java.util.HashMap;

/**
 * 需要播放的信息
 */
public class PlayListItem {
    // item唯一id
    public long uniqueId;
    // 本地存放路径
    public String localPath;
    // 消息的mimetype
    public String mimeType;
    /**
     * Null when either of the shorter constructors is used.
     */
    public HashMap<String, String> extraData;
    // 开始播放回调
    public PlayStartedCallback callback;
    public MediaPlayerObserver observer;

    public PlayListItem(long uniqueId, String localPath, String mimeType, MediaPlayerObserver observer,
                        HashMap<String, String> extraData, PlayStartedCallback callback) {
        this.uniqueId = uniqueId;
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.observer = observer;
        this.extraData = extraData;
        this.callback = callback;
    }

    public PlayListItem(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public PlayListItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlayListItem)) {
            return false;
        }
        return uniqueId == ((PlayListItem) o).uniqueId;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id, so ids that differ only in their high bits share a
        // hash; equals still tells them apart.
        return (int) uniqueId;
    }

    public static interface PlayStartedCallback {
        void onPlayStarted(PlayListItem item);
    }
}
