/*
 * Holds the command name strings of the play-station message protocol, plus helpers that build and
 * recognise prefixed network commands. Most request names have a partner built by putting "On" in
 * front of the same text, while a few pairs use other forms. The network helpers join a fixed
 * prefix, a command name and an optional tag with "#" or ".".
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

public class PlayStationCmdConst {

    public static final String CMD_READY = "Ready";

    public static final String CMD_CLOSE = "Close";

    public static final String CMD_WILL_CLOSE = "WillClose";

    public static final String CMD_KICK_OFF = "KickOff";

    public static final String CMD_PUSH = "Push";

    public static final String CMD_ERROR = "Error";

    public static final String CMD_CLEAR_PUSH = "ClearPush";

    public static final String CMD_SET_LOCAL_STORAGE = "SetLocalStorage";

    public static final String CMD_GET_LOCAL_STORAGE = "GetLocalStorage";
    /**
     * Same text as the request with "On" in front; most pairs below follow this form.
     */
    public static final String CMD_ON_GET_LOCAL_STORAGE = "OnGetLocalStorage";

    public static final String CMD_SET_CLOSE_IMAGE = "SetCloseImage";


    public static final String CMD_GET_TOKEN = "GetToken";
    public static final String CMD_ON_GET_TOKEN = "OnGetToken";

    public static final String CMD_GET_USER_LIST = "GetUserList";
    public static final String CMD_ON_GET_USER_LIST = "OnGetUserList";

    public static final String CMD_SEARCH_USER = "SearchUser";
    public static final String CMD_ON_SEARCH_USER = "OnSearchUser";

    public static final String CMD_ACTION_LOG = "ActionLog";

    public static final String CMD_SHARE_ACTION = "ShareAction";

    public static final String CMD_GET_GAME_CONFIG = "GetGameConfig";
    /**
     * The partner of GetGameConfig drops the "Get" instead of adding "On".
     */
    public static final String CMD_GAME_CONFIG = "GameConfig";

    public static final String CMD_USER_INFO_REQUEST = "UserInfoRequest";
    /**
     * This pair uses Request and Response suffixes instead of the "On" prefix.
     */
    public static final String CMD_USER_INFO_RESPONSE = "UserInfoResponse";

    public static final String CMD_SHOW_CONVERSATION = "ShowConversation";
    public static final String CMD_SHOW_CONVERSATION_LIST = "ShowConversationList";

    public static final String CMD_GET_UNREAD_MSG_COUNT = "GetUnreadMsgCount";
    public static final String CMD_ON_GET_UNREAD_MSG_COUNT = "OnGetUnreadMsgCount";

    /**
     * The value is "SetLandscape", shorter than the constant's name suggests.
     */
    public static final String CMD_SET_SCREEN_LANDSCAPE = "SetLandscape";

    public static final String CMD_GET_LOCAL_CONFIG = "GetLocalConfig";
    public static final String CMD_ON_GET_LOCAL_CONFIG = "OnGetLocalConfig";

    public static final String CMD_UPDATE_ROOM_ID = "UpdateRoomId";
    public static final String CMD_ON_UPDATE_ROOM_ID = "OnUpdateRoomId";

    public static final String CMD_GET_MIC_STATUS = "GetMicStatus";
    public static final String CMD_SET_MIC_STATUS = "SetMicStatus";

    public static final String CMD_SETUP_LINKMIC = "SetupLinkMic";
    /**
     * The value spells "Setdown" with a lowercase "d".
     */
    public static final String CMD_SETDOWN_LINKMIC = "SetdownLinkMic";
    /**
     * The value is just "LinkMic", not a "Switch" form.
     */
    public static final String CMD_SWITCH_LINK_MIC = "LinkMic";
    public static final String CMD_UPDATE_LINK_MIC = "UpdateLinkMic";

    public static final String CMD_UPDATE_EARPIECE_STATUS = "UpdateEarpieceStatus";
    public static final String CMD_SET_EARPIECE_STATUS = "SetEarpieceStatus";
    public static final String CMD_GET_VOICE_POWER = "GetVoicePower";
    public static final String CMD_SET_DYNAMIC_TIPS = "SetDynamicTips";
    public static final String CMD_HIDE_NAVIGATION_BAR = "HideNavigationBar";
    /**
     * The value says "Hidden", while the constant's name says "HIDE".
     */
    public static final String CMD_HIDE_NATIVE_CLOSE_BTN = "HiddenNativeCloseButton";

    public static final String CMD_FOLLOW = "Follow";
    public static final String CMD_ON_FOLLOW = "OnFollow";
    /**
     * Spelled without the "On" prefix, so it is not the partner of Follow; that role belongs to
     * OnFollow.
     */
    public static final String CMD_FOLLOW_CHANGE = "FollowChange";

    public static final String CMD_CANCEL_FOLLOW = "CancelFollow";
    public static final String CMD_ON_CANCEL_FOLLOW = "OnCancelFollow";

    public static final String CMD_GET_FRIEND_LIST = "GetFriendList";
    public static final String CMD_ON_GET_FRIEND_LIST = "OnGetFriendList";

    public static final String CMD_SHOW_USER_PROFILE = "ShowUserProfile";

    public static final String CMD_START_MONITOR_VOICE_POWER = "StartMonitorVoicePower";
    public static final String CMD_STOP_MONITOR_VOICE_POWER = "StopMonitorVoicePower";
    public static final String CMD_UPDATE_VOICE_POWER = "UpdateVoicePower";

    public static final String CMD_PLAY_EFFECT = "PlayEffect";
    public static final String CMD_STOP_EFFECT = "StopEffect";
    public static final String CMD_PAUSE_EFFECT = "PauseEffect";
    public static final String CMD_RESUME_EFFECT = "ResumeEffect";
    public static final String CMD_STOP_ALL_EFFECT = "StopAllEffect";

    public static final String CMD_START_VIBRATE = "StartVibrate";

    public static final String CMD_START_MONITOR_CORE_MOTION = "StartMonitorCoreMotion";
    public static final String CMD_UPDATE_CORE_MOTION = "UpdateCoreMotion";
    public static final String CMD_GET_CORE_MOTION = "GetCoreMotion";
    public static final String CMD_STOP_MONITOR_CORE_MOTION = "StopMonitorCoreMotion";


    /**
     * The value writes "Geolocation" as one word with a lowercase "l".
     */
    public static final String CMD_GET_GEO_LOCATION = "GetGeolocation";
    public static final String CMD_ON_GET_GEO_LOCATION = "OnGetGeolocation";

    public static final String CMD_SHOW_VIP_PAY = "ShowVIPPay";

    public static final String CMD_GAME_PAY = "GamePay";
    public static final String CMD_ON_GAME_PAY = "OnGamePay";

    public static final String CMD_START_PLAY_AD = "StartPlayAd";

    public static final String CMD_IS_AD_AVAILABLE = "IsAdAvailable";
    public static final String CMD_ON_IS_AD_AVAILABLE = "OnIsAdAvailable";

    public static final String CMD_ACHIEVEMENT_GET = "AchievementGet";
    public static final String CMD_GET_LOCAL_IMAGE_PATH = "GetLocalImagePath";
    public static final String CMD_ON_GET_LOCAL_IMAGE_PATH = "OnGetLocalImagePath";

    public static final String CMD_ON_PLAY_AD_END = "OnPlayAdEnd";

    public static final String CMD_START_GAME = "StartGame";
    public static final String CMD_GOTO_NOTIFICATION_SETTING = "GotoNotificationSetting";
    public static final String CMD_NOTIFICATION_SETTING_RESULT = "NotificationSettingResult";

    public static final String CMD_CLIENT_FOREGROUND_STATUS = "ClientForegroundStatus";
    public static final String CMD_CLIENT_NETWORK_STATUS = "ClientNetworkStatus";

    /**
     * The web-side prefix ends in a dot, while the two native prefixes end in "#".
     */
    private static final String CMD_NETWORK_PREFIX = "Network.";
    private static final String CMD_NATIVE_NETWORK_PREFIX = "NativeNetwork#";
    /**
     * This prefix begins with "NativeNetwork" but not with "NativeNetwork#", so isNativeNetworkCmd
     * returns false for error commands.
     */
    private static final String CMD_NATIVE_NETWORK_ERROR_PREFIX = "NativeNetworkError#";

    public static final boolean isNetworkCmd(String cmd) {
        // A null command returns false instead of throwing.
        return cmd != null && cmd.startsWith(CMD_NETWORK_PREFIX);
    }

    public static final String getNetworkCmd(String inWebCmd) {
        // For example, "Login" becomes "Network.Login", which isNetworkCmd then accepts.
        return CMD_NETWORK_PREFIX + inWebCmd;
    }

    public static final boolean isNativeNetworkCmd(String cmd) {
        return cmd != null && cmd.startsWith(CMD_NATIVE_NETWORK_PREFIX);
    }

    /**
     * For example, nativeCmd "Foo" with tag "t1" gives "NativeNetwork#Foo#t1"; a null or empty tag
     * gives "NativeNetwork#Foo".
     */
    public static final String getNativeNetworkCmd(String nativeCmd, String tag) {
        String cmd = CMD_NATIVE_NETWORK_PREFIX + nativeCmd;
        if (!TextUtils.isEmpty(tag)) {
            // The tag is joined with the same "#" that ends the prefix.
            cmd += "#" + tag;
        }
        return cmd;
    }

    /**
     * Same layout as getNativeNetworkCmd but with the error prefix, for example
     * "NativeNetworkError#Foo#t1".
     */
    public static final String getNativeNetworkErrorCmd(String nativeCmd, String tag) {
        String cmd = CMD_NATIVE_NETWORK_ERROR_PREFIX + nativeCmd;
        if (!TextUtils.isEmpty(tag)) {
            cmd += "#" + tag;
        }
        return cmd;
    }
}
