/*
 * Renders an AR environment effect: the camera frame, then an optional textured skybox cube, then
 * camera-facing textured particle quads from one or more emitters, all placed by a view matrix
 * derived from a rotation matrix. CREATOR turns the effect's JSON layers into ParticleItem
 * objects, and toEmitter converts each one into a ParticleEmitter with its bitmap. onInit must run
 * with a current GL context before any draw: it compiles both programs, uploads the textures and
 * creates the buffers. Each onDraw draws the camera frame, runs queued GL work, recomputes the
 * matrices, then draws the skybox and the particles; viewMatrix, cameraRight and cameraUp are
 * shared by both draw paths. Per-emitter GL state is kept in maps keyed by the emitter instance,
 * and onDestroy frees it.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.AesDecryptor;
import com.velbeno.plugin.magicemoji.util.StreamUtil;
import com.velbeno.plugin.magicemoji.filter.morph.particle.Particle;
import com.velbeno.plugin.magicemoji.filter.morph.particle.ParticleEmitter;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.RunnableQueue;
import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec2;
import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec3;

import java.io.IOException;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Also receives AR callbacks, but only the mirror flag is acted on; face, range and index
 * callbacks are empty.
 */
public class GPUImageAREnvironmentParticleFilter extends GPUImageFilter implements ARFilterCallback {
    /**
     * The "particle" entry is a list of layers (ParticleItem), each with its texture "bg" in the
     * effect's "particle" folder. Returns null when the entry is missing or a texture can't be read.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String folderName, String name, MagicEmojiConfig config, SourceLoader loader) {
            JsonElement element = config.getOriginalData().get(name);
            if (element == null || !element.isJsonArray()) {
                return null;
            }
            // Gson builds each item with ParticleItem's no-arg constructor, so keys missing from
            // the JSON keep the field initializers (for example dampling 0.995, lifeSpan 0.4). An
            // empty array yields a filter with no emitters, and onDraw then skips particle
            // drawing.
            List<ParticleItem> items = new Gson().fromJson(element, new TypeToken<List<ParticleItem>>() {
            }.getType());
            List<ParticleEmitter> emitters = new ArrayList<>();
            for (ParticleItem item : items) {
                // A texture path is folder/name/bg, for example "fx/particle/star.png" for folder
                // "fx", name "particle" and bg "star.png".
                Bitmap texture = loader.loadBitmap(folderName + "/" + name + "/" + item.bg);
                if (texture == null) {
                    return null;
                }
                emitters.add(toEmitter(item, texture));
            }
            return new GPUImageAREnvironmentParticleFilter(context, emitters);
        }
    };

    /**
     * One layer as the draw code reads it: the blend name travels as the emitter's name, alpha
     * test and depth test as looping/visible, the spin as scale, the base size as opacity, the
     * size pulse (scale, scaleDur) as sizeVariance/blendMode, the fade-in share of life as
     * rotation; a cell of the sprite sheet lasts spriteDur steps. Spawning: count, life with its
     * spread lifeSpan, origin and space, accelerate, dampling and noise.
     */
    static ParticleEmitter toEmitter(ParticleItem item, Bitmap texture) {
        // A sprite sheet counts only when sprite has at least two entries, read as columns then
        // rows; a null or one-entry list means a single 1x1 cell.
        int columns = item.sprite != null && item.sprite.size() > 1 ? item.sprite.get(0) : 1;
        int rows = item.sprite != null && item.sprite.size() > 1 ? item.sprite.get(1) : 1;
        // The argument order is the mapping that drawParticles depends on, since it reads these
        // values back through getters with other names. The frame count is steps-per-cell times
        // cells: spriteDur 3 on a 4x2 sheet gives 3*4*2 = 24, and spriteDur 0 gives 1*8 = 8.
        return new ParticleEmitter(item.blend, item.count, item.fade, item.depth, item.alpha, item.scaleDur,
                item.noise, item.life, toVec3(item.origin), at(item.space, 0), at(item.space, 1), at(item.space, 2),
                toVec3(item.accelerate), item.lifeSpan, item.dampling,
                texture, columns, rows, Math.max(1, item.spriteDur) * columns * rows, item.size, item.rotate, item.scale);
    }

    /**
     * Reads one vector component, falling back to 0 when the list is null or too short, so a
     * missing origin becomes (0,0,0) and a two-entry space gets depth 0.
     */
    private static float at(List<Float> values, int index) {
        return values != null && values.size() > index ? values.get(index) : 0f;
    }

