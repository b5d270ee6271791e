/*
 * Runs the download refresh loop inside an Android service. Content changes under the download
 * URI, connectivity broadcasts and every start command all call requestUpdate, which sets a
 * pending flag and starts a background thread if none is running. Each pass of that thread reads
 * every pending, running or paused row, creates or refreshes a MyDownloadItem per row in
 * activeTasks, drops items whose rows left those states, and posts one progress event with the
 * byte counts. A separate thread started in onCreate trims old finished rows once.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.LongSparseArray;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SystemUtils;

/**
 * 这是这个下载框架的主服务。
 * 本服务持有一个ContentObserver，监听下载表的变化，然后同步变化到activeTasks中
 * （将数据表信息包装为正在下载的MyDownloadItem）
 */
public class MyDownloadService extends Service {
    /**
     * 成员变量activeTasks维护了所有正在发生的下载任务，其所持有的MyDownloadItem封装了待下载文件的信息（唯一id和url等）
     */
    private final Map<Long, MyDownloadItem> activeTasks = new HashMap<>();
    /**
     * Non-null only while an update thread is alive. It is guarded by the service's monitor
     * together with updatePending.
     */
    private DownloadUpdateThread updateThread;
    private DownloadObserver contentObserver;
    /**
     * Set by every request and cleared at the start of each pass. Requests that arrive during a
     * pass therefore cause one more pass in total, not one pass per request.
     */
    private boolean updatePending;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Only a connectivity change that leaves some network available triggers a pass;
            // losing the network does nothing here.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && NetworkUtils.isNetworkAvailable(context)) {
                if (TraceFlagRegistry.isTraceEnabled("log_control_mydownloadmanager")) Logger.info("MyDM", "connectivity changed, has network");
                MyDownloadService.this.requestUpdate();
            }
        }
    };

    public void onCreate() {
        super.onCreate();
        if (TraceFlagRegistry.isTraceEnabled("log_control_mydownloadmanager")) Logger.info("MyDM", "MyDownloadService onCreate");
        this.contentObserver = new DownloadObserver();
        // Registered with notifyForDescendants set to true, so changes to a single download's URI
        // (the content URI plus its id) also arrive.
        getContentResolver().
                registerContentObserver(
                MyDownloadManager.getContentUri(), true, contentObserver);
        // The first pass picks up unfinished rows already in the table.
        requestUpdate();
        startTrimThread();
        registerConnectivityReceiver();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        if (TraceFlagRegistry.isTraceEnabled("log_control_mydownloadmanager")) Logger.info("MyDM", "MyDownloadService onStart");
        requestUpdate();
        return result;
    }

    public void onDestroy() {
        // Unregisters the observer and the receiver. A running update thread is not stopped here;
        // it keeps looping until no update is pending.
        this.getContentResolver().unregisterContentObserver(this.contentObserver);
        unregisterConnectivityReceiver();
        super.onDestroy();
        if (TraceFlagRegistry.isTraceEnabled("log_control_mydownloadmanager")) Logger.info("MyDM", "MyDownloadService onDestroy");
    }

    public IBinder onBind(Intent i) {
        return null;
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        SystemUtils.registerReceiverSafely(this, connectivityReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        SystemUtils.unregisterReceiverSafely(this, connectivityReceiver);
    }

    private void requestUpdate() {
        synchronized(this) {
            this.updatePending = true;
            // A thread is started only when none exists, so at most one pass runs at a time and
            // only one thread at a time touches activeTasks.
            if(this.updateThread == null) {
                this.updateThread = new DownloadUpdateThread();
                this.updateThread.start();
            }
        }
    }

    /**
     * ContentObserver被包装为内部类
     */
    private class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            // new Handler() binds to the looper of the thread that creates it. Because the
            // observer is created in onCreate, onChange runs on the main thread.
            super(new Handler());
        }

        public void onChange(boolean selfChange) {
            MyDownloadService.this.requestUpdate();
        }
    }

    private class DownloadUpdateThread extends Thread {
        public DownloadUpdateThread() {
            super("MyDS#UT");
        }

        public void run() {
            // 10 is Process.THREAD_PRIORITY_BACKGROUND.
            android.os.Process.setThreadPriority(10);

            while(true) {
                synchronized(MyDownloadService.this) {
                    if(!MyDownloadService.this.updatePending) {
                        // Cleared under the same lock that requestUpdate checks. A request made
                        // after this point therefore starts a fresh thread, and none is lost
                        // between the check and the exit.
                        MyDownloadService.this.updateThread = null;
                        break;
                    }

                    MyDownloadService.this.updatePending = false;
                }
                // 一次循环中：读取数据库中未结束的任务，创建或更新对应的MyDownloadItem，
                // 并取消数据库中已不再处于未结束状态的任务。

                //非重点：获取时间戳
                long now = System.currentTimeMillis();
                //非重点：ids_to_remove，后面会remove
                /**
                 * 当前activeTasks中的任务id，未出现在本次查询结果中的任务将被取消
                 */
                Set<Long> ids_to_remove = new HashSet(MyDownloadService.this.activeTasks.keySet());
                Cursor cursor = MyDownloadService.this.getContentResolver().
                        query(MyDownloadManager.getContentUri(),
                                new String[]{"*"},
                                SqlUtils.inClause("downloadStatus", 3), //downloadStatus in （1,2,3）,即挂起、正在运行、已暂停的专项
                                new String[]{String.valueOf(1), String.valueOf(2), String.valueOf(3)},
                                null);

                // A null cursor skips the whole pass, including cancellation, so items are kept
                // until a query succeeds.
                if(cursor != null) {
                    LongSparseArray<Pair<Long, Long>> pairs = new LongSparseArray();

                    try {
                        //读取数据库中的任务，将其纳入activeTasks中（调用createTask或updateTask）

                        //readEntries(Cursor cursor)会把查询结果包装为DownloadInfo。如果查询不到任务，返回null
                        ArrayList<DownloadInfo> entries = MyDownloadService.readEntries(cursor);
                        if(entries != null) {
                            Iterator<DownloadInfo> iterator = entries.iterator();

                            while(iterator.hasNext()) {
                                DownloadInfo entry = iterator.next();
                                long downloadId = entry.getDownloadId();
                                //数据库中仍存在的任务不需要取消
                                ids_to_remove.remove(downloadId);
                                //获取map中正在下载的任务。如果activeTasks中已经存在则要更新，而不是新建。
                                MyDownloadItem task = MyDownloadService.this.activeTasks.get(downloadId);
                                if(task != null) {
                                    MyDownloadService.this.updateTask(task, entry, now);
                                } else {
                                    task = MyDownloadService.this.createTask(entry, now);
                                }

                                // Keyed by download id. Each pair holds the item's
                                // (getContentLength(), getCurrentBytes()) after it was created or
                                // refreshed.
                                pairs.put(task.getId(), new Pair(task.getContentLength(), task.getCurrentBytes()));
                            }
                        }
                    } finally {
                        if(cursor != null) {
                            cursor.close();
                        }

                    }
                    // Runs after the cursor is closed. Each id here was in activeTasks at the
                    // start of the pass but not in the query result, so its row is gone or
                    // finished.
                    for (Long taskId : ids_to_remove) {
                        cancelTask(taskId);
                    }

                    if(pairs.size() > 0) {
                        // Posted once per pass covering all rows read, and only when at least one
                        // row came back.
                        EventBusUtils.post(new MyDownloadInfoProgressChangeEvent(pairs));
                    }
                }
            }
        }
    }

    private void cancelTask(long taskId) {
        MyDownloadItem task = activeTasks.remove(Long.valueOf(taskId));
        // The item came from the activeTasks keys, so it is non-null. Only a running item gets the
        // canceled status (6), and only in memory; nothing is written to the table here.
        if(MyDownloadStatusEnum.isRunning(task.getStatus())) {
            task.setStatus(6);
        }
    }

    //创建MyDownloadItem并尝试开始下载
    private MyDownloadItem createTask(DownloadInfo entry, long now) {
        MyDownloadItem task = new MyDownloadItem(this, entry);

        // Headers are loaded before the item is stored and scheduled, so a task submitted by
        // scheduleDownload sees them.
        task.addHeaders(this.loadHeaders(task));

        activeTasks.put(task.getId(), task);

        // 提交任务，开始下载
        task.scheduleDownload(now);

        return task;
    }

    /**
     * 执行到这一步，说明activeTasks中已经包含该任务
     */
    private void updateTask(MyDownloadItem task, DownloadInfo entry, long now) {
        // setInfo swaps in the fresh row before scheduling, so shouldStart decides on the current
        // status and reason.
        task.setInfo(entry);

        task.scheduleDownload(now);
    }

    private List<DownloadHeader> loadHeaders(MyDownloadItem task) {
        Uri headers = Uri.withAppendedPath(task.getUri(), "headers");
        Cursor cursor = this.getContentResolver().query(headers, null, null, null, null);
        ArrayList heads = null;

        try {
            if(cursor != null && cursor.moveToFirst()) {
                heads = new ArrayList(cursor.getCount());

                do {
                    heads.add(new DownloadHeader(cursor));
                } while(cursor.moveToNext());
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }

        // Null is returned when there are no header rows and no cookie or referer; addHeaders
        // ignores null. The list is created here so that the adds below never hit a null list.
        if(heads == null && (task.getCookie() != null || task.getReferer() != null)) {
            heads = new ArrayList();
        }

        if(task.getCookie() != null) {
            // Cookie and Referer go after the stored header rows, under the same task id.
            heads.add(new DownloadHeader(task.getId(), "Cookie", task.getCookie()));
        }

        if(task.getReferer() != null) {
            heads.add(new DownloadHeader(task.getId(), "Referer", task.getReferer()));
        }

        return heads;
    }

    private void trimDatabase(ArrayList<String> toDelete) {
        if(!toDelete.isEmpty()) {
            String[] ids = new String[toDelete.size()];
            toDelete.toArray(ids);
            // Deletes with one IN clause that holds as many placeholders as there are ids. The
            // list is cleared afterwards so the caller can refill it.
            int deletes = this.getContentResolver().delete(MyDownloadManager.getContentUri(), SqlUtils.inClause("_id", toDelete.size()), ids);
            if (TraceFlagRegistry.isConsoleEnabled("log_control_mydownloadmanager")) Logger.d("MyDM", "trimDatabase delete count=" + deletes);
            toDelete.clear();
        }

    }

    private void startTrimThread() {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                MyDownloadService.this.trimOldRecords();
            }
        };
        thread.start();
    }

    /**
     * 只保留最新的500条已结束（成功、失败、取消）的下载记录，按lastModification从早到晚删除多余的记录。注意此时并不会把内存中的数据删除！
     */
    private void trimOldRecords() {
        Cursor cursor = null;

        try {
            cursor = this.getContentResolver().
                    query(
                            MyDownloadManager.getContentUri(),
                            new String[]{"_id"},
                            SqlUtils.inClause("downloadStatus", 3),
                            new String[]{String.valueOf(4), String.valueOf(5), String.valueOf(6)},
                            "lastModification");
            if(cursor == null) {
                return;
            }

            if(cursor.moveToFirst()) {
                ArrayList toDelete = new ArrayList();
                // Rows come sorted by lastModification ascending, so the first count - 500 rows
                // are the oldest finished records. With 500 rows or fewer, the loop does not run.
                int numToDelete = cursor.getCount() - MyDownloadConstants.MAX_RECORDS;
                int columnId = cursor.getColumnIndexOrThrow("_id");
                // Ids are flushed in batches of 300, which bounds the size of each IN clause.
                int size = 300;

                while(numToDelete > 0) {
                    toDelete.add(cursor.getString(columnId));
                    if(!cursor.moveToNext()) {
                        break;
                    }

                    // For example, 503 rows give numToDelete 3. Rows 1 to 3 are added, and the
                    // counter reaches 0 after the third, so exactly 3 ids are deleted by the final
                    // flush.
                    --numToDelete;
                    if(toDelete.size() == size) {
                        this.trimDatabase(toDelete);
                    }
                }

                // Deletes whatever remains below a full batch; an empty list is a no-op.
                this.trimDatabase(toDelete);
            }
        } catch (Exception e) {
            //do nothing
        }finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private static ArrayList<DownloadInfo> readEntries(Cursor query) {
        ArrayList entries = null;

        // Returns null, not an empty list, for a null or empty cursor; the update loop checks for
        // that.
        if(query != null && query.moveToFirst()) {
            entries = new ArrayList(query.getCount());
            do {
                entries.add(new DownloadInfo(query));
            } while(query.moveToNext());
        }

        return entries;
    }
}
