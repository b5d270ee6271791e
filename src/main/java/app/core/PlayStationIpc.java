/*
 * Holds the string keys that both processes share for this IPC link. Command names travel as the
 * cmd argument of the notify calls; broadcast actions and intent extra keys are used when packets
 * and notifications travel by broadcast instead of Binder. Each value must match on both sides, or
 * dispatch silently misses in whichever process still uses the old value.
 */
package app.core;

/**
 * Serves only as a namespace; fields declared in its nested interfaces are implicitly public
 * static final.
 */
public interface PlayStationIpc {

    /**
     * Of these, the client's notifyPlayStationClient handles only the commands it has a case for;
     * others, such as START_PLAY_AD, SET_MIC_STATUS or STATISTICS, are ignored if they ever arrive
     * at the client.
     */
    interface PsCommands {

        // 播放激励视频
        public static final String START_PLAY_AD = "PS.IPC.StartPlayAd";

        // 播放视频结束
        public static final String PLAY_AD_END = "PS.IPC.PlayAdEnd";

        // 获取观众列表
        public static final String GET_ONLOOKERS_LIST = "PS.IPC.GetOnlookersList";

        // 设置听筒扬声器开关状态
        public static final String SET_EARPIECE_STATUS = "PS.IPC.SetEarpieceStatus";

        // 获取听筒扬声器状态
        public static final String GET_EARPIECE_STATUS = "PS.IPC.GetEarpieceStatus";

        // 获取聊天室消息
        public static final String GET_CHAT_ROOM_MSG = "PS.IPC.GetChatRoomMsg";

        // 发送聊天室消息
        public static final String SEND_CHAT_ROOM_MSG = "PS.IPC.SendChatRoomMsg";

        // 强制退出游戏
        public static final String GAME_QUIT_FORCE = "PS.IPC.GameQuitForce";

        // 搜索用户
        public static final String SEARCH_USER = "PS.IPC.SearchUser";

        // 关注
        public static final String FOLLOW = "PS.IPC.Follow";

        // 取关
        public static final String CANCEL_FOLLOW = "PS.IPC.CancelFollow";

        // 关注关系发生变化
        public static final String FOLLOW_CHANGE = "PS.IPC.FollowChange";

        // 获取用户列表
        public static final String GET_USER_LIST = "PS.IPC.GetUserList";

        // 展示VIP付费
        public static final String SHOW_VIP_PAY = "PS.IPC.ShowVIPPay";

        // 连麦状态
        public static final String LINK_MIC_STATUS = "PS.IPC.LinkMicStatus";

        // 连麦
        public static final String CONNECT_LINK_MIC = "PS.IPC.ConnectLinkMic";

        // 切换连麦
        public static final String SWITCH_LINK_MIC = "PS.IPC.SwitchLinkMic";

        // 即将离开游戏
        public static final String GAME_WILL_LEAVE = "PS.IPC.GameWillLeave";
        // 离开游戏
        public static final String GAME_LEAVE = "PS.IPC.GameLeave";

        // 游戏前后台切换
        public static final String GAME_FOREGROUND_CHANGE = "PS.IPC.GameForegroundChange";

        // 可发送状态变化
        public static final String SEND_AVAILABLE_STATE_CHANGE = "PS.IPC.SendAvailableStateChange";

        // 取消加载通知
        public static final String GAME_CANCEL_LOAD = "PS.IPC.GameCancelLoad";

        // 游戏列表发生变化
        public static final String GAME_LIST_CHANGE = "PS.IPC.GameListChange";

        // 游戏用户信息
        public static final String GAME_USER_INFO = "PS.IPC.GameUserInfo";

        // 统计事件
        public static final String STATISTICS = "PS.IPC.Statistics";

        // 房间解散通知
        public static final String GAME_ROOM_DISSOLVED = "PS.IPC.GameRoomDissolved";

        // 查看个人资料
        public static final String SHOW_USER_PROFILE = "PS.IPC.ShowUserProfile";

        // native网络连接错误
        public static final String NATIVE_NETWORK_ERROR = "PS.IPC.NativeNetworkError";

        // 下麦
        public static final String SET_DOWN_LINK_MIC = "PS.IPC.SetDownLinkMic";

        // 游戏配置
        public static final String GAME_CONFIG = "PS.IPC.GameConfig";

        // 设置麦克风状态
        public static final String SET_MIC_STATUS = "PS.IPC.SetMicStatus";

        // 获取麦克风状态
        public static final String GET_MIC_STATUS = "PS.IPC.GetMicStatus";

        // 切换连麦连接
        public static final String SWITCH_CONNECT_LINK_MIC = "PS.IPC.SwitchConnectLinkMic";

        // 设置本地数据
        public static final String SET_LOCAL_STORAGE = "PS.IPC.SetLocalStorage";

        // 获取本地数据
        public static final String GET_LOCAL_STORAGE = "PS.IPC.GetLocalStorage";

        // 分享
        public static final String SHARE_ACTION = "PS.IPC.ShareAction";

        // 获取token
        public static final String GET_TOKEN = "PS.IPC.GetToken";

        // 震动
        public static final String START_VIBRATE = "PS.IPC.StartVibrate";

        // 获取好友列表
        public static final String GET_FRIEND_LIST = "PS.IPC.GetFriendList";

        // 获取地理位置
        public static final String GET_GEO_LOCATION = "PS.IPC.GetGeoLocation";

    }

    /**
     * packetReceiver listens for the three received actions; the three send actions are not
     * registered by this client.
     */
    interface IpcConstants {

        // 收到游戏包的广播
        final String ACTION_RECEIVED_TRANS_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET";
        /**
         * Carries a game id and room id and ends in receivedGamePacket, while the TRANS action
         * above carries a request sequence and ends in receivedNativeNetworkPacket.
         */
        final String ACTION_RECEIVED_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET";
        final String ACTION_NOTIFY_PLAYSTATION_CLIENT = "com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT";

        // 发送游戏包的广播
        final String ACTION_SEND_GAME_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET";
        final String ACTION_SEND_NATIVE_NETWORK_PACKET = "com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET";
        final String ACTION_NOTIFY_PLAYSTATION_SERVER = "com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER";

        /**
         * EXTRA_PARAMS holds bytes for the two packet actions but a String for
         * ACTION_NOTIFY_PLAYSTATION_CLIENT, so readers must use the getter that matches the
         * action.
         */
        final String EXTRA_CMD = "EXTRA_CMD";
        /**
         * EXTRA_GAME_ID and EXTRA_ROOM_ID are read only with ACTION_RECEIVED_GAME_PACKET, and
         * EXTRA_REQ_SEQ only with ACTION_RECEIVED_TRANS_GAME_PACKET.
         */
        final String EXTRA_GAME_ID = "EXTRA_GAME_ID";
        final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
        final String EXTRA_PARAMS = "EXTRA_PARAMS";
        final String EXTRA_REQ_SEQ = "EXTRA_REQ_SEQ";
    }
}
