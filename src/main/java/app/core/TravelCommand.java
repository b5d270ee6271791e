/*
 * Topic strings for travel packets. TravelManager's packet routing accepts only the four Push.*
 * topics and dispatches each one to its own handler. The Game.* names use the same dotted form but
 * take no part in that routing.
 */
package app.core;

public class TravelCommand {
    //推送 tavel指令
    public static final String PUSH_TRAVEL_START = "Push.Travel.Start";
    /**
     * Each Push topic maps to a fixed status code in TravelManager.onPacket: start maps to 1, end
     * to 4, terminate to 3, and state change to 2.
     */
    public static final String PUSH_TRAVEL_END = "Push.Travel.End";
    public static final String PUSH_TRAVEL_TERMINATE = "Push.Travel.Terminate";
    public static final String PUSH_TRAVEL_STATE_CHANGE = "Push.Travel.State.Change";


    /**
     * The values are compared as exact, case-sensitive strings in switch statements, so changing a
     * value changes which packets match.
     */
    public static final String GAME_TRAVEL_MAP = "Game.Travel.Map";
    public static final String GAME_TRAVEL_CITY = "Game.Travel.City";
    public static final String GAME_TRAVEL_INVITE = "Game.Travel.Invite";
    public static final String GAME_TRAVEL_ACCEPT = "Game.Travel.Accept";
    public static final String GAME_TRAVEL_STAT = "Game.Travel.Stat";
    public static final String GAME_TRAVEL_STATUS_QUERY = "Game.Travel.Status.Query";
    public static final String GAME_TRAVEL_TERMINATE = "Game.Travel.Terminate";
    public static final String GAME_TRAVEL_ALBUM = "Game.Travel.Album";
    public static final String GAME_TRAVEL_PROVINCE_LIST = "Game.Travel.Province.List";
    public static final String GAME_TRAVEL_DETAIL = "Game.Travel.Detail";
    public static final String GAME_TRAVEL_LIST_MY = "Game.Travel.List.My";
    public static final String GAME_TRAVEL_LIST_COMMON = "Game.Travel.List.Common";

    public static final String GAME_ACK_TRAVEL_MESSAGE = "Game.Ack.Travel.Message";
    public static final String GAME_TRAVEL_PHOTO_DELETE = "Game.Travel.Photo.Delete";
}
