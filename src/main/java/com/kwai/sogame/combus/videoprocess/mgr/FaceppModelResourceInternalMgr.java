/*
 * Downloads, verifies and unpacks the face model package (resource type 2) into a versioned
 * directory, as one process-wide instance registered on the event bus. startDownloadIfNeed stops
 * when the folder passes its md5 check or a download is running. Otherwise it asks ResourceBiz for
 * the package info, saves that JSON in preferences, or falls back to the last saved JSON, and
 * addDownloadTask either unpacks a zip already present or queues a download to a temp path. The
 * two event handlers relay progress for that temp path and, on completion, unzip and hand the
 * folder to CameraSDKClient before posting the outcome.
 */
package com.kwai.sogame.combus.videoprocess.mgr;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.ResourceBiz;
import com.kwai.sogame.combus.videoprocess.data.GetResourceResponse;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadProgressChangeEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceDownloadStatusEvent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Facepp模型文件的下载与解压管理
 * 
 */
public class FaceppModelResourceInternalMgr implements IResourceMgr {

    private static volatile FaceppModelResourceInternalMgr sInstance;

    private static final String PREF_KEY_FACE_MODEL_DOWNLOAD_INFO = "pref_key_facemodel_download_info";

    /**
     * Passed together with type 2 to BizUtils.getVideoResourceSdcardDir for every path here, so
     * all files of this manager sit under the directory it selects.
     */
    public static final String MAGIC_FACE_VERSION = "0.0.2";

    private static final String MAGIC_FACE_MODEL_FILE_EXT = ".model";

    /**
     * Double-checked locking. The volatile field lets other threads see the fully built instance
     * without taking the lock.
     */
    public static FaceppModelResourceInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (FaceppModelResourceInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new FaceppModelResourceInternalMgr();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registering in the private constructor means the single instance receives the download
     * events below as soon as it is created.
     */
    private FaceppModelResourceInternalMgr() {
        EventBusProxy.register(this);
    }

    /**
     * The argument is ignored, and every path method here returns the same location for any key.
     */
    @Override
    public String getResourcePath(String config) {
        return BizUtils.getVideoResourceSdcardDir(2,
                MAGIC_FACE_VERSION).getAbsolutePath();
    }

    @Override
    public String getDownloadingResourcePath(String config) {
        return new File(
                BizUtils.getVideoResourceSdcardDir(2,
                        MAGIC_FACE_VERSION).getAbsolutePath(), "temp_facemodel.zip")
                .getAbsolutePath();
    }

    public String getCompleteResourcePath() {
        return new File(
                BizUtils.getVideoResourceSdcardDir(2,
                        MAGIC_FACE_VERSION).getAbsolutePath(), "facemodel.zip")
                .getAbsolutePath();
    }

    @Override
    public void startDownloadIfNeed(final String config) {
        try {
            if (!needDownload(config)) { // 不需要下载
                return;
            }
            // A non-zero progress for the temp zip path means a task is already running, so no
            // second one is queued.
            if (isDownloading(config)) {
                return;
            }
            // 获取下载地址
            final GlobalPBParseResponse<GetResourceResponse> resp = ResourceBiz.getResource(2);
            // On a successful response the JSON is saved before queuing, because the integrity and
            // unzip checks read the md5 from this preference and not from the response.
            if (resp != null && KwaiLinkCode.isSuccessCode(resp.getErrorCode())) {
                GetResourceResponse model = resp.getData();
                if (model != null) {
                    PreferenceUtils.setDefaultString(GlobalData.app(), PREF_KEY_FACE_MODEL_DOWNLOAD_INFO, new Gson().toJson(model));
                    addDownloadTask(model);
                    return;
                }
            }
            // When the request fails or returns no data, the last saved response is reused. If
            // none was ever saved, nothing is downloaded.
            String resourceJson = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_FACE_MODEL_DOWNLOAD_INFO,
                    "");
            if (!TextUtils.isEmpty(resourceJson)) {
                GetResourceResponse response = new Gson().fromJson(resourceJson,
                        GetResourceResponse.class);
                if (response != null) {
                    addDownloadTask(response);
                }
            }
        }
        catch (Exception e) {
            // Any exception, including ones from the request or from Gson, is logged and
            // swallowed, so the caller sees no failure.
            MyLog.e(e);
        }
    }

