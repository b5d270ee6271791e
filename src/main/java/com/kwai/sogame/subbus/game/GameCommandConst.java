package com.kwai.sogame.subbus.game;

/**
 * Each constant is a compile-time constant, so Java copies its value into every class that uses
 * it. After changing a value, recompile those classes as well. Every value here is distinct only
 * as a whole string. "Push.Game" and "Game.Match" are leading parts of longer values, so only an
 * exact comparison tells them apart. "Game.MatchUser.Cancel" and "Game.Match.User.Cancel" differ
 * by a single dot and are two separate commands, so keep both spellings exactly.
 */
public class GameCommandConst {

    /**
     * 游戏推送
     */
    public static final String GAME_PUSH = "Push.Game";

    /**
     * 游戏邀请
     */
    public static final String GAME_INVITE = "Game.Invite";

    /**
     * 邀请推送
     */
    public static final String GAME_PUSH_INVITE = "Push.Game.Invite";

    /**
     * 取消邀请
     */
    public static final String GAME_CANCEL_INVITE = "Game.CancelInvite";

    /**
     * 取消邀请推送
     */
    public static final String GAME_PUSH_CANCEL_INVITE = "Push.Game.CancelInvite";

    /**
     * 拒绝邀请
     */
    public static final String GAME_ACCEPT = "Game.Accept";

    /**
     * 拒绝邀请推送
     */
    public static final String GAME_PUSH_ACCEPT = "Push.Game.Accept";

    /**
     * 游戏匹配
     */
    public static final String GAME_RANDOM = "Game.Random";

    /**
     * 随机头像
     */
    public static final String GAME_RANDOM_AVATAR = "Game.Random.Avatar";

    /**
     * 游戏再来一局
     */
    public static final String GAME_AGAIN = "Game.Again";

    /**
     * 再来一局推送
     */
    public static final String GAME_PUSH_AGAIN = "Push.Game.Again";

    /**
     * 取消匹配
     */
    public static final String GAME_CANCEL_MATCH = "Game.CancelMatch";

    /**
     * 游戏准备
     */
    public static final String GAME_READY = "Game.Ready";

    /**
     * 游戏数据
     */
    public static final String GAME_DATA = "Game.Data";

    /**
     * 游戏结束
     */
    public static final String GAME_RESULT = "Game.Result";

    /**
     * 游戏结束推送
     */
    public static final String GAME_PUSH_RESULT = "Push.Game.Result";

    /**
     * 游戏启动推送
     */
    public static final String GAME_PUSH_LAUNCH = "Push.Game.Launch";

    /**
     * 发送Dynamic提示
     */
    public static final String GAME_PUSH_DYNAMIC_TIP = "Push.Game.Dynamic.Tip";
    /**
     * 直接开始
     */
    public static final String GAME_DIRECT_START = "Game.DirectStart";


    /**
     * 取消加载推送
     */
    public static final String GAME_PUSH_CANCEL_LOAD = "Push.Game.CancelLoad";


    /**
     * 获取游戏列表
     */
    public static final String GAME_LIST = "Game.List";

    /**
     * 获取动态展示游戏列表
     */
    public static final String GAME_LIST_DYNAMIC = "Game.List.Dynamic";

    /**
     * 获取大厅可调整游戏列表
     */
    public static final String GAME_LIST_HOME = "Game.Adjustable.List";

    /**
     * 获取大厅可调整游戏新列表
     */
    public static final String GAME_NEW_LIST_HOME = "Game.New.Adjustable.List";

    /**
     * 预览游戏
     */
    public static final String GAME_PREVIEW = "Game.Preview";

    /**
     * 取消替身匹配
     */
    public static final String GAME_CANCEL_MATCH_USER = "Game.MatchUser.Cancel";

    /**
     * 替身匹配
     */
    public static final String GAME_MATCH_USER = "Game.Match.User";

    /**
     * 替身匹配带标签
     */
    public static final String GAME_MATCH_USER_WITH_TIP = "Game.Match.User.WithTip";

    /**
     * 替身匹配状态同步
     */
    public static final String GAME_MATCH_USER_SYNC = "Game.Match.User.Sync";

