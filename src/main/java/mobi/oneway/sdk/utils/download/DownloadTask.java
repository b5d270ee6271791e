/*
 * Holds one download request for the SDK: its ids, URL, target file name, title and thread count.
 * It also carries runtime data that Downloader and GlobalDownloadListener read and change: the
 * state, a paused flag and a notification builder. Only the request fields pass through toJson and
 * fromJson, which Downloader uses to persist tasks and replay them later. A task rebuilt by
 * fromJson therefore starts with no state, no notification and paused set to false.
 */
package mobi.oneway.sdk.utils.download;

import android.support.v4.app.NotificationCompat;

import mobi.oneway.sdk.common.model.DownloadState;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTask {

    private String cid;
    private String sid;
    private String url;
    private String file;
    private String title;
    private DownloadState state;
    /**
     * Read by GlobalDownloadListener.taskEnd when a transfer ends as canceled: true reports PAUSED
     * and keeps the file, false reports CANCELED and deletes the file.
     */
    private boolean paused = false;
    private NotificationCompat.Builder notification;
    private int threads;

    /**
     * Missing keys become empty strings, and a missing threads value becomes 0, in which case
     * Downloader leaves the builder's thread count unset. Only unparsable JSON returns null, and
     * loadTasks skips such entries.
     */
    public static DownloadTask fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new DownloadTask()
                    .setCid(object.optString("cid"))
                    .setSid(object.optString("sid"))
                    .setUrl(object.optString("url"))
                    .setTitle(object.optString("title"))
                    .setThreads(object.optInt("threads"))
                    .setFile(object.optString("file"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCid() {
        return cid;
    }

    public DownloadTask setThreads(int threads) {
        this.threads = threads;
        return this;
    }

    public DownloadTask setNotification(NotificationCompat.Builder notification) {
        this.notification = notification;
        return this;
    }

    public DownloadTask setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public DownloadTask setState(DownloadState state) {
        this.state = state;
        return this;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getSid() {
        return sid;
    }

    public DownloadTask setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadState getState() {
        return state;
    }

    public DownloadTask setFile(String file) {
        this.file = file;
        return this;
    }

    public String getFile() {
        return file;
    }

    public DownloadTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationCompat.Builder getNotification() {
        return notification;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getThreads() {
        return threads;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes only the six request fields. JSONObject.put drops a key whose value is null, so a
     * null field comes back from fromJson as an empty string.
     */
    public String toJson() {
        try {
            return new JSONObject()
                    .put("cid", cid)
                    .put("url", url)
                    .put("file", file)
                    .put("title", title)
                    .put("sid", sid)
                    .put("threads", threads)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
