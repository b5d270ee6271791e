/*
 * Runs face detection on one bitmap and can upload that same bitmap as a texture afterwards.
 * detectFaces keeps the bitmap, creates the detector on first use, copies the pixels into a byte
 * buffer, installs a listener that forwards results and then pauses the detector, and runs detect.
 * getTexture uploads the kept bitmap again on every call and releases the texture it made before.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FaceDetectSession {
    private FaceProcessor detector;
    private Context context;
    private Bitmap bitmap;

    private TextureInfo texture;


    public FaceDetectSession(Context context) {
        this.context = context;
    }

    public void detectFaces(Bitmap bitmap, final FaceDetectCallback callback){
        this.bitmap = bitmap;
        if (detector == null) {
            // The stored Context is cast to Activity here, so a session built from a non-Activity
            // context fails on its first detection.
            detector = new FaceppDetector((Activity) context);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Sized at four bytes per pixel, so a 100x50 bitmap gets 20000 bytes; buf.array() later
        // hands this same backing array to the detector.
        ByteBuffer buf = ByteBuffer.allocate(width*height*4);
        bitmap.copyPixelsToBuffer(buf);
        ((Buffer) buf).position(0);
        detector.setDetectListener(new FaceDetectCallback() {
            @Override
            public void onFaceDetected(byte[] frame, FaceDetectResult[] results) {
                callback.onFaceDetected(frame, results);
                detector.pause();
            }
        });
        detector.setInputFormat(width, height, 3);
        ((FaceppDetector)detector).setAsyncInit(false);
        detector.resume();
        detector.detect(buf.array(), width, height);
        detector.setDetectListener(null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public TextureInfo getTexture() {
        if(bitmap != null){
            if(texture != null){
                // Only one texture is held at a time; releaseTexture frees it without clearing the
                // field.
                texture.release();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int id = TextureUtil2.loadTexture(bitmap);
            texture = new TextureInfo(id, width, height);
            return texture;
        }
        return null;
    }

    public void releaseTexture(){
        if(texture != null){
            texture.release();
        }
    }
}
