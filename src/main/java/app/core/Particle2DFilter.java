/*
 * Draws a GPU particle effect over the input frame, with touches on the view deciding where and
 * when particles are spawned. Each particle's x, y and spawn time sit in a CPU ring buffer that is
 * uploaded whole every frame and drawn as points or as six-vertex quads. Touch events arrive on
 * the UI thread and are replayed on the GL thread through runOnDraw. Depending on the add mode,
 * particles are added on each touch event, by a fixed-rate timer, or spaced along the drag path.
 * An optional second program ping-pongs two small textures so its output can be read back on the
 * next frame. Face and pose data are passed on to both shader wrappers, and textures and the cache
 * manager must be supplied before onInit, where they are handed over.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Touch handling returns whether the event stream is consumed, playback control only gates the
 * auto-add timer, and face, pose and cache callbacks feed the shader wrappers.
 */
public class Particle2DFilter extends GPUImageFilter implements View.OnTouchListener, PlaybackControl, Resettable, FaceDataReceiver, PoseListener, CacheManagerAware {

    /**
     * Stays -1 until onInit; calProgramId stays -1 when passInfoBetweenFrames is off, which is why
     * later code tests it with >= 0.
     */
    private int programId = -1;
    private int calProgramId = -1;
    private int positionLoc = -1;
    private int vertexIdLoc = -1;
    private int squareIdLoc = -1;

    /**
     * GL buffer names; squareIdBuffer is only generated for drawType 1.
     */
    private int vertexIdBuffer = -1;
    private int positionBuffer = -1;
    private int squareIdBuffer = -1;
    /**
     * CPU copy of the x, y, time data; every write goes here and the whole buffer is re-uploaded
     * in onDraw.
     */
    private FloatBuffer positionData;

    private Map<String, Bitmap> textures = new HashMap<>();

    private MagicEmojiConfig.Particle2DConfig config;
    /**
     * 1 draws each particle as a single GL point; 6 draws it as two triangles.
     */
    private int componentsPerPoint = 1;		//每个粒子用几个顶点表示
    private long startTime;
    /**
     * Particles written so far; once the ring wraps it stays in [numOfPoints, 2*numOfPoints), so
     * draws cap it with min and the write slot comes from it modulo capacity.
     */
    private int validPointCount = 0;
    /**
     * Counts taps, meaning touch ends with at most two move events; passed to the shaders as a
     * uniform.
     */
    private int touchCount = 0;

    private boolean touching = false;
    private long lastTouchBeginTime;
    private long lastTouchEndTime;
    /**
     * x, y are the current emit point in normalized device coordinates; z is the time in seconds
     * of the last emission or smoothing step.
     */
    private Vec3 currentState = new Vec3();
    /**
     * NDC position and time in seconds of the last touch-down.
     */
    private Vec3 beginState = new Vec3();
    private PointF currentPoint = new PointF();	///反馈给粒子系统的整理过的触屏点位置
    /**
     * View-pixel point that currentPoint moves toward while smoothing is active.
     */
    private PointF targetPoint = new PointF();	// used for smooth moving

    /**
     * Offset from currentPoint to targetPoint when the target was set; its signs are used to
     * detect when the smoothed point has passed the target.
     */
    private PointF pointDelta = new PointF();
    /**
     * Clear-button area in view pixels, built lazily on the first touch because the view size is
     * only known then.
     */
    private RectF clearRect = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int outputWidth = -1;
    private int outputHeight = -1;
    private boolean mirrored;
    private int moveCount = 0;

    //********************下面参数用于保留前一帧的信息******************//
    private FrameBufferHelper morphTexture;
    /**
     * Ping-pong pair: one texture is made by this class and one belongs to the helper, and they
     * swap roles every frame.
     */
    private int prevTextureId;
    private int morphTextureId;

    /**
     * One thread drives the auto-add timer; it is shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler = null;
    /**
     * Atomic because the timer thread reads it while pause and resume set it from elsewhere.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Non-null while auto-add is running; startAutoAdd checks it so only one timer is scheduled at
     * a time.
     */
    private Future autoAddTask = null;

    /**
     * Given to the renderer as its texture provider in onInit, so it must be set before then.
     */
    private CacheManager faceCallback;

    private String vertexSource;
    private String fragmentSource;
    private String calVertexSource;
    private String calFragmentSource;

    private ParticleProgram renderer;
    private ParticleProgram calRenderer;
    private int calPositionLoc;
    private int calTexCoordLoc;

