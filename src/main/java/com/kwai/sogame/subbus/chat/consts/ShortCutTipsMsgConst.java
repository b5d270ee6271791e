/*
 * Command for game greeting requests, plus group type codes that pick which set of quick greeting
 * texts to show.
 */
package com.kwai.sogame.subbus.chat.consts;

/**
 * 快捷开局问候语常量
 */
public class ShortCutTipsMsgConst {
    public static final String COMMAND_GAME_RESULT_GREETING = "Game.Greeting";

    //个人界面状态下的快捷文案分组类型
    public static final int GREETING_GROUP_TYPE_USER_MATCH_COMMON = 1;
    //游戏匹配界面的默认快捷文案
    public static final int GREETING_GROUP_TYPE_GAME_MATCH_COMMON = 2;
    //游戏匹配界面的游戏结果快捷文案
    public static final int GREETING_GROUP_TYPE_GAME_MATCH_HAVING_RESULT = 3;
}
