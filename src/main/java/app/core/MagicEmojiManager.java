/*
 * Manages magic-emoji resources, one zip per item, keyed by the item's resource file name.
 * getEmojis supplies the item list from a preferences cache or from up to three server requests,
 * putting a "-1" placeholder first whenever the list is non-empty; downloads write to a temp_
 * folder and complete into resource.zip inside the item's install folder. Download events are
 * matched back to items by URL or temp path, the zip is checked against the item's md5 and
 * unzipped in place, and status and progress are posted with type 3. Lookups call getEmojis, which
 * may hit the server when nothing is cached.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordInfo;
import com.kwai.sogame.combus.videoprocess.ResourceRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicEmojiManager implements ResourceSource {
    private static final String prefKey = "pref_key_magic_emoji";
    private static volatile MagicEmojiManager instance;

    public static MagicEmojiManager getInstance() {
        if (instance == null) {
            synchronized (MagicEmojiManager.class) {
                if (instance == null) {
                    instance = new MagicEmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write list, so the loops in the find methods iterate a stable snapshot while other
     * threads read or insert.
     */
    private CopyOnWriteArrayList<MagicIconItem> emojis;

    private MagicEmojiManager() {
        EventBusHelper.register(this);
    }

    @Override
    public String getPath(String resourceId) {
        return AppUtils.getVideoResourceFile(3, resourceId).getAbsolutePath();
    }

    @Override
    public String getTempPath(String resourceId) {
        // Downloads go to resource.zip inside a folder named temp_ plus the id, kept apart from
        // the install folder.
        return new File(AppUtils.getVideoResourceFile(3, "temp_" + resourceId), "resource.zip").getAbsolutePath();
    }

    @Override
    public void download(String resourceId) {

        // Returns when the install folder already has files, then when a download for this id has
        // started.
        if (!needsDownload(resourceId)) {
            return;
        }

        if (isDownloaded(resourceId)) {
            return;
        }

        startDownloadTask(resourceId);
    }

    @Override
    public boolean needsDownload(String resourceId) {
        File file = new File(getPath(resourceId));
        // A missing folder, one whose listing fails (listFiles null) or an empty one all mean the
        // item must be fetched.
        return !file.exists() || file.listFiles() == null || file.listFiles().length == 0;
    }

    @Override
    public int getProgress(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            // -1 signals an empty id; other values come from the download manager.
            return -1;
        }

        String path = getTempPath(resourceId);
        return AppDownloadManager.getInstance().getProgress(path);
    }

    @Override
    public boolean isDownloaded(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return false;
        }
        String path = getTempPath(resourceId);
        return AppDownloadManager.getInstance().getProgress(path) > 0;
    }

    public final List<MagicIconItem> getEmojis() {
        // Once loaded the list is not reloaded here; only refreshEmojis replaces it.
        if (emojis != null) {
            return emojis;
        }

        String emojiJson = PreferenceUtils.getString(AppContext.getContext(), prefKey, "");
        if (!TextUtils.isEmpty(emojiJson)) {
            // The saved JSON never holds the placeholder, because it is stored before the insert,
            // so it is added back here.
            emojis = new Gson().fromJson(emojiJson, new TypeToken<CopyOnWriteArrayList<MagicIconItem>>() {}.getType());
            // A null or empty cached list falls through to the server requests below.
            if (null != emojis && emojis.size() > 0) {
                MagicIconItem red1 = new MagicIconItem();
                red1.setId("-1");
                red1.setSelected(false);
                emojis.add(0, red1);
                return emojis;
            }
        }

        // Up to three attempts; the first success returns, and if all fail the result is null, so
        // callers must handle null.
        for (int i = 0; i < 3; ++i) {
            PbResult<MagicIconItem> magicIconItemPbResult = ResourceRequests.buildMagicIconRequest();
            if (magicIconItemPbResult != null && ErrorCodes.isSuccess(magicIconItemPbResult.getCode())) {

                ArrayList<MagicIconItem> iconList = magicIconItemPbResult.getList();
                emojis = new CopyOnWriteArrayList<>(iconList);
                // Saved before the placeholder is added, keeping it out of the cache.
                PreferenceUtils.putString(AppContext.getContext(), prefKey, new Gson().toJson(emojis));
                MagicIconItem red1 = new MagicIconItem();
                red1.setId("-1");
                red1.setSelected(false);

                if (null != emojis && emojis.size() > 0) {
                   emojis.add(0, red1);
                }

                return emojis;
            }
        }

        return emojis;
    }


    public final void redownloadIfNeeded(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return;
        }
        // Restarts only when the temp file shows no progress; the old zip is removed so
        // startDownloadTask cannot install it and goes on to download.
        if (!isDownloaded(resourceId)) {
            File file = new File(getZipPath(resourceId));
            if (file.exists()) {
                file.delete();
            }
            startDownloadTask(resourceId);
        }
    }

    /**
     * The file or folder is deleted before the post. The posted FilePath carries only the last path segment,
     * e.g. "/x/y/resource.zip" gives "resource.zip".
     */
    public final void deleteFileAndNotify(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        File file = new File(filepath);
        if (file.exists()) {
            FileUtils.deleteFile(file);

            // With no slash, lastIndexOf gives -1 and the +1 makes the start 0, so the whole
            // string is kept.
            int lastIndex = filepath.lastIndexOf("/") + 1;
            filepath = filepath.substring(lastIndex, filepath.length());
            EventBusHelper.post(new FilePath(filepath));
        }
    }

    public final void refreshEmojis() {
        PbResult<MagicIconItem> magicIconItemPbResult = ResourceRequests.buildMagicIconRequest();
        if (magicIconItemPbResult != null && ErrorCodes.isSuccess(magicIconItemPbResult.getCode())) {
            // Filled, saved and given its placeholder before being assigned to emojis, so readers
            // never see the list without it.
            CopyOnWriteArrayList<MagicIconItem> list = new CopyOnWriteArrayList<>();

            ArrayList<MagicIconItem> iconList = magicIconItemPbResult.getList();
            list.addAll(iconList);
            PreferenceUtils.putString(AppContext.getContext(), prefKey, new Gson().toJson(list));
            MagicIconItem red1 = new MagicIconItem();
            red1.setId("-1");
            red1.setSelected(false);

            if (list.size() > 0) {
               list.add(0, red1);
            }
            emojis = list;
        }
    }

    private void startDownloadTask(String resourceId) {
        // A verified zip already in the install folder is unzipped instead of downloading again.
        if (isInstalled(resourceId)) {
            return;
        }

        MagicIconItem record = findByName(resourceId);
        // Ids not found in the item list are ignored.
        if (record != null) {

            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.setVersion(record.getVersion());
            downloadRecord.setDownloadingPath(getTempPath(resourceId));
            // The zip completes inside the install folder itself, where isInstalled later unzips
            // it.
            downloadRecord.setCompletedPath(getZipPath(resourceId));
            downloadRecord.setUrl(record.getResourceUrl());

            try {
                AppDownloadManager.getInstance().startDownload(downloadRecord);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    private String getZipPath(String resourceId) {
        return new File(AppUtils.getVideoResourceFile(3, resourceId), "resource.zip").getAbsolutePath();
    }

    /**
     * Verifies the zip against the item's md5, then unzips it into the install directory. Returns
     * true, and deletes the zip, only when unzipping succeeds.
     */
    private boolean isInstalled(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return false;
        }

        File file = new File(getZipPath(resourceId));
        MagicIconItem emoji = findByName(resourceId);

        // An item missing from the list fails this check, so unknown ids never install.
        if (!file.exists() || emoji == null || !AppUtils.checkFileMd5(emoji.getMd5(), file)) {
            return false;
        }

        if (ZipUtils.unzipFile(file, AppUtils.getVideoResourceFile(3, resourceId))) {
            file.delete();
            FileUtils.deleteFile(new File(AppUtils.getVideoResourceDir(3), "temp_" + resourceId));
            return true;
        }

        return false;
    }

    private MagicIconItem findByName(String resourceId) {
        if (TextUtils.isEmpty(resourceId) || getEmojis() == null) {
            return null;
        }

        for (MagicIconItem record : getEmojis()) {
            // Matches the resource file name exactly; the first match wins.
            if (!TextUtils.isEmpty(record.getResourceFileName()) && record.getResourceFileName().equals(resourceId)) {
                return record;
            }
        }

        return null;
    }

    private MagicIconItem findByResourceId(String resourceId) {
        if (TextUtils.isEmpty(resourceId) || getEmojis() == null) {
            return null;
        }

        for (MagicIconItem record : getEmojis()) {
            // Matches the item's resource URL; onEvent passes the record's URL here.
            if (!TextUtils.isEmpty(record.getResourceUrl()) && record.getResourceUrl().equals(resourceId)) {
                return record;
            }
        }

        return null;
    }

    private MagicIconItem findByTempPath(String tempPath) {
        if (TextUtils.isEmpty(tempPath) || getEmojis() == null) {
            return null;
        }

        for (MagicIconItem record : getEmojis()) {
            // Recomputes each item's temp path and compares it with the reported one.
            if (!TextUtils.isEmpty(record.getResourceFileName()) && getTempPath(record.getResourceFileName()).equals(tempPath)) {
                return record;
            }
        }

        return null;
    }

    /**
     * Runs on the posting thread; a completed download is verified and unzipped here before the
     * status is posted.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordInfo recordInfo) {
        if (recordInfo != null) {
            if (TextUtils.isEmpty(recordInfo.getUrl())) {
                return;
            }
            MagicIconItem record = findByResourceId(recordInfo.getUrl());
            if (record != null) {
                if (recordInfo.isDownloadingStatus()) {
                    // selected is set true while downloading or after a failed install and false
                    // after a successful one; the status event reports success only in that last
                    // case.
                    record.setSelected(true);
                    EventBusHelper.post(new ResourceStatusEvent(record.getResourceFileName(), 3, false));
                } else if (recordInfo.isCompletedStatus()) {
                    if (isInstalled(record.getResourceFileName())) {
                        record.setSelected(false);
                        EventBusHelper.post(new ResourceStatusEvent(record.getResourceFileName(), 3, true));
                    } else {
                        record.setSelected(true);
                        EventBusHelper.post(new ResourceStatusEvent(record.getResourceFileName(), 3, false));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        if (event != null) {
            for (Tuples.Tuple3 tuple : event.getDownloads()) {
                if (tuple != null) {
                    String path = tuple.path.toString();
                    if (!TextUtils.isEmpty(path)) {
                        // Progress on paths that are not an item's temp file is ignored.
                        MagicIconItem record = findByTempPath(path);
                        if (record != null) {
                            EventBusHelper.post(new TaskTag(record.getResourceFileName(), 3));
                        }
                    }
                }
            }
        }
    }
}
