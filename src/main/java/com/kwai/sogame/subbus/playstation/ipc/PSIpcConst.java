/*
 * Defines the string constants shared by both sides of the playstation IPC layer. One nested group
 * holds command names, each a "PS.IPC." prefix plus a short name. The other holds broadcast action
 * names and the keys for extras that ride on those broadcasts. Nothing here has behaviour or
 * state: the values act only as identifiers, so each string must stay the same on the side that
 * sends it and the side that compares it.
 */
package com.kwai.sogame.subbus.playstation.ipc;

/**
 * Only groups its two nested interfaces and adds no members of its own. Nested interfaces and
 * interface fields are implicitly public, static and final, so the explicit modifiers below change
 * nothing.
 */
public interface PSIpcConst {

    /**
     * Every value is "PS.IPC." followed by a name that mostly echoes the field name, and each
     * value is distinct. Some Chinese comments repeat across different commands: "退出游戏" is on both
     * GameLeave and GameQuitForce, and "使用原生的麦克风" on both SwitchLinkMic and ConnectLinkMic. Tell
     * such commands apart by their string value, not by the comment.
     */
    public interface IpcCmdConst {

        // 分享
        public static final String CMD_SHARE_ACTION = "PS.IPC.ShareAction";

        // 充值
        public static final String CMD_GAME_PAY = "PS.IPC.GamePay";

        // 个人信息
        public static final String CMD_GAME_USER_INFO = "PS.IPC.GameUserInfo";

        // 发送可用状态改变
        public static final String CMD_SEND_AVAILABLE_STATE_CHANGE = "PS.IPC.SendAvailableStateChange";

        // 关注回调
        public static final String CMD_FOLLOW = "PS.IPC.Follow";

        // 取消关注回调
        public static final String CMD_CANCEL_FOLLOW = "PS.IPC.CancelFollow";

        // 关注变化
        public static final String CMD_FOLLOW_CHANGE = "PS.IPC.FollowChange";

        // 获取聊天信息
        public static final String CMD_GET_CHAT_ROOM_MSG = "PS.IPC.GetChatRoomMsg";

        // 发送消息
        public static final String CMD_SEND_CHAT_ROOM_MSG = "PS.IPC.SendChatRoomMsg";

        // 跳转到cocos
        public static final String CMD_START_COCOS_ACTIVITY = "PS.IPC.StartCocosActivity";

        // 回调native加载未完成
        public static final String CMD_GAME_CANCEL_LOAD = "PS.IPC.GameCancelLoad";

        // 开始播广告
        public static final String CMD_START_PLAY_AD = "PS.IPC.StartPlayAd";

        // 广告播放开始
        public static final String CMD_AD_PLAY_START = "PS.IPC.AdsPlayStart";

        // 广告播放 ended
        public static final String CMD_PLAY_AD_END = "PS.IPC.PlayAdEnd";

        // cocos进程记录pid
        public static final String CMD_RECORD_COCOS_PID = "PS.IPC.RecordCocosPid";

        // 游戏列表变化
        public static final String CMD_GAME_LIST_CHANGE = "PS.IPC.GameListChange";

        // 记录统计事件
        public static final String CMD_STATISTICS = "PS.IPC.Statistics";

        //获取本地储存
        public static final String CMD_GET_LOCAL_STORAGE = "PS.IPC.GetLocalStorage";

        //存储本地存储
        public static final String CMD_SET_LOCAL_STORAGE = "PS.IPC.SetLocalStorage";

        //退出游戏
        public static final String CMD_GAME_LEAVE = "PS.IPC.GameLeave";

        //请求好友列表
        public static final String CMD_GET_FRIEND_LIST = "PS.IPC.GetFriendList";

        //获取用户列表
        public static final String CMD_GET_USER_LIST = "PS.IPC.GetUserList";

        //游戏即将退出
        public static final String CMD_GAME_WILL_LEAVE = "PS.IPC.GameWillLeave";

        // 推送
        public static final String CMD_PUSH = "PS.IPC.Push";

        // 清空推送
        public static final String CMD_CLEAR_PUSH = "PS.IPC.ClearPush";

        //退出游戏
        public static final String CMD_GAME_QUIT_FORCE = "PS.IPC.GameQuitForce";

        //游戏前后台切换
        public static final String CMD_GAME_FOREGROUND_CHANGE = "PS.IPC.GameForegroundChange";

        /**
         * Differs from CMD_PUSH ("PS.IPC.Push") and CMD_CLEAR_PUSH only by its suffix, so keep the
         * three values distinct if any is renamed.
         */
        public static final String CMD_GAME_APP_PUSH = "PS.IPC.GameAppPush";

        /**
         * Has no comment; its value "PS.IPC.GetToken" follows the same prefix-plus-name pattern as
         * the commands above.
         */
        public static final String CMD_GET_TOKEN = "PS.IPC.GetToken";

        /**
         * Ends the run of undocumented commands. Later entries switch from line comments to
         * Javadoc blocks, but the value format stays the same.
         */
        public static final String CMD_GET_UNREAD_MSG_COUNT = "PS.IPC.GetUnreadMsgCount";

        /**
         * 使用原生的麦克风
         */
        public static final String CMD_SWITCH_LINK_MIC = "PS.IPC.SwitchLinkMic";

