/*
 * Runs a chain of GPUImage filters as one filter, feeding each filter's output texture into the
 * next. updateMergedFilters flattens nested groups into mergedFilters, which onDraw walks in
 * order. Init, destroy and size changes go only to the direct children in filters, which pass them
 * on to their own children. onOutputSizeChanged allocates two framebuffer-backed textures that
 * intermediate passes alternate between, and the last pass draws into the framebuffer and viewport
 * bound on entry. Filters should be added before init and the first size change, since later
 * additions are neither initialised nor given framebuffers here.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterGroup extends GPUImageFilter {
    /**
     * Full-screen quad in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * used with matching texture corners for every pass after the first.
     */
    static final float VERTEX_COORDS[] = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float TEXTURE_COORDS[] = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    private int[] frameBuffers;
    /**
     * Direct children in the order added; getFilters returns this same list.
     */
    protected List<GPUImageFilter> filters;
    /**
     * Flattened draw order with nested groups expanded; it is null until updateMergedFilters first
     * runs, which a null or no-argument construction skips.
     */
    protected List<GPUImageFilter> mergedFilters;
    private final FloatBuffer textureBuffer;
    private int[] textures;
    private final FloatBuffer vertexBuffer;

    public FilterGroup() {
        this(null);
    }

    public FilterGroup(List<GPUImageFilter> list) {
        this.filters = list;
        // A null list starts empty, and mergedFilters stays null until addFilter.
        if (this.filters == null) {
            this.filters = new ArrayList();
        } else {
            updateMergedFilters();
        }
        // Direct, native-order buffers at 4 bytes per float, as GL needs for client-side vertex
        // arrays.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(TEXTURE_COORDS).position(0);
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        this.filters.add(filter);
        // Rebuilds the flattened list on each add, so nested groups are expanded as they stand at
        // that moment.
        updateMergedFilters();
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : this.filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        for (GPUImageFilter filter : this.filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    private void destroyFramebuffers() {
        if (this.textures != null) {
            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
            this.textures = null;
        }
        if (this.frameBuffers != null) {
            GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
            this.frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (this.frameBuffers != null) {
            // The old targets are freed because their size no longer matches.
            destroyFramebuffers();
        }
        int size = this.filters.size();
        for (int i = 0; i < size; i++) {
            this.filters.get(i).onOutputSizeChanged(width, height);
        }
        if (this.mergedFilters != null && this.mergedFilters.size() > 0) {
            // Two framebuffers used alternately between consecutive filters.
            this.frameBuffers = new int[2];
            this.textures = new int[2];
            for (int i = 0; i < 2; i++) {
                GLES20.glGenFramebuffers(1, this.frameBuffers, i);
                GLES20.glGenTextures(1, this.textures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i]);
                // Textures match the full output size and start without data; linear filtering and
                // edge clamping keep border samples from wrapping.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[i], 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer texCoordBuffer) {
        // Queued draw tasks run first, even when the group is not ready to draw.
        runPendingOnDrawTasks();
        // Nothing is drawn until a size change has created the framebuffers, so an empty group, or
        // one drawn before onOutputSizeChanged, outputs nothing.
        if (isInitialized() && this.frameBuffers != null && this.textures != null) {
            int nextTexture;
            GPUImageFilter filter;
            boolean drawToFramebuffer;
            if (this.mergedFilters != null) {
                // The framebuffer and viewport bound on entry are captured so the last pass can
                // target them.
                IntBuffer previousFramebuffer = IntBuffer.allocate(1);
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer);
                int[] previousViewport = new int[4];
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(previousViewport));
                int size = this.mergedFilters.size();
                long[] drawTimes = new long[size];
                long currentTimeMillis = System.currentTimeMillis();
                int i = 0;
                int inputTexture = textureId;
                while (i < size) {
                    filter = this.mergedFilters.get(i);
                    // All but the last filter render off-screen; the last one renders to the original target.
                    if (i < size - 1) {
                        drawToFramebuffer = true;
                    } else {
                        drawToFramebuffer = false;
                    }
                    if (drawToFramebuffer) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i % 2]);
                        // Intermediate passes cover the whole output texture regardless of the
                        // caller's viewport.
                        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
                    } else {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer.get(0));
                        GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
                    }
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                    // Only the first pass uses the caller's geometry and texture coordinates;
                    // later passes read a full intermediate texture, so they use the fixed
                    // full-screen quad.
                    if (i == 0) {
                        filter.onDraw(inputTexture, cubeBuffer, texCoordBuffer);
                    } else {
                        filter.onDraw(inputTexture, this.vertexBuffer, this.textureBuffer);
                    }
                    if (drawToFramebuffer) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        nextTexture = this.textures[i % 2];
                    } else {
                        nextTexture = inputTexture;
                    }
                    // drawTimes holds absolute end times here; the loop below turns them into
                    // per-pass durations.
                    drawTimes[i] = System.currentTimeMillis();
                    i++;
                    inputTexture = nextTexture;
                }
                // Runs backwards so each entry is subtracted from a neighbour that is still
                // absolute. Example: start 100 and end times 105, 112, 120 give durations 5, 7 and
                // 8.
                for (i = size - 1; i >= 0; i--) {
                    long previousTime;
                    if (i == 0) {
                        previousTime = currentTimeMillis;
                    } else {
                        previousTime = drawTimes[i - 1];
                    }
                    drawTimes[i] = drawTimes[i] - previousTime;
                }
            }
        }
    }

    public List<GPUImageFilter> getFilters() {
        return this.filters;
    }

    public List<GPUImageFilter> getMergedFilters() {
        return this.mergedFilters;
    }

    /**
     * Recursive: each nested group rebuilds its own merged list first, and its entries are spliced
     * in place, while empty nested groups contribute nothing. Changes made through the list from
     * getFilters show up here only after this runs again.
     */
    public void updateMergedFilters() {
        if (this.filters == null) {
            return;
        }
        if (this.mergedFilters == null) {
            this.mergedFilters = new ArrayList();
        } else {
            this.mergedFilters.clear();
        }
        for (GPUImageFilter filter : this.filters) {
            if (filter instanceof FilterGroup) {
                FilterGroup filterGroup = (FilterGroup) filter;
                filterGroup.updateMergedFilters();
                List mergedFilters = filterGroup.getMergedFilters();
                if (mergedFilters != null && !mergedFilters.isEmpty()) {
                    this.mergedFilters.addAll(mergedFilters);
                }
            } else {
                this.mergedFilters.add(filter);
            }
        }
    }
}
