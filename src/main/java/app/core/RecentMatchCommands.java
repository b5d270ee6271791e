package app.core;

/**
 * Topics for fetching and deleting recent matches, used by RecentMatchBiz.
 */
public class RecentMatchCommands {

    public static final String RECENT_MATCH = "Game.RecentMatch";

    public static final String RECENT_MATCH_DELETE = "Game.RecentMatch.Delete";
}
