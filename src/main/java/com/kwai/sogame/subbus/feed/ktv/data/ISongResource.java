package com.kwai.sogame.subbus.feed.ktv.data;

import android.os.Parcelable;

import java.util.List;

/**
 * Data model for KTV song.
 */
public interface ISongResource extends Parcelable {

    List<String> getSingers();

    /**
     * Implementations are also Parcelable, so each must write and read its own fields in matching
     * order.
     */
    byte[] getData();
}
