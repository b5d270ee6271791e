package com.kwai.sogame.subbus.chat.consts;

/**
 * 最近配对页面的命令码
 */

public class RecentMatchCommandConst {
    //Game.RecentMatch
    public static final String CMD_RECENT_MATCH = "Game.RecentMatch";

    //Game.RecentMatch.Delete
    public static final String CMD_RECENT_MATCH_DELETE = "Game.RecentMatch.Delete";
}
