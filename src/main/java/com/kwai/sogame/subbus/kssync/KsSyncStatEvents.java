/*
 * String constants that name statistics events for account binding prompts and refusals, feed sync
 * switching and its status, the feed list, sync popups, and sync and bind actions started from
 * pushes. The class holds only these values.
 */
package com.kwai.sogame.subbus.kssync;

public class KsSyncStatEvents {

    public static final String BIND_POP = "Kuaishou.Bind.Pop";

    public static final String SYNC_SWITCH = "KsFeed.Sync.Switch";

    public static final String KS_SYNC = "KsFeed.Sync";

    public static final String KS_SYNC_SWITCH_STATUS = "KsFeed.Sync.Switch.Status";

    public static final String FEED_LIST = "KsFeed.List";

    public static final String SYNC_POP = "KsFeed.Sync.Pop";

    public static final String PUSH_SYNC_SUCCESS = "Push.KsFeed.SyncSuccess";

    public static final String PUSH_TO_SYNC = "Push.KsFeed.ToSync";

    public static final String PUSH_SYNC_POP = "Push.KsFeed.Sync.Pop";

    public static final String PUSH_BIND = "Push.Kuaishou.Bind";

    public static final String BIND_REFUSE = "Kuaishou.Bind.Refuse";

}
