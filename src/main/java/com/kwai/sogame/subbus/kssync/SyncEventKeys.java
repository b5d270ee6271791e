/*
 * Holds string keys for push messages and log events about account binding and feed sync. Keys
 * starting with "Push." name pushes, and the rest name log events.
 */
package com.kwai.sogame.subbus.kssync;

public class SyncEventKeys {
    public static final String kuaishouBindPush = "Push.Kuaishou.Bind";//绑定快手 推送

    //日志
    public static final String bindPopEvent = "Kuaishou.Bind.Pop";//绑定确认弹窗 展示
    public static final String bindRefusedEvent = "Kuaishou.Bind.Refuse";//绑定 绑定确认弹窗 拒绝绑定

    /**
     * The sync keys all share the "KsFeed.Sync" prefix and differ only in their last segment.
     */
    public static final String syncSwitchEvent = "KsFeed.Sync.Switch";//自动选同步开关
    public static final String feedSyncEvent = "KsFeed.Sync";//选择同步
    public static final String syncSwitchStatusEvent = "KsFeed.Sync.Switch.Status";//快手选择同步
    public static final String feedListEvent = "KsFeed.List";//快手选择同步UI
    public static final String syncPopEvent = "KsFeed.Sync.Pop";//快手选择同步弹窗
    public static final String syncSuccessPush = "Push.KsFeed.SyncSuccess";//选择同步结果推送
    public static final String toSyncPush = "Push.KsFeed.ToSync";//快手需要同步图片
    public static final String syncPopPush = "Push.KsFeed.Sync.Pop";//快手选择同步推送

}
