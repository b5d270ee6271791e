/*
 * Process-wide singleton for video work. It initializes the editor SDK's JNI layer, fetches and
 * caches per-device resolution settings, and exports a video synchronously into a new mp4. It also
 * deletes or saves temporary videos when a publish selection event arrives. The export waits on a
 * latch that VideoExportListener releases, and the event handler runs on an EventBus background
 * thread.
 */
package com.kwai.sogame.combus.videoprocess;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.sogame.combus.videoprocess.model.ResolutionConfig;
import com.kwai.sogame.subbus.feed.publish.event.MediaItemEvent;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoProcessManager {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand out a partly
     * constructed manager.
     */
    private static volatile VideoProcessManager instance;

    /**
     * Set by the first initEditorSdk call even when no video directory exists, so later calls skip
     * initialization entirely.
     */
    private boolean jniInitialized = false;
    public static VideoProcessManager getInstance() {
        if (instance == null) {
            synchronized (VideoProcessManager.class) {
                if (instance == null) {
                    instance = new VideoProcessManager();
                }
            }
        }
        return instance;
    }

    private VideoProcessManager() {

    }

    public void scheduleSoftwareInfoFetch() {
        // Runs the fetch on a long-task pool because requestResolutionFps waits on a blocking
        // send.
        ThreadPools.executeLong(() -> {
                fetchSoftwareInfo();
            });
    }

    public void fetchSoftwareInfo() {
        prepare(AppContext.getContext());
            String json = PrefUtils.getString(AppContext.getContext(), "prf_key_software_info", "");
            // A non-empty cached value means an earlier fetch succeeded, so the request is sent
            // only until one success is stored; a failure leaves it empty, and the next call
            // retries.
            if(!TextUtils.isEmpty(json)) {
                return;
            }
            PbResult<ResolutionConfig> result = VideoProcessRequests.requestResolutionFps();
            if(result != null && ErrorCodes.isSuccess(result.getErrorCode())&&result.getData() != null) {
                PrefUtils.putString(AppContext.getContext(), "prf_key_software_info", new Gson().toJson(result.getData()));
            }

    }

    public void initEditorSdk(Context context) {
        if(!jniInitialized) {
            File config = AppUtils.getVideoDir();
            if (config != null) {
                EditorSdk2Utils.initJni(context.getApplicationContext(), config.getAbsolutePath(),
                        new EditorSdkInitCallback(this));

            }

            jniInitialized = true;
        }
    }

    public boolean isAllowedByConfig(String configStr) {
        // Returns true only when the JSON parses and has isEncode false; an empty string or a null
        // parse returns false.
        if(TextUtils.isEmpty(configStr)) {
            return false;
        }
        EncodeParams encodeParams = new Gson().fromJson(configStr, EncodeParams.class);
        if(encodeParams == null) {
            return false;
        }
        return !encodeParams.isEncode;
    }

    public Attachment exportVideo(String videoPath) {
        if(videoPath == null || TextUtils.isEmpty(videoPath)) {
            return null;
        }
        Attachment attachment = new Attachment();
        // The output name is the current time in milliseconds, so 1234 gives videoDir/1234.mp4.
        String fileName = AppUtils.getVideoDir() + "/" +System.currentTimeMillis()+ ".mp4";
        try {

            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(videoPath);
            EditorSdk2.ExportOptions exportOptions = ExportOptionsFactory.create(project);
            ExportTask task = new ExportTask(AppContext.getContext(), project, fileName, exportOptions);

            // block until the export listener reports finish, error or cancel
            CountDownLatch latch = new CountDownLatch(1);
            // The latch holds this thread until one of the listener's three end callbacks fires;
            // an interrupt while waiting lands in the catch and returns null.
            task.setExportEventListener(new VideoExportListener(VideoProcessManager.this, attachment,fileName,exportOptions,latch));
            task.run();
            latch.await();
        } catch (Exception e) {
            Logger.e("VideoProcessManger" + e);
            return null;
        }
        // On success the listener has set filePath, width and height; after an error or cancel,
        // the attachment comes back without them.
        return attachment;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MediaItemEvent event) {
        // The event's filePath holds the EncodeParams JSON, and events with no videoFrom are
        // ignored.
        EncodeParams encodeParams = new Gson().fromJson(event.filePath,EncodeParams.class);

        if(encodeParams == null || TextUtils.isEmpty(encodeParams.getVideoFrom())) {
            return;
        }
        if(event.selected) {

            // For a selected publish, the event.from file is deleted for recorded or album videos,
            // and the uniqueKey file is saved to the gallery for clipped or recorded ones, so a
            // recorded video gets both.
            if (!TextUtils.isEmpty(event.from) && ("video_from_record".equals(encodeParams.videoFrom) || "video_from_album".equals(encodeParams.videoFrom))) {
                    new File(event.from).delete();
                Logger.d("VideoProcessManger  delete video when  publish success" +event.filePath + " "+event.from);
            }
            if("video_from_clip".equals(encodeParams.videoFrom)
                || "video_from_record".equals(encodeParams.videoFrom)) {
                AppUtils.saveImageToGallery(AppContext.getContext(),event.uniqueKey);
                Logger.d("VideoProcessManger  delete video when  scan success" +event.filePath + " "+event.uniqueKey);

            }
        } else if(!TextUtils.isEmpty(event.uniqueKey)){
            // Unselected events delete the uniqueKey file only for recorded or clipped videos;
            // album files are kept.
            if ("video_from_record".equals(encodeParams.getVideoFrom())
                || "video_from_clip".equals(encodeParams.getVideoFrom())) {
                    Logger.d("VideoProcessManger  delete video when cancel  publish" + encodeParams.getVideoFrom() + " "+event.uniqueKey);
                    new File(event.uniqueKey).delete();
            }
        }
    }

    public void prepare(@NonNull Context context) {

    }

}