    private static Vec3 toVec3(List<Float> values) {
        return new Vec3(at(values, 0), at(values, 1), at(values, 2));
    }

    /**
     * Only builds CPU-side state; no GL calls happen here. Both modelMatrix and sensorMatrix start
     * as identity, so until something changes them the view is only the fixed 90-degree tilt from
     * updateMatrices. skyboxTexture -1 marks it as not yet uploaded.
     */
    public GPUImageAREnvironmentParticleFilter(Context context, List<ParticleEmitter> particles) {
        this.context = context;
        this.particles = particles;
        rotateMatrix = new Matrix();
        glStateHelper = new RunnableQueue();
        mParticleIbos = new HashMap<>();
        mParticleVertexBuffers = new HashMap<>();
        mParticleIndexBuffers = new HashMap<>();
        particleTextures = new HashMap<>();
        viewMatrix = new float[16];
        modelMatrix = new float[16];
        particleRotation = new float[16];
        mvpMatrix = new float[16];
        sensorMatrix = new float[16];
        android.opengl.Matrix.setIdentityM(modelMatrix, 0);
        android.opengl.Matrix.setIdentityM(sensorMatrix, 0);
        skyboxTexture = -1;
        // Starting the clock here means the first frame's elapsed time runs from construction, not
        // from onInit.
        lastFrameTime = System.currentTimeMillis();
        cameraRight = new Vec3(1, 0, 0);
        cameraUp = new Vec3(0, 1, 0);
    }
    /**
     * Location of uAlphaTest, set to 1 or 0 for each emitter from isLooping() in drawParticles.
     */
    private int mAlphaTestLoc;
    /**
     * Set by onFlagChanged and read by updateMatrices on the next frame to choose the mirrored
     * view transform.
     */
    private boolean mMirrored;
    /**
     * JSON shape of one particle layer, filled by Gson through field names, so renaming a field
     * changes the accepted key.
     */
    static class ParticleItem implements Serializable {
        public List<Float> origin; // 发射位置中心点
        public List<Float> space; // 空间大小
        public int count; // 粒子标准数量
        public float size; // 粒子基准大小
        public String bg; // 粒子使用的纹理
        public List<Integer> sprite; // 单张粒子的序列帧规格：宽和高
        /**
         * Values below 1 are treated as 1 by toEmitter's Math.max.
         */
        public int spriteDur = 0; // 序列帧跳帧：多少帧 update 一次
        public float scale = 1; // 粒子动态基准大小变化（大 -> 小）
        public int scaleDur = 0; // 粒子变大变小的影响时间
        public float rotate; // 自旋角
        public float fade; // 边缘透明渐变
        public String blend; // 粒子混合模式
        public boolean alpha = true; // 是否开启 Alpha Test
        public boolean depth = true; // 是否开启深度测试
        public float noise = 0; // 每次更新时高频噪点的影响
        public float dampling = 0.995f; // 粒子阻力：影响减速
        public float lifeSpan = 0.4f; // 粒子生命周期范围
        public int life; // 粒子生命周期基准
        /**
         * Constant acceleration as x, y, z; missing or short lists give zero components through
         * toVec3.
         */
        public List<Float> accelerate;
        private static final long serialVersionUID = -4086480433541863677L;
    }

    /**
     * Half the skybox cube's side: its corners sit at plus or minus 5 on each axis, so the cube is
     * 10 units wide and centred on the origin.
     */
    private static final float CUBEMAP_SIDE_LENGTH = 5.0f;
    private Context context;
    private Matrix rotateMatrix;

    /**
     * onDraw calls runLatest() every frame after the camera image is drawn and before the matrices
     * are updated, so queued GL work runs with the context current.
     */
    private RunnableQueue glStateHelper;

    /**
     * Program ids stay 0 when loading a shader asset throws IOException in onInit, because the
     * exception is only printed.
     */
    private int mParticleProgram;
    private int mSkyboxProgram;
    private int mParticlePositionLoc;
    private int mParticleAlphaLoc;
    private int mParticleUvLoc;
    private int mParticleImageLoc;
    private int mParticleMvpLoc;

    private int mSkyboxPositionLoc;
    private int mSkyboxUvLoc;
    private int mSkyboxImageLoc;
    private int mSkyboxMvpLoc;

