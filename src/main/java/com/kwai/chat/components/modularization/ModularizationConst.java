/*
 * Collects the strings a caller passes to ModRequest.provider and ModRequest.action, grouped as
 * one nested interface per provider. Each PROVIDE value equals its interface's simple name, and
 * each ACTION_ value equals its constant name without the prefix, letter case included; keep both
 * rules when adding entries. Interface fields are implicitly public static final, so these
 * compile-time constants are copied into the classes that use them, and changing a value means
 * rebuilding every caller.
 */
package com.kwai.chat.components.modularization;

/**
 * 各模块的action provider名称及action名称
 * 用法: ModRequest.obtain().provider(XxxActionProvider.PROVIDE).action(XxxActionProvider.ACTION_Xxx).route();
 */
public final class ModularizationConst {

    /**
     * Five action names for this provider; the modifiers appear as both final static and static
     * final, which makes no difference inside an interface.
     */
    public interface DiandianActionProvider {
        public final static String PROVIDE = "DiandianActionProvider";

        public final static String ACTION_OpenDiandianActivityAction = "OpenDiandianActivityAction";
        public final static String ACTION_SetXActDiandianSwitch = "SetXActDiandianSwitch";

        public static final String ACTION_SyncGetDiandianSumaryAction = "SyncGetDiandianSumaryAction";
        public static final String ACTION_SyncGetDisplayEntranceAB = "SyncGetDisplayEntranceAB";

        public static final String ACTION_ProcessSchemeAction = "ProcessSchemeAction";
    }

    //游戏相关
    public interface GameActionProvider {
        /**
         * PROVIDE comes after the actions here; the order of fields in an interface affects
         * neither their values nor any lookup.
         */
        public static final String ACTION_AddDynamicTips = "AddDynamicTips";
        public static final String ACTION_CheckAndUpdateGameInfo = "CheckAndUpdateGameInfo";
        public static final String ACTION_GetOnlineGameInfo = "GetOnlineGameInfo";
        public static final String ACTION_ReportJointGameStart = "ReportJointGameStart";
        public static final String ACTION_StartGameMatchActivity = "StartGameMatchActivity";
        public static final String PROVIDE = "GameActionProvider";
    }

    /**
     * Two action names; as everywhere in this class, only the string value reaches the router,
     * never the constant's name.
     */
    public interface GloryActionProvider {
        public static final String PROVIDE = "GloryActionProvider";

        public static final String ACTION_GetGloryProfileListAction = "GetGloryProfileListAction";
        public static final String ACTION_AddGloryPacketHandler = "AddGloryPacketHandler";

    }

    public interface AvatarFrameActionProvider {
        public static final String PROVIDE = "AvatarFrameActionProvider";

        /**
         * The value starts with a lowercase letter, and String equality is case-sensitive, so
         * useAvatarFrame and UseAvatarFrame are different names.
         */
        public static final String ACTION_useAvatarFrame = "useAvatarFrame";
    }

    public interface ChatActionProvider {
        public static final String PROVIDE = "ChatActionProvider";

        /**
         * Two action names, neither ending in Action, so that suffix can't be assumed when
         * building a name.
         */
        public static final String ACTION_GetUnreadMsgCount = "GetUnreadMsgCount";
        public static final String ACTION_StartHSConversationActivity = "StartHSConversationActivity";
    }

    public interface PlayStationActionProvider {
        public static final String PROVIDE = "PlayStationActionProvider";

        /**
         * This provider exposes a single action name.
         */
        public static final String ACTION_IsInGaming = "IsInGaming";
    }

    public interface ChatRoomActionProvider {
        public static final String PROVIDE = "ChatRoomActionProvider";

        /**
         * Four action names, none with the Action suffix; GetUsersChatRoomInfoAsync keeps Async as
         * part of its value.
         */
        public static final String ACTION_GetRecoRoomList = "GetRecoRoomList";
        public static final String ACTION_GetUserChatRoom = "GetUserChatRoom";
        public static final String ACTION_GetUsersChatRoomInfoAsync = "GetUsersChatRoomInfoAsync";
        public static final String ACTION_RecoverFloatView = "RecoverFloatView";
    }

    public interface FeedActionProvider {
        public static final String PROVIDE = "FeedActionProvider";

        /**
         * Thirteen action names, the largest group; all but LaunchUserFeedActivity and
         * LaunchNoveltyActivity end in Action.
         */
        public static final String ACTION_RequestProfileListAction = "RequestProfileListAction";
        public static final String ACTION_GetFeedCountAction = "GetFeedCountAction";
        public static final String ACTION_SetFeedCountAction = "SetFeedCountAction";
        public static final String ACTION_SyncFeedDataAction = "SyncFeedDataAction";
        public static final String ACTION_LaunchUserFeedActivity = "LaunchUserFeedActivity";
        public static final String ACTION_LaunchNoveltyActivity = "LaunchNoveltyActivity";
        public static final String ACTION_ReportFeedChatAction = "ReportFeedChatAction";
        public static final String ACTION_GetFeedFailedCntAction = "GetFeedFailedCntAction";
        public static final String ACTION_LaunchFeedDetailActivityAction = "LaunchFeedDetailActivityAction";
        public static final String ACTION_CheckStopAudioAction = "CheckStopAudioAction";
        public static final String ACTION_GetFeedNotificationStatusAction = "GetFeedNotificationStatusAction";
        public static final String ACTION_SwitchFeedNotificationStatusAction = "SwitchFeedNotificationStatusAction";
        public static final String ACTION_IsPlayingAudioAction = "IsPlayingAudioAction";
    }
    
    public interface PaymentActionProvider {
        public static final String PROVIDE = "PaymentActionProvider";

        /**
         * Like useAvatarFrame, this value begins with a lowercase letter, which must match
         * exactly.
         */
        public static final String ACTION_checkRechargeStatusAction = "checkRechargeStatusAction";
    }

    public interface LoadingImageActionProvider {
        public static final String PROVIDE = "LoadingImageActionProvider";

        /**
         * Four action names that mix forms: two end in Action, one in Async and one in neither.
         */
        public static final String ACTION_GetMyLoadImgAsync = "GetMyLoadImgAsync";
        public static final String ACTION_GetLoadingImageShowAction = "GetLoadingImageShowAction";
        public static final String ACTION_GetUsersLoadingImage = "GetUsersLoadingImage";
        public static final String ACTION_SetUserLoadingImageAction = "SetUserLoadingImageAction";
    }

}
