/*
 * Topic strings set on PacketData. WhoSpyBiz uses GAME_STAT, DESCRIBE, VOTE, GUESS and RULE_GET,
 * one per request method, and the Push.-prefixed names mirror three of them.
 */
package app.core;

public class PacketCommands {

    public static final String GAME_STAT = "WhoSpy.Game.Stat";

    public static final String DESCRIBE = "WhoSpy.Describe";

    public static final String PUSH_DESCRIBE = "Push.WhoSpy.Describe";

    public static final String VOTE = "WhoSpy.Vote";

    public static final String PUSH_VOTE = "Push.WhoSpy.Vote";

    public static final String GUESS = "WhoSpy.Guess";

    public static final String RULE_GET = "WhoSpy.Rule.Get";

    public static final String PUSH_GUESS = "Push.WhoSpy.Guess";

}
