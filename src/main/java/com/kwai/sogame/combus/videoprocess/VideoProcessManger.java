/*
 * Holds the video encoding settings and performs transcoding, and it cleans up video files after a
 * feed publish attempt. syncConfig first starts the hardware encode test, then fetches encode
 * settings from the server and stores them in preferences. getEncodeInfo later combines that
 * stored JSON with the hardware test result and resolution to choose hardware or software
 * settings. encodeVideo blocks its caller until the export SDK reports finish, error or cancel.
 * The EventBus handler deletes or media-scans files, depending on the origin recorded in the
 * event's JSON extra.
 */
package com.kwai.sogame.combus.videoprocess;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.ksvideorendersdk.EditorSDKSoLoader;
import com.kwai.sogame.camera.util.HardwareEncodeCompatibilityTool;
import com.kwai.sogame.camera.util.HardwareEncodeTestService;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.videoprocess.data.EncodeInfo;
import com.kwai.sogame.combus.videoprocess.data.VideoEncodeInfo;
import com.kwai.sogame.subbus.feed.publish.event.FeedAbandonVideoEvent;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编码 转码 管理类
 */

public class VideoProcessManger {

    private static final String TAG = "VideoProcessManger";

    private static final String PRF_KEY_SOFTWARE_INFO = "prf_key_software_info";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VideoProcessManger sInstance;

    public final static String VIDEO_FROM_CLIP = "video_from_clip";

    public final static String VIDEO_OR_PHOTO_FROM_ALBUM = "video_from_album";

    public final static String VIDEO_OR_PHOTO_FROM_RECORD = "video_from_record";

    /**
     * Memoized result of getEncodeInfo; it stays null until the hardware test has produced a
     * result.
     */
    private EncodeInfo mEncodeInfo;

    public static VideoProcessManger getInstance() {
        if (sInstance == null) {
            synchronized (VideoProcessManger.class) {
                if (sInstance == null) {
                    sInstance = new VideoProcessManger();
                }
            }
        }
        return sInstance;
    }

    private VideoProcessManger() {
    }

