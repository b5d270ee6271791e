/*
 * Wraps one fullscreen shader pass: it compiles a program, renders a two-triangle quad into its
 * own framebuffer texture, and feeds the shader uniforms for time, touch, textures, face
 * landmarks, head angles and body pose. The call order is init to compile, prepare for uniform
 * lookup, extra textures and vertex data, setSize for the framebuffer and ratio, and bindOutputs;
 * per-frame updates and draw come after. The nested ShaderParams holds the uniform locations and
 * texture lists, and each of its setters selects the program before writing uniforms.
 */
package com.velbeno.plugin.magicemoji.filter.feedforward;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Pair;

import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.data.pose.PoseProvider;
import com.velbeno.plugin.magicemoji.filter.Animation2dFilter;
import com.velbeno.plugin.magicemoji.filter.morph.geometry.MorphPoint;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;



import jp.co.cyberagent.android.gpuimage.OpenGlUtils;
import jp.co.cyberagent.android.gpuimage.TextureOptions;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;

/**
 * ShaderParams is only created in prepare, so setSize, bindOutputs, the update methods, draw and
 * release all need prepare to have run.
 */
class FeedForwardStage {
    private int program;
    private FrameBufferObject frameBuffer;
    private FloatBuffer vertexBuffer;

    private int positionHandle;

    private ShaderParams params;

    private String vertexSource;
    private String fragmentSource;
    private Map<String, String> textureParams;

    FeedForwardStage(String vs, String fs, Map<String, String> textureParams) {
        vertexSource = vs;
        fragmentSource = fs;
        this.textureParams = textureParams;
    }

    void init() {
        program = OpenGlUtils.loadProgram(vertexSource, fragmentSource);
        // A zero or negative program id is treated as a failed shader build.
        if (program <= 0) {
            throw new InvalidParameterException("GPUImageFeedForwardFilter: shader not correct");
        }
    }

    void prepare(boolean needMultiFace, SourceLoader filterContext) {
        GLES20.glUseProgram(program);
        params = new ShaderParams(program);
        params.bindLocations(needMultiFace);

        // Each entry maps a sampler uniform name to a source the loader turns into a bitmap; an
        // entry is skipped when the program lacks the uniform or the bitmap is null or recycled.
        if (textureParams != null && filterContext != null) {
            for (String param : textureParams.keySet()) {
                int loc = GLES20.glGetUniformLocation(program, param);
                Bitmap bitmap = filterContext.loadBitmap(textureParams.get(param));
                if (loc >= 0 && bitmap != null && !bitmap.isRecycled()) {
                    int textureId = GlUtil.loadTexture(bitmap);
                    if (textureId != 0) {
                        params.extraTextures.add(new Pair<Integer, Integer>(loc, textureId));
                    }
                    // The bitmap is recycled after the upload attempt, whether or not a texture id
                    // came back.
                    bitmap.recycle();
                }
            }
        }

        positionHandle = GLES20.glGetAttribLocation(program, "position");
        initVertexBuffer();
    }

    /**
     * Two triangles cover clip space from -1 to 1 on both axes, with three floats per vertex.
     */
    private void initVertexBuffer() {
        float[] vertices =
                {
                        1f, 1f, 0.0f,
                        1f, -1f, 0.0f,
                        -1f, 1f, 0.0f,
                        1f, -1f, 0.0f,
                        -1f, -1f, 0.0f,
                        -1f, 1f, 0.0f
                };

        FloatBuffer buftemp = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer = buftemp.put(vertices);
    }

    void setSize(int width, int height) {
        // The previous framebuffer is released first, so a resize does not keep the old one; the
        // new texture id is why outputs are bound again after each setSize.
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        frameBuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        frameBuffer.initialize();

        params.setRatio(width, height);
    }

    void bindOutputs(int id, int[] outputTextures) {
        if (frameBuffer == null) {
            throw new IllegalStateException("frame buffer not init");
        }

        // The list is rebuilt so that a resize leaves no texture ids from the old framebuffers.
        params.outputImageLocs.clear();

        GLES20.glUseProgram(program);

        // Only indexes below id are read, so stage 2 looks up outputImage0 and outputImage1; a
        // missing uniform or a texture id of 0 is skipped.
        for (int i = 0; i < id; ++i) {
            int location = GLES20.glGetUniformLocation(program, "outputImage" + i);
            if (location >= 0 && outputTextures[i] != 0) {
                params.outputImageLocs.add(new Pair<Integer, Integer>(location, outputTextures[i]));
            }
        }
    }

