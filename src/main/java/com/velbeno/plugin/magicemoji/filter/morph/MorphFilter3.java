/*
 * Warps a video frame with a triangle mesh laid over face landmarks. Each frame, onDraw first
 * draws the texture unchanged as a full quad and then draws the mesh over it. The mesh takes its
 * texture coordinates from the landmark positions before deformation and its vertex positions from
 * after it, so the image inside the mesh is stretched toward the moved points. setFaces passes the
 * first face's points to updateLandmarks, which only queues a task; onDraw runs the newest task,
 * which rebuilds vertexMap, adds derived points, applies the Builder's weights and offsets and
 * writes the vertex buffers. Every point is addressed by an integer key, and the static block
 * fixes the triangle lists over those keys once, at class load; initBuffers turns them into one
 * index buffer the first time it runs.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.opengl.GLES20;

import app.core.FaceDataReceiver;
import app.core.FaceUtils;
import app.core.GeometryUtil;
import app.core.SplineSampler;
import app.core.Vector2;
import app.core.Vector3;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Outside the queued task, updateLandmarks touches only pendingTasks, a ConcurrentLinkedQueue.
 * vertexMap, texCoordMap, the key order and the client buffers are written only inside that task,
 * which runPendingTasks runs from onDraw, so those structures are used by whichever thread calls
 * onDraw.
 */
public class MorphFilter3 extends GPUImageFilter implements FaceDataReceiver {
    /**
     * Number of pieces each contour, ring or eye edge is split into, giving subdivisions - 1
     * spline points per edge. It is static and shared by all instances. The static block reads it
     * once at class load, and smoothRings and computeInnerGrid read it on every update.
     */
    private static int subdivisions = 2;
    /**
     * Fixed triangles given as key triples, written first into the index buffer; the constructor
     * rejects any triple that repeats another in a different vertex order.
     */
    private static final int[] meshIndices;
    private static final int[] leftEyeRing = new int[]{39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50};
    /**
     * Holds the keys 51 to 62, but starting at 57, so weight i in eyeWeights goes to 39 + i on the
     * left and to rightEyeRing[i] here: weight 0 to 39 and 57, weight 6 to 45 and 51.
     */
    private static final int[] rightEyeRing = new int[]{57, 56, 55, 54, 53, 52, 51, 62, 61, 60, 59, 58};
    private static final int[] leftBrowRing = new int[]{19, 20, 21, 22, 23, 24, 25, 26, 27, 28};
    /**
     * Same keys 29 to 38 as a ring, starting at 34, so browWeights[0] moves 19 on the left and 34
     * on the right.
     */
    private static final int[] rightBrowRing = new int[]{34, 33, 32, 31, 30, 29, 38, 37, 36, 35};
    /**
     * Keys that receive the full cheekWidth offset in applyDeformations.
     */
    private static final int[] nostrilIndices = new int[]{77, 78, 79, 83, 84, 85};
    /**
     * Keys that receive 0.3 of the cheekWidth offset.
     */
    private static final int[] noseBridgeIndices = new int[]{76, 80, 82, 86};
    /**
     * Landmarks that get an outer copy at shiftedIndex(i), pushed away from point 99 by
     * faceSmoothing; covers keys 0 to 24 and 29 to 34.
     */
    private static final int[] faceContourIndices;
    /**
     * For a contour segment starting at key k (0 to 17), the inner key that each of its pieces is
     * joined to in baseTriangles.
     */
    private static HashMap<Integer, Integer> anchorIndexMap;
    /**
     * For each segment of the closed ring 75 to 86, the key that buildRing joins its pieces to.
     */
    private static HashMap<Integer, Integer> pointAnchorMap;
    /**
     * Keys from 75 to 81 along one side of the ring, spline points included; lowerEdgeList runs
     * from 75 to 81 along the other side, and the two are paired position by position.
     */
    private static ArrayList<Integer> upperEdgeList;
    private static ArrayList<Integer> lowerEdgeList;
    /**
     * Triangles, in flat triples, that fill the inside of the ring 75 to 86 from the two edge
     * lists.
     */
    private static ArrayList<Integer> fanTriangles;
    /**
     * Per eye-ring key, the outer key each of its segment pieces is joined to by buildRing.
     */
    private static HashMap<Integer, Integer> leftEyeMap;
    private static HashMap<Integer, Integer> rightEyeMap;
    /**
     * Same two-sided split and fill as upperEdgeList, lowerEdgeList and fanTriangles, for the
     * rings 39 to 50 and 51 to 62.
     */
    private static ArrayList<Integer> leftRingEdges;
    private static ArrayList<Integer> leftRingOpposite;
    private static ArrayList<Integer> leftRingTriangles;
    private static ArrayList<Integer> rightRingEdges;
    private static ArrayList<Integer> rightRingOpposite;
    private static ArrayList<Integer> rightRingTriangles;
    /**
     * Triangles that are each split into four through their edge midpoints. subdivideTriangles and
     * initBuffers walk this list in the same order and must agree on the midpoint keys.
     */
    private static final ArrayList<Vector3> baseTriangles;
    /**
     * Triangles written to the index buffer unchanged, after the split ones.
     */
    private static final ArrayList<Vector3> outputTriangles;
    /**
     * Total number of indices, fixed at class load; it sizes the index buffer and the
     * glDrawElements count, so it must match exactly what initBuffers writes.
     */
    private static final int indexCount;
    private static final int QUAD_VERTEX_COUNT = 4;
    protected boolean mirrored;
    protected int rotation;
    protected boolean flipped;
    /**
     * Pixel size used to turn landmark pixels into texture coordinates and clip-space positions;
     * left at the Builder's default of 0, both divisions give infinity or NaN.
     */
    protected int viewWidth = 0;
    protected int viewHeight = 0;
    private int attribLocation = -1;
    /**
     * Keys shifted by chinStretch.
     */
    int[] jawAnchorIndices = new int[]{75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 282, 284, 286};
    /**
     * All mesh points by key. 0 to n - 1 are the landmarks, 200 and up are outer copies, 265 to
     * 297 are computed anchors, (k + 1) * 1000 + t are spline points, and pairKey midpoints are at
     * least 100000.
     */
    private Hashtable<Integer, Vector2> vertexMap = new Hashtable();
    /**
     * Filled before deformation and never cleared; only keys in sortedKeys are read from it.
     */
    private Map<Integer, Vector2> texCoordMap = new HashMap();
    /**
     * -1 in both means the texture extent has not been measured yet; onDraw sets both on its first
     * initialized frame and never again.
     */
    private float aspectX = -1.0F;
    private float aspectY = -1.0F;
    /**
     * Stays null until the first fillBuffers; the three buffers are then reused for every later
     * frame.
     */
    private FloatBuffer vertexBuffer = null;
    private FloatBuffer texCoordBuffer = null;
    private ShortBuffer indexBuffer = null;
    private float[] vertexArray = null;
    private float[] texCoordArray = null;
    /**
     * Keys in ascending order; a key's position here is its vertex index. It is fixed on the first
     * fillBuffers, and keyToIndex is its inverse.
     */
    private List<Integer> sortedKeys = null;
    private HashMap<Integer, Integer> keyToIndex = null;
    private final boolean enabled = false;
    ShortBuffer shortBuffer;
    FloatBuffer floatBuffer;
    final float scale = 1.2F;
    private int vboVertex = -1;
    private int vboTexCoord = -1;
    private int vboIndex = -1;
    /**
     * Midpoint keys already written in the current subdivideTriangles pass.
     */
    Set<Integer> processedKeys = new HashSet();
    /**
     * Landmark tasks waiting for the next onDraw; only the newest is ever run.
     */
    private ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue();
    /**
     * Scratch list reused by smoothRings for each curve it samples.
     */
    List<Vector2> trianglePoints = new ArrayList();
    /**
     * The Builder's arrays, assigned without a copy, so later writes to the caller's arrays change
     * the next update.
     */
    private float[] jawWeights = null;
    private float[] eyeWeights = null;
    private float[] mouthWeights = null;
    private float[] noseWeights = null;
    private float[] browWeights = null;
    /**
     * Factor by which outer copies and key 297 are placed from point 99; 2 puts each copy twice as
     * far from 99 as its source.
     */
    private float faceSmoothing = 2.0F;
    /**
     * Strength of the optional shifts in applyDeformations; at 0, the matching step is skipped.
     */
    private float mouthStretch = 0.0F;
    private float eyeSeparation = 0.0F;
    private float browLift = 0.0F;
    private float cheekWidth = 0.0F;
    private float chinStretch = 0.0F;
    private String vertexShader;
    private String fragmentShader;

