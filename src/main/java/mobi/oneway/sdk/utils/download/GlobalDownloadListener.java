/*
 * Receives okdownload callbacks for tasks passed through Downloader.startTask and turns them into
 * a DownloadState. notifyUi is the single funnel: it records the state on the SDK task and works
 * out total and progress. It then sends finish or error events to the JavaScript bridge and
 * redraws the notification through Downloader.updateNotification. taskEnd maps end causes to
 * states, installs finished files and deletes canceled ones. Errors go to onError, which either
 * reports them or waits for the network and restarts the task.
 */
package mobi.oneway.sdk.utils.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import mobi.oneway.sdk.bridge.JsBridge;
import mobi.oneway.sdk.common.ContextHolder;
import mobi.oneway.sdk.common.model.DownloadState;
import mobi.oneway.sdk.common.model.EventCategory;
import mobi.oneway.sdk.common.model.JsEvent;
import mobi.oneway.sdk.common.utils.ApkUtils;
import mobi.oneway.sdk.common.utils.FileUtils;
import mobi.oneway.sdk.common.utils.Logger;
import mobi.oneway.sdk.common.utils.NetworkUtils;
import mobi.oneway.sdk.common.utils.ToastUtils;

import listener.SpeedDownloadListener;
import listener.SpeedListenerAssist;

public class GlobalDownloadListener extends SpeedDownloadListener {

    /**
     * The subclasses are checked before IOException because SocketTimeoutException and
     * FileNotFoundException are both IOExceptions. Otherwise a timeout would give 6 instead of 4.
     * Anything unmatched gives -1.
     */
    private static int getErrCode(Throwable throwable) {
        int code;
        if (throwable instanceof SocketTimeoutException) {
            code = 4;
        } else if (throwable instanceof FileNotFoundException) {
            code = 404;
        } else if (throwable instanceof NoSuchFieldException) {
            code = 5;
        } else if (throwable instanceof IOException) {
            code = 6;
        } else {
            code = -1;
        }
        return code;
    }

    /**
     * Late PROGRESS callbacks are dropped once the task is CANCELED or PAUSED, so they cannot
     * overwrite that state or redraw a running bar.
     */
    static void notifyUi(DownloadState state, DownloadTask task, Object... extras) {
        String downloadUrl = task.i();
        String sid = "";
        String cid = "";
        int downLoadErrCode = -1;
        mobi.oneway.sdk.utils.download.DownloadTask dTask = (mobi.oneway.sdk.utils.download.DownloadTask) task.v();
        Logger.debug("NotifyUi: downloadId=" + task.c() + ", state=" + state
                + ", downloadUrl=" + downloadUrl);
        if (state == DownloadState.PROGRESS && (dTask.getState() == DownloadState.CANCELED
                || dTask.getState() == DownloadState.PAUSED)) {
            Logger.debug("Download progress after canceled.");
            return;
        }
        dTask.setState(state);
        int total = 0;
        int progress = 0;
        // Only infoReady passes exactly two extras, read as total and then progress through their
        // text form. If a value fails to parse as an int, it and any value after it stay 0. Other
        // calls read both numbers from the task's BreakpointInfo, cast to int.
        if (state == DownloadState.PROGRESS && extras != null && extras.length == 2) {
            try {
                total = Integer.parseInt(extras[0] + "");
                progress = Integer.parseInt(extras[1] + "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            BreakpointInfo info = task.w();
            if (info != null) {
                total = (int) info.i();
                progress = (int) info.h();
            }
        }
        // A size of 0 becomes 1 with progress 0, so the percentage in updateNotification never
        // divides by zero and shows 0%.
        if (total == 0) {
            total = 1;
            progress = 0;
        }
        sid = dTask.getSid();
        cid = dTask.getCid();
        // Only COMPLETED, ERROR, CANCELED and PAUSED reach the bridge. The last three share
        // DOWNLOAD_APK_ERROR and differ by code: the exception code for ERROR, 0 for a cancel and
        // 1 for a pause.
        switch (state) {
            case STARTED:
                break;
            case PROGRESS:
                break;
            case COMPLETED:
                sendEventToJs(JsEvent.DOWNLOAD_APK_FINISH, sid, cid);
                break;
            case WARNED:
                break;
            case ERROR:
                // A null or non-Throwable first extra keeps the code at -1, which is what happens
                // when taskEnd hands onError a null exception.
                if (extras != null && extras.length > 0 && extras[0] instanceof Throwable) {
                    downLoadErrCode = getErrCode((Throwable) extras[0]);
                }
                sendEventToJs(JsEvent.DOWNLOAD_APK_ERROR, sid, cid, downLoadErrCode);
                break;
            case INIT:
                break;
            case CANCELED:
                sendEventToJs(JsEvent.DOWNLOAD_APK_ERROR, sid, cid, 0);
                break;
            case PAUSED:
                sendEventToJs(JsEvent.DOWNLOAD_APK_ERROR, sid, cid, 1);
                break;
            case WAITING:
                break;
        }
        Downloader.updateNotification(task, dTask, state, total, progress);
    }

    /**
     * Every event goes out under the BUFFER category, with args passed through unchanged.
     */
    private static void sendEventToJs(Enum event, Object... args) {
        JsBridge.sendEvent(EventCategory.BUFFER, event, args);
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockInfo) {

    }

    /**
     * The end of a connection shows PROGRESS, with sizes read from the breakpoint info.
     */
    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String,
            List<String>> responseHeaderFields) {
        notifyUi(DownloadState.PROGRESS, task);
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        notifyUi(DownloadState.STARTED, task);
    }

    /**
     * The only caller that passes both numbers explicitly, in the total, progress order that
     * notifyUi expects.
     */
    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull SpeedListenerAssist.SpeedModel model) {
        notifyUi(DownloadState.PROGRESS, task, info.i(), info.h());
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        notifyUi(DownloadState.PROGRESS, task);
    }

