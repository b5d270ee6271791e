/*
 * Singleton that keeps the video filter resources on disk. It parses the bundled filters asset
 * into FilterItem entries, checks that each entry's files exist in the filter directory, and
 * downloads and unpacks a filter zip when they do not. updateFilter fetches fresh download info
 * and saves it to preferences, or falls back to the saved copy, then hands a DownloadRecord to
 * AppDownloadManager. The event handlers map that download's progress and completion to
 * ResourceTypeEvent and ResourceStateEvent with type 1, checking the zip's MD5 and unzipping it
 * before reporting success. The constructor registers the instance with the event bus.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessRequests;
import com.kwai.sogame.combus.videoprocess.event.ResourceStateEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceTypeEvent;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;
import com.kwai.sogame.combus.videoprocess.model.ResourceInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterManager {
    /**
     * Volatile so that getInstance's double-checked locking never hands out a partly built
     * manager.
     */
    private static volatile FilterManager instance;

    /**
     * Parsed once from the filters asset and reused; if parsing yields null it stays null and is
     * parsed again on the next call.
     */
    private List<FilterItem> filters;

    public static FilterManager getInstance(){
        if (instance == null){
            synchronized (FilterManager.class){
                if (instance == null){
                    instance = new FilterManager();
                }
            }
        }
        return instance;
    }

    private FilterManager(){
        EventBusUtils.register(this);
    }

    public final String getFilterDir() {
        return AppUtils.getVideoResourceDir(1).getAbsolutePath();
    }

    public final List<FilterItem> getFilters() {
        if (this.filters == null) {
            String filterConfig = AppUtils.readAssetText(AppContext.getContext(), "filters");
            Gson gson = new Gson();
            this.filters = (List)gson.fromJson(filterConfig, (new FilterListType(this)).getType());
        }

        return this.filters;
    }

    /**
     * Returns false if the filter directory is missing, or if any entry lacks its thumbnail file
     * or the file for its first resource path; a null item list counts as complete. The trace is
     * ended on every return path.
     */
    private boolean isFilesComplete() {
        File dir = new File(this.getFilterDir());
        if (!dir.exists()) {
            return false;
        } else {
            int traceLabel = Logger.startTrace("checkFilterConfigFileIntegrity start");
            List<FilterItem> itemList = getFilters();
            if (itemList != null) {
                for (FilterItem item : itemList) {
                    File thumbnailFile = new File(this.getFilterDir(), item.getThumbnailImageName());
                    if (!thumbnailFile.exists()) {
                        Logger.endTrace(traceLabel);
                        return false;
                    }

                    if (item.getResourcePaths() != null && item.getResourcePaths().length > 0) {
                        String lookupName = item.getResourcePaths()[0];
                        File lookupFile = new File(this.getFilterDir(), lookupName);
                        if (!lookupFile.exists()) {
                            Logger.endTrace(traceLabel);
                            return false;
                        }
                    }
                }
            }

            Logger.endTrace(traceLabel);
            return true;
        }
    }

    public String getFilePath(String fileName) {
        return new File(getFilterDir(), fileName).getAbsolutePath();
    }

    public String getFilterZipPath() {
        return new File(getFilterDir(), "filter.zip").getAbsolutePath();
    }

    public String getTempZipPath(String version) {
        return new File(getFilterDir(), "temp_filter.zip").getAbsolutePath();
    }

    public void updateFilter(String version) {
        // Skipped when all files already exist or the temporary download already has progress, so
        // a download that is already under way is not started again.
        if (this.needsUpdate(version) && !this.isTempDownloaded(version)) {
            PbResult<ResourceInfo> result = VideoProcessRequests.requestFeedResources(1);
            ResourceInfo filterInfo;
            // Fresh info is saved to preferences before the download starts, so isFilterReady can
            // later check the zip against its MD5.
            if (result != null && ErrorCodes.isSuccess(result.getErrorCode())) {
                filterInfo = result.getData();
                if (filterInfo != null) {
                    PrefUtils.putString(AppContext.getContext(), "pref_key_filter_download_info", (new Gson()).toJson(filterInfo));
                    this.startDownload(filterInfo);
                    return;
                }
            }

            // If the request fails or returns no data, the last saved info is used; if none is
            // saved, nothing happens.
            String filterInfoStr = PrefUtils.getString(AppContext.getContext(), "pref_key_filter_download_info", "");
            if (!TextUtils.isEmpty(filterInfoStr)) {
                filterInfo = (new Gson()).fromJson(filterInfoStr, ResourceInfo.class);
                if (filterInfo != null) {
                    this.startDownload(filterInfo);
                }
            }
        }

    }

    public boolean needsUpdate(String version) {
        return !this.isFilesComplete();
    }

    /**
     * Any progress above zero on the temporary path counts as true; zero means the download has
     * not started.
     */
    public boolean isTempDownloaded(String version) {
        String filterZipPath = this.getTempZipPath(version);
        int progress = AppDownloadManager.getInstance().getProgress(filterZipPath);
        return progress > 0;
    }

    private void startDownload(ResourceInfo filterInfo) {
        // A zip that is already downloaded and passes isFilterReady is unzipped by that call, and
        // no new download starts.
        if (this.isFilterReady()) {
            return;
        }
        DownloadRecord downloadRecord = new DownloadRecord();
        downloadRecord.setUrl(filterInfo.getDownloadUrl());
        // Progress events are matched against the downloading path and completion records against
        // the completed path, so both handlers depend on these two values.
        downloadRecord.setCompletedPath(this.getFilterZipPath());
        downloadRecord.setDownloadingPath(this.getTempZipPath(""));
        downloadRecord.setVersion("1");

        try {
            AppDownloadManager.getInstance().startDownload(downloadRecord);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    /**
     * Checks that saved info exists, the zip exists and its MD5 matches. On success it unzips into
     * the filter directory, deletes the zip and returns true only if the unzip succeeded.
     */
    private boolean isFilterReady() {
        File fpFilterZip = new File(this.getFilterZipPath());
        String filterInfo = PrefUtils.getString(AppContext.getContext(), "pref_key_filter_download_info", "");
        if (!TextUtils.isEmpty(filterInfo) && fpFilterZip.exists() && AppUtils.checkFileMd5((new Gson()).fromJson(filterInfo, ResourceInfo.class).getMd5(), fpFilterZip)) {
            if (ZipUtils.unzip(fpFilterZip, AppUtils.getVideoResourceDir(1))) {
                fpFilterZip.delete();
                return true;
            }
        }
        return false;
    }

    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEvent(DownloadProgressEvent event) {
        if (event != null) {
            Iterator iterator = event.getEvents().iterator();

            while(true) {
                Tuples.Triple temp;
                // The inner loop skips null triples, and the handler returns once the iterator is
                // exhausted.
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    temp = (Tuples.Triple)iterator.next();
                } while(temp == null);

                String key = temp.first.toString();
                // One ResourceTypeEvent is posted for each matching triple.
                if (!TextUtils.isEmpty(key) && key.equals(this.getTempZipPath(""))) {
                    EventBusUtils.post(new ResourceTypeEvent("", 1));
                }
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEvent(DownloadRecordWrapper event) {
        // Only the filter zip's completion is handled; records for other downloads are ignored,
        // and a record that is neither failed nor completed posts nothing.
        if (event != null && !TextUtils.isEmpty(event.getCompletedPath()) && event.getCompletedPath().equals(this.getFilterZipPath())) {
            if (event.isFailed()) {
                EventBusUtils.post(new ResourceStateEvent("", 1, false));
            } else if (event.isCompleted()) {
                // Runs on the posting thread, so the MD5 check and the unzip happen there; an MD5
                // mismatch or a failed unzip reports failure.
                if (this.isFilterReady()) {
                    EventBusUtils.post(new ResourceStateEvent("", 1, true));
                } else {
                    EventBusUtils.post(new ResourceStateEvent("", 1, false));
                }
            }

        }
    }



}
