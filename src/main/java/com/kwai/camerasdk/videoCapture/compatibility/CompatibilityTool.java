/*
 * Runs the camera compatibility probe off the calling thread and hands a CameraCompatibilityResult
 * to a callback. checkCameraCompatibility first checks the CAMERA permission, then queues a task
 * on a private pool. The task collects camera1 results and, on Lollipop and later, camera2 results
 * into one list. It then lets genCompatibilityResult pick the preferred API and the hardware
 * encoder flag, and calls the callback from the worker thread.
 */
package com.kwai.camerasdk.videoCapture.compatibility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.CameraApiCheckResult;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraCompatibilityResult;
import com.kwai.camerasdk.models.HardwareSupportLevel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CompatibilityTool {

    public static final String TAG = "CompatibilityTool";

    public static final int VERSION = 13;

    @NonNull
    Context appContext;

    /**
     * Each instance owns its own pool of at most two threads. The queue is unbounded, so extra
     * requests wait instead of being rejected, and core-thread timeout lets both threads exit
     * after 60 idle seconds.
     */
    private final ExecutorService executor = newWorkerPool();

    private static ExecutorService newWorkerPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public CompatibilityTool(@NonNull final Context context) {
        this.appContext = context;
    }

    private boolean hasCameraPermissionsGranted() {
        return ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void checkCameraCompatibility(@NonNull final CheckResultCallback callback) {
        // The permission check runs synchronously on the caller's thread and throws
        // NoPermissionException there; in that case no task is queued.
        if (!hasCameraPermissionsGranted()) {
            throw new KSCameraSDKException.NoPermissionException();
        }

        executor.execute(new Runnable() {
            @Override
            @WorkerThread
            public void run() {
                Log.d(TAG, "checkCameraCompatibility");
                CameraCompatibilityResult.Builder builder = CameraCompatibilityResult.newBuilder();
                // On Lollipop and later both checkers run, so the list can hold two entries per
                // physical camera, one tagged kAndroidCamera1 and one tagged kAndroidCamera2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    builder.addAllCameras((new Camera1ApiChecker()).checkCompatibility());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.addAllCameras((new Camera2ApiChecker()).checkCompatibility(appContext));
                }

                genCompatibilityResult(builder);

                callback.onResult(builder.build());
            }
        });
    }

    @WorkerThread
    final void genCompatibilityResult(final CameraCompatibilityResult.Builder builder) {
        //默认采用camera1api
        CameraApiVersion preferedCameraApiVersion = CameraApiVersion.kAndroidCamera1;
        // Camera1 is set first so the result always carries a preferred version, even when no
        // entry qualifies in the scan below.
        builder.setPreferedCameraApiVersion(preferedCameraApiVersion);

        //遍历支持列表中有camera2SupportLevel为FULL以上的设备
        //更改采用camera2api设置
        for (CameraApiCheckResult checkResult : builder.getCamerasList()) {
            // The first entry that is a camera2 device at FULL, or any entry at THREE, switches
            // the preference to camera2 and ends the scan. Since camera1 entries are always
            // LEGACY, only camera2 entries can match. For example, one camera2 entry at LIMITED
            // and another at FULL selects camera2.
            if ((checkResult.getApiVersion() == CameraApiVersion.kAndroidCamera2 && checkResult.getHardwareSupportLevel() == HardwareSupportLevel.FULL) ||
                    checkResult.getHardwareSupportLevel() == HardwareSupportLevel.THREE) {
                preferedCameraApiVersion = CameraApiVersion.kAndroidCamera2;
                builder.setPreferedCameraApiVersion(preferedCameraApiVersion);
                break;
            }
        }

        for (CameraApiCheckResult checkResult : builder.getCamerasList()) {
            checkResult.getApiVersion();
            builder.getPreferedCameraApiVersion();
        }
        //硬件编码
        builder.setUseHardwareEncoder(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public interface CheckResultCallback {
        /**
         * 结果回调
         * 该方法为同步回调，返回结果执行非UI线程，请注意把握好返回结果的时机。
         */
        @WorkerThread
        void onResult(@NonNull CameraCompatibilityResult result);
    }

}
