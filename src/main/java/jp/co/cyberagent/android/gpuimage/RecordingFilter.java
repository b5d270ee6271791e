/*
 * Draws each frame to the screen through the inherited filter, using a vec4 uniform named trans to
 * place and optionally flip the image. While recording, it also redraws selected frames into
 * pooled offscreen framebuffers. Frames are throttled to frameRate, taken from availableFrames or
 * newly allocated up to maxFrames, pushed to the front of finishedFrames, and announced through
 * frameSemaphore. onOutputSizeChanged sets up the ColorConverter and a PixelBuffer that shares the
 * GL context, and onDestroy stops recording and frees all of these.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.color.ColorConverter;
import jp.co.cyberagent.android.gpuimage.logging.GpuLogger;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

public class RecordingFilter extends GPUImageFilter {

    VPGPUImageColorFormat.OutputFormat outputFormat;
    public boolean flipped;
    // 录像相关变量
    private Semaphore frameSemaphore;
    /**
     * stopRecording blocks on this until it is released.
     */
    private Semaphore threadDoneSemaphore;
    private boolean recordingEnabled;
    private RecordingThread recordingThread;
    /**
     * Number of RecordFrames created so far, capped by maxFrames; reset to 0 in onDestroy.
     */
    private int allocatedFrames;
    private int maxFrames;
    /**
     * Rendered frames with the newest at index 0, guarded by the list's own monitor.
     */
    private ArrayList<RecordFrame> finishedFrames = new ArrayList<RecordFrame>();
    /**
     * Frames free for reuse; acquireFrame takes them from the end.
     */
    private ArrayList<RecordFrame> availableFrames = new ArrayList<RecordFrame>();
    private ColorConverter colorConverter;

    private PixelBuffer pixelBuffer;
    private boolean pixelBufferReady;

    // 录像相关变量
    private long startTime;
    private int frameIndex;
    /**
     * Count of frames accepted by shouldRecordFrame; while it is 0, the next accepted frame
     * restarts the timing clock.
     */
    private long recordedFrames;
    private boolean sizeChanged;
    private boolean outputReady;
    private float frameRate;
    /**
     * -1 in both dimensions means no custom size, so the output size is used.
     */
    private int recordWidth = -1;
    private int recordHeight = -1;
    private int transLocation;
    /**
     * Rectangles {x, y, width, height}, combined with the flip rect before being sent to trans.
     */
    private float[] screenCoords;
    private float[] recordCoords;

    /**
     * 停止记录
     */
    public void stopRecording() {
        // The steps run in order: recording stops, the thread is told to finish, and one frame
        // permit is released so a thread waiting on frameSemaphore can wake. This call then blocks
        // on threadDoneSemaphore. Leftover permits are drained so a later recording starts with
        // none.
        synchronized (this) {
            recordingEnabled = false;
            if (recordingThread != null) {
                recordingThread.finish();
                frameSemaphore.release();
                recordingThread = null;
                try {
                    GpuLogger.debug("VPGPUImageRecorder", "等待录制线程结束...");
                    threadDoneSemaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                frameSemaphore.drainPermits();
            }
        }
    }

    /**
     * True when either dimension was set; both getters then return the custom values.
     */
    private boolean hasCustomSize() {
        return (recordWidth != -1) || (recordHeight != -1);
    }

    @Override
    public int getOutputWidth() {
        if (hasCustomSize()) {
            return recordWidth;
        } else {
            return super.getOutputWidth();
        }
    }

    @Override
    public int getOutputHeight() {
        if (hasCustomSize()) {
            return recordHeight;
        } else {
            return super.getOutputHeight();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up once after the program is built; onDraw writes it once per frame, and again
        // for each recorded frame.
        transLocation = GLES20.glGetUniformLocation(getProgram(), "trans");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁GPU资源
        outputReady = false;
        stopRecording();
        for (int i = 0; i < finishedFrames.size(); i++) {
            finishedFrames.get(i).destroy();
        }
        finishedFrames.clear();
        for (int i = 0; i < availableFrames.size(); i++) {
            availableFrames.get(i).destroy();
        }
        availableFrames.clear();
        allocatedFrames = 0;
        if (colorConverter != null) {
            colorConverter.destroy();
            colorConverter = null;
        }
        // drawAndDestroy leaves the thread with no current EGL context, so the EGL state is saved
        // before it and restored after.
        VPOpenGlUtils.pushEglState();
        if (pixelBuffer != null) {
            pixelBuffer.drawAndDestroy();
            pixelBuffer = null;
        }
        VPOpenGlUtils.popEglState();
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Read before super updates the size, so these hold the previous output size.
        int lastWidth = getOutputWidth();
        int lastHeight = getOutputHeight();

        super.onOutputSizeChanged(width, height);

        boolean resized;
        // Without a custom size, any difference counts as a resize, e.g. 720x1280 to 1080x1920.
        // With a custom size the screen size does not change the record size, so sizeChanged
        // decides.
        if (!hasCustomSize()) {
            resized = !((lastWidth == width) && (lastHeight == height));
        } else {
            resized = sizeChanged;
        }

        // A zero or negative size allocates nothing and leaves outputReady unchanged.
        if ((width > 0) && (height > 0)) {
            int w = getOutputWidth();
            int h = getOutputHeight();

            if (colorConverter == null) {
                colorConverter = new ColorConverter(outputFormat);
                colorConverter.init();
            }
            colorConverter.setSize(w, h);

            // The new PixelBuffer is created before the old one is destroyed, because create needs
            // a current context, and drawAndDestroy clears it.
            if ((pixelBuffer == null) || resized) {
                VPOpenGlUtils.pushEglState();
                synchronized (colorConverter) {
                    PixelBuffer oldPixelBuffer = pixelBuffer;
                    pixelBuffer = PixelBuffer.create(w, h);
                    if (oldPixelBuffer != null) {
                        oldPixelBuffer.drawAndDestroy();
                    }
                    pixelBufferReady = true;
                }
                VPOpenGlUtils.popEglState();
            }

            outputReady = true;
        }
    }

    /**
     * 启用翻转
     */
    public void enableFlip() {
        flipped = true;
    }

    /**
     * 禁用翻转
     */
    public void disableFlip() {
        flipped = false;
    }

    /**
     * Maps a relative rect a2 into rect a1, both {x, y, width, height}: a2's origin offsets and
     * sizes scale by a1's size. Example: a1 {0.1, 0.2, 0.8, 0.6} with the flip rect {0, 1, 1, -1}
     * gives {0.1, 0.8, 0.8, -0.6}, the same area mirrored vertically.
     */
    private final float[] mixCoords(float[] a1, float[] a2) {
        float wWidth = a1[2];
        float wHeight = a1[3];
        float x = a1[0] + (a2[0] * wWidth);
        float y = a1[1] + (a2[1] * wHeight);
        float wx = a2[2] * wWidth;
        float wy = a2[3] * wHeight;

        return new float[]{
                x, y,
                wx, wy
        };
    }

    /**
     * When not flipped, the identity rect {0,0,1,1} is used as the relative rect.
     */
    private final float[] getFlipCoords() {
        // The flipped rect starts at y = 1 with height -1, which mirrors y.
        if (flipped) {
            return new float[]{
                    0.0f, 1.0f,  // 原点
                    1.0f, -1.0f  // 宽高
            };
        } else {
            return new float[]{
                    0.0f, 0.0f,  // 原点
                    1.0f, 1.0f   // 宽高
            };
        }
    }

    private final float[] getScreenCoords() {
        return mixCoords(screenCoords, getFlipCoords());
    }

    private final float[] getRecordCoords() {
        return mixCoords(recordCoords, getFlipCoords());
    }

    /**
     * 绘制到屏幕，录制时再绘制到录像帧的FBO上
     *
     * @param textureId        纹理id
     * @param vertexBuffer     顶点数组
     * @param textureCoord     纹理坐标数组
     */
    @Override
    public void onDraw(final int textureId, final FloatBuffer vertexBuffer, final FloatBuffer textureCoord) {
        // The screen pass comes first and uses the screen rect.
        setFloatVec4(transLocation, getScreenCoords());
        super.onDraw(textureId, vertexBuffer, textureCoord);
        if (recordingEnabled) {
            // 获取录像帧
            boolean shouldRecord = shouldRecordFrame();
            if (shouldRecord) {
                RecordFrame frame = acquireFrame();
                // When the pool is exhausted no frame is recorded, although shouldRecordFrame has
                // already counted it.
                if (frame != null) {
                    frame.timestamp = getCurrentFrameTimeMillis();
                    frame.index = frameIndex;

                    // 使用FBO进行渲染
                    VPOpenGlUtils.pushFramebuffer();
                    // bind switches to the frame's framebuffer and sets the viewport to its size
                    // for the second pass, which uses the record rect.
                    frame.bindFrame();
                    setFloatVec4(transLocation, getRecordCoords());
                    super.onDraw(textureId, vertexBuffer, textureCoord);
                    VPOpenGlUtils.popFramebuffer();

                    // Blocks until the GPU has finished, so the frame's texture is complete before
                    // it is added to finishedFrames.
                    GLES20.glFinish();
                    addFinishedFrame(frame);
                    // Draining and then releasing keeps at most one permit, so waiters get one
                    // signal however many frames were added.
                    frameSemaphore.drainPermits();
                    frameSemaphore.release();
                }
            }
        }
    }

    /**
     * Throttles to frameRate: the first frame starts the clock, and frame n is taken once n frame
     * periods have passed. At 30 fps the period is (long)33.33 = 33 ms, so the fourth frame
     * (recordedFrames 3) needs now >= startTime + 99.
     */
    private boolean shouldRecordFrame() {
        long now = System.currentTimeMillis();

        boolean record = false;
        if (recordedFrames == 0) {
            startTime = now;
            record = true;
        } else {
            long expected = (long) (1.0f / frameRate * 1000.0f);
            record = now >= (startTime + (recordedFrames * expected));
        }

        if (record) {
            recordedFrames++;
        }

        return record;
    }

    /**
     * Reuses the last available frame. Otherwise it allocates one at the current output size while
     * fewer than maxFrames exist, and returns null when neither is possible.
     */
    private RecordFrame acquireFrame() {
        RecordFrame frame = null;
        synchronized (availableFrames) {
            if (availableFrames.size() > 0) {
                // 获得最后一帧
                int lastIndex = availableFrames.size() - 1;
                frame = availableFrames.get(lastIndex);

                // 在响应表里移除
                availableFrames.remove(frame);
            } else if (allocatedFrames < maxFrames) {
                frame = new RecordFrame(
                        getOutputWidth(),
                        getOutputHeight(),
                        TextureOptions.createDefault(),
                        false
                );
                // 持续生成帧缓存 和对应的Texture
                frame.init();
                allocatedFrames++;
            }
        }
        return frame;
    }

    private void addFinishedFrame(RecordFrame frame) {
        synchronized (finishedFrames) {
            // Inserted at the front, so index 0 is the newest frame.
            finishedFrames.add(0, frame);
        }
    }

    /**
     * Pairs an OutputFramebuffer with the frame's index and capture time. The fourth constructor
     * argument is passed through as the texture-only flag, and acquireFrame passes false, which
     * gives each frame its own framebuffer.
     */
    private static class RecordFrame {
        public OutputFramebuffer frameBuffer;

        public int index;
        public long timestamp = 0;

        public RecordFrame(int width, int height, TextureOptions options, boolean linear) {
            frameBuffer = new OutputFramebuffer(width, height, options, linear);
        }

        public void init() {
            frameBuffer.initialize();
        }

        public void destroy() {
            frameBuffer.destroy();
        }

        public void bindFrame() {
            frameBuffer.bind();
        }
    }

    /**
     * Calls onStart, then onFrame repeatedly until finish is called, then onStop; the hooks are
     * empty here.
     */
    class RecordingThread extends Thread {
        /**
         * volatile so that a finish call from another thread is seen by the loop.
         */
        private volatile boolean finished;

        public void onStart() {
        }

        public void onFrame() {
        }

        public void onStop() {
        }

        public void finish() {
            finished = true;
        }

        @Override
        public void run() {
            onStart();
            while (!finished) {
                onFrame();
            }
            onStop();
        }
    }
}
