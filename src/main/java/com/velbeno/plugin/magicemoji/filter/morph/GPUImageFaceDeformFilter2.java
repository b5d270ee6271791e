/*
 * Reshapes faces in a video frame by feeding landmark points into two native deform utilities. One
 * is a special util driven by six intensities in deformIntensity (eye distance, eye size X/Y,
 * mouth size X/Y, canthus). The other is a common util whose modes are numbered after those six.
 * Public feature settings (DeformMode2) are translated through modeIndexMap into one mode index,
 * and setting a value selects that mode and then routes the intensity to the right util. Mode
 * changes, intensities, landmark updates and effect setup are queued on taskQueue when they can't
 * run at once, and the queue is drained at the start of onDraw, which runs the special deform
 * offscreen and then passes the result through the common util.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonArray;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import org.wysaid.common.TextureDrawer;
import org.wysaid.common.FrameBufferObject;
import app.core.TextureUtil2;
import org.wysaid.nativePort.CGECommonDeformUtilWrapper;
import org.wysaid.nativePort.CGESpecialDeformUtilWrapper;

public class GPUImageFaceDeformFilter2 extends FaceDeformFilter
{
    /**
     * Public feature list; its ordinals index modeIndexMap and modeIntensity, and TotalNum counts
     * the eleven features.
     */
    public enum DeformMode2
    {
        DeformMode_ThinFace,
        DeformMode_CutFace,
        DeformMode_TinyFace,
        DeformMode_Jaw,
        DeformMode_EnlargeEye,
        DeformMode_EyeDistance,
        DeformMode_ThinNose,
        DeformMode_LongNose,
        DeformMode_MouseShape,
        DeformMode_Forehead,
        DeformMode_Canthus,
        DeformMode_TotalNum
    }

    /**
     * Modes of the special util: ordinals 0–5 index deformIntensity, and TotalNum (6) is the
     * offset where the common util's modes begin.
     */
    protected enum DeformMode
    {
        DeformMode_EyeDistance,
        DeformMode_EyeSizeX,
        DeformMode_EyeSizeY,
        DeformMode_MouthSizeX,
        DeformMode_MouthSizeY,
        DeformMode_Canthus,
        DeformMode_TotalNum
    }

    // Maps DeformMode2 ordinals to mode indices; indices from DeformMode_TotalNum on address the common deform util.
    protected static final int[] modeIndexMap = new int[]{6, 7, 8, 9, 1, 0, 10, 11, 3, 12, 5};

    /**
     * Records the last value set per feature; getModeIntensity reads the mapped mode instead of
     * this array.
     */
    private float[] modeIntensity = new float[DeformMode2.DeformMode_TotalNum.ordinal()];

    private KeyPointBuffer keyPointHolder = new KeyPointBuffer();

    protected CGECommonDeformUtilWrapper deformUtil2;
    protected float[] deformIntensity = new float[DeformMode.DeformMode_TotalNum.ordinal()];
    protected String configPath;
    protected boolean effectsReady = true;
    /**
     * Starts at 6 and becomes 6 plus the common util's mode count once onInit creates that util.
     */
    protected int totalModeCount = deformIntensity.length;

    /**
     * Unified mode index: values below 6 address deformIntensity, and larger values address common
     * util mode currentMode - 6.
     */
    protected int currentMode;

    /**
     * One slider value for one deform mode.
     */
    public static class DeformItem {
        public DeformMode2 mDeformMode;
        public float mIntensity;
    }

    public static class KeyPointBuffer
    {
        FloatBuffer points;

        public KeyPointBuffer()
        {
            // 4160 bytes hold 1040 floats; each face uses 260 floats (130 points of x and y), so
            // the buffer has room for four faces.
            points = ByteBuffer.allocateDirect(4160).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
    }

    public GPUImageFaceDeformFilter2(int width, int height, JsonArray keyIndices)
    {
        super(width, height, keyIndices);
    }

    /**
     * Example: EnlargeEye (ordinal 4) maps to 1 (EyeSizeX), so both EyeSizeX and EyeSizeY receive
     * the value, while ThinFace maps to 6 and goes to common util mode 0.
     */
    public void setModeIntensity(float intensity, DeformMode2 deformMode2)
    {
        modeIntensity[deformMode2.ordinal()] = intensity;
        int index = deformMode2 == null ? -1 : deformMode2.ordinal();
        if (index < 0 || index > modeIndexMap.length)
            return;
        int subIndex = modeIndexMap[index];
        // The X and Y entries of the eye pair, and of the mouth pair, are always kept equal.
        if (subIndex == DeformMode.DeformMode_EyeSizeX.ordinal() || subIndex == DeformMode.DeformMode_EyeSizeY.ordinal())
        {
            setIntensityForMode(intensity, DeformMode.DeformMode_EyeSizeX.ordinal());
            setIntensityForMode(intensity, DeformMode.DeformMode_EyeSizeY.ordinal());
        }
        else if (subIndex == DeformMode.DeformMode_MouthSizeX.ordinal() || subIndex == DeformMode.DeformMode_MouthSizeY.ordinal())
        {
            setIntensityForMode(intensity, DeformMode.DeformMode_MouthSizeX.ordinal());
            setIntensityForMode(intensity, DeformMode.DeformMode_MouthSizeY.ordinal());
        }
        else
        {
            setIntensityForMode(intensity, subIndex);
        }
    }

    /**
     * Selects the mapped mode without changing any intensity.
     */
    public void applyMode(DeformMode2 deformMode2)
    {
        int index = deformMode2 == null ? -1 : deformMode2.ordinal();
        if (index < 0 || index > modeIndexMap.length) {
            return;
        }
        selectMode(modeIndexMap[index]);
    }

    /**
     * For eye and mouth features this reads only the X entry; for example, MouseShape maps to 3
     * (MouthSizeX).
     */
    public float getModeIntensity(DeformMode2 deformMode2)
    {
        int index = deformMode2 == null ? -1 : deformMode2.ordinal();
        if (index < 0 || index > modeIndexMap.length)
            return 0.0f;
        return getIntensity(modeIndexMap[index]);
    }

    public int getCurrentMode()
    {
        return currentMode;
    }

    protected void setCurrentMode(int mode)
    {
        // Before the common util exists the upper bound is 6, so common modes are rejected here;
        // selectMode queues them in that case.
        if (mode < 0 || mode >= DeformMode.DeformMode_TotalNum.ordinal() + (deformUtil2 == null ? 0 : deformUtil2.getModeNum())) {
            Log.e("libCGE_java", "Invalid mode " + mode);
            return;
        }
        currentMode = mode;
    }

    public void selectMode(final int mode)
    {
        // Without the common util the change is queued, so it is validated against the full mode
        // count when the queue is drained after onInit.
        if (deformUtil2 == null)
            taskQueue.enqueue(new Runnable()
            {
                @Override
                public void run()
                {
                    GPUImageFaceDeformFilter2.this.setCurrentMode(mode);
                }
            });
        else
            setCurrentMode(mode);
    }

    public float getIntensity(int mode)
    {
        float intensity = 0.0f;
        if (mode < 0 || mode >= DeformMode.DeformMode_TotalNum.ordinal() + (deformUtil2 == null ? 0 : deformUtil2.getModeNum()))
        {
            Log.e("libCGE_java", "Invalid Mode!");
            return 0.0f;
        }
        if (mode < deformIntensity.length)
            return deformIntensity[mode];
        if (deformUtil2 != null)
            intensity = deformUtil2.getIntensityByMode(mode - deformIntensity.length);
        return intensity;
    }

    public static GPUImageFaceDeformFilter2 create2(int width, int height, JsonArray index) {
        return new GPUImageFaceDeformFilter2(width, height, index);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (deformUtil2 != null)
        {
            deformUtil2.release();
            deformUtil2 = null;
        }
    }

    @Override
    public void onInit()
    {
        Arrays.fill(deformIntensity, 0.0f);
        deformUtil = CGESpecialDeformUtilWrapper.create(null, null);
        if (deformUtil != null)
        {
            deformUtil.setSize(mOutputWidth, mOutputHeight);
            applyParams();
        }
        if (baseFilter == null)
            baseFilter = TextureDrawer.create();
        deformUtil2 = CGECommonDeformUtilWrapper.create(mOutputWidth, mOutputHeight, config == null ? null : config.toString());
        if (deformUtil2 != null)
        {
            totalModeCount = DeformMode.DeformMode_TotalNum.ordinal() + deformUtil2.getModeNum();
            // With a config that has modes, common mode 0 starts at full strength and effectsReady
            // turns false, which makes pushParams skip the special util until setupEffects
            // succeeds.
            if (config == null || deformUtil2.getModeNum() <= 0)
            {
                effectsReady = true;
            }
            else
            {
                deformUtil2.setIntensity(1.0f, 0);
                effectsReady = false;
            }
        }
        taskQueue.prepare();
        // Clearing these forces onDraw to allocate the offscreen texture and framebuffer on the
        // next frame that has faces.
        frameBuffers = null;
        textures = null;
        mIsInitialized = true;
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * A null path reports failure at once on the caller's thread; otherwise setup runs when the
     * queue is drained, and its result also gates pushParams.
     */
    public void setupEffects(String path, EffectCallback callback)
    {
        configPath = path;
        if (path == null)
        {
            if (callback != null)
                callback.onResult(false);
            return;
        }
        taskQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                if (config != null)
                    Log.e("libCGE_java", "Config group & normal config should not exist at the same time!");
                effectsReady = deformUtil2 != null && deformUtil2.setupEffects(path);
                if (callback != null)
                    callback.onResult(effectsReady);
            }
        });
    }

    protected void applyIntensity(float intensity)
    {
        // Values close to zero are treated as zero
        if (Math.abs(intensity) < 0.03f)
            intensity = 0.0f;
        if (currentMode < DeformMode.DeformMode_TotalNum.ordinal())
        {
            deformIntensity[currentMode] = intensity;
            pushParams();
        }
        else if (deformUtil2 != null)
        {
            deformUtil2.setIntensity(intensity, currentMode - DeformMode.DeformMode_TotalNum.ordinal());
        }
    }

    public void setIntensity(final float intensity)
    {
        // The value is applied at once only when both utils exist; otherwise it is queued, and
        // because the queue runs in submission order, a selectMode queued earlier still runs
        // first.
        if (deformUtil2 != null && deformUtil != null) {
            applyIntensity(intensity);
        } else {
            taskQueue.enqueue(new Runnable() {
                @Override
                public void run() {
                    applyIntensity(intensity);
                }
            });
        }
    }

    public void setIntensityForMode(float intensity, int mode)
    {
        // currentMode stays at mode after this call.
        selectMode(mode);
        setIntensity(intensity);
    }

    protected void pushParams()
    {
        if (effectsReady)
        {
            deformUtil.eyeDis = deformIntensity[DeformMode.DeformMode_EyeDistance.ordinal()];
            deformUtil.eyeSizeX = deformIntensity[DeformMode.DeformMode_EyeSizeX.ordinal()];
            deformUtil.eyeSizeY = deformIntensity[DeformMode.DeformMode_EyeSizeY.ordinal()];
            deformUtil.canthus = deformIntensity[DeformMode.DeformMode_Canthus.ordinal()];
            deformUtil.mouthShapeX = deformIntensity[DeformMode.DeformMode_MouthSizeX.ordinal()];
            deformUtil.mouthShapeY = deformIntensity[DeformMode.DeformMode_MouthSizeY.ordinal()];
            deformUtil.updateParams();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);
        if (deformUtil2 != null)
            deformUtil2.resize(width, height);
    }

    @Override
    public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer textureCoordBuffer)
    {
        // Queued mode, intensity, face and effect updates take effect here, before this frame is
        // drawn.
        taskQueue.drain();
        // With no faces, or with a util missing, the input is drawn unchanged.
        if (faceCount == 0 || baseFilter == null || deformUtil == null || deformUtil2 == null)
        {
            if (baseFilter != null)
            {
                baseFilter.drawTexture(texture);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
            return;
        }
        // When the special util reports nothing to draw, the offscreen pass is skipped and the
        // input texture goes straight to the common util.
        boolean condition = deformUtil.shouldDraw();
        saveGlState();

        // The offscreen texture is rebuilt when it is missing or the output size has changed; the
        // framebuffer object is reused and rebound to the new texture.
        if (frameBuffers == null || textures == null || textures[0] == 0 || lastWidth != mOutputWidth || lastHeight != mOutputHeight)
        {
            if (textures != null)
                GLES20.glDeleteTextures(textures.length, textures, 0);
            lastWidth = mOutputWidth;
            lastHeight = mOutputHeight;
            textures = new int[1];
            textures[0] = TextureUtil2.createTexture(mOutputWidth, mOutputHeight);
            if (frameBuffers == null) {
                frameBuffers = new FrameBufferObject[1];
                frameBuffers[0] = new FrameBufferObject();
            }
            frameBuffers[0].bindTexture(textures[0]);
            deformUtil.setSize(lastWidth, lastHeight);
        }
        if (condition)
        {
            // The input is copied unchanged into the offscreen texture, each face's deform is then
            // rendered onto it from the original input, and the offscreen texture becomes the
            // common util's input.
            frameBuffers[0].bind();
            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
            baseFilter.drawTexture(texture);
            for (int i = 0; i < faceCount; ++i)
                deformUtil.render(keyPointHolder.points, i, texture, 1.0f);
            texture = textures[0];
        }
        // Restores the GL state saved before the offscreen pass, so the common util draws to the
        // caller's target.
        applyGlState();
        // If the common util reports that it drew nothing, the current texture is drawn directly
        // so the frame is not left empty.
        if (!deformUtil2.render(texture, keyPointHolder.points, faceCount))
            baseFilter.drawTexture(texture);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void setFaces(final FaceDetectResult[] faceDetectResults)
    {
        taskQueue.enqueue(new Runnable() {
            @Override
            public void run() {
                // A null or empty result sets faceCount to 0, which makes onDraw pass the input
                // through.
                if (faceDetectResults == null || faceDetectResults.length == 0)
                {
                    faceCount = 0;
                    return;
                }
                faceCount = faceDetectResults.length;
                if (keyPointHolder == null)
                {
                    if (faceDetectResults[0].landmarks.length > 130)
                    {
                        Log.e("libCGE_java", "Invalid key point size!!");
                        faceCount = 0;
                        return;
                    }
                    keyPointHolder = new KeyPointBuffer();
                }
                FloatBuffer dest = keyPointHolder.points;
                int offset = 0;
                for (int i = 0; i < faceCount; ++i) {
                    PointF[] p = faceDetectResults[i].landmarks;
                    int j = 0;
                    for (PointF point : p) {
                        // y is flipped against the output height; with height 1280, y = 300 is
                        // stored as 980. In mapped mode, landmark j goes to slot keyIndexMap[j] of
                        // the face's 130-point block.
                        if (useDirectIndex) {
                            dest.put(offset + j * 2, point.x);
                            dest.put(offset + j * 2 + 1, mOutputHeight - point.y);
                        }
                        else {
                            dest.put(offset + keyIndexMap[j] * 2, point.x);
                            dest.put(offset + keyIndexMap[j] * 2 + 1, mOutputHeight - point.y);
                        }

                        ++j;
                    }

                    fillExtraPoints(dest, offset);
                    // Each face takes 130 points of two floats
                    offset += 260;
                }
            }
        });
    }

    /**
     * For a non-null path this is called when the queue is drained; for a null path it is called
     * on the caller's thread.
     */
    public interface EffectCallback
    {
        void onResult(boolean success);
    }
}
