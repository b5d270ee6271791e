/*
 * Composite GPU filter that runs an ordered list of child filters as one effect. Each frame it
 * replays queued setting changes, advances a timer, asks a trigger manager which children are
 * active, and draws only those, alternating between two offscreen framebuffers. Calls such as
 * setFaces or setCameraFacing are stored as keyed tasks, with the newest value per key winning,
 * and replayed in a fixed order at the start of the next onDraw. Unless bypassed, the input
 * texture is first copied into its own framebuffer, and the chain's result goes through a further
 * buffer when no recording filter is present. Lifecycle, touch, face and frame-data calls are
 * forwarded to the children that implement the matching interface. onInit must run before size
 * changes and drawing take effect.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import com.velbeno.gifshow.magicemoji.EffectCallback;
import com.velbeno.gifshow.magicemoji.FilterWrapper;
import com.velbeno.gifshow.magicemoji.MagicEmojiEffect;
import com.velbeno.gifshow.magicemoji.CaptureFilter;
import com.velbeno.gifshow.magicemoji.TriggerListener;
import com.velbeno.gifshow.magicemoji.ToggleListener;
import com.velbeno.gifshow.magicemoji.processor.FaceProcessor;
import com.velbeno.gifshow.magicemoji.group.FilterContainer;
import com.velbeno.gifshow.magicemoji.ar.callback.ARFilterCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.component.EffectResolver;
import com.velbeno.plugin.magicemoji.component.queue.TimedQueue;
import com.velbeno.plugin.magicemoji.component.queue.TimedQueueProvider;
import com.velbeno.plugin.magicemoji.component.sequence.SequenceHolder;
import com.velbeno.plugin.magicemoji.component.sequence.SequenceListener;
import com.velbeno.plugin.magicemoji.component.rotation.RotationProvider;
import com.velbeno.plugin.magicemoji.component.timeline.TimelineDispatcher;
import com.velbeno.plugin.magicemoji.component.timeline.TimelineProvider;
import com.velbeno.plugin.magicemoji.component.level.LevelDispatcher;
import com.velbeno.plugin.magicemoji.component.level.LevelProvider;
import com.velbeno.plugin.magicemoji.util.CameraParametersWrapper;
import com.velbeno.plugin.magicemoji.util.DeviceOrientationSensor;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;
import com.velbeno.plugin.magicemoji.filter.state.TriggerStateMap;
import com.velbeno.plugin.magicemoji.filter.timer.TrackedTimer;
import com.velbeno.plugin.magicemoji.filter.trigger.TriggerFilterManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.co.cyberagent.android.gpuimage.TextureOptions;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import jp.co.cyberagent.android.gpuimage.RecordingFilter;
import jp.co.cyberagent.android.gpuimage.CameraParameters;

import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;
import jp.co.cyberagent.android.gpuimage.logging.GpuLogger;

import app.core.TextureUtil;

public class MagicEmojiFilterGroup extends GPUImageFilter implements View.OnTouchListener, CaptureFilter, FilterContainer, CameraParameterFilter,
        MagicEmojiEffect, EffectCallback, TriggerListener, FaceFilterListener, TimedQueueProvider, SequenceListener,
        RotationProvider, TimelineProvider, LevelProvider, ARFilterCallback {

    /**
     * Full-screen quad in clip space, ordered bottom-left, bottom-right, top-left, top-right, and
     * paired with TextureUtil.TEXTURE_COORDS for the preprocess copies in onDraw.
     */
    private static final float[] vertexCoordinates = {
        -1.0f, -1.0f,
        1.0f, -1.0f,
        -1.0f,  1.0f,
        1.0f,  1.0f
    };

    /**
     * 绘制顺序排列的GPU滤镜
     */
    List<GPUImageFilter> filters;
    // 表情滤镜的配置数据
    private MagicEmojiConfig config;
    /**
     * Pass-through filter that renderFilterList uses when no child is active, so the input still
     * reaches the output target.
     */
    private GPUImageFilter outputFilter;
    /**
     * renderFilterList alternates this pair as the target for every child except the last. All
     * four framebuffers stay null until onOutputSizeChanged creates them at the output size.
     */
    private FrameBufferObject framebufferOne;
    private FrameBufferObject framebufferTwo;
    /**
     * Created in onInit; while it is null, getRotation reports 270.
     */
    private DeviceOrientationSensor cameraInfo;
    /**
     * Kept so that children initialized later in onInit receive the latest parameters; this may
     * still be null at that point.
     */
    private CameraParameters cameraParameter;
    /**
     * Filters that were attached after the previous frame; collectActiveFilters compares against
     * this set so that attach and detach are sent only on changes.
     */
    private List<GPUImageFilter> previousFilters = new ArrayList<>();
    private List<FilterWrapper> listeners = new ArrayList<>();
    // 每个滤镜对应的ToggleConfig（没有配置时为null），比如人脸位置
    private Map<GPUImageFilter, MagicEmojiConfig.ToggleConfig> toggleConfigs = new HashMap<>();
    /**
     * Receives the chain's output when no RecordingFilter is present; a second preprocess pass
     * then draws its texture to the caller's target.
     */
    private FrameBufferObject extraFramebuffer = null;
    private GPUImageFilter preprocessFilter = null;
    /**
     * Holds the copy of the input texture that the filter chain reads in the non-bypass path.
     */
    private FrameBufferObject finalFramebuffer = null;
    // 为true时跳过预处理，直接用输入纹理渲染滤镜
    private boolean bypassPipeline = false;
    // 为false时忽略人脸数据
    private boolean active = false;
    // 初始化状态
    private boolean initialized = false;
    /**
     * Last input texture passed to renderFilters.
     */
    private int textureId = -1;
    /**
     * Capture type set by capture(). captureFrame runs only when this has bit value 2 set and a
     * callback is pending, and it resets the value to 0 afterwards.
     */
    private int captureFlags = 0;
    private CaptureFilter.OnCaptureCallback pendingCallback = null;
    private static final String TAG = "MagicEmojiFilterGroup";
    private String tag = "";
    private TimedQueue expressionTracker = new TimedQueue();
    private boolean trackingEnabled = true;

    private boolean syncEnabled = false;
    /**
     * Monitor for filters and toggleConfigs in addFilter, collectActiveFilters and
     * getFlattenedFilters.
     */
    private final byte[] lock = new byte[0];
    /**
     * Holds one task per setter key. Putting a task again before the next draw replaces the
     * earlier one, so only the newest value is applied.
     */
    private final Map<String, Runnable> pendingTasks = new HashMap<>();
    private Context context;
    TriggerFilterManager filterManager;
    /**
     * Records each built StateNode in applyState, keyed by the frame timer's elapsed time.
     */
    private TriggerStateMap effectTimeline;
    /**
     * Supplies the per-frame time deltas in onDraw and is paused and resumed together with the
     * effect.
     */
    TrackedTimer frameTimer;
    /**
     * First-in, first-out queue that drainPendingTasks empties under its own monitor, both on
     * every frame and on destroy.
     */
    private final LinkedList<Runnable> pendingDrawTasks;

    public MagicEmojiFilterGroup(Context context) {
        if (this.filters == null) {
            this.filters = new ArrayList<>();
        }
        this.context = context;
        this.filterManager = new TriggerFilterManager();
        this.effectTimeline = new TriggerStateMap();
        this.frameTimer = new TrackedTimer();
        this.pendingDrawTasks = new LinkedList<>();
    }

    /**
     * 向队列尾部添加滤镜
     *
     * @param filter the filter to be added
     */
    public void addFilter(GPUImageFilter filter) {
        // Appends at the end with no toggle config, using the filter's simple class name as
        // fileName.
        this.addFilter(filter, filters.size(), null, filter.getClass().getSimpleName());
    }

    /**
     * 向指定位置添加滤镜
     *
     * @param filter 要添加的滤镜
     * @param index 要添加到的位置
     * @param config 配置数据
     */
    public void addFilter(GPUImageFilter filter, int index, MagicEmojiConfig.ToggleConfig config, String fileName) {
        // Null is ignored. The index must be within 0..size, or List.add throws
        // IndexOutOfBoundsException. A null config is stored as is, and selectFaces and
        // collectActiveFilters treat it as having no per-filter settings.
        if (filter == null) {
            return;
        }
        synchronized (lock) {
            filters.add(index, filter);
            toggleConfigs.put(filter, config);
        }
        // Registered with the trigger manager outside the lock; the manager's results decide on
        // each frame whether this filter is drawn.
        filterManager.addToggle(filter, config, fileName);
    }

    @Override
    public void onDestroy() {
        // Tears down only after a successful onInit, so a second call does nothing.
        if (!initialized) {
            return;
        }
        // Cleared first, so onDraw and onOutputSizeChanged return early from this point on.
        initialized = false;
        // Queued draw tasks run before the filters and framebuffers they may use are destroyed.
        drainPendingTasks();
        super.onDestroy();
        EffectResolver.unregister(this);
        toggleConfigs.clear();
        filterManager.release();
        frameTimer.resetPaused();
        if (this.cameraInfo != null) {
            this.cameraInfo.unregister();
        }

        // Children are destroyed but stay in the list, so a later onInit calls init on them again.
        for (GPUImageFilter iFilter : filters) {
            iFilter.destroy();
        }
        if (outputFilter != null) {
            outputFilter.destroy();
            outputFilter = null;
        }
        if (framebufferOne != null) {
            framebufferOne.release();
            framebufferOne = null;
        }
        if (framebufferTwo != null) {
            framebufferTwo.release();
            framebufferTwo = null;
        }
        if (preprocessFilter != null) {
            preprocessFilter.destroy();
            preprocessFilter = null;
        }
        if (extraFramebuffer != null) {
            extraFramebuffer.release();
            extraFramebuffer = null;
        }
        if (finalFramebuffer != null) {
            finalFramebuffer.release();
            finalFramebuffer = null;
        }
        GpuLogger.debug(TAG, "onDestroy " + tag);
    }

    @Override
    public void onInit() {
        // Repeated calls do nothing until onDestroy clears the flag.
        if (initialized) {
            return;
        } else {
            super.onInit();
        }
        EffectResolver.register(this);

        // Source of the orientation that getRotation reads.
        cameraInfo = new DeviceOrientationSensor(context.getApplicationContext());
        preprocessFilter = new GPUImageFilter();
        preprocessFilter.init();
        outputFilter = new GPUImageFilter();
        outputFilter.init();
        // Each camera-aware child gets the stored parameters before its own init; if
        // setCameraParameter has not been called yet, it receives null.
        for (GPUImageFilter iFilter : filters) {
            if (iFilter instanceof CameraParameterFilter) {
                ((CameraParameterFilter) iFilter).setCameraParameter(cameraParameter);
            }
            iFilter.init();
        }
        // active lets setFaces accept data. initialized is set last, so the draw and resize guards
        // open only after every child has been initialized.
        active = true;
        initialized = true;
        GpuLogger.debug(TAG, "onInit " + tag);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Skipped before onInit, because preprocessFilter and outputFilter are created there and
        // would still be null.
        if (!initialized) {
            return;
        }

        super.onOutputSizeChanged(width, height);
        for (int i = 0, size = filters.size(); i < size; i++) {
            filters.get(i).onOutputSizeChanged(width, height);
        }
        preprocessFilter.onOutputSizeChanged(width, height);
        outputFilter.onOutputSizeChanged(width, height);

        // Old buffers are released before new ones are made at the new size, so each size change
        // allocates four fresh framebuffers.
        if (framebufferOne != null) {
            framebufferOne.release();
            framebufferOne = null;
        }
        if (framebufferTwo != null) {
            framebufferTwo.release();
            framebufferTwo = null;
        }
        if (extraFramebuffer != null) {
            extraFramebuffer.release();
            extraFramebuffer = null;
        }
        if (finalFramebuffer != null) {
            finalFramebuffer.release();
            finalFramebuffer = null;
        }

        framebufferOne = new FrameBufferObject(width, height, TextureOptions.createDefault());
        framebufferOne.initialize();

        framebufferTwo = new FrameBufferObject(width, height, TextureOptions.createDefault());
        framebufferTwo.initialize();

        extraFramebuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        extraFramebuffer.initialize();

        finalFramebuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        finalFramebuffer.initialize();
    }

    @Override
    @SuppressLint("WrongCall")
    public synchronized void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        if (!initialized) {
            return;
        }
        // Empties the expression queue on each frame unless tracking is turned off.
        if (trackingEnabled && expressionTracker != null) {
            expressionTracker.drain();
        }
        // The order matters. Keyed setter tasks run first in their fixed order, then tasks queued
        // through runOnDraw (such as capture), then pendingDrawTasks, so every change made since
        // the last frame is in place before timing and drawing.
        resetTriggers();
        runPendingOnDrawTasks();
        drainPendingTasks();
        textureBuffer.position(0);
        if (!isInitialized()) {
            return;
        }
        // The delta is the elapsed time after tick minus the time before it. For example, 1000
        // then 1033 gives onFrame(33) for each enabled child.
        long last = this.frameTimer.getElapsed();
        this.frameTimer.tick();
        long now = this.frameTimer.getElapsed();
        // Only children whose trigger result is true. This runs before renderFilters calls
        // applyFrame, so it reflects the results held before this frame's update.
        List<GPUImageFilter> list = getEnabledFilters();
        for (GPUImageFilter iFilter : list) {
            iFilter.onFrame(now - last);
        }
        if (this.filters != null) {
            // Bypass draws the children straight from the caller's texture, with no copies.
            if (bypassPipeline) {
                renderFilters(textureId, cubeBuffer, textureBuffer);
            } else {
                // Only the first RecordingFilter in the list gets its flip enabled. Its presence also skips the
                // extraFramebuffer pass.
                boolean shouldWriteToTexture = true;
                for (int i = 0; i < this.filters.size(); i++) {
                    final GPUImageFilter filter = this.filters.get(i);
                    if (filter instanceof RecordingFilter) {
                        RecordingFilter recordingFilter = (RecordingFilter) filter;
                        recordingFilter.enableFlip();
                        shouldWriteToTexture = false;
                        break;
                    }
                }
                // Without a recording filter, the whole chain is redirected into extraFramebuffer.
                // Each pop below pairs with the latest push, so the chain's last child writes
                // there.
                if (shouldWriteToTexture) {
                    VPOpenGlUtils.pushFramebuffer();
                    extraFramebuffer.bindFramebuffer();
                }
                // The input is copied into finalFramebuffer. The pop then returns to
                // extraFramebuffer, or to the caller's target when a recording filter is present.
                VPOpenGlUtils.pushFramebuffer();
                finalFramebuffer.bindFramebuffer();
                // The input is drawn through preprocessFilter with the full-screen quad. The chain
                // then reads finalFramebuffer.getTextureId() rather than the caller's texture.
                preprocessFilter.onDraw(textureId, TextureUtil.toFloatBuffer(vertexCoordinates),
                        TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS));
                VPOpenGlUtils.popFramebuffer();
                renderFilters(finalFramebuffer.getTextureId(), cubeBuffer, textureBuffer);
                // This second preprocess pass draws extraFramebuffer.getTextureId() and runs only when no RecordingFilter
                // filter was found.
                if (shouldWriteToTexture) {
                    // Returns to the caller's target before drawing the chain's result there.
                    VPOpenGlUtils.popFramebuffer();
                    preprocessFilter.onDraw(extraFramebuffer.getTextureId(),
                            TextureUtil.toFloatBuffer(vertexCoordinates), TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS));
                }
                // Every RecordingFilter has its flip disabled after drawing, not just the first.
                for (int i = 0; i < this.filters.size(); i++) {
                    final GPUImageFilter filter = this.filters.get(i);
                    if (filter instanceof RecordingFilter) {
                        RecordingFilter recordingFilter = (RecordingFilter) filter;
                        recordingFilter.disableFlip();
                    }
                }
            }
        }
        // 有待截图的回调时读取当前帧
        if (pendingCallback != null && (captureFlags & 2) != 0) {
            captureFrame();
        }
        GpuLogger.debug(TAG, "onDraw " + tag);
    }

    /**
     * 渲染所有的滤镜，得到最终结果
     *
     * @param textureId 输入的原始纹理id
     */
    private void renderFilters(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // prepareFilters must run before collectActiveFilters, so the active set reflects this
        // frame's trigger update.
        this.textureId = textureId;
        prepareFilters();
        List<GPUImageFilter> list = collectActiveFilters();
        renderFilterList(textureId, cubeBuffer, textureBuffer, list);
    }


    @Override
    public boolean supportCaptureType(int captureType) {
        // Only types that include bit value 2 are supported. For example, 3 passes and 1 does not.
        return (captureType & 2) != 0;
    }

    /**
     * Asks for a picture of the next drawn frame (bit 2); the callback is called once, on the GL
     * thread, by captureFrame.
     */
    @Override
    public void capture(final int captureType, final CaptureFilter.OnCaptureCallback callback) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                captureFlags = captureType;
                pendingCallback = callback;
            }
        });
    }

    private void captureFrame() {
        int width = getOutputWidth();
        int height = getOutputHeight();
        // RGBA at 4 bytes per pixel, so 720x1280 needs 3,686,400 bytes. It reads whichever
        // framebuffer is bound when onDraw finishes drawing.
        ByteBuffer buf = ByteBuffer.allocateDirect(4 * width * height).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf.position(0));
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.copyPixelsFromBuffer(buf);
        // The callback and flags are cleared after delivery, so each capture request yields one
        // bitmap.
        pendingCallback.onCapture(captureFlags,
                new CaptureFilter.CaptureSet(new CaptureFilter.CaptureResult(2, image)));
        pendingCallback = null;
        captureFlags = 0;
    }

    private void prepareFilters() {
        filterManager.applyFrame();
    }

    /**
     * 遍历所有的滤镜，mapFilterState 中记录了各个滤镜的生效状态
     * 生效的：如果上一帧不生效，则通知其生效了，否则不用发送通知
     * 失效的：如果上一帧生效，则通知其失效了，否则不用发送通知
     */
    @NonNull
    private List<GPUImageFilter> collectActiveFilters() {
        // valid becomes this frame's draw list. alive starts as last frame's attached set and is
        // edited into the next one.
        List<GPUImageFilter> valid = new ArrayList<>();
        List<GPUImageFilter> alive = new ArrayList<>();
        alive.addAll(previousFilters);
        Map<GPUImageFilter, Boolean> mapFilterState = filterManager.getFilterResults();
        List<GPUImageFilter> snapshot;
        Map<GPUImageFilter, MagicEmojiConfig.ToggleConfig> configs;
        // Copies are taken under the lock, so addFilter on another thread cannot change the lists
        // during the loop.
        synchronized (lock) {
            snapshot = new ArrayList<>(filters);
            configs = new HashMap<>(toggleConfigs);
        }
        for (GPUImageFilter filter : snapshot) {
            MagicEmojiConfig.ToggleConfig config = configs.get(filter);
            Boolean state = mapFilterState.get(filter);
            // A missing or false result counts as inactive; only Boolean true makes the filter
            // drawable.
            if (state != null && state ? false : true) {
                if (alive.contains(filter)) {
                    alive.remove(filter);
                    if (filter instanceof ToggleListener) {
                        // 上一次生效了，现在不生效——通知其失效了
                        ((ToggleListener) filter).detach(this);
                    }
                }
            } else {
                valid.add(filter);
                if (!previousFilters.contains(filter)) {
                    // 上一次没有生效，现在生效——通知其生效了
                    alive.add(filter);
                    // Reset fires only on the change into active, and only when the config sets
                    // isReset to 1.
                    if (config != null && config.isReset == 1) {
                        if (filter instanceof FaceFilterListener) {
                            ((FaceFilterListener) filter).reset();
                        }
                    }
                    if (filter instanceof ToggleListener) {
                        ((ToggleListener) filter).attach(this);
                    }
                }
            }
        }
        // If any filter became active this frame, applyState runs exactly once, however many did;
        // deactivations alone do not trigger it.
        for (GPUImageFilter filter : alive) {
            if (!previousFilters.contains(filter)) {
                applyState(null);
                break;
            }
        }
        // Replaced rather than merged, so the next frame compares against exactly this frame's
        // set.
        previousFilters = alive;
        return valid;
    }

    // 两个帧缓冲交替作为中间输出，最后一个滤镜绘制到外部的目标上
    private void renderFilterList(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, List<GPUImageFilter> activeFilters) {
        // Saves the current binding; the last child draws after the pop. For example, with three
        // children, child 0 reads the input and writes framebufferOne, child 1 reads that and
        // writes framebufferTwo, and child 2 reads framebufferTwo and draws to the restored
        // target.
        VPOpenGlUtils.pushFramebuffer();
        int size = activeFilters.size();
        FrameBufferObject bufferOne = framebufferOne;
        FrameBufferObject bufferTwo = framebufferTwo;
        // With no active child, the input is copied through outputFilter so the target is still
        // written.
        if (size == 0) {
            VPOpenGlUtils.popFramebuffer();
            outputFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        for (int i = 0; i < size; i++) {
            boolean last = i == (size - 1);
            GPUImageFilter filter = activeFilters.get(i);
            if (last) {
                VPOpenGlUtils.popFramebuffer();
            } else {
                bufferOne.bindFramebuffer();
                GLES20.glClear(0x4000);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            }
            filter.onDraw(textureId, cubeBuffer, textureBuffer);
            // The next child reads what this one wrote; for the last child this value is not read.
            textureId = bufferOne.getTextureId();
            if (!last) {
                // Unbinds to the default framebuffer; the next iteration binds its own target
                // before drawing.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
            FrameBufferObject tmp = bufferOne;
            bufferOne = bufferTwo;
            bufferTwo = tmp;
        }
    }

    @Override
    public List<GPUImageFilter> getFlattenedFilters() {
        // Containers, including nested groups, are expanded recursively. A FilterWrapper adds
        // something only when its wrapped filter is a container; otherwise neither the wrapper nor
        // its inner filter is included. Every other filter is added as it is.
        List<GPUImageFilter> result = new ArrayList<>();
        synchronized (lock) {
            for (GPUImageFilter iFilter : filters) {
                if (iFilter instanceof FilterContainer) {
                    result.addAll(((FilterContainer) iFilter).getFlattenedFilters());
                } else if (iFilter instanceof FilterWrapper) {
                    GPUImageFilter f = ((FilterWrapper) iFilter).getFilter();
                    if (f instanceof FilterContainer) {
                        result.addAll(((FilterContainer) f).getFlattenedFilters());
                    }
                } else {
                    result.add(iFilter);
                }
            }
        }
        return result;
    }

    @Override
    public List<GPUImageFilter> getFilters() {
        // Returns the live list itself, so callers see, and can change, the list that is drawn.
        return filters;
    }

    private void putTask(String key, Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.put(key, task);
        }
    }

    private void runTask(String key) {
        // Called only inside resetTriggers' synchronized block. A missing key does nothing, and
        // the key is removed whether or not a task ran.
        Runnable task = pendingTasks.get(key);
        if (task != null) {
            task.run();
        }
        pendingTasks.remove(key);
    }

    private void drainPendingTasks() {
        List<Runnable> tasks = this.pendingDrawTasks;
        synchronized (tasks) {
            // Runs tasks in insertion order until the queue is empty, including any that a running
            // task adds on this thread.
            while (!this.pendingDrawTasks.isEmpty()) {
                try {
                    this.pendingDrawTasks.removeFirst().run();
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                    this.pendingDrawTasks.clear();
                }
            }
        }
    }

    public List<GPUImageFilter> getEnabledFilters() {
        List<GPUImageFilter> enabledFilters = new ArrayList<>();
        for (GPUImageFilter filter : filters) {
            Boolean active = filterManager.getFilterResults().get(filter);
            if (active != null && active) {
                enabledFilters.add(filter);
            }
        }
        return enabledFilters;
    }

    // 按固定顺序执行挂起的任务，剩下未知的key时抛出异常
    private void resetTriggers() {
        // Holding the same monitor as putTask means no setter can add a task partway through this
        // sequence. "reset" runs first, so the settings after it apply on top of the reset state.
        synchronized (pendingTasks) {
            runTask("reset");
            runTask("trigger");
            runTask("setFaces");
            runTask("setCameraFacing");
            runTask("setFilterRotation");
            runTask("addLoop");
            runTask("setTextureSize");
            runTask("setCameraRotation");
            runTask("setRecordingState");
            runTask("setAllowSkip");
            runTask("setOnExpressionTriggeredListener");
            runTask("setAudioEnabled");
            runTask("setCameraParameter");
            runTask("setUserInfo");
            runTask("setLocation");
            runTask("setAllFiltersFaces");
            runTask("setFilterIntensity");
            runTask("setText");
            runTask("videoSegmentChange");
            runTask("startRecording");
            if (pendingTasks.size() > 0) {
                throw new RuntimeException("非法的key!");
            }
        }
    }

    private FaceModel[] trimFaces(FaceModel[] faces, int config) {
        // Returns the same array when it is null or within the limit. For example, 6 faces with a
        // limit of 4 gives a new array holding faces 0 to 3.
        if (faces == null || faces.length <= config) {
            return faces;
        }
        FaceModel[] trimmed = new FaceModel[config];
        System.arraycopy(faces, 0, trimmed, 0, config);
        return trimmed;
    }

    @Override
    public synchronized void setFaces(FaceModel[] faces) {
        // Input is dropped while paused or before onInit.
        if (!active) {
            return;
        }
        // The limit comes from config.mMaxFaceCount, or is 4 when no config is set.
        FaceModel[] trimmed = trimFaces(faces, this.config == null ? 4 : this.config.mMaxFaceCount);
        SequenceHolder controller = EffectResolver.resolve(this, SequenceHolder.class);
        // When a SequenceHolder resolves for this group, the faces go to it instead of to the
        // deferred task.
        if (controller != null) {
            controller.setSequences(trimmed);
        } else {
            putTask("setFaces", new FilterUpdateTask(this, trimmed, faces));
        }
    }

    final void applyFaces(FaceModel[] faces) {
        // Trigger signals are updated before the faces reach the children.
        filterManager.updateSignals(faces);
        dispatchFaces(faces);
    }
    
    private void dispatchFaces(FaceModel[] faces) {
        // Walks children in draw order. A FaceProcessor's output replaces the faces for every
        // child after it, but not for those before it.
        for (GPUImageFilter filter : filters) {
            if (filter instanceof ARFilterCallback) {
                FaceModel[] selectFaces = selectFaces(filter, faces);
                ((ARFilterCallback) filter).setFaces(selectFaces);
            }
            if (filter instanceof FaceProcessor) {
                faces = ((FaceProcessor) filter).process();
            }
        }
    }
    
    private FaceModel[] selectFaces(GPUImageFilter filter, FaceModel[] faces) {
        // Picks faces by the indices in the filter's config, in config order, and drops
        // out-of-range indices. For example, mFaces [1, 3] with two faces returns only faces[1]. A
        // missing config or index list, or null or empty faces, passes the input through.
        MagicEmojiConfig.ToggleConfig config = toggleConfigs.get(filter);
        if (config == null || config.mFaces == null || faces == null || faces.length == 0) {
            return faces;
        }
        List<FaceModel> result = new ArrayList<>();
        for (int i = 0; i < config.mFaces.size(); i++) {
            if (config.mFaces.get(i) < faces.length) {
                result.add(faces[config.mFaces.get(i)]);
            }
        }
        FaceModel[] array = new FaceModel[result.size()];
        result.toArray(array);
        return array;
    }

    public void setCameraFacing(final boolean front) {
        // The facing mask reaches the trigger manager at once (1 for front, 2 otherwise); the rest
        // waits for the next draw.
        filterManager.setFilterMask(front ? 1 : 2);
        putTask("setCameraFacing", new FlagTask(this, front));
    }

    public void setTextureSize(int width, int height) {
        putTask("setTextureSize", new RangeTask(this, width, height));
    }

    public void setCameraRotation(int rotation) {
        putTask("setCameraRotation", new IndexTask(this, rotation));
    }

    public MagicEmojiConfig getConfig() {
        return config;
    }

    @Override
    public void setCameraParameter(CameraParameters parameters) {
        // Stored for onInit and also queued, so children that are already initialized get it on
        // the next draw.
        this.cameraParameter = parameters;
        putTask("setCameraParameter", new CameraParameterTask(this, parameters));
    }

    @Deprecated
    public void setCameraParameters(Camera.Parameters parameters) {
        // Legacy Camera.Parameters are wrapped and take the same path.
        setCameraParameter(new CameraParametersWrapper(parameters));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!initialized) {
            return false;
        }
        boolean result = false;
        // Every touch-listening child sees the event, even after another has handled it; the
        // result is true if any child handled it.
        for (GPUImageFilter filter : filters) {
            if (filter instanceof View.OnTouchListener) {
                boolean handle = ((View.OnTouchListener) filter).onTouch(view, event);
                result |= handle;
            }
        }
        return result;
    }

    @Override
    public void reset() {
        // Skipped when a config turns off mResetWhenRecord; with no config, the reset is always
        // queued.
        if (config != null && !config.mResetWhenRecord) {
            return;
        }
        putTask("reset", new ResetTask(this));
    }

    @Override
    public void pause() {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof MagicEmojiEffect) {
                ((MagicEmojiEffect) filter).pause();
            }
        }
        // Null faces are sent before active is cleared, because setFaces drops input once the
        // group is inactive.
        setFaces(null);
        active = false;
        filterManager.pause();
        frameTimer.pause();
    }

    @Override
    public void resume() {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof MagicEmojiEffect) {
                ((MagicEmojiEffect) filter).resume();
            }
        }
        active = true;
        filterManager.resume();
        frameTimer.resume();
    }

    @Override
    public void pauseManually() {
        // Unlike pause, this leaves faces, active and the trigger manager alone and only stops the
        // children and the timer.
        for (GPUImageFilter filter : filters) {
            if (filter instanceof MagicEmojiEffect) {
                ((MagicEmojiEffect) filter).pauseManually();
            }
        }
        frameTimer.pause();
    }

    @Override
    public void resumeManually() {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof MagicEmojiEffect) {
                ((MagicEmojiEffect) filter).resumeManually();
            }
        }
        frameTimer.resume();
    }

    @Override
    public void setCurrentFrameTimeMillis(long millis) {
        super.setCurrentFrameTimeMillis(millis);
        for (GPUImageFilter filter : filters) {
            filter.setCurrentFrameTimeMillis(millis);
        }
    }


    @Override
    public void applyState(StateNode state) {
        // The argument is not read. The state is rebuilt from the trigger manager, each
        // TriggerListener child receives its next node, and the built node is recorded at the
        // current elapsed time.
        StateNode current = filterManager.buildFilterResult();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof TriggerListener) {
                ((TriggerListener) filter).applyState(current.getNext());
            }
        }
        long base = frameTimer.getElapsed();
        effectTimeline.put(base, current);
    }

    @Override
    public void onFrameData(byte[] data, int width, int height, int format, long time) {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof EffectCallback) {
                ((EffectCallback) filter).onFrameData(data, width, height, format, time);
            }
        }
    }

    @Override
    public TimelineDispatcher getDispatcher() {
        return frameTimer.getStats();
    }

    @Override
    public LevelDispatcher getLevelDispatcher() {
        return filterManager.getRecognizer();
    }

    @Override
    public int getRotation() {
        // Falls back to 270 until onInit creates the sensor.
        return this.cameraInfo != null ? this.cameraInfo.rotation : 270;
    }

    @Override
    public TimedQueue getQueue() {
        return this.expressionTracker;
    }
    
}
