/*
 * Starts okdownload transfers for SDK download requests, persists them, keeps a progress
 * notification per task and reacts to taps on that notification. startDownload checks the target
 * path, builds the okdownload task, attaches a notification, and starts the task with the shared
 * GlobalDownloadListener. It then saves the request as JSON in a preference store keyed by URL and
 * registers a single broadcast receiver. The listener calls back into updateNotification. The
 * receiver looks tasks up in the static tasks array using the same key that serves as notification
 * id and PendingIntent request code. loadTasks replays the saved requests through startDownload.
 */
package mobi.oneway.sdk.utils.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.oneway.sdk.common.ContextHolder;
import mobi.oneway.sdk.common.model.DownloadState;
import mobi.oneway.sdk.common.utils.ApkUtils;
import mobi.oneway.sdk.common.utils.DeviceUtils;
import mobi.oneway.sdk.common.utils.FileUtils;
import mobi.oneway.sdk.common.utils.ListUtils;
import mobi.oneway.sdk.common.utils.Logger;
import mobi.oneway.sdk.common.utils.NotificationUtils;
import mobi.oneway.sdk.common.utils.PreferenceStore;
import mobi.oneway.sdk.common.utils.SizeUtils;
import mobi.oneway.sdk.common.utils.SystemUtils;
import mobi.oneway.sdk.common.utils.ToastUtils;

public class Downloader {

    /**
     * Null until the first startDownload registers it, and set back to null only by
     * unregisterReceiver, so registerReceiver does nothing while a receiver is held.
     */
    private static MyReceiver receiver;
    /**
     * One listener instance is shared by every task passed to startTask.
     */
    private static final GlobalDownloadListener listener = new GlobalDownloadListener();
    /**
     * Maps a download URL to the JSON from toJson, so there is one entry per URL and saving again
     * overwrites it.
     */
    private static final PreferenceStore store = PreferenceStore.of("oneway_downloader");
    /**
     * okdownload tasks keyed by the value of task.c(), added in buildNotification. MyReceiver
     * resolves a broadcast's taskId here and unregisters itself once this array is empty.
     */
    private static final SparseArray<DownloadTask> tasks = new SparseArray<>();

