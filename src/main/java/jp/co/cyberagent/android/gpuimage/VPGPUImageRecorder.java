/*
 * Draws each input texture to the screen through a shader that scales and offsets texture
 * coordinates. While recording, it also draws a rate-limited copy into a pooled framebuffer and
 * queues it for a background thread. That thread is bound to an offscreen PixelBuffer. It takes
 * queued frames oldest-first, encodes each texture with VPGPUImageEncoder, passes the bytes to the
 * listener and returns the frame to the free pool. onOutputSizeChanged must run before
 * startRecording, because it creates the encoder and offscreen buffer and sets ready.
 * releaseRecorder blocks on finishSignal until the thread has ended.
 */
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageEncoder;

import android.opengl.GLES20;

import app.core.AppLogger;
import app.core.TextureUtil;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

/**
 * 将渲染的画面 实时 编码
 * 根据 设定的输出{@link VPGPUImageColorFormat.OutputFormat} 编码成字节数据
 */
public class VPGPUImageRecorder extends GPUImageFilter {
    static final String TAG = "VPGPUImageRecorder";

    /**
     * 封装 帧结果
     */
    static class RecordFrame {
        /**
         * Filled from getCurrentFrameTimeMillis in onDraw and passed to the listener unchanged.
         */
        public long timestampMillis = 0;
        /**
         * Set to recordedCount, which grows once per record thread start, so it marks the
         * recording session, not the frame's position within it.
         */
        public int frameIndex;
        public FrameBufferObject frame;

        /**
         * Only builds the FrameBufferObject; obtainBuffer calls allocate right after this, on the
         * render thread inside onDraw.
         */
        public RecordFrame(int w, int h, TextureOptions options, boolean externalOES) {
            frame = new FrameBufferObject(w, h, options, externalOES);
        }

        /**
         * 分配资源
         */
        public void allocate() {
            frame.initialize();
        }

        public void bind() {
            frame.bindFramebuffer();
        }

        /**
         * 释放资源
         */
        public void release() {
            frame.release();
        }

        public int getTextureId() {
            return frame.getTextureId();
        }
    }

    final boolean initialized = false;

    /**
     * When all frames are created and none is free (all waiting in encodeQueue), obtainBuffer
     * returns null and onDraw drops that frame.
     */
    private int maxRecorderBuffers = 8;  //缓存数量
    /**
     * Counts frames ever allocated; onDestroy resets it to 0 after releasing them, so obtainBuffer
     * can allocate again.
     */
    private int createdBufferCount = 0;
    private ArrayList<RecordFrame> encodeQueue = new ArrayList<RecordFrame>(); //待编码帧
    private ArrayList<RecordFrame> freeBuffers = new ArrayList<RecordFrame>(); //空闲帧

    /**
     * 将图像编码为字节数据
     */
    VPGPUImageEncoder colorConverter = null;
    PixelBuffer offscreenFrame = null;
    /**
     * Set under the colorConverter lock when onOutputSizeChanged creates a new PixelBuffer, and
     * cleared by the record thread once it has called makeCurrent on it.
     */
    boolean offscreenDirty = false; //离屏环境已重建，录制线程需重新绑定

    private RecordThread recordThread = null;
    /**
     * onDraw drains before releasing, so it holds at most one permit and one wakeup makes the
     * thread empty the whole queue; releaseRecorder also releases it to unblock a waiting thread.
     */
    Semaphore encodeSignal = new Semaphore(0);
    private Semaphore pendingSignal = new Semaphore(0); // 等待信号
    /**
     * Released by the record thread in onThreadEnd and acquired by releaseRecorder to wait for
     * that thread.
     */
    Semaphore finishSignal = new Semaphore(0, false); // 完成信号

    /**
     * Gates only the copy step in onDraw; clearing it leaves the record thread alive.
     */
    private boolean recording = false;  //是否正在录制
    private boolean ready = false;
    private float frameRate = 15.0f; //录制帧率
    private long startTimeMillis = 0; //记录开始的 录制时间
    /**
     * Frames accepted since startTimeMillis; setting it to 0 restarts the timing window on the
     * next shouldRecordFrame call.
     */
    private long frameCounter = 0;  //记录录制了多少帧

    int recordedCount = 0;
    RecordListener listener; //录制 事件 回调

    public interface RecordListener {
        /**
         * 每当 结束单帧录制 回调
         *
         * @param data        编码的数据
         * @param width       输出宽
         * @param height      输出高
         * @param format      输出格式，由{@link VPGPUImageColorFormat.OutputFormat} 确定
         * @param frameIndex  录制序号（每次启动录制线程递增）
         * @param timeMillsUTC 帧时间(毫秒)
         */
        void onFrameEncoded(byte[] data, int width, int height, VPGPUImageColorFormat.OutputFormat format, int frameIndex, long timeMillsUTC);

