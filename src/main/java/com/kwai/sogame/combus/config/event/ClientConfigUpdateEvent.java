/*
 * Event carrying one public flag, remoteSucc, set through the constructor.
 */
package com.kwai.sogame.combus.config.event;

/**
 * Des: 客户端更新配置
 */
public class ClientConfigUpdateEvent {

    // 状态--成功和失败
    public boolean remoteSucc;


    public ClientConfigUpdateEvent(boolean remoteSucc) {
        this.remoteSucc = remoteSucc;
    }
}
