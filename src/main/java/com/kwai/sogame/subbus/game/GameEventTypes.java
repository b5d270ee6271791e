/*
 * Dot-separated string keys for game, match, team, multiplayer, ranking and skin commands. Many
 * request keys have a twin with a "Push." prefix, for example TEAM_READY and PUSH_TEAM_READY.
 * Several keys are built from MATCH_USER, MATCH_USER_HISTORY or LIST by appending a suffix.
 */
package com.kwai.sogame.subbus.game;

/**
 * Every field is a static final String with a constant initializer, concatenations included, so
 * Java inlines each value into the code that uses it; changing a value requires recompiling those
 * users.
 */
public class GameEventTypes {

    public static final String SWITCH_GAME = "Game.SwitchGame";
    /**
     * 游戏结算
     */
    public static final String RESULT = "Game.Result";
    public static final String PUSH_SWITCH_GAME = "Push.Game.SwitchGame";

    public static final String MATCH_USER = "Game.Match.User";
    /**
     * Resolves to "Game.Match.User.WithTip".
     */
    public static final String MATCH_USER_WITH_TIP = MATCH_USER + ".WithTip";
    /**
     * Resolves to "Game.Match.User.Sync".
     */
    public static final String MATCH_USER_SYNC = MATCH_USER + ".Sync";
    /**
     * Built from MATCH_USER, not from MATCH_USER_SYNC, but yields the same prefix:
     * "Game.Match.User.Sync.WithTip".
     */
    public static final String MATCH_USER_SYNC_WITH_TIP = MATCH_USER + ".Sync.WithTip";
    /**
     * 匹配扩圈成功
     */
    public static final String MATCH_USER_ACCEPT = MATCH_USER + ".Accept";
    /**
     * Resolves to "Game.Match.User.Accept.Sync".
     */
    public static final String MATCH_USER_ACCEPT_SYNC = MATCH_USER + ".Accept.Sync";
    /**
     * "Game.Match.User.Cancel" is a different key from MATCHUSER_CANCEL ("Game.MatchUser.Cancel")
     * and from CANCEL_MATCH ("Game.CancelMatch").
     */
    public static final String MATCH_USER_CANCEL = MATCH_USER + ".Cancel";
    public static final String PUSH_MATCH_USER = "Push.Match.User";
    /**
     * 双人，匹配成功
     */
    public static final String PUSH_MATCH_USER_SUCC = "Push.Match.User.Succ";
    /**
     * Resolves to "Game.Match.User.Skip", the non-push twin of PUSH_MATCH_USER_SKIP.
     */
    public static final String MATCH_USER_SKIP = MATCH_USER + ".Skip";
    public static final String PUSH_MATCH_USER_SKIP = "Push.Match.User.Skip";
    /**
     * 组队，邀请匹配
     */
    public static final String TEAM_INVITE = "Team.Invite";
    /**
     * 组队，取消邀请匹配
     */
    public static final String TEAM_CANCEL = "Team.Cancel";

    public static final String TEAM_READY = "Team.Ready";
    public static final String PUSH_TEAM_INVITE = "Push.Team.Invite";
    public static final String PUSH_TEAM_READY = "Push.Team.Ready";
    public static final String PUSH_TEAM_BUILD_SUCC = "Push.Team.Build.Succ";
    public static final String PUSH_TEAM_CANCEL = "Push.Team.Cancel";
    /**
     * "Team.Match.Cancel" is separate from TEAM_CANCEL ("Team.Cancel"), which by its comment
     * cancels the invite rather than the match.
     */
    public static final String TEAM_MATCH_CANCEL = "Team.Match.Cancel";
    public static final String PUSH_TEAM_MATCH_CANCEL = "Push.Team.Match.Cancel";

    public static final String MULTI_PLAYER_MATCH = "MultiPlayer.Game.Match";
    public static final String MULTI_PLAYER_CANCEL_MATCH = "MultiPlayer.Game.CancelMatch";
    public static final String MULTI_PLAYER_INVITE = "MultiPlayer.Game.Invite";
    /**
     * "Game.Match" is a string prefix of MATCH_USER, MATCH_SYNC and every key derived from
     * MATCH_USER.
     */
    public static final String MATCH = "Game.Match";
    /**
     * Counterpart of USER_TITLE_USE below; only the last segment differs, "Unuse" versus "Use".
     */
    public static final String USER_TITLE_UNUSE = "Game.User.Title.Unuse";
    public static final String PUSH_MULTI_PLAYER_INVITE = "Push.MultiPlayer.Game.Invite";
    public static final String MULTI_PLAYER_CANCEL_INVITE = "MultiPlayer.Game.CancelInvite";
    public static final String PUSH_MULTI_PLAYER_CANCEL_INVITE = "Push.MultiPlayer.Game.CancelInvite";
    public static final String MULTI_PLAYER_ACCEPT = "MultiPlayer.Game.Accept";
    public static final String PUSH_MULTI_PLAYER_ACCEPT = "Push.MultiPlayer.Game.Accept";
    public static final String MULTI_PLAYER_READY = "MultiPlayer.Game.Ready";
    public static final String MULTI_PLAYER_CANCEL_READY = "MultiPlayer.Game.CancelReady";
    public static final String PUSH_MULTI_PLAYER_ROOM = "Push.MultiPlayer.Game.Room";