        /**
         * 获取旁观者列表
         */
        public static final String CMD_GET_ONLOOKERS_LIST = "PS.IPC.GetOnlookersList";
        /**
         * 使用原生的麦克风
         */
        public static final String CMD_CONNECT_LINK_MIC = "PS.IPC.ConnectLinkMic";

        /**
         * 使用SDK的麦克风
         */
        public static final String CMD_SWITCH_CONNECT_LINK_MIC = "PS.IPC.SwitchConnectLinkMic";

        /**
         * 静音设置
         */
        public static final String CMD_SET_MIC_STATUS = "PS.IPC.SetMicStatus";
        /**
         * 静音获取
         */
        public static final String CMD_GET_MIC_STATUS = "PS.IPC.GetMicStatus";

        /**
         * 听筒模式设置
         */
        public static final String CMD_SET_EARPIECE_STATUS = "PS.IPC.SetEarpieceStatus";
        /**
         * 听筒模式获取
         */
        public static final String CMD_GET_EARPIECE_STATUS = "PS.IPC.GetEarpieceStatus";

        /**
         * 踢出用户
         */
        public static final String CMD_KICK_OFF = "PS.IPC.KickOff";

        /**
         * 是否有视频广告
         */
        public static final String CMD_IS_AD_AVAILABLE = "PS.IPC.IsAdAvailable";

        /**
         * 第三方游戏拉起
         */
        public static final String CMD_THIRD_GAME_START= "PS.IPC.ThirdGameStart";

        /**
         * 展示用户资料
         */
        public static final String CMD_GAME_SHOW_USER_PROFILE= "PS.IPC.ShowUserProfile";

        /**
         * 接到游戏房间房主解散消息
         */
        public static final String CMD_GAME_ROOM_DISSOLVED= "PS.IPC.GameRoomDissolved";

        /**
         * 游戏配置
         */
        public static final String CMD_GAME_CONFIG = "PS.IPC.GameConfig";

        /**
         * 强制挂断连麦
         */
        public static final String CMD_GAME_SET_DOWN_LINK_MIC = "PS.IPC.SetDownLinkMic";

        /**
         * 账单页面
         */
        public static final String CMD_SHOW_VIP_PAY = "PS.IPC.ShowVIPPay";

        /**
         * 动态播报
         */
        public static final String CMD_SET_DYNAMIC_TIPS = "PS.IPC.SetDynamicTips";

        /**
         * 获取本地图片路径
         */
        public static final String CMD_GET_LOCAL_IMG_PATH = "PS.IPC.GetLocalImgPath";

        /**
         * 引擎监听改变
         */
        public static final String CMD_GAME_ENGINE_CHANGE = "PS.IPC.GameEngineChange";

        /**
         * 震动
         */
        public static final String CMD_START_VIBRATE = "PS.IPC.StartVibrate";

        /**
         * 游戏连麦状态改变
         */
        public static final String CMD_LINK_MIC_STATUS = "PS.IPC.LinkMicStatus";

        /**
         * 获取地理位置
         */
        public static final String CMD_GET_GEO_LOCATION = "PS.IPC.GetGeoLocation";

        /**
         *搜索用户
         */
        public static final String CMD_SEARCH_USER = "PS.IPC.SearchUser";

        /**
         *原生网络出错
         */
        public static final String CMD_GAME_NATIVE_NETWORK_ERROR = "PS.IPC.NativeNetworkError";
    }

    /**
     * Action values are the package path plus the field name, e.g.
     * "com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET". Prefixing Android
     * broadcast actions with a package path keeps them apart from actions declared elsewhere on
     * the device. The first six constants are actions; the EXTRA_ ones below are keys, not
     * actions.
     */
    public interface BroadcastConst {

        // 发送游戏的数据packet
        public static final String ACTION_SEND_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET";

        // 接收到游戏的数据packet
        public static final String ACTION_RECEIVED_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET";

        // 接收到的透传游戏的数据packet
        public static final String ACTION_RECEIVED_TRANS_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET";

        // 原生网络通知主进程
        public static final String ACTION_NOTIFY_PLAYSTATION_SERVER = "com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER";

        // 主进程通知CocosActivity
        public static final String ACTION_NOTIFY_PLAYSTATION_CLIENT = "com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT";

        // 主进程中发送原生相关的packet
        public static final String ACTION_SEND_NATIVE_NETWORK_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET";

        ///////// intent extra key /////////
        public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
        /**
         * Each extra key's value equals its field name, e.g. EXTRA_ROOM_ID is "EXTRA_ROOM_ID". If
         * a field is renamed, keep its value, or a reader still using the old string will miss the
         * entry.
         */
        public static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
        /**
         * Is a separate key from EXTRA_ROOM_ID, so both can be set on one broadcast without
         * overwriting each other.
         */
        public static final String EXTRA_GAME_ID = "EXTRA_GAME_ID";
        /**
         * The value is the literal "EXTRA_REQ_SEQ"; like every key here it is compared exactly,
         * including case.
         */
        public static final String EXTRA_REQ_SEQ = "EXTRA_REQ_SEQ";
        /**
         * Has no "PS.IPC." prefix, so it cannot collide with any IpcCmdConst value that shares the
         * same bundle of strings.
         */
        public static final String EXTRA_CMD = "EXTRA_CMD";

    }
}
