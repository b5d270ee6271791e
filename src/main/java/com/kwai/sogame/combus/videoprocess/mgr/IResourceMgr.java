package com.kwai.sogame.combus.videoprocess.mgr;

/**
 * 视频相关资源的下载管理
 * 
 */
public interface IResourceMgr {

    /**
     * 获取资源文件路径，如果文件不存在，需要走下载流程
     *
     * @return 资源文件路径
     */
    String getResourcePath(String resourceKey);

    /**
     * 获取正在下载文件路径
     *
     * @return 资源文件路径
     */
    String getDownloadingResourcePath(String resourceKey);

    /**
     * 如果资源文件不存在或者不完整，需要开启重新下载流程
     */
    void startDownloadIfNeed(String resourceKey);

    /**
     * 资源文件是否需要下载
     */
    boolean needDownload(String resourceKey);

    /**
     * 返回当前下载进度
     *
     * @return 下载进度，范围0到100
     */
    int getDownloadProgress(String resourceKey);

    /**
     * 资源是否在下载
     */
    boolean isDownloading(String resourceKey);
}
