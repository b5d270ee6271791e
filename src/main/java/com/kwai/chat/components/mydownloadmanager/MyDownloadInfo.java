/*
 * Wraps one persisted download row together with in-memory state that is not stored with it:
 * request headers, a running-task flag, a random retry fuzz and a total size. Most accessors
 * delegate to the wrapped data object and fall back to fixed defaults when it is null.
 * startIfReady is the scheduling entry point. It passes through isReadyToStart, which checks pause
 * reasons, the retry backoff from restartTime and network rules. It then either writes status 1
 * through the content resolver or submits a new MyDownloadTask and marks a task as active.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 对一条DownloadInfo数据对象的包装
 *
 */
class MyDownloadInfo {
    private MyDownloadInfoDataObj mData;

    private final List<MyRequestHeadersDataObj> mHeadersList = new ArrayList<MyRequestHeadersDataObj>();

    private Context mContext;

    /**
     * 是否有运行的对应的DownloadTask
     */
    private volatile boolean mHasActiveTask;

    /**
     * 用来延迟retry的随机时间
     */
    private int mFuzz;

    /**
     * Holds a total size that is kept apart from the data object. updateDataTotalSize copies it
     * into the data object only when it is positive and differs.
     */
    private volatile long mTotalSize;

    public MyDownloadInfo(Context context, MyDownloadInfoDataObj data) {
        mContext = context;
        mData = data;
        mFuzz = Helpers.sRandom.nextInt(1001);
    }

    public void setHasActiveTask(boolean hasActiveTask) {
        mHasActiveTask = hasActiveTask;
    }

    /**
     * Because the stored mTotalSize is pushed into the new object, a size set earlier overrides
     * the new object's total bytes.
     */
    public void updateMyDownloadInfoDataObj(MyDownloadInfoDataObj data) {
        mData = data;
        updateDataTotalSize();
    }

    public void addRequestHeaders(MyRequestHeadersDataObj header) {
        if (header != null) {
            mHeadersList.add(header);
        }
    }

    public void addRequestHeaders(List<MyRequestHeadersDataObj> headerList) {
        if (headerList != null && !headerList.isEmpty()) {
            mHeadersList.addAll(headerList);
        }
    }

    public Uri getDownloadsUri() {
        return ContentUris.withAppendedId(MyDownloadManager.getContentUri(), getId());
    }

    public long getId() {
        return (mData != null) ? mData.getId() : 0;
    }

    public String getUrl() {
        return (mData != null) ? mData.getUrl() : null;
    }

    public int getDownloadStatus() {
        return (mData != null) ? mData.getDownloadStatus() : 0;
    }

    public void setDownloadStatus(int downloadStatus) {
        if (mData != null) {
            mData.setDownloadStatus(downloadStatus);
        }
    }

    public String getFilePath() {
        return (mData != null) ? mData.getFilePath() : null;
    }

    public String getMimeType() {
        return (mData != null) ? mData.getMimeType() : null;
    }

    public long getLastModification() {
        return (mData != null) ? mData.getLastModification() : 0;
    }

    public String getCookieData() {
        return (mData != null) ? mData.getCookieData() : null;
    }

    public String getReferer() {
        return (mData != null) ? mData.getReferer() : null;
    }

    public String getUserAgent() {
        return (mData != null) ? mData.getUserAgent() : null;
    }

    public String getETag() {
        return (mData != null) ? mData.getETag() : null;
    }

    /**
     * The in-memory size is returned only when there is no data object. Otherwise the stored value
     * is returned.
     */
    public long getTotalBytes() {
        return (mData != null) ? mData.getTotalBytes() : mTotalSize;
    }

    public void setTotalBytes(long totalBytes) {
        mTotalSize = totalBytes;
        updateDataTotalSize();
    }

    private void updateDataTotalSize() {
        if (mData == null) {
            return;
        }

        if (mTotalSize > 0 && mTotalSize != mData.getTotalBytes()) {
            mData.setTotalBytes(mTotalSize);
        }
    }

    public long getCurrentBytes() {
        return (mData != null) ? mData.getCurrentBytes() : 0;
    }

    public void setCurrentBytes(long currentBytes) {
        if (mData != null) {
            mData.setCurrentBytes(currentBytes);
        }
    }

    public int getFailedNumber() {
        return (mData != null) ? mData.getFailedNumber() : 0;
    }

    public int getAllowedNetworkType() {
        return (mData != null) ? mData.getAllowedNetworkType() : 1;
    }

