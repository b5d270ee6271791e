/*
 * Applies a native makeup effect to camera frames at the detected face key points. The factory and
 * create resolve a "vp_" or "dg_" asset directory that holds a config.json. onInit builds the
 * native wrapper from that directory on the GL thread. setLandmarks runs on the detector's side
 * and only queues work. onDraw runs that queued work first, so faceCount and the wrapper's key
 * points are updated on the drawing thread. It then either passes the frame through unchanged or
 * lets the wrapper render it. The GL state saved before each native call is restored afterwards.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

import app.core.AnimationFilter;
import app.core.FaceDataReceiver;
import app.core.FilterFactory;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.TextureUtil2;

public class FaceMakeupFilter extends GPUImageFilter implements Resettable, FaceDataReceiver
{
    /**
     * Sets the size of keyPointBuffer when the filter is constructed, and the number of points
     * copied per face on every landmark update.
     */
    public static int keyPointCount = 101;

    /**
     * Makes a "vp_" name fall back to "dg_" when the "vp_" directory is absent; create may then
     * switch the name back to "vp_".
     */
    public static final FilterFactory FACTORY = new FilterFactory() {

        @Override
        public GPUImageFilter create(Context context, int ow, int oh, String assetPath, String filterName, MagicEmojiConfig resource, ResourceLoader loader)
        {
            String configPath = (new StringBuilder()).append(assetPath).append("/").append(filterName).toString();
            // fall back to the "dg_" variant when the "vp_" directory is missing
            if (!(new File(configPath)).exists())
                filterName = filterName.replace("vp_", "dg_");
            // Example: with "vp_x" missing, the name becomes "dg_x". create looks for
            // dg_x/config.json, then vp_x/config.json, and returns null if neither exists.
            return FaceMakeupFilter.create(context, ow, oh, assetPath, filterName);
        }
    };

    /**
     * Carries landmark updates from setLandmarks to onDraw, so faceCount and keyPointBuffer are
     * written on the drawing thread.
     */
    protected RunnableQueue threadQueue;

    protected Context context;

    protected String configPath;

    /**
     * Zero means onDraw passes the input through untouched. It is written only inside queued
     * tasks.
     */
    protected int faceCount;

    protected boolean mirrored;

    /**
     * Null until onInit has run and again after onDestroy. onDraw and the queued landmark task
     * check it before use.
     */
    protected CGEMakeupFilterWrapper makeupWrapper;

    protected FloatBuffer keyPointBuffer;

    protected int viewport[];

    protected int framebufferBinding[];

    protected FaceMakeupFilter(Context context, int ow, int oh, String config)
    {
        threadQueue = new RunnableQueue();
        viewport = new int[4];
        framebufferBinding = new int[1];
        this.context = context;
        mOutputWidth = ow;
        mOutputHeight = oh;
        configPath = config;
        // The buffer holds 101 * 8 * 8 bytes = 1616 floats. At 202 floats per face, that is room
        // for eight faces.
        keyPointBuffer = ByteBuffer.allocateDirect(keyPointCount * 8 * 8).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Returns a filter for the first directory that contains config.json, or null when neither
     * name variant has one.
     */
    public static FaceMakeupFilter create(Context context, int ow, int oh, String assetPath, String filterName)
    {
        Object resPath = (new StringBuilder()).append(assetPath).append("/").append(filterName).toString();
        if (!(new File((new StringBuilder()).append(((String) (resPath))).append("/config.json").toString())).exists())
        {
            resPath = ((String) (resPath)).replace("dg_", "vp_");
            if (!(new File((new StringBuilder()).append(((String) (resPath))).append("/config.json").toString())).exists())
            {
                Log.e("libCGE_java", "Invalid config path!");
                return null;
            }
        }
        return new FaceMakeupFilter(context, ow, oh, ((String) (resPath)));
    }

    /**
     * Fills framebufferBinding and viewport with the values that restoreGlState later passes to
     * glBindFramebuffer and glViewport.
     */
    protected void saveGlState()
    {
        GLES20.glGetIntegerv(36006, framebufferBinding, 0);
        GLES20.glGetIntegerv(2978, viewport, 0);
    }

    /**
     * Undoes any framebuffer or viewport change the native wrapper made, so later filters draw
     * where they expect.
     */
    protected void restoreGlState()
    {
        GLES20.glBindFramebuffer(36160, framebufferBinding[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }


    @Override
    public void setMirrored(boolean mirrored)
    {
        this.mirrored = mirrored;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (makeupWrapper != null)
        {
            makeupWrapper.release();
            makeupWrapper = null;
        }
    }

    /**
     * Runs only the base GPUImageFilter setup, without creating the native makeup wrapper.
     */
    public void initBase()
    {
        super.onInit();
    }

    @Override
    public void onInit()
    {
        super.onInit();
        saveGlState();
        // The native wrapper receives configPath and "config.json" as separate arguments, so the
        // directory must end in a slash.
        if (!configPath.endsWith("/"))
            configPath = (new StringBuilder()).append(configPath).append("/").toString();
        // The native library loads the makeup images through this callback. Each image is decoded
        // straight from its file path.
        CGENativeLibrary.setLoadImageCallback(new org.wysaid.nativePort.CGENativeLibrary.LoadImageCallback() {

            @Override
            public Bitmap loadImage(String path, Object options)
            {
                return BitmapFactory.decodeFile(path);
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object options)
            {
                // Once the native side reports it has loaded the image, the Java bitmap is
                // recycled.
                bmp.recycle();
            }

        }
, null);
        // Must run on the GL thread, after saveGlState, because creation can change the bound
        // framebuffer and viewport.
        makeupWrapper = CGEMakeupFilterWrapper.create(TextureUtil2.getSharedContext(), configPath, "config.json");
        restoreGlState();
        GLES20.glBindBuffer(34962, 0);
        // The image callback is global, so it is cleared right after the wrapper has loaded its
        // resources.
        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    /**
     * Draws the input with the plain GPUImageFilter pass, bypassing the makeup path.
     */
    protected void drawBase(int textureId, FloatBuffer CubeBuffer, FloatBuffer TextureBuffer)
    {
        super.onDraw(textureId, CubeBuffer, TextureBuffer);
    }

    @Override
    public void onDraw(int cameraTexture, FloatBuffer FloatBuffer, FloatBuffer TextureBuffer)
    {
        // Applies the landmark updates queued by setLandmarks before faceCount is read below.
        threadQueue.runLatest();
        // With no faces, or when wrapper creation failed, the frame is drawn unchanged by the base
        // shader.
        if (faceCount == 0 || makeupWrapper == null)
        {
            super.onDraw(cameraTexture, FloatBuffer, TextureBuffer);
            return;
        } else
        {
            saveGlState();
            // Renders into the framebuffer that was bound when onDraw was entered, which
            // saveGlState has just recorded.
            makeupWrapper.render(cameraTexture, mOutputWidth, mOutputHeight, framebufferBinding[0]);
            restoreGlState();
            GLES20.glBindBuffer(34962, 0);
            return;
        }
    }

    @Override
    public void onKeyPointSize(int count, int dimension)
    {
    }

    @Override
    public void setLandmarks(final FaceDetectResult landmarks[])
    {
        // The landmarks array is captured by the task and read later on the drawing thread, not at
        // call time.
        threadQueue.enqueue(new Runnable() {

            @Override
            public void run()
            {
                // A null or empty result sets faceCount to 0, which switches onDraw to
                // pass-through.
                if (landmarks != null && landmarks.length != 0)
                {
                    faceCount = landmarks.length;
                    for (int i = 0; i != faceCount; i++)
                    {
                        for (int j = 0; j != FaceMakeupFilter.keyPointCount; j++)
                        {
                            PointF pf = landmarks[i].landmarks[j];
                            int k;
                            // In unmirrored mode, each point's slot comes from
                            // AnimationFilter.indexMap. In mirrored mode, the detector order is
                            // kept.
                            if (!mirrored)
                                k = AnimationFilter.indexMap[j];
                            else
                                k = j;
                            // 202 floats per face, normalized x and flipped y per key point
                            keyPointBuffer.put((i * 202 + k * 2) + 0, pf.x / (float)mOutputWidth);
                            // Example: on a 720x1280 output, point (360, 320) is stored as 0.5 and
                            // (1280 - 320) / 1280 = 0.75.
                            keyPointBuffer.put((i * 202 + k * 2) + 1, ((float)mOutputHeight - pf.y) / (float)mOutputHeight);
                        }

                    }

                    // faceCount is updated even without a wrapper; in that case only the native
                    // upload is skipped.
                    if (makeupWrapper != null)
                    {
                        // Resets the read position before the buffer is handed to native code. The
                        // absolute puts above do not move it.
                        keyPointBuffer.position(0);
                        makeupWrapper.updateKeyPoints(keyPointBuffer, faceCount, mOutputWidth, mOutputHeight);
                    }
                } else
                {
                    faceCount = 0;
                }
            }

        });
    }

    @Override
    public void onFaceCount(int count)
    {
    }

    @Override
    public void onFlag(boolean isFlipped)
    {
    }

    @Override
    public void reset()
    {
    }

}
