/*
 * Holds the fixed settings of the download component: timing, buffer sizes, record and retry
 * limits, the provider authority and the log tag. All of them are compile-time constants that the
 * other classes read.
 */
package com.kwai.chat.components.mydownloadmanager;

/**
 * 下载组件的静态配置项
 */
public class MyDownloadConstants {
    public static final long PROGRESS_INTERVAL_MS = 1500;
    public static final String AUTHORITY = "com.kwai.chat.components.mydownloadmanager.downloads";
    public static final String MANAGER_NAME = "MyDownloadManager";
    /**
     * Path segment appended to a download's URI to reach its header rows.
     * MyDownloadService.loadHeaders uses the same literal.
     */
    public static final String HEADERS_PATH = "headers";

    //文件的所有Http头前缀
    public static final String HTTP_HEADER_PREFIX = "http_header_";

    public static final int BUFFER_SIZE_SMALL = 20 * 1024;//20k
    public static final int BUFFER_SIZE_LARGE = 30 * 1024;//30k

    //最大保存的记录数
    public static final int MAX_RECORDS = 500;

    public static final String LOG_TAG = "MyDM";
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes.
     */
    public static final int MAX_DOWNLOAD_BYTES = 30 * 1024 * 1024;//30M
    public static final int NETWORK_TIMEOUT_MS = 20 * 1000;
    public static final int MAX_CONCURRENT_DOWNLOADS = 10;
    public static final int MAX_RETRIES = 30;
    public static final int RETRY_LIMIT = 5;
    public static final int CONNECT_RETRY_LIMIT = 5;
    public static final int RETRY_DELAY_BASE = 30;
    /**
     * 24 * 60 * 60 = 86,400 seconds.
     */
    public static final int ONE_DAY_SECONDS = 24 * 60 * 60;

    public MyDownloadConstants() {
    }
}
