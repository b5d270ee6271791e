/*
 * Overlays an iris texture on each detected open eye, then blends it onto the camera frame. Face
 * landmarks arrive through setFaces or updateCameraFacePoints, which only queue a state update.
 * onDraw applies the queued update and renders iris quads into one offscreen framebuffer and a
 * mask mesh built from pupil landmarks into another. A full-screen pass then combines the input
 * frame, the iris layer and the mask layer using the configured blend mode, color and intensity.
 * create builds an instance from a resource folder and config, and onInit must run once, with a
 * current GL context, before any drawing.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.morph.Blendable;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.HasMesh;
import com.velbeno.plugin.magicemoji.filter.morph.cg.MyCGLib;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.SimpleQueueHelper;
import com.velbeno.plugin.magicemoji.filter.morph.util.UVUtil;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageIrisMakeupFilter extends GPUImageFilter implements FaceFilter {
    /**
     * Looks up the IrisConfig stored under this filter's name and delegates to create, with res as
     * the resource folder and name as the config subfolder.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, final String res, String name, MagicEmojiConfig config, SourceLoader loader) {
            return GPUImageIrisMakeupFilter.create(
                    context,
                    width,
                    height,
                    res,
                    name,
                    config.getConfig(name, MagicEmojiConfig.IrisConfig.class),
                    loader);
        }
    };
    /**
     * Upper bound on faces handled per frame. The mesh buffers allocate length*4*2*4 bytes, which
     * is two floats per index for four faces, so raising this also requires enlarging them.
     */
    private final int MAX_FACE_COUNT = 4;
    HashMap<Integer, Map<Integer, Tuple2>> mFacePointMap = new HashMap<>();
    int mFaceCount = 0;
    private SimpleQueueHelper mQueueFace = new SimpleQueueHelper();
    /**
     * Landmark indices, within each face's block of 101 points, that are copied into mFacePointMap
     * per face. The mesh pass looks up every HasMesh.PUPIL_INDEX entry here, so each of those
     * indices must appear in this list or point2vertex receives null.
     */
    int[] mNecessaryPointIndex = {
            95 /* 瞳孔左 */, 96 /*瞳孔右*/,
            39 /*左眼左边界*/, 40, 41, 42, 43, 44, 45 /*左眼右边界*/,
            46, 47, 48, 49, 50,
            51 /*右眼左边界*/, 52, 53, 54, 55, 56, 57 /*右眼右边界*/,
            58, 59, 60, 61, 62
    };
    /**
     * Per-face eye measurements keyed by face index and rewritten by the queued update. Stale
     * entries at higher indices are never read, because onDraw iterates only below mFaceCount.
     */
    Map<Integer, Float> mLeftEyeWidth = new HashMap<>(), mRightEyeWidth = new HashMap<>();
    Map<Integer, Boolean> mLeftEyeOpen = new HashMap<>(), mRightEyeOpen = new HashMap<>();

    private final int INVALID_PROGRAM_HANDLE = 0;
    private final int INVALID_HANDLE = -1;

    private int mMaskMeshProgramId = 0;
    private int mMaskMeshVertexAttribute = -1;
    private int mMaskMeshTexCoordAttribute = -1;
    private int mMaskMeshImageUniform = -1;

    private int mBlendProgramId = 0;
    private int mBlendVertexAttribute = -1;
    private int mBlendIntensityUniform = -1;
    private int mBlendColorUniform = -1;
    private int mBgImageUniform = -1;
    private int mMakeupImageUniform = -1;
    private int mMaskImageUniform = -1;

    private int mIrisTextureId = -1;
    private int mMaskTextureId = -1;

    private Bitmap mIrisTexture = null;
    private Bitmap mMaskTexture = null;

    private FrameBufferHelper mIrisFBOSwitcher = null;
    private FrameBufferHelper mMaskFBOSwitcher = null;

    private int[] mMeshVertexIndex = null;

    /**
     * 128 bytes, which is room for 32 floats. Only the first eight are written: four x,y corners
     * of a triangle strip. drawIris uses it for iris quads and the final full-screen pass reuses
     * it.
     */
    private FloatBuffer mBlendVertexBuffer = ByteBuffer
            .allocateDirect(4 * 4 * 8).order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    private FloatBuffer mBlendTexCoordBuffer = ByteBuffer
            .allocateDirect(4 * 4 * 8).order(ByteOrder.nativeOrder())
            .asFloatBuffer();

    // 瞳孔大小按个人眼睛大小扩大
    private final float PUPIL_WIDTH_PERCENTAGE = 0.5f;
    // 一般的，该值小于0.1，就可以认为闭眼了
    private final float OPEN_EYE_RATIO = 0.1f;

    private FloatBuffer mMeshVertexBuffer = null;
    private FloatBuffer mMeshTexCoordBuffer = null;

    private Map<Integer, Tuple2> mMeshTexCoordMap = new HashMap<>();

    private Context mContext = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private float mRatio = 0;
    private float mIntensity = 1f;

    private Blendable.BlendMode mBlendMode = Blendable.BlendMode.NORMAL;
    private Tuple3 mColor = new Tuple3(1.f, 1.f, 1.f);

    /**
     * Stores sizes and textures for onInit. mRatio is width over height, for example 720x1280
     * gives 0.5625, and it later keeps iris quads square on screen. The bitmaps must stay
     * unrecycled until onInit uploads them.
     */
    public GPUImageIrisMakeupFilter(Context context, int width, int height, Bitmap irisTexture, Bitmap maskTexture, String texCoordFile, float intensity) {
        super();

        mContext = context;
        mWidth = width;
        mHeight = height;
        mRatio = ((float) mWidth) / mHeight;
        mIntensity = intensity;

        mIrisTexture = irisTexture;
        mMaskTexture = maskTexture;

        // Copies the pupil mesh index list. Because onDraw draws them as GL_TRIANGLES, each
        // consecutive triple of these landmark indices forms one triangle.
        mMeshVertexIndex = new int[HasMesh.PUPIL_INDEX.length];
        for (int i = 0; i < mMeshVertexIndex.length; i++) {
            mMeshVertexIndex[i] = HasMesh.PUPIL_INDEX[i];
        }

        mMeshVertexBuffer = ByteBuffer
                .allocateDirect(mMeshVertexIndex.length * 4 * 2 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mMeshTexCoordBuffer = ByteBuffer
                .allocateDirect(mMeshVertexIndex.length * 4 * 2 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Maps each landmark index to a texture coordinate in the mask image, scaled by the mask
        // bitmap size. The mask bitmap must be non-null here, and onDraw needs an entry for every
        // mesh index.
        mMeshTexCoordMap = UVUtil.parseTexCoord(texCoordFile, mMaskTexture.getWidth(), mMaskTexture.getHeight());

        // 设置 blend 的 uv 坐标
        mBlendTexCoordBuffer.position(0);
        // UVs for the four strip corners in the same order drawIris writes positions (lower-left,
        // lower-right, upper-left, upper-right), so the iris texture maps once across each quad.
        mBlendTexCoordBuffer.put(0f).put(0f).put(1f).put(0f).put(0f).put(1f).put(1f).put(1f);
    }


    /**
     * Only read in onInit, where the blend shader is assembled, so it must be set before the
     * filter is initialized. create sets it right after construction.
     */
    public void setBlend(Blendable.BlendMode mode) {
        mBlendMode = mode;
    }

    /**
     * These components go to the uColor uniform on every frame, so unlike the blend mode they take
     * effect whenever they are changed.
     */
    public void setColor(float r, float g, float b) {
        mColor.x = r;
        mColor.y = g;
        mColor.z = b;
    }

    /**
     * Builds two GL programs and uploads the textures. The mesh program comes from plain asset
     * shaders. The blend fragment shader is decrypted from an asset, then [blend] is replaced by
     * the decrypted shader for the current mode (NORMAL loads blend/anim_normal.glsl.ex) and
     * [blend_func] by the mode's function name. If reading an asset throws, the exception is only
     * printed and mBlendProgramId stays 0. Both bitmaps are recycled after upload, so this can run
     * only once per instance.
     */
    @Override
    public void onInit() {
        super.onInit();

        // 配置 mesh 渲染程序参数
        AssetsSourceLoader loader = new AssetsSourceLoader(mContext);
        mMaskMeshProgramId = MyGLESUtil.loadProgram(loader.loadString("mesh_vs.glsl"), loader.loadString("mesh_fs.glsl"));
        mMaskMeshVertexAttribute = GLES20.glGetAttribLocation(mMaskMeshProgramId, "aVertex");
        mMaskMeshTexCoordAttribute = GLES20.glGetAttribLocation(mMaskMeshProgramId, "aTexCoord");
        mMaskMeshImageUniform = GLES20.glGetUniformLocation(mMaskMeshProgramId, "uImage");

        // 配置 blend 渲染程序参数
        try {
            String blendFs = EncryptionUtils.aesDecrypt(
                    IOUtils.inputStreamToBytes(
                            mContext.getAssets().open("blend_fs.glsl.ex")))
                    .replace("[blend]", EncryptionUtils.aesDecrypt(
                            IOUtils.inputStreamToBytes(
                                    mContext.getAssets().open("blend/anim_" + mBlendMode.toString().toLowerCase(Locale.US) + ".glsl.ex")))
                    )
                    .replace("[blend_func]", Blendable.blendFunctionNames[mBlendMode.value()]);
            String blendVs = EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(mContext.getAssets().open("blend_vs.glsl.ex")));
            mBlendProgramId = MyGLESUtil.loadProgram(blendVs, blendFs);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mBlendVertexAttribute = GLES20.glGetAttribLocation(mBlendProgramId, "aVertex");
        mBlendIntensityUniform = GLES20.glGetUniformLocation(mBlendProgramId, "uIntensity");
        mBlendColorUniform = GLES20.glGetUniformLocation(mBlendProgramId, "uColor");
        mBgImageUniform = GLES20.glGetUniformLocation(mBlendProgramId, "bgImage");
        mMakeupImageUniform = GLES20.glGetUniformLocation(mBlendProgramId, "makeupImage");
        mMaskImageUniform = GLES20.glGetUniformLocation(mBlendProgramId, "maskImage");


        // 生成 iris 和 mask 贴图
        mIrisTextureId = MyGLESUtil.loadTexture(mIrisTexture);
        mIrisTexture.recycle();
        mMaskTextureId = MyGLESUtil.loadTexture(mMaskTexture);
        mMaskTexture.recycle();

        // Offscreen targets at output size: the first receives iris quads and the second the mask
        // mesh. onOutputSizeChanged replaces them when the size changes.
        mIrisFBOSwitcher = new FrameBufferHelper(mWidth, mHeight, false);
        mMaskFBOSwitcher = new FrameBufferHelper(mWidth, mHeight, false);
    }

    /**
     * Frees the textures, programs and both framebuffers. The framebuffers are released without a
     * null check, so this assumes onInit has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(2, new int[]{mIrisTextureId, mMaskTextureId}, 0);
        GLES20.glDeleteProgram(mBlendProgramId);
        GLES20.glDeleteProgram(mMaskMeshProgramId);
        GLES20.glDeleteProgram(mGLProgId);
        mIrisFBOSwitcher.release();
        mMaskFBOSwitcher.release();
    }

    /**
     * Draws three passes per frame. Pass 1 draws iris quads for open eyes into mIrisFBOSwitcher
     * through the parent program. Pass 2 draws the textured pupil mesh into mMaskFBOSwitcher. Pass
     * 3 binds the input frame, iris layer and mask layer to units 0, 1 and 2 and draws a
     * full-screen strip with the blend program. With zero faces the first two passes draw nothing
     * and only the blend runs.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer,
                       FloatBuffer texCoordBuffer) {
        System.currentTimeMillis();

        // Applies the pending face update here, inside the draw call, so mFaceCount and the
        // per-face maps only change between frames and stay stable for the rest of this call.
        mQueueFace.consumeLast();

        // 1. 渲染瞳孔
        mIrisFBOSwitcher.saveScreenState();
        // The screen state saved just above is restored by bindScreenFboAndClear, which leaves the
        // iris layer readable through getTexture() in pass 3.
        mIrisFBOSwitcher.bindTempFbo();

        for (int i = 0; i < mFaceCount; i++) {
            // The open flags and widths exist for every face below mFaceCount because the same
            // update writes them. The halved width is used as a half-extent in clip space. An eye
            // 0.1 wide in normalized coordinates gives 0.05, a quad 0.1 clip units wide, which is
            // 0.05 of the screen and half the eye's width.
            if (mLeftEyeOpen.get(i)) { // 左眼处于睁眼状态
                float eyeWidth = mLeftEyeWidth.get(i) * PUPIL_WIDTH_PERCENTAGE;
                Tuple2 vertex = point2vertex(mFacePointMap.get(i).get(95));
                drawIris(mIrisTextureId, vertex, eyeWidth);
            }
            if (mRightEyeOpen.get(i)) { // 右眼处于睁眼状态
                float eyeWidth = mRightEyeWidth.get(i) * PUPIL_WIDTH_PERCENTAGE;
                Tuple2 vertex = point2vertex(mFacePointMap.get(i).get(96));
                drawIris(mIrisTextureId, vertex, eyeWidth);
            }
        }


        mIrisFBOSwitcher.bindScreenFboAndClear();

        // 2. 渲染文理
        mMaskFBOSwitcher.saveScreenState();
        mMaskFBOSwitcher.bindTempFbo();

        mMeshVertexBuffer.position(0);
        mMeshTexCoordBuffer.position(0);

        // Flattens each face's mesh: for every index, the landmark converted to clip space plus
        // its UV from the texcoord file. The vertex count is therefore mFaceCount times the index
        // count, which fits the buffers' four-face capacity.
        for (int i = 0; i < mFaceCount; i++) {
            for (int index = 0; index < mMeshVertexIndex.length; index++) {
                int vertexIndex = mMeshVertexIndex[index];
                Tuple2 point = point2vertex(mFacePointMap.get(i).get(vertexIndex));
                mMeshVertexBuffer.put(point.x).put(point.y);

                Tuple2 texCoord = mMeshTexCoordMap.get(vertexIndex);
                mMeshTexCoordBuffer.put(texCoord.x).put(texCoord.y);
            }
        }

        GLES20.glUseProgram(mMaskMeshProgramId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//激活纹理单元GL_TEXTURE0,系统默认激活
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskTextureId);//绑定纹理
        GLES20.glUniform1i(mMaskMeshImageUniform, 0);//传递实际要使用的纹理单元,从0开始


        mMeshVertexBuffer.position(0);
        GLES20.glVertexAttribPointer(mMaskMeshVertexAttribute, 2, GLES20.GL_FLOAT, false, 0, mMeshVertexBuffer);
        GLES20.glEnableVertexAttribArray(mMaskMeshVertexAttribute);

        mMeshTexCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(mMaskMeshTexCoordAttribute, 2, GLES20.GL_FLOAT, false, 0, mMeshTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(mMaskMeshTexCoordAttribute);


        // Draws the triangles of all faces in one call. When mFaceCount is 0 the count is 0 and
        // nothing is drawn.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mFaceCount * mMeshVertexIndex.length);

        GLES20.glDisableVertexAttribArray(mMaskMeshVertexAttribute);
        GLES20.glDisableVertexAttribArray(mMaskMeshTexCoordAttribute);

        mMaskFBOSwitcher.bindScreenFboAndClear();

        // 3. 混合
        GLES20.glUseProgram(mBlendProgramId);

        GLES20.glUniform1f(mBlendIntensityUniform, mIntensity);
        GLES20.glUniform3f(mBlendColorUniform, mColor.x, mColor.y, mColor.z);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//激活纹理单元GL_TEXTURE0,系统默认激活
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);//绑定纹理
        GLES20.glUniform1i(mBgImageUniform, 0);//传递实际要使用的纹理单元,从0开始

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);//激活纹理单元GL_TEXTURE1
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mIrisFBOSwitcher.getTexture());//绑定纹理
        GLES20.glUniform1i(mMakeupImageUniform, 1);//传递实际要使用的纹理单元,从0开始

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);//激活纹理单元GL_TEXTURE2
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskFBOSwitcher.getTexture());//绑定纹理
        GLES20.glUniform1i(mMaskImageUniform, 2);//传递实际要使用的纹理单元,从0开始


        // The full-screen corners overwrite the positions that drawIris left in this shared
        // buffer. Only the position attribute is enabled for the blend pass.
        mBlendVertexBuffer.position(0);
        mBlendTexCoordBuffer.position(0);
        mBlendVertexBuffer.put(-1f).put(-1f).put(1f).put(-1f).put(-1f).put(1f).put(1f).put(1f);


        mBlendVertexBuffer.position(0);
        mBlendVertexBuffer.position(0);

        GLES20.glVertexAttribPointer(mBlendVertexAttribute, 2,
                GLES20.GL_FLOAT, false, 0, mBlendVertexBuffer);
        GLES20.glEnableVertexAttribArray(mBlendVertexAttribute);

        // Four vertices as a strip give two triangles covering clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mBlendVertexAttribute);
    }

    /**
     * Draws one iris as an axis-aligned quad centered on point, using the parent GPUImageFilter
     * program and the shared strip UVs. Setting eyeHeight to eyeWidth times mRatio keeps it square
     * in pixels. At 720x1280 with eyeWidth 0.05, eyeHeight is 0.028125, and both half-extents come
     * to 18 pixels.
     */
    private void drawIris(int textureId, Tuple2 point, float eyeWidth) {
        float eyeHeight = eyeWidth * mRatio;
        mBlendVertexBuffer.position(0);
        mBlendVertexBuffer.put(point.x - eyeWidth).put(point.y - eyeHeight)
                .put(point.x + eyeWidth).put(point.y - eyeHeight)
                .put(point.x - eyeWidth).put(point.y + eyeHeight)
                .put(point.x + eyeWidth).put(point.y + eyeHeight);


        mBlendVertexBuffer.position(0);
        mBlendTexCoordBuffer.position(0);
        super.onDraw(textureId, mBlendVertexBuffer, mBlendTexCoordBuffer);
    }


    /**
     * Maps normalized landmark coordinates (origin top-left, y down) to clip space (y up). For
     * example, (0.25, 0.25) becomes (-0.5, 0.5).
     */
    private Tuple2 point2vertex(Tuple2 point) {
        return new Tuple2(point.x * 2f - 1f, (1f - point.y) * 2f - 1f);
    }

    /**
     * Only queues the update; state changes when onDraw next consumes the queue. Null or empty
     * input queues a reset to zero faces. The runnable reads facePoints later, so callers must not
     * modify the list after passing it.
     */
    public void updateCameraFacePoints(final List<Tuple2> facePoints, final List<Tuple3> rotations) {
        if (facePoints == null || facePoints.size() == 0) {
            mQueueFace.offer(new Runnable() {
                @Override
                public void run() {
                    mFaceCount = 0;
                }
            });

            return;
        }


        mQueueFace.offer(new Runnable() {
            @Override
            public void run() {
                // Each face contributes 101 consecutive points. A partial trailing block is
                // dropped and at most MAX_FACE_COUNT faces are kept, so 250 points give 2 faces
                // and 505 give 4.
                mFaceCount = Math.min(facePoints.size() / 101, MAX_FACE_COUNT);

                // Clearing removes all per-face maps, so the null check below creates a fresh map
                // for every face.
                mFacePointMap.clear();
                for (int i = 0; i < mFaceCount; i++) {
                    Map<Integer, Tuple2> pointMap = mFacePointMap.get(i);
                    if (pointMap == null) {
                        pointMap = new HashMap<>();
                        mFacePointMap.put(i, pointMap);
                    }

                    for (int index : mNecessaryPointIndex) {
                        pointMap.put(index, facePoints.get(i * 101 + index));
                    }

                    // Eye openness is the height-to-width ratio of these landmark pairs. A left
                    // eye 0.008 tall and 0.1 wide gives 0.08, below OPEN_EYE_RATIO, so it counts
                    // as closed and no iris is drawn. A zero width yields NaN or infinity, neither
                    // of which is below 0.1, so that eye counts as open.
                    float leftEyeHeight = (float) MyCGLib.distance(facePoints.get(i * 101 + 42), facePoints.get(i * 101 + 48));
                    float rightEyeHeight = (float) MyCGLib.distance(facePoints.get(i * 101 + 54), facePoints.get(i * 101 + 60));
                    float eyeWidthLeft = (float) MyCGLib.distance(facePoints.get(i * 101 + 39), facePoints.get(i * 101 + 45));
                    float eyeWidthRight = (float) MyCGLib.distance(facePoints.get(i * 101 + 51), facePoints.get(i * 101 + 57));

                    mLeftEyeWidth.put(i, eyeWidthLeft);
                    mRightEyeWidth.put(i, eyeWidthRight);
                    mLeftEyeOpen.put(i, !((leftEyeHeight / eyeWidthLeft) < OPEN_EYE_RATIO));
                    mRightEyeOpen.put(i, !((rightEyeHeight / eyeWidthRight) < OPEN_EYE_RATIO));
                }
            }
        });
    }

    @Override
    public void setCameraFacing(boolean isFrontFacing) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    /**
     * Flattens the rotated landmark points of all faces into one list in face order, which
     * updateCameraFacePoints splits into blocks of 101. Null or empty input yields an empty list
     * and so a reset to zero faces.
     */
    @Override
    public void setFaces(FaceData[] faceData) {
        List<Tuple2> faceList;
        List<Tuple3> poseList = new ArrayList<>();
        if (faceData == null || faceData.length == 0) {
            faceList = Collections.emptyList();
        } else {
            faceList = new ArrayList<>();
            final int length = faceData.length;
            FaceData data;
            for (int i = 0; i < length; i++) {
                data = faceData[i];
                faceList.addAll(FacePointsFilterUtils.getRotatedFacePoints(data, mWidth, mHeight));
                poseList.add(new Tuple3(data.mRotation, data.mYaw, data.mPitch));
            }
        }
        updateCameraFacePoints(faceList, poseList);
    }

    @Override
    public void setCameraRotation(int degrees) {

    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    /**
     * Replaces both framebuffers with ones at the new size and recomputes mRatio so iris quads
     * stay square. The null checks let this run before onInit.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        LogUtil.INFO.log("onOutputSizeChanged:" + width + "," + height);
        if (mIrisFBOSwitcher != null) {
            mIrisFBOSwitcher.release();
        }
        if (mMaskFBOSwitcher != null) {
            mMaskFBOSwitcher.release();
        }

        mWidth = width;
        mHeight = height;
        mRatio = ((float) mWidth) / mHeight;

        mIrisFBOSwitcher = new FrameBufferHelper(mWidth, mHeight, false);
        mMaskFBOSwitcher = new FrameBufferHelper(mWidth, mHeight, false);
    }

    /**
     * Resources are read from topFolder/configFile/, with the iris image, mask image and UV file
     * named by the config. The blend mode string is upper-cased and passed to valueOf, which
     * throws for unknown names. A color, if present, must have at least three entries.
     */
    public static GPUImageIrisMakeupFilter create(Context context, int width, int height, String topFolder, String configFile, MagicEmojiConfig.IrisConfig detectorConfig, SourceLoader loader) {


        String resourceRoot = topFolder + "/" + configFile + "/";

        Bitmap irisTexture = loader.loadBitmap(resourceRoot + detectorConfig.mIrisBitmapName);
        Bitmap maskTexture = loader.loadBitmap(resourceRoot + detectorConfig.mIrisMaskName);

        String texCoord = loader.loadString(resourceRoot + detectorConfig.mIrisTex);
        float intensity = detectorConfig.mIntensity;
        GPUImageIrisMakeupFilter filter = new GPUImageIrisMakeupFilter(context, width, height, irisTexture, maskTexture, texCoord, intensity);

        filter.setBlend(Blendable.BlendMode.valueOf(detectorConfig.mBlendMode.toUpperCase(Locale.US)));
        float[] colors = detectorConfig.mColor;
        if (colors != null) {
            filter.setColor(colors[0], colors[1], colors[2]);
        }
        return filter;
    }
}