    void clearFrame() {
        // Binding here makes the next draw land in this stage's texture.
        frameBuffer.bindFramebuffer();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    }

    void updateFaces(FaceModel[] faceModels, boolean needPosture,
                     final int[] markedPoints, boolean removePointRemap,
                     final int width, final int height) {
        params.updateFaces(faceModels, needPosture, markedPoints, removePointRemap, width, height);
    }

    void updatePose(PoseProvider.PoseData pose) {
        params.updatePose(pose);
    }

    void draw(float time,
                     int inputTexture, int cameraTexture,
                     int globalTouchNum, int localTouchNum,
                     PointF points, int touchEndTime) {

        GLES20.glUseProgram(program);

        params.applyUniforms(time, inputTexture, cameraTexture, globalTouchNum, localTouchNum,
                points, touchEndTime);

        GLES20.glEnableVertexAttribArray(positionHandle);

        // put left the position at 18, and glVertexAttribPointer reads from the current position,
        // so the buffer is rewound on every draw.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // The six vertices make the two triangles of the fullscreen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

        GLES20.glDisableVertexAttribArray(positionHandle);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    void release() {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }

        // The output textures in outputImageLocs are not deleted here; they belong to the stages
        // whose framebuffers produced them.
        params.release();
        GLES20.glDeleteProgram(program);
    }

    /**
     * Only valid after setSize, because frameBuffer is null before then.
     */
    public int getTextureId() {
        return frameBuffer.getTextureId();
    }

    /**
     * Locations start at -1, the value glGetUniformLocation returns for an absent uniform, and GL
     * ignores uniform writes to -1; a shader may therefore declare any subset of these names.
     */
    private static class ShaderParams {
        /**
         * bindLocations sets this to 4 for multi-face and to 1 otherwise.
         */
        private int faceSlotCount = 4;

        private int programId;

        private int inputImageLoc = -1;
        private int cameraImageLoc = -1;
        private int timeLoc = -1;
        private int ratioLoc = -1;

        private int frameBufferRatioLoc = -1;
        private int frameBufferSizeLoc = -1;

        private int globalTouchNumLoc = -1;

        /**
         * Pairs of uniform location and texture id for the textures loaded from textureParams.
         */
        private List<Pair<Integer, Integer>> extraTextures = new Vector<>();
        /**
         * Pairs of uniform location and texture id for earlier stages' outputs, rebuilt by
         * bindOutputs.
         */
        private List<Pair<Integer, Integer>> outputImageLocs = new Vector<>();

        private int localTouchNumLoc = -1;
        private int touchEndPointLoc = -1;
        private int touchEndTimeLoc = -1;

        /**
         * Pairs of face index and uniform location, one for each face uniform the shader declares.
         */
        private List<Pair<Integer, Integer>> faceLocations = new Vector<>();

        private int faceCountLoc = -1;
        private int faceRollLoc = -1;
        private int faceYawLoc = -1;
        private int facePitchLoc = -1;

        // body pose locations
        private int hasBodyLoc = -1;
        private int leftLegLoc = -1;
        private int rightLegLoc = -1;
        private int headLoc = -1;
        private int leftArmLoc = -1;
        private int rightArmLoc = -1;
        private int chestLoc = -1;


        ShaderParams(int programId) {
            this.programId = programId;
        }

