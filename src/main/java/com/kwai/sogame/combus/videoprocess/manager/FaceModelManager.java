/*
 * Singleton that watches the face-model zip download on the event bus and turns download events
 * into resource events with type 2. A progress event whose key equals the temporary zip path
 * produces a ResourceTypeEvent. A finished record for the final zip path is checked against the
 * MD5 saved in preferences and unzipped into the versioned resource directory, then reported as a
 * ResourceStateEvent with success true or false. The private constructor registers the instance
 * with the event bus, so it receives events only after getInstance has been called once.
 */
package com.kwai.sogame.combus.videoprocess.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.event.ResourceStateEvent;
import com.kwai.sogame.combus.videoprocess.event.ResourceTypeEvent;
import com.kwai.sogame.combus.videoprocess.model.ResourceInfo;

import java.io.File;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceModelManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile FaceModelManager instance;

    public String getTempModelPath(String version) {
        return new File(AppUtils.getVideoResourceFile(2, "0.0.2").getAbsolutePath(), "temp_facemodel.zip").getAbsolutePath();
    }

    public static FaceModelManager getInstance() {
        if (instance == null) {
            synchronized (FaceModelManager.class) {
                if (instance == null) {
                    instance = new FaceModelManager();
                }
            }
        }
        return instance;
    }

    /** A file of the unpacked model, by name. */
    public String getPath(String fileName) {
        return new File(AppUtils.getVideoResourceFile(2, "0.0.2"), fileName).getAbsolutePath();
    }

    /**
     * Final path of the downloaded zip; onEvent matches completed downloads against it, and
     * isModelReady unzips it into the same directory.
     */
    public String getModelPath() {
        return new File(AppUtils.getVideoResourceFile(2, "0.0.2").getAbsolutePath(), "facemodel.zip").getAbsolutePath();
    }

    private FaceModelManager() {
        EventBusUtils.register(this);
    }

    /**
     * Ready needs three things: saved download info, an existing zip, and a zip MD5 that matches
     * the saved one, and the zip must unzip. The zip is deleted only after a successful unzip.
     */
    private boolean isModelReady() {
        File fModel = new File(this.getModelPath());
        String modelInfo = PrefUtils.getString(AppContext.getContext(), "pref_key_facemodel_download_info", "");
        if (!TextUtils.isEmpty(modelInfo) && fModel.exists() && AppUtils.checkFileMd5(new Gson().fromJson(modelInfo, ResourceInfo.class).getMd5(), fModel)) {
            if (ZipUtils.unzip(fModel, AppUtils.getVideoResourceFile(2, "0.0.2"))) {
                fModel.delete();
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

            while (iterator.hasNext()) {
                Tuples.Triple temp = (Tuples.Triple) iterator.next();
                if (temp != null) {
                    String key = temp.first.toString();
                    if (!TextUtils.isEmpty(key) && key.equals(this.getTempModelPath(""))) {
                        EventBusUtils.post(new ResourceTypeEvent("", 2));
                    }
                }
            }

        }
    }

    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEvent(DownloadRecordWrapper event) {
        if (event != null && !TextUtils.isEmpty(event.getCompletedPath()) && event.getCompletedPath().equals(this.getModelPath())) {
            // A record that is neither failed nor completed posts nothing.
            if (event.isFailed()) {
                EventBusUtils.post(new ResourceStateEvent("", 2, false));
            } else if (event.isCompleted()) {
                // In POSTING mode the MD5 check and the unzip in isModelReady run on the thread
                // that posted the record.
                if (this.isModelReady()) {
                    EventBusUtils.post(new ResourceStateEvent("", 2, true));
                } else {
                    EventBusUtils.post(new ResourceStateEvent("", 2, false));
                }
            }

        }
    }
}