    /**
     * One vertex buffer shared by every emitter: each emitter re-uploads its own vertices into it
     * just before its own draw call.
     */
    private int mParticleVbo;
    /**
     * Index buffer ids per emitter, created together with the VBO in onInit.
     */
    private HashMap<ParticleEmitter, Integer> mParticleIbos;
    /**
     * Client-side vertex staging per emitter. It only grows, and capacity is counted in floats, so
     * it is multiplied by 4 when compared against byte sizes.
     */
    private HashMap<ParticleEmitter, FloatBuffer> mParticleVertexBuffers;
    /**
     * Index staging per emitter. Its capacity records how many indices the matching IBO already
     * holds.
     */
    private HashMap<ParticleEmitter, ShortBuffer> mParticleIndexBuffers;

    /**
     * Built lazily on the first drawSkybox call and reused afterwards.
     */
    private FloatBuffer skyboxVertices;
    private FloatBuffer skyboxTexCoords;
    private FloatBuffer quadVertices;
    private FloatBuffer quadTexCoords;

    /**
     * Rebuilt every frame from sensorMatrix. Both the particle and the skybox MVP use it, and
     * particle spin uses its third row.
     */
    private float[] viewMatrix;
    private float[] modelMatrix;
    private float[] particleRotation;
    private float[] mvpMatrix;

    private float[] sensorMatrix;

    /**
     * GL texture ids from onInit, looked up when drawing and deleted in onDestroy.
     */
    private HashMap<ParticleEmitter, Integer> particleTextures;
    private List<ParticleEmitter> particles;
    /**
     * Gates drawSkybox in onDraw; the skybox texture is uploaded in onInit only when skyboxBitmap
     * is set and not recycled.
     */
    private boolean skyboxEnabled;
    private Bitmap skyboxBitmap;
    private int skyboxTexture;
    private long lastFrameTime;

    /**
     * World-space directions of the view's x and y axes, refreshed in updateMatrices and used to
     * build quads that always face the camera.
     */
    private Vec3 cameraRight;
    private Vec3 cameraUp;

    /**
     * When true, the view matrix is the sensor matrix unchanged, with no tilt and no mirror
     * handling.
     */
    private boolean ignoreSensor;

    /**
     * Face data plays no part in this effect.
     */
    @Override
    public void setFaces(FaceModel[] faceModels) {

    }

    @Override
    public void onFlagChanged(boolean mirrored) {
        mMirrored = mirrored;
    }

