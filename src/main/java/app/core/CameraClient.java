/*
 * Static entry point that builds one camera session at a time and feeds it the face model. open2
 * turns the preview size, lens and encoder options into an SDK config, creates the SDK object with
 * a state forwarder, and wraps it in a CameraSession2. It then starts the model load. The file
 * given to setFaceModelFile is read on a background task, and the bytes are posted to the main
 * looper for the camera that asked last. That camera is held only weakly. A failed load deletes
 * the file. Multiple-camera detection is kept in a static flag that, once true, is never queried
 * again.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.LensFacing;
import com.kwai.camerasdk.models.RecordingFpsMode;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

/**
 * 对外导出的类
 */
public class CameraClient {

    private static final String TAG = "CameraSDKClient";
    /**
     * 人脸模型
     */
    private static File faceModelFile;
    /**
     * Starts empty, so onFaceDataLoaded finds null until initFaceModel has run; each initFaceModel
     * call replaces it, so only the latest camera receives the model bytes.
     */
    private static WeakReference<CameraInterface2> cameraRef = new WeakReference<>(null);
    /**
     * True from the start of a background read until onFaceDataLoaded runs on the main thread;
     * while set, further initFaceModel calls only swap cameraRef, and the pending read delivers to
     * the new camera.
     */
    private static boolean loadingFaceData;
    /**
     * Only ever set to true, so once a query has found more than one camera, later detect calls
     * skip the query.
     */
    private static boolean multipleCameras;

    /**
     * @return 是否有多个摄像头
     */
    public static boolean detectMultipleCameras(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The count is re-queried only while the cached answer is false: a device reporting 2
        // cameras is queried once, one reporting 1 is queried on every call.
        if (!multipleCameras) {
            multipleCameras = CameraControllerImpl.getNumberOfCameras(activity) > 1;
        }
        return multipleCameras;
    }

    /**
     * 是否有多个摄像头
     *
     * @return 是否有多个摄像头
     */
    public static boolean hasMultipleCameras(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Same result as detectMultipleCameras, including its caching.
        return detectMultipleCameras(activity);
    }

    /**
     * 获取缓存的有无多个摄像头缓存
     */
    public static boolean getCachedMultipleCameras() {
        // Reads the flag without querying; it stays false until a detect call with a non-null
        // activity has found more than one camera.
        return multipleCameras;
    }

    /**
     * open 系统摄像头
     *
     * @param activity      activity
     * @param containerView 包含的view
     * @return 返回相机对象.
     */
    public static CameraInterface2 open2(
            Activity activity,
            VideoSurfaceView containerView,
            int previewWidth,
            int previewHeight,
            boolean useFront,
            boolean canCropPreview,
            boolean useHardwareEncoder, boolean forceDisableOpenglsync,
            RecordingFpsMode recordingFpsMode)
    {
        // Null inputs give a null camera rather than an exception, so callers must check the
        // result.
        if (activity == null || containerView == null) {
            return null;
        }
        Logger.info(TAG, "open() called with: activity = [" + activity + "], " +
                "surfaceView = [" + containerView
                + "], previewWidth = [" + previewWidth + "], previewHeight = [" + previewHeight +
                "], frontFacing = [" + useFront + "], previewCanCrop = [" + canCropPreview +
                "]");
        // The lens choice feeds the config built next. Its maximum preview size is the larger
        // preview side, so 720 by 1280 yields 1280 whichever order the sides are passed in.
        LensFacing lensFacing = useFront ? LensFacing.kFront : LensFacing.kBack;
        // 配置
        DaenerysConfig config
                = DaenerysConfigBuilder.defaultBuilder()
                .setCameraApiVersion(CameraApiVersion.kAndroidCameraAuto)
                .setUseLensFacing(lensFacing)
                .setUseHardwareEncoder(useHardwareEncoder)
                // 自适应分辨率
                .setEnableAdaptiveResolution(true)
                // 录制时锁定分辨率
                .setLockResolutionWhileRecording(true)
                .setResolutionPreviewWidth(previewWidth)
                .setResolutionPreviewHeight(previewHeight)
                .setResolutionMaxPreviewSize(Math.max(previewWidth, previewHeight))
                // 允许截取分辨率
                .setResolutionPreviewSizeCanCrop(canCropPreview)
                .setForceDisableOpenglsync(forceDisableOpenglsync)
                // fps mode
                .setRecordingFpsMode(recordingFpsMode)
                .build();

        // Constructed with the application context rather than the activity, and with the model
        // file's absolute path.
        if (faceModelFile != null) {
            new FaceppDetector(activity.getApplicationContext(), faceModelFile.getAbsolutePath());
        }
        // The forwarder must exist before the SDK so it can be passed to the constructor, but it
        // gets its owner only at setOwner below. Until then its null check drops state callbacks,
        // and the front-camera flag is seeded from the request.
        CameraSession2.StateForwarder callback = new CameraSession2.StateForwarder();
        final Daenerys sdk = new Daenerys(activity, config, callback);

        // Camera session
        final CameraSession2 wrapper = new CameraSession2(sdk);
        // Starts the asynchronous model read for this session; the data arrives later on the main
        // thread through loadFaceModel.
        CameraClient.initFaceModel(wrapper);
        wrapper.setMagicFace(new MagicFaceProcessor(activity, sdk));

        callback.setOwner(wrapper);

        // 初始状态
        wrapper.setFrontCamera(useFront);
        sdk.setPreviewVideoSurfaceView(containerView);
        // Fills the static cache that switchCamera2 reads through getCachedMultipleCameras; until
        // it has found more than one camera, a switch does nothing.
        detectMultipleCameras(activity);

        return wrapper;
    }

