/*
 * Carries the server time of an avatar-frame badge change and whether the badge shows, both set
 * once by the constructor.
 */
package com.kwai.sogame.subbus.avatarframe.event;

/**
 * 头像框角标变更通知
 */
public class AvatarFrameBadgeEvent {
    public long serverTime; // 服务器的头像框红点发生改变的时间
    public boolean isShow;  // 是否显示红点状态
    public AvatarFrameBadgeEvent(long serverTime, boolean isShow) {
        this.serverTime = serverTime;
        this.isShow = isShow;
    }
}