    private List<Pair<Integer, MagicEmojiConfig.CacheOutputConfig>> cacheOutputs;

    /**
     * Note that outputWidth receives height and outputHeight receives width; these two values are
     * later passed to face uniform setup.
     */
    public Particle2DFilter(MagicEmojiConfig.Particle2DConfig config, String vs, String fs,
                            String calVs, String calFs, int width, int height) {
        this.config = config;
        this.vertexSource = vs;
        this.fragmentSource = fs;
        this.calVertexSource = calVs;
        this.calFragmentSource = calFs;
        this.outputWidth = height;
        this.outputHeight = width;

        scheduler = Executors.newScheduledThreadPool(1);

        // drawType 1 builds each particle from two triangles, which is six vertices.
        if(this.config.drawType == 1)
            componentsPerPoint = 6;
    }

    /**
     * Only textures added before onInit reach the renderer, because the map is handed over there.
     */
    public void addTexture(String name, Bitmap bitmap) {
        textures.put(name, bitmap);
    }

    /**
     * Order matters: the programs must exist before the wrappers and attribute lookups, and the
     * buffers depend on componentsPerPoint set in the constructor.
     */
    @Override
    public void onInit() {
        super.onInit();
        programId = OpenGlUtils.loadProgram(vertexSource, fragmentSource);
        // A program id of zero or less means compiling or linking failed.
        if (programId <= 0)
            throw new InvalidParameterException("GPUImage2DParticleFilter: shader not correct");
        if (config.passInfoBetweenFrames) {
            calProgramId = OpenGlUtils.loadProgram(calVertexSource, calFragmentSource);
            if (calProgramId <= 0)
                throw new InvalidParameterException("GPUImage2DParticleFilter: cal shader not correct");
        }

        // Face data is used only when at least one face index is listed.
        boolean useFace = config.faceConfig != null
                && (config.faceConfig.faceIndices != null && config.faceConfig.faceIndices.length != 0);
        boolean useBody = config.faceConfig != null && config.faceConfig.needBody;
        if(calProgramId >= 0)
            calRenderer = new ParticleProgram(calProgramId, useFace, useBody);
        if(programId >= 0) {
            renderer = new ParticleProgram(programId, useFace, useBody,
                    textures, config.mCacheOutput);
            renderer.setTextureProvider(faceCallback);
            renderer.uploadQuadVertices();
        }

        fetchAttribLocations();
        createPositionBuffer();
        createPointBuffer();
        createSquareIdBuffer();
        // Unbinds the array buffer so later GPUImage draws that pass client-side arrays are not
        // read as buffer offsets.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // All stored particle times and touch times are measured from this instant.
        startTime = System.currentTimeMillis();
    }

    /**
     * A location of -1 means the shader has no such attribute; onDraw skips those attributes.
     */
    private void fetchAttribLocations() {
        positionLoc = GLES20.glGetAttribLocation(programId, "position");
        vertexIdLoc = GLES20.glGetAttribLocation(programId, "vertexID");
        squareIdLoc = GLES20.glGetAttribLocation(programId, "squareID");

        if(config.passInfoBetweenFrames) {
            calPositionLoc = GLES20.glGetAttribLocation(calProgramId, "position");
            calTexCoordLoc = GLES20.glGetAttribLocation(calProgramId, "inputTextureCoordinate");
        }
    }

