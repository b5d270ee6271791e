/*
 * Download outcome notice with the resource key, the type, and whether the package downloaded and
 * unpacked. The managers post it with an empty key.
 */
package com.kwai.sogame.combus.videoprocess.event;

public class ResourceDownloadStatusEvent {
    public String resource;

    /**
     * 1-表示滤镜资源包，2-表示faceppModel包
     */
    public int type;

    public boolean downloadSuccess;

    public ResourceDownloadStatusEvent(String key, int type, boolean downloadSuccess) {
        this.resource = key;
        this.type = type;
        this.downloadSuccess = downloadSuccess;
    }
}
