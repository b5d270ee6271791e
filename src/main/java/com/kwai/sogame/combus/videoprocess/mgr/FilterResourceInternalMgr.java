/*
 * Manages the filter resource package (resource type 1) as one process-wide instance registered on
 * the event bus. The filter list is parsed once from the "filters" asset, and the package counts
 * as complete when each listed filter's thumbnail and first resource file exist in the filter
 * directory. startDownloadIfNeed follows the same flow as the face model manager: it checks
 * completeness and running downloads, fetches or reuses the saved package JSON, and then unpacks a
 * present zip or queues a download. Progress and outcome are reported as type-1 events, and a
 * finished zip is unpacked straight into the filter directory.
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
import com.kwai.sogame.combus.videoprocess.data.FilterConfigData;
import com.kwai.sogame.combus.videoprocess.data.GetResourceResponse;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterResourceInternalMgr implements IResourceMgr {
    private static volatile FilterResourceInternalMgr sInstance;

    /**
     * Filled once from the asset by getAllFilters and then reused. It stays null, and the asset is
     * read again on the next call, if the JSON parses to null.
     */
    private List<FilterConfigData> mFilterConfigData;

    private static final String PREF_KEY_FILTER_DOWNLOAD_INFO = "pref_key_filter_download_info";

    public static FilterResourceInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (FilterResourceInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new FilterResourceInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private FilterResourceInternalMgr() {
        EventBusProxy.register(this);
    }

    public final String getFilterDirPath() {
        // Only type 1 is passed here, with no version, so every filter path is rooted in this one
        // directory.
        return BizUtils.getVideoResourceSdcardDir(1)
                .getAbsolutePath();
    }

    /**
     * Reads and parses the "filters" asset on first use only. Later calls return the same list
     * object.
     */
    public final List<FilterConfigData> getAllFilters() {
        if (mFilterConfigData == null) {
            String json = BizUtils.readAssetsFile(GlobalData.app(), "filters");
            mFilterConfigData = new Gson().fromJson(
                    json, new TypeToken<List<FilterConfigData>>() {
                    }.getType());
        }
        return mFilterConfigData;
    }

    /**
     * Returns null, not an empty array, when there are no filters. Otherwise the ids come in list
     * order; for example, filters with ids 3 and 7 give {3, 7}.
     */
    public final int[] getFilterConfigIds() {
        final List<FilterConfigData> allFilters = getAllFilters();
        int[] mFilterIds = null;
        if (allFilters != null && !allFilters.isEmpty()) {
            mFilterIds = new int[allFilters.size()];
            for (int i = 0; i < allFilters.size(); i++) {
                FilterConfigData filter = allFilters.get(i);
                mFilterIds[i] = filter.getId();
            }
        }
        return mFilterIds;
    }

    /**
     * The package is complete when the folder exists and every listed filter has its thumbnail
     * and, if it lists resource paths, the first of them. Later paths are not checked. A null
     * filter list passes, and no md5 is compared.
     */
    private boolean checkFilterConfigFileIntegrity() {
        final File folder = new File(getFilterDirPath());
        if (!folder.exists()) { // 资源文件夹不存在
            return false;
        }
        int id = MyLog.psd("checkFilterConfigFileIntegrity start");
        final List<FilterConfigData> allFilters = getAllFilters();
        if (allFilters != null) {
            File thumbFile;
            File resourceFile;
            for (final FilterConfigData filter : allFilters) {
                thumbFile = new File(getFilterDirPath(), filter.getThumbnailImageName());
                if (!thumbFile.exists()) {// 缩略图不存在
                    return false;
                }
                // Filters with no resource paths need only their thumbnail.
                if (filter.getResourcePath() == null || filter.getResourcePath().length <= 0) {// 兼容性处理
                    continue;
                }
                resourceFile = new File(getFilterDirPath(), filter.getResourcePath()[0]);
                if (!resourceFile.exists()) {// 文件路径不存在
                    return false;
                }
            }
        }
        MyLog.ped(id);
        return true;
    }

    @Override
    public String getResourcePath(String config) {
        // Unlike the other path methods, this one uses config, as a name relative to the filter
        // directory. For example, "a/b.png" resolves to a/b.png inside that directory.
        return new File(getFilterDirPath(), config).getAbsolutePath();
    }

    public String getCompleteResourcePath() {
        return new File(getFilterDirPath(), "filter.zip").getAbsolutePath();
    }

    @Override
    public String getDownloadingResourcePath(String config) {
        // config is ignored, because there is one temp zip for the whole filter package.
        return new File(getFilterDirPath(), "temp_filter.zip").getAbsolutePath();
    }

    /**
     * No try/catch here, so exceptions from the request, from Gson or from the unzip reach the
     * caller. Only the startDownload call inside addDownloadTask is guarded.
     */
    @Override
    public void startDownloadIfNeed(final String config) {
        if (!needDownload(config)) { // 不需要下载
            return;
        }
        if (isDownloading(config)) {
            return;
        }
        // 获取下载地址
        final GlobalPBParseResponse<GetResourceResponse> resp = ResourceBiz
                .getResource(1);
        if (resp != null && KwaiLinkCode.isSuccessCode(resp.getErrorCode())) {
            GetResourceResponse model = resp.getData();
            if (model != null) {
                // Saved before queuing, because checkFileExistAndUnZip reads the md5 from this
                // preference.
                PreferenceUtils.setDefaultString(GlobalData.app(), PREF_KEY_FILTER_DOWNLOAD_INFO,
                        new Gson().toJson(model));
                addDownloadTask(model);
                return;
            }
        }
        // Fallback when the request fails or has no data: the last saved response drives the
        // download. With none saved, nothing happens.
        String resourceJson = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_FILTER_DOWNLOAD_INFO, "");
        if (!TextUtils.isEmpty(resourceJson)) {
            GetResourceResponse response = new Gson().fromJson(resourceJson,
                    GetResourceResponse.class);
            if (response != null) {
                addDownloadTask(response);
            }
        }
    }

    @Override
    public boolean needDownload(String config) {
        return !checkFilterConfigFileIntegrity();
    }

    @Override
    public int getDownloadProgress(String config) {
        String downloadPath = getDownloadingResourcePath(config);
        return AppDownloadManager.getInstance().getProgress(downloadPath);
    }

    @Override
    public boolean isDownloading(String config) {
        String downloadPath = getDownloadingResourcePath(config);
        // Only a progress above 0 counts as running.
        return AppDownloadManager.getInstance().getProgress(downloadPath) > 0;
    }

    private void addDownloadTask(GetResourceResponse model) {
        // A zip already downloaded and verified is unpacked instead of being fetched again.
        if (checkFileExistAndUnZip()) { // 判断是否下载过zip包并解压好了
            return;
        }
        final DownloadRecord download = new DownloadRecord();
        download.setUrl(model.getDownloadUrl());
        download.setCompletedPath(getCompleteResourcePath());
        // Passing "" still yields the one temp path that isDownloading and the progress handler
        // compare against.
        download.setDownloadingPath(getDownloadingResourcePath(""));
        download.setVersion("1");
        try {
            AppDownloadManager.getInstance().startDownload(download);
        }
        catch (Exception e) {
            MyLog.e(e);
        }
    }

    /**
     * Returns true only when the saved zip passes its md5 check and unzips. The zip is kept
     * after a failed unzip so it can be tried again.
     */
    private boolean checkFileExistAndUnZip() {
        final File zipFile = new File(getCompleteResourcePath());
        String resourceJson = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_FILTER_DOWNLOAD_INFO, "");
        if (TextUtils.isEmpty(resourceJson) || !zipFile.exists()) {
            return false;
        }
        GetResourceResponse model = new Gson().fromJson(resourceJson, GetResourceResponse.class);
        if (!BizUtils.checkValidDownloadedFile(model.getMd5(), zipFile)) { // 文件不可用
            return false;
        }
        // Unpacks into the filter directory itself, which is where checkFilterConfigFileIntegrity
        // then looks for thumbnails and resources.
        boolean success = ZipUtils.unzip(zipFile, BizUtils.getVideoResourceSdcardDir(1));
        if (success) {
            zipFile.delete(); // 删除文件
        }
        return success;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent change) {
        if (change != null) {
            for (Tuples.Triple threeTuple : change.getEvents()) {
                if (threeTuple != null) {
                    String path = threeTuple.first.toString();
                    if (!TextUtils.isEmpty(path) && path.equals(getDownloadingResourcePath(""))) {
                        EventBusProxy.post(new ResourceDownloadProgressChangeEvent("", 1));
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper statusChangeEvent) {
        if (statusChangeEvent != null
                && !TextUtils.isEmpty(statusChangeEvent.getCompletedPath())
                && statusChangeEvent.getCompletedPath().equals(getCompleteResourcePath())) {
            if (statusChangeEvent.isFailed()) {// 下载失败
                EventBusProxy.post(new ResourceDownloadStatusEvent("", 1, false));
            }
            else if (statusChangeEvent.isCompleted()) { // 下载成功
                if (checkFileExistAndUnZip()) { // 判断是否有了zip包
                    EventBusProxy.post(new ResourceDownloadStatusEvent("", 1, true));
                }
                else {
                    EventBusProxy.post(new ResourceDownloadStatusEvent("", 1, false));
                }
            }
        }
    }
}
