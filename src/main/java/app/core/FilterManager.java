/*
 * Keeps one shared filter package on disk: the filter list comes from a bundled JSON asset, while
 * the files come as a single zip unpacked into the folder from AppUtils.getVideoResourceDir(1).
 * download checks file integrity, asks the server for download info with the copy saved in
 * preferences as fallback, and first tries to install a zip already present before queuing a new
 * download. Download events for the temp and zip paths become TaskTag and ResourceStatusEvent
 * posts, and a finished zip is checked against the saved md5 and unzipped. Most methods ignore the
 * resource id, since only one package exists.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordInfo;
import com.kwai.sogame.combus.videoprocess.ResourceRequests;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Unlike {@link MagicEmojiManager}, this manager only supports one resource
 *
 */
public class FilterManager implements ResourceSource {
    private static final String prefKey = "pref_key_filter_download_info";
    /**
     * Double-checked locking; volatile makes the constructed instance visible to threads that skip
     * the lock.
     */
    private static volatile FilterManager instance;
    public static FilterManager getInstance() {
        if (instance == null) {
            synchronized (FilterManager.class) {
                if (instance == null) {
                    instance = new FilterManager();
                }
            }
        }
        return instance;
    }

    private List<EffectItem> filters;

    private FilterManager() {
        // Subscribes the singleton to the download events handled by the onEvent methods below.
        EventBusHelper.register(this);
    }

    public final String getDir() {
        return AppUtils.getVideoResourceDir(1).getAbsolutePath();
    }

    public final List<EffectItem> getFilters() {
        // Parsed from the filters asset on the first call only; later calls return the cached
        // list.
        if (filters == null) {
            filters = new Gson().fromJson(AppUtils.readAssetText(AppContext.getContext(), "filters"), new TypeToken<List<EffectItem>>(){}.getType());
        }
        return filters;
    }

    public final int[] getFilterIds() {
        List<EffectItem> filters = getFilters();
        // Null rather than an empty array when there are no filters; filters A(5) and B(-1) give
        // {5, -1} in list order.
        int[] filterIds = null;
        if (filters != null && !filters.isEmpty()) {
            filterIds = new int[filters.size()];
            for (int i = 0; i < filters.size(); ++i) {
                filterIds[i] = filters.get(i).getLookupId();
            }
        }
        return filterIds;
    }

    private boolean checkFilesIntegrity() {
        // Checks the folder, each filter's thumbnail and its first resource path if any; a null
        // list counts as intact once the folder exists. The trace is ended on each return path.
        if (!new File(getDir()).exists()) {
            return false;
        }

        int askTime = Logger.startTrace("checkFilterConfigFileIntegrity start");
        List<EffectItem> filters = getFilters();
        if (filters != null) {
            for (EffectItem filter : filters) {
                if (!new File(getDir(), filter.getThumbnailImageName()).exists()) {
                    Logger.endTrace(askTime);
                    return false;
                }
                if (filter.getResourcePaths() != null && filter.getResourcePaths().length > 0
                        && !new File(getDir(), filter.getResourcePaths()[0]).exists()) {
                    Logger.endTrace(askTime);
                    return false;
                }
            }
        }
        Logger.endTrace(askTime);
        return true;
    }

    @Override
    public String getPath(String resourceId) {
        return new File(getDir(), resourceId).getAbsolutePath();
    }

    public String getZipPath() {
        return new File(getDir(), "filter.zip").getAbsolutePath();
    }

    @Override
    public String getTempPath(String resourceId) {
        // Ignores resourceId: one temp file serves the single package.
        return new File(getDir(), "temp_filter.zip").getAbsolutePath();
    }

