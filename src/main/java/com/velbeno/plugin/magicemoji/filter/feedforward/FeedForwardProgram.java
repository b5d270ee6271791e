/*
 * Runs one shader pass of a chained full-screen effect. compile builds the GL program; init looks
 * up every uniform location and uploads bitmap textures named by uniform; onOutputSizeChange
 * creates an offscreen framebuffer at the output size; draw renders a full-screen quad after the
 * nested UniformStruct writes time, texture, touch, face and pose values. Calls must come in the
 * order compile, init, onOutputSizeChange, bindProgramTextureHandler, then draw, because each step
 * reads state the previous one sets. getTextureId exposes the framebuffer's color texture so later
 * passes can sample this pass's result.
 */
package com.velbeno.plugin.magicemoji.filter.feedforward;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Pair;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;


import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.TextureOptions;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;

class FeedForwardProgram {

    private int mProgramId;
    private String mFragmentShaderStr;
    private String mVertexShaderStr;
    private UniformStruct mUniformStruct;
    /**
     * Keys are sampler uniform names in the shader; values are the sources handed to
     * SourceLoader.loadBitmap for that sampler.
     */
    private Map<String, String> mTextureBitmap;

    private FloatBuffer mVerticesBuffer;
    private FrameBufferObject mFramebuffer;
    private int mPositionAttribute;

    /**
     * Caps how many faceN point uniforms are looked up when multi-face support is on, giving face0
     * to face3.
     */
    private static final int MAX_FACE_COUNT = 4;

    FeedForwardProgram(String fragmentRaw, String vertexRaw, Map<String, String> textureBitmapMap) {
        mFragmentShaderStr = fragmentRaw;
        mVertexShaderStr = vertexRaw;
        mTextureBitmap = textureBitmapMap;
    }

    void compile() {
        // A program id of 0 or less is treated as a compile failure and stops setup with an exception.
        mProgramId = OpenGlUtils.loadProgram(mVertexShaderStr, mFragmentShaderStr);
        if (mProgramId <= 0) {
            throw new InvalidParameterException("GPUImageFeedForwardFilter: shader not correct");
        }
    }

    /**
     * Needs compile to have set mProgramId; after this, mUniformStruct exists, which
     * onOutputSizeChange and the setters rely on.
     */
    void init(boolean supportMultiFace, SourceLoader sourceLoader) {
        GLES20.glUseProgram(mProgramId);
        mUniformStruct = new UniformStruct(mProgramId);
        mUniformStruct.init(supportMultiFace);
        if (mTextureBitmap != null && sourceLoader != null) {
            Set<String> keys = mTextureBitmap.keySet();
            for (String key : keys) {
                int textureHandler = GLES20.glGetUniformLocation(mProgramId, key);
                Bitmap bitmap = sourceLoader.loadBitmap(mTextureBitmap.get(key));
                // A bitmap is uploaded only when the shader declares the named sampler
                // (glGetUniformLocation returns -1 otherwise) and the bitmap is still usable.
                if (textureHandler >= 0 && bitmap != null && !bitmap.isRecycled()) {
                    int textureId = MyGLESUtil.loadTexture(bitmap);
                    if (textureId != 0) {
                        mUniformStruct.mTextureHandlers.add(new Pair<>(textureHandler, textureId));
                    }
                    // The pixels are now in the GL texture, so the bitmap is recycled even when
                    // loadTexture returned 0 and nothing was recorded.
                    bitmap.recycle();
                }
            }
        }
        mPositionAttribute = GLES20.glGetAttribLocation(mProgramId, "position");
        initVerticesBuffer();
    }

