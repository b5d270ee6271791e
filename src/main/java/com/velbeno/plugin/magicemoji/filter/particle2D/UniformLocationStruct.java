/*
 * Looks up the uniform locations of one GL shader program once, in the constructor, then writes
 * values into them at different moments: fixed quad geometry after creation, aspect ratio and
 * framebuffer size when the output size changes, time, touch state and textures on each draw, and
 * face angles, face landmarks and body pose when that data arrives. Each assign method first makes
 * the program current, because glUniform calls act only on the current program. Texture units
 * follow a fixed order: unit 0 for the input image, unit 1 for calRes, then one unit per uploaded
 * bitmap, then one per cache output. Bitmap textures created in the constructor are owned here and
 * deleted in onDestroy, while cache textures are fetched from the cache manager at draw time.
 */
package com.velbeno.plugin.magicemoji.filter.particle2D;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.support.annotation.WorkerThread;
import android.util.Pair;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheManager;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.wysaid.a.c;

@WorkerThread
class UniformLocationStruct {
    private static final String INPUT_IMAGE = "inputImage";
    private static final String U_TIME = "uTime";
    private static final String U_AUDIO_TIME = "uAudioTime";
    private static final String LAST_POINT = "lastPoint";
    private static final String TOUCH_BEGIN_POINT = "touchBeginPoint";
    private static final String IS_TOUCHING = "isTouching";
    private static final String TOUCH_COUNT = "touchNum";
    private static final String TOUCH_BEGIN_TIME = "touchBeginTime";
    private static final String TOUCH_END_TIME = "touchEndTime";
    private static final String RATIO = "ratio";
    private static final String FB_RATIO = "fbratio";
    private static final String FB_SIZE = "fbsize";
    private static final String SQUARE_VERTICES = "squareVertices";
    private static final String COORDINATES = "coordinates";
    private static final String CAL_RES = "calRes";
    private static final String FACE_ROLL = "faceRoll";
    private static final String FACE_YAW = "faceYaw";
    private static final String FACE_PITCH = "facePitch";
    private static final String FACE_COUNT = "faceCount";
    /**
     * Bounds the face0..face3 uniforms looked up when multiFace is set; without it only face0 is
     * looked up.
     */
    private static final int MAX_FACE_COUNT = 4;

    private static final String POSE_HAS_BODY = "hasBody";
    private static final String POSE_LEFT_LEG = "leftLeg";
    private static final String POSE_RIGHT_LEG = "rightLeg";
    private static final String POSE_HEAD = "head";
    private static final String POSE_LEFT_ARM = "leftArm";
    private static final String POSE_RIGHT_ARM = "rightArm";
    private static final String POSE_CHEST = "chest";


    private int faceCount = MAX_FACE_COUNT;

    private int mProgramId;
    private boolean mNeedFace;

    /**
     * -1 is what glGetUniformLocation returns for a name the shader does not declare, and GL
     * ignores glUniform calls at location -1, so a shader may leave out any of these uniforms
     * without breaking the assign methods.
     */
    private int mInputImageHandler = -1;
    private int mUTimeHandler = -1;
    private int mUAudioTimeHandler = -1;
    private int mLastPointHandler = -1;
    private int mTouchBeginPointHandler = -1;
    private int mTouchBeginTimeHandler = -1;
    private int mTouchEndTimeHandler = -1;
    private int mIsTouchHandler = -1;
    private int mTouchCountHandler = -1;
    private int mRatioHandler = -1;
    private int mFBRationHandler = -1;
    private int mFBSizeHandler;
    private int mSquareVerticesHandler = -1;
    private int mCoordinatesHandler = -1;
    private int mResCalHandler = -1;
    private int mFaceCountHandler = -1;
    private GPUImageCacheManager mCacheManager;

    /**
     * Pairs of (uniform location, GL texture id) for bitmaps uploaded in the constructor; list
     * order decides the texture unit each one gets, starting at unit 2.
     */
    private List<Pair<Integer, Integer>> mTextureHandlers = new Vector<>();
    /**
     * Pairs of (uniform location, cache config); the texture id is not stored but resolved through
     * the cache manager on every draw.
     */
    private List<Pair<Integer, MagicEmojiConfig.CacheOutputConfig>> mCachesHandlers = new Vector<>();

    /**
     * Pairs of (face index, location of the uniform named "face" plus that index), filled only
     * when faces are needed and only for names the shader declares.
     */
    private List<Pair<Integer, Integer>> mFacePointHandlers = new Vector<>();
    private int mFaceRollHandler = -1;
    private int mFaceYawHandler = -1;
    private int mFacePitchHandler = -1;

    private int mPoseHasBodyHandler = -1;
    private int mPoseLeftLegHandler = -1;
    private int mPoseRightLegHandler = -1;
    private int mPoseHeadHandler = -1;
    private int mPoseLeftArmHandler = -1;
    private int mPoseRightArmHandler = -1;
    private int mPoseChestHandler = -1;