    @Override
    public void download(String resourceId) {
        // Returns when all files are present, then when the temp file already shows progress,
        // meaning a download has started.
        if (!needsDownload(resourceId)) {
            return;
        }

        if (isDownloaded(resourceId)) {
            return;
        }

        PbResult<DownloadInfo> downloadResult = ResourceRequests.buildFeedResourceRequest(1);

        DownloadInfo info = null;
        if (downloadResult != null && ErrorCodes.isSuccess(downloadResult.getCode())) {
            info = downloadResult.getData();
            if (info != null) {
                // Saved before the download starts because installDownloadedFile reads the md5
                // from this saved copy.
                PreferenceUtils.putString(AppContext.getContext(), prefKey,  new Gson().toJson(info));
            } else {
                // fall back to the last saved download info
                String savedInfo = PreferenceUtils.getString(AppContext.getContext(), prefKey, "");
                if (!TextUtils.isEmpty(savedInfo))
                    info = new Gson().fromJson(savedInfo, DownloadInfo.class);
            }

            if (info != null) {
                startDownloadTask(info);
            }
        } else {
            // fall back to the last saved download info
            String savedInfo = PreferenceUtils.getString(AppContext.getContext(), prefKey, "");
            if (!TextUtils.isEmpty(savedInfo))
                info = new Gson().fromJson(savedInfo, DownloadInfo.class);

            if (info != null) {
                startDownloadTask(info);
            }
        }
    }

    @Override
    public boolean needsDownload(String resourceId) {
        // Same answer for every id, since only the whole package is checked.
        return !checkFilesIntegrity();
    }

    @Override
    public int getProgress(String resourceId) {
        String path = getTempPath(resourceId);
        return AppDownloadManager.getInstance().getProgress(path);
    }

    @Override
    public boolean isDownloaded(String resourceId) {
        String path = getTempPath(resourceId);
        // Any positive progress counts, so a partly downloaded file also returns true.
        return AppDownloadManager.getInstance().getProgress(path) > 0;
    }

    private void startDownloadTask(DownloadInfo info) {
        // A verified zip left from an earlier download is installed instead of downloading again.
        if (installDownloadedFile()) {
            return;
        }

        DownloadRecord record = new DownloadRecord();
        record.setUrl(info.getDownloadUrl());
        record.setDownloadingPath(getTempPath(""));
        record.setCompletedPath(getZipPath());
        record.setVersion("1");

        try {
            AppDownloadManager.getInstance().startDownload(record);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     *
     * @return true if install succeeded
     */
    private boolean installDownloadedFile() {
        File file = new File(getZipPath());
        String savedInfo = PreferenceUtils.getString(AppContext.getContext(), prefKey, "");
        // Needs the saved info for its md5, the zip on disk and a matching md5; any missing piece
        // returns false without touching files.
        if (TextUtils.isEmpty(savedInfo) || !file.exists()
                || !AppUtils.checkFileMd5(new Gson().fromJson(savedInfo, DownloadInfo.class).getMd5(), file)) {
            return false;
        }

        if (ZipUtils.unzipFile(file, AppUtils.getVideoResourceDir(1))) {
            // The zip is deleted only after a successful unzip, so a failed unzip can be retried
            // with the same file.
            file.delete();
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        if (event != null) {
            for (Tuples.Tuple3 tuple : event.getDownloads()) {
                if (tuple != null) {
                    String path = tuple.path.toString();
                    if (!TextUtils.isEmpty(path)) {
                        // Only progress on this package's temp file is reported, as a TaskTag with
                        // an empty id.
                        if (path.equals(getTempPath(""))) {
                            EventBusHelper.post(new TaskTag("", 1));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordInfo recordInfo) {
        if (recordInfo != null) {
            if (!TextUtils.isEmpty(recordInfo.getCompletedPath())) {
                // POSTING mode means this handler, and the unzip below, run on the thread that
                // posted the event; matching on the completed path limits it to the filter zip.
                if (recordInfo.getCompletedPath().equals(getZipPath())) {
                    if (recordInfo.isDownloadingStatus()) {
                        // A still-downloading record is posted as not successful, as is a
                        // completed zip that fails to install.
                        EventBusHelper.post(new ResourceStatusEvent("", 1, false));
                    } else if (recordInfo.isCompletedStatus()) {
                        if (installDownloadedFile()) {
                            EventBusHelper.post(new ResourceStatusEvent("", 1, true));
                        } else {
                            EventBusHelper.post(new ResourceStatusEvent("", 1, false));
                        }
                    }
                }
            }

        }
    }
}