        /**
         * 录制结束后
         *
         * @param frameCount 最后编码帧的录制序号
         */
        void onRecordFinished(int frameCount);
    }

    /**
     * trans uniform：xy 为纹理坐标偏移，zw 为纹理坐标缩放
     */
    private int transLocation = -1;
    /**
     * Both public transform fields start as, and resetTransform sets them back to, this same array
     * instance.
     */
    private final float[] DEFAULT_TRANS = {0.0f, 0.0f, 1.0f, 1.0f};
    /**
     * Used for the on-screen pass, while recordTransform is used for the copy into a RecordFrame.
     * Example: {0.25, 0, 0.5, 1} maps x 0..1 to 0.25..0.75, sampling the middle half.
     */
    public float[] transform = DEFAULT_TRANS;
    public float[] recordTransform = DEFAULT_TRANS;

    /**
     * Computes textureCoordinate = inputTextureCoordinate.xy * trans.zw + trans.xy, so zw scales
     * first and xy then offsets.
     */
    private static final String VERTEX_SHADER_CODE = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform vec4 trans;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy * trans.zw; textureCoordinate += trans.xy;\n" +
            "}";

    private static final String FRAGMENT_SHADER_CODE = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Texture coordinates passed to the encoder on every encode call.
     */
    final FloatBuffer textureBuffer;
    VPGPUImageColorFormat.OutputFormat outputFormat;

