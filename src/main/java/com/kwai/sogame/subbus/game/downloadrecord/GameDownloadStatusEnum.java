package com.kwai.sogame.subbus.game.downloadrecord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Checks on raw int download status codes. Each one tests equality, so a value combining more than
 * one of 1, 2, 4, 8 and 16 matches none.
 */
public final class GameDownloadStatusEnum {

    /**
     * 是否下载失败
     * @param downloadStatus 下载状态
     * @return true if 状态为失败
     */
    public static final boolean isStatusFailed(int downloadStatus) {
        return 8 == downloadStatus;
    }


    /**
     * 是否配置已完成
     * @param downloadStatus 下载状态
     * @return true if 状态为配置完成
     */
    public static final boolean isStatusInstalled(int downloadStatus) {
        return 16 == downloadStatus;
    }


    /**
     * 是否正处于下载或者排队下载
     * @param downloadStatus 下载状态
     * @return true if 状态为正在下载或者排队等待下载
     */
    public static final boolean isStatusDownloading(int downloadStatus) {
        return 1 == downloadStatus
                || 2 == downloadStatus;
    }


    /**
     * 是否已暂停
     * @param downloadStatus 下载状态
     * @return true if 状态为暂停
     */
    public static final boolean isStatusPaused(int downloadStatus) {
        return 4 == downloadStatus;
    }

    /**
     * Source retention only: it guides lint for ints holding these codes and is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GDS {
    }

}
