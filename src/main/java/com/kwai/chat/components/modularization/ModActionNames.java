/*
 * String keys for three sub-buses. Each nested interface holds one PROVIDER name and the action
 * names that provider serves. The values are compared as plain strings, so a request resolves only
 * when they match the names the providers and actions report.
 */
package com.kwai.chat.components.modularization;

/**
 * 各子总线的 provider 名称和 action 名称
 */
public final class ModActionNames {

    /**
     * Fields in an interface are implicitly public static final, so these are compile-time
     * constants inlined into callers; after a value changes, the code that uses it must be
     * rebuilt.
     */
    public interface DiandianActionNames {
        String PROVIDER = "DiandianActionProvider";
        String SYNC_SUMMARY_ACTION = "SyncGetDiandianSumaryAction";
        String SYNC_DISPLAY_ENTRANCE_AB_ACTION = "SyncGetDisplayEntranceAB";
        String OPEN_ACTIVITY_ACTION = "OpenDiandianActivityAction";
        String PROCESS_SCHEME_ACTION = "ProcessSchemeAction";
        String SET_SWITCH_ACTION = "SetXActDiandianSwitch";
    }

    public interface FeedActionNames {
        String PROVIDER = "FeedActionProvider";
        String SYNC_DATA_ACTION = "SyncFeedDataAction";
        String REPORT_CHAT_ACTION = "ReportFeedChatAction";
        String SWITCH_NOTIFICATION_ACTION = "SwitchFeedNotificationStatusAction";
        String GET_NOTIFICATION_ACTION = "GetFeedNotificationStatusAction";
        String REQUEST_PROFILE_LIST_ACTION = "RequestProfileListAction";
        String GET_FAILED_COUNT_ACTION = "GetFeedFailedCntAction";
        String CHECK_STOP_AUDIO_ACTION = "CheckStopAudioAction";
        String IS_PLAYING_AUDIO_ACTION = "IsPlayingAudioAction";
        String GET_FEED_COUNT_ACTION = "GetFeedCountAction";
        String SET_FEED_COUNT_ACTION = "SetFeedCountAction";
        String LAUNCH_FEED_DETAIL_ACTIVITY_ACTION = "LaunchFeedDetailActivityAction";
        String LAUNCH_USER_FEED_ACTIVITY = "LaunchUserFeedActivity";
        String LAUNCH_NOVELTY_ACTIVITY = "LaunchNoveltyActivity";
    }

    /**
     * Only one action is named here, matching the single action that ModRegistry adds to
     * PaymentActionProvider.
     */
    public interface PaymentActionNames {
        String PROVIDER = "PaymentActionProvider";
        String CHECK_RECHARGE_STATUS_ACTION = "checkRechargeStatusAction";
    }
}
