/*
 * A GPUImage filter that draws makeup over detected faces through a native CGE makeup wrapper
 * built from the files in dataPath. Face updates arrive through setFaces as KeyPointsUpdateTask
 * runnables. They are applied only at the start of onDraw through the runner, so key points change
 * on the thread that draws. onInit and onDraw save the current framebuffer and viewport before the
 * native calls and restore them afterwards. With no face or no wrapper, the frame goes through the
 * plain GPUImageFilter pass.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MakeupMorphFilter extends GPUImageFilter implements ARFilterCallback, FaceFilterListener {
    public static final FilterFactory DEFAULT_MAPPER = new PassThroughPointMapper();
    /**
     * Number of landmarks KeyPointsUpdateTask reads per face. It is a mutable static, so a change
     * affects every instance.
     */
    public static int POINT_COUNT = 101;
    protected String dataPath;
    /**
     * Written by KeyPointsUpdateTask; zero makes onDraw use the plain pass.
     */
    protected int faceCount;
    protected FloatBuffer keyPointBuffer;
    protected CGEMakeupFilterWrapper makeupWrapper;
    /**
     * Framebuffer binding captured by saveViewportState and restored by
     * bindFramebufferAndViewport. It is also the render target handed to the wrapper.
     */
    protected int[] prevFramebuffer;
    /**
     * Holds x, y, width and height of the viewport, so it needs four entries.
     */
    protected int[] prevViewport;
    protected RunnableQueue runner;
    /**
     * Set by onFlagChanged; when true, landmarks keep their own order instead of
     * AnimationFilter.frameOrder.
     */
    protected boolean useDirectIndices;

    protected void saveViewportState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.prevFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.prevViewport, 0);
    }

    protected void bindFramebufferAndViewport() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.prevFramebuffer[0]);
        GLES20.glViewport(this.prevViewport[0], this.prevViewport[1], this.prevViewport[2], this.prevViewport[3]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.makeupWrapper != null) {
            this.makeupWrapper.release();
            this.makeupWrapper = null;
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Runs only GPUImageFilter's setup, without creating the makeup wrapper.
     */
    public void initSuper() {
        super.onInit();
    }

    @Override
    public void onInit() {
        super.onInit();
        saveViewportState();
        // Adds a trailing slash so dataPath works as a directory prefix.
        if (this.dataPath != null && !this.dataPath.endsWith("/")) {
            this.dataPath += "/";
        }
        // The file-decoding callback is installed only while the wrapper is created, and is
        // removed again afterwards.
        CGENativeLibrary.setLoadImageCallback(new MakeupImageCallback(this), null);
        this.makeupWrapper = CGEMakeupFilterWrapper.create(this.dataPath, "config.json");
        bindFramebufferAndViewport();
        // Unbinds any array buffer so later draws read GPUImage's client-side vertex arrays.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    protected void drawSuper(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Applies queued face updates before the face count is checked.
        this.runner.runLatest();
        if (this.faceCount == 0 || this.makeupWrapper == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        saveViewportState();
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE/ZERO blending writes source colours unchanged over the destination.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        // Renders into the framebuffer that was bound when onDraw began.
        this.makeupWrapper.render(textureId, this.mOutputWidth, this.mOutputHeight, this.prevFramebuffer[0]);
        GLES20.glDisable(GLES20.GL_BLEND);
        bindFramebufferAndViewport();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onRangeChanged(int width, int height) {
    }

    @Override
    public void setFaces(FaceModel[] faceModels) {
        // Deferred until the next onDraw rather than written now.
        this.runner.enqueue(new KeyPointsUpdateTask(this, faceModels));
    }

    @Override
    public void onIndexChanged(int selectionId) {
    }

    @Override
    public void onFlagChanged(boolean useDirect) {
        this.useDirectIndices = useDirect;
    }
}