    /**
     * The download id is used both as request code and as the taskId extra, so each task gets its
     * own PendingIntent per action. FLAG_UPDATE_CURRENT refreshes the extra on an existing one.
     */
    private static PendingIntent createPendingIntent(Context context, String action, int downloadId) {
        return PendingIntent.getBroadcast(context, downloadId, new Intent(action)
                .putExtra("taskId", downloadId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Adds the task to tasks even when no builder can be created. In that case it returns null,
     * the SDK task has no notification, and updateNotification skips it. An empty title falls back
     * to task.d(). Tapping the body sends ACTION_DOWNLOAD and the cancel action sends
     * ACTION_DELETE.
     */
    private static NotificationCompat.Builder buildNotification(Context context, DownloadTask task,
                                                                String title) {
        Downloader.tasks.put(task.c(), task);
        NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "下载");
        if (builder == null) return null;
        return builder
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentTitle("下载 " + (TextUtils.isEmpty(title) ? task.d() : title))
                .setContentIntent(createPendingIntent(context, "mobi.oneway.sdk.ACTION_DOWNLOAD", task.c()))
                .addAction(android.R.drawable.ic_menu_delete, "取消", createPendingIntent(context,
                        "mobi.oneway.sdk.ACTION_DELETE", task.c()));
    }

    // 如果下载的文件已存在，则需要先删除后重新下载
    public static DownloadTask startDownload(mobi.oneway.sdk.utils.download.DownloadTask task) {
        // Fails early with a toast and a null result when there is no download directory or no
        // file name.
        File downloadDirectory = FileUtils.getDownloadDir(ContextHolder.getContext());
        if (downloadDirectory == null || TextUtils.isEmpty(task.getFile())) {
            ToastUtils.show("下载失败!");
            Logger.error("无法下载，获取下载目录失败!");
            return null;
        }
        File file = new File(downloadDirectory, task.getFile());
        if (!isInsideDirectory(downloadDirectory, file)) {
            ToastUtils.show("下载失败!");
            Logger.error("无法下载，文件路径无效: " + task.getFile());
            return null;
        }
        String downloadUrl = task.getUrl();
        // When StatusUtil.b returns true for this URL, directory and file name, the existing file
        // is emptied and deleted before the new task is built.
        if (StatusUtil.b(downloadUrl, downloadDirectory.getAbsolutePath(), task.getFile())) {
            File oldFile = new File(downloadDirectory, task.getFile());
            Logger.debug("Deleted error download file: " + oldFile);
            FileUtils.clear(oldFile);
            FileUtils.delete(oldFile);
        }
        // A header map holding only the device User-Agent is handed to the builder.
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("User-Agent", ListUtils.asList(new String[]{DeviceUtils.getUserAgent()}));
        Logger.debug("Start download: " + downloadUrl + " ---> " + file);
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, file).b(500).c(true).a(headers);
        // A positive thread count is capped at 10, so 16 becomes 10. A value of 0 or less skips
        // this call entirely.
        if (task.getThreads() > 0) {
            builder.a(task.getThreads() > 10 ? 10 : task.getThreads());
        }
        DownloadTask dTask = builder.a();
        // The notification must be set before startTask, because startTask's first notifyUi ends
        // in updateNotification, which returns early when the task has no builder.
        task.setNotification(buildNotification(ContextHolder.getContext(), dTask, task.getTitle()));
        dTask.a(task);
        startTask(dTask);
        // Saved after starting. When loadTasks replays an entry, this call rewrites the same URL
        // key.
        saveTask(task);
        registerReceiver(ContextHolder.getContext());
        return dTask;
    }

    /**
     * Compares canonical paths, which resolve "..", and adds a trailing separator to the base.
     * With base /dl, /dl/a.apk passes, while /dl2/a.apk, /dl itself and ../a.apk fail. An
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Restarts each saved entry whose value, turned to text by String.valueOf, parses as a task.
     * Each one passes through startDownload's directory and path checks again.
     */
    public static void loadTasks() {
        Map<String, ?> tasks = store.getAll();
        Logger.debug("Load download tasks: " + tasks);
        Set<? extends Map.Entry<String, ?>> entries = tasks.entrySet();
        if (entries.isEmpty()) return;
        for (Map.Entry<String, ?> entry : entries) { // load and run tasks
            String json = String.valueOf(entry.getValue());
            Logger.debug("Load download task: " + json);
            mobi.oneway.sdk.utils.download.DownloadTask task =
                    mobi.oneway.sdk.utils.download.DownloadTask.fromJson(json);
            if (task == null) continue;
            startDownload(task);
        }
    }

    /**
     * Passes the shared listener to task.a and reports STARTED right away, so the notification
     * shows before any callback. MyReceiver and the network-retry path in GlobalDownloadListener
     * also use this to resume.
     */
    public static void startTask(DownloadTask task) {
        task.a(listener);
        GlobalDownloadListener.notifyUi(DownloadState.STARTED, task);
    }

    /**
     * Draws one state on the task's notification. It does nothing without a NotificationManager or
     * builder, and CANCELED removes the notification instead. total must be non-zero because the
     * percentage divides by it. For example, total 2000 and progress 500 show 25%.
     */
    static void updateNotification(DownloadTask downloader, mobi.oneway.sdk.utils.download.DownloadTask task,
                                   DownloadState state, int total, int progress) {
        NotificationManager manager = (NotificationManager) SystemUtils.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        NotificationCompat.Builder nb = task.getNotification();
        if (nb == null) return;
        if (task.getState() != state)
            Logger.debug("Update download notification: " + task.getState() + " --> " + state);
        if (state == DownloadState.CANCELED) {
            manager.cancel(downloader.c());
            return;
        }
        String details = "文件大小: " + SizeUtils.format(total);
        // WARNED has no case, so its notification keeps the previous text while the bar still
        // updates.
        switch (state) {
            case INIT:
                nb.setContentText("准备下载");
                break;
            case PROGRESS:
                nb.setContentText(details + ", 下载中 "
                        + ((int) (progress * 100.0 / total)) + "%");
                break;
            case STARTED:
                nb.setContentText(details + ", 正在开始... "
                        + ((int) (progress * 100.0 / total)) + "%");
                break;
            case COMPLETED:
                nb.setContentText("下载完成");
                break;
            case WAITING:
                nb.setContentText(details + ", 等待网络...");
                break;
            case PAUSED:
                nb.setContentText(details + ", 已暂停");
                break;
            case ERROR:
                nb.setContentText("下载失败，点击重试!");
                break;
        }
        nb.setProgress(total, progress, false);
        manager.notify(downloader.c(), nb.build());
        // The state is stored only after posting. The CANCELED path returns before reaching here.
        task.setState(state);
    }

    /**
     * Listens for the two actions set on notifications plus two more. Any Throwable from
     * registration is printed, not rethrown, so startDownload still returns its task.
     */
    private static void registerReceiver(Context context) {
        try {
            if (receiver != null) return;
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("mobi.oneway.sdk.ACTION_DOWNLOAD");
            filter.addAction("mobi.oneway.sdk.ACTION_DELETE");
            filter.addAction("mobi.oneway.sdk.ACTION_PAUSE");
            filter.addAction("mobi.oneway.sdk.ACTION_CONTINUE");
            context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the store entry whose key is task.i().
     */
    public static void removeTask(DownloadTask task) {
        store.remove(task.i());
    }

    private static void saveTask(mobi.oneway.sdk.utils.download.DownloadTask task) {
        store.put(task.getUrl(), task.toJson());
    }

    /**
     * receiver is cleared only after a successful unregister, so the next startDownload registers
     * a fresh one.
     */
    private static void unregisterReceiver(Context context) {
        try {
            if (receiver == null) return;
            context.unregisterReceiver(receiver);
            receiver = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /* INNER CLASS */

    public static class MyReceiver extends BroadcastReceiver {

        /**
         * Handles notification actions for the task whose key arrives as the taskId extra. An
         * empty tasks array unregisters the receiver first. A missing action, a missing id or an
         * unknown id is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("On downloader receiver.");
            if (tasks.size() == 0) {
                unregisterReceiver(context);
                return;
            }
            if (intent == null || intent.getAction() == null) return;
            int downloadId = intent.getIntExtra("taskId", -1);
            if (downloadId == -1) return;
            DownloadTask task = tasks.get(downloadId);
            if (task == null) return;
            mobi.oneway.sdk.utils.download.DownloadTask dTask =
                    (mobi.oneway.sdk.utils.download.DownloadTask) task.v();
            Logger.info("On download action " + intent.getAction() + ": " + task.i() + " ---> "
                    + task.l());
            switch (intent.getAction()) {
                case "mobi.oneway.sdk.ACTION_DOWNLOAD":
                    // A tap on the notification body toggles the task. A finished file is
                    // installed, a running transfer is paused, and any stopped one restarts. INIT
                    // has no case and does nothing.
                    switch (dTask.getState()) {
                        case COMPLETED:
                            File file = task.l();
                            if (file != null) ApkUtils.install(context, file.getAbsolutePath());
                            break;
                        case STARTED:
                        case PROGRESS:
                            Logger.debug("Pause download: " + task.i());
                            // taskEnd's CANCELED branch reads this flag to report PAUSED and keep
                            // the file. Removing the store entry keeps a paused task from
                            // restarting in loadTasks.
                            dTask.setPaused(true);
                            task.z();
                            removeTask(task);
                            break;
                        case CANCELED:
                        case ERROR:
                        case PAUSED:
                        case WAITING:
                        case WARNED:
                            Logger.debug("Resume download: " + task.i());
                            startTask(task);
                            break;
                    }
                    break;
                case "mobi.oneway.sdk.ACTION_DELETE":
                    switch (dTask.getState()) {
                        case STARTED:
                        case PROGRESS:
                            // With paused false, a CANCELED end in taskEnd is reported as a cancel
                            // and the file is deleted.
                            dTask.setPaused(false);
                            task.z();
                            removeTask(task);
                            break;
                        case PAUSED:
                        case ERROR:
                        case WARNED:
                        case COMPLETED:
                        case CANCELED:
                            // Stopped tasks only lose their notification. The CANCELED branch of
                            // updateNotification returns before it reads total or progress.
                            updateNotification(task, dTask, DownloadState.CANCELED, 1, 0);
                            break;
                        case INIT:
                            break;
                        case WAITING:
                            break;
                    }
                    break;
            }
        }
    }
}