    public int getShowNotification() {
        return (mData != null) ? mData.getShowNotification() : 0;
    }

    public int getDetailReason() {
        return (mData != null) ? mData.getDetailReason() : 0;
    }

    public int getRetryAfter() {
        return (mData != null) ? mData.getRetryAfter() : 0;
    }

    public void setRetryAfter(int retryAfter) {
        if (mData != null) {
            mData.setRetryAfter(retryAfter);
        }
    }

    public int getMaxRetryCount() {
        return (mData != null) ? mData.getMaxRetryCount() : 0;
    }

    /**
     * 检测当前网络条件是否允许下载请求
     *
     * @return true时表明当前网络条件允许下载请求
     */
    public boolean checkCurrentNetworkAllowedDownload() {
        // If every network type is allowed, the result is true. Otherwise it is false exactly when
        // the mobile-allowed flag equals whether Wi-Fi is connected. This method reads mData
        // without the null check the accessors use.
        if (AllowedNetworkTypeEnum.isAllowedAllType(mData.getAllowedNetworkType())) {
            return true;
        }

        if (AllowedNetworkTypeEnum.isAllowedMobileType(mData.getAllowedNetworkType())
                == NetworkUtils.isWIFIConnected(mContext)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获得这条DownloadInfo对应的的请求Header列表
     *
     * @return 请求头列表
     */
    public Collection<MyRequestHeadersDataObj> getHeaders() {
        // Callers get a read-only view of the headers; new headers can only be added through
        // addRequestHeaders.
        return Collections.unmodifiableList(mHeadersList);
    }

    public void notifyStatusChanged(int oldStatus, int newStatus) {
        EventBusProxy.post(new MyDownloadInfoStatusChangeEvent(getId(), oldStatus, newStatus));
    }

    /**
     * 如果可以，就开始下载
     */
    public void startIfReady(long now) {
        if (!isReadyToStart(now)) {
            return;
        }

        if (!mHasActiveTask) {
            // A task starts only when the status is already pending. Any other status is set to 1
            // in memory and in the provider row, and this call returns without starting anything.
            if (!MyDownloadStatusEnum.isPending(getDownloadStatus())) {
                setDownloadStatus(1);
                ContentValues statusCV = new ContentValues();
                statusCV.put("downloadStatus", 1);
                mContext.getContentResolver().update(getDownloadsUri(), statusCV, null, null);
                return;
            } else {
                MyDownloadTask downloadTask = new MyDownloadTask(mContext, this);
                // The flag is raised before the task is submitted, so a concurrent startIfReady
                // sees it in isReadyToStart and does not start a second task.
                mHasActiveTask = true;
                MyDownloadManager.exeDownloadTask(downloadTask);
            }
        }
    }

    /**
     * With no failures the download may start immediately. An explicit retry-after value is added
     * as-is to the last modification time.
     */
    private long restartTime(long now) {
        if (getFailedNumber() <= 0) {
            return now;
        }
        // Arbitrary retry
        if (getRetryAfter() > 0) {
            return getLastModification() + getRetryAfter();
        }

        // Example: with a fuzz of 500 and 3 failures, the delay is 1500 * 30 * 4 = 180000 added to
        // the last modification. The delay doubles with each failure and is computed in int
        // arithmetic before it is added to the long.
        return getLastModification()
                + (mFuzz + 1000) * 30
                * (1 << (getFailedNumber() - 1));
    }

    /**
     * 判断该DownloadInfo当前是否可以开始下载了
     */
    private boolean isReadyToStart(long now) {
        if (mHasActiveTask) {
            // 已经有在运行的线程啦
            return false;
        }

        if (MyDetailReasonEnum.isPauseByCaller(getDetailReason())) {
            // 调用者让暂停了
            return false;
        }

        // Once the reason is wait-to-retry, the backoff alone decides the result, and the network
        // checks below are skipped.
        if (MyDetailReasonEnum.isPauseWaitToRetry(getDetailReason())) {
            return restartTime(now) <= now;
        }

        // A wait-for-network pause ends only when some network is present. Any other reason falls
        // through to the next check.
        if (MyDetailReasonEnum.isPauseWaitForNetwork(getDetailReason()) && !(NetworkUtils.hasNetwork(mContext))) {
            // 没网，别瞎折腾~~~
            return false;
        }

        if (MyDetailReasonEnum.isPauseWaitForAllowedNetwork(getDetailReason()) && !checkCurrentNetworkAllowedDownload()) {
            return false;
        }

        return true;
    }
}
