/*
 * Wraps a CGE native image handler as a GPUImage filter. A JSON config supplies a rule string, an
 * optional intensity and an optional density, and the filter runs that rule on each input texture.
 * The constructor, reached through FACTORY, CREATOR or create, fixes the processing size. onInit
 * builds the handler and loads the rule, and onDraw or drawToTexture push each frame through it.
 * onInit, onOutputSizeChanged and both draw paths bracket the handler's work with saveState and
 * restoreState, so the caller's framebuffer and viewport survive.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import app.core.FilterFactory;
import app.core.GeometryRenderer;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

public class CgeFilter extends GPUImageFilter {
    /**
     * Builds the filter from the JSON object stored under filterName in the emoji config;
     * resourceDir becomes the asset directory and resourceLoader is not used.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourceDir, String filterName, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            return CgeFilter.create(context, resourceDir, width, height, magicEmojiConfig.getConfig(filterName, JsonObject.class));
        }
    };
    /**
     * The same filter for the creator registry, whose creators take a SourceLoader.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig magicEmojiConfig, SourceLoader sourceLoader) {
            // Same construction as FACTORY; sourceLoader is not used.
            return CgeFilter.create(context, folderName, width, height, magicEmojiConfig.getConfig(name, JsonObject.class));
        }
    };
    protected Context context;
    /**
     * Target processing width in pixels; 0 or less keeps the incoming size.
     */
    protected int density = 0;
    protected CGEImageHandler imageHandler;
    /**
     * The caller's framebuffer binding and viewport (x, y, width, height), captured by saveState
     * and reapplied by restoreState; all methods share them, so the two calls must not nest.
     */
    protected int[] previousFramebuffer = new int[1];
    protected int[] previousViewport = new int[4];
    protected GeometryRenderer renderer;
    /**
     * Subdirectory of assetDir that images referenced by the rule are read from; it is only read
     * in onInit.
     */
    protected String styleName = "comprehensive";

    protected String assetDir;
    protected JsonObject config;
    protected int height;
    protected int width;

    /**
     * config must be non-null, since has is called on it directly.
     */
    protected CgeFilter(Context context, String assetDir, int width, int height, JsonObject config) {
        this.context = context;
        this.assetDir = assetDir;
        this.width = width;
        this.height = height;
        this.config = config;
        if (this.config.has("density")) {
            this.density = this.config.get("density").getAsInt();
        }
        // Scale the processing size so that its width equals the density.
        if (this.density > 0) {
            // For example, 720x1280 with density 360 gives scale 0.5 and a 360x640 processing
            // size; the aspect ratio is kept and both sides are truncated to int.
            float scale = ((float) this.density) / ((float) this.width);
            this.width = (int) (((float) this.width) * scale);
            this.height = (int) (scale * ((float) this.height));
        }
    }

    public static CgeFilter create(Context context, String assetDir, int width, int height, JsonObject config) {
        return new CgeFilter(context, assetDir, width, height, config);
    }

    protected void saveState() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.previousFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.previousViewport, 0);
    }

    protected void restoreState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.previousFramebuffer[0]);
        GLES20.glViewport(this.previousViewport[0], this.previousViewport[1], this.previousViewport[2], this.previousViewport[3]);
    }

    /**
     * Must be called before onInit to take effect, because the style directory is only used while
     * the rule is loaded; null or empty names keep the current style.
     */
    public void setStyleName(String styleName) {
        if (!TextUtils.isEmpty(styleName)) {
            this.styleName = styleName;
        }
    }

    /**
     * Only affects later onOutputSizeChanged calls; the size computed in the constructor is not
     * recomputed here.
     */
    public void setDensity(int density) {
        this.density = density;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The incoming size is compared with the stored processing size, which is the scaled one
        // when density is set.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            if (this.density > 0) {
                float scale = ((float) this.density) / ((float) this.width);
                this.width = (int) (((float) this.width) * scale);
                this.height = (int) (scale * ((float) this.height));
            }
            if (this.imageHandler != null) {
                saveState();
                // Reallocates the handler's buffers at the new size; this can change GL bindings,
                // hence the save and restore around it.
                this.imageHandler.initWithSize(this.width, this.height, false);
                restoreState();
                // Unbinds any array buffer the handler left bound, so later glVertexAttribPointer
                // calls with client-side FloatBuffers read from memory rather than an offset into
                // a buffer object.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        saveState();
        this.renderer = GeometryRenderer.create();
        this.imageHandler = new CGEImageHandler();
        this.imageHandler.initWithSize(this.width, this.height, false);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // Ensures a trailing slash so the style name can be appended directly; assetDir must be
        // non-empty or charAt throws.
        if (this.assetDir.charAt(this.assetDir.length() - 1) != '/') {
            this.assetDir += "/";
        }
        // Images referenced by the rule are loaded from the style directory passed as the callback argument.
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                if (arg == null) {
                    return null;
                }
                // arg is the style directory registered below, so a name in the rule resolves to
                // assetDir + styleName + "/" + name.
                return BitmapFactory.decodeFile((String) arg + name);
            }

            @Override
            public void loadImageOK(Bitmap bitmap, Object arg) {
                // Recycles the bitmap handed back after loading, if it is still live, to free its
                // pixel memory at once.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }, this.assetDir + this.styleName + "/");
        try {
            // A missing rule makes get return null and this call throw; the exception is caught
            // and logged, and intensity is then not applied either.
            String rule = this.config.get("rule").getAsString();
            this.imageHandler.setFilterWithConfig(rule, false, false);
            JsonElement intensity = this.config.get("intensity");
            if (intensity != null) {
                // Intensity is optional; without it setFilterIntensity is not called.
                this.imageHandler.setFilterIntensity(intensity.getAsFloat(), false);
            }
        } catch (Exception e) {
            LogUtil.ERR.log("Read config failed: " + e.getMessage());
        }
        // Clears the global callback so later image loads elsewhere do not resolve against this
        // filter's style directory.
        CGENativeLibrary.setLoadImageCallback(null, null);
        restoreState();
    }

    @Override
    public void onDestroy() {
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        if (this.imageHandler != null) {
            this.imageHandler.release();
            this.imageHandler = null;
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Draws nothing before onInit or after onDestroy, when imageHandler is null.
        if (isInitialized() && this.imageHandler != null) {
            saveState();
            // Steps: draw the input texture into the handler's target, run the rule, return to the
            // caller's framebuffer and viewport, then draw the processed result there.
            this.imageHandler.setAsTarget();
            this.renderer.draw(textureId, cubeBuffer, textureBuffer, 5);
            this.imageHandler.processingFilters();
            restoreState();
            this.imageHandler.drawResult();
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }
    }

    /**
     * Does the same processing as onDraw but leaves the result in the handler's texture and
     * returns its id instead of drawing it; returns 0 when not initialized.
     */
    public int drawToTexture(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized() || this.imageHandler == null) {
            return 0;
        }
        saveState();
        this.imageHandler.setAsTarget();
        this.renderer.draw(textureId, cubeBuffer, textureBuffer, 5);
        this.imageHandler.processingFilters();
        restoreState();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return this.imageHandler.getTargetTextureID();
    }
}
