/*
 * Runs face detection on camera Images, Bitmaps or image files by handing their bytes to the
 * native processor named in the constructor and turning the reply buffer into a DetectionResult.
 * Every detect method first calls checkState, then passes data through native_sendData. On a
 * non-null reply it reads nine native-order ints from position 0 and only then gives the buffer to
 * NativeUtil.releaseBuffer. A null reply becomes a null result. initializeOnce guards
 * native_initialize with the inherited initialized flag, so repeated calls only log.
 */
package com.samsung.android.sdk.camera.impl.internal;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class FaceDetector extends NativeProcessor {
    private static final String TAG = "SEC_SDK/" + FaceDetector.class.getSimpleName();

    /**
     * Holds a box (left, top, right, bottom), two eye points and a score, all copied as ints from
     * the native reply in exactly this field order.
     */
    public static class DetectionResult {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int leftEyeX;
        public final int leftEyeY;
        public final int rightEyeX;
        public final int rightEyeY;
        public final int score;
        DetectionResult(int left, int top, int right, int bottom, int leftEyeX, int leftEyeY, int rightEyeX,
                        int rightEyeY, int score) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.leftEyeX = leftEyeX;
            this.leftEyeY = leftEyeY;
            this.rightEyeX = rightEyeX;
            this.rightEyeY = rightEyeY;
            this.score = score;
        }
    }

    public FaceDetector() {
        // The processor is identified by this string and starts with an empty ParameterMap.
        super("com.samsung.android.sdk.camera.processor.facedetector", new ParameterMap());
    }

    public DetectionResult detectFacesFromImage(Image image) {
        checkState();
        // Only the first plane's buffer is sent, together with the Image's width and height.
        ByteBuffer buffer = native_sendData(0, image.getPlanes()[0].getBuffer(), image.getWidth(), image.getHeight(), ImageFormat.NV21);
        if (buffer != null) {
            // The reply is read in native byte order from its start, whatever position it came
            // back with.
            buffer.order(ByteOrder.nativeOrder());
            buffer.position(0);
            // Java evaluates arguments left to right, so the nine getInt calls fill left, top,
            // right, bottom, leftEyeX, leftEyeY, rightEyeX, rightEyeY and score in turn, using the
            // first 36 bytes of the reply.
            DetectionResult result = new DetectionResult(buffer.getInt(), buffer.getInt(), buffer.getInt(),
                buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt());
            // The ints are already copied into the result, so releasing the reply buffer here does
            // not change what is returned.
            NativeUtil.releaseBuffer(buffer);
            return result;
        }
        return null;
    }

    public DetectionResult detectFacesFromBitmap(Bitmap bitmap) {
        checkState();
        // The pixels are copied into a direct buffer sized by getByteCount, which is the form
        // handed to native_sendData.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        ByteBuffer resultBuffer = native_sendData(0, buffer, bitmap.getWidth(), bitmap.getHeight(), 1);
        if (resultBuffer != null) {
            resultBuffer.order(ByteOrder.nativeOrder());
            resultBuffer.position(0);
            DetectionResult result = new DetectionResult(resultBuffer.getInt(), resultBuffer.getInt(),
                resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt(),
                resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt());
            NativeUtil.releaseBuffer(resultBuffer);
            return result;
        }
        return null;
    }

    public DetectionResult detectFacesFromFile(String imagePath) throws IOException {
        checkState();
        try (FileInputStream fileInput = new FileInputStream(imagePath);
            FileChannel channel = fileInput.getChannel()) {
            // The whole file goes into one direct buffer and is sent with zero width and height
            // and the JPEG format code.
            ByteBuffer buffer = ByteBuffer.allocateDirect((int) channel.size());
            if (buffer != null && channel.read(buffer) > 0) {
                // The read advanced the position, so rewind puts it back at 0 before the buffer is
                // passed on.
                buffer.rewind();
                ByteBuffer resultBuffer = native_sendData(0, buffer, 0, 0, ImageFormat.JPEG);
                if (resultBuffer != null) {
                    resultBuffer.order(ByteOrder.nativeOrder());
                    resultBuffer.position(0);
                    DetectionResult result = new DetectionResult(resultBuffer.getInt(), resultBuffer.getInt(),
                        resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt(),
                        resultBuffer.getInt(), resultBuffer.getInt(), resultBuffer.getInt());
                    NativeUtil.releaseBuffer(resultBuffer);
                    return result;
                }
            }
            // Reached when the read returned no bytes or the native reply was null;
            // try-with-resources closes the stream and channel on every path.
            return null;
        }
    }

    public DetectionResult detectFacesFromYuvImage(Image image) {
        checkState();
        ByteBuffer buffer = native_sendData(0, image.getPlanes()[0].getBuffer(), image.getWidth(), image.getHeight(), ImageFormat.JPEG);
        if (buffer != null) {
            buffer.order(ByteOrder.nativeOrder());
            buffer.position(0);
            DetectionResult result = new DetectionResult(buffer.getInt(), buffer.getInt(), buffer.getInt(),
                buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt());
            NativeUtil.releaseBuffer(buffer);
            return result;
        }
        return null;
    }

    public void initializeOnce() {
        checkState();
        if (initialized) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "initialize - reentering");
            return;
        }
        native_initialize();
        // The flag is set only after native_initialize returns, so if that call throws, a later
        // call tries again.
        initialized = true;
    }
}