    /**
     * 替身匹配状态同步带标签
     */
    public static final String GAME_MATCH_USER_SYNC_WITH_TIP = "Game.Match.User.Sync.WithTip";

    /**
     * 替身匹配接受邀请
     */
    public static final String GAME_MATCH_USER_ACCEPT = "Game.Match.User.Accept";

    /**
     * 替身匹配接受邀请同步状态
     */
    public static final String GAME_MATCH_USER_ACCEPT_SYNC = "Game.Match.User.Accept.Sync";

    /**
     * 替身匹配取消邀请
     */
    public static final String GAME_MATCH_USER_CANCEL = "Game.Match.User.Cancel";

    /**
     * 替身匹配跳过替身
     */
    public static final String GAME_MATCH_USER_SKIP = "Game.Match.User.Skip";

    /**
     * 用户游戏等级
     */
    public static final String GAME_USER_GAME_LEVEL = "User.Game.Level";

    /**
     * 替身匹配动态展示
     */
    public static final String USER_MATCH_DYNAMIC = "User.Match.Dynamic";

    /**
     * 替身匹配历史
     */
    public static final String GAME_USER_MATCH_HISTORY = "Game.Match.User.History";

    /**
     * 删除替身匹配历史
     */
    public static final String GAME_USER_MATCH_HISTORY_DELETE = "Game.Match.User.History.Delete";

    /**
     * 替身匹配邀请推送
     */
    public static final String GAME_PUSH_MATCH_USER = "Push.Match.User";

    /**
     * 替身匹配失败推送
     */
    public static final String GAME_PUSH_MATCH_USER_SKIP = "Push.Match.User.Skip";

    /**
     * 替身匹配成功推送
     */
    public static final String GAME_PUSH_MATCH_USER_SUC = "Push.Match.User.Succ";

    /**
     * 获取游戏标识列表
     */
    public static final String GAME_GAME_SKIN_LIST = "GameSkin.List";

    /**
     * 使用获得佩戴游戏标识
     */
    public static final String GAME_GAME_SKIN_USE = "GameSkin.Use";

    /**
     * 替身看热闹
     */
    public static final String GAME_MATCHING_TIPS = "Game.Matching.Tips";

    /**
     * 国家排行榜
     */
    public static final String GAME_COUNTRY_TOP_RANK = "Game.Country.Top.Rank";

    /**
     * 用户段位称号
     */
    public static final String GAME_USER_RANK_TITLE = "Game.User.Rank.Title";

    /**
     * 段位称号佩戴
     */
    public static final String GAME_USER_TITLE_USE = "Game.User.Title.Use";

    /**
     * 段位称号取消佩戴
     */
    public static final String GAME_USER_TITLE_CLEAR = "Game.User.Title.Unuse";

    /**
     * 看广告获取陪玩资格
     */
    public static final String GAME_AD_WATCH_AWARD = "Game.Ad.Watch";

    /**
     * 第三方游戏启动
     */
    public static final String GAME_THIRD_GAME_START = "Third.Game.Start";

    /**
     * 切换游戏直接开始命令
     **/
    public static final String GAME_SWITCH_GAME = "Game.SwitchGame";

    /**
     * 切换游戏推送命令
     **/
    public static final String GAME_PUSH_SWITCH_GAME = "Push.Game.SwitchGame";

    /**
     * 游戏top榜单
     */
    public static final String GAME_TOP_RANK = "Game.Top.Rank";

    /**
     * 游戏运营信息
     */
    public static final String GAME_JOINT_OPERATION_INFO = "Game.Joint.Operation.Info";

    /**
     * 榜单游戏列表
     */
    public static final String GAME_TOP_RANK_GAME_LIST = "Game.Top.Rank.Game.List";

    /**
     * 用户数据中心
     */
    public static final String GAME_USER_STAT = "User.Game.Stat";

    /**
     * 用户数据中心
     */
    public static final String GAME_USER_USER_STAT = "User.User.Stat";

    /**
     * 退出游戏
     */
    public static final String GAME_SESSION_LEAVE = "Game.Session.Leave";

