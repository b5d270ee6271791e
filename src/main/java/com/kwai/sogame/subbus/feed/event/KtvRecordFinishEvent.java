/*
 * Result of a finished KTV recording: media type, file path, duration, extra data and a unique
 * key.
 */
package com.kwai.sogame.subbus.feed.event;

import android.text.TextUtils;

import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;

public class KtvRecordFinishEvent {
    public String mimeType;
    public String filePath;
    public int duration;
    public KtvAttachmentExtra extra;
    public String uniqueKey;
    /** The page the recording was started for; only that page takes the result. */
    public String targetTag;

    public KtvRecordFinishEvent(String mimeType, String filePath, int duration,
                                KtvAttachmentExtra extra, String uniqueKey) {
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.duration = duration;
        this.extra = extra;
        this.uniqueKey = uniqueKey;
    }

    public KtvRecordFinishEvent() {
    }

    /**
     * Valid only with non-empty mimeType and filePath and a non-null extra; duration, uniqueKey
     * and targetTag are not checked, and neither constructor sets targetTag.
     */
    public boolean checkValid() {
        return !TextUtils.isEmpty(mimeType)
                && !TextUtils.isEmpty(filePath)
                && extra != null;
    }
}