    public static final String MULTI_PLAYER_ROOM_HEARTBEAT = "MultiPlayer.Game.RoomHeartbeat";
    public static final String MULTI_PLAYER_ROOM_LEAVE = "MultiPlayer.Game.RoomLeave";
    /**
     * The key ends in "Emoj", and both this constant and its push twin carry that same spelling,
     * so they must stay in step.
     */
    public static final String MULTI_PLAYER_EMOJI = "MultiPlayer.Game.Emoj";
    public static final String PUSH_MULTI_PLAYER_EMOJI = "Push.MultiPlayer.Game.Emoj";

    public static final String USER_MATCH_DYNAMIC = "User.Match.Dynamic";

    public static final String MATCH_USER_HISTORY = "Game.Match.User.History";
    /**
     * Resolves to "Game.Match.User.History.Delete".
     */
    public static final String MATCH_USER_HISTORY_DELETE = MATCH_USER_HISTORY + ".Delete";

    /**
     * 获取用户在指定游戏的技能等级
     */
    public static final String USER_GAME_LEVEL = "User.Game.Level";

    /**
     * 游戏、VIP等级皮肤使用情况
     */
    public static final String GAME_SKIN_USE = "GameSkin.Use";
    /**
     * 获取游戏皮肤列表
     */
    public static final String GAME_SKIN_LIST = "GameSkin.List";
    /**
     * 调控游戏列表
     */
    public static final String ADJUSTABLE_LIST = "Game.Adjustable.List";

    public static final String JOINT_OPERATION_INFO = "Game.Joint.Operation.Info";

    /**
     * 广告观看事件 + 纯点击事件埋点
     */
    public static final String AD_WATCH = "Game.Ad.Watch";

    /**
     * 加载游戏榜单
     */
    public static final String TOP_RANK = "Game.Top.Rank";

    /**
     * 游戏榜单的时间维度，赛事维度； 地区维度
     */
    public static final String TOP_RANK_GAME_LIST = "Game.Top.Rank.Game.List";

    /**
     * "Game.Country.Top.Rank" does not share the "Game.Top.Rank" prefix used by TOP_RANK and
     * TOP_RANK_GAME_LIST.
     */
    public static final String COUNTRY_TOP_RANK = "Game.Country.Top.Rank";
    public static final String USER_RANK_TITLE = "Game.User.Rank.Title";

    public static final String USER_TITLE_USE = "Game.User.Title.Use";

    /**
     * "Game.Match.Sync" is a different key from MATCH_USER_SYNC ("Game.Match.User.Sync").
     */
    public static final String MATCH_SYNC = "Game.Match.Sync";
    public static final String CANCEL_MATCH = "Game.CancelMatch";
    public static final String AGAIN = "Game.Again";
    public static final String PUSH_AGAIN = "Push.Game.Again";
    public static final String MATCHUSER_CANCEL = "Game.MatchUser.Cancel";

    public static final String MATCHING_TIPS = "Game.Matching.Tips";

    public static final String SESSION_LEAVE = "Game.Session.Leave";
    public static final String PUSH_SESSION_LEAVE = "Push.Game.Session.Leave";

    public static final String INVITE = "Game.Invite";
    public static final String PUSH_INVITE =  "Push.Game.Invite";
    public static final String CANCEL_INVITE = "Game.CancelInvite";
    public static final String PUSH_CANCEL_INVITE = "Push.Game.CancelInvite";
    public static final String ACCEPT = "Game.Accept";
    public static final String PUSH_ACCEPT = "Push.Game.Accept";

    public static final String PUSH_LAUNCH = "Push.Game.Launch";

    public static final String READY = "Game.Ready";
    public static final String PUSH_RESULT = "Push.Game.Result";

    public static final String LIST = "Game.List";
    /**
     * Resolves to "Game.List.Dynamic".
     */
    public static final String LIST_DYNAMIC = LIST + ".Dynamic";
    public static final String RANDOM_AVATAR = "Game.Random.Avatar";
    public static final String DATA = "Game.Data";

    /**
     * "Push.Game" is a string prefix of every "Push.Game.*" key in this class, such as PUSH_RESULT
     * and PUSH_LAUNCH.
     */
    public static final String PUSH_GAME = "Push.Game";
    public static final String USER_GAME_STAT = "User.Game.Stat";

    public static final String USER_USER_STAT = "User.User.Stat";

    public static final String PUSH_CANCEL_LOAD = "Push.Game.CancelLoad";

}
