/*
 * Draws makeup layers over a camera frame using native CGE makeup elements, one list per makeup
 * mode, with each mode's element chosen by elementIndices and weighted by intensities. onInit
 * reads a JSON config keyed by modeKeys and loads "size" elements per mode from numbered folders.
 * It also sets platformLevel from the GL framebuffer-fetch extensions. When faces are present,
 * onDraw draws the base frame and then applies each active mode in enum order: with framebuffer
 * fetch it draws straight onto prevFramebuffer[0], otherwise it alternates between two offscreen
 * textures and copies the result back. onDestroy releases the elements, offscreen buffers,
 * textures and the drawer.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.wysaid.common.Common;
import org.wysaid.common.FrameBufferObject;
import org.wysaid.common.TextureDrawer;
import org.wysaid.nativePort.CGEMakeupFilterWrapper;
import org.wysaid.nativePort.CGEMakeupFilterWrapper.MakeupElements;
import org.wysaid.nativePort.CGENativeLibrary;

public class GPUImageNewMakeupFilter2 extends MakeupMorphFilter {
  
  
    /**
     * TotalNum is not a mode; its ordinal, 9, is the number of modes and the length of every
     * per-mode array.
     */
    public static enum MakeupMode {
        LipStick, Blush, FaceShadow, EyeBrow, EyeShadow, EyeLiner, EyeLash, DoubleEyeLids, CosmeticLenses, TotalNum;
    }

    /**
     * Indexed by MakeupMode ordinal, so entry i is the config key of mode i and the order must
     * match the enum.
     */
    public static final String[] modeKeys = {"lipsticks", "blush", "faceshadow", "eyebrow", "eyeshadow", "eyeliner", "eyelash", "doubleeyelids", "cosmeticlenses"};

    /**
     * Used only when platformLevel is 0: [0] holds the accumulated result and [1] is the scratch
     * copy read by each pass.
     */
    protected FrameBufferObject[] framebuffers;
    /**
     * Output size the offscreen textures were allocated for; a mismatch in onDraw reallocates
     * them.
     */
    protected int lastWidth, lastHeight;
    
    /**
     * Passed to the native renderer, and any nonzero value selects the direct framebuffer-fetch
     * path in onDraw.
     */
    protected int platformLevel;

    protected JsonElement configJson;

    /**
     * One slot per mode; a slot stays null when the config lacks that mode, so each loop checks
     * for null.
     */
    protected Vector<Vector<CGEMakeupFilterWrapper.MakeupElements>> elementsByMode;

    /**
     * Per-mode selection: a mode is skipped when its index is negative or its intensity is exactly
     * 0.
     */
    protected int[] elementIndices;
    protected float[] intensities;
    protected MakeupMode currentMode;

    protected int[] textureIds;
    
    /**
     * Per-frame durations in milliseconds, cleared after every 30 entries.
     */
    private List<Long> frameTimes = new ArrayList<>();
    
    
    protected TextureDrawer textureRenderer;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (elementsByMode != null) {
            for (Vector<MakeupElements> group : elementsByMode) {
                // modes without a config entry have no element group
                if (group == null) {
                    continue;
                }
                for (MakeupElements elem : group) {
                    if (elem != null) {
                        elem.release();
                    }
                }
            }

            // Created lazily in onDraw on the non-fetch path only, so they may still be null here.
            if (framebuffers != null) {
                framebuffers[0].release();
                framebuffers[1].release();
                framebuffers = null;
            }

            if (textureIds != null) {
                GLES20.glDeleteTextures(2, textureIds, 0);
                textureIds = null;
            }

            if (textureRenderer != null) {
                textureRenderer.release();
                textureRenderer = null;
            }

            elementsByMode.clear();
        }
    }

    @Override
    public void onInit() {
        initSuper();

        saveViewportState();

        // Set only while the elements below load and cleared at the end of onInit.
        CGENativeLibrary.setLoadImageCallback(new NewMakeupImageCallback(this), null);

        int size = MakeupMode.TotalNum.ordinal();

        elementsByMode = new Vector<Vector<MakeupElements>>(size);
        
        // setSize fills the slots with nulls, so set(i, ...) works for any mode and skipped modes
        // stay null.
        elementsByMode.setSize(size);
        
        JsonObject configRoot = configJson.getAsJsonObject();
        
        // EXT is checked first, so a driver listing both extensions gets level 1.
        if (hasGlExtension("GL_EXT_shader_framebuffer_fetch")) {
            platformLevel = 1;
        } else if (hasGlExtension("GL_ARM_shader_framebuffer_fetch")) {
            platformLevel = 2;
        } else {
            platformLevel = 0;
        }

        //init all the makeup elements.
        for (int i = 0; i != size; ++i) {

            JsonElement elemObj = configRoot.get(modeKeys[i]);
            if (elemObj == null || !elemObj.isJsonObject()) {
                Log.e("libCGE_java", "can't find config for " + modeKeys[i]);
                continue;
            }

            JsonObject jsonObject = elemObj.getAsJsonObject();
            // With {"size":3,"path":"/lip"}, elements load from dataPath + "/lip/0/", "/lip/1/"
            // and "/lip/2/", each reading config.json.
            int count = jsonObject.get("size").getAsInt();
            String calliString = jsonObject.get("path").getAsString();
            String path = dataPath + calliString;

            Vector<CGEMakeupFilterWrapper.MakeupElements> elements = new Vector<CGEMakeupFilterWrapper.MakeupElements>(count);
            elements.setSize(count);

            elementsByMode.set(i, elements);

            for (int j = 0; j != count; ++j) {
                String elemPath = path + "/" + j + "/";
                elements.set(j, CGEMakeupFilterWrapper.loadMakeupElem(false, elemPath, "config.json"));
            }
        }

        // Created after every element has loaded; while it is null, onDraw only draws the plain
        // frame.
        makeupWrapper = CGEMakeupFilterWrapper.create(null, null);

        bindFramebufferAndViewport();

        // Leaves no array buffer bound after the native calls, so later attribute pointers read
        // client-side FloatBuffers.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        CGENativeLibrary.setLoadImageCallback(null, null);
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer vertexBuffer, final FloatBuffer textureCoordinateBuffer) {
        // Drains earlier queued GPU work so that it is not counted in this frame's duration.
        GLES20.glFinish();

        long st = System.currentTimeMillis();

        runner.runLatest();

        if (faceCount == 0 || makeupWrapper == null) {
            drawSuper(textureId, vertexBuffer, textureCoordinateBuffer);
            return;
        }
        
        // The base frame is drawn on either path, and the makeup is blended on top of it.
        drawSuper(textureId, vertexBuffer, textureCoordinateBuffer);

        saveViewportState();

        int size = MakeupMode.TotalNum.ordinal();
        
        // With framebuffer fetch, the native renderer reads destination pixels itself, so each
        // element draws onto prevFramebuffer[0] from the source texture.
        if (platformLevel != 0) {

            for (int i = 0; i != size; ++i) {
                float intensity = intensities[i];
                int elemIndex = elementIndices[i];

                if (intensity == 0.0f || elemIndex < 0 ) {
                    continue;
                }

                Vector<MakeupElements> elements = elementsByMode.get(i);

                // Catches a missing config group or an index past the loaded count, for example
                // index 3 when size is 3.
                if(elements == null || elemIndex >= elements.size()) {
                    Log.e("libCGE_java", "Index out of range");
                    continue;
                }

                CGEMakeupFilterWrapper.MakeupElements elem = elements.get(elemIndex);

                if (elem != null) {
                    makeupWrapper.renderWithMakeupElem(elem, textureId, mOutputWidth, mOutputHeight, prevFramebuffer[0], intensity, platformLevel);
                } else {
                    Log.e("libCGE_java", "Invalid index " + elemIndex + " of mode " + currentMode);
                }
            }
        } else {

            // On first use of this path, allocates two blank output-size textures and attaches
            // them to two FBOs.
            if (framebuffers == null || textureIds == null) {

                framebuffers = new FrameBufferObject[2];
                framebuffers[0] = new FrameBufferObject();
                framebuffers[1] = new FrameBufferObject();

                textureIds = new int[2];

                textureIds[0] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);
                textureIds[1] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);

                framebuffers[0].bindTexture(textureIds[0]);
                framebuffers[1].bindTexture(textureIds[1]);
            } else {

                // On resize the textures are recreated at the new size and reattached, while the
                // FBO objects are reused.
                if (lastHeight != mOutputHeight || lastWidth != mOutputWidth) {

                    GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

                    textureIds[0] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);
                    textureIds[1] = Common.genBlankTextureID(mOutputWidth, mOutputHeight);

                    framebuffers[0].bindTexture(textureIds[0]);
                    framebuffers[1].bindTexture(textureIds[1]);
                }
            }

            lastWidth = mOutputWidth;
            lastHeight = mOutputHeight;

            // Seeds the result texture [0] with the source frame before any pass runs.
            framebuffers[0].bind();

            if (textureRenderer == null) {
                textureRenderer = TextureDrawer.create();
            }

            textureRenderer.drawTexture(textureId);

            for (int i = 0; i != size; ++i) {
                float intensity = intensities[i];
                int elemIndex = elementIndices[i];

                if (intensity == 0.0f || elemIndex < 0 ) {
                    continue;
                }

                Vector<MakeupElements> elements = elementsByMode.get(i);

                if(elements == null || elemIndex >= elements.size()) {
                    Log.e("libCGE_java", "Index out of range");
                    continue;
                }

                CGEMakeupFilterWrapper.MakeupElements elem = elements.get(elemIndex);

                if (elem != null) {
                    // Copies the current result into [1], and the native renderer reads [1] and
                    // writes into [0]. Passes therefore stack in enum order: blush sees the frame
                    // with lipstick already applied.
                    framebuffers[1].bind();

                    textureRenderer.drawTexture(textureIds[0]);
                    makeupWrapper.renderWithMakeupElem(elem, textureIds[1], mOutputWidth, mOutputHeight, framebuffers[0].getID(), intensity, platformLevel);
                } else {
                    Log.e("libCGE_java", "Invalid index " + elemIndex + " of mode " + currentMode);
                }
            }

            // Returns to the caller's framebuffer and draws the accumulated result over the base
            // frame drawn earlier.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFramebuffer[0]);

            textureRenderer.drawTexture(textureIds[0]);
        }


        // Pairs with saveViewportState above.
        bindFramebufferAndViewport();

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Waits for this frame's GPU work so the measured duration includes it.
        GLES20.glFinish();

        long duration = System.currentTimeMillis() - st;
        frameTimes.add(duration);

        if (frameTimes.size() == 30) {
            for (Long time : frameTimes) {
                time.longValue();
            }
            frameTimes.clear();
        }
    }

    /**
     * Whether the current GL context lists the extension; platformLevel is 1 with the EXT and 2
     * with the ARM framebuffer fetch, else 0.
     */
    static boolean hasGlExtension(String name) {
        String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        // Plain substring match; a null string, as when no context is current, yields false.
        return extensions != null && extensions.contains(name);
    }
}
