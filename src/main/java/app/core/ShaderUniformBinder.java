/*
 * Feeds one linked GL program its uniforms: the constructor looks up every uniform location once,
 * uploads named input bitmaps as textures, and records which cache outputs and per-face landmark
 * arrays the shader declares. Later calls push per-frame values into those locations. Each setter
 * calls glUseProgram first, so the setters may come in any order. All of them, the constructor
 * included, issue GL calls and need the program's context current on the calling thread.
 * Cache-output textures are bound only after setTextureProvider has supplied a provider, and
 * releaseTextures deletes the textures the constructor created.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.support.annotation.WorkerThread;
import android.util.Pair;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

@WorkerThread
class ShaderUniformBinder {
    /**
     * Upper bound on the face-landmark uniforms face0..face3 when multi-face is on.
     */
    private static final int MAX_FACE_SLOTS = 4;

    private static final String INPUT_IMAGE_UNIFORM = "inputImage";
    private static final String TIME_UNIFORM = "uTime";
    private static final String AUDIO_TIME_UNIFORM = "uAudioTime";
    private static final String LAST_POINT_UNIFORM = "lastPoint";
    private static final String TOUCH_BEGIN_POINT_UNIFORM = "touchBeginPoint";
    private static final String TOUCH_BEGIN_TIME_UNIFORM = "touchBeginTime";
    private static final String TOUCH_END_TIME_UNIFORM = "touchEndTime";
    private static final String IS_TOUCHING_UNIFORM = "isTouching";
    private static final String TOUCH_NUM_UNIFORM = "touchNum";
    private static final String RATIO_UNIFORM = "ratio";
    private static final String FB_RATIO_UNIFORM = "fbratio";
    private static final String FBSIZE_UNIFORM = "fbsize";
    private static final String SQUARE_VERTICES_UNIFORM = "squareVertices";
    private static final String COORDINATES_UNIFORM = "coordinates";
    private static final String CAL_RES_UNIFORM = "calRes";
    private static final String FACE_COUNT_UNIFORM = "faceCount";
    private static final String FACE_ROLL_UNIFORM = "faceRoll";
    private static final String FACE_YAW_UNIFORM = "faceYaw";
    private static final String FACE_PITCH_UNIFORM = "facePitch";

    private static final String HAS_BODY_UNIFORM = "hasBody";
    private static final String LEFT_LEG_UNIFORM = "leftLeg";
    private static final String RIGHT_LEG_UNIFORM = "rightLeg";
    private static final String HEAD_UNIFORM = "head";
    private static final String LEFT_ARM_UNIFORM = "leftArm";
    private static final String RIGHT_ARM_UNIFORM = "rightArm";
    private static final String CHEST_UNIFORM = "chest";

    private int program;
    private boolean faceTracking;
    private int faceSlots = MAX_FACE_SLOTS;
    /**
     * Locations start at -1, the value GL returns for a uniform the shader does not declare;
     * glUniform calls on location -1 are silently ignored, so most setters write without checking.
     */
    private int inputImageLoc = -1;
    private int timeLoc = -1;
    private int audioTimeLoc = -1;
    private int lastPointLoc = -1;
    private int touchBeginPointLoc = -1;
    private int touchBeginTimeLoc = -1;
    private int touchEndTimeLoc = -1;
    private int isTouchingLoc = -1;
    private int touchNumLoc = -1;
    private int ratioLoc = -1;
    private int fbRatioLoc = -1;
    private int fbSizeLoc;
    private int squareVerticesLoc = -1;
    private int coordinatesLoc = -1;
    private int calResLoc = -1;
    private int faceCountLoc = -1;
    /**
     * Pairs of uniform location and texture name created from the input bitmaps; these textures
     * are created here and deleted in releaseTextures.
     */
    private List<Pair<Integer, Integer>> inputTextures = new Vector<>();
    /**
     * Pairs of uniform location and cache-output description; the texture itself is requested from
     * the provider on every frame rather than stored.
     */
    private List<Pair<Integer, MagicEmojiConfig.CacheOutputConfig>> extraTextures = new Vector<>();
    /**
     * Pairs of face slot index and the location of its faceN landmark uniform, kept only for
     * uniforms the shader declares.
     */
    private List<Pair<Integer, Integer>> faceTextures = new Vector<>();
    private int faceRollLoc = -1;
    private int faceYawLoc = -1;
    private int facePitchLoc = -1;

    /**
     * Supplies cache-output textures; it stays null until setTextureProvider is called, and while
     * it is null those samplers are not bound.
     */
    private CacheManager textureProvider;
    private int hasBodyLoc = -1;
    private int leftLegLoc = -1;
    private int rightLegLoc = -1;
    private int headLoc = -1;
    private int leftArmLoc = -1;
    private int rightArmLoc = -1;
    private int chestLoc = -1;

    /**
     * Builds a binder with no input bitmaps and no cache outputs.
     */
    @WorkerThread
    ShaderUniformBinder(int program, boolean faceTracking, boolean multiFace) {
        this(program, faceTracking, multiFace, null, null);
    }

    /**
     * Both maps may be null or empty; entries whose names the shader does not declare are ignored.
     */
    @WorkerThread
    ShaderUniformBinder(int program, boolean faceTracking, boolean multiFace, Map<String, Bitmap> inputs, Map<String, MagicEmojiConfig.CacheOutputConfig> cacheOutputs) {
        this.program = program;
        this.faceTracking = faceTracking;
        // Single-face mode uses one slot, so only face0 is looked up.
        this.faceSlots = multiFace ? MAX_FACE_SLOTS : 1;
        this.inputImageLoc = GLES20.glGetUniformLocation(program, INPUT_IMAGE_UNIFORM);
        this.timeLoc = GLES20.glGetUniformLocation(program, TIME_UNIFORM);
        this.audioTimeLoc = GLES20.glGetUniformLocation(program, AUDIO_TIME_UNIFORM);
        this.lastPointLoc = GLES20.glGetUniformLocation(program, LAST_POINT_UNIFORM);
        this.touchBeginPointLoc = GLES20.glGetUniformLocation(program, TOUCH_BEGIN_POINT_UNIFORM);
        this.touchBeginTimeLoc = GLES20.glGetUniformLocation(program, TOUCH_BEGIN_TIME_UNIFORM);
        this.touchEndTimeLoc = GLES20.glGetUniformLocation(program, TOUCH_END_TIME_UNIFORM);
        this.isTouchingLoc = GLES20.glGetUniformLocation(program, IS_TOUCHING_UNIFORM);
        this.touchNumLoc = GLES20.glGetUniformLocation(program, TOUCH_NUM_UNIFORM);
        this.ratioLoc = GLES20.glGetUniformLocation(program, RATIO_UNIFORM);
        this.fbRatioLoc = GLES20.glGetUniformLocation(program, FB_RATIO_UNIFORM);
        this.fbSizeLoc = GLES20.glGetUniformLocation(program, FBSIZE_UNIFORM);
        this.squareVerticesLoc = GLES20.glGetUniformLocation(program, SQUARE_VERTICES_UNIFORM);
        this.coordinatesLoc = GLES20.glGetUniformLocation(program, COORDINATES_UNIFORM);
        this.calResLoc = GLES20.glGetUniformLocation(program, CAL_RES_UNIFORM);
        this.faceCountLoc = GLES20.glGetUniformLocation(program, FACE_COUNT_UNIFORM);
        this.faceRollLoc = GLES20.glGetUniformLocation(program, FACE_ROLL_UNIFORM);
        this.faceYawLoc = GLES20.glGetUniformLocation(program, FACE_YAW_UNIFORM);
        this.facePitchLoc = GLES20.glGetUniformLocation(program, FACE_PITCH_UNIFORM);

        // With face tracking off this loop adds nothing, faceTextures stays empty, and
        // setFaceUniforms later uploads no landmarks.
        for (int index = 0; index < this.faceSlots; ++index) {
            if (faceTracking) {
                String uniformName = "face" + index;

                int uniformLoc = GLES20.glGetUniformLocation(program, uniformName);
                if (uniformLoc >= 0) {
                    this.faceTextures.add(new Pair<>(index, uniformLoc));
                }
            }
        }

        // A bitmap is uploaded only if the shader declares a uniform of its name and the bitmap is
        // not recycled; a texture name of 0 marks a failed upload and is dropped. Entries keep the
        // map's iteration order, which later decides their texture units.
        if (inputs != null && !inputs.isEmpty()) {
            for (String name : inputs.keySet()) {
                int loc = GLES20.glGetUniformLocation(program, name);
                Bitmap bitmap = inputs.get(name);

                if (loc >= 0 && bitmap != null && !bitmap.isRecycled()) {
                    int textureId = MyGLESUtil.loadTexture(bitmap);

                    if (textureId != 0) {
                        this.inputTextures.add(new Pair<>(loc, textureId));
                    }
                }
            }

            // Leaves no uploaded texture bound to GL_TEXTURE_2D on the active unit, so later
            // texture calls there do not change the last bitmap's texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        if (cacheOutputs != null && !cacheOutputs.isEmpty()) {
            for (String name : cacheOutputs.keySet()) {
                // Only the location is resolved now; a name the shader lacks gives -1 and is
                // skipped.
                int loc = GLES20.glGetUniformLocation(this.program, name);

                if (loc >= 0) {
                    this.extraTextures.add(new Pair<>(loc, cacheOutputs.get(name)));
                }
            }
        }

        this.hasBodyLoc = GLES20.glGetUniformLocation(this.program, HAS_BODY_UNIFORM);
        this.leftLegLoc = GLES20.glGetUniformLocation(this.program, LEFT_LEG_UNIFORM);
        this.rightLegLoc = GLES20.glGetUniformLocation(this.program, RIGHT_LEG_UNIFORM);
        this.headLoc = GLES20.glGetUniformLocation(this.program, HEAD_UNIFORM);
        this.leftArmLoc = GLES20.glGetUniformLocation(this.program, LEFT_ARM_UNIFORM);
        this.rightArmLoc = GLES20.glGetUniformLocation(this.program, RIGHT_ARM_UNIFORM);
        this.chestLoc = GLES20.glGetUniformLocation(this.program, CHEST_UNIFORM);
    }

    void setTextureProvider(CacheManager textureProvider) {
        this.textureProvider = textureProvider;
    }

    /**
     * Uploads the full-screen quad as two uniform arrays of four vec2s in triangle-strip order:
     * clip-space corners (-1,-1), (1,-1), (-1,1), (1,1), and texture coordinates with v flipped,
     * so the bottom-left corner samples (0,1).
     */
    void uploadQuadVertices() {
        GLES20.glUseProgram(this.program);
        float[] coordinates = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        float[] squareVertices = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
        GLES20.glUniform2fv(this.coordinatesLoc, 4, coordinates, 0);
        GLES20.glUniform2fv(this.squareVerticesLoc, 4, squareVertices, 0);
    }

    /**
     * The aspect ratio is written to both ratio and fbratio, and the raw size goes to fbsize. For
     * 1280x720 both ratios are 1.777…; a height of 0 gives an infinite or NaN ratio.
     */
    void setRatio(float width, float height) {
        GLES20.glUseProgram(this.program);
        GLES20.glUniform1f(this.ratioLoc, (width / height));
        GLES20.glUniform1f(this.fbRatioLoc, width / height);
        GLES20.glUniform2f(this.fbSizeLoc, width, height);
    }

    /**
     * Texture units are fixed: 0 holds inputImage, 1 holds calRes, and units from 2 up take the
     * input bitmaps, then the cache outputs. Units 0 and 1 stay reserved even when their texture
     * is negative and skipped, so two bitmaps and one cache output land on units 2, 3 and 4.
     */
    void applyFrameUniforms(float time, float audioTime, int inputTexture, int finalTexture, Vector3 lastPoint, float touchBeginTime, Vector3 touchBeginPoint, float touchEndTime, int touchNum, int isTouching) {
        GLES20.glUseProgram(this.program);
        GLES20.glUniform1f(this.timeLoc, time);
        GLES20.glUniform1f(this.audioTimeLoc, audioTime);
        // lastPoint and touchBeginPoint must be non-null, because their components are read
        // directly.
        GLES20.glUniform3f(this.lastPointLoc, lastPoint.x, lastPoint.y, lastPoint.z);
        GLES20.glUniform3f(this.touchBeginPointLoc, touchBeginPoint.x, touchBeginPoint.y, touchBeginPoint.z);
        GLES20.glUniform1f(this.touchBeginTimeLoc, touchBeginTime);
        GLES20.glUniform1f(this.touchEndTimeLoc, touchEndTime);
        GLES20.glUniform1i(this.touchNumLoc, touchNum);
        GLES20.glUniform1i(this.isTouchingLoc, isTouching);
        // A negative texture skips binding, so that sampler keeps whatever unit and texture an
        // earlier frame left.
        if (inputTexture >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
            GLES20.glUniform1i(this.inputImageLoc, 0);
        }

        if (finalTexture >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, finalTexture);
            GLES20.glUniform1i(this.calResLoc, 1);
        }

        int textureUnit = 2;
        for (Pair<Integer, Integer> inputTexture2 : this.inputTextures) {
            // 33984 is GL_TEXTURE0, so this selects unit number textureUnit.
            GLES20.glActiveTexture(33984 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture2.second);
            GLES20.glUniform1i(inputTexture2.first, textureUnit);
            ++textureUnit;
        }

        // Each cache output is fetched from the provider on every frame by name, index and reverse
        // flag. Without a provider the loop is skipped and those samplers keep their earlier
        // bindings.
        if (this.extraTextures != null && !this.extraTextures.isEmpty() && this.textureProvider != null) {
            for (Pair<Integer, MagicEmojiConfig.CacheOutputConfig> extraTexture : this.extraTextures) {
                int outputTextureId = this.textureProvider.getCachedTexture(extraTexture.second.mName, extraTexture.second.mIndex, extraTexture.second.mReverse);
                GLES20.glActiveTexture(33984 + textureUnit);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureId);
                GLES20.glUniform1i(extraTexture.first, textureUnit);
                ++textureUnit;
            }
        }
    }

    /**
     * Sends the face count and head angles for every detected face. Then, with face tracking on,
     * it sends the selected landmarks of each declared face slot. pointsIndex picks which
     * landmarks fill each faceN array; when rawFacePoints is false, each index first passes
     * through AnimationFilter.indexMap.
     */
    void setFaceUniforms(FaceDetectResult[] faceResults, int[] pointsIndex, boolean rawFacePoints, float cameraWidth, float cameraHeight) {
        int faceCount = 0;
        GLES20.glUseProgram(this.program);
        if (faceResults != null) {
            faceCount = faceResults.length;
        }
        // A null result array counts as zero faces, so the angle uploads below send zero elements.
        GLES20.glUniform1i(this.faceCountLoc, faceCount);
        float[] allFaceRoll = new float[faceCount];
        float[] allFaceYaw = new float[faceCount];
        float[] allFacePitch = new float[faceCount];
        Arrays.fill(allFaceRoll, 0.0f);
        Arrays.fill(allFaceYaw, 0.0f);
        Arrays.fill(allFacePitch, 0.0f);
        for (int i = 0; i < faceCount; i++) {
            // Converts degrees to radians, with roll shifted by 180 degrees first: roll 0 gives π,
            // roll 90 gives 3π/2, and yaw 90 gives π/2.
            allFaceRoll[i] = (float) ((((double) (faceResults[i].roll + 180.0f)) * Math.PI) / 180.0d);
            allFaceYaw[i] = (float) ((((double) faceResults[i].yaw) * Math.PI) / 180.0d);
            allFacePitch[i] = (float) ((((double) faceResults[i].pitch) * Math.PI) / 180.0d);
        }
        GLES20.glUniform1fv(this.faceRollLoc, faceCount, allFaceRoll, 0);
        GLES20.glUniform1fv(this.faceYawLoc, faceCount, allFaceYaw, 0);
        GLES20.glUniform1fv(this.facePitchLoc, faceCount, allFacePitch, 0);
        if (this.faceTracking) {
            int indexSize = pointsIndex == null ? 0 : pointsIndex.length;
            // A null or empty index list uploads no landmarks at all.
            if (indexSize != 0) {
                float[] landmarks = new float[(indexSize * 2)];
                // Allocated once and reused for each slot, and zero-filled before each face.
                for (Pair<Integer, Integer> item : this.faceTextures) {
                    // a face that failed before leaves no array behind
                    if (landmarks == null) {
                        landmarks = new float[(indexSize * 2)];
                    }
                    Arrays.fill(landmarks, 0.0f);
                    for (int i = 0; i < indexSize; i++) {
                        try {
                            // Bounds are not checked. A slot with no detected face, a null result
                            // array or an index outside the landmark array throws here and is
                            // caught.
                            PointF point = faceResults[item.first].landmarks[rawFacePoints ? pointsIndex[i] : AnimationFilter.indexMap[pointsIndex[i]]];
                            Vector2 normalizedPoint = normalizePoint(point.x, point.y, cameraWidth, cameraHeight);
                            landmarks[i * 2] = normalizedPoint.x;
                            landmarks[(i * 2) + 1] = normalizedPoint.y;
                        } catch (Exception e) {
                            // Once landmarks is null, the writes for the remaining points of this
                            // face also throw and are caught. The face's uniform is then not sent
                            // and keeps its earlier value, and the next slot gets a fresh array
                            // from the null check above.
                            landmarks = null;
                        }
                    }
                    if (landmarks != null) {
                        GLES20.glUniform2fv(item.second, indexSize, landmarks, 0);
                    }
                }
            }
        }
    }

    // camera pixels to texture space, y flipped
    private Vector2 normalizePoint(float pointX, float pointY, float cameraWidth, float cameraHeight) {
        // Example: (320, 120) in a 640x480 frame gives (0.5, 0.75); a camera size of zero gives
        // infinite or NaN coordinates.
        float x = pointX / cameraWidth;
        double y = 1.0 - (pointY / cameraHeight);
        return new Vector2(x, y);
    }

    /**
     * Copies the pose points into a float array, four floats per point, and uploads slices of it
     * as vec4 arrays. Each slice starts at a fixed float offset, so the pose buffer must keep that
     * layout.
     */
    void setBodyUniforms(PoseSource.PoseData pose) {
        GLES20.glUseProgram(this.program);

        int isVisible;
        // Sized from allPoints; the buffer must hold at least that many floats from position 0, or
        // get throws BufferUnderflowException.
        float[] pose_data = new float[pose.allPoints.length * 4];
        ((Buffer) pose.buffer).position(0);
        // The position is rewound before this read and again after it, so the read neither depends
        // on nor leaves a moved position for other readers of the same buffer.
        pose.buffer.get(pose_data);

        ((Buffer) pose.buffer).position(0);

        // Unlike the other setters, each body uniform is guarded by its location, so parts the
        // shader lacks send nothing.
        if (this.hasBodyLoc >= 0) {
            isVisible = pose.allVisible ? 1 : 0;
            GLES20.glUniform1i(this.hasBodyLoc, isVisible);
        }

        // Offsets count floats: 0, 12, 24, 28, 32 and 44 are vec4 indices 0, 3, 6, 7, 8 and 11.
        // The element counts come from the lengths of the point arrays as written.
        if (this.leftLegLoc >= 0) {
            GLES20.glUniform4fv(this.leftLegLoc, pose.headPoints.length, pose_data, 0);
        }

        if (this.rightLegLoc >= 0) {
            GLES20.glUniform4fv(this.rightLegLoc, pose.shoulderPoints.length, pose_data, 12);
        }

        if (this.headLoc >= 0) {
            GLES20.glUniform4fv(this.headLoc, 1, pose_data, 28);
        }

        if (this.leftArmLoc >= 0) {
            GLES20.glUniform4fv(this.leftArmLoc, pose.armPoints.length, pose_data, 32);
        }

        if (this.rightArmLoc >= 0) {
            GLES20.glUniform4fv(this.rightArmLoc, pose.legPoints.length, pose_data, 44);
        }

        if (this.chestLoc >= 0) {
            GLES20.glUniform4fv(this.chestLoc, 1, pose_data, 24);
        }
    }

    /**
     * Deletes only the textures uploaded from input bitmaps; cache-output textures come from the
     * provider and are not touched. inputTextures is not cleared, so the deleted names stay
     * listed.
     */
    void releaseTextures() {
        int[] textureHandles = new int[this.inputTextures.size()];

        int i;
        for (i = 0; i < this.inputTextures.size(); ++i) {
            textureHandles[i] = this.inputTextures.get(i).second;
        }

        GLES20.glDeleteTextures(textureHandles.length, textureHandles, 0);
    }
}