    public VPGPUImageRecorder(RecordListener listener, VPGPUImageColorFormat.OutputFormat outputFormat) {
        super(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        this.listener = listener;
        this.textureBuffer = TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS);
        this.outputFormat = outputFormat;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setListener(RecordListener l) {
        listener = l;
    }

    /**
     * 开始录制，
     * 不需要时记得停止{@link #pauseRecording()}或销毁{@link VPGPUImageRecorder#onDestroy() recorder}
     */
    public void startRecording() {
        AppLogger.debug(TAG, "start record");
        // ready is set by onOutputSizeChanged; without it there is no encoder or offscreen buffer
        // for the thread.
        if (!ready) {
            AppLogger.error(TAG, "rerorder未初始化！请先执行addFilter(recorder)添加到滤镜！");
            return;
        }

        synchronized (this) {
            // A running thread means this is a resume after pauseRecording, so only the flag is
            // turned back on.
            if (recordThread != null) {
                recording = true;
                return;
            }

            // Frames left queued by a previously stopped thread are returned to the free pool so
            // they do not leak from the pool.
            recycleFrames();

            recording = true;
            frameCounter = 0;
            if (recordThread == null) {
                recordThread = new RecordThread() {
                    // Holds the session index of the last encoded frame, reported to
                    // onRecordFinished.
                    int frameIndex;

                    @Override
                    public void onThreadStart() {
                        AppLogger.debug(TAG, "===== 录制线程: " + Thread.currentThread().getName() + " =====");
                        recordedCount++;
                        // If the offscreen context cannot be made current, requestFinish makes
                        // every later processFrame skip encoding. The run loop still continues
                        // until requestStop, because it checks only stopRequested.
                        if (!offscreenFrame.makeCurrent()) {
                            requestFinish();
                        }
                    }

                    @Override
                    public void processFrame() {
                        try {
                            // Blocks until onDraw queues a frame or releaseRecorder wakes the
                            // thread to stop.
                            encodeSignal.acquire();
                            if (!isStopRequested()) {
                                RecordFrame frame;
                                for (; ; ) {
                                    // Same lock that onOutputSizeChanged holds while replacing
                                    // offscreenFrame, so the thread never rebinds a half-assigned
                                    // buffer.
                                    synchronized (colorConverter) {
                                        if (offscreenDirty) {
                                            offscreenFrame.makeCurrent();
                                            offscreenDirty = false;
                                        }
                                    }
                                    //一般渲染线程编码速度会大于 编码速度，未编码的帧会堆积，需要逐一编码，送回调
                                    if ((frame = dequeueFrame()) != null) {
                                        // The frame goes back to the free pool only after the
                                        // listener returns, so onDraw cannot redraw its texture
                                        // while it is being encoded.
                                        byte[] encoded = colorConverter.encode(frame.getTextureId(), textureBuffer);
                                        frameIndex = frame.frameIndex;
                                        // Width and height are read from the current output size,
                                        // not from the frame's own buffer.
                                        listener.onFrameEncoded(encoded, getOutputWidth(), getOutputHeight(), colorConverter.getFormat(), frame.frameIndex, frame.timestampMillis);
                                        recycleBuffer(frame);
                                    } else break;
                                }
                            } else {
                                AppLogger.debug(TAG, "空跑");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onThreadEnd() {
                        AppLogger.debug(TAG, "===== record线程终止！=====");
                        // finishSignal is released before the listener call, so releaseRecorder
                        // may return while onRecordFinished is still running on this thread.
                        PixelBuffer.releaseThread();
                        finishSignal.release();
                        listener.onRecordFinished(frameIndex);
                    }
                };
                if (!recordThread.isAlive()) //非法线程状态时会抛异常
                    recordThread.start();
            }
        }
    }

    /**
     * 暂停录制
     */
    public void pauseRecording() {
        synchronized (this) {
            // The thread stays alive, and frames already queued are still encoded.
            recording = false;
        }
    }

    /**
     * 结束录制，停止录制线程
     */
    public void releaseRecorder() {
        synchronized (this) {
            recording = false;
            if (recordThread != null) {
                // Stop is requested before the signal is released, so the woken processFrame sees
                // it, skips encoding and the run loop exits. Frames still queued stay in
                // encodeQueue until recycleFrames or onDestroy.
                recordThread.requestStop();
                encodeSignal.release();
                recordThread = null;
                try {
                    AppLogger.debug(TAG, "等待录制线程结束...");
                    finishSignal.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Clears permits left by onDraw after the thread ended, so a later thread does not
                // wake at once on a stale signal.
                encodeSignal.drainPermits();
            }
        }
    }

    public void setFrameRate(final float frameRate) {
        // runOnDraw applies the change on the render thread, where shouldRecordFrame reads these
        // fields; resetting frameCounter restarts the timing window.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                VPGPUImageRecorder.this.frameRate = frameRate;
                VPGPUImageRecorder.this.frameCounter = 0;
            }
        });
    }

    public float getFrameRate() {
        return frameRate;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit so the program exists; onDraw writes it on every draw.
        transLocation = GLES20.glGetUniformLocation(getProgram(), "trans");
    }

    /**
     * 释放 内部所有资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ready = false;
        // Stops the record thread first, so it no longer touches the frames and encoder released
        // below.
        releaseRecorder();
        int i;
        for (i = 0; i < encodeQueue.size(); i++) {
            encodeQueue.get(i).release();
        }
        encodeQueue.clear();
        for (i = 0; i < freeBuffers.size(); i++) {
            freeBuffers.get(i).release();
        }
        freeBuffers.clear();
        createdBufferCount = 0;
        if (colorConverter != null) {
            colorConverter.release();
            colorConverter = null;
        }

        // drawAndDestroy runs between pushEglState and popEglState, matching how
        // onOutputSizeChanged wraps creation of the buffer.
        VPOpenGlUtils.pushEglState();

        if (offscreenFrame != null) {
            offscreenFrame.drawAndDestroy();
            offscreenFrame = null;
        }
        VPOpenGlUtils.popEglState();

    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Compared before super.onOutputSizeChanged updates the stored size.
        boolean outputSizeChanged = getOutputWidth() != width || getOutputHeight() != height;
        super.onOutputSizeChanged(width, height);
        //默认会以输出尺寸作为录制 尺寸
        if (colorConverter == null) {
            colorConverter = new VPGPUImageEncoder(outputFormat);
            colorConverter.initEncoder();
        }
        // The encoder size follows every call, even when the size is unchanged.
        colorConverter.setSize(width, height);

        // A PixelBuffer is created only on the first call or a size change; offscreenDirty makes a
        // running record thread bind it on its next wakeup.
        if (offscreenFrame == null || outputSizeChanged) {
            VPOpenGlUtils.pushEglState();
            synchronized (colorConverter) {
                offscreenFrame = PixelBuffer.create(width, height);
                offscreenDirty = true;
            }
            VPOpenGlUtils.popEglState();
        }
        ready = true;
    }

    public void resetTransform() {
        this.transform = DEFAULT_TRANS;
        this.recordTransform = DEFAULT_TRANS;
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureCoordBuffer) {
        //正常绘制
        setFloatVec4(transLocation, transform);
        super.onDraw(textureId, cubeBuffer, textureCoordBuffer);

        if (recording) {
            if (shouldRecordFrame()) {
                RecordFrame frame;
                // Null means the pool is exhausted, and this frame is not recorded.
                if ((frame = obtainBuffer()) != null) {
                    frame.timestampMillis = getCurrentFrameTimeMillis();
                    frame.frameIndex = recordedCount;
                    //2.将画面绘制到offscreenBuffer上
                    VPOpenGlUtils.pushFramebuffer();
                    frame.bind();
                    setFloatVec4(transLocation, recordTransform);
                    super.onDraw(textureId, cubeBuffer, textureCoordBuffer); //绘制到 frameBuffer上
                    VPOpenGlUtils.popFramebuffer();
                    //等待绘制完成，再交给录制线程读取纹理
                    GLES20.glFinish();

                    //3.将FBO的纹理返回给编码器 编码
                    enqueueFrame(frame);
                    // Draining first keeps at most one permit, however many frames onDraw queues
                    // before the thread runs.
                    encodeSignal.drainPermits();
                    encodeSignal.release(); //record线程将会被 唤醒
                }
            }
        }
    }

    /**
     * 按录制帧率判断当前帧是否需要录制
     */
    private boolean shouldRecordFrame() {

        // Uses wall-clock time, so the schedule is measured from real time rather than from frame
        // timestamps.
        long now = System.currentTimeMillis();

        boolean shouldRecord = true;
        if (frameCounter == 0) {
            startTimeMillis = now;
        } else {
            // At 15 fps this is (long) 66.67 = 66 ms. With start 1000 and frameCounter 3, the next
            // slot is 1198: a draw at 1190 is skipped and one at 1200 is recorded, making the
            // counter 4. After a stall, every draw is recorded until the counter catches up.
            long duration = (long) (1f / frameRate * 1000f);
            long expectedNextRecordTime = startTimeMillis + frameCounter * duration;
            if (now < expectedNextRecordTime) {
                shouldRecord = false;
            }
        }

        if (shouldRecord) {
            frameCounter++;
        }

        return shouldRecord;
    }

    /**
     * 回收待编码内存
     */
    private void recycleFrames() {
        //回收 待保存队列
        synchronized (encodeQueue) {
            synchronized (freeBuffers) {
                for (int i = 0; i < encodeQueue.size(); i++) {
                    recycleBuffer(encodeQueue.get(i));
                }
                encodeQueue.clear();
            }
        }
    }

    /**
     * 获取 帧存，已达缓存数量上限时返回 null
     */
    private RecordFrame obtainBuffer() {
        synchronized (freeBuffers) {
            RecordFrame buffer = null;
            if (freeBuffers.size() > 0) {
                // recycleBuffer inserts at index 0 and this takes the last element, so free frames
                // rotate in the order they were returned.
                buffer = freeBuffers.get(freeBuffers.size() - 1);
                freeBuffers.remove(buffer);
            } else if (createdBufferCount < maxRecorderBuffers) {
                // Sized to the current output size at the moment of creation.
                buffer = new RecordFrame(getOutputWidth(), getOutputHeight(), TextureOptions.createDefault(), false);
                buffer.allocate();
                createdBufferCount++;
            }
            return buffer;
        }
    }

    /**
     * 回收 帧存
     */
    private void recycleBuffer(RecordFrame buffer) {
        synchronized (freeBuffers) {
            freeBuffers.add(0, buffer);
        }
    }


    /**
     * 加入待编码队列
     */
    private void enqueueFrame(RecordFrame buffer) {
        synchronized (encodeQueue) {
            // Inserting at 0 while dequeueFrame removes the last element gives first-in, first-out
            // encoding order.
            encodeQueue.add(0, buffer);
        }
    }

    /**
     * 获取待编码队列
     */
    final RecordFrame dequeueFrame() {
        synchronized (encodeQueue) {
            RecordFrame buffer = null;
            if (encodeQueue.size() > 0) {
                buffer = encodeQueue.get(encodeQueue.size() - 1);
                encodeQueue.remove(buffer);
            }
            return buffer;
        }
    }

    /**
     * 录制线程
     */
    class RecordThread extends Thread {
        /**
         * Volatile because both flags are written by other threads and read in the run loop.
         */
        private volatile boolean stopRequested = false;
        private volatile boolean finishRequested = false;

        public void requestStop() {
            stopRequested = true;
        }

        public boolean isStopRequested() {
            // True after either request, which makes processFrame skip encoding; only
            // stopRequested ends the run loop.
            return finishRequested || stopRequested;
        }

        public void requestFinish() {
            finishRequested = true;
        }

        @Override
        public void run() {
            onThreadStart();

            // Each pass calls processFrame, which blocks on encodeSignal, so the loop waits for
            // work instead of spinning.
            while (!stopRequested) {
                processFrame();
            }

            onThreadEnd();
        }

        /**
         * Empty hooks; startRecording's anonymous subclass supplies their bodies.
         */
        public void onThreadStart() {
        }

        public void processFrame() {
        }

        public void onThreadEnd() {
        }

    }

}
