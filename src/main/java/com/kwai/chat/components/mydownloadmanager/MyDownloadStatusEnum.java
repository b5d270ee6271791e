/*
 * Defines the six download status codes stored in the downloadStatus column, from pending (1)
 * through canceled (6), with one equality test per code.
 */
package com.kwai.chat.components.mydownloadmanager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MyDownloadStatusEnum {

    public static final int STATUS_PENDING = 1;//挂起
    public static final int STATUS_RUNNING = 2;//运行
    public static final int STATUS_PAUSED = 3;//暂停
    public static final int STATUS_SUCCESS = 4;//成功
    public static final int STATUS_FAILED = 5;//失败
    public static final int STATUS_CANCELED = 6;//取消

    public static final boolean isPending(int status) {
        return status == STATUS_PENDING;
    }

    public static final boolean isRunning(int status) {
        return status == STATUS_RUNNING;
    }

    public static final boolean isPaused(int status) {
        return status == STATUS_PAUSED;
    }

    public static final boolean isSuccess(int status) {
        return status == STATUS_SUCCESS;
    }

    public static final boolean isFailed(int status) {
        return status == STATUS_FAILED;
    }

    public static final boolean isCanceled(int status) {
        return status == STATUS_CANCELED;
    }

    /**
     * Source retention means the annotation is dropped at compile time. It has no members or
     * target restriction, so it serves only as a source-level marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DSE {
    }

}