    /**
     * Despite its name, this fills vertexIdBuffer with static per-vertex ids; for example, 100
     * particles with drawType 1 give 600 floats, 0 through 599.
     */
    private void createPositionBuffer() {
        int[] data = new int[1];
        GLES20.glGenBuffers(1, data, 0);
        vertexIdBuffer = data[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexIdBuffer);
        {
            // one id per vertex: 0, 1, 2, ... numOfPoints*componentsPerPoint-1
            int n = config.numOfPoints * componentsPerPoint;
            float[] tempData = new float[n];
            for(int i = 0; i < n; i++)
                tempData[i] = i;
            // glBufferData needs a direct buffer in native byte order.
            FloatBuffer clearPosition = ByteBuffer.allocateDirect(4 * n).order(ByteOrder.nativeOrder()).asFloatBuffer();
            clearPosition.put(tempData);
            clearPosition.position(0);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * n, clearPosition,
                    GLES20.GL_STATIC_DRAW);
        }
    }

    // x, y and time for every vertex
    private void createPointBuffer() {
        int[] data = new int[1];
        GLES20.glGenBuffers(1, data, 0);
        positionBuffer = data[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);

        // position initial value
        int n = config.numOfPoints * componentsPerPoint * 3;
        float[] tempData = new float[n];
        if(config.fillBufferWhenInit) {
            for(int i = 0; i < n; i++)
                tempData[i] = -2;		//initial is outside [-1,1]^2
            validPointCount = config.numOfPoints;
        }

        FloatBuffer clearPosition = ByteBuffer.allocateDirect(4 * n).order(ByteOrder.nativeOrder()).asFloatBuffer();
        clearPosition.put(tempData);
        clearPosition.position(0);
        // Kept for later writes; STREAM_DRAW matches the per-frame re-upload.
        positionData = clearPosition;
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 4 * n, clearPosition,
                GLES20.GL_STREAM_DRAW);
    }

    /*
     * 填充(numOfPoints*componentsPerPoint)个顶点所属粒子的序号:
     * squareID = (0..0, 1..1, 2..2, ..., numOfPoints-1)
     */
    private void createSquareIdBuffer(){
        if(config.drawType == 1)
        {
            int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            squareIdBuffer = ids[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, squareIdBuffer);
            float[] arr = new float[config.numOfPoints * componentsPerPoint];
            for(int i = 0; i < config.numOfPoints; i++) {
                for(int j = 0; j < componentsPerPoint; j++) {
                    arr[i * componentsPerPoint + j] = i;
                }
            }
            FloatBuffer buffer = ByteBuffer.allocateDirect(arr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(arr);
            buffer.position(0);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, arr.length * 4, buffer, GLES20.GL_STATIC_DRAW);
        }
    }

    /**
     * Drops the ping-pong textures so onDraw rebuilds them on the next frame, then passes the new
     * size to both wrappers.
     */
    @Override
    public void onOutputSizeChanged(int w, int h)
    {
        super.onOutputSizeChanged(w, h);

        if(morphTexture != null){
            // After the swaps, the helper's own texture may be in either slot; only the other one
            // was created here and is deleted here, and the helper releases its own.
            if (prevTextureId != morphTexture.getTexture()) {
                GLES20.glDeleteTextures(1, new int[]{prevTextureId}, 0);
            } else if (morphTextureId != morphTexture.getTexture()) {
                GLES20.glDeleteTextures(1, new int[]{morphTextureId}, 0);
            }
            morphTexture.release();
            morphTexture = null;
        }
        if(calRenderer != null)
            calRenderer.setOutputSize(getOutputWidth(), getOutputHeight());
        if(renderer != null)
            renderer.setOutputSize(getOutputWidth(), getOutputHeight());
    }

    /**
     * Per frame this sets the time uniforms, runs the optional state pass into an offscreen
     * texture, draws the input through the base filter, and then blends the particles over it.
     */
    @Override
    public void onDraw(int textureID, FloatBuffer cube, FloatBuffer textureBuffer) {
        long currentTick = System.currentTimeMillis();
        // Seconds since startTime; for example, 2500 ms gives 2.5.
        float iGlobalTime = (currentTick - startTime) / 1000f;
        // Uses the animation time of another filter found through FilterFinder, or 0 if none is
        // found.
        AnimationTimeSource anim = FilterFinder.find(this, AnimationTimeSource.class);
        float iAnimTime = 0;
        if(anim != null)
            iAnimTime = anim.getAnimationTime();
        int iTouching = touching ? 1 : 0;
        // Touch times are kept in milliseconds since startTime and are turned into seconds here.
        float iStartMoveTime = lastTouchBeginTime / 1000f;
        float iEndMoveTime = lastTouchEndTime / 1000f;

        if (config.passInfoBetweenFrames) {
            // Both textures are 8x8; the helper provides one and the other is created here with
            // the same size and format.
            if (morphTexture == null) {
                morphTexture = new FrameBufferHelper(8, 8, false);
                int[] textures = new int[1];
                GLES20.glGenTextures(textures.length, textures, 0 );
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                        8, 8, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null );
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                prevTextureId = textures[0];
                morphTextureId = morphTexture.getTexture();
            }

            // Renders the state pass into morphTextureId while it samples prevTextureId, so the
            // pass never reads and writes the same texture.
            morphTexture.saveScreenState();

            morphTexture.attachTempTexture(morphTextureId);
            {
                if(calRenderer != null)
                    calRenderer.applyFrameUniforms(iGlobalTime, iAnimTime, prevTextureId, -1,
                            currentState, iStartMoveTime, beginState, iEndMoveTime,
                            touchCount, iTouching);
                GLES20.glEnableVertexAttribArray(calPositionLoc);
                GLES20.glEnableVertexAttribArray(calTexCoordLoc);
                GLES20.glVertexAttribPointer(calPositionLoc, 2, GLES20.GL_FLOAT, false, 0, cube);
                GLES20.glVertexAttribPointer(calTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
                // A full-screen quad drawn as a 4-vertex strip using the frame's cube and texture
                // coordinates.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            }

            // The texture just written becomes prevTextureId, which the particle pass reads this
            // frame and the state pass reads next frame.
            int t = prevTextureId;
            prevTextureId = morphTextureId;
            morphTextureId = t;

            // Returns to the saved screen framebuffer before the normal drawing.
            morphTexture.bindScreenFboAndClear();
        }

        // The input frame is drawn first so the particles blend on top of it.
        super.onDraw(textureID, cube, textureBuffer);

        if(renderer != null)
            renderer.applyFrameUniforms(iGlobalTime, iAnimTime, textureID, config.passInfoBetweenFrames ? prevTextureId : -1,
                    currentState, iStartMoveTime, beginState, iEndMoveTime,
                    touchCount, iTouching);
        GLES20.glEnable(GLES20.GL_BLEND);
        if (config.blend.enableBlend) {
            GLES20.glBlendEquationSeparate(
                    GlUtil.parseBlendFactor(config.blend.RGBEquation),
                    GlUtil.parseBlendFactor(config.blend.AEquation));
            GLES20.glBlendFuncSeparate(
                    GlUtil.parseBlendFactor(config.blend.srcRGB),
                    GlUtil.parseBlendFactor(config.blend.dstRGB),
                    GlUtil.parseBlendFactor(config.blend.srcAlpha),
                    GlUtil.parseBlendFactor(config.blend.dstAlpha));
        } else {
            // The default blend composites premultiplied-alpha particles over the frame.
            GLES20.glBlendEquationSeparate(GLES20.GL_FUNC_ADD, GLES20.GL_FUNC_ADD);
            GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

        if (vertexIdLoc >= 0) {
            GLES20.glEnableVertexAttribArray(vertexIdLoc);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexIdBuffer);
            GLES20.glVertexAttribPointer(vertexIdLoc, 1, GLES20.GL_FLOAT, false, 0, 0);
        }

        if (positionLoc >= 0) {
            GLES20.glEnableVertexAttribArray(positionLoc);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, positionBuffer);
            // update buf of position
            positionData.position(0);
            // Re-uploads the whole CPU copy, including slots that are not yet valid, because
            // writeToBuffer may have changed any part of it.
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, positionData.capacity() * 4, positionData);
            GLES20.glVertexAttribPointer(positionLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
        }

        if(config.drawType == 1) {
            if (squareIdLoc >= 0) {
                GLES20.glEnableVertexAttribArray(squareIdLoc);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, squareIdBuffer);
                GLES20.glVertexAttribPointer(squareIdLoc, 1, GLES20.GL_FLOAT, false, 0, 0);
            }
            // The min caps the count at capacity after wrap-around; for example, numOfPoints 100
            // and validPointCount 130 draw 100 particles, which is 600 vertices.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, Math.min(config.numOfPoints, validPointCount) * componentsPerPoint);
            if (squareIdLoc >= 0)
                GLES20.glDisableVertexAttribArray(squareIdLoc);
        } else {
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, Math.min(config.numOfPoints, validPointCount));
        }

        GLES20.glDisable(GLES20.GL_BLEND);

        if (vertexIdLoc >= 0)
            GLES20.glDisableVertexAttribArray(vertexIdLoc);
        if (positionLoc >= 0)
            GLES20.glDisableVertexAttribArray(positionLoc);

        // reset to default
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Clears counters, touch state and smoothing points and restarts the clock. The buffer
     * contents stay, but validPointCount decides how much of them is drawn.
     */
    @Override
    public void reset(){
        stopAutoAdd();
        startTime = System.currentTimeMillis();
        if(config.fillBufferWhenInit)
            validPointCount = config.numOfPoints;
        else
            validPointCount = 0;
        touchCount = 0;
        lastTouchBeginTime = lastTouchEndTime = 0L;
        touching = false;
        currentState.x = 0;
        currentState.y = 0;
        currentState.z = 0;
        beginState.x = 0;
        beginState.y = 0;
        beginState.z = 0;
        currentPoint.set(0,0);
        targetPoint.set(0,0); // used for smooth moving
        pointDelta.set(0,0);
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
    }

    @Override
    public void pause() {
        // Only stops the auto-add timer from adding particles; drawing goes on.
        paused.set(true);
    }

    @Override
    public void resume() {
        paused.set(false);
    }

    @Override
    public void stop() {

    }

    @Override
    public void pauseManually() {

    }

    @Override
    public void resumeManually() {

    }

    @Override
    public void seekTo(int ms) {

    }

    @Override
    public void setAudioMute(boolean audioMute) {

    }

    /**
     * Frees GL objects the same way onOutputSizeChanged does, then cancels auto-add before
     * shutting the scheduler down.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(morphTexture != null){
            if(prevTextureId != morphTexture.getTexture())
                GLES20.glDeleteTextures(1, new int[]{prevTextureId}, 0);
            else if(morphTextureId != morphTexture.getTexture())
                GLES20.glDeleteTextures(1, new int[]{morphTextureId},0);
            morphTexture.release();
        }

        int buffers[] = new int[]{positionBuffer, squareIdBuffer, vertexIdBuffer};
        GLES20.glDeleteBuffers(buffers.length, buffers, 0);

        if(calRenderer != null)
            calRenderer.releaseTextures();
        if(renderer != null)
            renderer.releaseTextures();

        GLES20.glDeleteProgram(programId);
        if(calProgramId >= 0)
            GLES20.glDeleteProgram(calProgramId);

        stopAutoAdd();
        scheduler.shutdown();
    }

    /**
     * Reads the view size and builds the clear rect on the UI thread, but defers all particle
     * state changes to the GL thread through runOnDraw. Events from any pointer other than id 0
     * are not consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        viewWidth = v.getWidth();
        viewHeight = v.getHeight();
        if(event.getPointerId(event.getActionIndex()) != 0)
            return false;
        // Maps the config's -1..1 rectangle to pixels; for example, x = -1 gives left = 0. The
        // vertical edges are also scaled by viewWidth.
        if(config.clearBtnRect != null && clearRect == null){
            clearRect = new RectF();
            clearRect.left = (config.clearBtnRect.x + 1) / 2 * viewWidth;
            clearRect.right = clearRect.left + config.clearBtnRect.width / 2 * viewWidth;
            clearRect.bottom = viewHeight - (config.clearBtnRect.y + 1) / 2 * viewWidth;
            clearRect.top = clearRect.bottom - config.clearBtnRect.height / 2 * viewWidth;
        }

        // The timestamp and point are captured now, so a delayed runnable still uses the event's
        // own time.
        final long timestamp = System.currentTimeMillis();
        final int action = event.getAction();
        final PointF point = new PointF(event.getX(), event.getY());
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchBegin(point, timestamp);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        onTouchEnd(point, timestamp);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(point, timestamp);
                        break;
                }
            }
        });
        // Returning false when no point type is enabled means the view gets no further events of
        // this gesture.
        return config.pointTypes.begin || config.pointTypes.end || config.pointTypes.move;
    }

    /**
     * Modes 0 and 2 emit a batch at once, while mode 1 sets the point and starts the timer; if
     * clearPointsWhenTouchBegin is set, earlier particles are dropped first.
     */
    private void onTouchBegin(PointF pt, long time){
        if(config.clearPointsWhenTouchBegin)
            clearPoints();
        moveCount = 0;
        lastTouchBeginTime = time - startTime;
        if(config.pointTypes.begin) {
            PointF ndcPt = toNdc(pt);
            beginState.x = ndcPt.x;
            beginState.y = ndcPt.y;
            beginState.z = lastTouchBeginTime / 1000.0f;

            switch (config.pointAddMode){
                case 0:
                case 2:
                    setCurrentPoint(pt, ndcPt);
                    addPoints(config.pointsPerTouch, time);
                    break;
                case 1:
                    setCurrentPoint(pt, ndcPt);
                    startAutoAdd();
                    break;
            }
        }
    }

    /**
     * touching is only set here, so a touch-down with no movement leaves it false.
     */
    private void onTouchMove(PointF pt, long time){
        touching = true;
        moveCount ++;
        if(config.pointTypes.move) {
            final PointF ndcPt = toNdc(pt);
            switch (config.pointAddMode) {
                case 0:
                    setCurrentPoint(pt, ndcPt);
                    addPoints(config.pointsPerTouch, time);
                    break;
                case 1:
                    setCurrentPoint(pt, ndcPt);
                    break;
                case 2:
                    interpolatePoints(pt, time);
                    break;
            }
        }
    }

    /**
     * The end point is handled like a move for modes 0 and 2; the tap count and clear button are
     * checked afterward.
     */
    private void onTouchEnd(PointF pt, long time){
        if(config.pointTypes.end) {
            final PointF ndcPt = toNdc(pt);
            switch (config.pointAddMode) {
                case 0:
                    setCurrentPoint(pt, ndcPt);
                    addPoints(config.pointsPerTouch, time);
                    break;
                case 1:
                    setCurrentPoint(pt, ndcPt);
                    // If smoothing is still catching up, auto-add keeps running and
                    // updateSmoothMove stops it once the target is reached.
                    if(!isSmoothMoving() && !config.stillAddAfterTouchEnd)
                        stopAutoAdd();
                    break;
                case 2:
                    interpolatePoints(pt, time);
                    break;
            }
        }
        // At most two move events counts as a tap, which may also hit the clear button.
        if(moveCount <= 2) {
            if(clearRect != null && clearRect.contains(pt.x, pt.y)) {
                clearPoints();
            }
            touchCount ++;
        }
        touching = false;
        lastTouchEndTime = time - startTime;
    }

    /**
     * Picks a points-per-tick count that keeps the interval at 25 ms or more, and adds one batch
     * at once. For example, 100 points per second gives 10 ms, 2 per tick gives 20 ms, and 3 per
     * tick gives about 30 ms. The interval is cut down to whole milliseconds.
     */
    private void startAutoAdd(){
        if(autoAddTask == null){
            float timeInterval = 1000f / config.pointsPerSecond;
            int pointCount = 1; // add more points per tick until the interval is at least 25 ms
            while (timeInterval < 25){
                pointCount ++;
                timeInterval = 1000f / (config.pointsPerSecond / pointCount);
            }
            addPoints(pointCount, System.currentTimeMillis());
            final int count = pointCount;
            autoAddTask = scheduler.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            final long time = System.currentTimeMillis();
                            // Checks pause and mode when the timer fires, and posts the work to
                            // the GL thread with the time read on the timer thread.
                            if(!paused.get() && config.pointAddMode == 1) {
                                runOnDraw(new Runnable() {
                                    @Override
                                    public void run() {
                                        addPoints(count, time);
                                    }
                                });
                            }
                        }
                    },
                    (long)timeInterval,
                    (long)timeInterval,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(false) lets a tick that is already running finish; a runnable it has already posted
     * through runOnDraw still adds its points.
     */
    private void stopAutoAdd(){
        if(autoAddTask != null){
            autoAddTask.cancel(false);
            autoAddTask = null;
        }
    }

    /**
     * Advances smoothing first so the batch is placed at the smoothed position. Every vertex of
     * every particle in the batch shares the same x, y and time; for example, num 2 with six
     * vertices each gives 36 floats.
     */
    private void addPoints(int num, long time){
        float timeDur = (time - startTime) / 1000.0f;
        if(isSmoothMoving())
            updateSmoothMove(time);

        currentState.z = timeDur;

        float[] value = new float[3 * num * componentsPerPoint];
        for(int i = 0; i < num; i++)
        {
            for(int j = 0; j < componentsPerPoint; j++)
            {
                int k = i * componentsPerPoint + j;
                value[3 * k + 0] = currentState.x;
                value[3 * k + 1] = currentState.y;
                value[3 * k + 2] = timeDur;
            }
        }

        writeToBuffer(value);
    }

    /**
     * Writes into the ring starting at the slot after the last valid particle. For example, with
     * capacity 300 and 95 valid particles, writing starts at 285; 30 floats do not fit, so 15 go
     * to the end and 15 wrap to the start. An exact fit also takes the wrap path, with an empty
     * second write.
     */
    private void writeToBuffer(float[] value){
        if(value == null || value.length <= 0)
            return;
        // call glBufferSubData to update the position buffer during draw
        // value 保存value个粒子,componentsPerPoint个顶点,3个参数的数据
        positionData.position((validPointCount * componentsPerPoint * 3) % positionData.capacity());
        if(positionData.position() + value.length < positionData.capacity()){
            positionData.put(value);	//若Buffer还有空间,最简单,直接put.
        } else {
            int valueStart = 0;
            int bufStart = positionData.position(), bufEnd;
            // When the batch is larger than the whole buffer, only its last capacity floats are
            // kept, and the start is shifted so they land where a sequential write would have put
            // them.
            if(value.length > positionData.capacity()){	//若粒子数超过Buffer总大小
                valueStart = value.length - positionData.capacity();

                bufStart = (value.length % positionData.capacity() + positionData.position()) % positionData.capacity();
            }
            bufEnd = positionData.capacity() - bufStart;
            positionData.position(bufStart);	//先写到Buffer末尾
            positionData.put(value, valueStart, bufEnd);
            positionData.position(0);		//剩下的从Buffer开头覆盖写入
            positionData.put(value, valueStart + bufEnd, value.length - (valueStart + bufEnd));
        }

        // Folds the count back into [numOfPoints, 2*numOfPoints); for example, with 100 points,
        // 230 becomes 130, which is still 30 modulo capacity for the next write slot.
        validPointCount += value.length / 3 / componentsPerPoint;
        if(validPointCount > config.numOfPoints)
            validPointCount = validPointCount % config.numOfPoints + config.numOfPoints;
    }

    /**
     * Moves currentPoint toward targetPoint at smoothMoveSpeed*viewWidth pixels per second, over
     * the time since the last step, or since touch-down if there has been no step since then. For
     * example, speed 0.5, a 1000 px wide view and 0.04 s give a 20 px step.
     */
    private void updateSmoothMove(long time){
        float dx = targetPoint.x - currentPoint.x;
        float dy = targetPoint.y - currentPoint.y;
        long timeSpent = time - startTime;
        if(dx == 0 && dy == 0) {
            if(!touching && !config.stillAddAfterTouchEnd)
                stopAutoAdd();
        } else {
            double dir = Math.atan2(dy, dx);
            float timedelta = (float) (timeSpent - lastTouchBeginTime) / 1000f;       // calc delta of time
            if(currentState.z > lastTouchBeginTime / 1000f)
                timedelta = (float) timeSpent / 1000f - currentState.z;
            float speed = config.smoothMoveSpeed * viewWidth * timedelta;
            currentPoint.x += speed * Math.cos(dir);
            currentPoint.y += speed * Math.sin(dir);
            // The point has reached the target once the remaining offset on each axis has zero or
            // the opposite sign to the starting offset; it then snaps exactly to the target.
            if ((targetPoint.x - currentPoint.x) * pointDelta.x <= 0 &&
                    (targetPoint.y - currentPoint.y) * pointDelta.y <= 0) {
                currentPoint.x = targetPoint.x;
                currentPoint.y = targetPoint.y;
                if(!touching && !config.stillAddAfterTouchEnd)
                    stopAutoAdd();
            }
        }

        writeNdc(currentPoint, currentState);
        // Stores this step's time so the next step measures from it.
        currentState.z = (float)timeSpent / 1000f;         // set next delta base time
    }

    /**
     * The old data stays in the buffer, but nothing is drawn and the next write starts at slot 0.
     */
    private void clearPoints(){
        stopAutoAdd();
        validPointCount = 0;
    }

    /**
     * Fills the gap from the last emit point to the touch with evenly spaced batches, with
     * distances given as fractions of viewWidth. For example, min 0.01, max 0.02 and a 1000 px
     * wide view turn a 100 px move into 5 steps of 20 px, and moves under 10 px are ignored so the
     * distance builds up.
     */
    private void interpolatePoints(PointF pt, long time) {
        // With no particles yet, or no usable distance range, it emits a single batch at the
        // touch.
        if(validPointCount == 0 || config.pointDistanceRange.max <= config.pointDistanceRange.min) {
            setCurrentPoint(pt, toNdc(pt));
            addPoints(1, time);
        } else {
            float dx = pt.x - currentPoint.x;
            float dy = pt.y - currentPoint.y;
            double dist = Math.sqrt(dx * dx + dy * dy);

            if (dist < config.pointDistanceRange.min * viewWidth)
                return;

            int pointNum = (int) Math.round(dist / config.pointDistanceRange.max / viewWidth);
            pointNum = Math.max(1, pointNum);

            float deltaX = dx / pointNum;
            float deltaY = dy / pointNum;

            for (int i = 0; i < pointNum; i++) {
                currentPoint.x += deltaX;
                currentPoint.y += deltaY;
                writeNdc(currentPoint, currentState);
                addPoints(config.pointsPerTouch, time);
            }
            // Ends exactly on the touch point instead of at the sum of the float steps.
            currentPoint = pt;
        }
    }

    /**
     * While smoothing, only the target and its offset are set, and updateSmoothMove moves the emit
     * point later; otherwise the emit point jumps to the touch at once.
     */
    private void setCurrentPoint(PointF pt, PointF ndcPt){
        if(isSmoothMoving()){
            targetPoint = pt;
            pointDelta.x = targetPoint.x - currentPoint.x;
            pointDelta.y = targetPoint.y - currentPoint.y;
        }
        else {
            currentPoint = pt;
            currentState.x = ndcPt.x;
            currentState.y = ndcPt.y;
        }
    }

    private boolean isSmoothMoving(){
        // Smoothing needs existing particles, so the first emission after a clear jumps straight
        // to the touch.
        return config.needSmoothMove && config.smoothMoveSpeed > 0 && validPointCount != 0;
    }

    /**
     * Converts a view point to normalized device coordinates.
     */
    private PointF toNdc(PointF pt) {
        // The y axis is flipped because view y grows downward; for example, (540, 480) in a
        // 1080x1920 view gives (0, 0.5).
        return new PointF(pt.x / viewWidth * 2 - 1, 1 - pt.y / viewHeight * 2);
    }

    /**
     * Same mapping as toNdc but written into the Vec3, leaving its time component unchanged.
     */
    private void writeNdc(PointF pt, Vec3 s){
        s.x = pt.x / viewWidth * 2 - 1;
        s.y = 1 - pt.y / viewHeight * 2;
    }

    /**
     * Loads four shader files from dir/particlePack. One try block covers all four reads, so the
     * first failure is printed and the later sources stay empty. If a texture fails to load, the
     * filter is still returned with the textures loaded before it; null is returned only when
     * construction throws.
     */
    public static Particle2DFilter create(String dir, String particlePack, MagicEmojiConfig.Particle2DConfig config,
                                          ResourceLoader loader, int width, int height) {
        String vs = "", fs = "", cvs = "", cfs = "";
        String rootPath = dir + "/" + particlePack + "/";
        try {
            vs = ByteStringUtils.newString(IoUtils2.readAllBytes(new FileInputStream(rootPath + config.vertexShader)),
                    ByteStringUtils.DEFAULT_CHARSET);
            fs = ByteStringUtils.newString(IoUtils2.readAllBytes(new FileInputStream(rootPath + config.fragmentShader)),
                    ByteStringUtils.DEFAULT_CHARSET);
            cvs = ByteStringUtils.newString(IoUtils2.readAllBytes(new FileInputStream(rootPath + config.calVertexShader)),
                    ByteStringUtils.DEFAULT_CHARSET);
            cfs = ByteStringUtils.newString(IoUtils2.readAllBytes(new FileInputStream(rootPath + config.calFragmentShader)),
                    ByteStringUtils.DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Particle2DFilter filter = null;
        try {
            filter = new Particle2DFilter(config, vs, fs, cvs, cfs, width, height);
            if(config.textures != null) {
                for(String key: config.textures.keySet()) {
                    filter.addTexture(key, loader.loadBitmap(rootPath + config.textures.get(key)));
                }
            }
        }
        catch(Exception err) {
            err.printStackTrace();
        }

        return filter;
    }

    /**
     * Sends the same face data, index list, mirror flag and stored output size to both wrappers.
     */
    @Override
    public void onFacesDetected(FaceDetectResult[] faceData) {
        if(config == null) return;
        if(calRenderer != null)
            calRenderer.setFaceUniforms(faceData,
                    config.faceConfig == null ? null : config.faceConfig.faceIndices,
                    mirrored, outputWidth, outputHeight);
        if(renderer != null)
            renderer.setFaceUniforms(faceData,
                    config.faceConfig == null ? null : config.faceConfig.faceIndices,
                    mirrored, outputWidth, outputHeight);
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void setCacheManager(CacheManager cm) {
        // Must be called before onInit, where this manager becomes the renderer's texture
        // provider.
        faceCallback = cm;
    }

    @Override
    public void setPose(PoseSource.PoseData poseData) {
		// Each wrapper that exists gets the same pose data.
		if(this.renderer != null)
        	this.renderer.setBodyUniforms(poseData);
        if(this.calRenderer != null)
            this.calRenderer.setBodyUniforms(poseData);
    }
}
