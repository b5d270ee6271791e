/*
 * Download progress notice that carries only a resource key and a type. Listeners read the actual
 * percentage from the manager.
 */
package com.kwai.sogame.combus.videoprocess.event;

public class ResourceDownloadProgressChangeEvent {
    /**
     * 1-表示滤镜资源包的event，不需要填resource字段
     * 2-表示faceppModel包的event，不需要填resource字段
     */
    public int type;

    public String resource;

    public ResourceDownloadProgressChangeEvent(String key, int type) {
        this.resource = key;
        this.type = type;
    }
}
