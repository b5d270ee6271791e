/*
 * Wraps each Camera1 preview byte array in a CPU VideoFrame, pairs it with the session's OES
 * texture, and passes it to the session's data listener. The first frame after an open also
 * reports the open-to-first-frame timing, once. Frames from a camera other than the session's
 * current one are dropped, and so are frames with null data. After delivery, the array is handed
 * back to the camera as a callback buffer and the texture frame is returned to the helper.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.Utils;

import java.util.concurrent.TimeUnit;

class PreviewFrameCallback implements Camera.PreviewCallback{
    final Camera1Session session;
    PreviewFrameCallback(Camera1Session session){
        this.session = session;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera callbackCamera) {// 每一帧数据回调
        // A nonzero prepare time means this is the first frame since the open began. Resetting the
        // time to 0 below makes the report fire only once.
        if (session.prepareOpenCameraTime != 0) {
            // 回调到上面
            session.createSessionCallback.onReceivedFirstFrame(
                    session.prepareOpenCameraTime,
                    SystemClock.uptimeMillis());
            session.prepareOpenCameraTime = 0;
        }
        session.checkIsOnCameraThread();
        // The camera may have been swapped, and callbacks can still arrive from the old instance.
        if (callbackCamera != session.camera) { // 非当前的callback需要返回
            Log.e(Camera1Session.TAG, "callback from a different camera.");
            return;
        }

        if (data == null) {
            Log.e(Camera1Session.TAG, "onPreviewFrame provide null bytes");
            return;
        }
        FrameBuffer frameBuffer = session.frameBufferPool.newObject().put(data);
        // The size comes from the session's preview size. The timestamp is nanoTime in
        // milliseconds, the same clock the JPEG path uses.
        VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer, session.previewSize.getWidth(),
                session.previewSize.getHeight(), 2, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
                .withTransform(Transform.newBuilder()
                        .setRotation(session.getFrameOrientation())
                        .setMirror(session.cameraSessionConfig.useFrontCamera)
                        .build());
        // Preview frames use the preview crop size, while still captures use the picture crop
        // size.
        Utils.updateFrameTransform(frame, session.previewScaleRatio, session.previewCropSize, 0);
        frame.textureId = session.surfaceTextureHelper.getOesTextureId();
        frame.isOesTexture = true;
        frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
        frame.attributes.setFromFrontCamera(session.cameraSessionConfig.useFrontCamera);
        frame.attributes.setFov(session.getHorizontalViewAngle());
        session.dataListener.onVideoFrameCaptured(session, frame);

        // The array is re-queued so the camera can fill it with a later preview frame.
        session.camera.addCallbackBuffer(data);
        // The OES texture frame is handed back to the helper after the listener has received the
        // frame.
        session.surfaceTextureHelper.returnTextureFrame();
    }
}