    @WorkerThread
    UniformLocationStruct(int mProgramId, boolean needFace, boolean multiFace) {
        // Same as the full constructor with no extra bitmap textures and no cache inputs.
        this(mProgramId, needFace, multiFace, null, null);
    }

    @WorkerThread
    UniformLocationStruct(int mProgramId, boolean needFace, boolean multiFace, Map<String, Bitmap> textures,
                          Map<String, MagicEmojiConfig.CacheOutputConfig> caches) {
        this.mProgramId = mProgramId;
        this.mNeedFace = needFace;
        // With multiFace false, faceCount is 1, so only face0 is looked up below.
        this.faceCount = multiFace ? MAX_FACE_COUNT : 1;

        // These lookups need the GL context current on this thread and a linked program; any name
        // the shader lacks yields -1.
        this.mInputImageHandler = GLES20.glGetUniformLocation(mProgramId, INPUT_IMAGE);
        this.mUTimeHandler = GLES20.glGetUniformLocation(mProgramId, U_TIME);
        this.mUAudioTimeHandler = GLES20.glGetUniformLocation(mProgramId, U_AUDIO_TIME);
        this.mLastPointHandler = GLES20.glGetUniformLocation(mProgramId, LAST_POINT);
        this.mTouchBeginPointHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_BEGIN_POINT);
        this.mTouchBeginTimeHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_BEGIN_TIME);
        this.mTouchEndTimeHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_END_TIME);
        this.mIsTouchHandler = GLES20.glGetUniformLocation(mProgramId, IS_TOUCHING);
        this.mTouchCountHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_COUNT);
        this.mRatioHandler = GLES20.glGetUniformLocation(mProgramId, RATIO);
        this.mFBRationHandler = GLES20.glGetUniformLocation(mProgramId, FB_RATIO);
        this.mFBSizeHandler = GLES20.glGetUniformLocation(mProgramId, FB_SIZE);
        this.mSquareVerticesHandler = GLES20.glGetUniformLocation(mProgramId, SQUARE_VERTICES);
        this.mCoordinatesHandler = GLES20.glGetUniformLocation(mProgramId, COORDINATES);
        this.mResCalHandler = GLES20.glGetUniformLocation(mProgramId, CAL_RES);
        this.mFaceCountHandler = GLES20.glGetUniformLocation(mProgramId, FACE_COUNT);

        this.mFaceRollHandler = GLES20.glGetUniformLocation(mProgramId, FACE_ROLL);
        this.mFaceYawHandler = GLES20.glGetUniformLocation(mProgramId, FACE_YAW);
        this.mFacePitchHandler = GLES20.glGetUniformLocation(mProgramId, FACE_PITCH);

        if (mNeedFace) {
            for (int i = 0; i < faceCount; i++) {
                int location = GLES20.glGetUniformLocation(mProgramId, "face" + i);
                if (location >= 0) {
                    mFacePointHandlers.add(new Pair<>(i, location));
                }
            }
        }

        // A bitmap is uploaded only if its key names a uniform in the shader and it is neither
        // null nor recycled; an upload that returns GL_NONE is dropped.
        if (textures != null && !textures.isEmpty()) {
            for (String key : textures.keySet()) {
                int location = GLES20.glGetUniformLocation(mProgramId, key);
                Bitmap mask = textures.get(key);
                if (location >= 0 && mask != null && !mask.isRecycled()) {
                    int texId = MyGLESUtil.loadTexture(mask);
                    if (texId != GLES20.GL_NONE)
                        mTextureHandlers.add(new Pair<>(location, texId));
                }
            }
            // Unbinds whatever loadTexture left bound so later GL code does not draw with a mask
            // texture by accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
        }
        if (caches != null && !caches.isEmpty()) {
            for (String key : caches.keySet()) {
                int location = GLES20.glGetUniformLocation(mProgramId, key);
                if (location >= 0) {
                    // Cache entries whose key is not a shader uniform are skipped.
                    mCachesHandlers.add(new Pair<>(location, caches.get(key)));
                }
            }
        }

        this.mPoseHasBodyHandler = GLES20.glGetUniformLocation(mProgramId, POSE_HAS_BODY);
        this.mPoseLeftLegHandler = GLES20.glGetUniformLocation(mProgramId, POSE_LEFT_LEG);
        this.mPoseRightLegHandler = GLES20.glGetUniformLocation(mProgramId, POSE_RIGHT_LEG);
        this.mPoseHeadHandler = GLES20.glGetUniformLocation(mProgramId, POSE_HEAD);
        this.mPoseLeftArmHandler = GLES20.glGetUniformLocation(mProgramId, POSE_LEFT_ARM);
        this.mPoseRightArmHandler = GLES20.glGetUniformLocation(mProgramId, POSE_RIGHT_ARM);
        this.mPoseChestHandler = GLES20.glGetUniformLocation(mProgramId, POSE_CHEST);
    }

    void setCacheManager(GPUImageCacheManager cacheManager) {
        mCacheManager = cacheManager;
    }

    /**
     * Meant to be called once after construction; the quad data never changes, so it is not resent
     * per frame.
     */
    void assignValueWhenInit() {
        GLES20.glUseProgram(mProgramId);
        float coordinates[] = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f,
        };
        float cubeVertices[] = {
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f,
        };
        // Each corner pairs a vertex with a texture coordinate of flipped y: vertex (-1,-1) gets
        // coordinate (0,1) and vertex (1,1) gets (1,0).
        GLES20.glUniform2fv(mCoordinatesHandler, 4, coordinates, 0);
        GLES20.glUniform2fv(mSquareVerticesHandler, 4, cubeVertices, 0);
    }

    void assignValueWhenOutputSizeChange(float width, float height) {
        GLES20.glUseProgram(mProgramId);
        // Both ratio and fbratio get width over height, e.g. 720 by 1280 gives 0.5625, while
        // fbsize gets the raw pixel size.
        GLES20.glUniform1f(mRatioHandler, width / height);
        GLES20.glUniform1f(mFBRationHandler, width / height);
        GLES20.glUniform2f(mFBSizeHandler, width, height);
    }

    void assignValueWhenDraw(float uTime, float uAudioTime,
                             int texInput, int texCal, c lastPoint,
                             float touchBeginTime, c touchBeginPos,
                             float touchEndTime, int touchCount, int isTouching) {

        GLES20.glUseProgram(mProgramId);
        GLES20.glUniform1f(mUTimeHandler, uTime);
        GLES20.glUniform1f(mUAudioTimeHandler, uAudioTime);
        // The three fields of each point go into vec3 uniforms in a, b, c order.
        GLES20.glUniform3f(mLastPointHandler, lastPoint.a, lastPoint.b, lastPoint.c);
        GLES20.glUniform3f(mTouchBeginPointHandler, touchBeginPos.a, touchBeginPos.b, touchBeginPos.c);
        GLES20.glUniform1f(mTouchBeginTimeHandler, touchBeginTime);
        GLES20.glUniform1f(mTouchEndTimeHandler, touchEndTime);
        GLES20.glUniform1i(mTouchCountHandler, touchCount);
        GLES20.glUniform1i(mIsTouchHandler, isTouching);
        // A negative id skips binding, so inputImage and calRes keep whatever texture their units
        // already hold.
        if (texInput >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texInput);
            GLES20.glUniform1i(mInputImageHandler, 0);
        }

        if (texCal >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texCal);
            GLES20.glUniform1i(mResCalHandler, 1);
        }

        // Units 0 and 1 are reserved above; for example two bitmap textures take units 2 and 3 and
        // the first cache output then takes unit 4.
        int texIDIndex = 2;
        for (Pair<Integer, Integer> p : mTextureHandlers) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texIDIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, p.second);
            GLES20.glUniform1i(p.first, texIDIndex);
            ++texIDIndex;
        }

        // Cache textures are bound only when a cache manager has been set through setCacheManager;
        // otherwise their samplers keep their old units.
        if (mCachesHandlers != null && !mCachesHandlers.isEmpty() && mCacheManager != null) {
            for (Pair<Integer, MagicEmojiConfig.CacheOutputConfig> p : mCachesHandlers) {
                int texId = mCacheManager.getCachedTex(p.second.mName, p.second.mIndex, p.second.mReverse);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texIDIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
                GLES20.glUniform1i(p.first, texIDIndex);
                ++texIDIndex;
            }
        }

    }

    /**
     * The angle uniforms are written whether or not landmarks are needed; a null faces array sends
     * a face count of 0 and zero-length angle arrays.
     */
    void assignValueWhenHasFaces(FaceData[] faces, int[] facePointIndices, boolean shouldFlipX, float width, float height) {
        GLES20.glUseProgram(mProgramId);

        int facesLength = faces == null ? 0 : faces.length;
        GLES20.glUniform1i(mFaceCountHandler, facesLength);

        float[] rotationArray = new float[facesLength];
        float[] yawArray = new float[facesLength];
        float[] pitchArray = new float[facesLength];

        Arrays.fill(rotationArray, 0f);
        Arrays.fill(yawArray, 0f);
        Arrays.fill(pitchArray, 0f);
        for (int i = 0; i < facesLength; i++) {
            // Roll is shifted by 180 degrees before conversion to radians, so a roll of 0 becomes
            // pi and a roll of 90 becomes about 4.712.
            rotationArray[i] = (float) ((faces[i].mRotation + 180f) * Math.PI / 180f);

            yawArray[i] = (float) (faces[i].mYaw * Math.PI / 180f);
            pitchArray[i] = (float) (faces[i].mPitch * Math.PI / 180f);
        }

        GLES20.glUniform1fv(mFaceRollHandler, facesLength, rotationArray, 0);
        GLES20.glUniform1fv(mFaceYawHandler, facesLength, yawArray, 0);
        GLES20.glUniform1fv(mFacePitchHandler, facesLength, pitchArray, 0);

        // Without the face flag no face point uniforms were looked up, so there is nothing left to
        // send.
        if (!mNeedFace) {
            return;
        }

        int length = (facePointIndices == null) ? 0 : facePointIndices.length;
        if (length == 0) {
            return;
        }

        // One vec2 per requested landmark index, reused across faces and cleared before each face.
        float vertex[] = new float[length * 2];
        for (Pair<Integer, Integer> p : mFacePointHandlers) {
            // a previous face without data left the buffer unset
            if (vertex == null) {
                vertex = new float[length * 2];
            }
            Arrays.fill(vertex, 0f);
            for (int i = 0; i < length; i++) {
                try {
                    // With shouldFlipX the landmark index is used as given; otherwise it is mapped
                    // through AnimationFilter.frameOrder first.
                    PointF pf = faces[p.first].mPoints[shouldFlipX ? facePointIndices[i] :
                            AnimationFilter.frameOrder[facePointIndices[i]]];
                    Tuple2 auxVertex = point2vertex(pf.x, pf.y, width, height);
                    vertex[i * 2] = auxVertex.x;
                    vertex[i * 2 + 1] = auxVertex.y;
                } catch (Exception e) {
                    // Any failure, such as fewer faces than face uniforms or an index out of
                    // range, drops the whole buffer, so that face's uniform keeps its previous
                    // value.
                    vertex = null;
                }
            }
            if (vertex != null) {
                // Sends length vec2 entries to the uniform of face p.first.
                GLES20.glUniform2fv(p.second, length, vertex, 0);
            }
        }
    }

    /**
     * Turns a pixel point into normalized coordinates with y flipped, e.g. (360, 320) in a 720 by
     * 1280 frame gives (0.5, 0.75).
     */
    private Tuple2 point2vertex(float pfx, float pfy, float width, float height) {
        return new Tuple2(pfx / width, 1.0 - pfy / height);
    }

    /**
     * Writes the body-present flag and the limb vec4 arrays, each only when the shader declares
     * that uniform.
     */
    void assignValueWhenUpdatePose(IPoseProvider.Pose pose) {
        GLES20.glUseProgram(mProgramId);
        if (mPoseHasBodyHandler >= 0) {
            GLES20.glUniform1i(mPoseHasBodyHandler, pose.isBodyValid ? 1 : 0);
        }

        // The buffer is rewound before the read so it starts at the first float, and again after
        // so other readers of the same buffer also start at zero.
        float[] poseArray = new float[pose.arrayData.length * 4];
        ((Buffer) pose.bufferData).position(0);
        pose.bufferData.get(poseArray);
        ((Buffer) pose.bufferData).position(0);

        if (mPoseLeftLegHandler >= 0) {
            // Offsets are counted in floats, four per vec4: left leg starts at 0, right leg at 12,
            // chest at 24, head at 28, left arm at 32 and right arm at 44.
            GLES20.glUniform4fv(mPoseLeftLegHandler, pose.leftLeg.length, poseArray, 0);
        }
        if (mPoseRightLegHandler >= 0) {
            GLES20.glUniform4fv(mPoseRightLegHandler, pose.rightLeg.length, poseArray, 12);
        }
        if (mPoseHeadHandler >= 0) {
            GLES20.glUniform4fv(mPoseHeadHandler, 1, poseArray, 28);
        }
        if (mPoseLeftArmHandler >= 0) {
            GLES20.glUniform4fv(mPoseLeftArmHandler, pose.leftArm.length, poseArray, 32);
        }
        if (mPoseRightArmHandler >= 0) {
            GLES20.glUniform4fv(mPoseRightArmHandler, pose.rightArm.length, poseArray, 44);
        }
        if (mPoseChestHandler >= 0) {
            GLES20.glUniform4fv(mPoseChestHandler, 1, poseArray, 24);
        }
    }

    /**
     * Deletes only the bitmap textures uploaded in the constructor; with none, it deletes a count
     * of zero.
     */
    void onDestroy() {
        int[] texIds = new int[mTextureHandlers.size()];
        for (int i = 0; i < mTextureHandlers.size(); i++) {
            texIds[i] = mTextureHandlers.get(i).second;
        }
        GLES20.glDeleteTextures(texIds.length, texIds, 0);
    }
}