    private void initVerticesBuffer() {
        // Two triangles of three xyz vertices each that cover clip space from -1 to 1, so every
        // output pixel runs the fragment shader once.
        float[] vertices = new float[]{
                1.0f, 1.0f, 0.0f,
                1.0f, -1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f,

                1.0f, -1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f
        };
        // Four bytes per float, in native order, because GL reads this direct buffer straight from
        // memory.
        mVerticesBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices);
    }

    void onOutputSizeChange(int width, int height) {
        // re-create the frame buffer for the new output size
        if (mFramebuffer != null) {
            mFramebuffer.release();
            mFramebuffer = null;
        }
        // The new framebuffer has a new color texture, so getTextureId must be read again after
        // every size change, as the manager does.
        mFramebuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        mFramebuffer.initialize();
        mUniformStruct.assignValueWhenOutputSizeChange(width, height);
    }

    /**
     * Lets this pass sample the outputs of passes 0 to currentProgramIndex - 1 through uniforms
     * outputImage0, outputImage1 and so on; for example, pass 2 looks up outputImage0 and
     * outputImage1. Throws if no framebuffer exists yet, since the ids come from
     * onOutputSizeChange.
     */
    void bindProgramTextureHandler(int currentProgramIndex, int[] programTextureIds) {
        if (mFramebuffer == null) {
            throw new IllegalStateException("frame buffer not init");
        }
        // Cleared first so that calling again after a resize does not keep pairs that point at
        // deleted textures.
        mUniformStruct.mProgramTextureHandlers.clear();
        GLES20.glUseProgram(mProgramId);
        for (int i = 0; i < currentProgramIndex; i++) {
            int handler = GLES20.glGetUniformLocation(mProgramId, "outputImage" + i);
            // Skipped when the shader does not declare that outputImage uniform or when the
            // texture id is 0.
            if (handler >= 0 && programTextureIds[i] != 0) {
                mUniformStruct.mProgramTextureHandlers.add(new Pair<>(handler, programTextureIds[i]));
            }
        }
    }

    /**
     * Makes this pass's framebuffer the render target and clears its color before drawing into it.
     */
    void activeFrameBuffer() {
        mFramebuffer.bindFramebuffer();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    void setFaces(FaceData[] faceData, boolean needPosture, int[] pointIndexes,
                  boolean notMirrored, int previewWidth, int previewHeight) {
        mUniformStruct.assignValueWhenHasFaces(faceData, needPosture, pointIndexes, notMirrored, previewWidth, previewHeight);
    }

    void setPose(IPoseProvider.Pose pose) {
        mUniformStruct.assignValueWhenUpdatePose(pose);
    }

    /**
     * The caller chooses the render target beforehand, either this pass's framebuffer or the
     * restored outer one.
     */
    void draw(float uTime,
              int textureId,
              int cameraTexture,
              int globalTouchNum,
              int localTouchNum,
              PointF touchEndPoint,
              int touchEndTime) {
        GLES20.glUseProgram(mProgramId);
        mUniformStruct.assignValueWhenDraw(uTime, textureId, cameraTexture, globalTouchNum, localTouchNum, touchEndPoint, touchEndTime);
        GLES20.glEnableVertexAttribArray(mPositionAttribute);
        // put() left the buffer position at the end; glVertexAttribPointer reads from the current
        // position, so it must be rewound or the quad would read past the data.
        mVerticesBuffer.position(0);
        GLES20.glVertexAttribPointer(mPositionAttribute, 3,
                GLES20.GL_FLOAT, false, 0, mVerticesBuffer);
        // Six vertices make the two triangles built in initVerticesBuffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        GLES20.glDisableVertexAttribArray(mPositionAttribute);
        // Leaves no array buffer bound, so later GL code that uses client-side arrays reads from
        // memory as expected.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Frees the framebuffer, the bitmap textures held by UniformStruct, and the program; the
     * instance cannot be drawn afterwards.
     */
    void destroy() {
        if (mFramebuffer != null) {
            mFramebuffer.release();
            mFramebuffer = null;
        }
        mUniformStruct.destroy();
        GLES20.glDeleteProgram(mProgramId);
    }

    /**
     * Valid only after onOutputSizeChange has created the framebuffer.
     */
    public int getTextureId() {
        return mFramebuffer.getTextureId();
    }

    /**
     * Stores one location per shader uniform, each -1 when the shader lacks it, and writes values
     * at the points in the frame where they change: size change, face update, pose update and
     * draw.
     */
    private static class UniformStruct {
        private final static String INPUT_IMAGE = "inputImage";
        private final static String CAMERA_INPUT = "cameraImage";

        private final static String U_TIME = "uTime";
        private final static String RATIO = "ratio";

        private final static String FB_RATIO = "fbratio";
        private final static String FB_SIZE = "fbsize";

        private final static String GLOBAL_TOUCH_NUM = "globalTouchNum";
        private final static String LOCAL_TOUCH_NUM = "localTouchNum";
        private final static String TOUCH_END_POINT = "touchEndPoint";
        private final static String TOUCH_END_TIME = "touchEndTime";

        private final static String FACE_COUNT = "faceCount";
        private final static String FACE_ROLL = "faceRoll";
        private final static String FACE_YAW = "faceYaw";
        private final static String FACE_PITCH = "facePitch";

        private final static String POSE_HAS_BODY = "hasBody";

        private final static String POSE_HEAD = "head";
        private final static String POSE_LEFT_ARM = "leftArm";
        private final static String POSE_RIGHT_ARM = "rightArm";
        private final static String POSE_CHEST = "chest";
        private final static String POSE_LEFT_LEG = "leftLeg";
        private final static String POSE_RIGHT_LEG = "rightLeg";

        private int mInputImageHandler = -1;
        private int mCameraInputHandler = -1;
        private int mUTimeHandler = -1;

        private int mRatioHandler = -1;
        private int mFBRationHandler = -1;
        private int mFBSizeHandler = -1;

        /**
         * Each pair holds a sampler location and the bitmap texture id loaded in
         * FeedForwardProgram.init.
         */
        private List<Pair<Integer, Integer>> mTextureHandlers = new Vector<>();
        /**
         * Each pair holds an outputImageN location and the color texture id of an earlier pass; it
         * is rebuilt on every size change.
         */
        private List<Pair<Integer, Integer>> mProgramTextureHandlers = new Vector<>();

        private int mGlobalTouchNumHandler = -1;
        private int mLocalTouchNumHandler = -1;
        private int mTouchEndHandler = -1;
        private int mTouchEndTimeHandler = -1;

        /**
         * Unlike the texture lists, each pair here holds the face index first and the uniform
         * location second.
         */
        private List<Pair<Integer, Integer>> mFacePointHandlers = new Vector<>();
        private int mFaceCountHandler = -1;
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

        private int mProgramId;

        private int faceCount = MAX_FACE_COUNT;

        UniformStruct(int programId) {
            mProgramId = programId;
        }

        void init(boolean supportMultiFace) {
            GLES20.glUseProgram(mProgramId);
            mInputImageHandler = GLES20.glGetUniformLocation(mProgramId, INPUT_IMAGE);
            mCameraInputHandler = GLES20.glGetUniformLocation(mProgramId, CAMERA_INPUT);
            mUTimeHandler = GLES20.glGetUniformLocation(mProgramId, U_TIME);
            mRatioHandler = GLES20.glGetUniformLocation(mProgramId, RATIO);
            mFBRationHandler = GLES20.glGetUniformLocation(mProgramId, FB_RATIO);
            mFBSizeHandler = GLES20.glGetUniformLocation(mProgramId, FB_SIZE);

            mGlobalTouchNumHandler = GLES20.glGetUniformLocation(mProgramId, GLOBAL_TOUCH_NUM);
            mLocalTouchNumHandler = GLES20.glGetUniformLocation(mProgramId, LOCAL_TOUCH_NUM);
            mTouchEndHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_END_POINT);
            mTouchEndTimeHandler = GLES20.glGetUniformLocation(mProgramId, TOUCH_END_TIME);

            mFaceCountHandler = GLES20.glGetUniformLocation(mProgramId, FACE_COUNT);
            mFaceRollHandler = GLES20.glGetUniformLocation(mProgramId, FACE_ROLL);
            mFaceYawHandler = GLES20.glGetUniformLocation(mProgramId, FACE_YAW);
            mFacePitchHandler = GLES20.glGetUniformLocation(mProgramId, FACE_PITCH);

            mPoseHasBodyHandler = GLES20.glGetUniformLocation(mProgramId, POSE_HAS_BODY);
            mPoseLeftLegHandler = GLES20.glGetUniformLocation(mProgramId, POSE_LEFT_LEG);
            mPoseRightLegHandler = GLES20.glGetUniformLocation(mProgramId, POSE_RIGHT_LEG);
            mPoseHeadHandler = GLES20.glGetUniformLocation(mProgramId, POSE_HEAD);
            mPoseLeftArmHandler = GLES20.glGetUniformLocation(mProgramId, POSE_LEFT_ARM);
            mPoseRightArmHandler = GLES20.glGetUniformLocation(mProgramId, POSE_RIGHT_ARM);
            mPoseChestHandler = GLES20.glGetUniformLocation(mProgramId, POSE_CHEST);

            // Without multi-face support only face0 is looked up, so later faces in the data are
            // never uploaded.
            faceCount = supportMultiFace ? MAX_FACE_COUNT : 1;
            for (int i = 0; i < faceCount; i++) {
                int handler = GLES20.glGetUniformLocation(mProgramId, "face" + i);
                if (handler >= 0) {
                    Pair<Integer, Integer> program = new Pair<>(i, handler);
                    mFacePointHandlers.add(program);
                }
            }
        }

        void assignValueWhenOutputSizeChange(float width, float height) {
            GLES20.glUseProgram(mProgramId);
            // Both ratios are width over height; for example, 720 by 1280 gives 0.5625.
            GLES20.glUniform1f(mRatioHandler, width / height);
            GLES20.glUniform1f(mFBRationHandler, width / height);
            GLES20.glUniform2f(mFBSizeHandler, width, height);
        }

        void assignValueWhenHasFaces(FaceData[] faceData, boolean needPosture, int[] pointIndexes,
                                     boolean notMirrored, int previewWidth, int previewHeight) {
            GLES20.glUseProgram(mProgramId);

            // A null array counts as zero faces, so faceCount is written as 0 and the loops below
            // do nothing.
            int faceCount = faceData == null ? 0 : faceData.length;
            GLES20.glUniform1i(mFaceCountHandler, faceCount);

            float[] roll = new float[faceCount];
            float[] yaw = new float[faceCount];
            float[] pitch = new float[faceCount];

            Arrays.fill(roll, 0.0f);
            Arrays.fill(yaw, 0.0f);
            Arrays.fill(pitch, 0.0f);

            for (int i = 0; i < faceCount; i++) {
                // Angles are turned from degrees into radians; roll is also shifted by 180
                // degrees, so a rotation of 0 gives π and a rotation of 90 gives 1.5π.
                roll[i] = (float) ((180f + faceData[i].mRotation) * Math.PI / 180);
                yaw[i] = (float) (faceData[i].mYaw * Math.PI / 180);
                pitch[i] = (float) (faceData[i].mPitch * Math.PI / 180);
            }

            // The angle arrays are always computed but reach the shader only when the config asks
            // for posture.
            if (needPosture) {
                GLES20.glUniform1fv(mFaceRollHandler, faceCount, roll, 0);
                GLES20.glUniform1fv(mFaceYawHandler, faceCount, yaw, 0);
                GLES20.glUniform1fv(mFacePitchHandler, faceCount, pitch, 0);
            }

            int pointCount = pointIndexes == null ? 0 : pointIndexes.length;
            if (pointCount == 0) {
                return;
            }

            // Holds one x,y pair per requested landmark, so a vec2 array of pointCount entries is
            // sent for each face.
            float[] points = new float[pointCount * 2];

            // a face whose points cannot be resolved is not uploaded
            for (Pair<Integer, Integer> facePoint : mFacePointHandlers) {
                if (points == null) {
                    points = new float[pointCount * 2];
                }
                Arrays.fill(points, 0f);
                for (int i = 0; i < pointCount; i++) {
                    try {
                        // When the flag is false, each landmark index is first remapped through
                        // AnimationFilter.frameOrder before the face's point array is read.
                        PointF point = faceData[facePoint.first].mPoints[notMirrored ? pointIndexes[i] : AnimationFilter.frameOrder[pointIndexes[i]]];
                        Tuple2 pointTemp = point2vertex(point.x, point.y, previewWidth, previewHeight);
                        points[i * 2] = pointTemp.x;
                        points[i * 2 + 1] = pointTemp.y;
                    } catch (Exception e) {
                        // Any failure, such as a face index beyond the faces present or a landmark
                        // index out of range, drops the whole array for this face; every later i
                        // then fails too, so nothing is uploaded and the uniform keeps its
                        // previous value.
                        points = null;
                    }
                }
                if (points != null) {
                    GLES20.glUniform2fv(facePoint.second, pointCount, points, 0);
                }
            }
        }

        /**
         * Scales preview pixels to the 0..1 range and flips y; for example, (180, 320) in a 720 by
         * 1280 preview becomes (0.25, 0.75).
         */
        private Tuple2 point2vertex(float x, float y, float width, float height) {
            return new Tuple2(x / width, 1.0 - y / height);
        }

        void assignValueWhenUpdatePose(IPoseProvider.Pose pose) {
            GLES20.glUseProgram(mProgramId);

            if (mPoseHasBodyHandler >= 0) {
                GLES20.glUniform1i(mPoseHasBodyHandler, pose.isBodyValid ? 1 : 0);
            }

            // Copies the whole pose buffer as vec4 entries; the position is reset before the copy
            // so the read starts at the first float, and reset after so other readers of the
            // buffer also start there.
            float[] poseData = new float[pose.arrayData.length * 4];
            pose.bufferData.position(0);
            pose.bufferData.get(poseData);
            pose.bufferData.position(0);

            // Offsets are counted in floats at four per vec4: left leg starts at 0, right leg at
            // 12, chest at 24, head at 28, left arm at 32 and right arm at 44.
            if (mPoseLeftLegHandler >= 0) {
                GLES20.glUniform4fv(mPoseLeftLegHandler, pose.leftLeg.length, poseData, 0);
            }

            if (mPoseRightLegHandler >= 0) {
                GLES20.glUniform4fv(mPoseRightLegHandler, pose.rightLeg.length, poseData, 12);
            }

            if (mPoseHeadHandler >= 0) {
                GLES20.glUniform4fv(mPoseHeadHandler, 1, poseData, 28);
            }

            if (mPoseLeftArmHandler >= 0) {
                GLES20.glUniform4fv(mPoseLeftArmHandler, pose.leftArm.length, poseData, 32);
            }

            if (mPoseRightArmHandler >= 0) {
                GLES20.glUniform4fv(mPoseRightArmHandler, pose.rightArm.length, poseData, 44);
            }

            if (mPoseChestHandler >= 0) {
                GLES20.glUniform4fv(mPoseChestHandler, 1, poseData, 24);
            }
        }

        void assignValueWhenDraw(float uTime,
                                 int textureId,
                                 int cameraTexture,
                                 int globalTouchNum,
                                 int localTouchNum,
                                 PointF touchEndPoint,
                                 int touchEndTime) {
            GLES20.glUseProgram(mProgramId);
            // GL ignores writes to location -1, so uniforms the shader lacks need no guard here.
            GLES20.glUniform1f(mUTimeHandler, uTime);

            // units 0 and 1 are reserved for the input and camera images
            if (mInputImageHandler >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(mInputImageHandler, 0);
            }

            if (mCameraInputHandler >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTexture);
                GLES20.glUniform1i(mCameraInputHandler, 1);
            }

            // Units 0 and 1 are taken, so extra samplers start at 2; for example, two bitmaps and
            // one earlier pass use units 2, 3 and 4, in list order.
            int textureIndex = 2;

            for (Pair<Integer, Integer> textureHandler : mTextureHandlers) {// 传入的bitmap纹理
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler.second);
                GLES20.glUniform1i(textureHandler.first, textureIndex);
                textureIndex++;
            }

            // 传入已执行的program的纹理
            for (Pair<Integer, Integer> textureHandler : mProgramTextureHandlers) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler.second);
                GLES20.glUniform1i(textureHandler.first, textureIndex);
                textureIndex++;
            }

            // 传入touch相关参数
            GLES20.glUniform1i(mGlobalTouchNumHandler, globalTouchNum);
            // The integer end time is sent through glUniform1f, so the shader declares it as a
            // float.
            GLES20.glUniform1f(mTouchEndTimeHandler, touchEndTime);
            GLES20.glUniform1i(mLocalTouchNumHandler, localTouchNum);
            // touchEndPoint must not be null here.
            GLES20.glUniform2f(mTouchEndHandler, touchEndPoint.x, touchEndPoint.y);
        }

        /**
         * Deletes only the bitmap textures this pass loaded; the outputImage textures belong to
         * other passes' framebuffers and are freed by those passes.
         */
        void destroy() {
            int[] textures = new int[mTextureHandlers.size()];
            for (int i = 0; i < mTextureHandlers.size(); i++) {
                textures[i] = mTextureHandlers.get(i).second;
            }
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }
}
