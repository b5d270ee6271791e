/*
 * Downloads, checks and unpacks a model archive kept in video resource directory 2, and hands its
 * unpacked data file to CameraClient.setFaceModelFile. download() gets the URL and md5 from a
 * feed-resource request and saves them as JSON in preferences. It then starts a download to
 * temp_facemodel.zip that completes as facemodel.zip, and reuses the saved info when the request
 * fails. Event-bus handlers follow progress and completion. On completion the zip is md5-checked
 * against the saved info, unzipped and deleted. The preference entry is the shared state linking
 * request, validation and events.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordInfo;
import com.kwai.sogame.combus.videoprocess.ResourceRequests;

public class FaceModelManager implements ResourceSource {

    private static final String PREF_KEY_DOWNLOAD_INFO = "pref_key_facemodel_download_info";

    public static final String FACE_TRACK_DATA_FILE = "facepp_track_data.dat";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile FaceModelManager instance;

    private FaceModelManager() {
        // Registers the singleton with the event bus once; nothing here unregisters it.
        EventBusHelper.register(this);
    }

    public static FaceModelManager getInstance() {
        if (null == instance) {
            synchronized (FaceModelManager.class) {
                if (null == instance) {
                    instance = new FaceModelManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPath(String url) {
        return new File(AppUtils.getVideoResourceDir(2).getAbsolutePath(), url).getAbsolutePath();
    }

    @Override
    public String getTempPath(String url) {
        // Ignores url: every call maps to the same temp_facemodel.zip. That is why callers pass an
        // empty string and why progress events match on this path.
        return new File(AppUtils.getVideoResourceDir(2).getAbsolutePath(), "temp_facemodel.zip").getAbsolutePath();
    }

    public String getModelZipPath() {
        return new File(AppUtils.getVideoResourceDir(2).getAbsolutePath(), "facemodel.zip").getAbsolutePath();
    }

    @Override
    public void download(String url) {
        try {
            // Proceeds only when isModelOutdated is false, meaning the model file is absent, no
            // info is saved, or its md5 matches. An existing file with a different md5 stops here.
            if (!needsDownload(url)) {
                return;
            }
            // Any recorded progress on the temp file means a download is already under way, so it
            // is not restarted.
            if (isDownloaded(url)) {
                return;
            }
            // The fresh info overwrites the saved JSON before the download starts, so later md5
            // checks use the new md5.
            PbResult<DownloadInfo> response = ResourceRequests.buildFeedResourceRequest(2);
            if (response != null && ErrorCodes.isSuccess(response.getCode())) {
                DownloadInfo info = response.getData();
                if (info != null) {
                    Gson gson = new Gson();
                    PreferenceUtils.putString(AppContext.getContext(), PREF_KEY_DOWNLOAD_INFO, gson.toJson(info));
                    startDownload(info);
                    return;
                }
            }
            // Fallback when the request fails or returns no data: reuse the last saved info, or do
            // nothing if none was saved.
            String infoStr = PreferenceUtils.getString(AppContext.getContext(), PREF_KEY_DOWNLOAD_INFO, "");
            if (TextUtils.isEmpty(infoStr)) {
                return;
            } else {
                Gson gson = new Gson();
                DownloadInfo info = gson.fromJson(infoStr, DownloadInfo.class);
                if (info != null) {
                    startDownload(info);
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, including malformed saved JSON, is logged and the call ends.
            Logger.logError(e);
        }
    }

    @Override
    public boolean needsDownload(String url) {
        return !isModelOutdated(url);
    }

    @Override
    public int getProgress(String url) {
        String tempPath = getTempPath(url);
        return AppDownloadManager.getInstance().getProgress(tempPath);
    }

    @Override
    public boolean isDownloaded(String url) {
        String tempPath = getTempPath(url);
        return AppDownloadManager.getInstance().getProgress(tempPath) > 0;
    }

    /**
     * Returns true only when the model file exists, info is saved, and the file's md5 differs from
     * the saved one.
     */
    private boolean isModelOutdated(String url) {
        File facemodel = new File(getPath(url));
        if (!facemodel.exists()) {
            return false;
        }
        String infoStr = PreferenceUtils.getString(AppContext.getContext(), PREF_KEY_DOWNLOAD_INFO, "");
        if (TextUtils.isEmpty(infoStr)) {
            return false;
        }
        Gson gson = new Gson();
        DownloadInfo info = gson.fromJson(infoStr, DownloadInfo.class);
        return !AppUtils.checkFileMd5(info.getMd5(), facemodel);
    }

    /**
     * Returns true when the saved md5 matches the zip and it unzips; the zip is deleted
     * only after a successful unzip.
     */
    private boolean isModelValid() {
        File modelZip = new File(getModelZipPath());
        String infoStr = PreferenceUtils.getString(AppContext.getContext(), PREF_KEY_DOWNLOAD_INFO, "");
        if (!TextUtils.isEmpty(infoStr) && modelZip.exists()) {
            Gson gson = new Gson();
            DownloadInfo info = gson.fromJson(infoStr, DownloadInfo.class);
            if (AppUtils.checkFileMd5(info.getMd5(), modelZip)) {
                if (ZipUtils.unzipFile(modelZip, AppUtils.getVideoResourceDir(2))) {
                    modelZip.delete();
                    return true;
                }
            }
        }
        return false;
    }

    private void startDownload(DownloadInfo info) {
        // A zip already present and matching is unpacked here instead of being downloaded again.
        if (isModelValid()) {
            return;
        }
        DownloadRecord downloadRecord = new DownloadRecord();
        downloadRecord.setUrl(info.getDownloadUrl());
        downloadRecord.setCompletedPath(getModelZipPath());
        downloadRecord.setDownloadingPath(getTempPath(""));
        downloadRecord.setVersion("1");

        try {
            AppDownloadManager.getInstance().startDownload(downloadRecord);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * POSTING runs the handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        for (Tuples.Tuple3 tuple : event.getDownloads()) {
            if (tuple == null) {
                continue;
            }
            String url = tuple.e.toString();
            // Only entries matching this manager's temp path count; each match posts a TaskTag
            // with an empty tag and type 2.
            if (!TextUtils.isEmpty(url) && url.equals(getTempPath(""))) {
                EventBusHelper.post(new TaskTag("", 2));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordInfo event) {
        if (event == null) {
            return;
        }
        // Records for any other completed path are ignored.
        if (TextUtils.isEmpty(event.getCompletedPath()) || !event.getCompletedPath().equals(getModelZipPath())) {
            return;
        }
        // A record still downloading is reported as a false result. Statuses other than
        // downloading and completed post nothing.
        if (event.isDownloadingStatus()) {
            EventBusHelper.post(new ResourceDownloadResult("", 2, false));
        } else if (event.isCompletedStatus()) {
            // isModelValid unzips and deletes the zip on the posting thread before the model file
            // is set.
            if (isModelValid()) {
                CameraClient.setFaceModelFile(new File(getPath("facepp_track_data.dat")));
                EventBusHelper.post(new ResourceDownloadResult("", 2, true));
            } else {
                EventBusHelper.post(new ResourceDownloadResult("", 2, false));
            }
        }
    }
}
