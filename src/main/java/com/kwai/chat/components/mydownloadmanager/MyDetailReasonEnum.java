package com.kwai.chat.components.mydownloadmanager;

/**
 * The detail reasons a download stops with (MyDownloadTask's StopRequestException): 257-260 pause
 * it, 4096 and up end it with an error that a retry does not mend, 0 is none.
 */
public final class MyDetailReasonEnum {

    public static final int REASON_NONE = 0;
    /** Paused by the caller (or the download was cancelled). */
    public static final int PAUSED_BY_USER = 257;
    /** Waits for a network type that the download allows (e.g. Wi-Fi). */
    public static final int PAUSED_QUEUED_FOR_WIFI = 258;
    /** Waits for any network. */
    public static final int PAUSED_WAITING_FOR_NETWORK = 259;
    /** Waits before it retries (a server error, 503, ...). */
    public static final int PAUSED_WAITING_TO_RETRY = 260;
    /** The first of the permanent errors (4097 unknown, 4098 too many files, ... 4107). */
    public static final int ERROR_BASE = 4096;

    private MyDetailReasonEnum() {
    }

    public static boolean isPausedByUser(int reason) {
        return reason == PAUSED_BY_USER;
    }

    public static boolean isQueuedForWifi(int reason) {
        return reason == PAUSED_QUEUED_FOR_WIFI;
    }

    public static boolean isWaitingForNetwork(int reason) {
        return reason == PAUSED_WAITING_FOR_NETWORK;
    }

    public static boolean isWaitingToRetry(int reason) {
        return reason == PAUSED_WAITING_TO_RETRY;
    }

    public static boolean isPermanentError(int reason) {
        return reason > ERROR_BASE;
    }
}
