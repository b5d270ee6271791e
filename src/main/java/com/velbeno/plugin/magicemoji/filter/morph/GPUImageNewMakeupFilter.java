/*
 * Applies a native makeup effect, configured by a directory holding config.json, to the camera
 * frame using face key points. CREATOR and create resolve that directory by swapping "vp_" and
 * "dg_" prefixes when a path is missing. onInit builds the native wrapper while an image-loading
 * callback is installed. setFaces queues a conversion of face points into normalized coordinates,
 * and onDraw applies it before drawing. With no faces, or with no wrapper, onDraw falls back to
 * the plain GPUImageFilter pass. Otherwise it saves the framebuffer and viewport, lets the native
 * filter render into that framebuffer, then restores GL state.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

public class GPUImageNewMakeupFilter extends GPUImageFilter implements ResetableFilter, FaceFilter {

    /**
     * Checks filterPath/filterName itself, not its config.json, and swaps "vp_" for "dg_" when it
     * is missing, for example "vp_lips" becomes "dg_lips". create then runs its own check and may
     * swap the prefix back.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int outputWidth, int outputHeight,
                                       String filterPath, String filterName, MagicEmojiConfig magicEmojiConfig,
                                       SourceLoader sourceLoader ) {
            String configPath = filterPath + "/" + filterName;
            String configName = filterName;

            File configFile = new File(configPath);
            if (!configFile.exists()) {
                configName = filterName.replace("vp_", "dg_");
            }

            return GPUImageNewMakeupFilter.create(context, outputWidth, outputHeight, filterPath,
                    configName);
        }
    };

    /**
     * 101 points per face, each with x and y, give the 202-float stride that setFaces uses.
     */
    public static int MAX_FACE_KEY_POINTS = 101;

    protected Context mContext;
    protected String mDirPath;
    protected int mFaceCount;
    protected boolean mIsFrontCamera;
    protected CGEMakeupFilterWrapper mFilter;
    /**
     * 101*2*4*8 bytes is 1616 floats, which holds 8 faces at 202 floats each.
     */
    protected FloatBuffer mKeyPoints;
    protected SimpleQueueHelper mQueue = new SimpleQueueHelper();
    protected int [] mOutputViewport = new int[4];
    protected int [] mOutputFBO = new int[1];

    /**
     * Returns null when neither the given directory nor its "dg_"-to-"vp_" variant contains
     * config.json. For example, a missing "dir/dg_lips/config.json" leads to a check of
     * "dir/vp_lips/config.json".
     */
    public static GPUImageNewMakeupFilter create(Context context, int outputWidth, int outputHeight, String dirPath, String configFile) {

        String configFullPath = dirPath + "/" + configFile;

        //配置文件不存在(vp_或者dg_开头)
        File configFullFile = new File(configFullPath + "/config.json");
        if(!configFullFile.exists()) {
            configFullPath = configFullPath.replace("dg_", "vp_");
            configFullFile = new File(configFullPath + "/config.json");
            if(!configFullFile.exists()) {
                Log.e("libCGE_java", "Invalid config path!");
                return null;
            }
        }

        return new GPUImageNewMakeupFilter(context, outputWidth, outputHeight, configFullPath);
    }

    protected GPUImageNewMakeupFilter(Context context, int width, int height, String dirPath) {
        mContext = context;
        mOutputWidth = width;
        mOutputHeight = height;
        mDirPath = dirPath;
        mKeyPoints = ByteBuffer.allocateDirect(MAX_FACE_KEY_POINTS * 2 * 4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Records the framebuffer and viewport bound right now, so the GL changes made by native code
     * can be undone. Call it before the native work and call restoreOutputStatus after it.
     */
    protected void saveOutputStatus() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mOutputFBO, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mOutputViewport, 0);
    }

    protected void restoreOutputStatus() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOutputFBO[0]);
        GLES20.glViewport(mOutputViewport[0], mOutputViewport[1], mOutputViewport[2], mOutputViewport[3]);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if(mFilter != null) {
            mFilter.release();
            mFilter = null;
        }
    }

    /**
     * The conversion and updateKeyPoints do not run on the calling thread. They are queued on
     * mQueue, which onDraw consumes before it draws.
     */
    @Override
    public void setFaces(final FaceData[] faces) {
        mQueue.offer(new Runnable() {
            @Override
            public void run() {
                if (faces != null && faces.length != 0) {
                    mFaceCount = faces.length;
                    for (int i = 0; i != mFaceCount; ++i) {
                        for (int j = 0; j != MAX_FACE_KEY_POINTS; ++j) {
                            PointF point = faces[i].mPoints[j];
                            // For the rear camera, point j is stored in slot
                            // AnimationFilter.frameOrder[j] instead of slot j.
                            int index = mIsFrontCamera ? j : AnimationFilter.frameOrder[j];
                            // Example: for face 1 and slot 3, x=360 on width 720 stores 0.5 at
                            // float 208. y=320 on height 1280 stores (1280-320)/1280 = 0.75 at
                            // float 209.
                            mKeyPoints.put(i * 202 + index * 2, point.x / mOutputWidth);
                            //关键点的单位是像素，因此Y坐标要转换为0~1后翻转
                            mKeyPoints.put(i * 202 + index * 2 + 1, (mOutputHeight - point.y) / mOutputHeight);
                        }
                    }

                    // Before onInit has created the wrapper, the points are only written to
                    // mKeyPoints and are not sent to the native side.
                    if (mFilter != null) {
                        mKeyPoints.position(0);
                        mFilter.updateKeyPoints(mKeyPoints, mFaceCount, mOutputWidth, mOutputHeight);
                    }

                } else {
                    // A face count of zero makes onDraw use the plain pass. Old points stay in
                    // mKeyPoints.
                    mFaceCount = 0;
                }
            }
        });
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    @Override
    public void setCameraRotation(int cameraRotation) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    /**
     * Lets subclasses run only the base GPUImageFilter setup, without creating the makeup wrapper.
     */
    public void superOnInit() {
        super.onInit();
    }

    @Override
    public void onInit() {
        super.onInit();

        saveOutputStatus();

        // Ensures a trailing slash, because the directory and "config.json" are passed to native
        // create as separate parts.
        if(mDirPath != null && !mDirPath.endsWith("/")) {
            mDirPath += "/";
        }

        // Decodes the image files that native code asks for, and recycles each bitmap once native
        // code reports it loaded. The callback is cleared again after create.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                return BitmapFactory.decodeFile(name);
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                bmp.recycle();
            }
        }, null);

        mFilter = CGEMakeupFilterWrapper.create(mDirPath, "config.json");

        // Native creation may rebind GL state. GL_ARRAY_BUFFER is unbound so that client-side
        // attribute arrays are not read as offsets into a bound VBO.
        restoreOutputStatus();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    protected void superOnDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Runs the pending face update first, so the check below sees the latest face count.
        mQueue.consumeLast();

        if (mFaceCount == 0 || mFilter == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }

        saveOutputStatus();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);   //直接覆盖

        // Renders from textureId into the framebuffer saved just above, at the output size.
        mFilter.render(textureId, mOutputWidth, mOutputHeight, mOutputFBO[0]);

        GLES20.glDisable(GLES20.GL_BLEND);

        restoreOutputStatus();
        // Unbound for the same reason as in onInit, so later client-array draws read their own
        // buffers.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
