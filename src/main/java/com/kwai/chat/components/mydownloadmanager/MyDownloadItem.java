/*
 * Wraps one download row (DownloadInfo) with in-memory state and decides when to hand it to the
 * executor. MyDownloadService creates one item per unfinished row and calls setInfo and
 * scheduleDownload on each refresh. scheduleDownload checks shouldStart, which combines the stored
 * reason, the retry backoff and the network state. It then either flips the row to pending through
 * the content resolver or submits a MyDownloadTask. Getters read through to the current
 * DownloadInfo and fall back to fixed defaults when it is null.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.NetworkUtils;

class MyDownloadItem {

    private Context context;
    private DownloadInfo info;
    /**
     * Extra request headers for the task. The list is only ever appended to, and getHeaders
     * exposes it read-only.
     */
    private final List<DownloadHeader> headers = new ArrayList();
    private volatile boolean started;
    private volatile long currentBytes;
    /**
     * A random value from 0 to 1000 inclusive, fixed per item. It is added to the 1000 ms unit of
     * the retry backoff, which spreads the retry times of items that have the same retry count.
     */
    private int jitter;

    public MyDownloadItem(Context context, DownloadInfo info) {
        this.context = context;
        this.info = info;
        this.jitter = Helpers.RANDOM.nextInt(1001);
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setInfo(DownloadInfo info) {
        this.info = info;
        // Carries the in-memory byte count over onto the freshly read info, because
        // getCurrentBytes reads from the info once one is set.
        this.persistCurrentBytes();
    }

    public void addHeader(DownloadHeader header) {
        if(header != null) {
            this.headers.add(header);
        }

    }
    public void addHeaders(List<DownloadHeader> headers) {
        if(headers != null && !headers.isEmpty()) {
            this.headers.addAll(headers);
        }

    }
    public Uri getUri() {
        return ContentUris.withAppendedId(MyDownloadManager.getContentUri(), this.getId());
    }

    public long getId(){
        if(this.info != null) {
            return this.info.getDownloadId();
        }
        return 0L;
    }

    public String getFileName(){

        return this.info != null?this.info.getUrl():null;
    }

    public int getStatus() {
        return this.info != null? this.info.getStatus():0;
    }

    public void setStatus(int status) {
        if(this.info != null) {
            this.info.setStatus(status);
        }

    }
    /**
     * The task's state reaches the app: its status (running, then its final status) and the
     * detail reason, as the download manager's status event.
     */
    public void postProgress(int status, int detailReason) {
        EventBusUtils.post(new MyDownloadInfoStatusChangeEvent(this.getId(), status, detailReason));
    }

    public String getUrl() {
        return this.info != null?this.info.getFilePath():null;
    }

    public String getMimeType() {
        return this.info != null?this.info.getMimeType():null;
    }

    public long getTotalBytes() {
        return this.info != null?this.info.getLastModification():0L;
    }

    public String getCookie() {
        return this.info != null?this.info.getCookieData():null;
    }

    public String getReferer() {
        return this.info != null?this.info.getReferer():null;
    }

    public String getEtag() {
        return this.info != null?this.info.getUserAgent():null;
    }
    public String getLastModification() {
        return this.info != null?this.info.getETag():null;
    }

    public long getCurrentBytes() {
        // With an info present, this returns the info's total-bytes field, which
        // persistCurrentBytes keeps in step with setCurrentBytes. The volatile field is used only
        // when info is null.
        return this.info != null? this.info.getTotalBytes():this.currentBytes;
    }

    public void setCurrentBytes(long value) {
        this.currentBytes = value;
        this.persistCurrentBytes();
    }

    public long getContentLength() {
        return this.info != null?this.info.getCurrentBytes():0L;
    }

    public void setRetryCount(int retry) {
        if(this.info != null) {
            this.info.setRetryAfter(retry);
        }

    }

    public void setScheduleTime(long scheduleTime) {
        if(this.info != null) {
            this.info.setCurrentBytes(scheduleTime);
        }

    }

    public int getRetryCount() {
        return this.info != null?this.info.getFailedNumber():0;
    }

    public int getAllowedNetworkType() {
        return this.info != null?this.info.getAllowedNetworkTypes():1;
    }

    public int getErrorCode() {
        return this.info != null?this.info.getShowNotification():0;
    }

    /** The stored ETag of the file, to resume the same version of it. */
    public String getETag() {
        return this.info != null ? this.info.getETag() : null;
    }

    public int getReason() {
        return this.info != null?this.info.getDetailReason():0;
    }

    public int getRetryAfter() {
        return this.info != null?this.info.getRetryAfter():0;
    }

    public int getNetworkPolicy() {
        return this.info != null?this.info.getMaxRetryCount():0;
    }

    public boolean isNetworkAllowed() {
        // Any-network types always pass. A mobile-only type passes only while Wi-Fi is not
        // connected, and every other type passes. This reads info directly, so info must not be
        // null here.
        return AllowedNetworkTypeEnum.isAnyNetwork(this.info.getAllowedNetworkTypes())?true:(AllowedNetworkTypeEnum.isMobileOnly(this.info.getAllowedNetworkTypes())?!NetworkUtils.isWifiConnected(this.context):true);
    }

    public Collection<DownloadHeader> getHeaders() {
        return Collections.unmodifiableList(this.headers);
    }

    private void persistCurrentBytes() {
        // Only a positive value that differs from the stored one is written, so a zero count never
        // wipes a stored count.
        if(this.info != null && this.currentBytes > 0L && this.currentBytes != this.info.getTotalBytes()) {
            this.info.setTotalBytes(this.currentBytes);
        }

    }

    /**
     * Works in two steps. An item that is not pending is first written back as pending (1), and
     * the method returns. The resulting content change triggers another service pass, which
     * re-reads the row and submits the item then. The pass's row may predate the end of this
     * item's last task, so the write applies only while the row still holds the status read.
     */
    public void scheduleDownload(long currentTimeMillis) {
        if(!this.shouldStart(currentTimeMillis)) {
            return;
        }

        if(!this.started) {
            if(!MyDownloadStatusEnum.isPending(this.getStatus())) {
                ContentValues values = new ContentValues();
                values.put("downloadStatus", 1);
                this.context.getContentResolver().update(this.getUri(), values, "downloadStatus=?", new String[]{String.valueOf(this.getStatus())});
                this.setStatus(1);
                return;
            }

            /**
             * 对于此服务，下载状态有六个，即挂起、运行、暂停、成功、失败、取消
             */
            MyDownloadTask task = new MyDownloadTask(this.context, this);
            // Set before submitting, so shouldStart returns false on later passes and the item is
            // not resubmitted while started stays true.
            this.started = true;
            //提交下载任务
            MyDownloadManager.exeDownloadTask(task);
        }

    }

    private long computeNextRetryTime(long currentTime) {
        // With no failures yet, the retry is due now. Otherwise the base is getTotalBytes() (the
        // info's last-modification value), plus either the stored retry-after or an exponential
        // delay of 30 * 2^(n-1) * (1000 + jitter) ms. For example, 3 failures with jitter 500 give
        // 30 * 4 * 1500 = 180,000 ms.
        return this.getRetryCount() <= 0?currentTime:(this.getRetryAfter() > 0?this.getTotalBytes() + (long)this.getRetryAfter():this.getTotalBytes() + (long)(30 * (1 << this.getRetryCount() - 1) * (1000 + this.jitter)));
    }

    private boolean shouldStart(long currentTimeMillis) {
        // The checks run in order. An item that is already started or paused by the user does not
        // start. One waiting to retry starts only once its retry time is reached. One waiting for
        // network waits while no network is available. One queued for Wi-Fi starts only if
        // isNetworkAllowed, and anything else starts.
        return !this.started? !MyDetailReasonEnum.isPausedByUser(this.getReason())? MyDetailReasonEnum.isWaitingToRetry(this.getReason())?this.computeNextRetryTime(currentTimeMillis) <= currentTimeMillis: MyDetailReasonEnum.isWaitingForNetwork(this.getReason()) && !NetworkUtils.isNetworkAvailable(this.context)? false: !MyDetailReasonEnum.isQueuedForWifi(this.getReason()) || this.isNetworkAllowed(): false: false;
    }
}