    /**
     * 退出游戏Push
     */
    public static final String GAME_PUSH_SESSION_LEAVE = "Push.Game.Session.Leave";

    /**
     * 游戏匹配同步
     **/
    public static final String GAME_MATCH_SYNC = "Game.Match.Sync";

    /**
     * 按层级组队取消
     */
    public static final String GAME_TEAM_CANCEL = "Team.Cancel";

    /**
     * 按层级组队准备
     */
    public static final String GAME_TEAM_READY = "Team.Ready";

    /**
     * 按层级组队邀请
     */
    public static final String GAME_TEAM_INVITE = "Team.Invite";

    /**
     * 按层级组队取消推送
     */
    public static final String GAME_PUSH_TEAM_CANCEL = "Push.Team.Cancel";

    /**
     * 按层级组队准备推送
     */
    public static final String GAME_PUSH_TEAM_READY = "Push.Team.Ready";

    /**
     * 按层级组队邀请推送
     */
    public static final String GAME_PUSH_TEAM_INVITE = "Push.Team.Invite";

    /**
     * 按层级组队组队匹配取消请求
     */
    public static final String GAME_TEAM_MATCH_CANCEL = "Team.Match.Cancel";

    /**
     * 按层级组队组队匹配取消推送
     */
    public static final String GAME_PUSH_TEAM_MATCH_CANCEL = "Push.Team.Match.Cancel";

    /**
     * 组队匹配成功推送
     */
    public static final String GAME_PUSH_TEAM_BUILD_SUCC = "Push.Team.Build.Succ";

    /**
     * 游戏间组队匹配请求
     */
    public static final String GAME_MATCH = "Game.Match";

    /**
     * 游戏间邀请
     */
    public static final String GAME_MULTI_INVITE = "MultiPlayer.Game.Invite";

    /**
     * 游戏间邀请推送
     */
    public static final String GAME_MULTI_PUSH_INVITE = "Push.MultiPlayer.Game.Invite";

    /**
     * 游戏间取消邀请
     */
    public static final String GAME_MULTI_CANCEL_INVITE = "MultiPlayer.Game.CancelInvite";

    /**
     * 游戏间取消邀请推送
     */
    public static final String GAME_MULTI_PUSH_CANCEL_INVITE = "Push.MultiPlayer.Game.CancelInvite";

    /**
     * 游戏间拒绝邀请
     */
    public static final String GAME_MULTI_ACCEPT_INVITE = "MultiPlayer.Game.Accept";

    /**
     * 游戏间拒绝邀请推送
     */
    public static final String GAME_MULTI_PUSH_ACCEPT_INVITE = "Push.MultiPlayer.Game.Accept";


    /**
     * 游戏间当前房间情况推送
     */
    public static final String GAME_MULTI_PUSH_ROOM = "Push.MultiPlayer.Game.Room";

    /**
     * 游戏间匹配
     */
    public static final String GAME_MULTI_MATCH = "MultiPlayer.Game.Match";

    /**
     * 游戏间取消匹配
     */
    public static final String GAME_MULTI_CANCEL_MATCH = "MultiPlayer.Game.CancelMatch";

    /**
     * 游戏间准备
     */
    public static final String GAME_MULTI_READY = "MultiPlayer.Game.Ready";

    /**
     * 游戏间取消准备
     */
    public static final String GAME_MULTI_CANCEL_READY = "MultiPlayer.Game.CancelReady";

    /**
     * 游戏间离开房间
     */
    public static final String GAME_MULTI_LEAVE = "MultiPlayer.Game.RoomLeave";

    /**
     * 游戏间房间心跳
     */
    public static final String GAME_MULTI_HEARTBEAT = "MultiPlayer.Game.RoomHeartbeat";


    /**
     * 游戏间发表情包
     */
    public static final String GAME_MULTI_EMOJI = "MultiPlayer.Game.Emoj";

    /**
     * 游戏间发表情包推送
     */
    public static final String GAME_MULTI_PUSH_EMOJI = "Push.MultiPlayer.Game.Emoj";
}