    /**
     * 设置Face++模型数据File
     */
    public static void setFaceModelFile(File face) {
        // Only stores the file. A file set after a read has already run is picked up only by a
        // later initFaceModel call.
        Logger.info(TAG, "setupFaceppModelFile()   [" + face + "]");
        faceModelFile = face;
    }

    /**
     * 异步读取人脸模型并交给相机对象
     */
    public static void initFaceModel(CameraInterface2 camera) {
        if (camera == null) {
            return;
        }
        Logger.info(TAG, "initDaenerysFaceppModel: camerasdk=" + camera);
        // Replaced even when a read is already pending, so the pending result goes to this camera
        // instead of the earlier one.
        cameraRef = new WeakReference<>(camera);
        // 防止短时间重复load
        if (loadingFaceData) {
            Logger.info(TAG, "initDaenerysFaceppModel: already has a task to read data. return " +
                    "directly");
            return;
        }
        // Cleared only in onFaceDataLoaded, which is posted to the main looper, so the flag stays
        // true until delivery.
        loadingFaceData = true;
        // Reads the file off the calling thread, then posts the bytes, possibly null, to the main
        // looper so loadFaceModel runs there.
        AsyncTask.execute(new Runnable() {
            @Override public void run() {
                final byte[] data = readFaceModelFile();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        CameraClient.onFaceDataLoaded(data);
                    }
                });
            }
        });
    }

    /**
     * @param data 读取到的人脸模型数据
     */
    static void onFaceDataLoaded(byte[] data) {
        // Cleared first so a new request can start even when the camera is gone.
        loadingFaceData = false;
        // Null when the camera was collected after the read started; the data is then dropped and
        // the file kept. Only a false return from loadFaceModel deletes the file, and
        // CameraSession2 returns true for null data, so a missing file is not deleted.
        CameraInterface2 cameraInterface = cameraRef.get();
        if (cameraInterface == null) {
            Logger.info(TAG, "onLoadFaceData: camera sdk has been released");
            return;
        }
        // set and notify if need
        if (!cameraInterface.loadFaceModel(data)) {
            // fail, 删除模型文件
            CameraClient.deleteFaceModelFile();
        }
    }

    /**
     * 读取ModelFile 内存数据
     */
    static byte[] readFaceModelFile() {
        // A null return covers an unset path, a missing file, a directory and a read error alike.
        if (faceModelFile == null || !faceModelFile.isFile()) {
            return null;
        }
        Logger.info(TAG, "readFaceppModelFile: start reading data " + faceModelFile);
        FileInputStream in = null;
        try {
            in = new FileInputStream(faceModelFile);
            // The buffer is sized to the whole file length cast to int, e.g. a 3 MB model gives
            // 3145728 bytes.
            byte[] data = new byte[(int) faceModelFile.length()];
            in.read(data);
            return data;
        } catch (Exception e) {
            Logger.exception(TAG, "readFaceppModelFile: ", e);
        } finally {
            // The stream is closed whether reading succeeded or threw.
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    /**
     * 删除人脸模型文件
     */
    static void deleteFaceModelFile() {
        // An unset or missing file is a no-op. A failed delete is logged as an error, and the info
        // log after it runs in both cases.
        if (faceModelFile == null) {
            return;
        }
        if (!faceModelFile.exists()) {
            return;
        }
        if (!faceModelFile.delete()) {
            Logger.error(TAG, "deleteFaceModelFile: failed " + faceModelFile);
        }
        Logger.info(TAG, "deleteFaceModelFile: " + faceModelFile);
    }

    private static final String ISDK_VERSION = "1.0.0";

    /**
     * 获取SDK版本信息
     */
    public static String getVersion() {
        return ISDK_VERSION;
    }

}
