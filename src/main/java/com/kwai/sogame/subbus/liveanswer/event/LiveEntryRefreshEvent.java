/*
 * Carries one LiveEntryInfo, fixed at construction and read back through getEntryInfo; @Keep stops
 * code shrinking from removing or renaming the class.
 */
package com.kwai.sogame.subbus.liveanswer.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.liveanswer.data.LiveEntryInfo;

/**
 * 入口信息更新通知
 */
@Keep
public class LiveEntryRefreshEvent {

    private LiveEntryInfo entryInfo;

    public LiveEntryRefreshEvent(LiveEntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }

    public LiveEntryInfo getEntryInfo() {
        return entryInfo;
    }
}