    /**
     * While connected, the failure is shown as ERROR with its code. Offline, the task shows
     * WAITING and a network listener restarts it through Downloader.startTask.
     */
    private void onError(DownloadTask task, Throwable e) {
        if (NetworkUtils.isConnected()) {
            notifyUi(DownloadState.ERROR, task, e);
            Logger.debug("Download error: " + task.i() + " ---> " + task.l(), e);
        } else {
            Logger.debug("Waiting for network to retry download: " + task.i());
            notifyUi(DownloadState.WAITING, task);
            NetworkUtils.addListener(new NetworkUtils.NetworkListener() {
                // Cleared on first use, so later onConnected calls from the same listener do not
                // start the task a second time.
                private DownloadTask pendingTask = task;

                @Override
                public void onDisconnected() {

                }

                @Override
                public void onConnected(NetworkUtils.NetworkType typeInfo) {
                    if (pendingTask == null) return;
                    DownloadTask retryTask = pendingTask;
                    pendingTask = null;
                    Logger.debug("Retry download on net connected: " + retryTask.i());
                    Downloader.startTask(retryTask);
                }
            });
        }
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    /**
     * Maps the end cause to a state. A cancel with paused true becomes PAUSED and keeps the file,
     * while any other cancel is reported and deletes the file. COMPLETED clears the stored entry,
     * so loadTasks will not fetch it again, then installs the file. ERROR and PRE_ALLOCATE_FAILED
     * go to onError, and busy causes become WARNED.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e,
                        @NonNull SpeedCalculator taskSpeed) {
        mobi.oneway.sdk.utils.download.DownloadTask dTask = (mobi.oneway.sdk.utils.download.DownloadTask) task.v();
        DownloadState state = DownloadState.INIT;
        switch (cause) {
            case CANCELED:
                if (dTask.isPaused()) {
                    state = DownloadState.PAUSED;
                } else {
                    notifyUi(DownloadState.CANCELED, task);
                    File file = task.l();
                    boolean deleted = FileUtils.delete(file);
                    Logger.debug("Delete download file " + (deleted ? "success" : "failed") + ": "
                            + task.i() + " ---> " + file);
                    return;
                }
                break;
            case COMPLETED:
                Logger.debug("Download completed: " + task.i() + ", " + task.l());
                notifyUi(DownloadState.COMPLETED, task);
                File file = task.l();
                if (file == null) return;
                Downloader.removeTask(task);
                ApkUtils.install(ContextHolder.getContext(), file.getAbsolutePath());
                return;
            case PRE_ALLOCATE_FAILED:
            case ERROR:
                onError(task, e);
                return;
            case FILE_BUSY:
            case SAME_TASK_BUSY:
                state = DownloadState.WARNED;
                break;
            // Other causes only show a toast, so neither the state nor the notification changes.
            default:
                ToastUtils.show("下载异常");
                return;
        }
        notifyUi(state, task);
    }

    /**
     * Reports STARTED again even though Downloader.startTask already did, which refreshes the
     * notification.
     */
    @Override
    public void taskStart(@NonNull DownloadTask task) {
        Logger.debug("Download started: " + task.l() + ", url=" + task.i());
        notifyUi(DownloadState.STARTED, task);
    }

}
