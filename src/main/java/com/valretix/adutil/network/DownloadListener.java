/*
 * Callback interface a downloader can use to report the start, progress with the total content
 * size, completion, and failure with error text.
 */
package com.valretix.adutil.network;

public interface DownloadListener {

    /**
     * 开始下载的接口
     */
    void onDownloadStarted();
    /**
     * 下载过程中的接口
     */
    void onDownloadProcess(double progress,long totalContentSize);
    /**
     * 下载完成的接口
     */
    void onDownloadCompleted();
    /**
     * 下载失败的接口
     * @param errorInfo
     */
    void onDownloadFailed(String errorInfo);
}