        void bindLocations(boolean needMultiFace) {
            GLES20.glUseProgram(programId);
            inputImageLoc = GLES20.glGetUniformLocation(programId, "inputImage");
            cameraImageLoc = GLES20.glGetUniformLocation(programId, "cameraImage");
            timeLoc = GLES20.glGetUniformLocation(programId, "uTime");
            ratioLoc = GLES20.glGetUniformLocation(programId, "ratio");
            frameBufferRatioLoc = GLES20.glGetUniformLocation(programId, "fbratio");
            frameBufferSizeLoc = GLES20.glGetUniformLocation(programId, "fbsize");

            globalTouchNumLoc = GLES20.glGetUniformLocation(programId, "globalTouchNum");
            localTouchNumLoc = GLES20.glGetUniformLocation(programId, "localTouchNum");
            touchEndPointLoc = GLES20.glGetUniformLocation(programId, "touchEndPoint");
            touchEndTimeLoc = GLES20.glGetUniformLocation(programId, "touchEndTime");

            // face locs
            faceCountLoc = GLES20.glGetUniformLocation(programId, "faceCount");
            faceRollLoc = GLES20.glGetUniformLocation(programId, "faceRoll");
            faceYawLoc = GLES20.glGetUniformLocation(programId, "faceYaw");
            facePitchLoc = GLES20.glGetUniformLocation(programId, "facePitch");

            // body pose locs
            hasBodyLoc = GLES20.glGetUniformLocation(programId, "hasBody");
            leftLegLoc = GLES20.glGetUniformLocation(programId, "leftLeg");
            rightLegLoc = GLES20.glGetUniformLocation(programId, "rightLeg");
            headLoc = GLES20.glGetUniformLocation(programId, "head");
            leftArmLoc = GLES20.glGetUniformLocation(programId, "leftArm");
            rightArmLoc = GLES20.glGetUniformLocation(programId, "rightArm");
            chestLoc = GLES20.glGetUniformLocation(programId, "chest");

            if (needMultiFace) {
                faceSlotCount = 4;
            } else {
                faceSlotCount = 1;
            }
            // A shader that declares only face0 and face2 gets the pairs (0, loc) and (2, loc).
            for (int i = 0; i < faceSlotCount; ++i) {
                int loc = GLES20.glGetUniformLocation(programId, "face" + i);
                if (loc >= 0) {
                    faceLocations.add(new Pair<>(i, loc));
                }
            }
        }

        void setRatio(float width, float height) {
            GLES20.glUseProgram(programId);
            // Both ratio uniforms get width / height, so 720 x 1280 gives 0.5625; fbsize gets the
            // pixel size.
            GLES20.glUniform1f(ratioLoc, width / height);

            GLES20.glUniform1f(frameBufferRatioLoc, width / height);
            GLES20.glUniform2f(frameBufferSizeLoc, width, height);
        }

        void updateFaces(FaceModel[] faceModels, boolean needPosture,
                         final int[] markedPoints, boolean removePointRemap,
                         final int width, final int height) {
            GLES20.glUseProgram(programId);

            // A null face array counts as zero faces.
            int faceCount = faceModels == null ? 0 : faceModels.length;
            GLES20.glUniform1i(faceCountLoc, faceCount);

            float[] roll = new float[faceCount];
            float[] yaw = new float[faceCount];
            float[] pitch = new float[faceCount];
            Arrays.fill(roll, 0.0f);
            Arrays.fill(yaw, 0.0f);
            Arrays.fill(pitch, 0.0f);

            for (int i = 0; i < faceCount; ++i) {
                // Degrees become radians, and roll is shifted by 180 first, so a roll of 0 is
                // uploaded as pi while a yaw or pitch of 0 stays 0.
                roll[i] = (float) ((faceModels[i].roll + 180) * Math.PI / 180);
                yaw[i] = (float) (faceModels[i].yaw * Math.PI / 180);
                pitch[i] = (float) (faceModels[i].pitch * Math.PI / 180);
            }

            // When posture is off, the angle uniforms keep their earlier values.
            if (needPosture) {
                GLES20.glUniform1fv(faceRollLoc, faceCount, roll, 0);
                GLES20.glUniform1fv(faceYawLoc, faceCount, yaw, 0);
                GLES20.glUniform1fv(facePitchLoc, faceCount, pitch, 0);
            }

            int markedPointsCount = markedPoints == null ? 0 : markedPoints.length;
            // With no marked points, the face count and angles are the only face data set.
            if (markedPointsCount == 0) return;

            float[] pointValues = new float[markedPointsCount * 2];
            // For each face slot, the marked landmark indexes, remapped through
            // Animation2dFilter.pointIndexMap unless removePointRemap is set, become normalized
            // vec2 values. If any point throws (the face is missing, the landmarks are null or an
            // index is out of range), the array is nulled, the later points fail as well, and that
            // slot keeps its old uniform value.
            for (Pair<Integer, Integer> faceLoc: faceLocations) {
                // The array is recreated here because a failed face leaves it null.
                if (pointValues == null) {
                    pointValues = new float[markedPointsCount * 2];
                }
                Arrays.fill(pointValues, 0.0f);
                for (int i = 0; i < markedPointsCount; ++i) {
                    try {
                        PointF[] points = faceModels[faceLoc.first].landmarks;
                        int pointIndex = markedPoints[i];
                        if (!removePointRemap) {
                            pointIndex = Animation2dFilter.pointIndexMap[pointIndex];
                        }
                        MorphPoint point = toMorphPoint(points[pointIndex].x,
                                points[pointIndex].y, width, height);
                        pointValues[i * 2] = point.x;
                        pointValues[i * 2 + 1] = point.y;
                    } catch (Exception ignored) {
                        pointValues = null;
                    }
                }

                if (pointValues != null) {
                    GLES20.glUniform2fv(faceLoc.second, markedPointsCount, pointValues, 0);
                }
            }
        }

