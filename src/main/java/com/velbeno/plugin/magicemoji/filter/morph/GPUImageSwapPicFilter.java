/*
 * Draws a face cut from a chosen picture over each live camera face. onDraw first passes the
 * camera frame through a plain filter, then runs queued face and texture work, then draws the face
 * mesh once a picture, its face points and its texture are all ready. setBitmap queues face
 * detection of a new bitmap onto the texture queue, so it runs inside onDraw. The detector
 * callback promotes that bitmap and calls updatePicture, which stores the picture's points and
 * uploads its texture. updateDynamicStride then pairs each camera-face vertex with the
 * same-numbered point in the picture as texture coordinates.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.AssetsSourceLoader;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.facedetect.FaceppFaceDetect;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;


public class GPUImageSwapPicFilter extends GPUImageSwapFaceFilter implements SwapPictureFilter {

    /**
     * Draws the camera frame unchanged before the face mesh is drawn over it.
     */
    GPUImageFilter mFilter = new GPUImageFilter();
    FaceDetect mFaceDetect;
    FaceDetectCallback mCallBack;

    Bitmap mPicture = null;
    /**
     * Picture face points by index: 0 to 100 are raw detector points, and 200 + i holds a scaled
     * copy for each i that has a mesh scale.
     */
    private HashMap<Integer, Tuple2> mPicFacePoints = new HashMap();

    /**
     * -1 means no picture texture yet, and onDraw skips the mesh until it is 0 or more.
     */
    private int mPictureHandle = -1;
    /**
     * Bitmap waiting for detection; it becomes mPicture only once the detector reports at least
     * one face.
     */
    Bitmap mNewPicture = null;
    private MagicEmojiConfig.SwapPicConfig mConfig;
    private String mConfigPath;                                      //偏移到该config的路径
    private int mPictureUniform = -1;

    public GPUImageSwapPicFilter(Context context, int width, int height, String vertexShader,
                                 String fragmentShader, Bitmap bitmap, String texName) {
        super(width, height, vertexShader, fragmentShader, bitmap, texName);
        // Up to four camera faces, so mMapIndexList is read as four equal batches.
        mSupportFaceCount = 4;
        mMinFaceCount = 1;
        mFaceDetect = new FaceppFaceDetect(context);
        mFaceDetect.setCallback(new FaceDetectCallback() {
            @Override
            public void onFacePoints(byte[] bytes, FaceData[] faceDatas) {
                // The caller's callback is one-shot: it is cleared and the detector paused before
                // use, and it still hears results that contain no face.
                FaceDetectCallback callback = mCallBack;
                mCallBack = null;
                mFaceDetect.pause();
                if (callback != null) {
                    callback.onFacePoints(bytes, faceDatas);
                }
                // With no face, mPicture and its points stay as they were and mNewPicture is kept.
                if (faceDatas == null || faceDatas.length <= 0) {
                    return;
                }
                List<Tuple2> faces = new ArrayList<>();
                for (FaceData face : faceDatas) {
                    // Points of every face are joined in order, but updatePicture reads only the
                    // first 101 of them.
                    List<PointF> points = Arrays.asList(face.mRawPoints);
                    faces.addAll(toTuples(points));
                }
                mPicture = mNewPicture;
                mNewPicture = null;
                updatePicture(mPicture, faces);
            }
        });
    }

    public List<Tuple2> toTuples(List<PointF> pointfList) {
        if (pointfList != null) {
            List<Tuple2> list = new ArrayList<>();
            for (PointF pt : pointfList)
                list.add(new Tuple2(pt.x, pt.y));
            return list;
        }
        // A null list gives an immutable empty list.
        return Collections.emptyList();
    }

    public void setBitmap(final Bitmap bitmap, final FaceDetectCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The work runs when onDraw consumes mTextureQueue, so detection and the texture upload it
        // leads to happen on the drawing thread.
        mTextureQueue.offer(new Runnable() {
            @Override
            public void run() {
                mNewPicture = bitmap;
                mCallBack = callback;
                // Sized at four bytes per pixel, e.g. 640x480 gives 1,228,800 bytes.
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
                bitmap.copyPixelsToBuffer(buffer);
                buffer.position(0);
                mFaceDetect.setInputDataFormat(bitmap.getWidth(), bitmap.getHeight(), 3);
                ((FaceppFaceDetect) mFaceDetect).setUseAsyncMode(false);
                // The callback pauses the detector after each result, so it must be resumed before
                // every detect.
                mFaceDetect.resume();
                mFaceDetect.detect(buffer.array(), bitmap.getWidth(), bitmap.getHeight());
            }
        });
    }

    public Bitmap getBitmap() {
        return mPicture;
    }

    @Override
    public List<EmbeddedPicture> getEmbeddedPictures() {
        // One entry per configured name, e.g. name "a" gives mConfigPath/swap_pic/a.jpg and
        // mConfigPath/swap_pic_icons/a.png; mConfig and mConfigPath are set only by create.
        List<EmbeddedPicture> paths = new ArrayList<>(mConfig.mFileNames.size());

        for (String fileName : mConfig.mFileNames) {
            paths.add(new EmbeddedPicture(fileName, new File(mConfigPath + "/swap_pic/" + fileName + ".jpg"),
                    new File(mConfigPath + "/swap_pic_icons/" + fileName + ".png")));
        }

        return paths;
    }

    public void updatePicture(Bitmap bitmap, List<Tuple2> facePoints) {
        if (bitmap == null || bitmap.isRecycled()) {
            LogUtil.INFO.log("bad bitmap");
            return;
        }
        // Fewer than 101 points is treated as no face, and the previous picture, points and
        // texture are kept.
        if (facePoints.size() < 101) {
            LogUtil.INFO.log("this picture has no face");
            return;
        }
        mPicture = bitmap;
        mPicFacePoints.clear();
        for (int i = 0; i < 101; i++) {
            mPicFacePoints.put(i, facePoints.get(i));
        }

        // Point 99 serves as the centre that the scaled copies are built around.
        Tuple2 faceCenter = new Tuple2(mPicFacePoints.get(99));
        for (int i = 0; i < 101; i++) {
            Float scale = mMeshScaleMap.get(i);
            if (scale == null) {
                continue;
            }
            Tuple2 pointTuple2 = mPicFacePoints.get(i);
            // Each scaled copy is built from the point's offset from point 99 and that index's
            // mesh scale, e.g. point 5 is stored under key 205.
            mPicFacePoints.put(i + 200,
                    faceCenter.clone().addWithScale(pointTuple2.clone().minus(faceCenter), scale));
        }

        // The old texture is freed before uploading the new one, so swapping pictures does not
        // pile up textures.
        if (mPictureHandle != -1) {
            GLES20.glDeleteTextures(1, new int[]{mPictureHandle}, 0);
        }

        mPictureHandle = OpenGlUtils.loadTexture(bitmap, -1, false);
        LogUtil.INFO.log("update pic:" + mPictureHandle + ", facePoints:" + mPicFacePoints.size());
    }

    @Override
    public void onInit() {
        super.onInit();
        // The swap shaders replace the base shaders after base init, while mFilter keeps its own
        // program.
        super.initShader(mSwapVertexShader, mSwapFragmentShader);
        mFilter.onInit();
        // Sampler uniform that loadTexture points at texture unit 2.
        mPictureUniform = GLES20.glGetUniformLocation(mMeshProgramId, "uPicture");
    }

    @Override
    protected void updateDynamicStride() {
        vboDynamicBuffer.position(0);
        vboStaticBuffer.position(0);
        // Only the first mFaceCount batches are written, e.g. 400 indexes over 4 faces gives 100
        // per face, so 2 faces write 200 entries.
        int batchPointCount = mMapIndexList.size() / mSupportFaceCount;
        // dynamic: dst xy, picture uv; static: mask uv
        for (int position = 0; position < mFaceCount * batchPointCount; position ++) {
            // A mesh index is face * 10000 + point, e.g. 10023 is face 1, point 23; an index
            // outside every range falls back to face 0.
            int meshIndex = mMapIndexList.get(position);
            int dstFace = 0;
            for (int i = 0; i < mSupportFaceCount; i++) {
                if (meshIndex >= i * 10000 && meshIndex < (i + 1) * 10000) {
                    dstFace = i;
                    break;
                }
            }
            int dstPointIdx = meshIndex - dstFace * 10000;
            Tuple2 faceVertex = point2vertex(mFacePointsMap.get(dstFace).get(dstPointIdx));
            // The picture is sampled at the same point number, so indexes 200 and up read the
            // scaled picture points.
            Tuple2 picCoord = picPoint2coord(mPicFacePoints.get(dstPointIdx));
            vboDynamicBuffer.put(faceVertex.x).put(faceVertex.y).put(picCoord.x).put(picCoord.y);

            // Mask coordinates never change, so they are written only until the static buffer has
            // been uploaded.
            if (!mUploaded) {
                Tuple2 tex = mMaskTexCoordinates.get(dstPointIdx);
                vboStaticBuffer.put(tex.x).put(tex.y);
            }
        }
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        mFilter.onDraw(textureId, cubeBuffer, textureBuffer);

        // Queued work runs after the camera frame is drawn and before the mesh, so a picture set
        // by setBitmap can appear in this same frame.
        mFaceQueue.consumeLast();
        mTextureQueue.consume();

        // All four checks must pass, since picPoint2coord and the texture binding need the
        // picture, its points and a live handle.
        if (mFaceCount >= 1 && mPicture != null && mPicFacePoints.size() >= 101 && mPictureHandle >= 0) {
            drawFaceMesh(textureId);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void loadTexture(int textureId) {
        super.loadTexture(textureId);
        // The picture goes on unit 2 with uPicture pointed at it, after the base class binds its
        // own textures.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mPictureHandle);
        GLES20.glUniform1i(mPictureUniform, 2);
    }

    protected Tuple2 picPoint2coord(Tuple2 tuple2) {
        Tuple2 picCoord = new Tuple2();
        // Pixel position divided by picture size gives a 0 to 1 coordinate, e.g. x = 320 on a
        // 640-wide picture gives 0.5.
        picCoord.x = tuple2.x / mPicture.getWidth();
        picCoord.y = tuple2.y / mPicture.getHeight();
        return picCoord;
    }

    public void onDestroy() {
        super.onDestroy();
        // Frees the picture texture, the pass-through filter and the detector as well as the base
        // filter.
        GLES20.glDeleteTextures(1, new int[]{mPictureHandle}, 0);
        mFilter.destroy();
        mFaceDetect.destroy();
    }

    public static GPUImageSwapPicFilter create(Context context, int width, int height, String
            configPath, SourceLoader sourceLoader, MagicEmojiConfig.SwapPicConfig config) {

        AssetsSourceLoader loader = new AssetsSourceLoader(context);
        GPUImageSwapPicFilter filter = null;
        try {
            // Both shaders are decrypted from app assets, while the mask bitmap and texture name
            // come through sourceLoader from the config's swap_pic folder.
            filter = new GPUImageSwapPicFilter(context, width, height, EncryptionUtils.aesDecrypt(
                    IOUtils.inputStreamToBytes(context.getAssets().open("swap_pic_vs.glsl.ex"))),
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(context.getAssets().open("swap_pic_fs.glsl.ex"))),
                    sourceLoader.loadBitmap(configPath + "/swap_pic/" + config.mPicName),
                    sourceLoader.loadString(configPath + "/swap_pic/" + config.mTexName));
            filter.mConfigPath = configPath;
            filter.mConfig = config;
        } catch (IOException e) {
            // On a read failure the filter is null, so callers must check the result.
            e.printStackTrace();
        }
        return filter;
    }

    @Override
    public boolean needSwapPicture() {
        return true;
    }
}