    @Override
    public boolean needDownload(String config) {
        if (!checkModelConfigFileIntegrity(config)) { // models文件夹不存在或者不完整
            return true;
        }
        return false;
    }

    @Override
    public int getDownloadProgress(String config) {
        String downloadPath = getDownloadingResourcePath(config);
        return AppDownloadManager.getInstance().getProgress(downloadPath);
    }

    @Override
    public boolean isDownloading(String config) {
        String downloadPath = getDownloadingResourcePath(config);
        return AppDownloadManager.getInstance().getProgress(downloadPath) > 0;
    }

    /**
     * The folder is complete only when it exists, a response has been saved, and
     * BizUtils.checkValidDownloadedFolder accepts its .model files against the saved md5. A
     * missing preference counts as incomplete even when the files are present.
     */
    private boolean checkModelConfigFileIntegrity(String config) {
        final File folder = new File(getResourcePath(config));
        if (!folder.exists()) { // models文件夹不存在
            return false;
        }
        String resourceJson = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_FACE_MODEL_DOWNLOAD_INFO,
                "");
        if (!TextUtils.isEmpty(resourceJson)) {
            GetResourceResponse model = new Gson().fromJson(resourceJson,
                    GetResourceResponse.class);
            if (!BizUtils.checkValidDownloadedFolder(model.getMd5(), folder, MAGIC_FACE_MODEL_FILE_EXT)) {
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the saved zip passes its md5 check and unzips. The zip is kept
     * after a failed unzip, so the next call tries again.
     */
    private boolean checkFileExistAndUnZip() {
        final File zipFile = new File(getCompleteResourcePath());
        String resourceJson = PreferenceUtils.getDefaultString(GlobalData.app(), PREF_KEY_FACE_MODEL_DOWNLOAD_INFO,
                "");
        if (TextUtils.isEmpty(resourceJson) || !zipFile.exists()) {
            return false;
        }
        GetResourceResponse model = new Gson().fromJson(resourceJson, GetResourceResponse.class);
        if (!BizUtils.checkValidDownloadedFile(model.getMd5(), zipFile)) { // 文件不可用
            return false;
        }
        boolean success = ZipUtils.unzip(zipFile, BizUtils.getVideoResourceSdcardDir(
                2, MAGIC_FACE_VERSION));
        if (success) {
            // After a successful unzip the zip is gone. Later calls therefore fail the exists
            // check, and needDownload relies on the folder check alone.
            zipFile.delete(); // 删除文件
        }
        return success;
    }

    private void addDownloadTask(GetResourceResponse model) {
        // A verified zip left by an earlier download is unpacked instead of being fetched again.
        // No status event is posted on this path.
        if (checkFileExistAndUnZip()) { // 判断是否下载过zip包并解压好了
            return;
        }
        final DownloadRecord download = new DownloadRecord();
        download.setUrl(model.getDownloadUrl());
        download.setCompletedPath(getCompleteResourcePath());
        // Passing "" still yields the single temp path, the same one that isDownloading and the
        // progress handler compare against.
        download.setDownloadingPath(getDownloadingResourcePath(""));
        download.setVersion("1");
        try {
            AppDownloadManager.getInstance().startDownload(download);
        }
        catch (Exception e) {
            MyLog.e(e);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent change) {
        if (change != null) {
            for (Tuples.Triple threeTuple : change.getEvents()) {
                if (threeTuple != null) {
                    String path = threeTuple.first.toString();
                    if (!TextUtils.isEmpty(path) && path.equals(getDownloadingResourcePath(""))) {
                        EventBusProxy.post(new ResourceDownloadProgressChangeEvent("", 2));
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
                EventBusProxy.post(new ResourceDownloadStatusEvent("", 2, false));
            }
            else if (statusChangeEvent.isCompleted()) { // 下载成功
                if (checkFileExistAndUnZip()) { // 判断是否有了zip包
                    CameraSDKClient.setupFaceppModelFile(new File(getResourcePath("")));
                    EventBusProxy.post(new ResourceDownloadStatusEvent("", 2, true));
                }
                else {
                    EventBusProxy.post(new ResourceDownloadStatusEvent("", 2, false));
                }
            }
        }
    }
}
