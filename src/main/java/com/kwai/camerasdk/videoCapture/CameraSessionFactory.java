/*
 * Builds a camera session for the requested camera API. An Auto request is first resolved through
 * CameraUtils; Camera2 then yields a Camera2 video-mode session and every other version a Camera1
 * video-mode session. The requested mode does not change the result, since both mode cases
 * construct the same class. For Camera2 on the back camera, a vendor helper may supply a
 * dual-camera session instead. The old session, callbacks, resolution request and config are
 * passed unchanged to the chosen constructor.
 */
package com.kwai.camerasdk.videoCapture;

import android.content.Context;

import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.camera1.Camera1Session;
import com.kwai.camerasdk.videoCapture.cameras.camera1.Camera1VideoMode;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2Session;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2VideoMode;
import com.kwai.camerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;

public final class CameraSessionFactory {

    /**
     * Private constructor; the class offers only static methods.
     */
    private CameraSessionFactory() {}
    @CameraThread
    public static CameraSession createCameraSession(CameraApiVersion cameraApiVersion,
                                                    CameraSession.Modes modes,
                                                    CameraSession oldSession,
                                                    Context context,
                                                    CameraSession.CreateSessionCallback createSessionCallback,
                                                    CameraSession.CameraDataListener cameraDataListener,
                                                    boolean preferFrontCamera,
                                                    CameraResolutionRequest resolutionRequest,
                                                    CameraSessionConfig config) {
        // Resolving Auto first means the switch below only sees a concrete version.
        if (cameraApiVersion == CameraApiVersion.kAndroidCameraAuto) {
            cameraApiVersion = CameraUtils.getCameraApiVersionByAuto(context);
        }
        // kAndroidCamera2 takes the Camera2 path; every other value goes to the Camera1 default
        // branch.
        switch (cameraApiVersion) {
            case kAndroidCamera2: {
                switch (modes) {
                    case PICPREVIEW: {
                        // oldSession must be null or a Camera2Session here, otherwise this cast
                        // throws ClassCastException; the same holds for Camera1Session in the
                        // Camera1 branch.
                        return createCamera2VideoMode((Camera2Session)oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
                    }
                    case VIDEOPREVIEW:
                    default: {
                        return createCamera2VideoMode((Camera2Session)oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
                    }
                }
            }
            case kAndroidCamera1:
            default: {
                switch (modes) {
                    case PICPREVIEW: {
                        // Camera1VideoMode is built directly; this path has no vendor alternative.
                        return new Camera1VideoMode((Camera1Session)oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
                    }
                    case VIDEOPREVIEW:
                    default: {
                        return new Camera1VideoMode((Camera1Session)oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
                    }
                }
            }
        }
    }

    /**
     * config must be non-null, because its useFrontCamera flag is read to choose the session
     * class.
     */
    private static Camera2Session createCamera2VideoMode(Camera2Session oldSession,
                                                         Context context,
                                                         CameraSession.CreateSessionCallback createSessionCallback,
                                                         CameraSession.CameraDataListener cameraDataListener,
                                                         CameraResolutionRequest resolutionRequest,
                                                         CameraSessionConfig config) {
        if (isSupportHuaweiDualCamera(config.useFrontCamera)) {
            return CompatibleHelper.createHuaweiDualCamera2VideoMode(oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
        } else {
            return new Camera2VideoMode(oldSession, context, createSessionCallback, cameraDataListener, resolutionRequest, config);
        }
    }

    /**
     * Returns false for the front camera; for the back camera the answer comes from the
     * CompatibleHelper dual-back check.
     */
    private static boolean isSupportHuaweiDualCamera(boolean useFrontCamera) {
        if (!useFrontCamera) {
            return CompatibleHelper.isHuaweiDualBack();
        } else {
            return false;
        }
    }
}
