/*
 * Applies a set of makeup effects, each loaded from a resource directory and keyed by type, on top
 * of the input texture on every frame. Changes from setEffect, setEffects and clearEffects are
 * queued on mEffectQueue and take effect only when onDraw or onDestroy consumes that queue, where
 * GL calls are made. mMakeupMap owns the loaded elements by type, while mMakeupElements is a
 * priority-sorted draw list rebuilt from the map. onDraw either chains the elements through two
 * offscreen textures or, when framebuffer fetch is supported, renders them straight into the
 * output target.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;

import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGENativeLibrary;

public class GPUImageNewMakeupFilter3 extends GPUImageNewMakeupFilter {

    /**
     * A loaded makeup element plus its render priority and strength; an intensity of exactly 0
     * makes onDraw skip it.
     */
    protected static class NewMakeupElement extends CGEMakeupFilterWrapper.MakeupElements {
        int priority;
        float intensity;

        NewMakeupElement(CGEMakeupFilterWrapper.MakeupElements rhs) {
            super(rhs);
        }
    }

    /**
     * Draw list in render order, rebuilt from mMakeupMap by rebuildMakeups; clearing it releases
     * nothing, since the map holds the same objects.
     */
    protected Vector<NewMakeupElement> mMakeupElements = new Vector<>();

    /**
     * One element per type; loading the same type again releases and replaces the old element, and
     * elements are released through this map.
     */
    protected Map<String, NewMakeupElement> mMakeupMap = new HashMap<>();

    protected TextureDrawer mDrawer = null;

    /**
     * Two ping-pong textures, used only when framebuffer fetch is unavailable and sized to
     * mCacheWidth by mCacheHeight.
     */
    protected int[] mTexture;

    protected int mCacheWidth, mCacheHeight;

    /**
     * 0 for no framebuffer fetch, 1 for the EXT extension, 2 for the ARM one; chosen in onInit and
     * passed to each render call.
     */
    protected int mFramebufferFetchMode;
    protected SimpleQueueHelper mEffectQueue = new SimpleQueueHelper();
    /**
     * Two framebuffers, each attached to the texture at the same index of mTexture.
     */
    protected FrameBufferObject[] mFrameBuffer;

    public GPUImageNewMakeupFilter3() {
        super(null, 0, 0, null);
    }

    protected GPUImageNewMakeupFilter3(Context context, int id, int state, String extra) {
        super(context, id, state, extra);
    }

    public static class MakeupEffectResource {
        /**
         * 如果 resourceDirectory 不为空, 则为更新素材, 否则为移除特定类型的素材
         */
        public String type, resourceDirectory;
        /**
         * priority 为渲染优先级
         */
        public int priority;
        /**
         * Stored as given; unlike setIntensity, small values are not snapped to 0 here.
         */
        public float intensity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is queued here and the queue is consumed at once, since no further draw runs it.
        clearEffects();
        mEffectQueue.consumeLast();

        if (mDrawer != null) {
            mDrawer.release();
            mDrawer = null;
        }

        if (mTexture != null) {
            GLES20.glDeleteTextures(mTexture.length, mTexture, 0);
            mTexture = null;
        }

        if (mFrameBuffer != null) {
            mFrameBuffer[0].release();
            mFrameBuffer[1].release();

            mFrameBuffer = null;
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onInit() {
        superOnInit();
        saveOutputStatus();
        /**
         * 初始化期间通过回调为本地库解码图片
         * */
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {

            @Override
            public Bitmap loadImage(final String name, Object arg) {
                // The name is treated as a file path and decoded from disk; decodeFile returns
                // null if it cannot decode it.
                return BitmapFactory.decodeFile(name);
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                // Frees the decoded bitmap's pixel memory as soon as the load is reported
                // finished.
                bmp.recycle();
            }
        }, null);

        // The EXT extension is preferred when both extensions are present.
        if (GPUImageNewMakeupFilter2.hasGlExtension("GL_EXT_shader_framebuffer_fetch")) {
            mFramebufferFetchMode = 1;
        } else if (GPUImageNewMakeupFilter2.hasGlExtension("GL_ARM_shader_framebuffer_fetch")) {
            mFramebufferFetchMode = 2;
        } else {
            mFramebufferFetchMode = 0;
        }

        // The wrapper is created while the image callback is set, so any image it loads during
        // creation is decoded by decodeFile; the callback is removed right after.
        mFilter = CGEMakeupFilterWrapper.create(null, null);
        if (mDrawer == null) {
            mDrawer = TextureDrawer.create();
        }
        CGENativeLibrary.setLoadImageCallback(null, null);

        // Puts back the output state saved before native setup, then unbinds the array buffer and
        // program so later draws do not inherit native bindings.
        restoreOutputStatus();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
    }

    public void setEffect(final MakeupEffectResource resource) {
        mEffectQueue.offer(new Runnable() {
            @Override
            public void run() {
                // The draw list is rebuilt only when the load or removal succeeded.
                if (loadMakeupElem(resource)) {
                    rebuildMakeups();
                }
            }
        });
    }

    public void setEffects(final MakeupEffectResource[] resources) {
        if (resources == null || resources.length == 0) {
            return;
        }

        mEffectQueue.offer(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;

                for (MakeupEffectResource resource : resources) {
                    // Every resource is attempted even after a failure, because loadMakeupElem is
                    // evaluated before the &&.
                    ok = loadMakeupElem(resource) && ok;
                }

                // Rebuilt regardless of failures, so the resources that did load still reach the
                // draw list.
                rebuildMakeups();
            }
        });
    }

    /**
     * Reads the map directly, so an effect queued but not yet consumed by onDraw is not reported.
     */
    public boolean hasEffect(String type) {
        return mMakeupMap.containsKey(type);
    }

    public void clearEffects() {
        mEffectQueue.offer(new Runnable() {
            @Override
            public void run() {
                // Nothing to release, so the GL unbinding below is skipped as well.
                if (mMakeupMap.isEmpty() && mMakeupElements.isEmpty()) {
                    return;
                }

                mMakeupElements.clear();
                for (CGEMakeupFilterWrapper.MakeupElements elem : mMakeupMap.values()) {
                    elem.release();
                }
                mMakeupMap.clear();

                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glUseProgram(0);
            }
        });
    }

    public boolean setIntensity(final float intensity, final String type) {
        NewMakeupElement elem = mMakeupMap.get(type);
        if (elem != null) {
            // Takes effect at once, not through the queue, and only for a type already loaded;
            // e.g. 0.005 or -0.008 becomes 0, which makes onDraw skip the element, while 0.02 is
            // kept.
            elem.intensity = Math.abs(intensity) < 0.01f ? 0.0f : intensity;
            return true;
        }
        return false;
    }

    protected void rebuildMakeups() {
        mMakeupElements.clear();

        if (mMakeupMap.isEmpty()) {
            return;
        }

        Collection<NewMakeupElement> elements = mMakeupMap.values();

        mMakeupElements.addAll(elements);

        Collections.sort(mMakeupElements, new Comparator<NewMakeupElement>() {
            @Override
            public int compare(NewMakeupElement lhs, NewMakeupElement rhs) {
                // Sorts by descending priority so higher priority renders first; e.g. priorities
                // 1, 3, 2 give draw order 3, 2, 1, and ties keep the map's iteration order, which
                // is not defined.
                return rhs.priority - lhs.priority;
            }
        });

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
    }

    protected boolean loadMakeupElem(MakeupEffectResource resource) {
        if (resource == null || resource.type == null || resource.type.isEmpty())
        {
            return false;
        }

        boolean ret = true;

        // An existing element of this type is released and removed before the new one is loaded,
        // so a failed load leaves the type with no effect.
        NewMakeupElement oldElem = mMakeupMap.get(resource.type);
        if (oldElem != null) {
            Log.i("libCGE_java", "Replace type: " + resource.type + "OK!");
            oldElem.release();
            mMakeupMap.remove(resource.type);
        }

        // A null or empty directory means removal only, which counts as success.
        if (resource.resourceDirectory == null || resource.resourceDirectory.isEmpty()) {
            Log.i("libCGE_java", "Just remove " + resource.type + "OK!");
        } else {
            Log.i("libCGE_java", "Loading type " + resource.type + " for path " + resource.resourceDirectory);

            // The native loader gets the directory and the file name config.json separately, so
            // the directory needs a trailing slash; e.g. a/b becomes a/b/, and the change is
            // written back into the caller's resource object.
            if (!resource.resourceDirectory.endsWith("/")) {
                resource.resourceDirectory += "/";
            }

            CGEMakeupFilterWrapper.MakeupElements makeupElements = CGEMakeupFilterWrapper.loadMakeupElem(false, resource.resourceDirectory, "config.json");
            if (makeupElements != null) {
                NewMakeupElement newElem = new NewMakeupElement(makeupElements);
                newElem.priority = resource.priority;
                newElem.intensity = resource.intensity;
                mMakeupMap.put(resource.type, newElem);
            } else {
                Log.e("libCGE_java", "Create effect " + resource.resourceDirectory + " failed!");
                ret = false;
            }
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
        return ret;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued filter tasks and effect changes run between saving and restoring the output
        // state, so state they change is put back before this draw.
        saveOutputStatus();
        mQueue.consumeLast();
        mEffectQueue.consumeLast();
        restoreOutputStatus();

        // With no effects, no drawer or no detected faces, the input is drawn through unchanged.
        if (mMakeupElements.isEmpty() || mDrawer == null || mFaceCount == 0) {
            if (mDrawer != null) {
                mDrawer.drawTexture(textureId);
            }
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            return;
        }

        if (mFramebufferFetchMode == 0) {
            // Textures are created once, then given new storage whenever the output size differs
            // from the cached size; the framebuffers stay attached because the texture names do
            // not change.
            if (mTexture == null || mFrameBuffer == null || mTexture[0] == 0 || (mCacheWidth != mOutputWidth || mCacheHeight != mOutputHeight)) {
                if (mTexture == null || mTexture[0] == 0) {
                    mTexture = new int[2];
                    GLES20.glGenTextures(2, mTexture, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
                    setTextureParameters(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[1]);
                    setTextureParameters(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
                }

                mCacheWidth = mOutputWidth;
                mCacheHeight = mOutputHeight;

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mCacheWidth, mCacheHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[1]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mCacheWidth, mCacheHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

                if (mFrameBuffer == null) {
                    mFrameBuffer = new FrameBufferObject[]{
                            new FrameBufferObject(),
                            new FrameBufferObject(),
                    };

                    mFrameBuffer[0].bindTexture(mTexture[0]);
                    mFrameBuffer[1].bindTexture(mTexture[1]);
                }

            }

            // 两个纹理交替作为输入和输出, current 为当前结果所在的纹理
            int current = 0;

            // The input is first copied into texture 0 so every element reads from and writes to
            // the same ping-pong pair.
            mFrameBuffer[0].bind();
            mDrawer.drawTexture(textureId);

            for (NewMakeupElement elem : mMakeupElements) {
                if (elem.intensity != 0.0f) {
                    // Each enabled element reads the current texture and writes the other one;
                    // e.g. with three enabled elements the result moves from 0 to 1 to 0 to 1 and
                    // mTexture[1] is drawn, while elements of intensity 0 leave current unchanged.
                    int next = 1 - current;
                    mFrameBuffer[next].bind();
                    mFilter.renderWithMakeupElem(elem, mTexture[current], mOutputWidth, mOutputHeight, mFrameBuffer[next].getID(), elem.intensity, mFramebufferFetchMode);
                    current = next;
                }
            }

            // Rebinds the saved output target before the final result is drawn to it.
            restoreOutputStatus();
            mDrawer.drawTexture(mTexture[current]);
        } else {
            // The input is drawn into the output target first, and with GL_ONE, GL_ZERO blending
            // the source color replaces the destination; each element, given the fetch mode, then
            // renders into mOutputFBO[0] directly, with no intermediate textures.
            mDrawer.drawTexture(textureId);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
            for (NewMakeupElement elem : mMakeupElements) {
                if (elem.intensity != 0.0f) {
                    mFilter.renderWithMakeupElem(elem, textureId, mOutputWidth, mOutputHeight, mOutputFBO[0], elem.intensity, mFramebufferFetchMode);
                }
            }
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Min/mag filter and s/t wrap of the texture bound to target.
     */
    private static void setTextureParameters(int target, int filter, int wrap) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }
}
