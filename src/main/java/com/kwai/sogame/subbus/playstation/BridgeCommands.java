/*
 * Holds the string names of the commands passed across the bridge, grouped by the existing
 * comments into general, data, notification, sensor, storage, link-mic, ad and friend commands,
 * and builds or recognizes prefixed command names. Plain network names get a "Network." prefix
 * through toNetworkCommand and are recognized by isNetworkCommand. Native network names join
 * "NativeNetwork#" or "NativeNetworkError#", the command and an optional "#seq" suffix. Every
 * member is static, so callers use the class without an instance, and no state is shared between
 * calls.
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

public class BridgeCommands {
    //客户端   ----------------------------------------------------------------------------------
    //通用
    public static final String READY = "Ready";//on
    public static final String CLOSE = "Close";//no on
    public static final String WILL_CLOSE = "WillClose";//on
    //js接口SetCloseImage
    public static final String SET_CLOSE_IMAGE = "SetCloseImage";//to ps
    //数据通信
    public static final String USER_INFO_REQUEST = "UserInfoRequest";//on
    public static final String PLAY_EFFECT = "PlayEffect";//on
    public static final String STOP_ALL_EFFECT = "StopAllEffect";//on
    public static final String LINK_MIC = "LinkMic";//to ps
    public static final String UPDATE_LINK_MIC = "UpdateLinkMic";//ps push
    public static final String USER_INFO_RESPONSE = "UserInfoResponse";//to ps
    //通知
    public static final String SET_LANDSCAPE = "SetLandscape";//no on
    public static final String ERROR = "Error";//on
    public static final String CLIENT_FOREGROUND_STATUS = "ClientForegroundStatus";//ps push
    public static final String CLIENT_NETWORK_STATUS = "ClientNetworkStatus";//ps push

    public static final String START_MONITOR_VOICE_POWER = "StartMonitorVoicePower";
    public static final String STOP_MONITOR_VOICE_POWER = "StopMonitorVoicePower";
    public static final String GET_VOICE_POWER = "GetVoicePower";//to,on
    public static final String UPDATE_VOICE_POWER = "UpdateVoicePower";//ps push


    public static final String START_MONITOR_CORE_MOTION = "StartMonitorCoreMotion";//on
    public static final String STOP_MONITOR_CORE_MOTION = "StopMonitorCoreMotion";//on
    public static final String GET_CORE_MOTION = "GetCoreMotion";//on
    public static final String UPDATE_CORE_MOTION = "UpdateCoreMotion";//to PS

    public static final String SHOW_USER_PROFILE = "ShowUserProfile";//on

    public static final String SET_LOCAL_STORAGE = "SetLocalStorage";//on
    public static final String GET_LOCAL_STORAGE = "GetLocalStorage";//on
    public static final String ON_GET_LOCAL_STORAGE = "OnGetLocalStorage";

    public static final String SETUP_LINK_MIC = "SetupLinkMic";//to ps
    public static final String SETDOWN_LINK_MIC = "SetdownLinkMic";//to ps

    public static final String SHARE_ACTION = "ShareAction";

    public static final String GAME_CONFIG = "GameConfig"; //h5 get game config
    public static final String GET_GAME_CONFIG = "GetGameConfig"; //ps get game config
    public static final String GET_LOCAL_CONFIG = "GetLocalConfig";
    /**
     * Names with the On prefix pair with a name of the same stem, as GetLocalConfig with
     * OnGetLocalConfig and UpdateRoomId with OnUpdateRoomId.
     */
    public static final String ON_GET_LOCAL_CONFIG = "OnGetLocalConfig";
    public static final String UPDATE_ROOM_ID = "UpdateRoomId";
    public static final String ON_UPDATE_ROOM_ID = "OnUpdateRoomId";
    public static final String ACTION_LOG = "ActionLog";
    public static final String HIDDEN_NATIVE_CLOSE_BUTTON = "HiddenNativeCloseButton";
    public static final String SET_MIC_STATUS = "SetMicStatus";//h5 set mic status
    public static final String GET_MIC_STATUS = "GetMicStatus";//ps get mic status ,on
    public static final String GET_TOKEN = "GetToken";//h5 get token
    public static final String ON_GET_TOKEN = "OnGetToken";//ps get token
    public static final String START_VIBRATE = "StartVibrate";
    public static final String GET_FRIEND_LIST = "GetFriendList";
    public static final String ON_GET_FRIEND_LIST = "OnGetFriendList";
    public static final String GET_GEOLOCATION = "GetGeolocation";
    public static final String ON_GET_GEOLOCATION = "OnGetGeolocation";
    public static final String IS_AD_AVAILABLE = "IsAdAvailable";
    public static final String ON_IS_AD_AVAILABLE = "OnIsAdAvailable";
    public static final String START_PLAY_AD = "StartPlayAd";
    public static final String ON_PLAY_AD_END = "OnPlayAdEnd";
    public static final String SET_EARPIECE_STATUS = "SetEarpieceStatus";
    public static final String START_GAME = "StartGame";
    public static final String UPDATE_EARPIECE_STATUS = "UpdateEarpieceStatus";

    public static final String SHOW_VIP_PAY = "ShowVIPPay";

    public static final String STOP_EFFECT = "StopEffect";
    public static final String RESUME_EFFECT = "ResumeEffect";
    public static final String PAUSE_EFFECT = "PauseEffect";

    //friend add
    public static final String SEARCH_USER = "SearchUser";
    public static final String ON_SEARCH_USER = "OnSearchUser";
    public static final String FOLLOW = "Follow";
    public static final String ON_FOLLOW = "OnFollow";
    public static final String CANCEL_FOLLOW = "CancelFollow";
    public static final String ON_CANCEL_FOLLOW = "OnCancelFollow";
    public static final String FOLLOW_CHANGE = "FollowChange";
    public static final String GET_USER_LIST = "GetUserList";
    public static final String ON_GET_USER_LIST = "OnGetUserList";

    /**
     * The prefixes are private, so callers build and test prefixed names only through the helpers
     * below. The native prefixes end in "#", the same separator used before the sequence part.
     */
    private static final String NETWORK_PREFIX = "Network.";
    private static final String NATIVE_NETWORK_PREFIX = "NativeNetwork#";
    private static final String NATIVE_NETWORK_ERROR_PREFIX = "NativeNetworkError#";


    /**
     * A null command gives false rather than throwing, and the match is on the prefix alone, so
     * any name starting with "Network." counts.
     */
    public static final boolean isNetworkCommand(String command) {
        return command != null && command.startsWith(NETWORK_PREFIX);
    }

    /**
     * Builds names that isNetworkCommand accepts: "Foo" becomes "Network.Foo".
     */
    public static final String toNetworkCommand(String command) {
        return NETWORK_PREFIX + command;
    }

    /**
     * Names from nativeNetworkErrorName are not matched, because after "NativeNetwork" they
     * continue with "E" rather than "#".
     */
    public static final boolean isNativeNetworkCommand(String command) {
        return command != null && command.startsWith(NATIVE_NETWORK_PREFIX);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the suffix is added only for a non-empty seq:
     * ("Login", "7") gives "NativeNetwork#Login#7", and ("Login", null) gives
     * "NativeNetwork#Login".
     */
    public static final String nativeNetworkName(String command, String seq) {
        String ret = NATIVE_NETWORK_PREFIX + command;
        if (!TextUtils.isEmpty(seq)) {
            ret += "#" + seq;
        }
        return ret;
    }

    /**
     * Same layout as nativeNetworkName with the error prefix: ("Login", "7") gives
     * "NativeNetworkError#Login#7".
     */
    public static final String nativeNetworkErrorName(String command, String seq) {
        String ret = NATIVE_NETWORK_ERROR_PREFIX + command;
        if (!TextUtils.isEmpty(seq)) {
            ret += "#" + seq;
        }
        return ret;
    }

}