    /**
     * Order matters: the textures and attribute locations need the programs compiled first, and
     * each GL call needs the context that GPUImage makes current for onInit.
     */
    @Override
    public void onInit() {
        super.onInit();
        try {
            // Shader sources are read from assets and passed through AesDecryptor.decrypt before
            // compiling.
            mParticleProgram = OpenGlUtils.loadProgram(
                    AesDecryptor.decrypt(StreamUtil.readBytes(context.getAssets().open("ar_env_particle_vs.glsl.ex"))),
                    AesDecryptor.decrypt(StreamUtil.readBytes(context.getAssets().open("ar_env_particle_fs.glsl.ex"))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            mSkyboxProgram = OpenGlUtils.loadProgram(
                    AesDecryptor.decrypt(StreamUtil.readBytes(context.getAssets().open("ar_env_skybox_vs.glsl.ex"))),
                    AesDecryptor.decrypt(StreamUtil.readBytes(context.getAssets().open("ar_env_skybox_fs.glsl.ex"))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every emitter bitmap must still be alive here. onDestroy recycles them, so the same
        // emitters cannot be initialized a second time.
        for (ParticleEmitter particle : particles) {
            if (particle.getTexture() == null || particle.getTexture().isRecycled()) {
                throw new InvalidParameterException("uv not valid");
            }
            int textureId = GlUtil.loadTexture(particle.getTexture());
            particleTextures.put(particle, textureId);
        }

        // The -1 check uploads the skybox bitmap only once, even if onInit runs again.
        if (skyboxTexture == -1 && skyboxBitmap != null && !skyboxBitmap.isRecycled()) {
            skyboxTexture = OpenGlUtils.loadTexture(skyboxBitmap, -1, false);
        }

        // These names must match the attribute and uniform names in the shader assets; a name that
        // doesn't match gives location -1.
        mParticlePositionLoc = GLES20.glGetAttribLocation(mParticleProgram, "aParticlePosition");
        mParticleAlphaLoc = GLES20.glGetAttribLocation(mParticleProgram, "aParticleAlpha");
        mParticleUvLoc = GLES20.glGetAttribLocation(mParticleProgram, "aParticleUVTextureCoordinate");
        mParticleImageLoc = GLES20.glGetUniformLocation(mParticleProgram, "uvParticleImage");
        mAlphaTestLoc = GLES20.glGetUniformLocation(mParticleProgram, "uAlphaTest");
        mParticleMvpLoc = GLES20.glGetUniformLocation(mParticleProgram, "uParticleMVPMatrix");

        mSkyboxPositionLoc = GLES20.glGetAttribLocation(mSkyboxProgram,"aSkyBoxPosition");
        mSkyboxUvLoc = GLES20.glGetAttribLocation(mSkyboxProgram,"aSkyBoxUVTextureCoordinate");
        mSkyboxImageLoc = GLES20.glGetUniformLocation(mSkyboxProgram,"uvSkyBoxImage");
        mSkyboxMvpLoc = GLES20.glGetUniformLocation(mSkyboxProgram,"uSkyBoxMVPMatrix");

        // One shared vertex buffer plus one index buffer per emitter.
        int[] buffers = new int[particles.size() + 1];
        // Example: with three emitters four ids are generated. buffers[0] becomes the shared VBO
        // and buffers[1..3] the IBOs, in list order.
        GLES20.glGenBuffers(buffers.length, buffers, 0);
        mParticleVbo = buffers[0];
        for (int i = 0; i < particles.size(); i++) {
            mParticleIbos.put(particles.get(i), buffers[i + 1]);
        }

        float [] coords = {
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f,
        };
        float [] texCoords = {
                0f, 0f,
                1f, 0f,
                0f, 1f,
                1f, 1f
        };
        rotateMatrix.reset();
        // postRotate(90) maps (x, y) to (-y, x), so the corners (-1,-1), (1,-1), (-1,1), (1,1)
        // become (1,-1), (1,1), (-1,-1), (-1,1).
        rotateMatrix.postRotate(90);
        rotateMatrix.mapPoints(coords);

        // 32 bytes is 8 floats: two coordinates for each of the four corners.
        quadVertices =  ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadVertices.put(coords);

        // Casting to Buffer before position() binds the call to Buffer.position(int), which exists
        // on every Java version; the same cast appears throughout.
        quadTexCoords = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) quadTexCoords.put(texCoords)).position(0);
    }

    @Override
    public void onRangeChanged(int width, int height) {

    }

    @Override
    public void onIndexChanged(int deviceOrientation) {

    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureCoordinatesBuffer) {
        // Both buffers are cleared and blending is turned on before the camera frame is drawn, so
        // that frame is blended with whatever blend function is current.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        super.onDraw(textureId, cubeBuffer, textureCoordinatesBuffer);
        // Queued work runs after the base filter's draw, so it can't disturb the camera pass.
        glStateHelper.runLatest();

        updateMatrices();

        if (skyboxEnabled) {
            drawSkybox();
        }

        // Only depth is cleared again, so nothing the skybox wrote to depth can hide particles.
        // LEQUAL lets quads at the same depth overwrite each other.
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        long now = System.currentTimeMillis();
        // Wall-clock milliseconds: two frames in the same millisecond give 0, and a clock step
        // backwards gives a negative value. Both skip the update and the draw for that frame, but
        // lastFrameTime still advances.
        long elapsedTime = now - lastFrameTime;
        lastFrameTime = now;
        if (elapsedTime > 0 && particles.size() > 0) {
            GLES20.glUseProgram(mParticleProgram);
            drawParticles(particles, elapsedTime);
        }
        // Depth test and blending are turned off after each frame, so the next frame's camera and
        // skybox passes start without them.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Takes the rotation in sensorMatrix and tilts it 90 degrees about the x axis so the rendered
     * scene matches the screen. The mirrored path instead remaps the axes, rotates about -x and
     * negates x so the scene matches the flipped camera image.
     */
    private void updateMatrices() {
        System.arraycopy(sensorMatrix, 0, viewMatrix, 0, 16);
        if (ignoreSensor) {
            // Do not rotate the view matrix using the sensor data.
        } else {
            if (mMirrored) {
                // Flip the coordinates of the view matrix for the mirrored image.
                SensorManager.remapCoordinateSystem(
                        viewMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, viewMatrix);
                android.opengl.Matrix.rotateM(viewMatrix, 0, 90.0f, -1, 0, 0);
                android.opengl.Matrix.scaleM(viewMatrix, 0, -1, 1, 1);
            } else {
                // Rotate the view matrix upwards by 90 degrees.
                android.opengl.Matrix.rotateM(viewMatrix, 0, 90.0f, 1, 0, 0);
            }
        }
        // android.opengl matrices are column-major, so elements 0, 4, 8 form the view's first row
        // (the camera right axis in world space) and 1, 5, 9 its second row (the camera up axis).
        cameraRight = new Vec3(viewMatrix[0], viewMatrix[4], viewMatrix[8]).normalize();
        cameraUp = new Vec3(viewMatrix[1], viewMatrix[5], viewMatrix[9]).normalize();
        // Particle matrix transform
        android.opengl.Matrix.setIdentityM(mvpMatrix, 0);
        // multiplyMM(result, lhs, rhs) computes lhs × rhs, so this gives view and the next line
        // gives model × view. No projection matrix is applied here.
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, mvpMatrix, 0);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, modelMatrix, 0, mvpMatrix, 0);
    }

    private void drawParticles(List<ParticleEmitter> emitters, long elapsedTime) {
        // The MVP is uploaded once, since every emitter shares the same camera.
        GLES20.glUniformMatrix4fv(mParticleMvpLoc, 1, false, mvpMatrix, 0);

        for (ParticleEmitter emitter : emitters) {
            // An emitter named "screen" uses GL_ONE / GL_ONE_MINUS_SRC_COLOR. Every other emitter
            // uses GL_ONE / GL_ONE_MINUS_SRC_ALPHA, which expects colours already multiplied by
            // alpha.
            if ("screen".equals(emitter.getName())) {
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
            } else {
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            }
            if (emitter.isLooping()) {
                GLES20.glUniform1f(mAlphaTestLoc, 1);
            } else {
                GLES20.glUniform1f(mAlphaTestLoc, 0);
            }
            // Depth testing is chosen per emitter and overrides the GL_DEPTH_TEST enable made in
            // onDraw.
            if (emitter.isVisible()) {
                GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            } else {
                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            }
            // Texture unit 4 is also used by the skybox; both bind their texture right before
            // drawing.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, particleTextures.get(emitter));
            GLES20.glUniform1i(mParticleImageLoc, 4);

            // Advances the emitter by the elapsed milliseconds and returns the particles to draw
            // this frame.
            Set<Particle> particles2 = emitter.update(elapsedTime);

            // Each particle is 4 vertices of 6 floats, which is 96 bytes. For example, 50
            // particles need 4800 vertex bytes, plus 300 indices taking 600 bytes.
            int particleBufferSize = particles2.size() * (4 * 3 + 4 * 2 + 4) * 4;
            int indexBufferSize = particles2.size() * 6;
            int indexBufferBytes = indexBufferSize * 2;

            // The vertex buffer is reused on later frames and reallocated when a frame needs more
            // room than it holds.
            if (mParticleVertexBuffers.get(emitter) == null
                    || mParticleVertexBuffers.get(emitter).capacity() * 4 < particleBufferSize) {
                mParticleVertexBuffers.put(emitter,  ByteBuffer.allocateDirect(particleBufferSize)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer());
            }
            FloatBuffer buf = mParticleVertexBuffers.get(emitter);
            ((Buffer) buf).position(0);
            // Number of steps each sprite cell stays on screen: frameCount 24 on a 4x2 sheet gives
            // 24 / 8 = 3.
            int nFrame = (int) ((float) emitter.getFrameCount() / (emitter.getFrameColumns() * emitter.getFrameRows()));
            float xDim = 1f / emitter.getFrameColumns();
            float yDim = 1f / emitter.getFrameRows();
            for (Particle p : particles2) {
                Vec3 corner = new Vec3(p.getPosition().x, p.getPosition().y, p.getPosition().z);
                // getScale() is the number of full turns over a particle's life. With 2.5 turns
                // and a life ratio of 0.3 the product is 0.75, which gives 270 degrees.
                float particleRotationRatio = (emitter.getScale() * p.getLifeRatio()) % 1f;
                android.opengl.Matrix.setIdentityM(particleRotation, 0);
                // Rotating about the view's third row (the viewing axis) spins the quad within the
                // screen plane while it keeps facing the camera.
                android.opengl.Matrix.setRotateM(particleRotation, 0, (float)(particleRotationRatio * 360.0), viewMatrix[2], viewMatrix[6], viewMatrix[10]);
                float[] rightVector = new float[4];
                float[] upVector = new float[4];
                android.opengl.Matrix.multiplyMV(rightVector, 0, particleRotation, 0, cameraRight.toHomogeneous(), 0);
                android.opengl.Matrix.multiplyMV(upVector, 0, particleRotation, 0, cameraUp.toHomogeneous(), 0);
                Vec3 particleUp  = Vec3.fromArray(upVector);
                // Only the right vector is scaled by getFrameAspectRatio(), so a quad takes the
                // width-to-height shape of one sprite cell.
                Vec3 particleRight = Vec3.fromArray(rightVector).scale(emitter.getFrameAspectRatio());
                // A step counter derived from the particle's life. Example: getLifeMax() 60 and
                // life ratio 0.25 give (int)(60 × 0.75) = 45. It drives both the size pulse and
                // the sprite frame.
                int nFrame2 = (int)(p.getLifeMax() * (1 - p.getLifeRatio()));
                float particleSize = emitter.getOpacity();
                // With getSizeVariance() v above 1, the size follows half a sine wave each
                // getBlendMode() steps, from base up to base × v and back. Example: base 0.1, v 2,
                // period 20, step 45: 45 % 20 = 5, phase 0.25, sin(π/4) ≈ 0.707, size ≈ 0.171.
                if (emitter.getSizeVariance() > 1) {
                    int particleSizeRatio = nFrame2 % (emitter.getBlendMode());
                    particleSize = (float) (emitter.getOpacity() * (1 + (emitter.getSizeVariance() - 1) * Math.sin(((float)particleSizeRatio / emitter.getBlendMode()) * Math.PI)));
                }
                // The corners are the position plus or minus (right ± up) × size, so each
                // half-extent along right and up equals particleSize.
                Vec3 topLeft = corner.copyVec3().minus(particleRight.copyVec3().plus(particleUp).scale(particleSize));
                Vec3 topRight = corner.copyVec3().plus(particleRight.copyVec3().minus(particleUp).scale(particleSize));
                Vec3 bottomRight = corner.copyVec3().plus(particleRight.copyVec3().plus(particleUp).scale(particleSize));
                Vec3 bottomLeft = corner.copyVec3().minus(particleRight.copyVec3().minus(particleUp).scale(particleSize));
                Vec2 uvTopLeft;
                Vec2 uvTopRight;
                Vec2 uvBottomLeft;
                Vec2 uvBottomRight;
                // A single-cell texture maps the full 0..1 range onto the quad and skips the frame
                // arithmetic.
                if (emitter.getFrameColumns() == 1 && emitter.getFrameRows() == 1) {
                    uvBottomRight = new Vec2(1, 1);
                    uvBottomLeft = new Vec2(0, 1);
                    uvTopLeft = new Vec2(1, 0);
                    uvTopRight = new Vec2(0, 0);
                } else {
                    // Example on a 4x2 sheet with frameCount 24 and 3 steps per cell: step 45
                    // gives 45 % 24 = 21, frameIndex 21 / 3 = 7, row 1, column 3, so u runs
                    // 0.75..1 and v runs 0.5..1.
                    int frameIndex = (int) ((float) nFrame2 % emitter.getFrameCount() / nFrame);
                    int row = frameIndex / emitter.getFrameColumns();
                    int col = frameIndex - row * emitter.getFrameColumns();
                    uvBottomRight = new Vec2((col + 1) * xDim, (row + 1) * yDim);
                    uvBottomLeft = new Vec2((col + 0) * xDim, (row + 1) * yDim);
                    uvTopLeft = new Vec2((col + 1) * xDim, (row + 0) * yDim);
                    uvTopRight = new Vec2((col + 0) * xDim, (row + 0) * yDim);
                }
                float opacity = 1f;
                // Fade-in: opacity rises linearly while the life ratio is below getRotation(). For
                // example, with a threshold of 0.2 and a ratio of 0.05 the opacity is 0.25.
                if (p.getLifeRatio() < emitter.getRotation()) {
                    // We're in the fade in period at the beginning of the particle's life
                    opacity = p.getLifeRatio() / emitter.getRotation();
                }
                // Each vertex is position xyz, uv, then opacity, which matches the 24-byte stride
                // in enableParticleAttributes. Four vertices in strip order make triangles (0,1,2)
                // and (1,2,3).
                buf.put(topRight.x).put(topRight.y).put(topRight.z).put(uvBottomRight.x).put(uvBottomRight.y).put(opacity)
                        .put(topLeft.x).put(topLeft.y).put(topLeft.z).put(uvBottomLeft.x).put(uvBottomLeft.y).put(opacity)
                        .put(bottomRight.x).put(bottomRight.y).put(bottomRight.z).put(uvTopLeft.x).put(uvTopLeft.y).put(opacity)
                        .put(bottomLeft.x).put(bottomLeft.y).put(bottomLeft.z).put(uvTopRight.x).put(uvTopRight.y).put(opacity);
            }
            ((Buffer) buf).position(0);

            // 绑定 VBO
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mParticleVbo);
            // The shared VBO is overwritten only after the previous emitter's draw call has been
            // issued; zero particles upload 0 bytes and draw 0 indices.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, particleBufferSize, buf, GLES20.GL_STATIC_DRAW);
            // Attribute offsets are relative to the bound GL_ARRAY_BUFFER, so the pointers must be
            // set after the VBO is bound.
            enableParticleAttributes();

            // 绑定 IBO
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mParticleIbos.get(emitter));
            // Indices are built and uploaded on an emitter's first frame and again whenever a frame
            // needs more of them. Other frames draw indexBufferSize indices from that same IBO.
            if (mParticleIndexBuffers.get(emitter) == null
                    || mParticleIndexBuffers.get(emitter).capacity() < indexBufferSize) {
                // The index pattern for the first n quads does not depend on the total, so a
                // longer list already in the IBO also serves frames with fewer particles.
                mParticleIndexBuffers.put(emitter, ByteBuffer.allocateDirect(indexBufferBytes)
                        .order(ByteOrder.nativeOrder())
                        .asShortBuffer());
                ShortBuffer indexBuffer = mParticleIndexBuffers.get(emitter);
                // Quads are joined into one triangle strip by repeating the first and last index.
                for (int i = 0; i < particles2.size(); i++) {
                    // Example: quad 0 adds 0,0,1,2,3,3 and quad 1 adds 4,4,5,6,7,7. The repeated
                    // indices make zero-area triangles that join neighbouring quads without
                    // drawing anything between them.
                    short startVertex = (short) (i * 4);
                    indexBuffer
                            .put(startVertex).put(startVertex)
                            .put((short) (startVertex + 1)).put((short) (startVertex + 2))
                            .put((short) (startVertex + 3)).put((short) (startVertex + 3));
                }
                ((Buffer) indexBuffer).position(0);
                GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBufferBytes, indexBuffer, GLES20.GL_STATIC_DRAW);
            }
            // Draw.
            GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, indexBufferSize, GLES20.GL_UNSIGNED_SHORT, 0);
        }

        // Attributes are disabled and both buffers unbound once all emitters are drawn, so later
        // client-side pointers, such as the skybox's and the base filter's, aren't read as offsets
        // into the VBO.
        GLES20.glDisableVertexAttribArray(mParticlePositionLoc);
        GLES20.glDisableVertexAttribArray(mParticleUvLoc);
        GLES20.glDisableVertexAttribArray(mParticleAlphaLoc);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * Stride 24 bytes (6 floats), with offsets 0 for position, 12 for uv and 20 for opacity,
     * matching the order written in drawParticles.
     */
    private void enableParticleAttributes() {
        GLES20.glVertexAttribPointer(mParticlePositionLoc, 3, GLES20.GL_FLOAT, false, 24, 0);
        GLES20.glEnableVertexAttribArray(mParticlePositionLoc);

        GLES20.glVertexAttribPointer(mParticleUvLoc, 2, GLES20.GL_FLOAT, false, 24, 12);
        GLES20.glEnableVertexAttribArray(mParticleUvLoc);

        GLES20.glVertexAttribPointer(mParticleAlphaLoc, 1, GLES20.GL_FLOAT, false, 24, 20);
        GLES20.glEnableVertexAttribArray(mParticleAlphaLoc);
    }

    /**
     * Draws 36 vertices (6 faces of 2 triangles) from client-side arrays. The texture coordinates
     * step by 1/4 in u and 1/3 in v, so each face takes one cell of a 4x3 grid: the middle row
     * holds four faces, and the second column's top and bottom cells hold the other two.
     */
    private void drawSkybox() {
        GLES20.glUseProgram(mSkyboxProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, skyboxTexture);
        GLES20.glUniform1i(mSkyboxImageLoc,4);

        // The geometry is fixed, so it is built only on the first call.
        if (skyboxVertices == null) {
            skyboxVertices = ByteBuffer.allocateDirect(6 * 6 * 3 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            skyboxTexCoords = ByteBuffer.allocateDirect(6 * 6 * 2 * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            skyboxVertices
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0.25f).put(1 / 3f)
                    .put(0.5f).put(1 / 3f)
                    .put(0.25f).put(2 / 3f)
                    .put(0.25f).put(2 / 3f)
                    .put(0.5f).put(1 / 3f)
                    .put(0.5f).put(2 / 3f);
            skyboxVertices
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0f).put(1 / 3f)
                    .put(0.25f).put(1 / 3f)
                    .put(0f).put(2 / 3f)
                    .put(0f).put(2 / 3f)
                    .put(0.25f).put(1 / 3f)
                    .put(0.25f).put(2 / 3f);
            skyboxVertices
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0.25f).put(0f)
                    .put(0.5f).put(0f)
                    .put(0.25f).put(1 / 3f)
                    .put(0.25f).put(1 / 3f)
                    .put(0.5f).put(0f)
                    .put(0.5f).put(1 / 3f);
            skyboxVertices
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0.5f).put(2 / 3f)
                    .put(0.5f).put(1 / 3f)
                    .put(0.75f).put(1 / 3f)
                    .put(0.5f).put(2 / 3f)
                    .put(0.75f).put(1 / 3f)
                    .put(0.75f).put(2 / 3f);
            skyboxVertices
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0.25f).put(1f)
                    .put(0.25f).put(2 / 3f)
                    .put(0.5f).put(2 / 3f)
                    .put(0.25f).put(1f)
                    .put(0.5f).put(2 / 3f)
                    .put(0.5f).put(1f);
            skyboxVertices
                    .put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(-CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH)
                    .put(+CUBEMAP_SIDE_LENGTH).put(-CUBEMAP_SIDE_LENGTH).put(+CUBEMAP_SIDE_LENGTH);
            skyboxTexCoords
                    .put(0.75f).put(1 / 3f)
                    .put(1f).put(1 / 3f)
                    .put(0.75f).put(2 / 3f)
                    .put(0.75f).put(2 / 3f)
                    .put(1f).put(1 / 3f)
                    .put(1f).put(2 / 3f);
        }
        ((Buffer) skyboxVertices).position(0);
        ((Buffer) skyboxTexCoords).position(0);
        // Stride 0 means the arrays are tightly packed; no VBO is bound, since drawParticles
        // unbinds its buffers at the end.
        GLES20.glVertexAttribPointer(mSkyboxPositionLoc, 3, GLES20.GL_FLOAT, false, 0, skyboxVertices);
        GLES20.glEnableVertexAttribArray(mSkyboxPositionLoc);
        GLES20.glVertexAttribPointer(mSkyboxUvLoc, 2, GLES20.GL_FLOAT, false, 0, skyboxTexCoords);
        GLES20.glEnableVertexAttribArray(mSkyboxUvLoc);

        // Local array that computes the same model × view product as updateMatrices, here for the
        // skybox uniform.
        float[] mvpMatrix = new float[16];
        android.opengl.Matrix.setIdentityM(mvpMatrix, 0);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, mvpMatrix, 0);
        android.opengl.Matrix.multiplyMM(mvpMatrix, 0, modelMatrix, 0, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mSkyboxMvpLoc, 1, false, mvpMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6 * 6);

        GLES20.glDisableVertexAttribArray(mSkyboxPositionLoc);
        GLES20.glDisableVertexAttribArray(mSkyboxUvLoc);
    }


    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    /**
     * Releases the GL textures, the emitter and skybox bitmaps, all buffers and both programs.
     * After this the emitters cannot pass the bitmap check in onInit again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ParticleEmitter emitter : particles) {
            Bitmap bm = emitter.getTexture();
            int[] textures = {particleTextures.get(emitter)};
            GLES20.glDeleteTextures(1, textures, 0);
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        int[] skyboxTextures = {skyboxTexture};
        GLES20.glDeleteTextures(1, skyboxTextures, 0);
        if (skyboxBitmap != null && !skyboxBitmap.isRecycled()) {
            skyboxBitmap.recycle();
        }
        // Buffer ids are gathered from the map values; glDeleteBuffers does not depend on their
        // order.
        int[] buffers = new int[mParticleIbos.size() + 1];
        buffers[0] = mParticleVbo;
        int i = 1;
        for (Integer ibo : mParticleIbos.values()) {
            buffers[i++] = ibo;
        }
        GLES20.glDeleteBuffers(buffers.length, buffers, 0);
        GLES20.glDeleteProgram(mParticleProgram);
        GLES20.glDeleteProgram(mSkyboxProgram);
    }
}
