/*
 * Wraps one full-screen shader pass: a GL program, its uniform locations, a set of custom textures
 * and an off-screen frame buffer that later passes can sample. The expected order is compile,
 * init, setupFrameBuffer, then bindOutputTextures, after which setFaces, setPosture, beginDraw and
 * draw may run each frame, and release frees what the pass created. The nested Uniforms class does
 * every location lookup and upload, so the pass itself only binds the program, the frame buffer
 * and the quad's vertex data.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Pair;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class FeedForwardPass {
    /**
     * Size of a Java float in bytes, used to size the direct vertex buffer.
     */
    private static final int BYTES_PER_FLOAT = 4;

    // Attributes
    private String fragmentShader;
    private String vertexShader;
    /**
     * Maps a sampler uniform name in the shader to the resource path handed to the loader.
     */
    private Map<String, String> textureMap;

    private int program;
    private Uniforms uniforms;
    private int positionAttrib;
    private FloatBuffer vertexBuffer;
    /**
     * Recreated on each setupFrameBuffer; its texture is this pass's output.
     */
    private jp.co.cyberagent.android.gpuimage.FrameBufferObject frameBuffer;

    FeedForwardPass(String fragment, String vertex, Map<String, String> textures) {
        fragmentShader = fragment;
        vertexShader = vertex;
        textureMap = textures;
    }

    /**
     * Needs a current GL context; a failed compile or link surfaces as InvalidParameterException
     * rather than as a zero program.
     */
    void compile() {
        // A zero or negative handle is rejected here.
        program = jp.co.cyberagent.android.gpuimage.OpenGlUtils.loadProgram(vertexShader, fragmentShader);

        if (program <= 0) {
            throw new InvalidParameterException("GPUImageFeedForwardFilter: shader not correct");
        }
    }

    /**
     * Must follow compile, because it uses the program handle to look up every uniform and
     * attribute.
     */
    void init(boolean needMultiFace, ResourceLoader bitmapProvider) {
        //use program
        GLES20.glUseProgram(program);
        //bind locations
        uniforms = new Uniforms(program);
        uniforms.bindLocations(needMultiFace);

        // Load customized textures
        if (textureMap != null && bitmapProvider != null) {
            for (String name : textureMap.keySet()) {
                int loc = GLES20.glGetUniformLocation(program, name);
                Bitmap bitmap = bitmapProvider.loadBitmap(textureMap.get(name));
                // Entries whose uniform is absent from the shader or whose bitmap fails to load
                // add nothing, and neither does an upload that returns 0; the bitmap is recycled
                // after the upload attempt, since only the GL texture is kept.
                if (loc >= 0 && bitmap != null && !bitmap.isRecycled()) {
                    int tex = MyGLESUtil.loadTexture(bitmap);
                    if (tex != 0) {
                        uniforms.textureUniforms.add(new Pair<>(loc, tex));
                    }
                    bitmap.recycle();
                }
            }
        }

        // attrib
        positionAttrib = GLES20.glGetAttribLocation(program, "position");
        // vertex buffer
        createVertexBuffer();
    }

    /**
     * Six vertices of three floats each, 18 floats or 72 bytes, cover clip space from -1 to 1 as
     * two triangles; the direct buffer uses native byte order as GL requires, and put leaves its
     * position at the end, which draw rewinds.
     */
    private void createVertexBuffer() {
        float[] vertexCoords = { // 2 triangles - a rectangle
                1f, 1.0f, 0f,
                1f, -1f, 0f,
                -1f, 1f, 0f,
                1f, -1f, 0f,
                -1f, -1f, 0f,
                -1f, 1f, 0f
        };
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertexCoords);
    }

    /**
     * Requires init, since it writes the ratio uniforms through Uniforms; an existing frame buffer
     * is released first so a size change does not leave it behind.
     */
    void setupFrameBuffer(int width, int height) {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        frameBuffer = new jp.co.cyberagent.android.gpuimage.FrameBufferObject(width, height, jp.co.cyberagent.android.gpuimage.TextureOptions.createDefault());
        frameBuffer.initialize();
        uniforms.setRatio(width, height);
    }

    /**
     * passNum is this pass's index in the chain, so only outputs of earlier passes are looked up,
     * as outputImage0 upward; for passNum 2 that is outputImage0 and outputImage1. The list is
     * cleared first so repeated size changes replace entries rather than add to them, and texture
     * ids of 0 are skipped.
     */
    void bindOutputTextures(int passNum, int[] boundTextures) {
        if (frameBuffer == null) {
            throw new IllegalStateException("frame buffer not init");
        }
        uniforms.outputUniforms.clear();
        GLES20.glUseProgram(program);
        for (int i = 0; i < passNum; i++) {
            int loc = GLES20.glGetUniformLocation(program, "outputImage" + i);
            if (loc >= 0 && boundTextures[i] != 0)
            {
                uniforms.outputUniforms.add(new Pair<>(loc, boundTextures[i]));
            }
        }
    }

    /**
     * Binds this pass's frame buffer and clears it, so each frame starts from an empty target;
     * requires setupFrameBuffer.
     */
    void beginDraw() {
        frameBuffer.bindFramebuffer();
        // The clear colour is set to transparent black right before the clear.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    void setFaces(FaceDetectResult[] faces, boolean needPosture, int[] indices, boolean isFront, int imageWidth, int imageHeight) {
        uniforms.setFaces(faces, needPosture, indices, isFront, imageWidth, imageHeight);
    }

    void setPosture(PoseSource.PoseData poseData) {
        uniforms.setPosture(poseData);
    }

    void draw(float uTime, int inputTexture, int cameraTexture,
              int globalTouchNum, int localTouchNum, PointF touchEndPoint, int touchEndTime) {
        GLES20.glUseProgram(program);
        // update uniforms
        uniforms.draw(uTime, inputTexture, cameraTexture, globalTouchNum, localTouchNum, touchEndPoint, touchEndTime);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        // put left the position at the end, so it is rewound before GL reads from the buffer.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        // Leaves no array buffer bound for the next user of the context.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Frees its frame buffer, its custom textures and its program; textures of earlier passes that
     * it sampled belong to those passes.
     */
    void release() {
        if (frameBuffer != null) {
            frameBuffer.release();
            frameBuffer = null;
        }
        uniforms.deleteTextures();
        GLES20.glDeleteProgram(program);
    }

    /**
     * Valid only after setupFrameBuffer, and the id changes whenever that call rebuilds the frame
     * buffer, which is why setOutputSize rebinds every pass.
     */
    public int getOutputTexture() {
        return frameBuffer.getTextureId();
    }

    // helpers

    private static class Uniforms {
        /**
         * Number of face slots, face0 to face3, that a multi-face shader can read.
         */
        private static final int FACE_SLOT_COUNT = 4;

        private static final String INPUT_IMAGE = "inputImage";
        private static final String CAMERA_IMAGE = "cameraImage";
        private static final String U_TIME = "uTime";

        private static final String RATIO = "ratio";
        private static final String FB_RATIO = "fbratio";
        private static final String FB_SIZE = "fbsize";

        private static final String FACE_COUNT = "faceCount";
        private static final String FACE_ROLL = "faceRoll";
        private static final String FACE_YAW = "faceYaw";
        private static final String FACE_PITCH = "facePitch";

        private static final String GLOBAL_TOUCH_NUM = "globalTouchNum";
        private static final String LOCAL_TOUCH_NUM = "localTouchNum";
        private static final String TOUCH_END_POINT = "touchEndPoint";
        private static final String TOUCH_END_TIME = "touchEndTime";

        private static final String HAS_BODY = "hasBody";
        private static final String LEFT_LEG = "leftLeg";
        private static final String RIGHT_LEG = "rightLeg";
        private static final String HEAD = "head";
        private static final String LEFT_ARM = "leftArm";
        private static final String RIGHT_ARM = "rightArm";
        private static final String CHEST = "chest";

        /**
         * Slots actually looked up; bindLocations lowers it to 1 for single-face effects.
         */
        private int maxFaces = FACE_SLOT_COUNT;

        /**
         * Locations start at -1; GL silently ignores uploads to location -1, so shaders lacking a
         * uniform need no special case.
         */
        private int inputImageLoc = -1;
        private int cameraImageLoc = -1;
        private int uTimeLoc = -1;

        private int ratioLoc = -1;
        private int fbRatioLoc = -1;
        private int fbSizeLoc = -1;

        /**
         * Pairs of (uniform location, texture id) for custom textures, deleted in deleteTextures.
         */
        private List<Pair<Integer, Integer>> textureUniforms = new Vector<>();
        /**
         * Pairs of (uniform location, texture id) pointing at earlier passes' outputs;
         * deleteTextures leaves them alone.
         */
        private List<Pair<Integer, Integer>> outputUniforms = new Vector<>();

        private int globalTouchNumLoc = -1;
        private int localTouchNumLoc = -1;
        private int touchEndPointLoc = -1;
        private int touchEndTimeLoc = -1;

        /**
         * Pairs of (face index, uniform location), the reverse order of the other lists.
         */
        private List<Pair<Integer, Integer>> faceUniforms = new Vector<>();
        private int faceCountLoc = -1;
        private int faceRollLoc = -1;
        private int faceYawLoc = -1;
        private int facePitchLoc = -1;

        private int hasBodyLoc = -1;
        private int leftLegLoc = -1;
        private int rightLegLoc = -1;
        private int headLoc = -1;
        private int leftArmLoc = -1;
        private int rightArmLoc = -1;
        private int chestLoc = -1;

        private int program;

        Uniforms(int program) {
            this.program = program;
        }

        /**
         * Runs once per program; a name the shader lacks simply yields -1.
         */
        void bindLocations(boolean isMultiFace) {
            GLES20.glUseProgram(program);

            inputImageLoc = GLES20.glGetUniformLocation(program, INPUT_IMAGE);
            cameraImageLoc = GLES20.glGetUniformLocation(program, CAMERA_IMAGE);
            uTimeLoc = GLES20.glGetUniformLocation(program, U_TIME);

            ratioLoc = GLES20.glGetUniformLocation(program, RATIO);
            fbRatioLoc = GLES20.glGetUniformLocation(program, FB_RATIO);
            fbSizeLoc = GLES20.glGetUniformLocation(program, FB_SIZE);

            globalTouchNumLoc = GLES20.glGetUniformLocation(program, GLOBAL_TOUCH_NUM);
            localTouchNumLoc = GLES20.glGetUniformLocation(program, LOCAL_TOUCH_NUM);
            touchEndPointLoc = GLES20.glGetUniformLocation(program, TOUCH_END_POINT);
            touchEndTimeLoc = GLES20.glGetUniformLocation(program, TOUCH_END_TIME);

            faceCountLoc = GLES20.glGetUniformLocation(program, FACE_COUNT);
            faceRollLoc = GLES20.glGetUniformLocation(program, FACE_ROLL);
            faceYawLoc = GLES20.glGetUniformLocation(program, FACE_YAW);
            facePitchLoc = GLES20.glGetUniformLocation(program, FACE_PITCH);

            hasBodyLoc = GLES20.glGetUniformLocation(program, HAS_BODY);
            leftLegLoc = GLES20.glGetUniformLocation(program, LEFT_LEG);
            rightLegLoc = GLES20.glGetUniformLocation(program, RIGHT_LEG);
            headLoc = GLES20.glGetUniformLocation(program, HEAD);
            leftArmLoc = GLES20.glGetUniformLocation(program, LEFT_ARM);
            rightArmLoc = GLES20.glGetUniformLocation(program, RIGHT_ARM);
            chestLoc = GLES20.glGetUniformLocation(program, CHEST);

            maxFaces = isMultiFace ? FACE_SLOT_COUNT : 1;
            // Only slots that exist in the shader are kept, so a shader declaring just face0 gets
            // one entry even in multi-face mode.
            for (int i = 0; i < maxFaces; ++i) {
                int loc = GLES20.glGetUniformLocation(program, "face" + i);
                if (loc >= 0) {
                    faceUniforms.add(new Pair<>(i, loc));
                }
            }
        }

        /**
         * ratio and fbratio both receive width / height, for example 720 x 1280 gives 0.5625, and
         * fbsize receives the two sizes as floats.
         */
        void setRatio(float width, float height) {
            GLES20.glUseProgram(program);
            float ratio = width / height;

            GLES20.glUniform1f(ratioLoc, ratio);
            GLES20.glUniform1f(fbRatioLoc, ratio);
            GLES20.glUniform2f(fbSizeLoc, width, height);
        }

        /**
         * Uploads face count, head angles and selected landmark positions for every face slot
         * found by bindLocations.
         */
        void setFaces(FaceDetectResult[] faces, boolean needPosition, int[] indices, boolean isFront, int texWidth, int texHeight) {
            GLES20.glUseProgram(program);

            // A null array counts as zero faces.
            int showFaceCount = faces == null ? 0 : faces.length;
            GLES20.glUniform1i(faceCountLoc, showFaceCount);

            float[] roall = new float[showFaceCount];

            float[] yaw = new float[showFaceCount];
            float[] pitch = new float[showFaceCount];

            Arrays.fill(roall, 0f);
            Arrays.fill(yaw, 0f);
            Arrays.fill(pitch, 0f);

            // Angles arrive in degrees and leave in radians; roll is shifted by 180 first, so -90
            // degrees becomes 90 degrees, about 1.5708.
            for (int i = 0; i < showFaceCount; i++) {
                //-180~180转换为0~360
                roall[i] = (float) ((faces[i].roll + 180) * Math.PI / 180);
                yaw[i] = (float) (faces[i].yaw * Math.PI / 180);
                pitch[i] = (float) (faces[i].pitch * Math.PI / 180);
            }
            // Angles are uploaded only when the effect asks for posture, one value per face.
            if (needPosition) {
                GLES20.glUniform1fv(faceRollLoc, showFaceCount, roall, 0);
                GLES20.glUniform1fv(faceYawLoc, showFaceCount, yaw, 0);
                GLES20.glUniform1fv(facePitchLoc, showFaceCount, pitch, 0);
            }

            int pointCount = indices == null ? 0 : indices.length;
            // Without landmark indices nothing more is uploaded, and the face slots keep their
            // earlier values.
            if (pointCount == 0) return;

            float[] coordinate = new float[pointCount * 2];
            for (Pair<Integer, Integer> faceUniform : faceUniforms) {

                // a failed face before this one leaves no buffer behind
                if (coordinate == null) {
                    coordinate = new float[pointCount * 2];
                }
                Arrays.fill(coordinate, 0f);

                for (int i = 0; i < pointCount; ++i) {
                    try {
                        // Front-camera frames use the indices as given; others are remapped
                        // through AnimationFilter.indexMap first. A null faces array or a slot
                        // index past the detected faces throws here.
                        PointF point = faces[faceUniform.first].landmarks[isFront ? indices[i] : AnimationFilter.indexMap[indices[i]]];
                        Vector2 coord = toTextureCoord(point.x, point.y, texWidth, texHeight);
                        coordinate[i * 2] = coord.x;
                        coordinate[i * 2 + 1] = coord.y;
                    } catch (Exception e) {
                        // Nulling the buffer makes every later point of this slot throw and land
                        // here too, and skips the upload, so the slot keeps its previous value;
                        // the next slot allocates a fresh buffer.
                        coordinate = null;
                    }
                }

                if (coordinate != null)
                    GLES20.glUniform2fv(faceUniform.second, pointCount, coordinate, 0);
            }
        }

        /**
         * Divides by the image size and flips y so the top of the image maps to 1; for example
         * (360, 320) in a 720 x 1280 image gives (0.5, 0.75).
         */
        private Vector2 toTextureCoord(float x, float y, float width, float height) {
            return new Vector2(x / width, 1.0 - y / height);
        }

        /**
         * Copies pose points, four floats each, out of the shared buffer and uploads slices of
         * them to whichever body uniforms the shader declares.
         */
        void setPosture(PoseSource.PoseData poseData) {
            GLES20.glUseProgram(program);

            if (hasBodyLoc >= 0) {
                GLES20.glUniform1i(hasBodyLoc, poseData.allVisible ? 1 : 0);
            }

            // The buffer must hold at least four floats per point in allPoints; its position is
            // rewound before and after the read so other readers start at zero.
            float[] array = new float[poseData.allPoints.length * 4];
            poseData.buffer.position(0);
            poseData.buffer.get(array);
            poseData.buffer.position(0);

            // Offsets below are float indices into the array: the right leg starts at point 3,
            // chest at point 6, head at 7, left arm at 8 and right arm at 11.
            if (leftLegLoc >= 0) {
                GLES20.glUniform4fv(leftLegLoc, poseData.legPoints.length, array, 0);
            }

            if (rightLegLoc >= 0) {
                GLES20.glUniform4fv(rightLegLoc, poseData.legPoints.length, array, 12);
            }

            if (headLoc >= 0) {
                GLES20.glUniform4fv(headLoc, 1, array, 28);
            }

            if (leftArmLoc >= 0) {
                GLES20.glUniform4fv(leftArmLoc, poseData.armPoints.length, array, 32);
            }

            if (rightArmLoc >= 0) {
                GLES20.glUniform4fv(rightArmLoc, poseData.armPoints.length, array, 44);
            }

            if (chestLoc >= 0) {
                GLES20.glUniform4fv(chestLoc, 1, array, 24);
            }
        }

        /**
         * Binds the input to unit 0 and the camera to unit 1, then custom textures and earlier
         * outputs on consecutive units from 2.
         */
        void draw(float uTime, int input, int camera, int gTouchNum, int lTouchNum, PointF touchEndPoint, int touchEndTime) {
            GLES20.glUseProgram(program);

            GLES20.glUniform1f(uTimeLoc, uTime);

            if (inputImageLoc >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, input);
                GLES20.glUniform1i(inputImageLoc, 0);
            }

            if (cameraImageLoc >= 0) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, camera);
                GLES20.glUniform1i(cameraImageLoc, 1);
            }

            // Example: two custom textures and two earlier outputs take units 2 and 3, then 4 and
            // 5.
            int nextTextureID = 2;
            for (Pair<Integer, Integer> uniform : textureUniforms) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nextTextureID);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uniform.second);
                GLES20.glUniform1i(uniform.first, nextTextureID);
                nextTextureID++;
            }

            for (Pair<Integer, Integer> uniform : outputUniforms) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nextTextureID);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uniform.second);
                GLES20.glUniform1i(uniform.first, nextTextureID);
                nextTextureID++;
            }

            GLES20.glUniform1i(globalTouchNumLoc, gTouchNum);
            // touchEndTime is an int but is uploaded as a float uniform.
            GLES20.glUniform1f(touchEndTimeLoc, touchEndTime);
            GLES20.glUniform1i(localTouchNumLoc, lTouchNum);
            GLES20.glUniform2f(touchEndPointLoc, touchEndPoint.x, touchEndPoint.y);
        }

        /**
         * Only custom textures are deleted; output textures belong to the passes' frame buffers.
         */
        void deleteTextures() {
            int[] temp = new int[textureUniforms.size()];
            for (int i = 0; i < textureUniforms.size(); ++i) {
                temp[i] = textureUniforms.get(i).second;
            }
            GLES20.glDeleteTextures(temp.length, temp, 0);
        }
    }
}
