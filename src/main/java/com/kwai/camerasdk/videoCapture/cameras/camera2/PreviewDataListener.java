/*
 * Turns each YUV_420_888 image from the preview reader into a VideoFrame for the session's data
 * listener. It reports the first frame once, learns the Y row stride from the first image, copies
 * the planes into a pooled buffer in a layout chosen from the chroma pixel strides, and closes the
 * image. The frame then gets rotation, mirroring, metadata, field of view, crop and color space
 * before it is passed on.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;
import android.util.Log;

import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.Utils;

import java.util.concurrent.TimeUnit;

class PreviewDataListener implements ImageReader.OnImageAvailableListener {

    final Camera2Session camera2Session;

    PreviewDataListener(Camera2Session camera2Session) {
        this.camera2Session = camera2Session;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // The open time is cleared here, so the first-frame callback fires once per openCamera.
        if (camera2Session.prepareOpenCameraTime != 0) {
            camera2Session.createSessionCallback.onReceivedFirstFrame(camera2Session.prepareOpenCameraTime, SystemClock.uptimeMillis());
            camera2Session.prepareOpenCameraTime = 0;
        }
        // Without a data listener no image is acquired or copied.
        if (camera2Session.dataListener != null) {
            Image image = reader.acquireNextImage();
            // acquireNextImage returns null when no image is queued.
            if (image == null) return;
            Image.Plane yPlane = image.getPlanes()[0];
            Image.Plane uPlane = image.getPlanes()[1];
            Image.Plane vPlane = image.getPlanes()[2];
            int yRemaining = yPlane.getBuffer().remaining();
            int uRemaining = uPlane.getBuffer().remaining();
            int vRemaining = vPlane.getBuffer().remaining();
            if (camera2Session.rowStride == 0) {
                camera2Session.rowStride = yPlane.getRowStride();
            }
            if (camera2Session.frameBufferPool == null) {
                camera2Session.createFrameBufferPool(camera2Session.rowStride,
                        camera2Session.previewSize.getHeight());
            }
            FrameBuffer frameBuffer = camera2Session.frameBufferPool.newObject();
            // Recreate the pool when its buffers do not match rowStride * height.
            if (frameBuffer.byteBuffer.remaining()
                    != camera2Session.rowStride
                    * camera2Session.previewSize.getHeight()
                    * (ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888))
                    / 8) {
                Log.w(Camera2Session.TAG, "frame buffer size is not equal to rowStride * height!!! Try to re" +
                        "" +
                        "create frameBufferPool");
                camera2Session.createFrameBufferPool(camera2Session.rowStride,
                        camera2Session.previewSize.getHeight());
                frameBuffer = camera2Session.frameBufferPool.newObject();
            }
            int textureMode;
            // A V plane with pixel stride 2 means chroma is interleaved starting at V, so the Y
            // data is followed by the V buffer (textureMode 2); a U plane with stride 2 starts at
            // U (mode 1); otherwise the three planes are copied one after another (mode 0).
            if (vPlane.getPixelStride() == 2) {
                // Semi-planar: Y followed by interleaved chroma starting at the V plane
                frameBuffer.byteBuffer.put(yPlane.getBuffer());
                // Pads with rowStride minus width zero bytes, the gap the code assumes after the
                // last Y row, so chroma begins at rowStride*height; a width of 1080 with a stride
                // of 1088 adds 8 bytes.
                if (camera2Session.rowStride > camera2Session.previewSize.getWidth()) {
                    frameBuffer.byteBuffer.put(new byte[camera2Session.rowStride - camera2Session.previewSize.getWidth()]);
                }
                frameBuffer.byteBuffer.put(vPlane.getBuffer());
                textureMode = 2;
            } else if (uPlane.getPixelStride() == 2) {
                // Semi-planar: Y followed by interleaved chroma starting at the U plane
                frameBuffer.byteBuffer.put(yPlane.getBuffer());
                if (camera2Session.rowStride > camera2Session.previewSize.getWidth()) {
                    frameBuffer.byteBuffer.put(new byte[camera2Session.rowStride - camera2Session.previewSize.getWidth()]);
                }
                frameBuffer.byteBuffer.put(uPlane.getBuffer());
                textureMode = 1;
            } else {
                // Planar: Y, U, V
                frameBuffer.byteBuffer.put(yPlane.getBuffer());
                if (camera2Session.rowStride > camera2Session.previewSize.getWidth()) {
                    frameBuffer.byteBuffer.put(new byte[camera2Session.rowStride - camera2Session.previewSize.getWidth()]);
                }
                frameBuffer.byteBuffer.put(uPlane.getBuffer());
                if (camera2Session.rowStride > camera2Session.previewSize.getWidth()) {
                    frameBuffer.byteBuffer.put(new byte[camera2Session.rowStride - camera2Session.previewSize.getWidth()]);
                }
                frameBuffer.byteBuffer.put(vPlane.getBuffer());
                textureMode = 0;
            }
            // Closed right after copying; the reader holds at most two images, so an image left
            // open would hold up later frames.
            image.close();

            // The frame is rowStride wide, not the preview width; updateFrameTransform below is
            // given the padding width rowStride minus width.
            final VideoFrame videoFrame =
                    VideoFrame.fromCpuFrame(frameBuffer, camera2Session.rowStride,
                            camera2Session.previewSize.getHeight(), textureMode,
                            TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
                            .withTransform(
                                    Transform.newBuilder()
                                            .setRotation(camera2Session.getFrameOrientation())
                                            .setMirror(camera2Session.cameraSessionConfig.useFrontCamera)
                                            .build());
            // Metadata comes from the last completed capture result, which need not be the result
            // for this image.
            videoFrame.attributes.setMatadata(camera2Session.metadataBuilder.build());
            videoFrame.attributes.setFov(camera2Session.getHorizontalViewAngle());
            Utils.updateFrameTransform(videoFrame, camera2Session.previewScaleRatio,
                    camera2Session.previewCropSize, camera2Session.rowStride -
                            camera2Session.previewSize.getWidth());
            videoFrame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
            videoFrame.attributes.setFromFrontCamera(camera2Session.cameraSessionConfig.useFrontCamera);

            camera2Session.dataListener.onVideoFrameCaptured(camera2Session, videoFrame);
        }
    }
}