    /**
     * Only the Builder calls this. It sets viewWidth, viewHeight and the shaders and validates the
     * static mesh; the Builder assigns the weights and offsets afterwards.
     */
    private MorphFilter3(int width, int height, String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        this.viewWidth = width;
        this.viewHeight = height;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        HashSet<String> indices = new HashSet();

        // every mesh triangle must be unique regardless of vertex order
        for(int i = 0; i < meshIndices.length; i += 3) {
            int indexA = meshIndices[i];
            int indexB = meshIndices[i + 1];
            int indexC = meshIndices[i + 2];
            List<Integer> indexList = Arrays.asList(indexA, indexB, indexC);
            Collections.sort(indexList);
            // The sorted triple becomes a string key, so (28, 21, 27) and (21, 27, 28) both give
            // "21_27_28_" and count as the same triangle.
            String s = "";

            int s1;
            for(Iterator<Integer> iterator = indexList.iterator(); iterator.hasNext(); s = s + s1 + "_") {
                s1 = iterator.next();
            }

            if (indices.contains(s)) {
                LogUtil.ERR.log("morph, duplicate:" + s);
                throw new InvalidParameterException("duplicate mesh...");
            }

            indices.add(s);
        }

        // A value below 1 is rejected here, after the static tables have already been built.
        if (subdivisions < 1) {
            throw new InvalidParameterException("interpolation of face edge mesh <= 1");
        }
    }

    /**
     * Turns a mesh key into its vertex index. It is valid only after initBuffers fills keyToIndex;
     * a key absent from it unboxes null and throws NullPointerException.
     */
    private short toShortIndex(int originIndex) {
        return this.keyToIndex.get(originIndex).shortValue();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Makes viewWidth the shorter side, so 1280 x 720 becomes 720 x 1280; onOutputSizeChanged
        // does not do this.
        if (this.viewWidth > this.viewHeight) {
            int temp = this.viewWidth;
            this.viewWidth = this.viewHeight;
            this.viewHeight = temp;
        }

        GlUtil.checkGlError("onInit");

        this.attribLocation = GLES20.glGetAttribLocation(this.getProgram(), "aInMesh");

        // One buffer name each for positions, texture coordinates and indices, all filled in
        // onDraw.
        int[] buffers = new int[3];
        GLES20.glGenBuffers(3, buffers, 0);
        this.vboVertex = buffers[0];
        this.vboTexCoord = buffers[1];
        this.vboIndex = buffers[2];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 means the name was never generated, so nothing is deleted.
        if (this.vboVertex >= 0) {
            GLES20.glDeleteBuffers(1, new int[]{this.vboVertex}, 0);
        }

        if (this.vboTexCoord >= 0) {
            GLES20.glDeleteBuffers(1, new int[]{this.vboTexCoord}, 0);
        }

        if (this.vboIndex >= 0) {
            GLES20.glDeleteBuffers(1, new int[]{this.vboIndex}, 0);
        }

    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        long start = System.currentTimeMillis();
        GLES20.glUseProgram(this.mGLProgId);
        // GPUImageFilter's own queue, separate from pendingTasks.
        this.runPendingOnDrawTasks();
        if (this.isInitialized()) {
            if (this.aspectX == -1.0F && this.aspectY == -1.0F) {
                textureBuffer.position(0);
                float[] textCoords = new float[8];
                int i = 0;

                // Reads from position 0 to the limit into an eight-slot array, so the buffer must
                // hold at most eight floats.
                while(textureBuffer.hasRemaining()) {
                    textCoords[i] = textureBuffer.get();
                    ++i;
                }

                // aspectX is the larger y difference between vertices 0-1 and 1-2, and aspectY the
                // larger x difference between vertices 0-2 and 1-3. For (0,0, 1,0, 0,1, 1,1) that
                // gives 1 and 0, so fillBuffers scales nothing; with y cropped to 0.1-0.9, aspectX
                // becomes 0.8.
                float degree = Math.max(Math.abs(textCoords[1] - textCoords[3]), Math.abs(textCoords[3] - textCoords[5]));
                float height = Math.max(Math.abs(textCoords[0] - textCoords[4]), Math.abs(textCoords[2] - textCoords[6]));
                this.aspectX = degree;
                this.aspectY = height;
            }

            // This pass covers the whole output, so areas outside the mesh show the original
            // frame.
            cubeBuffer.position(0);
            // Each vertex has two components.
            GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.mGLUniformTexture, 0);
            }

            this.onDrawArraysPre();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
            GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
            // The landmark task runs here, after the first pass, so a new set of points is drawn
            // in the same frame that processes it.
            this.runPendingTasks();
            // indexBuffer stays null until the first task reaches fillBuffers; until then only the
            // unwarped frame is drawn.
            if (this.indexBuffer != null) {
                this.vertexBuffer.position(0);
                this.texCoordBuffer.position(0);
                this.indexBuffer.position(0);
                // Two floats of four bytes per key, so 500 keys give 4000 bytes. This relies on
                // vertexMap still having the size that initBuffers used.
                int vertexCount = this.vertexMap.size();
                int vertexBytes = vertexCount * 2 * 4;
                // Two bytes per unsigned short index.
                int indexSize = indexCount * 2;
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboVertex);

