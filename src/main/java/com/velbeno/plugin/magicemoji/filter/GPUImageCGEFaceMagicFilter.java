/*
 * Renders face-tracked effects through a native CGE face-magic wrapper inside a GPUImage filter
 * chain, and can capture the first face's pixels for a downgrade path. The wrapper is built in
 * onInit from the asset and face-data directories and the initial size, and it loads its images
 * back through loadResource. Face data, camera facing and capture requests arrive through
 * runOnDraw, so they take effect on the GL thread at the start of the next onDraw. Each onDraw
 * first serves a pending capture, then either gives the frame to the wrapper, advancing its
 * animation by elapsed time, or falls back to the plain pass-through draw.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.CaptureFilter;
import com.velbeno.gifshow.magicemoji.DowngradeFilter;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.ResourceCheckable;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.FELogger;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.common.TextureDrawer;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import org.wysaid.nativePort.CGEFaceMagicWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * gpuimage cge facemagic filter
 */
public class GPUImageCGEFaceMagicFilter extends GPUImageFilter
        implements CaptureFilter, DowngradeFilter, InterruptableFilter,
        ResetableFilter, ResourceCheckable, FaceFilter,
        CGEFaceMagicWrapper.LoadTextureCallback {

    private static final String LOG_TAG = "CGEFaceMagicFilter";
    /**
     * Capacity of mFaceDataBuffer in faces; setFaces drops any faces beyond this count.
     */
    private static final int MAX_FACE_COUNT = 4;
    CGEFaceMagicWrapper mCGEWrapper;
    FaceData[] mFaceData;
    /**
     * 0 checks only that faces exist, 1 also needs every point of the first face inside the
     * output, and 2 also needs its yaw and pitch under 80.
     */
    int mStrictMode = 1;
    boolean mHasFaceData = false;
    boolean mIsFrontCamera = true;
    /**
     * Volatile because pause and resume write it directly from the caller's thread while onDraw
     * reads it on the GL thread.
     */
    private volatile boolean mRunning = true;
    /**
     * Holds up to MAX_FACE_COUNT slots of 202 floats each, filled by setFaces as normalized x, y
     * pairs.
     */
    FloatBuffer mFaceDataBuffer;
    private String mAssetDir;
    private String mFaceDir;
    private int mInitWidth;
    private int mInitHeight;
    private long mLastUpdateTime;
    /**
     * Bit mask of the pending capture; only bit 1 triggers a face capture, and it is reset to 0
     * once a capture result is sent.
     */
    int mMixCaptureType = 0;
    OnCaptureCallback mCaptureCallback = null;

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String assetDir,
                                      String faceDataDir, MagicEmojiConfig config, SourceLoader loader) {
            // The joined path is passed as the filter's asset directory; mFaceDir stays unset
            // unless setFaceDir is called before onInit.
            String faceDir = assetDir + "/" + faceDataDir;
            GPUImageCGEFaceMagicFilter imageCGEFace = new GPUImageCGEFaceMagicFilter(faceDir, width, height);
            imageCGEFace.mStrictMode = config.mCGEWrapperStrictMode;
            return imageCGEFace;
        }
    };

    public GPUImageCGEFaceMagicFilter(String assetDir, int width, int height) {
        mAssetDir = assetDir;
        mInitWidth = width;
        mInitHeight = height;
        // 202 floats times 4 bytes per float times 4 faces gives 3232 bytes, in native order so
        // the native side can read it directly.
        ByteBuffer buffer = ByteBuffer
                .allocateDirect(202 * 4 * MAX_FACE_COUNT)
                .order(ByteOrder.nativeOrder());
        mFaceDataBuffer = buffer.asFloatBuffer();
    }

    public void setFaceDir(String faceDir) {
        mFaceDir = faceDir;
    }

    @Override
    public void onInit() {
        super.onInit();
        CGEFaceMagicWrapper.FaceMagicConfig config = new CGEFaceMagicWrapper.FaceMagicConfig();
        config.assetDir = mAssetDir;
        config.userDataDir = mFaceDir;
        config.width = mInitWidth;
        config.height = mInitHeight;
        config.loadTextureCallback = this;
        mCGEWrapper = CGEFaceMagicWrapper.createByConfig(config);
        if (mCGEWrapper == null) {
            FELogger.e(LOG_TAG, "create cge wrapper failed");
        }
        // reset the array buffer binding after creating the wrapper
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Seeds the timer so the first update gets the time since init rather than since the
        // epoch.
        mLastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (mCGEWrapper != null) {
            mCGEWrapper.resize(width, height);
        }
    }

    @Override
    public boolean checkResource() {
        // Uses the same directories and size as onInit but no texture callback, so resources can
        // be checked without a GL context.
        final CGEFaceMagicWrapper.FaceMagicConfig config = new CGEFaceMagicWrapper.FaceMagicConfig();
        config.assetDir = mAssetDir;
        config.userDataDir = mFaceDir;
        config.width = mInitWidth;
        config.height = mInitHeight;
        return CGEFaceMagicWrapper.checkResource(config);
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Runs queued setter tasks first so this frame sees the newest faces, facing and capture
        // request.
        runPendingOnDrawTasks();
        if (mCaptureCallback != null && (mMixCaptureType & 1) != 0) {
            captureFace(textureId);
        }
        boolean isFaceValid = mHasFaceData;
        if (mStrictMode != 0) {
            isFaceValid = isFaceValid && checkFace();
        }
        // The pass-through draw is used when the wrapper failed to build, or when no face passes
        // the checks and the wrapper does not render without a face.
        if (mCGEWrapper == null || ! (isFaceValid || mCGEWrapper.shouldRenderWithoutFace())) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            long nowTime = System.currentTimeMillis();
            long deltaTime = nowTime - mLastUpdateTime;
            // The timestamp moves forward even while paused, so the first update after resume does
            // not receive the whole paused span.
            mLastUpdateTime = nowTime;
            if (mRunning) {
                mCGEWrapper.update(deltaTime);
            }
            int[] current = new int[1];
            // Hands the wrapper whichever framebuffer the chain has bound, so its output lands
            // where this filter's draw would have gone.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, current, 0);
            mCGEWrapper.render(textureId, current[0]);
        }
    }

    private void captureFace(int inputTexture) {
        if (checkFace()) {
            //draw input texture
            Rect r = FacePointsFilterUtils.getFaceBoundingBox(mFaceData[0], true);
            int height = r.height();
            // Flips the box vertically: with output height 1280, top 100 and height 200, the new
            // top is 1280 - 100 - 200 = 980 and the bottom 1180.
            r.top = getOutputHeight() - r.top - height;
            r.bottom = r.top + height;
            // Clamps the box to the output so the read stays inside the framebuffer.
            r.left = Math.max(0, r.left);
            r.right = Math.min(getOutputWidth(), r.right);
            r.top = Math.max(0, r.top);
            r.bottom = Math.min(getOutputHeight(), r.bottom);
            // Draws the raw input texture into the current framebuffer so the pixels read below
            // are the camera frame without effects.
            TextureDrawer copyFilter = TextureDrawer.create();
            copyFilter.drawTexture(inputTexture);
            copyFilter.release();
            //read face pixels
            int faceWidth = r.width();
            int faceHeight = r.height();
            // Four bytes per pixel to match the RGBA unsigned-byte read.
            int size = faceWidth * faceHeight * 4;
            ByteBuffer buf = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(r.left, r.top, faceWidth, faceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf.position(0));
            //build bitmap and DowngradeUserFace objects
            Bitmap face = Bitmap.createBitmap(faceWidth, faceHeight, Bitmap.Config.ARGB_8888);
            face.copyPixelsFromBuffer(buf);
            DowngradeUserFace downgradeUserFace = new DowngradeUserFace(1, face);
            // The points are passed through the mirror helper with the camera facing and output
            // height, so they match the captured image.
            PointF[] points = FacePointsFilterUtils.mirrorFacePointIfNeed(mFaceData[0].mPoints, mIsFrontCamera, getOutputHeight());
            downgradeUserFace.facePoints = points;
            downgradeUserFace.faceRect = r;
            downgradeUserFace.originWidth = getOutputWidth();
            downgradeUserFace.originHeight = getOutputHeight();
            CaptureSet res = new CaptureSet(downgradeUserFace);
            mCaptureCallback.onCapture(mMixCaptureType, res);
            // A capture request is served once; clearing the callback stops later frames from
            // capturing again.
            mCaptureCallback = null;
            mMixCaptureType = 0;
            //clear
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
        } else {
            //send empty result to tell failure
            mCaptureCallback.onCapture(mMixCaptureType, new CaptureSet());
            mCaptureCallback = null;
            mMixCaptureType = 0;
        }
    }

    private boolean checkFace() {
        // Only the first face is checked; in mode 2 it must also be turned less than 80 in both
        // yaw and pitch.
        if (mFaceData != null   //has face
                && mFaceData.length > 0
                && (mStrictMode != 2
                || (Math.abs(mFaceData[0].mYaw) < 80f     //check yaw
                && Math.abs(mFaceData[0].mPitch) < 80))) {    //check pitch
            //check facePoint
            for (PointF point : mFaceData[0].mPoints) {
                // Any point outside the output rejects the face, for example x = -1 or y greater
                // than the output height.
                if (point.x < 0 || point.x > mOutputWidth
                        || point.y < 0 || point.y > mOutputHeight) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public CGENativeLibrary.TextureResult loadResource(String path) {
        // Called by the wrapper for each image it needs; null is returned when the file cannot be
        // opened or decoded or the texture upload gives id 0.
        CGENativeLibrary.TextureResult nullResult = null;
        Bitmap bmp = loadBMP(path);
        if (bmp == null) {
            return nullResult;
        }
        return convertBMP(bmp);
    }

    private Bitmap loadBMP(String path) {
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(path);
        } catch (Exception e) {
            Log.e("libCGE_java", "Can not open file " + path + " " + Log.getStackTraceString(e));
            return null;
        }
        try {
            // BitmapFactory returns null for data it cannot decode, which loadResource passes on
            // as null.
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                Log.e("libCGE_java", "Can not close file " + path);
            }
        }
    }

    private CGENativeLibrary.TextureResult convertBMP(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        CGENativeLibrary.TextureResult res = new CGENativeLibrary.TextureResult();
        res.texID = OpenGlUtils.loadTexture(bmp, OpenGlUtils.NO_TEXTURE, false);
        // Texture id 0 means the upload failed, so no size is reported.
        if (res.texID == 0) {
            return null;
        }
        res.width = bmp.getWidth();
        res.height = bmp.getHeight();
        return res;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCGEWrapper != null) {
            mCGEWrapper.release();
            mCGEWrapper = null;
        }
        // A request still pending at teardown gets an empty result so the caller is not left
        // waiting.
        if (mCaptureCallback != null) {
            mCaptureCallback.onCapture(mMixCaptureType, new CaptureSet());
            mCaptureCallback = null;
        }
    }

    @Override
    public void setCameraFacing(final boolean isFrontCamera) {
        // Deferred to the GL thread so facing changes only between frames, in step with setFaces.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mIsFrontCamera = isFrontCamera;
            }
        });
    }

    @Override
    public void setCameraRotation(int rotation) {
        // do nothing
    }


    @Override
    public void setTextureSize(int width, int height) {
        // do nothing
    }

    @Override
    public void setRecordingState(boolean recording) {
        // do nothing
    }

    @Override
    public void setFaces(final FaceData[] data) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Face data is kept even when the wrapper is missing, so onDraw checks and capture
                // still work.
                mHasFaceData = (data != null && data.length > 0);
                mFaceData = data;
                if (mCGEWrapper == null) {
                    return;
                }
                mFaceDataBuffer.position(0);
                // Caps the count at MAX_FACE_COUNT; null data gives 0, which sends the wrapper an
                // empty face set.
                int count = data != null ? Math.min(data.length, MAX_FACE_COUNT) : 0;
                if (data != null) {
                    for (int i = 0; i < count; i++) {
                        // Each face starts at its own 202-float slot, whatever the previous face
                        // wrote.
                        mFaceDataBuffer.position(202 * i);
                        PointF[] points = data[i].mPoints;
                        for (int j = 0; j < points.length; j++) {
                            // in cge, facePoint is CORDINATE_ORIGIN_BOTTOM_LEFT,but here facePoint is CORDINATE_ORIGIN_TOP_LEFT,so need to Mirror Y
                            PointF point;
                            if (mIsFrontCamera) {
                                point = points[j];
                            } else {
                                // For the rear camera the points are read in the order given by
                                // AnimationFilter.frameOrder instead of their own order.
                                point = points[AnimationFilter.frameOrder[j]];
                            }
                            // Normalizes to 0..1 with y flipped: in a 720x1280 output, point (360,
                            // 320) becomes (0.5, 0.75).
                            mFaceDataBuffer.put(point.x / getOutputWidth());
                            mFaceDataBuffer.put(1 - point.y / getOutputHeight());
                        }
                    }
                }
                // The wrapper receives the whole buffer plus the count of filled slots.
                mCGEWrapper.setFace(mFaceDataBuffer, count);
            }
        });
    }

    @Override
    public void pause() {
        // Stops animation updates in onDraw; rendering itself continues.
        mRunning = false;
    }

    @Override
    public void resume() {
        mRunning = true;
    }

    @Override
    public void pauseManually() {
    }

    @Override
    public void resumeManually() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setDowngradeEnable(boolean enable) {
        // Enabling selects the strictest face checks, disabling turns them off; mode 1 can only
        // come from the config.
        mStrictMode = enable ? 2 : 0;
    }

    @Override
    public void capture(final int type, OnCaptureCallback callback) {
        // Queued so the callback and type change on the GL thread, where onDraw reads them.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mMixCaptureType = type;
                mCaptureCallback = callback;
            }
        });
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public boolean supportCaptureType(int type) {
        // Matches the bit onDraw tests, so only bit 1 is accepted.
        return (type & 1) != 0;
    }
}
