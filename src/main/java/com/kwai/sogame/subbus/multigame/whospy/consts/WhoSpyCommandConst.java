/*
 * Command-name strings for this game's requests (game state, describe, vote, rule fetch and
 * guess), plus three names with a "Push." prefix that pair with describe, vote and guess.
 */
package com.kwai.sogame.subbus.multigame.whospy.consts;

public class WhoSpyCommandConst {

    //  游戏状态*
    public static final String COMMAND_WHOSPY_GAME_STAT = "WhoSpy.Game.Stat";
    //  游戏描述*
    public static final String COMMAND_WHOSPY_DESCRIBE = "WhoSpy.Describe";

    // 游戏投票*
    public static final String COMMAND_WHOSPY_VOTE = "WhoSpy.Vote";

    // 谁是卧底规则*
    public static final String COMMAND_WHOSPY_RULE_GET = "WhoSpy.Rule.Get";

    public static final String COMMAND_WHOSPY_GUESS = "WhoSpy.Guess";

    public static final String COMMAND_PUSH_WHOSPY_DESCRIBE = "Push.WhoSpy.Describe";

    public static final String COMMAND_PUSH_WHOSPY_VOTE = "Push.WhoSpy.Vote";

    public static final String COMMAND_PUSH_WHOSPY_GUESS = "Push.WhoSpy.Guess";

}
