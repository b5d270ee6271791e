/*
 * Carries one batch of progress updates posted by AppDownloadManager. Each triple holds a
 * downloading path, the current bytes and the total bytes.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.chat.components.clogic.base.Tuples;

import java.util.List;

public class DownloadProgressEvent {
    private List<Tuples.Triple<String, Long, Long>> events;

    public DownloadProgressEvent(List<Tuples.Triple<String, Long, Long>> events){
        this.events = events;
    }

    public List<Tuples.Triple<String, Long, Long>> getEvents(){
        return events;
    }

}