    public void syncConfigAsync() {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> syncConfig());
    }

    /**
     * Blocking; the server is asked only while no encode JSON is stored, so once a successful
     * response is saved it is never fetched again.
     */
    public void syncConfig() {
        testHardwareEncodeCompatibility(GlobalData.app());
        String encodeInfoJson = PreferenceUtils.getDefaultString(GlobalData.app(),
                PRF_KEY_SOFTWARE_INFO, "");
        if (!TextUtils.isEmpty(encodeInfoJson)) {
            return;
        }
        GlobalPBParseResponse<EncodeInfo> response = ResourceBiz.getEncodeInfo();
        // A failed or empty response leaves the preference empty, so the next syncConfig call
        // retries the request.
        if (response != null && KwaiLinkCode.isSuccessCode(response.getErrorCode())
                && response.getData() != null) {
            encodeInfoJson = new Gson().toJson(response.getData());
            PreferenceUtils.setDefaultString(GlobalData.app(), PRF_KEY_SOFTWARE_INFO,
                    encodeInfoJson);
        }
    }

    public void testHardwareEncodeCompatibility(@NonNull Context context) {
        Boolean isSucc = HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult();
        // The test service is started only while no result is recorded; any failure to start it is
        // ignored, and the next call tries again because the result is still null.
        if (isSucc == null) {
            try {
                context.startService(new Intent(context, HardwareEncodeTestService.class));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化裁剪sdk
     */
    private boolean mInitClipSdk = false;

    public void initVideoClipJni(Context context) {
        if (!mInitClipSdk) {
            File sdDir = BizUtils.getVideoCacheSdcardDir();
            if (sdDir != null) {
                // 裁剪sdk在有sd卡的情况下初始化
                EditorSdk2Utils.initJni(context.getApplicationContext(), sdDir.getAbsolutePath(), new EditorSDKSoLoader.Handler() {
                    @Override
                    public void loadLibrary(String soname) {
                        MyLog.w(TAG, "loadLibrary -- " + soname);
                        BizUtils.loadLibrary(soname);
                    }
                });
            }
            // Set even when there is no SD card directory, so initialization is attempted at most
            // once per instance, and never retried if the directory appears later.
            mInitClipSdk = true;
        }
    }


    /**
     * Returns true only for clipped or recorded videos; album items, blank input and JSON that
     * parses to null return false, while malformed JSON makes Gson throw.
     */
    public boolean needSaveToDCIM(String attachment) {
        if (TextUtils.isEmpty(attachment)) {
            return false;
        }
        VideoEncodeInfo encodeInfo = new Gson().fromJson(attachment,
                VideoEncodeInfo.class);
        if (encodeInfo == null) {
            return false;
        }
        if (VideoProcessManger.VIDEO_FROM_CLIP.equals(encodeInfo.videoFrom) ||
                VideoProcessManger.VIDEO_OR_PHOTO_FROM_RECORD.equals(encodeInfo.videoFrom)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要转码
     */
    public boolean needEncode(String eventParam) {
        if (TextUtils.isEmpty(eventParam)) {
            return false;
        }
        VideoEncodeInfo encodeInfo = new Gson().fromJson(eventParam,
                VideoEncodeInfo.class);
        if (encodeInfo == null) {
            return false;
        }
        // A video is transcoded only when its JSON says it is not yet encoded; blank or
        // null-parsing input means no transcoding.
        return !encodeInfo.isEncode;
    }

    /**
     * 转码
     */
    public Attachment encodeVideo(String originPath) {
        if (originPath == null || TextUtils.isEmpty(originPath)) {
            return null;
        }
        Attachment attachment = new Attachment();
        // Output name is the cache directory plus the current time in milliseconds, for example
        // 1700000000000.mp4.
        String destVideoPath = BizUtils.getVideoCacheSdcardDir() + "/" + System.currentTimeMillis() + ".mp4";
        try {
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(originPath);
            EditorSdk2.ExportOptions options = ExportOptionsFactory.create(project);
            // export video
            ExportTask task = new ExportTask(
                    GlobalData.app(), project, destVideoPath, options);
            // The latch turns the callback-driven export into a blocking call; each terminal
            // callback counts it down once.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            task.setExportEventListener(new ExportEventListener() {
                @Override
                public void onProgress(ExportTask task, double progress) {
                }

                @Override
                public void onFinished(ExportTask task, EditorSdk2.RenderRange[] failedRanges) {
                    // done, output file in destVideoPath

                    attachment.filePath = destVideoPath;
                    // Width and height come from the export options, not from probing the written
                    // file.
                    attachment.width = options.width;
                    attachment.height = options.height;
                    MyLog.v(TAG + " encodeVideo finish " + destVideoPath);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "0");
                    Statistics.onEvent("MEDIA_EVENT_EXPORT", params);
                    countDownLatch.countDown();
                }

                @Override
                public void onError(ExportTask task) {
                    // export error
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "1");
                    params.put("error_code", task.getError() != null ? String.valueOf(task.getError().code) : "未知");
                    Statistics.onEvent("MEDIA_EVENT_EXPORT", params);
                    // On error or cancel the latch is still released, but the attachment comes
                    // back with filePath unset; only an exception makes this method return null.
                    countDownLatch.countDown();
                    MyLog.v(TAG + " encodeVideo onError");
                }

                @Override
                public void onCancelled(ExportTask task) {
                    // export cancelled
                    countDownLatch.countDown();
                    MyLog.v(TAG + " encodeVideo onCancelled");
                }
            });
            task.run();
            countDownLatch.await();
            return attachment;
        } catch (Exception e) {
            MyLog.e(TAG + e);
            return null;
        }
    }


    public EncodeInfo getEncodeInfo() {
        if (mEncodeInfo != null) {
            return mEncodeInfo;
        }
        String encodeInfoJson = PreferenceUtils.getDefaultString(GlobalData.app(),
                PRF_KEY_SOFTWARE_INFO, "");
        EncodeInfo localEncodeInfo = null;
        if (!TextUtils.isEmpty(encodeInfoJson)) {
            localEncodeInfo = new Gson().fromJson(encodeInfoJson, EncodeInfo.class);
        }
        // Three cases: no test result yet gives uncached defaults; a known result with a hardware
        // resolution gives hardware settings; otherwise software settings come from the stored
        // server values.
        Boolean encodeResult = HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult();
        int[] resolution = HardwareEncodeCompatibilityTool.getHardwareEncodeResolution();
        if (encodeResult == null) {
            // 测试结果未出时不缓存
            EncodeInfo mEncodeInfo = new EncodeInfo();
            mEncodeInfo.setSupportHardwareEncode(true);
            mEncodeInfo.setFps(20);
            mEncodeInfo.setWidth(544);
            mEncodeInfo.setHeight(960);
            return mEncodeInfo;
        } else if (resolution != null) {
            mEncodeInfo = new EncodeInfo();
            mEncodeInfo.setSupportHardwareEncode(true);
            mEncodeInfo.setWidth(resolution[0]);
            mEncodeInfo.setHeight(resolution[1]);
            if (localEncodeInfo != null) {
                mEncodeInfo.setFps(localEncodeInfo.getFps());
            } else {
                // 默认
                mEncodeInfo.setFps(20);
            }
        } else {
            // Software path: all three values come from the stored server JSON, or default to
            // 540x960 at 20 fps when nothing is stored.
            mEncodeInfo = new EncodeInfo();
            mEncodeInfo.setSupportHardwareEncode(false);
            if (localEncodeInfo != null) {
                mEncodeInfo.setWidth(localEncodeInfo.getWidth());
                mEncodeInfo.setHeight(localEncodeInfo.getHeight());
                mEncodeInfo.setFps(localEncodeInfo.getFps());
            } else {
                // 默认
                mEncodeInfo.setWidth(540);
                mEncodeInfo.setHeight(960);
                mEncodeInfo.setFps(20);
            }
        }
        return mEncodeInfo;
    }

    /**
     * Runs on an EventBus background thread, so the file deletion and media scan below stay off
     * the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FeedAbandonVideoEvent evt) {
        // A null extra makes Gson return null, and events without a video origin are ignored
        // entirely.
        VideoEncodeInfo videoEncodeInfo = new Gson().fromJson(evt.extra,
                VideoEncodeInfo.class);
        if (videoEncodeInfo == null || TextUtils.isEmpty(videoEncodeInfo.getVideoFrom())) {
            return;
        }
        // After a successful publish, the transcoded copy of a recorded or album video is deleted,
        // and the original of a clipped or recorded video is scanned so it shows in the gallery.
        if (evt.feedPublishSuccess) {
            //发表成功删除转码视频
            if (!TextUtils.isEmpty(evt.encodeFilePath) &&
                    (VideoProcessManger.VIDEO_OR_PHOTO_FROM_RECORD.equals(videoEncodeInfo.videoFrom)
                            || VideoProcessManger.VIDEO_OR_PHOTO_FROM_ALBUM.equals(videoEncodeInfo.videoFrom))) {
                new File(evt.encodeFilePath).delete();
                MyLog.w(TAG + "  delete video when  publish success" + evt.extra + " " + evt.encodeFilePath);
            }
            //如果是裁剪视频或者拍摄视频，需要要刷新到相册scan下
            if (VideoProcessManger.VIDEO_FROM_CLIP.equals(videoEncodeInfo.videoFrom) || VideoProcessManger.VIDEO_OR_PHOTO_FROM_RECORD.equals(videoEncodeInfo.videoFrom)) {
                BizUtils.scanMediaFile(GlobalData.app(), evt.originFilePath);
                MyLog.w(TAG + "  delete video when  scan success" + evt.extra + " " + evt.originFilePath);
            }
        } else if (!TextUtils.isEmpty(evt.originFilePath) &&
                (VideoProcessManger.VIDEO_OR_PHOTO_FROM_RECORD.equals(videoEncodeInfo.getVideoFrom())
                        || VideoProcessManger.VIDEO_FROM_CLIP.equals(videoEncodeInfo.getVideoFrom()))) {
            MyLog.w(TAG + "  delete video when cancel  publish" + videoEncodeInfo.getVideoFrom() + " " + evt.originFilePath);
            new File(evt.originFilePath).delete();
        }
    }

}
