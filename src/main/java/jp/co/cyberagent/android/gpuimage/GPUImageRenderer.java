/*
 * Renders a camera preview or an uploaded image through a GPUImageFilter on the GLSurfaceView's GL
 * thread. Other threads do not call GL here directly: they put Runnables into preDrawTasks,
 * postDrawTasks or the keyed namedTasks map, and onDrawFrame runs them on the GL thread around the
 * filter draw. Camera frames arrive through onPreviewFrame, which queues a PreviewFrameTask that
 * converts and uploads the frame into textureId. Rotation, flips, scale type and the image and
 * output sizes feed adjustImageScaling, which rewrites the shared vertexBuffer and textureBuffer
 * the filter draws with.
 */
package jp.co.cyberagent.android.gpuimage;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.core.TextureUtil;

/**
 * 利用OpenGL ES SDK将内容渲染到表面上
 */
@TargetApi(11)
public class GPUImageRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    /**
     * 顶点坐标
     */
    static final float VERTEX_COORDS[] = {
            -1.0f, -1.0f, //bottom left
            1.0f, -1.0f,  //bottom right
            -1.0f, 1.0f,  //top left
            1.0f, 1.0f    //top right
    };

    /**
     * Monitor notified by onSurfaceChanged once the output size and viewport are set; any thread
     * waiting on it is woken then.
     */
    public final Object lock = new Object();
    /**
     * Run after the filter draw in each frame, then emptied.
     */
    public Queue<Runnable> postDrawTasks;
    /**
     * Run in insertion order at the start of onDrawFrame; runOnDraw appends here under the queue's
     * own lock.
     */
    public Queue<Runnable> preDrawTasks;
    /**
     * Keyed one-shot tasks: putting a key again before the next frame replaces the earlier task,
     * so only the latest request of each kind runs.
     */
    public Map<String, Runnable> namedTasks;
    //数据存储
    protected ByteBuffer previewBuffer;

    //宽度 高度
    protected int outputHeight;
    protected int outputWidth;
    protected int imageWidth;
    protected int imageHeight;
    /**
     * Columns added to the image to make its width even before upload (0 or 1).
     */
    protected int addedPadding;

    //纹理
    protected int textureId = -1;
    /**
     * Non-null once setUpSurfaceTexture's task has run; onDrawFrame then calls updateTexImage on
     * it every frame.
     */
    protected SurfaceTexture surfaceTexture = null;

    protected GPUImageFilter filter;

    /**
     * Quad corners in clip space as x,y pairs; adjustImageScaling rewrites them for scale types
     * other than CENTER_CROP.
     */
    protected final FloatBuffer vertexBuffer;
    /**
     * Texture coordinates in the same corner order as vertexBuffer; the allocation leaves them
     * empty, and the constructor's setRotationAndFlip fills them through adjustImageScaling.
     */
    protected final FloatBuffer textureBuffer;
    private Rotation rotation;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    private float backgroundRed = 0;
    private float backgroundGreen = 0;
    private float backgroundBlue = 0;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
        this.namedTasks = new HashMap<String, Runnable>();
        this.postDrawTasks = new ArrayDeque<Runnable>();
        this.preDrawTasks = new ArrayDeque<Runnable>();
        // Four bytes per float, in native byte order, as GL reads client arrays.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);

        //ByteBuffer.allocateDirect申请一块直接连续的内存区域，速度方面有优势
        textureBuffer = ByteBuffer.allocateDirect(TextureUtil.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        // Sets rotation and flips and fills both coordinate buffers before any surface exists.
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread with a fresh context, so the clear colour and the filter's GL
        // objects are set up here.
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        if (filter != null) {
            filter.init();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;

        //设置OpenGL视口
        GLES20.glViewport(0, 0, width, height);
        // The program is bound before onOutputSizeChanged; setFilter uses the same order.
        if (filter != null) {
            GLES20.glUseProgram(filter.getProgram());
            filter.onOutputSizeChanged(width, height);
        }
        // The output size feeds the crop and scale ratios, so the coordinates are recomputed for
        // the new size.
        adjustImageScaling();
        synchronized (this.lock) {
            lock.notifyAll();
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        //清除颜色区和深度缓存
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Order matters: pre-draw tasks, then named tasks (which may delete the texture, swap the
        // filter or upload a preview frame), then the draw, so the filter sees the state those
        // tasks left.
        runQueue(this.preDrawTasks);
        runAllNamedTasks();
        // -1 means no image was uploaded or it was deleted, so nothing is drawn.
        if (this.textureId != -1) {
            filter.onDraw(this.textureId, vertexBuffer, textureBuffer);
        }

        runQueue(this.postDrawTasks);
        // Latches the newest camera image into the SurfaceTexture's own texture, which is separate
        // from the textureId the filter draws.
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    /**
     * Holds the queue's lock while draining, so producers calling runOnDraw wait until every
     * queued task has run, including tasks added by those tasks on this thread.
     */
    protected void runQueue(Queue<Runnable> runQueue) {
        synchronized (runQueue) {
            while (!runQueue.isEmpty()) {
                runQueue.poll().run();
            }
        }
    }

    /**
     * Runs and then removes one named task; the removal keeps the final loop in runAllNamedTasks
     * from running it a second time.
     */
    protected void runNamedTask(String name) {
        Runnable task = namedTasks.get(name);
        if (task != null) {
            task.run();
        }
        namedTasks.remove(name);
    }

    /**
     * Runs the known keys in a fixed order: the texture is deleted before a filter swap, and the
     * setup steps come before the preview-frame upload. Any other keys then run in HashMap order,
     * and the map is emptied.
     */
    protected void runAllNamedTasks() {
        synchronized (namedTasks) {
            runNamedTask("deleteTexture");
            runNamedTask("setupFilter");
            runNamedTask("setupBitmap");
            runNamedTask("setupSurfaceTexture");
            runNamedTask("onPreviewFrame");
            for (Runnable runnable : namedTasks.values()) {
                if (runnable != null) {
                    runnable.run();
                }
            }
            namedTasks.clear();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The size is read on each frame; previewBuffer needs width * height * 4 bytes for RGBA,
        // e.g. 640x480 gives 1,228,800 bytes.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // Allocated on the first frame only and reused afterwards.
        if (previewBuffer == null) {
            previewBuffer = ByteBuffer.allocate(size.width * size.height * 4);
        }
        // A frame is queued only when no named task is pending, so frames that arrive while an
        // earlier upload or a setup task is still waiting are dropped.
        if (namedTasks.isEmpty()) {
            putNamedTask("onPreviewFrame", new PreviewFrameTask(this, data, size, camera));
        }
    }

    /**
     * Fits the image to the output. For 90 and 270 degree rotation the output sides are swapped
     * first, so the ratios compare against the image as it will appear. ratioMax is the larger
     * scale, the one that makes the image cover the output, and ratioWidth and ratioHeight give
     * how far the covered image overhangs each output side. Example: output 1080x1920, image
     * 640x480, NORMAL: the ratios are 1.6875 and 4, the image becomes 2560x1920, ratioWidth is
     * about 2.37 and ratioHeight is 1.
     */
    protected void adjustImageScaling() {
        float outputWidth = this.outputWidth;
        float outputHeight = this.outputHeight;
        if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
            outputWidth = this.outputHeight;
            outputHeight = this.outputWidth;
        }
        //计算缩放尺寸
        float ratio1 = outputWidth / imageWidth;
        float ratio2 = outputHeight / imageHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / outputWidth;
        float ratioHeight = imageHeightNew / outputHeight;

        float[] cube = VERTEX_COORDS;
        //获得处理过的纹理坐标
        float[] textureCords = TextureUtil.applyRotation(TextureUtil.TEXTURE_COORDS, rotation, flipHorizontal, flipVertical);

        // CENTER_CROP trims the overhang from the texture. In the example distHorizontal = (1 -
        // 1/2.37)/2 ≈ 0.289 and distVertical = 0, so the x coordinates become 0.289 and 0.711 and
        // equal amounts are cut from both sides.
        if (scaleType == GPUImage.ScaleType.CENTER_CROP) {
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureCords = new float[]{
                    flipCoordinate(textureCords[0], distHorizontal), flipCoordinate(textureCords[1], distVertical),
                    flipCoordinate(textureCords[2], distHorizontal), flipCoordinate(textureCords[3], distVertical),
                    flipCoordinate(textureCords[4], distHorizontal), flipCoordinate(textureCords[5], distVertical),
                    flipCoordinate(textureCords[6], distHorizontal), flipCoordinate(textureCords[7], distVertical),
            };
        } else {
            // Other scale types keep the full texture and shrink the quad instead, dividing each x
            // by ratioHeight and each y by ratioWidth.
            cube = new float[]{
                    VERTEX_COORDS[0] / ratioHeight, VERTEX_COORDS[1] / ratioWidth,
                    VERTEX_COORDS[2] / ratioHeight, VERTEX_COORDS[3] / ratioWidth,
                    VERTEX_COORDS[4] / ratioHeight, VERTEX_COORDS[5] / ratioWidth,
                    VERTEX_COORDS[6] / ratioHeight, VERTEX_COORDS[7] / ratioWidth,
            };
        }

        // clear resets position and limit before the put; position(0) then rewinds so GL reads
        // from the first float.
        vertexBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    /**
     * Moves an edge inward by value: a non-zero coordinate (the far edge, 1) becomes 1 - value,
     * and a zero one becomes value.
     */
    private float flipCoordinate(float coordinate, float value) {
        if (coordinate != 0.0f) {
            return 1.0f - value;
        }
        return value;
    }

    /**
     * Recomputes both buffers at once, on the calling thread.
     */
    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        adjustImageScaling();
    }

    /**
     * The flips are stored before setRotation, because its call to adjustImageScaling reads them.
     */
    public void setRotationAndFlip(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public Rotation getRotation() {
        return rotation;
    }

    public boolean isFlippedHorizontally() {
        return flipHorizontal;
    }

    public boolean isFlippedVertically() {
        return flipVertical;
    }

    /**
     * Takes effect only at the next adjustImageScaling call, such as on a size or rotation change.
     */
    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Swaps the filter on the GL thread before the next frame: the old one is destroyed, the new
     * one initialized and given the output size.
     */
    public void setFilter(final GPUImageFilter newFilter) {
        // Queued under the setupFilter key, so several calls made before a frame collapse to the
        // last filter.
        putNamedTask("setupFilter", new Runnable() {
            @Override
            public void run() {
                final GPUImageFilter oldFilter = filter;
                filter = newFilter;
                // The same instance is not destroyed, since it is the one being installed.
                if (oldFilter != null && oldFilter != newFilter) {
                    oldFilter.destroy();
                }
                if (filter != null) {
                    // A filter that is already initialized is not initialized again.
                    if (!filter.isInitialized()) {
                        filter.init();
                    }
                    GLES20.glUseProgram(filter.getProgram());
                    filter.onOutputSizeChanged(outputWidth, outputHeight);
                }
            }
        });
    }

    /**
     * Sends the camera preview into a new SurfaceTexture and its frames to onPreviewFrame, on the
     * GL thread before the next frame.
     */
    public void setUpSurfaceTexture(final Camera camera) {
        putNamedTask("setupSurfaceTexture", new Runnable() {
            @Override
            public void run() {
                // This texture only backs the SurfaceTexture; it is not stored in textureId, which
                // keeps the RGBA upload made by PreviewFrameTask.
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                surfaceTexture = new SurfaceTexture(textures[0]);
                // If setPreviewTexture throws, the exception is printed and neither the callback
                // nor the preview is started.
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.setPreviewCallback(GPUImageRenderer.this);
                    camera.startPreview();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the image texture on the GL thread; nothing is drawn until a new image arrives.
     */
    public void deleteImage() {
        putNamedTask("deleteTexture", new Runnable() {
            @Override
            public void run() {
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                }
                textureId = -1;
            }
        });
    }

    /**
     * Releases the filter and the image texture on the GL thread before the next frame.
     */
    public void destroy() {
        // The filter's destroy goes into preDrawTasks, which onDrawFrame runs before named tasks,
        // so the filter is destroyed before the texture delete in the same frame.
        deleteImage();
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (filter != null && filter.isInitialized()) {
                    filter.destroy();
                }
            }
        });
    }

    /**
     * Runs the task on the GL thread before the next frame.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (preDrawTasks) {
            preDrawTasks.add(runnable);
        }
    }

    /**
     * 添加一个runnable并存到map里
     */
    protected void putNamedTask(String key, Runnable task) {
        // Replaces any task already stored under the key.
        synchronized (namedTasks) {
            namedTasks.put(key, task);
        }
    }

}
