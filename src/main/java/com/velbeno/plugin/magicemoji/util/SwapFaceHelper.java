/*
 * Runs face detection once on a still bitmap, then serves that bitmap as GL textures. detect()
 * stores the bitmap, creates the detector if needed, copies the pixels into a byte array and
 * passes them to the detector with a wrapped callback. getBitmap(), getTexture() and
 * getTextureAndNotHold() all read the stored bitmap, so the texture methods return null until
 * detect() has run. Only the texture from getTexture() is held, and release() frees it along with
 * the detector.
 */
package com.velbeno.plugin.magicemoji.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.facedetect.FaceppFaceDetect;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.core.TextureInfo;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

public class SwapFaceHelper {

    private Context mContext;
    FaceDetect mFaceDetector;

    private TextureInfo mSharedTexture;
    private Bitmap mSrcBitmap;

    public SwapFaceHelper(Context context) {
        mContext = context;
    }

    public void detect(Bitmap bitmap, final FaceDetectCallback callback) {
        mSrcBitmap = bitmap;

        if (mFaceDetector == null) {
            // The detector is created on the first detect() and reused by later calls until
            // release() destroys it.
            mFaceDetector = new FaceppFaceDetect(mContext);
        }


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        final ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
        // Four bytes per pixel, so a 640x480 bitmap needs 1,228,800 bytes. The copy leaves the
        // position at the end, so it is reset to 0 before the array is handed over.
        bitmap.copyPixelsToBuffer(buffer);
        ((Buffer) buffer).position(0);

        mFaceDetector.setCallback(new FaceDetectCallback() {
            @Override
            public void onFacePoints(byte[] data, FaceData[] faces) {
                callback.onFacePoints(data, faces);
                // The detector is paused after each result, so resume() must run again before
                // every detect.
                mFaceDetector.pause();
            }
        });
        mFaceDetector.setInputDataFormat(width, height, 3);

        ((FaceppFaceDetect)mFaceDetector).setUseAsyncMode(false);
        mFaceDetector.resume();
        mFaceDetector.detect(buffer.array(), width, height);
        // Async mode is switched off before detect and the callback is cleared once detect
        // returns, so the caller's callback is attached only during this call.
        mFaceDetector.setCallback(null);
    }

    public Bitmap getBitmap() {
        return mSrcBitmap;
    }

    /**
     * Each call builds a new texture from mSrcBitmap. release() is called on the previously held one
     * first, and only the newest is kept for release().
     */
    public TextureInfo getTexture() {
        if (mSrcBitmap == null) {
            return null;
        }

        if (mSharedTexture != null)
        {
            mSharedTexture.release();
        }

        int width = mSrcBitmap.getWidth();
        int height = mSrcBitmap.getHeight();
        int textureId = OpenGlUtils.loadTexture(mSrcBitmap, OpenGlUtils.NO_TEXTURE, false);
        mSharedTexture = new TextureInfo(textureId, width, height);
        return mSharedTexture;
    }

    /**
     * The texture is not stored, so release() never frees it and the caller owns it.
     */
    public TextureInfo getTextureAndNotHold() {
        if (mSrcBitmap == null) {
            return null;
        }

        int width = mSrcBitmap.getWidth();
        int height = mSrcBitmap.getHeight();
        int textureId = OpenGlUtils.loadTexture(mSrcBitmap, OpenGlUtils.NO_TEXTURE, false);
        return new TextureInfo(textureId, width, height, false);
    }

    public void release() {
        if (mSharedTexture != null)
        {
            mSharedTexture.release();
        }

        if (mFaceDetector != null) {
            mFaceDetector.destroy();
        }
    }
}
