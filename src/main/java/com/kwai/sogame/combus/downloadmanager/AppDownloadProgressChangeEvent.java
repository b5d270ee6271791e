/*
 * Wraps a list of (String, Long, Long) tuples describing download progress changes, so one event
 * carries every changed entry; the list is stored and returned exactly as passed, without copying.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.chat.components.clogic.data.MyTuple;

import java.util.List;

/**
 * App下载进度改变事件Event
 */
public class AppDownloadProgressChangeEvent {
    private List<MyTuple.ThreeTuple<String, Long, Long>> changeList;

    public AppDownloadProgressChangeEvent(List<MyTuple.ThreeTuple<String, Long, Long>> changeList) {
        this.changeList = changeList;
    }

    /**
     * @return 下载文件本地路径和下载进度的列表
     */
    public List<MyTuple.ThreeTuple<String, Long, Long>> getChangeList() {
        return changeList;
    }
}
