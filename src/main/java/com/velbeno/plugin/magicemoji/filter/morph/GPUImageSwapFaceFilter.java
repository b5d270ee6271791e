/*
 * Swaps two faces in a camera frame: a triangle mesh is drawn over each face, its texture
 * coordinates sample the other face's pixels, and a mask texture is bound alongside. Face points
 * reach setFaces, and updateCameraFacePoints queues a task that smooths them into mFacePointsMap.
 * onDraw runs the queued tasks and then drawFaceMesh, which fills vertex buffers through
 * updateDynamicStride. onInit must run first to build the index lists, shader handles and GL
 * buffers. One of the camera setters must also be called before drawing, because the point
 * transforms are assigned only there.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.filter.morph.cg.MyCGLib;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


public class GPUImageSwapFaceFilter extends GPUImageFilter implements FaceFilter {

    /**
     * Maps camera-pixel points to clip-space vertex positions; it stays null until
     * setupPointTransform runs.
     */
    private PointVertexTransform mPointVertexTransform;
    /**
     * Maps camera-pixel points to 0..1 texture coordinates into the camera image.
     */
    private PointVertexTransform mTextureVertexTransform;
    /**
     * Keyed by face point index (19..24, 29..34); each value is the ratio by which that point's
     * distance from point 99 is stretched to place the extra point at index + 200.
     */
    protected final HashMap<Integer, Float> mMeshScaleMap = new HashMap<>();
    protected int cameraWidth = 0;
    protected int cameraHeight = 0;
    protected int mFaceTextureCoordindatesAttribute = -1;
    protected int mImageUniform = -1;
    protected int mFaceVertexAttribute = -1;

    protected int mMaskTextureId = -1;
    protected int mMaskTextureCoordinatesAttribute = -1;
    protected int mMaskImageUniform;


    /**
     * Face slot (0 or 1) to point index to smoothed camera-pixel point; it holds the points 0..100
     * plus the derived points at index + 200.
     */
    protected HashMap<Integer, HashMap<Integer, Tuple2>> mFacePointsMap = new HashMap<>();

    /**
     * Face updates are queued here and run at draw time, so the map is only rewritten on the
     * drawing thread.
     */
    protected SimpleQueueHelper mFaceQueue = new SimpleQueueHelper();
    /**
     * Holds the mask texture upload until a frame is drawn, where a GL context is current.
     */
    protected SimpleQueueHelper mTextureQueue = new SimpleQueueHelper();

    protected int mMeshProgramId = -1;
    /**
     * Mask coordinates normalized to 0..1 by the mask bitmap size, keyed by point index (including
     * the +200 entries read in initParams).
     */
    protected HashMap<Integer, Tuple2> mMaskTexCoordinates = new HashMap<>();

    // 将换脸的每个面点通过映射转成list中的index。但是index可能不连续
    private HashMap<Integer, Integer> mIndexMap = new HashMap<>();
    /**
     * Triangle index list, one entry per corner for each face slot in turn; the first half belongs
     * to slot 0 and the second half to slot 1.
     */
    private List<Integer> mIndexList = new ArrayList<>();
    // 表示index对应的map
    protected List<Integer> mMapIndexList = new ArrayList<>();

    protected FloatBuffer vboDynamicBuffer = null;
    protected FloatBuffer vboStaticBuffer = null;
    protected ShortBuffer iboBuffer = null;
    private int mDynamicBufferIndex;
    private int mStaticBufferIndex;
    private int mIndexBufferIndex;
    protected int mIsFrontCameraHandle;
    protected boolean mIsFrontCamera;
    protected int mIsRecordingHandle;
    protected boolean mIsRecording;
    protected int mCameraRotationHandle;
    protected int mCameraRotation;

    /**
     * Offset that separates slot 1's encoded point indices from slot 0's, e.g. point 45 of slot 1
     * encodes as 10045; point indices must stay below it.
     */
    protected final int BIG_NUMBER = 10000;

    /**
     * Floats per vertex in the dynamic buffer: vertex x, y, then face texture x, y.
     */
    final int strideDynamicSize = 4;
    /**
     * Floats per vertex in the static buffer: mask texture x, y.
     */
    final int strideStaticSize = 2;

    /**
     * Number of faces in the latest update (points / 101); drawing needs at least 2.
     */
    protected int mFaceCount = 0;
    /**
     * False until the static mask coordinates and index buffer are uploaded; it is reset when the
     * face count changes so they are rebuilt.
     */
    boolean mUploaded = false;

    /**
     * Only the first two faces are swapped; mapIndex and updateDynamicStride decode indices
     * assuming exactly slots 0 and 1.
     */
    protected int mSupportFaceCount = 2;
    protected float mLowPassRatio = 1.5f;
    protected int mMinFaceCount = 2;

    /**
     * One smoothing filter per face slot and point, created lazily and cleared when too few faces
     * are seen.
     */
    protected HashMap<Integer, HashMap<Integer, LowPassFilter2d>> mLowPassFilter = new HashMap<>();

    protected boolean mIsDestroyed = false;

    protected String mSwapVertexShader;
    protected String mSwapFragmentShader;

    /**
     * 构造器
     * @param cameraWidth 相机图片或视频的宽度
     * @param cameraHeight 相机图片或视频的高度
     * @param mswapVertexShader
     * @param mswapFragmentShader
     * @param lutMaskBitmap 换脸脸型mask
     * @param lutTexCoord 换脸脸型mask对应的关键点位置
     */
    public GPUImageSwapFaceFilter(int cameraWidth, int cameraHeight,
                                  String mswapVertexShader,
                                  String mswapFragmentShader,
                                  Bitmap lutMaskBitmap,
                                  String lutTexCoord) {
        mSwapVertexShader = mswapVertexShader;
        mSwapFragmentShader = mswapFragmentShader;
        // Coordinates are parsed before the bitmap is queued; a null lutMaskBitmap would throw
        // here on getWidth.
        setMaskTextureCoordinates(lutTexCoord, lutMaskBitmap.getWidth(), lutMaskBitmap.getHeight());
        setMaskBitmap(lutMaskBitmap);
        this.cameraHeight = cameraHeight;
        this.cameraWidth = cameraWidth;
    }

    /**
     * Must run before any draw: it fills the scale map from the mask coordinates and builds the
     * shared index and vertex buffers. It throws InvalidParameterException if either camera
     * dimension is not positive.
     */
    protected void initParams(int cameraWidth, int cameraHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        if (this.cameraHeight > 0 && this.cameraWidth > 0) {
            // Point 99 serves as the face center for every scale ratio.
            Tuple2 center = mMaskTexCoordinates.get(99);
            // 每个点对应scale
            int[] SWAP_FACE_MESH_SCALE_INDEX = new int[] {19, 20, 21, 22, 23, 24, 29, 30, 31, 32, 33, 34};
            // For each listed point, the ratio compares the distance of its +200 mask entry from
            // the center with the distance of the point itself; e.g. distances 0.2 and 0.1 give
            // 2.0.
            for (int i = 0; i < SWAP_FACE_MESH_SCALE_INDEX.length; i++) {
                int index = SWAP_FACE_MESH_SCALE_INDEX[i];
                Tuple2 tempTexCoord = mMaskTexCoordinates.get(index);
                Tuple2 realTexCoord = mMaskTexCoordinates.get(index + 200);
                mMeshScaleMap.put(index, (float)(MyCGLib.distance(center, realTexCoord) / MyCGLib.distance(center, tempTexCoord)));
            }
            // 设置索引
            int indexSize = 0;
            // Each mesh corner is encoded per face slot with mapIndex. A repeated encoded point
            // reuses its first vertex slot, so vertex slots are dense even though the encoded
            // indices are not.
            for(int mapDataIndex = 0; mapDataIndex < mSupportFaceCount; mapDataIndex++) {
                for (int i = 0; i < HasMesh.SWAP_FACE_MESH_INDEX.length; i++) {
                    int point = HasMesh.SWAP_FACE_MESH_INDEX[i];
                    int index = mapIndex(point, mapDataIndex);
                    if (mIndexMap.containsKey(index)) {
                        mIndexList.add(mIndexMap.get(index));
                    } else {
                        mIndexList.add(indexSize);
                        mMapIndexList.add(index);
                        mIndexMap.put(index, indexSize);
                        indexSize++;
                    }
                }
            }
            // Dynamic data uses 4 floats × 4 bytes per vertex, static data 2 floats × 4 bytes, and
            // indices 2 bytes each as shorts.
            vboDynamicBuffer = ByteBuffer.allocateDirect(mMapIndexList.size() * 4 * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            vboStaticBuffer = ByteBuffer.allocateDirect(mMapIndexList.size() * 2 * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            iboBuffer = ByteBuffer.allocateDirect(mIndexList.size() * 2)
                    .order(ByteOrder.nativeOrder()).asShortBuffer();
            iboBuffer.position(0);
            for (int item : mIndexList) {
                iboBuffer.put((short)item);
            }
        } else {
            throw new InvalidParameterException("camera size not valid");
        }
    }

    private void setMaskBitmap(final Bitmap bitmap) {
        // Queued rather than loaded now because texture creation needs the GL context that is
        // current only during onDraw.
        mTextureQueue.offer(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Skipped if the bitmap was recycled before the first draw, leaving
                    // mMaskTextureId at -1.
                    mMaskTextureId = OpenGlUtils.loadTexture(bitmap, -1, true); //cache mask textureId
                }
            }
        });
    }

    private void setMaskTextureCoordinates(HashMap<Integer, Tuple2> coordinates) {
        mMaskTexCoordinates.putAll(coordinates);
    }

    /**
     * Parses entries separated by ';' in the form index:x,y and divides by the bitmap size; e.g.
     * "19:120,240" on a 480×640 mask gives (0.25, 0.375). Blank entries are skipped, while a
     * malformed one throws NumberFormatException or ArrayIndexOutOfBoundsException.
     */
    private void setMaskTextureCoordinates(String maskTextureCoordinatesString, int bitmapWidth, int bitmapHeight) {
        String[] lines = maskTextureCoordinatesString.split(";");

        HashMap<Integer, Tuple2> maskTextureCoordinates = new HashMap<>();
        for (String line : lines) {
            if (line == null || line.replaceAll(" ", "").replaceAll("\n", "").length() == 0) {
                continue;
            }
            String[] items = line.split(":");
            Integer index = Integer.parseInt(items[0]);
            String[] coordinates = items[1].split(",");
            float x = Float.parseFloat(coordinates[0]) / bitmapWidth;
            float y = Float.parseFloat(coordinates[1]) / bitmapHeight;
            maskTextureCoordinates.put(index, new Tuple2(x, y));
        }
        setMaskTextureCoordinates(maskTextureCoordinates);
    }

    /**
     * 初始化
     */
    @Override
    public void onInit() {
        super.onInit();
        // Index lists must exist before the shader, since later draws size their buffer uploads
        // from them.
        initParams(cameraWidth, cameraHeight);
        initShader(mSwapVertexShader, mSwapFragmentShader);
    }

    /**
     * Looks up the attribute and uniform names the mesh shaders must declare, and creates three
     * buffer objects: dynamic vertices, static mask coordinates and triangle indices.
     */
    protected void initShader(String vertexShader, String fragmentShader) {
        mMeshProgramId = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        mFaceTextureCoordindatesAttribute = GLES20.glGetAttribLocation(mMeshProgramId, "aFaceTex");
        mMaskTextureCoordinatesAttribute = GLES20.glGetAttribLocation(mMeshProgramId, "aMaskTex");
        mFaceVertexAttribute = GLES20.glGetAttribLocation(mMeshProgramId, "aFaceVertex");

        mImageUniform = GLES20.glGetUniformLocation(mMeshProgramId, "uImage");
        mMaskImageUniform = GLES20.glGetUniformLocation(mMeshProgramId, "uMask");
        mIsFrontCameraHandle = GLES20.glGetUniformLocation(mMeshProgramId, "isFrontCamera");
        mIsRecordingHandle = GLES20.glGetUniformLocation(mMeshProgramId, "isRecording");
        mCameraRotationHandle = GLES20.glGetUniformLocation(mMeshProgramId, "cameraRotation");
        int[] buffers =new int[3];
        GLES20.glGenBuffers(3, buffers,0);
        mDynamicBufferIndex = buffers[0];
        mStaticBufferIndex = buffers[1];
        mIndexBufferIndex = buffers[2];
    }

    /**
     * Converts a camera-pixel point to a texture coordinate in 0..1 with y flipped; e.g. (360,
     * 320) on a 720×1280 camera gives (0.5, 0.75).
     */
    class TexturePreviewFront implements PointVertexTransform {
        TexturePreviewFront() {
        }

        @Override
        public Tuple2 transform(Tuple2 point) {
            return new Tuple2(point.x / (float) cameraWidth, 1.0F - point.y / (float)cameraHeight);
        }
    }

    /**
     * Converts a camera-pixel point to clip space −1..1 with y flipped; e.g. (360, 320) on a
     * 720×1280 camera gives (0, 0.5).
     */
    class PreviewFront implements PointVertexTransform {
        PreviewFront() {
        }

        @Override
        public Tuple2 transform(Tuple2 point) {
            return new Tuple2(point.x / (float) cameraWidth * 2.0F - 1.0F,
                    (1.0F - point.y / (float) cameraHeight) * 2.0F - 1.0F);
        }
    }


    protected Tuple2 point2vertex(Tuple2 point) {
        return mPointVertexTransform.transform(point);
    }

    protected Tuple2 point2coord(Tuple2 point) {
        return mTextureVertexTransform.transform(point);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The unmodified frame is drawn first and the face meshes are drawn on top of it.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // Pending face updates and the mask upload run here, before anything is read for drawing.
        mFaceQueue.consumeLast();
        mTextureQueue.consume();
        // At least two faces are needed to have a partner to swap with.
        if (this.mFaceCount >= 2) {
            drawFaceMesh(textureId);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * 换脸的时候，
     * 需要从相机坐标系先映射到纹理坐标系，
     * 然后通过脸型坐标系，将脸的纹理坐标映射到脸型坐标系。
     */
    protected void updateDynamicStride() {
        vboDynamicBuffer.position(0);
        vboStaticBuffer.position(0);
        for (int dataIndex : mMapIndexList) {
            // Decodes the mapIndex encoding: 10045 gives slot 1, point 45, while 45 gives slot 0,
            // point 45.
            int faceIndex = dataIndex >= BIG_NUMBER ? 1 : 0;
            int pointIndex = dataIndex >= BIG_NUMBER ? dataIndex - BIG_NUMBER : dataIndex;
            Tuple2 vertex = point2vertex(mFacePointsMap.get(faceIndex).get(pointIndex));
            Tuple2 coord = point2coord(mFacePointsMap.get((faceIndex + 1) % 2).get(pointIndex));
            vboDynamicBuffer.put(vertex.x).put(vertex.y)
                    .put(coord.x).put(coord.y);
            // update static
            if(!mUploaded) {
                // Mask coordinates depend only on the point index, so they are written only when a
                // re-upload is pending.
                coord = mMaskTexCoordinates.get(pointIndex); // mask texCoord
                vboStaticBuffer.put(coord.x).put(coord.y);
            }
        }
    }

    protected void loadTexture(int imageTexture) {
        // The camera image goes to texture unit 0 and the mask to unit 1, matching the sampler
        // uniforms set next.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
        GLES20.glUniform1i(this.mImageUniform, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mMaskTextureId);
        GLES20.glUniform1i(this.mMaskImageUniform, 1);
    }

    protected void drawFaceMesh(int imageTexture) {
        GLES20.glUseProgram(this.mMeshProgramId);
        GLES20.glUniform1i(this.mCameraRotationHandle, mCameraRotation);
        GLES20.glUniform1i(this.mIsRecordingHandle, mIsRecording ? 1 : 0);
        GLES20.glUniform1i(this.mIsFrontCameraHandle, mIsFrontCamera ? 1 : 0);

        loadTexture(imageTexture);
        // The dynamic data must be rebuilt before the upload check, because the static buffer is
        // filled inside the same loop only while mUploaded is false.
        updateDynamicStride();
        if(!mUploaded) {
            vboStaticBuffer.position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mStaticBufferIndex);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mMapIndexList.size() * strideStaticSize * 4,
                    vboStaticBuffer, GLES20.GL_STATIC_DRAW);
            iboBuffer.position(0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferIndex);
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexList.size() * 2,
                    iboBuffer, GLES20.GL_STATIC_DRAW);
            mUploaded = true;
        }

        // Vertex positions and face texture coordinates change every frame, so they are uploaded
        // on each draw.
        vboDynamicBuffer.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mDynamicBufferIndex);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mMapIndexList.size() * strideDynamicSize * 4,
                vboDynamicBuffer, GLES20.GL_STATIC_DRAW);

        // Update attribute values.
        GLES20.glVertexAttribPointer(mFaceVertexAttribute, 2, GLES20.GL_FLOAT, false, strideDynamicSize * 4, 0);
        GLES20.glEnableVertexAttribArray(mFaceVertexAttribute);

        GLES20.glVertexAttribPointer(this.mFaceTextureCoordindatesAttribute, 2, GLES20.GL_FLOAT, false,
                strideDynamicSize * 4, 2 * 4);
        GLES20.glEnableVertexAttribArray(this.mFaceTextureCoordindatesAttribute);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mStaticBufferIndex);
        GLES20.glVertexAttribPointer(this.mMaskTextureCoordinatesAttribute, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        GLES20.glEnableVertexAttribArray(this.mMaskTextureCoordinatesAttribute);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mIndexBufferIndex);
        // Each slot owns half the index list; the count is that half times min(faceCount, 2),
        // which is the whole list whenever this runs with two or more faces.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,
                mIndexList.size() / mSupportFaceCount * Math.min(mFaceCount, mSupportFaceCount),
                GLES20.GL_UNSIGNED_SHORT, 0);

        // Disable arrays
        GLES20.glDisableVertexAttribArray(this.mFaceVertexAttribute);
        GLES20.glDisableVertexAttribArray(this.mFaceTextureCoordindatesAttribute);
        GLES20.glDisableVertexAttribArray(this.mMaskTextureCoordinatesAttribute);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Expects 101 points per face, laid out face after face. Lists shorter than 202 points queue a
     * reset instead: the face count goes to 0 and every smoothing filter is cleared, so the next
     * face is not blended with stale history.
     */
    public void updateCameraFacePoints(final List<Tuple2> facePoints, final List<Tuple3> angleList) {
        // UNDONE ANGLE
        if (facePoints != null && facePoints.size() >= mMinFaceCount * 101) {
            mFaceQueue.offer(new Runnable() {
                public void run() {
                    // The map is rebuilt from scratch each update, so a slot without new data
                    // cannot keep old points.
                    mFacePointsMap.clear();
                    if (facePoints != null && facePoints.size() >= mMinFaceCount * 101) {
                        // E.g. 303 points give 3 faces; only the first two are processed.
                        int faceCount = facePoints.size() / 101;
                        if (mFaceCount != faceCount) {
                            // A changed face count forces the static buffers to be uploaded again
                            // on the next draw.
                            mUploaded = false;
                        }
                        mFaceCount = faceCount;
                        int faceCountCurSwapFaces = Math.min(mSupportFaceCount, mFaceCount);
                        for (int faceIndex = 0; faceIndex < faceCountCurSwapFaces; faceIndex++) {
                            if (mFacePointsMap.get(faceIndex) == null) {
                                mFacePointsMap.put(faceIndex, new HashMap<Integer, Tuple2>());
                            }
                            if (mLowPassFilter.get(faceIndex) == null) {
                                mLowPassFilter.put(faceIndex, new HashMap<Integer, LowPassFilter2d>());
                            }
                            for (int pointIndex = 0; pointIndex < 101; pointIndex++) {
                                LowPassFilter2d filter = mLowPassFilter.get(faceIndex).get(pointIndex);
                                if (filter == null) {
                                    filter = new LowPassFilter2d(mLowPassRatio);
                                    mLowPassFilter.get(faceIndex).put(pointIndex, filter);
                                }
                                // Each raw point passes through its own filter, built with
                                // mLowPassRatio, before it is stored.
                                Tuple2 filteredPoint = filter.filter(facePoints.get(faceIndex * 101 + pointIndex));
                                mFacePointsMap.get(faceIndex).put(pointIndex, filteredPoint);
                            }
                        }
                        for (int faceIndex = 0; faceIndex < faceCountCurSwapFaces; faceIndex++) {
                            // The center is copied before the extra points are computed; each one
                            // at i + 200 combines the center, the point's offset from it and the
                            // ratio from mMeshScaleMap.
                            Tuple2 center = new Tuple2(mFacePointsMap.get(faceIndex).get(99));
                            for (int i101 = 0; i101 < 101; i101++) {
                                Float scale = mMeshScaleMap.get(i101);
                                if (scale != null) {
                                    Tuple2 vector = mFacePointsMap.get(faceIndex).get(i101);
                                    mFacePointsMap.get(faceIndex).put(i101 + 200,
                                                                      center.clone().addWithScale(vector.clone().minus(center), scale));
                                }
                            }
                        }
                    } else {
                        mFaceCount = 0;
                    }
                }
            });
        } else {
            mFaceQueue.offer(new Runnable() {
                @Override
                public void run() {
                    mFaceCount = 0;
                    for(int index : mLowPassFilter.keySet()) {
                        for(LowPassFilter2d filter : mLowPassFilter.get(index).values()) {
                            filter.clear();
                        }
                    }
                }
            });
        }
    }

    /**
     * Encodes a point of a face slot into one integer; e.g. point 45 of slot 1 gives 10045.
     * updateDynamicStride reverses this.
     */
    private int mapIndex(int point, int mapDataIndex) {
        return point + BIG_NUMBER * mapDataIndex;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * 资源释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the mask texture, which exists only if a frame was drawn after construction.
        GLES20.glDeleteTextures(1, new int[] {mMaskTextureId}, 0);
        // Deletes the buffers and the mesh program created by initShader.
        GLES20.glDeleteBuffers(3, new int[] {mDynamicBufferIndex, mStaticBufferIndex, mIndexBufferIndex}, 0);
        GLES20.glDeleteProgram(mMeshProgramId);
        mIsDestroyed = true;
    }

    @Override
    public void setFaces(FaceData[] faces) {
        final List<Tuple3> angleList = new ArrayList<>();
        List<Tuple2> facePoints;
        if (faces != null && faces.length != 0) {
            facePoints = new ArrayList<>();
            for(FaceData faceData : faces) {
                facePoints.addAll(FacePointsFilterUtils.getRotatedFacePoints(faceData));
                angleList.add(new Tuple3(faceData.mRotation, faceData.mYaw, faceData.mPitch));
            }
        } else {
            facePoints = Collections.emptyList();
        }
        updateCameraFacePoints(facePoints, angleList);
    }

    /**
     * Both transforms are recreated on every camera setting change; they currently ignore facing,
     * rotation and recording, which reach the shader only as uniforms.
     */
    private void setupPointTransform() {
        mPointVertexTransform = new PreviewFront();
        mTextureVertexTransform = new TexturePreviewFront();
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        this.mIsFrontCamera = isFrontCamera;
        setupPointTransform();
    }

    @Override
    public void setCameraRotation(int cameraRotation) {
        this.mCameraRotation = cameraRotation;
        setupPointTransform();
    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {
        this.mIsRecording = isRecording;
        setupPointTransform();
    }

    /**
     * Shader sources are read from two asset files and passed through EncryptionUtils.aesDecrypt.
     * The mask bitmap and its coordinate text load through sourceLoader from basePath + "/swap/".
     * Any IOException is printed and null is returned, so callers must check the result.
     */
    public static GPUImageSwapFaceFilter create(Context context, int cameraWidth, int cameraHeight, String basePath,
                                                MagicEmojiConfig.SwapFaceConfig config, SourceLoader sourceLoader) {
        new AssetsSourceLoader(context);
        GPUImageSwapFaceFilter filter = null;
        try {
            filter = new GPUImageSwapFaceFilter(cameraWidth, cameraHeight,
                            EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(context.getAssets().open("swap_vs.glsl.ex"))),
                            EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(context.getAssets().open("swap_fs.glsl.ex"))),
                            sourceLoader.loadBitmap(basePath + "/swap/" + config.mPicName),
                            sourceLoader.loadString(basePath + "/swap/" + config.mTexName)
                    );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
