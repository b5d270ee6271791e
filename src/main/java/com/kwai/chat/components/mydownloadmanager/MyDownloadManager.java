/*
 * Front end of a download queue kept behind a content provider. enqueue turns a Request into
 * ContentValues and inserts a row. pause, resume, restart and remove rewrite the status columns of
 * chosen rows, and Query builds a filtered selection for reading rows back. All row access goes
 * through a ContentResolver against one static URI built from Config.authority, which setConfig
 * can switch at runtime. A static fixed-size thread pool runs submitted download tasks, and
 * startDownload launches the download service, so setContext or newInstance must run first. Status
 * and reason values are bare integers, so the methods must stay consistent with each other; for
 * example, pause and an initially paused Request write the same pair.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MyDownloadManager {
    /**
     * Single shared Config that setConfig copies fields into rather than replaces, so callers
     * holding getConfig's result see later changes.
     */
    private static final Config CONFIG = new Config();
    /** 内容提供器的uri */
    private static Uri sContentUri = Uri.parse("content://" + CONFIG.authority + "/downloads");
    /** 下载线程池 */
    private static ThreadPoolExecutor sDownloadThreadPoolExecutor;
    /** ContentResolver对象 */
    private ContentResolver mResolver;
    /** 上下文对象 */
    private static Context sContext;

    static {
        // Registers the default authority with the provider before any URI built from it is used.
        MyDownloadProvider.addURI(CONFIG.authority);
        // Core = max = maxDownloadTheadCount (10 by default); with an unbounded
        // LinkedBlockingQueue the pool never grows past the core size.
        sDownloadThreadPoolExecutor = new ThreadPoolExecutor(CONFIG.maxDownloadTheadCount, CONFIG.maxDownloadTheadCount,
                15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), getThreadFactory());
        // Lets idle threads exit after the 15-second keep-alive, so an idle manager holds no
        // threads.
        sDownloadThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    private MyDownloadManager(ContentResolver resolver) {
        mResolver = resolver;
    }

    /** 删除所有下载任务 */
    public void deleteAllDownloads() {
        // The selection "_id != 0" matches every row with a nonzero id; no placeholders, so the
        // args are null.
        mResolver.delete(getContentUri(),
                "_id != 0 ",
                null);
    }

    /**
     * 查询下载项
     */
    public Cursor query(Query query) {
        return query.runQuery(mResolver, getContentUri());
    }

    /**
     * 插入一条下载请求
     */
    public long enqueue(Request request) {
        if (request != null) {
            // The values carry a creation timestamp and an initial status chosen by the request's
            // paused flag.
            ContentValues values = request.toContentValues();
            Uri downloadUri = mResolver.insert(getContentUri(), values);
            // The provider's insert returns a URI whose last path segment is the new row id, e.g.
            // ".../downloads/42" gives 42.
            long id = Long.parseLong(downloadUri.getLastPathSegment());
            if (LogLevelControlManager.enableDebugLog(MyDownloadManagerLogLevelControl.NAME)) {
                MyLog.d("MyDM", "enqueue id=" + id);
            }
            return id;
        } else {
            // A null request inserts nothing and reports -1.
            return -1L;
        }
    }

    /**
     * Marks the given downloads as cancelled.
     *
     * @param ids the IDs of the downloads to remove
     * @return the number of rows updated
     */
    public int remove(long... ids) {
        // Null or empty ids return 0 without touching the resolver.
        if (ids == null || ids.length == 0) {
            return 0;
        } else {
            ContentValues values = new ContentValues();
            // Writes status 6 without touching detailReason, so the stored reason stays as it was.
            values.put("downloadStatus", 6);
            // One placeholder per id, with getWhereArgsForIds supplying the matching strings in
            // the same order; returns the number of rows changed.
            return mResolver.update(getContentUri(),
                    values,
                    DBUtils.getInClauseWithPlaceholders("_id", ids.length),
                    getWhereArgsForIds(ids));
        }
    }

    /**
     * 暂停下载
     * @param ids 下载项的id
     */
    public void pause(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        // The same status/reason pair that Request.toContentValues writes for an initially paused
        // request.
        values.put("downloadStatus", 3);
        values.put("detailReason", 257);
        mResolver.update(getContentUri(),
                values,
                DBUtils.getInClauseWithPlaceholders("_id", ids.length),
                getWhereArgsForIds(ids));
    }

    /**
     * 恢复下载
     * @param ids 下载项的id
     */
    public void resume(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        // Status 1 is what a new, unpaused request gets; clearing detailReason to 0 removes the
        // reason pause wrote.
        values.put("downloadStatus", 1);
        values.put("detailReason", 0);
        mResolver.update(getContentUri(),
                values,
                DBUtils.getInClauseWithPlaceholders("_id", ids.length),
                getWhereArgsForIds(ids));
    }

    /**
     * 重新开始下载
     * @param ids 下载项的id
     */
    public void restart(long... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        // Unlike resume, this also zeroes the byte counters and the failure count, so the row
        // looks like a fresh request.
        ContentValues values = new ContentValues();
        values.put("downloadStatus", 1);
        values.put("detailReason", 0);
        values.put("totalBytes", 0);
        // The key is spelled exactly as in Query.QUERY_COLOMNS; both must change together or
        // queries miss this column.
        values.put("currentytes", 0);
        values.put("failedNumber", 0);
        mResolver.update(getContentUri(),
                values,
                DBUtils.getInClauseWithPlaceholders("_id", ids.length),
                getWhereArgsForIds(ids));
    }

    /**
     * 请求实体对象
     */
    public static class Request {

        /**
         * Defaults: network type 0 unless set, showNotification 0, not paused, maxRetryCount 1.
         */
        private int allowedNetworkType;
        private int showNotification = 0;
        private boolean isInitalPaused = false;
        private String url;
        private String filePath;
        private String mimeType;
        private int maxRetryCount = 1;
        private String title;
        private String description;
        private String userAgent;

        /** http 头部的列表 */
        private final List<Pair<String, String>> mRequestHeaders = new ArrayList();

        /**
         * 添加一个HTTP请求头
         *
         * @param header the header name, cannot be null or contain ':'.
         * @param value the header value, null is stored as an empty string.
         */
        public Request addRequestHeader(String header, String value) {
            if (header == null) {
                throw new NullPointerException("header cannot be null");
            }
            // ':' is rejected because encodeHttpHeaders joins name and value with ": ", so the
            // first colon must mark the end of the name.
            if (header.contains(":")) {
                throw new IllegalArgumentException("header may not contain ':'");
            }
            if (value == null) {
                value = "";
            }
            mRequestHeaders.add(Pair.create(header, value));
            return this;
        }

        /**
         * Set the URI to download.
         */
        public Request setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Set the local destination for the downloaded file.
         */
        public Request setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Set the title of this download.
         */
        public Request setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a description of this download.
         */
        public Request setDescription(String description) {
            this.description = description;
            return this;
        }

        public Request setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Set the flags indicating which network state to use for the download.
         */
        public Request setAllowedNetworkType(int flags) {
            allowedNetworkType = flags;
            return this;
        }

        /**
         * 设置是否显示通知
         */
        public Request setShowNotification(int showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /**
         * 插入数据库后,设置下载项是否要暂停等待<br>
         * true: 在插入数据库后暂停下载<br>
         * false(默认)：不暂停下载
         */
        public Request setInitalPaused(boolean isInitalPaused) {
            this.isInitalPaused = isInitalPaused;
            return this;
        }

        /**
         * 设置最大重试次数
         */
        public Request setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        /**
         * 把请求项转为ContentValues<br>
         */
        ContentValues toContentValues() {
            // Thirteen fixed keys are written at most, plus one per header; two headers give an
            // initial capacity of 15.
            ContentValues values = new ContentValues(mRequestHeaders.size() + 13);
            // Null strings are stored as "", so these columns never receive null from a Request.
            values.put("url", url != null ? url : "");
            values.put("filePath", filePath != null ? filePath : "");
            values.put("mimeType", mimeType != null ? mimeType : "");
            values.put("userAgent", userAgent != null ? userAgent : "");
            values.put("title", title != null ? title : "");
            values.put("description", description != null ? description : "");
            values.put("allowed_network_types", allowedNetworkType);

            values.put("showNotification", showNotification);

            values.put("maxRetryCount", maxRetryCount);

            // One timestamp for both fields, so a new row has equal creation and modification
            // times.
            long nowTimeMillis = System.currentTimeMillis();
            values.put("createdTime", nowTimeMillis);
            values.put("lastModification", nowTimeMillis);
            // A paused start writes the same pair as pause(); otherwise only status 1 is set and
            // detailReason is left out.
            if (isInitalPaused) {
                values.put("downloadStatus", 3);
                values.put("detailReason", 257);
            } else {
                values.put("downloadStatus", 1);
            }

            // Header keys are added only when at least one header was given.
            if (!mRequestHeaders.isEmpty()) {
                encodeHttpHeaders(values);
            }
            return values;
        }

        /**
         * 把每个HTTP头以 "name: value" 的形式写入 http_header_&lt;序号&gt; 字段
         *
         * @param values the ContentValues on which to write the http headers.
         */
        private void encodeHttpHeaders(ContentValues values) {
            // Headers [("Range","bytes=0-"),("Cookie","a=b")] give http_header_0 = "Range:
            // bytes=0-" and http_header_1 = "Cookie: a=b".
            int idx = 0;
            for (Pair<String, String> header : mRequestHeaders) {
                String headerString = header.first + ": " + header.second;
                values.put("http_header_" + idx, headerString);
                idx++;
            }
        }
    }

    /**
     * 可以用来进行查询下载项
     */
    public static class Query {
        /** 要查询的字段 */
        static final String[] QUERY_COLOMNS = {"_id",
                "url",
                "downloadStatus",
                "filePath",
                "mimeType",
                "totalBytes",
                "currentytes",
                "detailReason",
                "lastModification"};
        /**
         * A null id array means no id filter, a status of -1 means no status filter, and a null
         * orderBy leaves ordering to the provider.
         */
        private long[] downloadIds = null;
        private int downloadStauts = -1;
        private String orderBy;

        /**
         * Each of these helpers returns the cursor's index for one projected column, or -1 if the
         * cursor lacks that column.
         */
        public int getDownloadIdColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("_id");
        }

        public int getUrlColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("url");
        }

        public int getDownloadStautsColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("downloadStatus");
        }

        public int getFilePathColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("filePath");
        }

        public int getMimeTypeColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("mimeType");
        }

        public int getTotalBytesColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("totalBytes");
        }

        public int getCurrentBytesColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("currentytes");
        }

        public int getDetailReasonColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("detailReason");
        }

        public int getLastModificationColunmIndex(Cursor cursor) {
            return cursor.getColumnIndex("lastModification");
        }
        /**
         * 按下载状态过滤,小于0时不过滤
         */
        public Query setDownloadStauts(int downloadStauts) {
            // Only values above -1 filter; -1 (the default) or any negative value turns the filter
            // off.
            this.downloadStauts = downloadStauts;
            return this;
        }

        /**
         * Include only the downloads with the given IDs.
         */
        public Query setFilterByIds(long... ids) {
            // The array is stored as given; null removes the id filter.
            downloadIds = ids;
            return this;
        }

        /**
         * Choose the order in which the results of a query are sorted.
         */
        public Query setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        Cursor runQuery(ContentResolver resolver, Uri baseUri) {
            // Initial capacity only: 10 characters per id, or 50 when there is no id filter.
            StringBuilder selection = new StringBuilder(downloadIds != null ? 10 * downloadIds.length : 50);

            String selectionArgs[] = null;

            // Status 2 appends "downloadStatus=2"; the number is written into the text rather than
            // bound as an argument.
            if (downloadStauts > -1) {
                selection.append("downloadStatus");
                selection.append("=");
                selection.append(downloadStauts);
            }

            if (downloadIds != null) {
                // " AND " is added only when the status clause is already present.
                if (selection.length() > 0) {
                    selection.append(" AND ");
                }
                selection.append(DBUtils.getInClauseWithPlaceholders("_id", downloadIds.length));
                // selectionArgs stays null without an id filter, because the status is inlined;
                // ids {5,7} give two placeholders and args {"5","7"}.
                selectionArgs = getWhereArgsForIds(downloadIds);
            }

            Cursor c = resolver.query(baseUri, QUERY_COLOMNS, selection.toString(), selectionArgs, orderBy);
            return c;
        }
    }

    /**
     * Stores the application context on first use, then wraps the resolver; every instance shares
     * the static URI and thread pool.
     */
    public static MyDownloadManager newInstance(Context context) {
        setContext(context);
        return new MyDownloadManager(context.getContentResolver());
    }

    /**
     * Changes made directly to the returned object skip the pool resizing and URI rebuild that
     * setConfig performs.
     */
    public static MyDownloadManager.Config getConfig() {
        return CONFIG;
    }

    /**
     * Only the first call stores a context and later calls are ignored; the application context is
     * kept, not the one passed in.
     */
    public static void setContext(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void setConfig(MyDownloadManager.Config config) {
        if (config != null) {
            if (config.maxDownloadTheadCount != CONFIG.maxDownloadTheadCount) {
                // When growing, the maximum is raised before the core size so core never exceeds
                // max; for 10→16 the order is max 16, core 16, max 16, and for 10→4 it is core 4,
                // then max 4.
                if (config.maxDownloadTheadCount > CONFIG.maxDownloadTheadCount) {
                    sDownloadThreadPoolExecutor.setMaximumPoolSize(config.maxDownloadTheadCount);
                }
                CONFIG.maxDownloadTheadCount = config.maxDownloadTheadCount;
                sDownloadThreadPoolExecutor.setCorePoolSize(CONFIG.maxDownloadTheadCount);
                sDownloadThreadPoolExecutor.setMaximumPoolSize(CONFIG.maxDownloadTheadCount);
            }
            // A null or unchanged authority leaves the URI alone; a new one rebuilds the URI and
            // registers it with the provider.
            if (config.authority != null && !config.authority.equals(CONFIG.authority)) {
                CONFIG.authority = config.authority;
                sContentUri = Uri.parse("content://" +  CONFIG.authority  + "/downloads");
                MyDownloadProvider.addURI(CONFIG.authority);
            }
        }
    }

    public static class Config {
        public String authority =  "com.kwai.chat.components.mydownloadmanager.downloads";
        public int maxDownloadTheadCount = 10;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Uri getContentUri() {
        return sContentUri;
    }

    /**
     * Returns null instead of throwing when submit fails, e.g. with a RejectedExecutionException
     * after shutdown, so callers must check for null.
     */
    public static Future<?> exeDownloadTask(MyDownloadTask downloadRunnable) {
        try {
            return sDownloadThreadPoolExecutor.submit(downloadRunnable);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 启动下载服务
     */
    public static void startDownload() {
        // Needs a context stored earlier through newInstance or setContext; the service is started
        // with an explicit intent.
        Context context = MyDownloadManager.getContext();
        Intent intent = new Intent(context, MyDownloadService.class);
        context.startService(intent);
    }

    public static void shutdown() {
        try {
            // Stops new submissions, waits up to 100 ms for running tasks, then interrupts the
            // rest. An interrupt during the wait also forces shutdownNow. The pool is never
            // recreated, so later exeDownloadTask calls return null.
            sDownloadThreadPoolExecutor.shutdown();
            if (!sDownloadThreadPoolExecutor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                sDownloadThreadPoolExecutor.shutdownNow();
            }
        } catch (Exception e) {
            sDownloadThreadPoolExecutor.shutdownNow();
        }
    }

    private static ThreadFactory getThreadFactory() {
        return new ThreadFactory() {
            // Counter used only for thread names: MyDMThread-1, MyDMThread-2, and so on.
            int count = 0;

            @Override
            public Thread newThread(Runnable r) {
                count++;
                Thread thread = new Thread(r, String.format("MyDMThread-%d", count));
                // Non-daemon, so a running download thread keeps the process's VM alive.
                thread.setDaemon(false);
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
    }

    static String[] getWhereArgsForIds(long[] ids) {
        // One string per id in the same order as the placeholders; {5,7} gives {"5","7"}.
        String[] whereArgs = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            whereArgs[i] = Long.toString(ids[i]);
        }
        return whereArgs;
    }
}