        private MorphPoint toMorphPoint(float x, float y, float width, float height) {
            // Divides by the frame size and flips y, so the origin moves to the bottom-left: (180,
            // 320) in a 720 x 1280 frame becomes (0.25, 0.75).
            return new MorphPoint(x / width, 1.0 - y / height);
        }

        void updatePose(PoseProvider.PoseData pose) {
            GLES20.glUseProgram(programId);

            if (hasBodyLoc >= 0) {
                GLES20.glUniform1i(hasBodyLoc, pose.allValid ? 1 : 0);
            }

            // Copies four floats per pose point, then rewinds the buffer so that other readers
            // start at 0.
            float[] poses = new float[4 * pose.allPoints.length];
            pose.buffer.position(0);
            pose.buffer.get(poses);
            pose.buffer.position(0);

            // Each pose uniform is a vec4 array read from a fixed float offset: leftLeg 0,
            // rightLeg 12, chest 24, head 28, leftArm 32, rightArm 44, with counts taken from the
            // pose's point arrays.
            if (leftLegLoc >= 0) {
                GLES20.glUniform4fv(leftLegLoc, pose.rightArmPoints.length, poses, 0);
            }
            if (rightLegLoc >= 0) {
                GLES20.glUniform4fv(rightLegLoc, pose.leftArmPoints.length, poses, 12);
            }

            if (headLoc >= 0) {
                GLES20.glUniform4fv(headLoc, 1, poses, 12 * 2 + 4);
            }

            if (leftArmLoc >= 0) {
                GLES20.glUniform4fv(leftArmLoc, pose.rightLegPoints.length, poses, 8 * 2 * 2);
            }
            if (rightArmLoc >= 0) {
                GLES20.glUniform4fv(rightArmLoc, pose.leftLegPoints.length, poses, 8 * 2 * 2 + 12);
            }

            if (chestLoc >= 0) {
                GLES20.glUniform4fv(chestLoc, 1, poses, 12 * 2);
            }
        }

        /**
         * Input and camera use texture units 0 and 1; extra textures, then earlier-stage outputs,
         * take units from 2 upward, so two extra textures and one output use units 2, 3 and 4.
         */
        void applyUniforms(float time,
                           int inputTexture, int cameraTexture,
                           int globalTouchNum, int localTouchNum,
                           PointF points, int touchEndTime) {

            GLES20.glUseProgram(programId);
            GLES20.glUniform1f(timeLoc, time);

            if (inputImageLoc >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
                GLES20.glUniform1i(inputImageLoc, 0);
            }

            if (cameraImageLoc >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTexture);
                GLES20.glUniform1i(cameraImageLoc, 1);
            }

            int bound = 2;
            for (Pair<Integer, Integer> tex: extraTextures) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + bound);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.second);
                GLES20.glUniform1i(tex.first, bound);
                bound++;
            }

            for (Pair<Integer, Integer> outputImageLoc: outputImageLocs) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + bound);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputImageLoc.second);
                GLES20.glUniform1i(outputImageLoc.first, bound);
                bound++;
            }

            GLES20.glUniform1i(globalTouchNumLoc, globalTouchNum);
            // touchEndTime is uploaded as a float uniform, and points must be non-null because its
            // coordinates are read unconditionally.
            GLES20.glUniform1f(touchEndTimeLoc, touchEndTime);
            GLES20.glUniform1i(localTouchNumLoc, localTouchNum);
            GLES20.glUniform2f(touchEndPointLoc, points.x, points.y);
        }

        void release() {
            // Only the loaded extra textures are deleted; with none of them, glDeleteTextures gets
            // a count of 0.
            int[] textures = new int[extraTextures.size()];
            for (int i = 0; i < extraTextures.size(); ++i) {
                textures[i] = extraTextures.get(i).second;
            }
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }
}
