/*
 * Keeps the magic emoji icon list for the whole process and moves each icon's resource through
 * download and install. getEmojiList loads the list lazily, first from a JSON copy in preferences
 * and otherwise from up to three server requests. refreshEmojiList replaces the list from the
 * server. Both save the server list and then put a placeholder item with id "-1" at the front. The
 * single instance subscribes to the event bus. It maps download records and progress back to list
 * items by URL or by temp zip path, installs finished zips, and reposts the outcome as
 * ResourceStateEvent or ResourceTypeEvent.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessRequests;
import com.kwai.sogame.combus.videoprocess.event.ResourceStateEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceTypeEvent;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicEmojiManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MagicEmojiManager instance;

    /**
     * Null until the first successful load; once set, getEmojiList returns it without reading
     * preferences or the network. It is copy-on-write, so the loops in the find methods can
     * iterate while another thread inserts into it.
     */
    private CopyOnWriteArrayList<FilterIcon> emojiList;

    public static MagicEmojiManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (MagicEmojiManager.class) {
                if (instance == null) {
                    instance = new MagicEmojiManager();
                }
            }
        }
        return instance;
    }

    private MagicEmojiManager() {
        // Registering in the private constructor means the one instance receives download events
        // from its first use on.
        EventBusUtils.register(this);
    }

    /**
     * Directory that holds an unpacked resource; installResource uses the same call with type 3 as
     * its unzip target.
     */
    public String getResourceDir(String resourceFileName) {
        return AppUtils.getVideoResourceFile(3, resourceFileName).getAbsolutePath();
    }

    /**
     * Download target for a resource: resource.zip inside the directory returned for "temp_" plus
     * the name, e.g. "star" gives .../temp_star/resource.zip. This path is also the key for
     * AppDownloadManager progress and for findByPath.
     */
    public String getResourceZipPath(String resourceFileName) {
        File file = AppUtils.getVideoResourceFile(3, "temp_" + resourceFileName);
        return new File(file, "resource.zip").getAbsolutePath();
    }

    public boolean isResourceMissing(String resourceFileName) {
        File file = new File(getResourceDir(resourceFileName));
        // True when the directory is absent, is not a directory (listFiles returns null), or is
        // empty.
        return !file.exists() || file.listFiles() == null || file.listFiles().length == 0;
    }

    public int getDownloadState(String resourceFileName) {
        // An empty name returns -1 without asking the download manager.
        if (TextUtils.isEmpty(resourceFileName)) {
            return -1;
        }
        String path = getResourceZipPath(resourceFileName);
        // Progress is keyed by the temp zip path, the same path that
        // onEvent(DownloadProgressEvent) matches on.
        return AppDownloadManager.getInstance().getProgress(path);
    }

    /**
     * Can block on up to three network requests when nothing is loaded yet. MagicEmojiLoader calls
     * it on the io scheduler, and the find methods below call it as well.
     */
    public final List<FilterIcon> getEmojiList() {
        if (emojiList != null) {
            return emojiList;
        }
        // cached list from preferences first, then up to three server requests
        String content = PrefUtils.getString(AppContext.getContext(), "pref_key_magic_emoji", "");
        if (!TextUtils.isEmpty(content)) {
            // The token subclass supplies the generic list type; a malformed string makes fromJson
            // throw.
            emojiList = new Gson().fromJson(content, new MagicEmojiListToken(this).getType());
            // A cached empty list is still stored in emojiList, but it falls through to the server
            // loop instead of returning here.
            if (emojiList != null && emojiList.size() > 0) {
                // The stored JSON never contains the placeholder, because both writers serialize
                // before inserting it, so prepending here adds no duplicate. For example, five
                // cached icons become six items with "-1" at index 0.
                FilterIcon defaultItem = new FilterIcon();
                defaultItem.setItemId("-1");
                defaultItem.setSelected(false);
                emojiList.add(0, defaultItem);
                return emojiList;
            }
        }
        // Stops at the first successful response. If all three fail, emojiList keeps its prior
        // value (null or an empty cached list), and a null value makes the next call try again.
        for (int i = 0; i < 3; i++) {
            PbResult<FilterIcon> result = VideoProcessRequests.requestMagicIcons();
            if (result != null && ErrorCodes.isSuccess(result.getErrorCode())) {
                ArrayList<FilterIcon> filterItemList = result.getDataList();
                CopyOnWriteArrayList<FilterIcon> list = new CopyOnWriteArrayList<>(filterItemList);
                emojiList = list;
                // Saved before the placeholder is added, so the cache holds only server items.
                PrefUtils.putString(AppContext.getContext(), "pref_key_magic_emoji", new Gson().toJson(emojiList));

                FilterIcon defaultItem = new FilterIcon();
                defaultItem.setItemId("-1");
                defaultItem.setSelected(false);
                // An empty server list gets no placeholder and is kept as an empty list, so later
                // calls return it without asking the server again.
                if (emojiList != null && emojiList.size() > 0) {
                    emojiList.add(0, defaultItem);
                }
                break;
            }
        }
        return emojiList;
    }

    /**
     * Makes one request with no retry and builds a fresh list. The list is swapped in only on
     * success, and a failure leaves the current list as it is. Callers already holding the old
     * list keep that instance.
     */
    public final void refreshEmojiList() {
        PbResult<FilterIcon> result = VideoProcessRequests.requestMagicIcons();
        if (result != null && ErrorCodes.isSuccess(result.getErrorCode())) {
            CopyOnWriteArrayList<FilterIcon> list = new CopyOnWriteArrayList<>();
            ArrayList<FilterIcon> filterItemList = result.getDataList();
            list.addAll(filterItemList);
            PrefUtils.putString(AppContext.getContext(), "pref_key_magic_emoji", new Gson().toJson(list));

            FilterIcon defaultItem = new FilterIcon();
            defaultItem.setItemId("-1");
            defaultItem.setSelected(false);
            if (list.size() > 0) {
                list.add(0, defaultItem);
            }
            // Assigned last, so the field never points at a list that is still missing its
            // placeholder.
            emojiList = list;
        }
    }

    /**
     * Same file name as getResourceZipPath, but inside the resource directory itself rather than
     * the temp_ directory.
     */
    private String getZipPath(String resourceFileName) {
        File file = new File(AppUtils.getVideoResourceFile(3, resourceFileName),
                "resource.zip");
        return file.getAbsolutePath();
    }

    /**
     * Checks the zip against the item's MD5 before unzipping. The return value is true only when
     * that check passes and the unzip succeeds; only then are the zip and temp directory cleaned up.
     */
    private boolean installResource(String resourceFileName) {
        if (TextUtils.isEmpty(resourceFileName)) {
            return false;
        }
        File zipFile = new File(getZipPath(resourceFileName));
        FilterIcon item = findByResourceId(resourceFileName);
        // All three must hold: the zip exists, the name matches a list item, and the file's MD5
        // equals the item's MD5.
        if (zipFile.exists() && item != null && AppUtils.checkFileMd5(item.getMd5(), zipFile)) {
            // unzip the verified package into the resource directory
            File targetDir = AppUtils.getVideoResourceFile(3, resourceFileName);
            if (ZipUtils.unzip(zipFile, targetDir)) {
                zipFile.delete();
                File tempDir = new File(AppUtils.getVideoResourceDir(3),
                        "temp_" + resourceFileName);
                // File.delete removes a directory only when it is empty, so the temp directory
                // disappears only if nothing else is left in it.
                tempDir.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan by resource file name that skips items with an empty name; the call to
     * getEmojiList may itself load the list.
     */
    private FilterIcon findByResourceId(String resourceFileName) {
        if (TextUtils.isEmpty(resourceFileName) || getEmojiList() == null) {
            return null;
        }
        for (FilterIcon item : getEmojiList()) {
            if (!TextUtils.isEmpty(item.getResourceFileName()) && item.getResourceFileName().equals(resourceFileName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches the item whose resource URL equals the given string; this is how download records,
     * which carry a URL, are tied back to icons.
     */
    private FilterIcon findById(String id) {
        if (TextUtils.isEmpty(id) || getEmojiList() == null) {
            return null;
        }
        for (FilterIcon item : getEmojiList()) {
            if (!TextUtils.isEmpty(item.getResourceUrl()) && item.getResourceUrl().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches by rebuilding each item's temp zip path, so the path must have exactly the absolute
     * form that getResourceZipPath produces.
     */
    private FilterIcon findByPath(String path) {
        if (TextUtils.isEmpty(path) || getEmojiList() == null) {
            return null;
        }
        for (FilterIcon item : getEmojiList()) {
            if (!TextUtils.isEmpty(item.getResourceFileName()) && getResourceZipPath(item.getResourceFileName()).equals(path)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs on the posting thread and ignores records whose URL is not in the list. A failed
     * download and a failed install both set the item's selected flag and post a failure state;
     * only a successful install clears the flag and posts success.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper event) {
        if (event != null && !TextUtils.isEmpty(event.getUrl())) {
            FilterIcon item = findById(event.getUrl());
            if (item != null) {
                if (event.isFailed()) {
                    item.setSelected(true);
                    EventBusUtils.post(new ResourceStateEvent(item.getResourceFileName(), 3, false));
                } else if (event.isCompleted()) {
                    // installResource unzips on this same thread before the state event is posted.
                    if (installResource(item.getResourceFileName())) {
                        item.setSelected(false);
                        EventBusUtils.post(new ResourceStateEvent(item.getResourceFileName(), 3, true));
                    } else {
                        item.setSelected(true);
                        EventBusUtils.post(new ResourceStateEvent(item.getResourceFileName(), 3, false));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        // The first tuple element is the download path (AppDownloadManager: path, bytes, total).
        for (Tuples.Triple triple : event.getEvents()) {
            if (triple != null) {
                String path = triple.first.toString();
                if (!TextUtils.isEmpty(path)) {
                    FilterIcon item = findByPath(path);
                    if (item != null) {
                        EventBusUtils.post(new ResourceTypeEvent(item.getResourceFileName(), 3));
                    }
                }
            }
        }
    }
}
