/*
 * Turns a captured JPEG still into a CPU VideoFrame and hands it to the listener supplied at
 * construction. The JPEG is decoded to a bitmap, and its pixels are copied into a FrameBuffer. The
 * frame gets the rotation read from the JPEG data and is mirrored when the front camera is used.
 * It is then scaled and cropped with the session's preview scale ratio and picture crop size. When
 * the rotation is a quarter turn, the crop size's sides are swapped first, and the swapped size is
 * written back into the session.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.Utils;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

class JpegPictureCallback implements Camera.PictureCallback {
    final Camera1Session session;
    final boolean useFrontCamera;
    final CameraSession.CameraDataListener dataListener;
    JpegPictureCallback(Camera1Session session, boolean useFrontCamera, CameraSession.CameraDataListener dataListener){
        this.session = session;
        this.useFrontCamera = useFrontCamera;
        this.dataListener = dataListener;
    }
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
        // The buffer is sized at four bytes per pixel, as for ARGB_8888, the decoder's default
        // config. A 4000x3000 photo needs 48,000,000 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth()*bitmap.getHeight()*4);
        bitmap.copyPixelsToBuffer(byteBuffer);
        FrameBuffer frameBuffer = new FrameBuffer(byteBuffer);
        // The rotation comes from the JPEG data itself, not from the preview's frame orientation.
        int rotationDegree = CameraUtils.getJpegRotation(session.context,data);
        VideoFrame frame = VideoFrame.fromCpuFrame(frameBuffer, bitmap.getWidth(), bitmap.getHeight(),
                3, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
                .withTransform(Transform.newBuilder()
                        .setRotation(rotationDegree)
                        .setMirror(useFrontCamera)
                        .build());
        // if cross 90 or 270, need rotate crop size
        if (rotationDegree / 90 % 2 == 1) {
            // 90/90%2 and 270/90%2 both give 1, while 0 and 180 give 0, so only quarter turns swap
            // the sides. For example, a 1080x1920 crop becomes 1920x1080. Because the session
            // field is overwritten, each quarter-turn capture flips it again.
            session.pictureCropSize = new Size(session.pictureCropSize.getHeight(), session.pictureCropSize.getWidth());
        }
        Utils.updateFrameTransform(frame, session.previewScaleRatio, session.pictureCropSize, 0);
        // The frame is marked as captured so the listener can tell a still capture apart from a
        // preview frame.
        frame.attributes.setFromFrontCamera(useFrontCamera).
                setFov(session.getHorizontalViewAngle()).
                setIsCaptured(true);
        dataListener.onVideoFrameCaptured(session, frame);
    }
}