                // The buffers are re-uploaded every frame because positions change with each
                // update.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBytes, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
                // With an array buffer bound, the last argument is a byte offset into it, not a
                // client pointer.
                GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vboTexCoord);

                // Texture coordinates hold one pair per key too, so the byte count is the same.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBytes, this.texCoordBuffer, GLES20.GL_STATIC_DRAW);
                GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, 0);
                GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);

                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.vboIndex);

                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexSize, this.indexBuffer, GLES20.GL_STATIC_DRAW);
                // GL_UNSIGNED_SHORT matches the ShortBuffer, so every vertex index must fit in 16
                // bits.
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
                GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
                GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);

                // Unbinding matters because, with a buffer still bound, later client-side
                // glVertexAttribPointer calls, like the first pass here, would be read as offsets
                // into it.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
            }

            long cost = System.currentTimeMillis() - start;
            LogUtil.ERR.log("onDraw:" + cost);
        }
    }

    /**
     * A null or empty list is ignored. The list is read when the task runs inside onDraw, not when
     * it is posted, and must hold at least 100 points, since keys up to 99 are read.
     */
    public void updateLandmarks(final List<Vector2> landmarks, float roll, float yaw, float pitch) {
        if (landmarks != null && landmarks.size() != 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing drops keys from the previous run; each run rebuilds every key from
                    // its own landmarks.
                    MorphFilter3.this.vertexMap.clear();

                    int i;
                    for(i = 0; i < landmarks.size(); ++i) {
                        MorphFilter3.this.vertexMap.put(i, landmarks.get(i));
                    }

                    long start = System.currentTimeMillis();

                    // Each eye point is rewritten around point 95 through subtract, scale(1.2F)
                    // and add; the right eye uses point 96 and keys 75 to 86 use point 93.
                    for(i = 39; i <= 50; ++i) {
                        MorphFilter3.this.vertexMap.put(i, MorphFilter3.this.vertexMap.get(i).subtract(MorphFilter3.this.vertexMap.get(95)).scale(1.2F).add(MorphFilter3.this.vertexMap.get(95)));
                    }

                    for(i = 51; i <= 62; ++i) {
                        MorphFilter3.this.vertexMap.put(i, MorphFilter3.this.vertexMap.get(i).subtract(MorphFilter3.this.vertexMap.get(96)).scale(1.2F).add(MorphFilter3.this.vertexMap.get(96)));
                    }

                    for(i = 75; i <= 86; ++i) {
                        MorphFilter3.this.vertexMap.put(i, MorphFilter3.this.vertexMap.get(i).subtract(MorphFilter3.this.vertexMap.get(93)).scale(1.2F).add(MorphFilter3.this.vertexMap.get(93)));
                    }

                    // The order is required: outer copies need the contour and point 99.
                    // smoothRings must come before computeInnerGrid, which reads its spline keys.
                    // subdivideTriangles needs every base-triangle corner. Texture coordinates are
                    // taken after subdivision, so midpoints have them, and before deformation, so
                    // they hold unmoved positions.
                    MorphFilter3.this.computeOffsetPoints();
                    long cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.computeInterpolatedAnchors();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.computeJawAnchors();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.smoothRings();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.computeInnerGrid();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.subdivideTriangles();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.computeTexCoords();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    // After deformation, the rings, anchors and midpoints are recomputed from the
                    // moved points. The outer copies and inner grid are not recomputed, so they
                    // keep their pre-deformation positions.
                    MorphFilter3.this.applyDeformations();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.smoothRings();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.computeInterpolatedAnchors();
                    MorphFilter3.this.computeJawAnchors();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    MorphFilter3.this.subdivideTriangles();
                    cost1 = System.currentTimeMillis() - start;
                    start = System.currentTimeMillis();
                    // Writes positions only; texture coordinates come from the computeTexCoords
                    // step above.
                    MorphFilter3.this.fillBuffers();
                    cost1 = System.currentTimeMillis() - start;
                }
            });
        }

    }

    /**
     * Sets keys 286, 284 and 282 with GeometryUtil.centroid over nearby contour and ring keys; any
     * missing key puts null into the list.
     */
    private void computeJawAnchors() {
        this.vertexMap.put(286, GeometryUtil.centroid(Arrays.asList(this.vertexMap.get(85), this.vertexMap.get(86), this.vertexMap.get(6), this.vertexMap.get(7), this.vertexMap.get(8))));
        this.vertexMap.put(284, GeometryUtil.centroid(Arrays.asList(this.vertexMap.get(83), this.vertexMap.get(84), this.vertexMap.get(85), this.vertexMap.get(8), this.vertexMap.get(9), this.vertexMap.get(10))));
        this.vertexMap.put(282, GeometryUtil.centroid(Arrays.asList(this.vertexMap.get(82), this.vertexMap.get(83), this.vertexMap.get(12), this.vertexMap.get(11), this.vertexMap.get(10))));
    }

    private void computeInterpolatedAnchors() {
        // 297 is placed from the midpoint of 24 and 29 with faceSmoothing around point 99. With
        // midpoint (100, 50), point 99 at (100, 200) and factor 2, it lands at (100, -100).
        Vector2 center = new Vector2((this.vertexMap.get(24).x + this.vertexMap.get(29).x) / 2.0F, (this.vertexMap.get(24).y + this.vertexMap.get(29).y) / 2.0F);
        this.vertexMap.put(297, this.lerp(center, this.vertexMap.get(99), this.faceSmoothing));
        // 265 and 272 come from GeometryUtil.lerp at 0.5 between a contour key and a ring key; 266
        // and 270 come from GeometryUtil.centroid of four keys.
        this.vertexMap.put(265, GeometryUtil.lerp(this.vertexMap.get(2), this.vertexMap.get(65), 0.5F));
        this.vertexMap.put(272, GeometryUtil.lerp(this.vertexMap.get(16), this.vertexMap.get(72), 0.5F));
        this.vertexMap.put(266, GeometryUtil.centroid(new Vector2[]{this.vertexMap.get(4), this.vertexMap.get(66), this.vertexMap.get(75), this.vertexMap.get(3)}));
        this.vertexMap.put(270, GeometryUtil.centroid(new Vector2[]{this.vertexMap.get(14), this.vertexMap.get(15), this.vertexMap.get(71), this.vertexMap.get(81)}));
    }

    /**
     * Each contour key i gets a copy at i + 200, placed with lerp around point 99. With point 0 at
     * (50, 300), point 99 at (200, 300) and factor 2, key 200 is (-100, 300).
     */
    private void computeOffsetPoints() {
        for (int i : faceContourIndices) {
            this.vertexMap.put(shiftedIndex(i), this.lerp(this.vertexMap.get(i), this.vertexMap.get(99), this.faceSmoothing));
        }

    }

    /**
     * Gives each contour spline point an outer copy. With subdivisions 2, x = 0 reads key 1001 and
     * writes 1201. It needs the keys that smoothRings writes.
     */
    private void computeInnerGrid() {
        // 18 segments join the 19 contour keys 0 to 18.
        for(int x = 0; x < 18; ++x) {
            for(int y = 1; y < subdivisions; ++y) {
                int i = edgeIndex(x, y);
                Vector2 v = this.vertexMap.get(i);
                Vector2 newPos = this.lerp(v, this.vertexMap.get(99), this.faceSmoothing);
                this.vertexMap.put(shiftedIndex(i), newPos);
            }
        }

    }

    /**
     * Writes the midpoint of each directed edge of every base triangle under its pairKey.
     */
    public void subdivideTriangles() {
        // Clearing lets the second call in an update recompute every midpoint from the moved
        // corners.
        this.processedKeys.clear();

        for(int i = 0; i < baseTriangles.size(); ++i) {
            Vector3 triangle = baseTriangles.get(i);
            int a = (int)triangle.x;
            int b = (int)triangle.y;
            int c = (int)triangle.z;
            Vector2 ab = this.getPoint(a);
            Vector2 bb = this.getPoint(b);
            Vector2 cb = this.getPoint(c);
            int abKey = pairKey(a, b);
            int bcKey = pairKey(b, c);
            int caKey = pairKey(c, a);
            Vector2 mid;
            // processedKeys skips only a repeat of the same directed edge; the reverse direction
            // has its own key and is computed again.
            if (!this.processedKeys.contains(abKey)) {
                mid = GeometryUtil.lerp(ab, bb, 0.5F);
                this.vertexMap.put(abKey, mid);
                this.processedKeys.add(abKey);
            }

            if (!this.processedKeys.contains(bcKey)) {
                mid = GeometryUtil.lerp(bb, cb, 0.5F);
                this.vertexMap.put(bcKey, mid);
                this.processedKeys.add(bcKey);
            }

            if (!this.processedKeys.contains(caKey)) {
                mid = GeometryUtil.lerp(cb, ab, 0.5F);
                this.vertexMap.put(caKey, mid);
                this.processedKeys.add(caKey);
            }
        }

    }

    /**
     * Returns null for a key that is not present.
     */
    private Vector2 getPoint(int key) {
        return this.vertexMap.get(key);
    }

    /**
     * Maps pixels to texture space with y flipped. On a 720 x 1280 view, (360, 320) gives (0.5,
     * 0.75).
     */
    private void computeTexCoords() {
        for (Integer key : this.vertexMap.keySet()) {
            int i = key;
            Vector2 v = this.vertexMap.get(i);
            Vector2 tex = new Vector2(v.x / (float)this.viewWidth, 1.0F - v.y / (float)this.viewHeight);
            this.texCoordMap.put(i, tex);
        }

    }

    /**
     * A null task is ignored; the queue is drained on every onDraw.
     */
    private void post(Runnable runnable) {
        if (runnable != null) {
            this.pendingTasks.offer(runnable);
        }

    }

    // only the most recently queued task is run, older ones are dropped
    private void runPendingTasks() {
        Runnable tasks = null;

        // The loop keeps only the last task polled, dropping all earlier ones.
        while(this.pendingTasks.size() > 0) {
            tasks = this.pendingTasks.poll();
        }

        if (tasks != null) {
            tasks.run();
        }

    }

    /**
     * Sizes all buffers from the keys present now and fixes their order, so later updates must
     * produce exactly the same key set.
     */
    private void initBuffers() {
        int vertexCount = this.vertexMap.size();
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer = ByteBuffer.allocateDirect(vertexCount * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.indexBuffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        this.vertexArray = new float[this.vertexMap.size() * 2];
        this.texCoordArray = new float[this.vertexMap.size() * 2];
        // Sorting gives a reproducible vertex order. The indexOf loop is quadratic in the key
        // count but runs only once.
        this.sortedKeys = new ArrayList(this.vertexMap.keySet());
        this.keyToIndex = new HashMap();
        Collections.sort(this.sortedKeys);

        for (Integer key : this.vertexMap.keySet()) {
            int pos = this.sortedKeys.indexOf(key);
            this.keyToIndex.put(key, pos);
        }

        // Layout: meshIndices, then 12 indices per base triangle, then outputTriangles. This order
        // and count must match indexCount.
        for (int meshIndex : meshIndices) {
            this.indexBuffer.put(this.toShortIndex(meshIndex));
        }

        // each base triangle is split into four through its edge midpoints
        for(int i = 0; i < baseTriangles.size(); ++i) {
            Vector3 triangle = baseTriangles.get(i);
            int a = (int)triangle.x;
            int b = (int)triangle.y;
            int c = (int)triangle.z;
            int ab = pairKey(a, b);
            int bc = pairKey(b, c);
            int ca = pairKey(c, a);
            // For base (1, 39, 265), ab = 200039, bc = 4000265 and ca = 26600001, giving corner
            // triangles at 1, 39 and 265 plus the centre one (ab, ca, bc).
            this.indexBuffer.put(this.toShortIndex(a));
            this.indexBuffer.put(this.toShortIndex(ab));
            this.indexBuffer.put(this.toShortIndex(ca));
            this.indexBuffer.put(this.toShortIndex(b));
            this.indexBuffer.put(this.toShortIndex(ab));
            this.indexBuffer.put(this.toShortIndex(bc));
            this.indexBuffer.put(this.toShortIndex(c));
            this.indexBuffer.put(this.toShortIndex(ca));
            this.indexBuffer.put(this.toShortIndex(bc));
            this.indexBuffer.put(this.toShortIndex(ab));
            this.indexBuffer.put(this.toShortIndex(ca));
            this.indexBuffer.put(this.toShortIndex(bc));
        }

        for(int i = 0; i < outputTriangles.size(); ++i) {
            Vector3 triangle = outputTriangles.get(i);
            int a2 = (int)triangle.x;
            int b2 = (int)triangle.y;
            int c2 = (int)triangle.z;
            this.indexBuffer.put(this.toShortIndex(a2));
            this.indexBuffer.put(this.toShortIndex(b2));
            this.indexBuffer.put(this.toShortIndex(c2));
        }

    }

    private void fillBuffers() {
        // The first call builds the buffers from whatever keys exist at this moment.
        if (this.vertexBuffer == null) {
            this.initBuffers();
            LogUtil.INFO.log("unique vertex:" + this.vertexArray.length / 2 + ", total index:" + indexCount);
        }

        Vector2 newTexCoord;
        for(int pos = 0; pos < this.sortedKeys.size(); ++pos) {
            int index = this.sortedKeys.get(pos);
            Vector2 p = this.getPoint(index);
            p = this.toNdc(p);
            float scaleX = 1.0F;
            float scaleY = 1.0F;
            // Only one axis is divided, and aspectX is checked first: aspectX 0.8 divides x by 0.8
            // whatever aspectY is.
            if (this.aspectX != 1.0F && this.aspectX != 0.0F) {
                scaleX = this.aspectX;
            } else if (this.aspectY != 1.0F && this.aspectY != 0.0F) {
                scaleY = this.aspectY;
            }

            newTexCoord = this.texCoordMap.get(index);
            // On a 720 x 1280 view, (360, 320) becomes (0, 0.5) before the division.
            this.vertexArray[pos * 2] = p.x / scaleX;
            this.vertexArray[pos * 2 + 1] = p.y / scaleY;
            this.texCoordArray[pos * 2] = newTexCoord.x;
            this.texCoordArray[pos * 2 + 1] = newTexCoord.y;
        }

        // Resetting position makes put write from the start; onDraw resets it again before
        // uploading.
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(this.vertexArray);
        this.texCoordBuffer.position(0);
        this.texCoordBuffer.put(this.texCoordArray);
    }

    // key of the t-th interpolated point on the edge starting at baseIndex
    private static int edgeIndex(int baseIndex, int t) {
        // edgeIndex(0, 1) is 1001 and edgeIndex(75, 1) is 76001; the +1 keeps base 0 from giving
        // keys 1 and up, which are landmarks. t must stay below 1000.
        return (baseIndex + 1) * 1000 + t;
    }

    // key of the midpoint between two keyed points
    private static int pairKey(int a, int b) {
        // pairKey(1, 39) is 200039. Order counts: pairKey(39, 1) is 4000001, so two triangles
        // walking a shared edge in opposite directions get two keys at the same position. With
        // subdivisions 2, the largest base-triangle key is shiftedIndex(edgeIndex(17, 1)) = 18201,
        // which gives about 1,820,200,000. A first argument above 21473 would overflow int.
        return (a + 1) * 100000 + b;
    }

    /**
     * Joins each piece of the closed ring from start to end to its key's anchor. With subdivisions
     * 2, key 75 gives (67, 75, 76001) and (67, 76001, 76).
     */
    private static void buildRing(int start, int end, HashMap<Integer, Integer> pointAnchorMap) {
        for(int point1 = start; point1 <= end; ++point1) {
            // The last key wraps to the first to close the ring.
            int point2 = point1 == end ? start : point1 + 1;
            // Every key in the ring must be in the map, or unboxing null throws
            // NullPointerException.
            int anchor = pointAnchorMap.get(point1);

            for(int t = 0; t < subdivisions; ++t) {
                int from = t == 0 ? point1 : edgeIndex(point1, t);
                // edgeIndex(point1, t) + 1 equals edgeIndex(point1, t + 1), so the pieces chain
                // without gaps.
                int to = t + 1 == subdivisions ? point2 : edgeIndex(point1, t) + 1;
                outputTriangles.add(new Vector3((float)anchor, (float)from, (float)to));
            }
        }

    }

    /**
     * The list length must be a multiple of 3, or the last get throws IndexOutOfBoundsException.
     */
    private static void addTriangles(ArrayList<Integer> list) {
        for(int i = 0; i < list.size(); i += 3) {
            int a = list.get(i);
            int b = list.get(i + 1);
            int c = list.get(i + 2);
            Vector3 v = new Vector3((float)a, (float)b, (float)c);
            outputTriangles.add(v);
        }

    }

    // key of the point pushed outward from the given one
    private static int shiftedIndex(int original) {
        // Contour key 5 maps to 205. Anchors 265 to 297 share this range, but none of them equals
        // 200 plus a key in faceContourIndices.
        return original + 200;
    }

    /**
     * Resamples four curves with SplineSampler and stores the in-between points under edgeIndex
     * keys. It runs once before computeInnerGrid and again after deformation.
     */
    private void smoothRings() {
        int p;
        int t;
        int x;
        List subs;
        Vector2 smoothed;
        this.trianglePoints.clear();

        // The contour is 19 keys sampled as an open curve.
        for(x = 0; x <= 18; ++x) {
            this.trianglePoints.add(this.vertexMap.get(x));
        }

        subs = SplineSampler.subdivide(this.trianglePoints, subdivisions);

        for(x = 0; x < 18; ++x) {
            for(t = 1; t < subdivisions; ++t) {
                p = edgeIndex(x, t);
                // The t-th in-between point of segment x is read from position x * subdivisions +
                // t, so with subdivisions 2, x = 3 and t = 1 read position 7 into key 4001.
                smoothed = (Vector2)subs.get(x * subdivisions + t);
                this.vertexMap.put(p, smoothed);
            }
        }

        this.trianglePoints.clear();

        for(x = 75; x <= 86; ++x) {
            this.trianglePoints.add(this.vertexMap.get(x));
        }

        // Repeating the first key closes the ring, giving 12 segments for 12 keys; key 86 reads
        // position 23 with subdivisions 2.
        this.trianglePoints.add(this.vertexMap.get(75));
        subs = SplineSampler.subdivide(this.trianglePoints, subdivisions);

        for(x = 75; x <= 86; ++x) {
            for(t = 1; t < subdivisions; ++t) {
                p = edgeIndex(x, t);
                smoothed = (Vector2)subs.get((x - 75) * subdivisions + t);
                this.vertexMap.put(p, smoothed);
            }
        }

        this.trianglePoints.clear();

        for(x = 39; x <= 50; ++x) {
            this.trianglePoints.add(this.vertexMap.get(x));
        }

        this.trianglePoints.add(this.vertexMap.get(39));
        subs = SplineSampler.subdivide(this.trianglePoints, subdivisions);

        for(x = 39; x <= 50; ++x) {
            for(t = 1; t < subdivisions; ++t) {
                p = edgeIndex(x, t);
                smoothed = (Vector2)subs.get((x - 39) * subdivisions + t);
                this.vertexMap.put(p, smoothed);
            }
        }

        this.trianglePoints.clear();

        for(x = 51; x <= 62; ++x) {
            this.trianglePoints.add(this.vertexMap.get(x));
        }

        this.trianglePoints.add(this.vertexMap.get(51));
        subs = SplineSampler.subdivide(this.trianglePoints, subdivisions);

        for(x = 51; x <= 62; ++x) {
            for(t = 1; t < subdivisions; ++t) {
                p = edgeIndex(x, t);
                smoothed = (Vector2)subs.get((x - 51) * subdivisions + t);
                this.vertexMap.put(p, smoothed);
            }
        }

    }

    /**
     * Moves points in a fixed order: contour, eyes, eye separation, nose, nose shifts, mouth,
     * mouth shift, brows. Arrays shorter than 19 jaw, 12 eye, nose and mouth, or 10 brow weights
     * throw ArrayIndexOutOfBoundsException.
     */
    private void applyDeformations() {
        int i;
        Vector2 e1;
        Vector2 e2;
        Vector2 offset;
        for(int chin = 0; chin <= 18; ++chin) {
            // A weight of 1 would leave the point in place. A weight of 0.9 moves a point 100 px
            // from point 99 to 90 px from it.
            if (this.jawWeights[chin] != 1.0F) {
                this.vertexMap.put(chin, this.lerp(this.vertexMap.get(chin), this.vertexMap.get(99), this.jawWeights[chin]));
            }
        }

        e1 = this.vertexMap.get(95);

        // Weight 1 leaves an eye point where it is, and values below 1 pull it toward its eye
        // centre key.
        for(i = 0; i < leftEyeRing.length; ++i) {
            offset = this.vertexMap.get(leftEyeRing[i]);
            this.vertexMap.put(leftEyeRing[i], this.lerp(offset, e1, this.eyeWeights[i]));
        }

        e1 = this.vertexMap.get(96);

        for(i = 0; i < rightEyeRing.length; ++i) {
            offset = this.vertexMap.get(rightEyeRing[i]);
            this.vertexMap.put(rightEyeRing[i], this.lerp(offset, e1, this.eyeWeights[i]));
        }

        if (this.eyeSeparation != 0.0F) {
            // With 95 at (300, 500), 96 at (500, 500) and a separation of 0.1, the offset is (-20,
            // 0), so the left ring moves +20 in x and the right ring -20.
            offset = new Vector2(this.vertexMap.get(95).x - this.vertexMap.get(96).x, this.vertexMap.get(95).y - this.vertexMap.get(96).y);
            offset = new Vector2(offset.x * this.eyeSeparation, offset.y * this.eyeSeparation);

            for(i = 39; i <= 50; ++i) {
                this.vertexMap.put(i, new Vector2(this.vertexMap.get(i).x - offset.x, this.vertexMap.get(i).y - offset.y));
            }

            for(i = 51; i <= 62; ++i) {
                this.vertexMap.put(i, new Vector2(this.vertexMap.get(i).x + offset.x, this.vertexMap.get(i).y + offset.y));
            }
        }

        List<Vector2> nosePoints = new ArrayList<>();
        for(i = 75; i <= 86; ++i) {
            nosePoints.add(this.vertexMap.get(i));
        }

        // The nose centre is taken before any nose point moves, and it is reused as the origin for
        // both shifts below.
        e1 = this.centroid(nosePoints);

        for(i = 75; i <= 86; ++i) {
            e2 = this.vertexMap.get(i);
            this.vertexMap.put(i, this.lerp(e2, e1, this.noseWeights[i - 75]));
        }

        Vector2 off;
        if (this.cheekWidth != 0.0F) {
            // The shift is along the line from the nose centre to point 99. With that difference
            // (0, 100) and cheekWidth 0.2, the nostrils move (0, 20) and the bridge (0, 6).
            offset = new Vector2(this.vertexMap.get(99).x - e1.x, this.vertexMap.get(99).y - e1.y);
            offset = new Vector2(offset.x * this.cheekWidth, offset.y * this.cheekWidth);

            for (int index : nostrilIndices) {
                off = this.vertexMap.get(index);
                this.vertexMap.put(index, new Vector2(off.x + offset.x, off.y + offset.y));
            }

            for (int index : noseBridgeIndices) {
                off = this.vertexMap.get(index);
                this.vertexMap.put(index, new Vector2(off.x + offset.x * 0.3F, off.y + offset.y * 0.3F));
            }
        }

        if (this.chinStretch != 0.0F) {
            offset = new Vector2(this.vertexMap.get(99).x - e1.x, this.vertexMap.get(99).y - e1.y);
            offset = new Vector2(offset.x * this.chinStretch, offset.y * this.chinStretch);

            // 282, 284 and 286 are set again by computeJawAnchors after this method, so for them
            // the later recomputation from their neighbours wins.
            for (int index : this.jawAnchorIndices) {
                e2 = this.vertexMap.get(index);
                this.vertexMap.put(index, new Vector2(e2.x + offset.x, e2.y + offset.y));
            }
        }

        // The mouth keys 63 to 74 are pulled toward point 99 by mouthWeights.
        e1 = this.vertexMap.get(99);

        for(i = 63; i <= 74; ++i) {
            e2 = this.vertexMap.get(i);
            this.vertexMap.put(i, this.lerp(e2, e1, this.mouthWeights[i - 63]));
        }

        if (this.mouthStretch != 0.0F) {
            // The shift also moves 98 and 99; the later computeInterpolatedAnchors then places 297
            // from the moved 99.
            offset = new Vector2(this.vertexMap.get(97).x - this.vertexMap.get(99).x, this.vertexMap.get(97).y - this.vertexMap.get(99).y);
            offset = new Vector2(offset.x * this.mouthStretch, offset.y * this.mouthStretch);

            for(i = 63; i <= 74; ++i) {
                this.vertexMap.put(i, new Vector2(this.vertexMap.get(i).x + offset.x, this.vertexMap.get(i).y + offset.y));
            }

            for(i = 98; i <= 99; ++i) {
                this.vertexMap.put(i, new Vector2(this.vertexMap.get(i).x + offset.x, this.vertexMap.get(i).y + offset.y));
            }
        }

        // With 95 at (300, 500), 27 at (300, 440) and browLift 0.5, the left brow moves (0, 30).
        // Each brow point is first scaled about its ring centre and then shifted.
        offset = new Vector2((this.vertexMap.get(95).x - this.vertexMap.get(27).x) * this.browLift, (this.vertexMap.get(95).y - this.vertexMap.get(27).y) * this.browLift);
        e1 = this.centroidOf(leftBrowRing);

        for(i = 0; i < leftBrowRing.length; ++i) {
            this.vertexMap.put(leftBrowRing[i], this.lerp(this.vertexMap.get(leftBrowRing[i]), e1, this.browWeights[i]));
            this.vertexMap.put(leftBrowRing[i], new Vector2(this.vertexMap.get(leftBrowRing[i]).x + offset.x, this.vertexMap.get(leftBrowRing[i]).y + offset.y));
        }

        offset = new Vector2((this.vertexMap.get(96).x - this.vertexMap.get(36).x) * this.browLift, (this.vertexMap.get(96).y - this.vertexMap.get(36).y) * this.browLift);
        e1 = this.centroidOf(rightBrowRing);

        for(i = 0; i < rightBrowRing.length; ++i) {
            this.vertexMap.put(rightBrowRing[i], this.lerp(this.vertexMap.get(rightBrowRing[i]), e1, this.browWeights[i]));
            this.vertexMap.put(rightBrowRing[i], new Vector2(this.vertexMap.get(rightBrowRing[i]).x + offset.x, this.vertexMap.get(rightBrowRing[i]).y + offset.y));
        }

    }

    // scales point a about point b by factor t
    private Vector2 lerp(Vector2 a, Vector2 b, float t) {
        // With a = (10, 0), b = (0, 0) and t = 2 the result is (20, 0); t = 1 returns a's position
        // and t = 0 returns b's.
        float x = (a.x - b.x) * t + b.x;
        float y = (a.y - b.y) * t + b.y;
        return new Vector2(x, y);
    }

    private Vector2 toNdc(Vector2 v) {
        // On a 720 x 1280 view, (0, 0) maps to (-1, 1) and (720, 1280) to (1, -1).
        float x = v.x / (float)this.viewWidth * 2.0F - 1.0F;
        float y = (1.0F - v.y / (float)this.viewHeight) * 2.0F - 1.0F;
        return new Vector2(x, y);
    }

    private Vector2 centroid(List<Vector2> points) {
        float x = 0.0F;
        float y = 0.0F;

        for (Vector2 v : points) {
            x += v.x;
            y += v.y;
        }

        // An empty list gives 0 / 0, which is NaN for float.
        x /= (float)points.size();
        y /= (float)points.size();
        return new Vector2(x, y);
    }

    private Vector2 centroidOf(int[] indices) {
        float x = 0.0F;
        float y = 0.0F;

        for (int i : indices) {
            x += this.vertexMap.get(i).x;
            y += this.vertexMap.get(i).y;
        }

        // An empty array gives NaN; any key missing from vertexMap throws NullPointerException.
        x /= (float)indices.length;
        y /= (float)indices.length;
        return new Vector2(x, y);
    }

    @Override
    public void setFaces(FaceDetectResult[] faces) {
        // Only the first face is used. With no face, the points from FaceUtils.getFacePoints(null)
        // are passed on, and updateLandmarks ignores a null or empty list.
        List<Vector2> facePoints = null;
        float roll = 0.0F;
        float yaw = 0.0F;
        float pitch = 0.0F;
        if (faces != null && faces.length != 0) {
            facePoints = FaceUtils.getRawFacePoints(faces[0]);
            // A roll of 30 is passed on as 150.
            roll = 180.0F - faces[0].roll;
            yaw = faces[0].yaw;
            pitch = faces[0].pitch;
        } else {
            facePoints = FaceUtils.getFacePoints(null);
            pitch = 0.0F;
            yaw = 0.0F;
        }

        this.updateLandmarks(facePoints, roll, yaw, pitch);
    }

    @Override
    public void onMirrorChanged(boolean isMirror) {
        this.mirrored = isMirror;
    }

    @Override
    public void onRotationChanged(int rotation) {
        this.rotation = rotation;
    }

    public void setFlipped(boolean isFlipped) {
        this.flipped = isFlipped;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Unlike onInit, this does not swap the sides; the new size takes effect at the next
        // landmark update, where texture coordinates and positions are computed.
        super.onOutputSizeChanged(width, height);
        LogUtil.INFO.log("onOutputSizeChanged:" + width + "," + height);
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void onTargetSizeChanged(int width, int height) {
    }

    static {
        // Triples of keys for the fixed triangles that are drawn without subdivision.
        meshIndices = new int[]{19, 20, 28, 20, 21, 28, 21, 28, 27, 21, 27, 22, 22, 27, 26, 22, 23, 26, 26, 25, 23, 23, 24, 25, 29, 30, 38, 30, 31, 38, 31, 38, 37, 31, 32, 37, 32, 37, 36, 32, 33, 36, 36, 35, 33, 33, 34, 35, 0, 19, 39, 19, 28, 39, 28, 40, 27, 27, 41, 26, 26, 42, 25, 25, 43, 24, 24, 45, 63, 24, 63, 97, 97, 74, 29, 29, 51, 74, 29, 53, 38, 38, 54, 37, 37, 55, 36, 36, 56, 35, 35, 57, 34, 34, 57, 18, 219, 200, 0, 219, 19, 0, 219, 220, 19, 220, 19, 20, 220, 221, 20, 221, 20, 21, 221, 21, 222, 222, 22, 21, 222, 223, 22, 223, 22, 23, 223, 224, 23, 23, 24, 224, 224, 297, 24, 24, 297, 29, 297, 229, 29, 29, 24, 97, 229, 230, 29, 29, 30, 230, 230, 231, 30, 30, 31, 231, 231, 232, 31, 31, 32, 232, 232, 233, 32, 32, 33, 233, 233, 234, 33, 33, 34, 234, 234, 218, 34, 34, 18, 218, 45, 64, 63, 46, 64, 65, 62, 72, 73, 51, 73, 74, 63, 97, 64, 97, 74, 73, 64, 73, 97, 64, 73, 98, 64, 65, 98, 72, 73, 98, 65, 98, 99, 72, 98, 99, 99, 71, 72, 99, 70, 71, 99, 69, 70, 99, 68, 69, 99, 67, 68, 99, 66, 67, 99, 65, 66, 67, 68, 77, 68, 69, 78, 69, 70, 79, 286, 85, 8, 282, 83, 10, 85, 8, 284, 83, 10, 284, 265, 65, 66, 272, 72, 71};
        faceContourIndices = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 29, 30, 31, 32, 33, 34};
        // The contour keys 0 to 17 are mapped to inner anchors; neighbouring keys share one, so
        // their pieces fan to the same point.
        anchorIndexMap = new HashMap();
        anchorIndexMap.put(0, 39);
        anchorIndexMap.put(1, 265);
        anchorIndexMap.put(2, 265);
        anchorIndexMap.put(3, 266);
        anchorIndexMap.put(4, 266);
        anchorIndexMap.put(5, 286);
        anchorIndexMap.put(6, 286);
        anchorIndexMap.put(7, 286);
        anchorIndexMap.put(8, 284);
        anchorIndexMap.put(9, 284);
        anchorIndexMap.put(10, 282);
        anchorIndexMap.put(11, 282);
        anchorIndexMap.put(12, 282);
        anchorIndexMap.put(13, 270);
        anchorIndexMap.put(14, 270);
        anchorIndexMap.put(15, 272);
        anchorIndexMap.put(16, 272);
        anchorIndexMap.put(17, 57);
        pointAnchorMap = new HashMap();
        pointAnchorMap.put(75, 67);
        pointAnchorMap.put(76, 67);
        pointAnchorMap.put(77, 68);
        pointAnchorMap.put(78, 69);
        pointAnchorMap.put(79, 70);
        pointAnchorMap.put(80, 70);
        pointAnchorMap.put(81, 282);
        pointAnchorMap.put(82, 282);
        pointAnchorMap.put(83, 284);
        pointAnchorMap.put(84, 284);
        pointAnchorMap.put(85, 286);
        pointAnchorMap.put(86, 286);
        upperEdgeList = new ArrayList();
        lowerEdgeList = new ArrayList();
        fanTriangles = new ArrayList();

        int t;
        // With subdivisions 2 this gives 75, 76001, 76, ..., 80, 81001 and then 81: 13 keys.
        for(int point1 = 75; point1 < 81; ++point1) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    upperEdgeList.add(point1);
                } else {
                    upperEdgeList.add(edgeIndex(point1, t));
                }
            }
        }

        upperEdgeList.add(81);

        // Inserting at the front reverses the order, so after 75 is added the list reads 75,
        // 87001, 86, 86001, ..., 82, 82001, 81: also 13 keys, starting and ending at the same
        // keys.
        for(int point1 = 81; point1 <= 86; ++point1) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    lowerEdgeList.add(0, point1);
                } else {
                    lowerEdgeList.add(0, edgeIndex(point1, t));
                }
            }
        }

        lowerEdgeList.add(0, 75);

        // Position 0 adds one triangle, positions 1 to 10 add two each and position 11 adds one:
        // 22 triangles for the 24-point ring.
        for(t = 0; t < upperEdgeList.size(); ++t) {
            if (t > 0 && t + 2 < upperEdgeList.size()) {
                fanTriangles.add(upperEdgeList.get(t));
                fanTriangles.add(lowerEdgeList.get(t));
                fanTriangles.add(lowerEdgeList.get(t + 1));
                fanTriangles.add(upperEdgeList.get(t));
                fanTriangles.add(lowerEdgeList.get(t + 1));
                fanTriangles.add(upperEdgeList.get(t + 1));
            } else if (t == 0) {
                fanTriangles.add(upperEdgeList.get(t));
                fanTriangles.add(lowerEdgeList.get(t + 1));
                fanTriangles.add(upperEdgeList.get(t + 1));
            } else if (t + 2 == upperEdgeList.size()) {
                fanTriangles.add(upperEdgeList.get(t));
                fanTriangles.add(lowerEdgeList.get(t));
                fanTriangles.add(upperEdgeList.get(t + 1));
            }
        }

        leftEyeMap = new HashMap();
        leftEyeMap.put(39, 28);
        leftEyeMap.put(40, 27);
        leftEyeMap.put(41, 26);
        leftEyeMap.put(42, 25);
        leftEyeMap.put(43, 24);
        leftEyeMap.put(44, 24);
        leftEyeMap.put(45, 64);
        leftEyeMap.put(46, 65);
        leftEyeMap.put(47, 65);
        leftEyeMap.put(48, 265);
        leftEyeMap.put(49, 265);
        leftEyeMap.put(50, 265);
        rightEyeMap = new HashMap();
        rightEyeMap.put(51, 29);
        rightEyeMap.put(52, 29);
        rightEyeMap.put(53, 38);
        rightEyeMap.put(54, 37);
        rightEyeMap.put(55, 36);
        rightEyeMap.put(56, 35);
        rightEyeMap.put(57, 272);
        rightEyeMap.put(58, 272);
        rightEyeMap.put(59, 272);
        rightEyeMap.put(60, 72);
        rightEyeMap.put(61, 72);
        rightEyeMap.put(62, 73);
        leftRingEdges = new ArrayList();
        leftRingOpposite = new ArrayList();
        leftRingTriangles = new ArrayList();
        rightRingEdges = new ArrayList();
        rightRingOpposite = new ArrayList();
        rightRingTriangles = new ArrayList();

        // The eye rings 39 to 50 and 51 to 62 are split and filled the same way as the ring 75 to
        // 86.
        for(int point = 39; point < 45; ++point) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    leftRingEdges.add(point);
                } else {
                    leftRingEdges.add(edgeIndex(point, t));
                }
            }
        }

        leftRingEdges.add(45);

        for(int point = 45; point <= 50; ++point) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    leftRingOpposite.add(0, point);
                } else {
                    leftRingOpposite.add(0, edgeIndex(point, t));
                }
            }
        }

        leftRingOpposite.add(0, 39);

        for(t = 0; t < leftRingEdges.size(); ++t) {
            if (t > 0 && t + 2 < leftRingEdges.size()) {
                leftRingTriangles.add(leftRingEdges.get(t));
                leftRingTriangles.add(leftRingOpposite.get(t));
                leftRingTriangles.add(leftRingOpposite.get(t + 1));
                leftRingTriangles.add(leftRingEdges.get(t));
                leftRingTriangles.add(leftRingOpposite.get(t + 1));
                leftRingTriangles.add(leftRingEdges.get(t + 1));
            } else if (t == 0) {
                leftRingTriangles.add(leftRingEdges.get(t));
                leftRingTriangles.add(leftRingOpposite.get(t + 1));
                leftRingTriangles.add(leftRingEdges.get(t + 1));
            } else if (t + 2 == leftRingEdges.size()) {
                leftRingTriangles.add(leftRingEdges.get(t));
                leftRingTriangles.add(leftRingOpposite.get(t));
                leftRingTriangles.add(leftRingEdges.get(t + 1));
            }
        }

        for(int point = 51; point < 57; ++point) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    rightRingEdges.add(point);
                } else {
                    rightRingEdges.add(edgeIndex(point, t));
                }
            }
        }

        rightRingEdges.add(57);

        for(int point = 57; point <= 62; ++point) {
            for(t = 0; t < subdivisions; ++t) {
                if (t == 0) {
                    rightRingOpposite.add(0, point);
                } else {
                    rightRingOpposite.add(0, edgeIndex(point, t));
                }
            }
        }

        rightRingOpposite.add(0, 51);

        for(t = 0; t < rightRingEdges.size(); ++t) {
            if (t > 0 && t + 2 < rightRingEdges.size()) {
                rightRingTriangles.add(rightRingEdges.get(t));
                rightRingTriangles.add(rightRingOpposite.get(t));
                rightRingTriangles.add(rightRingOpposite.get(t + 1));
                rightRingTriangles.add(rightRingEdges.get(t));
                rightRingTriangles.add(rightRingOpposite.get(t + 1));
                rightRingTriangles.add(rightRingEdges.get(t + 1));
            } else if (t == 0) {
                rightRingTriangles.add(rightRingEdges.get(t));
                rightRingTriangles.add(rightRingOpposite.get(t + 1));
                rightRingTriangles.add(rightRingEdges.get(t + 1));
            } else if (t + 2 == rightRingEdges.size()) {
                rightRingTriangles.add(rightRingEdges.get(t));
                rightRingTriangles.add(rightRingOpposite.get(t));
                rightRingTriangles.add(rightRingEdges.get(t + 1));
            }
        }

        baseTriangles = new ArrayList();
        outputTriangles = new ArrayList();
        // Sixteen fixed triangles, before the contour bands.
        baseTriangles.add(new Vector3(1.0F, 39.0F, 265.0F));
        baseTriangles.add(new Vector3(17.0F, 57.0F, 272.0F));
        baseTriangles.add(new Vector3(3.0F, 265.0F, 266.0F));
        baseTriangles.add(new Vector3(15.0F, 272.0F, 270.0F));
        baseTriangles.add(new Vector3(5.0F, 266.0F, 75.0F));
        baseTriangles.add(new Vector3(13.0F, 270.0F, 81.0F));
        baseTriangles.add(new Vector3(5.0F, 286.0F, 75.0F));
        baseTriangles.add(new Vector3(13.0F, 282.0F, 81.0F));
        baseTriangles.add(new Vector3(48.0F, 265.0F, 65.0F));
        baseTriangles.add(new Vector3(60.0F, 72.0F, 272.0F));
        baseTriangles.add(new Vector3(265.0F, 66.0F, 266.0F));
        baseTriangles.add(new Vector3(272.0F, 71.0F, 270.0F));
        baseTriangles.add(new Vector3(266.0F, 66.0F, 67.0F));
        baseTriangles.add(new Vector3(266.0F, 75.0F, 67.0F));
        baseTriangles.add(new Vector3(270.0F, 70.0F, 81.0F));
        baseTriangles.add(new Vector3(270.0F, 70.0F, 71.0F));

        int point2;
        int point1;
        // For each contour segment, pieces are joined both to the inner anchor and to the outer
        // copy of its first key.
        for(point1 = 0; point1 < 18; ++point1) {
            point2 = point1 + 1;
            int[] anchors = new int[]{anchorIndexMap.get(point1), shiftedIndex(point1)};

            for (int anchor : anchors) {
                for(t = 0; t < subdivisions; ++t) {
                    int from = t == 0 ? point1 : edgeIndex(point1, t);
                    int to = t + 1 == subdivisions ? point2 : edgeIndex(point1, t) + 1;
                    baseTriangles.add(new Vector3((float)anchor, (float)from, (float)to));
                }
            }
        }

        // Fills the band between each outer copy segment and the contour; for key 1 this adds (1,
        // 200, 1201) and (1, 1201, 201).
        for(point1 = 1; point1 <= 18; ++point1) {
            point2 = point1 - 1;
            int shiftedA = shiftedIndex(point2);
            int shiftedB = shiftedIndex(point1);

            for(t = 0; t < subdivisions; ++t) {
                int sA = t == 0 ? shiftedA : shiftedIndex(edgeIndex(point2, t));
                int sB = t + 1 == subdivisions ? shiftedB : shiftedIndex(edgeIndex(point2, t) + 1);
                baseTriangles.add(new Vector3((float)point1, (float)sA, (float)sB));
            }
        }

        buildRing(75, 86, pointAnchorMap);
        buildRing(39, 50, leftEyeMap);
        buildRing(51, 62, rightEyeMap);
        addTriangles(fanTriangles);
        addTriangles(leftRingTriangles);
        addTriangles(rightRingTriangles);
        // With subdivisions 2 there are 124 base triangles (1488 indices) and 138 output triangles
        // (414 indices), plus meshIndices.
        indexCount = meshIndices.length + baseTriangles.size() * 3 * 4 + outputTriangles.size() * 3;
    }

    /**
     * Holds the deformation settings with neutral defaults and is the only way to create the
     * filter.
     */
    public static class Builder {
        private int width;
        private int height;
        /**
         * All ones, so by default no contour point moves.
         */
        private float[] faceScales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
        private float[] eyeScales;
        private float[] mouthScales;
        private float[] noseScales;
        private float[] browScales;
        private float eyeOffset;
        private float browOffset;
        private float noseOffset;
        private float lipOffset;
        private float mouthOffset;
        private float outerRatio;

        public Builder() {
            this.eyeScales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
            this.mouthScales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
            this.noseScales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
            this.browScales = new float[]{1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
            this.eyeOffset = 0.0F;
            this.browOffset = 0.0F;
            this.noseOffset = 0.0F;
            this.lipOffset = 0.0F;
            this.mouthOffset = 0.0F;
            // Becomes faceSmoothing: outer copies are placed twice as far from point 99.
            this.outerRatio = 2.0F;
        }

        public MorphFilter3 build() {
            // Both shaders pass position and texture coordinates straight through and sample the
            // texture unchanged.
            String vertexShader = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
            String fragmentShader = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";
            MorphFilter3 filter = new MorphFilter3(this.width, this.height, vertexShader, fragmentShader);
            filter.jawWeights = this.faceScales;
            filter.eyeWeights = this.eyeScales;
            filter.mouthWeights = this.mouthScales;
            filter.noseWeights = this.noseScales;
            filter.browWeights = this.browScales;
            filter.eyeSeparation = this.eyeOffset;
            filter.browLift = this.browOffset;
            // noseOffset becomes cheekWidth, lipOffset becomes chinStretch and outerRatio becomes
            // faceSmoothing.
            filter.cheekWidth = this.noseOffset;
            filter.chinStretch = this.lipOffset;
            filter.mouthStretch = this.mouthOffset;
            filter.faceSmoothing = this.outerRatio;
            filter.viewWidth = this.width;
            filter.viewHeight = this.height;
            return filter;
        }

        public MorphFilter3.Builder setInterpolationPartition(int sub) {
            // Changes the static value for every instance; Math.min means it can only lower it: 3
            // leaves 2, 1 gives 1. The constructor rejects a value below 1.
            MorphFilter3.subdivisions = Math.min(sub, MorphFilter3.subdivisions);
            return this;
        }

        public MorphFilter3.Builder setWidth(int w) {
            // Copied into viewWidth at build; a 0 left here divides by zero until
            // onOutputSizeChanged sets a size.
            this.width = w;
            return this;
        }

        public MorphFilter3.Builder setHeight(int h) {
            this.height = h;
            return this;
        }

        /**
         * 19 contour weights.
         */
        public MorphFilter3.Builder setFaceScale(float[] faceScales) {
            this.faceScales = faceScales;
            return this;
        }

        /**
         * 12 eye-ring weights.
         */
        public MorphFilter3.Builder setEyeScale(float[] eyeScales) {
            this.eyeScales = eyeScales;
            return this;
        }

        /**
         * 10 brow weights.
         */
        public MorphFilter3.Builder setBrowScale(float[] browScales) {
            this.browScales = browScales;
            return this;
        }

        /**
         * 12 nose weights.
         */
        public MorphFilter3.Builder setNoseScale(float[] noseScales) {
            this.noseScales = noseScales;
            return this;
        }

        /**
         * 12 mouth weights.
         */
        public MorphFilter3.Builder setMouthScale(float[] mouthScales) {
            this.mouthScales = mouthScales;
            return this;
        }

        public MorphFilter3.Builder setEyeOffset(float eyeOffset) {
            this.eyeOffset = eyeOffset;
            return this;
        }

        public MorphFilter3.Builder setBrowOffset(float browOffset) {
            this.browOffset = browOffset;
            return this;
        }

        /**
         * Moves the nostrils (and the bridge by 30%) along the nose-to-mouth line.
         */
        public MorphFilter3.Builder setNoseOffset(float noseOffset) {
            this.noseOffset = noseOffset;
            return this;
        }

        /**
         * Moves the upper-lip anchors along the nose-to-mouth line.
         */
        public MorphFilter3.Builder setLipOffset(float lipOffset) {
            this.lipOffset = lipOffset;
            return this;
        }

        public MorphFilter3.Builder setMouthOffset(float mouthOffset) {
            this.mouthOffset = mouthOffset;
            return this;
        }

        /**
         * How far the outer contour copies are pushed from the face centre.
         */
        public MorphFilter3.Builder setOuterRatio(float outerRatio) {
            this.outerRatio = outerRatio;
            return this;
        }
    }
}
