/*
 * Manages downloadable magic emoji resources. It keeps the emoji list in memory, stores it as JSON
 * in default preferences, and fetches it from the server when neither holds one. Each resource
 * gets its own directory under the video resource sdcard dir, and it counts as installed once that
 * directory holds files. Downloads go through AppDownloadManager, which is given a downloading
 * path and a completed zip path. Bus events for completion trigger an md5 check and an unzip into
 * the resource directory, then a status event is posted. Progress events are matched back to an
 * emoji by its downloading path.
 */
package com.kwai.sogame.combus.videoprocess.mgr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.ResourceBiz;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.event.ForceRmMagicEmojiEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicFaceResourceInternalMgr implements IResourceMgr {
    private final static String PREF_KEY_MAGIC_EMOJI = "pref_key_magic_emoji";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static MagicFaceResourceInternalMgr sInstance;

    /**
     * Null until first loaded. When non-empty, its first element is an in-memory placeholder with
     * id "-1" that needs no download.
     */
    private CopyOnWriteArrayList<MagicEmoji> mMagicEmoji;

    public static MagicFaceResourceInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (MagicFaceResourceInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new MagicFaceResourceInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private MagicFaceResourceInternalMgr() {
        // Registering here means the singleton receives download events from the first getInstance
        // call onward.
        EventBusProxy.register(this);
    }

    @Override
    public String getResourcePath(String resource) {
        return BizUtils.getVideoResourceSdcardDir(3, resource)
                .getAbsolutePath();
    }

    @Override
    public String getDownloadingResourcePath(String resource) {
        // The in-progress zip sits in a sibling "temp_" directory, so a partial download never
        // makes the resource directory look populated.
        File file = new File(
                BizUtils.getVideoResourceSdcardDir(3, "temp_" + resource),
                "resource.zip");
        return file.getAbsolutePath();
    }

    @Override
    public void startDownloadIfNeed(String resource) {
        // Skips resources whose directory already has files, and avoids queuing a second task for
        // one with positive progress.
        if (needDownload(resource) && !isDownloading(resource)) {
            addDownloadTask(resource);
        }
    }

    @Override
    public boolean needDownload(String resource) {
        File resourcePath = new File(getResourcePath(resource));
        // Needs a download when the directory is missing, listFiles returns null (e.g. not a
        // directory), or it is empty.
        if (!resourcePath.exists() || resourcePath.listFiles() == null || resourcePath.listFiles().length == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getDownloadProgress(String resource) {
        if (TextUtils.isEmpty(resource)) {
            // An empty name gives -1. Otherwise this is whatever the download manager reports for
            // the temp zip path.
            return -1;
        }
        String downloadPath = getDownloadingResourcePath(resource);
        return AppDownloadManager.getInstance().getProgress(downloadPath);
    }

    @Override
    public boolean isDownloading(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return false;
        }
        String downloadPath = getDownloadingResourcePath(resource);
        int percent = AppDownloadManager.getInstance().getProgress(downloadPath);
        // Only positive progress counts, so a task reporting 0 is treated as not downloading.
        if (percent > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取魔法表情包列表
     *
     * @return 魔法表情包列表
     */
    public final List<MagicEmoji> getAllMagicEmojis() {
        String str;
        // Once loaded, the cached list is returned as is. Only reSyncMagicEmoji replaces it.
        if (mMagicEmoji != null) {
            return mMagicEmoji;
        }
        str = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_MAGIC_EMOJI, "");
        if (!TextUtils.isEmpty(str)) {
            mMagicEmoji = new Gson()
                    .fromJson(str, new TypeToken<CopyOnWriteArrayList<MagicEmoji>>() {
                    }.getType());
            // The placeholder is added only in memory. The stored JSON never contains it, because
            // it is saved before insertion below.
            if (mMagicEmoji != null && mMagicEmoji.size() > 0) {
                MagicEmoji noMagicEmoji = new MagicEmoji();
                noMagicEmoji.setId("-1");
                noMagicEmoji.setNeedDownload(false);
                mMagicEmoji.add(0, noMagicEmoji);
                return mMagicEmoji;
            }
        }
        // Tries the server up to three times and stops at the first success code.
        for (int i = 0; i < 3; i++) {
            GlobalPBParseResponse<MagicEmoji> response = ResourceBiz.getMagicEmoji();
            if (response != null && KwaiLinkCode.isSuccessCode(response.getErrorCode())) {
                ArrayList<MagicEmoji> responseList = response.getDataList();
                mMagicEmoji = new CopyOnWriteArrayList<>(responseList);
                // Saved before the placeholder is inserted, which is why the preference path above
                // must add it again.
                PreferenceUtils.setDefaultString(GlobalData.app(), PREF_KEY_MAGIC_EMOJI,
                        new Gson().toJson(mMagicEmoji));
                MagicEmoji noMagicEmoji = new MagicEmoji();
                noMagicEmoji.setId("-1");
                noMagicEmoji.setNeedDownload(false);
                if (mMagicEmoji != null && mMagicEmoji.size() > 0) {
                    mMagicEmoji.add(0, noMagicEmoji);
                }
                return mMagicEmoji;
            }
        }
        // After three failures this is null, or the empty list parsed from preferences.
        return mMagicEmoji;
    }

    /**
     * 强制重新下载魔法表情
     */
    public final void forceDownloadMagicEmoji(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 正在下载，不要重复操作
        if (isDownloading(path)) {
            return;
        }

        // 发现本地缓存文件，直接删掉，强制更新。
        File file = new File(getDownloadCompletePath(path));
        if (file.exists()) {
            file.delete();
        }

        addDownloadTask(path);
    }

    /**
     * 强制删除魔法表情
     */
    public final void forceRmMagicEmoji(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Unlike the other methods, this takes a filesystem path, not a resource name.
        File file = new File(path);
        if (file.exists()) {
            deleteRecursively(file);
            // The event gets the text after the last "/". For example, "/x/y/abc" gives "abc".
            // The files are removed before the event is posted.
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            EventBusProxy.post(new ForceRmMagicEmojiEvent(fileName));
        }
    }

    /**
     * 重新同步魔法表情
     */
    public final void reSyncMagicEmoji() {
        // A single attempt. On failure the current in-memory list is kept unchanged.
        GlobalPBParseResponse<MagicEmoji> response = ResourceBiz.getMagicEmoji();
        if (response == null || !KwaiLinkCode.isSuccessCode(response.getErrorCode())) {
            return;
        } else {
            CopyOnWriteArrayList<MagicEmoji> newList = new CopyOnWriteArrayList<>();
            ArrayList<MagicEmoji> responseList = response.getDataList();
            newList.addAll(responseList);
            PreferenceUtils.setDefaultString(GlobalData.app(), PREF_KEY_MAGIC_EMOJI,
                    new Gson().toJson(newList));
            MagicEmoji noMagicEmoji = new MagicEmoji();
            noMagicEmoji.setId("-1");
            noMagicEmoji.setNeedDownload(false);
            if (newList.size() > 0) {
                newList.add(0, noMagicEmoji);
            }
            // The new list is fully built, placeholder included, before it is published. Readers
            // therefore see either the old list or the complete new one.
            mMagicEmoji = newList;
        }
        return;
    }

    private void addDownloadTask(String resource) {
        // A verified zip already at the completed path is unzipped and reused instead of
        // downloaded again.
        if (checkFileExistAndUnZip(resource)) {
            return;
        }
        // Version and url come from the emoji entry. An unknown resource silently starts nothing.
        MagicEmoji emoji = getMagicEmoji(resource);
        if (emoji != null) {
            DownloadRecord dataObj = new DownloadRecord();
            dataObj.setVersion(emoji.getVersion());
            dataObj.setDownloadingPath(getDownloadingResourcePath(resource));
            dataObj.setCompletedPath(getDownloadCompletePath(resource));
            dataObj.setUrl(emoji.getResourceUrl());
            try {
                AppDownloadManager.getInstance().startDownload(dataObj);
            } catch (Exception e) {
                // Failures to start are only logged. Callers are not told.
                MyLog.e(e);
            }
        }
    }

    private String getDownloadCompletePath(String resource) {
        // The completed zip lands inside the resource directory itself, next to where it will be
        // unzipped.
        return new File(BizUtils.getVideoResourceSdcardDir(3, resource),
                "resource.zip")
                .getAbsolutePath();
    }

    private boolean checkFileExistAndUnZip(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return false;
        }
        File file = new File(getDownloadCompletePath(resource));
        MagicEmoji emoji = getMagicEmoji(resource);
        // All three must hold: the zip exists, the resource is in the list, and the md5 check
        // passes.
        if (file.exists() && emoji != null
                && BizUtils.checkValidDownloadedFile(emoji.getMd5(), file)) {
            // The verified zip is deleted only after it unzips successfully. True means a complete
            // zip with a matching md5 was found and unzipped.
            if (ZipUtils.unzip(file,
                    BizUtils.getVideoResourceSdcardDir(3, resource))) {
                file.delete();
                // Clears the temp directory that held the in-progress zip.
                File tmp = new File(
                        BizUtils.getVideoResourceSdcardDir(3),
                        "temp_" + resource);
                deleteRecursively(tmp);
                return true;
            }
        }
        return false;
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for plain files, which ends the recursion. Children are deleted
        // first, so each directory is empty when its own delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private MagicEmoji getMagicEmoji(String resource) {
        if (TextUtils.isEmpty(resource) || getAllMagicEmojis() == null) {
            return null;
        }
        for (MagicEmoji emoji : getAllMagicEmojis()) {
            // Returns the first entry whose resource equals the name. Entries with an empty
            // resource are skipped.
            if (!TextUtils.isEmpty(emoji.getResource()) && emoji.getResource().equals(resource)) {
                return emoji;
            }
        }
        return null;
    }

    private MagicEmoji getMagicEmojiByUrl(String url) {
        if (TextUtils.isEmpty(url) || getAllMagicEmojis() == null) {
            return null;
        }
        for (MagicEmoji emoji : getAllMagicEmojis()) {
            // Download completion events identify the task by url, so
            // onEvent(DownloadRecordWrapper) looks emojis up here.
            if (!TextUtils.isEmpty(emoji.getResourceUrl()) && emoji.getResourceUrl().equals(url)) {
                return emoji;
            }
        }
        return null;
    }

    private MagicEmoji getMaigicEmojiByDownloadPath(String downloadingPath) {
        if (TextUtils.isEmpty(downloadingPath) || getAllMagicEmojis() == null) {
            return null;
        }
        for (MagicEmoji emoji : getAllMagicEmojis()) {
            // Recomputes each entry's downloading path. For example, resource "abc" maps to
            // .../temp_abc/resource.zip, which must equal the path in the progress event.
            if (!TextUtils.isEmpty(emoji.getResource()) && getDownloadingResourcePath(
                    emoji.getResource()).equals(downloadingPath)) {
                return emoji;
            }
        }
        return null;
    }

    /**
     * POSTING runs this on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper event) {
        if (event == null || TextUtils.isEmpty(event.getUrl())) {
            return;
        }
        MagicEmoji magicEmoji = getMagicEmojiByUrl(event.getUrl());
        if (magicEmoji == null) {
            return;
        }
        // A failure marks the emoji as needing download. A completion counts as success only if
        // the zip verifies and unzips. Events that are neither failed nor completed are ignored.
        if (event.isFailed()) {
            magicEmoji.setNeedDownload(true);
            EventBusProxy.post(new ResourceDownloadStatusEvent(magicEmoji.getResource(),
                    3, false));
        } else if (event.isCompleted()) {
            if (checkFileExistAndUnZip(magicEmoji.getResource())) {
                magicEmoji.setNeedDownload(false);
                EventBusProxy.post(new ResourceDownloadStatusEvent(magicEmoji.getResource(),
                        3, true));
            } else {
                magicEmoji.setNeedDownload(true);
                EventBusProxy.post(new ResourceDownloadStatusEvent(magicEmoji.getResource(),
                        3, false));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        List<Tuples.Triple<String, Long, Long>> list = event.getEvents();
        // Each triple's first element is a downloading path. The two longs are not used here.
        for (Tuples.Triple<String, Long, Long> thread3 : list) {
            if (thread3 == null) {
                continue;
            }
            String downloadingPath = thread3.first.toString();
            if (TextUtils.isEmpty(downloadingPath)) {
                continue;
            }
            MagicEmoji magicEmoji = getMaigicEmojiByDownloadPath(downloadingPath);
            if (magicEmoji == null) {
                continue;
            }
            // The event carries only the resource name and the constant 3. Listeners can read the
            // percentage through getDownloadProgress.
            ResourceDownloadProgressChangeEvent downloadProgressChangeEvent = new ResourceDownloadProgressChangeEvent(
                    magicEmoji.getResource(), 3);
            EventBusProxy.post(downloadProgressChangeEvent);
        }
    }
}
