package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.PictureResolutionSelector;
import com.kwai.camerasdk.videoCapture.cameras.Utils;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Still pictures for a Camera2Session: a JPEG ImageReader sized from the preview, a still capture
 * request on takePicture, and the decoded picture handed to the session's data listener as an
 * RGBA frame marked as captured, like the Camera1 picture path.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2PictureController {
    private static final String TAG = "Camera2PictureController";

    private final Camera2Session session;
    private ImageReader pictureReader;
    private Size pictureSize = new Size(0, 0);
    private Size pictureCropSize = new Size(0, 0);

    Camera2PictureController(Camera2Session session) {
        this.session = session;
    }

    /**
     * Picks the picture size that matches the preview and creates the reader for it.
     */
    void initResolution(Size previewSize) {
        Size[] supported = new Size[0];
        if (session.characteristics != null) {
            StreamConfigurationMap map =
                    session.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null) {
                android.util.Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
                supported = new Size[sizes.length];
                for (int i = 0; i < sizes.length; i++) {
                    supported[i] = new Size(sizes[i].getWidth(), sizes[i].getHeight());
                }
            }
        }
        PictureResolutionSelector selector =
                new PictureResolutionSelector(previewSize.getWidth(), previewSize.getHeight());
        pictureSize = supported.length > 0 ? selector.getPictureSize(supported) : previewSize;
        pictureCropSize = selector.getCropSize(pictureSize);
        if (pictureReader != null) {
            pictureReader.close();
        }
        pictureReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(),
                ImageFormat.JPEG, 2);
        pictureReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireNextImage();
                if (image == null) {
                    return;
                }
                try {
                    ByteBuffer jpeg = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[jpeg.remaining()];
                    jpeg.get(data);
                    deliverPicture(data);
                } finally {
                    image.close();
                }
            }
        }, session.cameraThreadHandler);
    }

    Size getPictureSize() {
        return pictureSize;
    }

    Size getPictureCropSize() {
        return pictureCropSize;
    }

    Surface getSurface() {
        return pictureReader != null ? pictureReader.getSurface() : null;
    }

    void takePicture() {
        if (session.cameraDevice == null || session.captureSession == null || pictureReader == null) {
            Log.e(TAG, "takePicture in wrong state");
            return;
        }
        try {
            CaptureRequest.Builder builder =
                    session.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(pictureReader.getSurface());
            builder.set(CaptureRequest.JPEG_ORIENTATION, 0);
            session.captureSession.capture(builder.build(), null, session.cameraThreadHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "takePicture failed", e);
        }
    }

    void stop() {
        if (pictureReader != null) {
            pictureReader.close();
            pictureReader = null;
        }
    }

    private void deliverPicture(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Log.e(TAG, "picture could not be decoded");
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * 4 * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        FrameBuffer frameBuffer = new FrameBuffer(byteBuffer);

        int frameOrientation = session.getFrameOrientation();
        VideoFrame frame = VideoFrame.fromCpuFrame(
                frameBuffer, bitmap.getWidth(), bitmap.getHeight(),
                3, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
                .withTransform(Transform.newBuilder()
                        .setRotation(frameOrientation)
                        .setMirror(session.cameraSessionConfig.useFrontCamera)
                        .build());
        Size cropSize = pictureCropSize;
        // At 90 and 270 degrees the decoded picture lies a quarter turn off, so the crop turns
        // with it.
        if (((frameOrientation / 90) % 2) == 1) {
            cropSize = new Size(cropSize.getHeight(), cropSize.getWidth());
        }
        Utils.updateFrameTransform(frame, session.previewScaleRatio, cropSize, 0);
        frame.attributes.setFromFrontCamera(session.cameraSessionConfig.useFrontCamera)
                .setFov(session.getHorizontalViewAngle())
                .setIsCaptured(true);
        session.dataListener.onVideoFrameCaptured(session, frame);
        bitmap.recycle();
    }
}
