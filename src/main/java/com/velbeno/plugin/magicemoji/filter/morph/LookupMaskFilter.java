/*
 * Draws a face-region effect over camera frames. Face points come in through setFaces and
 * updateFaces, which queue a task. onDraw runs that task on the GL thread, where it rebuilds the
 * vertex, template-coordinate and triangle-index data. Each frame the input is copied into one
 * offscreen texture. A triangle mesh over the face landmarks is then drawn into a second texture
 * with a custom program that samples the copy plus a lookup and a mask texture. Both textures are
 * then composited onto the caller's framebuffer. Template coordinates come from a mask text file,
 * normalised by the mask bitmap size, and the GL buffers used by the queued task are allocated in
 * onInit.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseArray;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

import com.velbeno.gifshow.magicemoji.loader.AssetBitmapLoader;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;
import app.core.FaceDataReceiver;
import app.core.FaceUtils;
import app.core.FilterFactory;
import app.core.IoUtils2;
import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;
import app.core.Vector2;
import app.core.Vector3;

public class LookupMaskFilter extends GPUImageFilter implements FaceDataReceiver {

    /**
     * Triangle list over landmark numbers within one face: every three consecutive entries are the
     * corners of one triangle. The same numbers also key maskPoints, so the mask's .tex data must
     * define a point for every number that appears here.
     */
    private static final int FACE_INDEX_TABLE[] = {
            97, 24, 29, 23, 24, 29, 23, 29, 30, 19,
            20, 0, 33, 34, 18, 19, 20, 28, 20, 21,
            28, 21, 28, 27, 21, 27, 22, 22, 27, 26,
            22, 23, 26, 26, 25, 23, 23, 24, 25, 29,
            30, 38, 30, 31, 38, 31, 38, 37, 31, 32,
            37, 32, 37, 36, 32, 33, 36, 36, 35, 33,
            33, 34, 35, 0, 1, 39, 0, 19, 39, 19,
            28, 39, 28, 39, 40, 28, 40, 27, 27, 40,
            41, 27, 41, 26, 26, 41, 42, 26, 42, 25,
            25, 42, 43, 25, 43, 24, 24, 43, 44, 24,
            44, 45, 24, 45, 63, 24, 63, 97, 97, 74,
            29, 29, 51, 74, 51, 52, 29, 29, 52, 53,
            29, 53, 38, 38, 53, 54, 38, 54, 37, 37,
            54, 55, 37, 55, 36, 36, 55, 56, 36, 56,
            35, 35, 56, 57, 35, 57, 34, 34, 57, 18,
            17, 18, 57, 1, 39, 2, 2, 39, 50, 2, 
            50, 49, 2, 49, 48, 48, 47, 65, 47, 46, 
            65, 46, 45, 64, 64, 65, 47, 2, 65, 48, 
            45, 64, 63, 46, 64, 65, 58, 57, 17, 58, 
            16, 17, 59, 58, 16, 60, 59, 16, 60, 16, 
            72, 60, 61, 72, 61, 62, 72, 62, 72, 73, 
            51, 62, 73, 51, 73, 74, 63, 97, 64, 97, 
            74, 73, 64, 73, 97, 64, 73, 98, 64, 65, 
            98, 72, 73, 98, 65, 98, 99, 72, 98, 99, 
            99, 71, 72, 99, 70, 71, 99, 69, 70, 99, 
            68, 69, 99, 67, 68, 99, 66, 67, 99, 65, 
            66, 65, 2, 3, 65, 3, 66, 66, 3, 4, 
            66, 4, 67, 67, 4, 75, 67, 75, 76, 67, 
            76, 77, 67, 68, 77, 68, 77, 78, 68, 69, 
            78, 78, 79, 69, 69, 70, 79, 79, 80, 70, 
            70, 80, 81, 70, 81, 14, 70, 71, 14, 14, 
            15, 71, 71, 72, 15, 15, 16, 72, 4, 5, 
            75, 5, 6, 75, 75, 86, 6, 6, 7, 86, 
            85, 86, 7, 7, 8, 85, 84, 85, 8, 8, 
            9, 84, 83, 84, 9, 83, 9, 10, 82, 83, 
            10, 82, 10, 11, 81, 82, 11, 11, 12, 81, 
            12, 13, 81, 13, 14, 81, 75, 76, 87, 76, 
            87, 88, 76, 88, 77, 77, 88, 78, 78, 88, 
            89, 78, 89, 79, 79, 89, 90, 79, 90, 80, 
            80, 90, 91, 80, 91, 81, 91, 81, 82, 91, 
            82, 92, 82, 92, 83, 92, 83, 93, 83, 93, 
            84, 93, 84, 94, 84, 94, 85, 94, 85, 86, 
            94, 86, 87, 86, 87, 75, 39, 40, 50, 40, 
            41, 50, 49, 50, 41, 41, 42, 49, 49, 48, 
            42, 42, 43, 48, 48, 47, 43, 43, 44, 47, 
            47, 46, 44, 44, 45, 46, 51, 52, 62, 52, 
            62, 53, 53, 62, 61, 61, 54, 53, 54, 61, 
            60, 60, 54, 55, 55, 60, 59, 59, 55, 56, 
            56, 59, 58, 56, 57, 58, 87, 88, 94, 88, 
            89, 94, 89, 94, 93, 89, 90, 93, 90, 93, 
            92, 90, 91, 92
    };
    private static final int ATTRIBUTE_SIZE = 4;
    /**
     * Landmarks per detected face in the flat point list. faceCount is the list size divided by
     * this, so a partial trailing face is dropped: 250 points give 2 faces.
     */
    private static final int POINTS_PER_FACE = 101;
    /**
     * Reads the MaskLookupConfig for the magic folder and builds the filter through create,
     * passing a new FileBitmapLoader as its loader rather than the loader argument.
     */
    public static final FilterFactory FACTORY = new FilterFactory() {

        @Override
        public GPUImageFilter create(Context context, int w, int h, String assetFolderName, String magicFolderName, MagicEmojiConfig config, ResourceLoader loader) {
            MagicEmojiConfig.MaskLookupConfig maskLookupConfig = config.getConfig(magicFolderName, MagicEmojiConfig.MaskLookupConfig.class);
            return LookupMaskFilter.create(context, w, h, assetFolderName, magicFolderName, maskLookupConfig, new FileBitmapLoader());
        }
    };
    // Maps pixel coordinates to normalized device coordinates, flipping y
    class PixelToGlMapper implements TextureTransform {

        @Override
        public Vector2 transform(Vector2 pixel) {
            // Worked example: with width 720, x = 180 gives 180 / 720 * 2 - 1 = -0.5; with height
            // 1280, y = 0 gives (1 - 0) * 2 - 1 = 1, so the top row of pixels lands at the top of
            // clip space. The mapper reads outputWidth and outputHeight on every call, so a size
            // change applies at once.
            return new Vector2(pixel.x / outputWidth * 2.0F - 1.0F, (1.0F - pixel.y / outputHeight) * 2.0F - 1.0F);
        }
    }
    private int outputWidth;
    private int outputHeight;
    /**
     * Number of faces in the latest applied update; stays -1 until the first queued update runs,
     * and 0 makes onDraw fall back to a plain pass.
     */
    private int faceCount;
    /**
     * Landmark points keyed by their position in the flat list, so face i's landmark k sits at i *
     * POINTS_PER_FACE + k.
     */
    private SparseArray<Vector2> faceTextures;
    private String vertexSource;
    private String fragmentSource;
    private Bitmap lookupBitmap;
    private Bitmap maskBitmap;
    private int lookupTexture;
    private int maskTexture;
    private int inputTexture2Uniform;
    private int inputTexture3Uniform;
    private int frontUniform;
    private int rotationUniform;
    private int recordingUniform;
    /**
     * Template coordinates in the 0..1 range of the mask bitmap, keyed by landmark number without
     * any per-face offset.
     */
    private SparseArray<Vector2> maskPoints;
    private TextureTransform mapper;
    /**
     * Holds two floats per unique mesh vertex: the template coordinate in templateBuffer and the
     * clip-space position in mappedBuffer, in the same vertex order.
     */
    private FloatBuffer templateBuffer;
    private FloatBuffer mappedBuffer;
    private ShortBuffer indexBuffer;
    private int vertexVbo;
    private int textureCoordVbo;
    private int textureCoordAttrib;
    private int indexVbo;
    private List<Integer> indexList;
    /**
     * Maps a flat point index to its vertex slot in mappedBuffer; its size is the vertex count
     * used when sizing GL uploads.
     */
    private SparseArray<Integer> pointIndexMap;
    private RunnableQueue glTaskQueue;
    /**
     * lastFaceCount gates the CPU-side rebuild of template and index data in the queued task,
     * while drawnFaceCount separately gates re-uploading them to the GPU in drawFaces.
     */
    private int lastFaceCount;
    private int drawnFaceCount;
    /**
     * Full-screen quad from FilterGroup used to composite the two offscreen textures back onto the
     * saved target.
     */
    private final FloatBuffer quadVertices;
    private final FloatBuffer quadTexCoords;
    private int program;
    /**
     * tempTexture receives the copied input frame and tempTexture2 receives the face mesh pass;
     * both are sized to the output and start at -1 until initTempBuffers runs.
     */
    private int tempFramebuffer;
    private int tempTexture;
    private int tempFramebuffer2;
    private int tempTexture2;
    /**
     * Framebuffer binding and viewport captured at the start of onDraw so the final composite goes
     * back to whatever target the caller had bound.
     */
    private IntBuffer savedFramebuffer;
    private int[] savedViewport;

    public LookupMaskFilter(int outputWidth, int outputHeight, String vertexSource, String fragmentSource) {
        // The base class gets a pass-through shader pair used for copying and compositing; the
        // effect shaders passed in here are compiled separately in onInit.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.outputWidth = 0;
        this.outputHeight = 0;
        this.faceCount = -1;
        this.faceTextures = new SparseArray();
        this.lookupBitmap = null;
        this.maskBitmap = null;
        this.lookupTexture = -1;
        this.maskTexture = -1;
        this.maskPoints = null;
        this.templateBuffer = null;
        this.mappedBuffer = null;
        this.indexBuffer = null;
        this.indexList = null;
        this.pointIndexMap = null;
        this.glTaskQueue = new RunnableQueue();
        this.lastFaceCount = -1;
        this.drawnFaceCount = -1;
        this.program = -1;
        this.tempFramebuffer = -1;
        this.tempTexture = -1;
        this.tempFramebuffer2 = -1;
        this.tempTexture2 = -1;
        this.savedFramebuffer = IntBuffer.allocate(1);
        this.savedViewport = new int[4];
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        pointIndexMap = new SparseArray<Integer>();
        maskPoints = new SparseArray<Vector2>();
        indexList = new ArrayList<Integer>();
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        // Direct buffers in native byte order are needed because GL reads them from native memory;
        // the size is 4 bytes per float.
        quadVertices = ByteBuffer.allocateDirect(FilterGroup.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadVertices.put(FilterGroup.VERTEX_COORDS).position(0);
        quadTexCoords = ByteBuffer.allocateDirect(FilterGroup.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadTexCoords.put(FilterGroup.TEXTURE_COORDS).position(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Second program, separate from the base class program, used only for the face mesh pass
        // in drawFaces.
        program = OpenGlUtils.loadProgram(vertexSource, fragmentSource);
        textureCoordAttrib = GLES20.glGetAttribLocation(program, "inputTextureCoordinate3");
        inputTexture2Uniform = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        inputTexture3Uniform = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        frontUniform = GLES20.glGetUniformLocation(program, "isFront");
        rotationUniform = GLES20.glGetUniformLocation(program, "cameraRotation");
        recordingUniform = GLES20.glGetUniformLocation(program, "isRecording");
        // One buffer each for mesh positions, template coordinates and triangle indices.
        int vboIds[] = new int[3];
        GLES20.glGenBuffers(3, vboIds, 0);
        vertexVbo = vboIds[0];
        textureCoordVbo = vboIds[1];
        indexVbo = vboIds[2];
        // Capacity is FACE_INDEX_TABLE.length * 8 floats. A face adds at most one vertex of two
        // floats per table entry, so this covers up to four faces. The index buffer likewise holds
        // four faces' worth of shorts, and more faces would make put throw
        // BufferOverflowException.
        templateBuffer = ByteBuffer.allocateDirect(4 * FACE_INDEX_TABLE.length * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mappedBuffer = ByteBuffer.allocateDirect(4 * FACE_INDEX_TABLE.length * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        indexBuffer = ByteBuffer.allocateDirect(4 * FACE_INDEX_TABLE.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        initTempBuffers();
    }

    public void updateFaces(final List<Vector2> points, final List<Vector3> models) {
        // Updates are queued and run on the GL thread in onDraw before drawing.
        if (points == null || points.size() == 0) {
            // An empty or null list queues a reset to zero faces, which makes onDraw take the
            // plain path. lastFaceCount is left unchanged, so cached mesh topology survives.
            glTaskQueue.enqueue(new Runnable() {

                @Override
                public void run() {
                    faceCount = 0;
                    faceTextures.clear();
                }
            });
        } else {
            glTaskQueue.enqueue(new Runnable() {

                @Override
                public void run() {
                    // Integer division drops any incomplete trailing face.
                    faceCount = points.size() / POINTS_PER_FACE;
                    faceTextures.clear();
                    int i;
                    for (i = 0; i < points.size(); i++) {
                        faceTextures.put(i, points.get(i));
                    }
                    // Positions move every frame, so mapped positions are always rewritten from
                    // the start.
                    mappedBuffer.position(0);
                    // Template coordinates and triangle indices depend only on the face count and
                    // the fixed table, not on positions. They are rebuilt only when the count
                    // changes, and otherwise the unique vertices come out in the same order, so
                    // the old template data still lines up.
                    if (lastFaceCount != faceCount) {
                        templateBuffer.position(0);
                        indexList.clear();
                    }
                    pointIndexMap.clear();
                    int index = 0;
                    for (i = 0; i < faceCount; i++) {
                        int j;
                        for (j = 0; j < FACE_INDEX_TABLE.length; j++) {
                            // Worked example: for face i = 1 and table entry 24, the flat index is
                            // 101 + 24 = 125.
                            int pointIndex = (i * POINTS_PER_FACE) + FACE_INDEX_TABLE[j];
                            // Corners shared by several triangles become one vertex: the first
                            // occurrence gets the next vertex slot and later occurrences reuse it.
                            if (pointIndexMap.get(pointIndex) == null) {
                                Vector2 originalPoint = faceTextures.get(pointIndex);
                                Vector2 mappedPoint = mapPoint(originalPoint);
                                mappedBuffer.put(mappedPoint.x);
                                mappedBuffer.put(mappedPoint.y);
                                if (lastFaceCount != faceCount) {
                                    // The lookup uses the landmark number without the face offset,
                                    // so every face samples the same template region. A number
                                    // missing from maskPoints gives null here and a
                                    // NullPointerException on the next line.
                                    Vector2 templatePoint = maskPoints.get(FACE_INDEX_TABLE[j]);
                                    templateBuffer.put(templatePoint.x);
                                    templateBuffer.put(templatePoint.y);
                                    indexList.add(Integer.valueOf(index));
                                }
                                pointIndexMap.put(pointIndex, Integer.valueOf(index));
                                index++;
                            } else if (lastFaceCount != faceCount) {
                                indexList.add(pointIndexMap.get(pointIndex));
                            }
                        }
                    }
                    lastFaceCount = faceCount;
                }
            });
        }
    }

    private void initTempBuffers() {
        // Returns early once created, so repeated calls are harmless; onOutputSizeChanged resets
        // the ids to -1 to force reallocation.
        if (tempFramebuffer != -1) return;
        int[] frameBuffers = new int[1];
        int[] frameBufferTextures = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glGenTextures(1, frameBufferTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[0]);
        // Passing null allocates RGBA storage at the output size without uploading pixels. Linear
        // filtering with edge clamping follows so sampling near the borders does not wrap.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Leaves framebuffer 0 and texture 0 bound rather than restoring any earlier binding.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        tempFramebuffer = frameBuffers[0];
        tempTexture = frameBufferTextures[0];
        int[] frameBuffers2 = new int[1];
        int[] frameBufferTextures2 = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers2, 0);
        GLES20.glGenTextures(1, frameBufferTextures2, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures2[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers2[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTextures2[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        tempFramebuffer2 = frameBuffers2[0];
        tempTexture2 = frameBufferTextures2[0];
    }

    private void saveFramebufferState() {
        // Must run before any temp framebuffer is bound, otherwise the temp target would be
        // recorded instead of the caller's.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedFramebuffer);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(savedViewport));
    }

    private void restoreFramebuffer() {
        // Clears the caller's target before the two composite draws so nothing from earlier is
        // blended under them.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedFramebuffer.get(0));
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    private void bindTempFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tempFramebuffer);
        // The viewport is set to the full texture size so the copy fills the offscreen texture
        // regardless of the caller's viewport.
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    private void bindSecondTempFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tempFramebuffer2);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Lets the queue apply pending face updates on the GL thread before any face state is
        // read.
        glTaskQueue.runLatest();

        // With no faces, only the plain input is drawn, straight to the caller's target.
        if (faceCount == 0) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        saveFramebufferState();
        bindTempFramebuffer();
        // Pass 1 copies the input frame into tempTexture using the caller's geometry.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        bindSecondTempFramebuffer();
        // The base onDraw switches to its own program, so the effect program must be made current
        // again before the mesh pass.
        GLES20.glUseProgram(program);
        drawFaces(tempTexture);
        restoreFramebuffer();
        // Pass 3 draws the copied frame onto the restored target with the fixed quad instead of
        // the caller's buffers.
        super.onDraw(tempTexture, quadVertices, quadTexCoords);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending: colour = src + dst * (1 - srcAlpha). For example, src
        // (0.5, 0, 0, 0.5) over dst (0, 0, 1, 1) gives (0.5, 0, 0.5), so pixels the mesh left at
        // alpha 0 keep the frame unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onDraw(tempTexture2, quadVertices, quadTexCoords);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void createMapper() {
        mapper = new PixelToGlMapper();
    }

    @Override public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        LogUtil.INFO.log("onOutputSizeChanged:" + width + "," + height);
        // A value of -1 means the targets were never created, so deletion is skipped.
        if (tempFramebuffer > 0) {
            GLES20.glDeleteTextures(1, new int[] {
                    tempTexture
            }, 0);
            GLES20.glDeleteFramebuffers(1, new int[] {
                    tempFramebuffer
            }, 0);
            GLES20.glDeleteTextures(1, new int[] {
                    tempTexture2
            }, 0);
            GLES20.glDeleteFramebuffers(1, new int[] {
                    tempFramebuffer2
            }, 0);
        }
        outputWidth = width;
        outputHeight = height;
        tempFramebuffer = -1;
        tempTexture = -1;
        tempFramebuffer2 = -1;
        tempTexture2 = -1;
        // Recreates both offscreen targets at the new size; this calls GL, so the method must run
        // on the GL thread.
        initTempBuffers();
    }

    @Override public void onTargetSizeChanged(int w, int h) {
    }

    private Vector2 mapPoint(Vector2 v) {
        // mapper is only set by the camera setters, so one of them must be called before the first
        // face update is applied.
        return mapper.transform(v);
    }

    /**
     * Merges into maskPoints: listed keys are overwritten and all other keys are kept. The new
     * values reach the GPU only the next time the face count changes and the template is rebuilt.
     */
    public void setMaskPoints(HashMap<Integer, Vector2> faceBlenderDescriptors) {
        Iterator i = faceBlenderDescriptors.keySet().iterator();

        while (i.hasNext()) {
            Integer index = (Integer) i.next();
            Vector2 point = faceBlenderDescriptors.get(index);
            maskPoints.put(index, point);
        }
    }

    public void parseMaskPoints(String blender) {
        // The mask bitmap's dimensions are needed to normalise the pixel coordinates, so
        // setMaskBitmap must come first.
        if (maskBitmap == null) {
            throw new InvalidParameterException("set mask bitmap first.");
        }
        // Format is "key:x,y" entries separated by semicolons, in mask-bitmap pixels. For example
        // "12:256,128" with a 512x512 mask stores (0.5, 0.25) under key 12. Malformed entries
        // throw NumberFormatException or ArrayIndexOutOfBoundsException.
        String configs[] = blender.split(";");
        String advs[];
        HashMap<Integer, Vector2> blenders = new HashMap<Integer, Vector2>();
        for (String config : configs) {
            // Entries that are empty apart from spaces and newlines are skipped, so a trailing
            // semicolon or line break is allowed.
            if (config == null || config.replaceAll(" ", "").replaceAll("\n", "").length() == 0) continue;

            advs = config.split(":");
            Integer key = Integer.parseInt(advs[0]);
            String point[] = advs[1].split(",");
            float x = (Float.parseFloat(point[0]) / ((float) maskBitmap.getWidth()));
            float y = (Float.parseFloat(point[1]) / ((float) maskBitmap.getHeight()));
            blenders.put(key, new Vector2(x, y));
        }
        setMaskPoints(blenders);
    }

    public void setLookupBitmap(final Bitmap bitmap) {
        // 如果bitmap已经被recycled，那么返回
        if (bitmap != null && bitmap.isRecycled()) return;
        lookupBitmap = bitmap;
        if (lookupBitmap == null) return;

        // The texture upload is deferred with runOnDraw so it happens on the GL thread.
        runOnDraw(new Runnable() {
            public void run() {
                // Only the first upload takes effect; a later bitmap replaces lookupBitmap but not
                // the existing texture.
                if (lookupTexture != -1) return;
                if (bitmap.isRecycled()) return;
                // Texture unit 3 matches the unit drawFaces binds for the lookup sampler.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                lookupTexture = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
        });
    }

    public void setMaskBitmap(final Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) return;

        // Stored before the deferred upload so parseMaskPoints can read its size immediately.
        maskBitmap = bitmap;
        if (maskBitmap == null) return;

        runOnDraw(new Runnable() {
            public void run() {
                if (maskTexture != -1) return;
                if (bitmap.isRecycled()) return;
                // Texture unit 4 matches the unit drawFaces binds for the mask sampler.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                maskTexture = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
        });
    }

    private void recycleBitmaps() {
        // Each bitmap is recycled only if present and not already recycled, then dropped so later
        // calls skip it.
        if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
            lookupBitmap.recycle();
            lookupBitmap = null;
        }
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Texture ids are reset to -1 so the deferred upload tasks would create new textures if
        // the bitmaps were set again.
        GLES20.glDeleteTextures(2, new int[]{lookupTexture, maskTexture}, 0);
        lookupTexture = -1;
        maskTexture = -1;
        recycleBitmaps();
        GLES20.glDeleteTextures(1, new int[] {tempTexture}, 0);
        GLES20.glDeleteFramebuffers(1, new int[] {tempFramebuffer}, 0);
        GLES20.glDeleteTextures(1, new int[] {tempTexture2}, 0);
        GLES20.glDeleteFramebuffers(1, new int[] {tempFramebuffer2}, 0);
        GLES20.glDeleteBuffers(3, new int[] {vertexVbo, textureCoordVbo, indexVbo}, 0);
        GLES20.glDeleteProgram(program);
        program = -1;
    }

    private void drawFaces(int textureId) {
        // Sampler units: 0 holds the copied frame, 3 the lookup texture and 4 the mask texture,
        // matching the uniforms set next to each.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mGLUniformTexture, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        GLES20.glUniform1i(inputTexture2Uniform, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(inputTexture3Uniform, 4);
        mappedBuffer.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVbo);
        // Byte size is vertex count * 2 floats * 4 bytes. For one face with V unique corners, that
        // is V * 8 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, pointIndexMap.size() * 2 * 4, mappedBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);

        // Template coordinates and indices are re-uploaded only when the face count differs from
        // the last draw; otherwise the buffer already holds them.
        if (drawnFaceCount != faceCount) {
            templateBuffer.position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, pointIndexMap.size() * 2 * 4, templateBuffer, GLES20.GL_STATIC_DRAW);
        } else {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureCoordVbo);
        }
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);
        if (drawnFaceCount != faceCount) {
            indexBuffer.position(0);
            // Indices are narrowed to short and drawn as GL_UNSIGNED_SHORT, which limits vertex
            // slots to 65535.
            for (Integer index : indexList) {
                indexBuffer.put((short) index.intValue());
            }

            indexBuffer.position(0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 2 * indexList.size(), indexBuffer, GLES20.GL_STATIC_DRAW);
        } else {
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
        }
        // Camera facing, rotation and recording state are passed to the effect shader on every
        // draw.
        GLES20.glUniform1i(frontUniform, front ? 1 : 0);
        GLES20.glUniform1i(rotationUniform, cameraRotation);
        GLES20.glUniform1i(recordingUniform, recording ? 1 : 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexList.size(), GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(textureCoordAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        drawnFaceCount = faceCount;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override public void setFaces(FaceDetectResult[] modelResult) {
        // Each result's raw points are appended in order, so face n's landmarks occupy a
        // contiguous block of POINTS_PER_FACE entries. Roll, yaw and pitch go into models, which
        // is passed along with the points.
        List models = new ArrayList();
        List faces;
        if (modelResult == null || modelResult.length == 0) {
            faces = Collections.emptyList();
        } else {
            faces = new ArrayList();
            FaceDetectResult[] faceDetectResult = modelResult;
            int length = faceDetectResult.length;
            for (int i = 0; i < length; i++) {
                FaceDetectResult model = faceDetectResult[i];
                faces.addAll(FaceUtils.getRawFacePoints(model));
                models.add(new Vector3(model.roll, model.yaw, model.pitch));
            }
        }
        updateFaces(faces, models);
    }

    /**
     * Written by the camera setters below and read by drawFaces on each draw.
     */
    protected boolean front;
    protected int cameraRotation;
    protected boolean recording;

    @Override public void setCameraFacing(boolean front) {
        this.front = front;
        // The mapper's result does not depend on these values; recreating it just ensures one
        // exists before face points are mapped.
        createMapper();
    }

    @Override public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
        createMapper();
    }

    @Override public void setRecordingState(boolean recording) {
        this.recording = recording;
        createMapper();
    }

    public static LookupMaskFilter create(Context context, int outputWidth, int outputHeight,String assetFolderName, String magicFolderName, MagicEmojiConfig.MaskLookupConfig maskLookupConfig, ResourceLoader loader) {
        String magicFolderNameNew = magicFolderName;
        new AssetBitmapLoader(context);
        try {
            // Both shader sources are read from assets and passed through
            // EncryptionUtils.aesDecrypt before compilation.
            LookupMaskFilter lookupMaskFilter = new LookupMaskFilter(outputWidth, outputHeight,
                    EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("lookup_mask_vs.glsl.ex")))
                    , EncryptionUtils.aesDecrypt(IoUtils2.readAllBytes(context.getAssets().open("lookup_mask_fs.glsl.ex"))));
                String basePath = assetFolderName + "/" + magicFolderNameNew + "/";
            // A PNG is tried first and a JPG is the fallback; a null result from both leaves
            // setLookupBitmap with nothing to upload.
            Bitmap bitmap = loader.loadBitmap(basePath + maskLookupConfig.mLookupName + ".png");
            if (bitmap == null) {
                bitmap = loader.loadBitmap(basePath + maskLookupConfig.mLookupName + ".jpg");
            }
                lookupMaskFilter.setLookupBitmap(bitmap);
                Bitmap bitmap2 = loader.loadBitmap(basePath + maskLookupConfig.mMaskName + ".png");
            if (bitmap2 == null) {
                bitmap2 = loader.loadBitmap(basePath + maskLookupConfig.mMaskName + ".jpg");
            }
                lookupMaskFilter.setMaskBitmap(bitmap2);
                // The .tex text uses the same "key:x,y;" format as parseMaskPoints and is
                // normalised by the mask bitmap's size, so a missing mask bitmap throws
                // NullPointerException here.
                String[] str = loader.loadText(basePath + maskLookupConfig.mMaskName + ".tex").split(";");
                HashMap hashMap = new HashMap();
                String[] strArr = str;
                for (String strs : strArr) {
                    if (!(strs == null || strs.replaceAll(" ", "").replaceAll("\n", "").length() == 0)) {
                        String[] strArr2 = strs.split(":");
                    Integer valueOf = Integer.parseInt(strArr2[0]);
                        String[] strArr3= strArr2[1].split(",");
                        hashMap.put(valueOf, new Vector2(Float.parseFloat(strArr3[0]) / ((float) bitmap2.getWidth()), Float.parseFloat(strArr3[1]) / ((float) bitmap2.getHeight())));
                    }
                }
                lookupMaskFilter.setMaskPoints(hashMap);
            return lookupMaskFilter;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
