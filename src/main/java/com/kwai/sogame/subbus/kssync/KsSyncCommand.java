/*
 * Holds the command-name strings used by the sync feature: request commands for bind checks, the
 * sync switch and feed lists, plus server push commands, which start with "Push.".
 */
package com.kwai.sogame.subbus.kssync;

public class KsSyncCommand {
    //主动查询绑定接口
    public static final String COMMAND_PHONE_CHECK = "Kuaishou.Bind.Pop";
    //拒绝绑定接口
    public static final String COMMAND_BIND_POP_REFUSE = "Kuaishou.Bind.Refuse";
    public static final String COMMAND_SYNC_SELECT = "KsFeed.Sync";
    //查询同步开关
    public static final String COMMAND_SYNC_STATE = "KsFeed.Sync.Switch.Status";
    //更新同步开关
    public static final String COMMAND_SYNC_SWITCH = "KsFeed.Sync.Switch";
    //查询同步列表
    public static final String COMMAND_SYNC_FEED_LIST = "KsFeed.List";
    //pop 相关
    public static final String COMMAN_PUSH_BIND_POP = "Push.Kuaishou.Bind";
    /**
     * This value is COMMAND_SYNC_POP below with "Push." prefixed, so the two name the push and
     * request sides of one pop.
     */
    public static final String COMMAND_PUSH_SYNC_POP = "Push.KsFeed.Sync.Pop";
    public static final String COMMAND_PUSH_SYNC_NEED = "Push.KsFeed.ToSync";
    public static final String COMMAND_PUSH_SYNC_SUCCESS = "Push.KsFeed.SyncSuccess";
    /**
     * This is a request command, not a push, even though it sits with the push entries.
     */
    public static final String COMMAND_SYNC_POP = "KsFeed.Sync.Pop";
}
