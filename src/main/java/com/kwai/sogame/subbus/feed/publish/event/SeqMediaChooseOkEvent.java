/*
 * Carries every chosen sequence media item under a unique key; the list is stored by reference,
 * not copied.
 */
package com.kwai.sogame.subbus.feed.publish.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem;

import java.util.List;

@Keep
public class SeqMediaChooseOkEvent {

    public String uniqueKey;

    public List<SequenceLocalMediaItem> choosedList; // 所有已选的资源

    public SeqMediaChooseOkEvent(String key, List<SequenceLocalMediaItem> list) {
        uniqueKey = key;
        choosedList = list;
    }
}
