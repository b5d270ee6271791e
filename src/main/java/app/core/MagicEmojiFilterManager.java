/*
 * Runs a face-effect filter chain inside one GPUImageFilter: child filters are added with optional
 * toggle configs, and each frame only those the trigger manager marks on are drawn through
 * ping-pong framebuffers. onDraw first runs queued work (named tasks, the base class's draw queue,
 * wrapper swaps), then ticks the clock, copies the input texture into an offscreen buffer, draws
 * the active chain and may capture a snapshot. Setters called from other threads mostly queue work
 * under a fixed key, so only the latest call per key runs, on the GL thread, in a fixed order.
 * Playback, timeline, touch, face and camera events are fanned out to whichever child filters
 * implement the matching interface. onInit must run before onOutputSizeChanged, which creates the
 * four framebuffers that onDraw reads.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.BooleanListener;
import com.velbeno.gifshow.magicemoji.FaceRegions;
import com.velbeno.gifshow.magicemoji.FloatListener;
import com.velbeno.gifshow.magicemoji.FrameListener;
import com.velbeno.gifshow.magicemoji.FrameTimingListener;
import com.velbeno.gifshow.magicemoji.GpuFilterConsumer;
import com.velbeno.gifshow.magicemoji.GpuFilterHolder;
import com.velbeno.gifshow.magicemoji.IndexCallback;
import com.velbeno.gifshow.magicemoji.IntListener;
import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.ValueProvider;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig.ToggleConfig;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.gifshow.magicemoji.FaceRegions.FaceRegion;
import com.velbeno.gifshow.magicemoji.FaceRegions.FaceRegionManager;
import com.velbeno.gifshow.magicemoji.FaceRegions.RegionListener;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.velbeno.plugin.magicemoji.util.AudioRecognition;
import com.velbeno.plugin.magicemoji.util.CameraParametersWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.co.cyberagent.android.gpuimage.TextureOptions;
import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import jp.co.cyberagent.android.gpuimage.RecordingFilter;


/**
 * Acts both as a filter that draws a chain and as the hub that the host and child filters talk to
 * through the many listener and source interfaces it implements.
 */
public class MagicEmojiFilterManager extends GPUImageFilter
    implements View.OnTouchListener,
    BooleanListener,
    FloatListener,
    ValueProvider,
    FaceRegions,
    PlaybackControl,
    FrameListener,
    FrameTimingListener,
    Resettable,
    IntListener,
    GestureListener,
    FilterTarget,
    CameraStateListener,
    TimeRange,
    ModelListener,
    Dispatcher,
    Sized,
    TimeSource,
    IndexSource {
    // 全屏四边形顶点坐标
    private static final float QUAD_VERTICES[] = new float[]{-1.0f, -1.0f, 1.0f, -1.0f,
        -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Keys for pendingTasks; runNamedTasks runs them in a fixed order, so a reset or audio trigger
     * queued for a frame is applied before the face and camera updates of that frame.
     */
    private static final String KEY_RESET = "reset";
    private static final String KEY_TRIGGER = "trigger";

    private static final String KEY_SET_FACES = "setFaces";
    private static final String KEY_SET_CAMERA_FACING = "setCameraFacing";
    private static final String KEY_SET_FILTER_ROTATION = "setFilterRotation";
    private static final String KEY_SET_TEXTURE_SIZE = "setTextureSize";
    private static final String KEY_SET_CAMERA_ROTATION = "setCameraRotation";
    private static final String KEY_SET_RECORDING_STATE = "setRecordingState";
    private static final String KEY_SET_USER_INFO = "setUserInfo";
    private static final String KEY_SET_ALLOW_SKIP = "setAllowSkip";
    private static final String KEY_SET_EXPRESSION_LISTENER = "setOnExpressionTriggeredListener";
    private static final String KEY_SET_CAMERA_PARAMETER = "setCameraParameter";
    private static final String KEY_SET_AUDIO_ENABLED = "setAudioEnabled";
    private static final String KEY_SET_ALL_FILTERS_FACES = "setAllFiltersFaces";

    /**
     * Used in onInit to build the OrientationListener from the application context.
     */
    private Context context;
    private List<GPUImageFilter> filters; // 所有的filter
    /**
     * Filters that were active on the previous frame; getActiveFilters compares against it to
     * detect filters switching on or off.
     */
    private List<GPUImageFilter> lastFilters = new ArrayList<GPUImageFilter>();
    /**
     * Wrapper filters in creation order; an int returned by addFilterWrapperAt is an index into
     * this list.
     */
    private List<GpuFilterHolder> filterWrappers = new ArrayList<GpuFilterHolder>();
    /**
     * A filter may map to null when it was added without a toggle config.
     */
    private Map<GPUImageFilter, MagicEmojiConfig.ToggleConfig> toggleConfigs = new HashMap<GPUImageFilter, MagicEmojiConfig.ToggleConfig>();

    private FrameBufferObject frameBufferA;
    private FrameBufferObject frameBufferB;
    private FrameBufferObject frameBufferC = null; //fbo推滤镜结果
    private GPUImageFilter copyFilter = null; //推fbo c到屏幕
    private FrameBufferObject frameBufferD = null; //绘制相机原图

    private GPUImageFilter emptyFilter;
    /**
     * When true, onDraw skips the frameBufferC/D copies and feeds the input texture straight to
     * the chain; nothing in this class sets it back to false.
     */
    private boolean passThroughMode = false;

    //config 相关
    private MagicEmojiConfig config;

    private OrientationListener cameraHelper; // 方向
    private FilterProviderCache providerCache;
    /**
     * Unlike initialized, this is cleared by pause and stop, and while false setFaces drops
     * incoming faces.
     */
    private boolean ready = false;
    private boolean initialized = false;
    private TriggerManager triggerManager;
    private KeyframeTrack timelineManager;
    private TimelineTimer clockManager;

    private AudioRecognition audioRecognizer;

    private String resourcePath;
    /**
     * Texture id last handed to the chain, returned by getValue; stays -1 until the first draw.
     */
    private int lastFrameIndex = -1;
    private List<Long> frameTimestamps;
    private List<Integer> frameIndexes;

    // for snapshot
    private int pendingSnapshotId = 0;
    private RegionListener pendingSnapshotCallback = null;

    private String baseDir = "";

    /**
     * Runnables that swap wrapper contents; drained at the start of each onDraw and in onDestroy,
     * under a lock on the list itself.
     */
    private final LinkedList<Runnable> pendingDrawTasks;
	/**
	 * At most one runnable per key: posting again under the same key replaces the earlier one that
	 * has not run yet.
	 */
	private final Map<String, Runnable> pendingTasks = new HashMap<String, Runnable>();

    public MagicEmojiFilterManager(Context context) {
		if(filters == null) {
			filters = new ArrayList<GPUImageFilter>();
		}
        this.context = context;
        this.triggerManager = new TriggerManager();
        this.timelineManager = new KeyframeTrack();
        this.clockManager = new TimelineTimer();
        this.pendingDrawTasks = new LinkedList();
    }

    /**
     * Appends at the end of the chain with no toggle config, named by the filter's simple class
     * name.
     */
    @Override
    public void addFilter(GPUImageFilter filter) {
        addFilter(filter, filters.size());
    }

    @Override
    public void addFilter(GPUImageFilter filter, ToggleConfig toggleConfig) {
        addFilter(filter, filters.size(), toggleConfig);
    }

    @Override
    public void addFilter(GPUImageFilter filter, int index) {
        addFilter(filter, index, (ToggleConfig) null);
    }

    @Override
    public void addFilter(GPUImageFilter filter, int index, ToggleConfig toggleConfig) {
        addFilter(filter, index, toggleConfig, filter.getClass().getSimpleName());
    }

    @Override
    public void addFilter(GPUImageFilter filter, String filterName) {
        addFilter(filter, filters.size(), filterName);
    }

    @Override
    public void addFilter(GPUImageFilter filter, ToggleConfig toggleConfig, String filterName) {
        addFilter(filter, filters.size(), toggleConfig, filterName);
    }

    @Override
    public void addFilter(GPUImageFilter filter, int index, String filterName) {
        addFilter(filter, index, null, filterName);
    }

    /**
     * A null filter is ignored. The index is a position in filters, so it decides draw order, and
     * the same name and config are registered with the trigger manager, which later decides
     * whether the filter is active.
     */
    @Override
    public void addFilter(GPUImageFilter filter, int index, ToggleConfig toggleConfig,
                          String filterName) {
        if (filter == null) {
            return;
        }

        filters.add(index, filter);
        toggleConfigs.put(filter, toggleConfig);
        triggerManager.register(filter, toggleConfig, filterName);
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter) {
        return addFilterWrapperAt(filter, filters.size(), null, filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, int index) {
        return addFilterWrapperAt(filter, index, null, filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, ToggleConfig toggleConfig) {
        return addFilterWrapperAt(filter, filters.size(), toggleConfig, filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, String filterName) {
        return addFilterWrapperAt(filter, filters.size(), null, filterName);
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, int index, ToggleConfig toggleConfig) {
        return addFilterWrapperAt(filter, index, toggleConfig, filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, int index, String filterName) {
        return addFilterWrapperAt(filter, index, null, filterName);
    }

    @Override
    public int addFilterWrapper(GPUImageFilter filter, String filterName, ToggleConfig toggleConfig) {
        return addFilterWrapperAt(filter, filters.size(), toggleConfig, filterName);
    }

    /**
     * Wraps the filter in a DelegatingFilter so its inner filter can be swapped later with
     * removeAndDestroy; a null filter still gets a wrapper and an empty name.
     */
    @Override
    public int addFilterWrapperAt(GPUImageFilter filter, int index, ToggleConfig toggleConfig,
                                  String filterName) {
        DelegatingFilter gpuFilter = new DelegatingFilter(filter);
        addFilter(gpuFilter, index, toggleConfig, filterName);
        filterWrappers.add(gpuFilter);
        // The wrapper was just appended, so this is normally its last index, the handle for
        // getFilterWrapper, removeFilterAt and removeAndDestroy.
        return filterWrappers.indexOf(gpuFilter);
    }

    /**
     * Returns the wrapper's former position in filters, or -1 for handle -1. Removing it from
     * filterWrappers moves each later wrapper down one index, so handles taken earlier for those
     * wrappers then point one place further along.
     */
    @Override
    public int removeFilterAt(int wrapperIndex) {
        int idx = -1;
        if (wrapperIndex == -1) {
            return idx;
        }
        DelegatingFilter gpuFilter = (DelegatingFilter) filterWrappers.get(wrapperIndex);
        idx = filters.indexOf(gpuFilter);

        removeFilter(gpuFilter);
        filterWrappers.remove(gpuFilter);

        return idx;
    }

    /**
     * Nothing happens at once: the swap is queued and runs on the next onDraw or onDestroy, when
     * the handle is looked up again. If destroy is true, the wrapper's current inner filter is
     * destroyed before the new one is set.
     */
    @Override
    public void removeAndDestroy(final int index, final GPUImageFilter filter, final boolean destroy) {
        if (index == -1)
            return;

        synchronized (pendingDrawTasks) {
            pendingDrawTasks.add(new Runnable() {
                public void run() {
                    GpuFilterHolder holder = filterWrappers.get(index);
                    if (destroy) {
                        GPUImageFilter gpuFilter = holder.getGpuFilter();
                        if (gpuFilter != null) {
                            gpuFilter.destroy();
                        }
                    }
                    holder.setGpuFilter(filter);
                }
            });
        }
    }

    /**
     * Returns null for handle -1; other out-of-range handles reach List.get.
     */
    @Override
    public DelegatingFilter getFilterWrapper(int wrapperIndex) {
        if (wrapperIndex == -1) return null;
        return (DelegatingFilter) filterWrappers.get(wrapperIndex);
    }

    /**
     * Looks only at top-level filters, not inside wrappers or groups, and returns the first match
     * or null.
     */
    public GPUImageFilter findSkinSmoothFilter() {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof FCSkinSmootherCPUFilter) return filter;
        }

        return null;
    }

    /**
     * Undoes addFilter for a direct child; the filter is not destroyed here.
     */
    @Override
    public synchronized void removeFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }

        filters.remove(filter);
        toggleConfigs.remove(filter);
        triggerManager.unregister(filter);
    }

    @Override
    public String getFilterName(final GPUImageFilter filter) {
        return triggerManager.getToggleName(filter);
    }

    @Override
    public ToggleConfig getFilterConfig(final GPUImageFilter filter) {
        if (filter == null) {
            return null;
        } else {
            return toggleConfigs.get(filter);
        }
    }

    /**
     * Runs tasks in FIFO order until the queue is empty, so a task that adds another task has that
     * one run in the same pass.
     */
    private void runPendingDrawTasks() {
        synchronized (pendingDrawTasks) {
            while (!pendingDrawTasks.isEmpty()) {
                try {
                    Runnable e = pendingDrawTasks.removeFirst();
                    e.run();
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                    pendingDrawTasks.clear();
                }
            }

        }
    }

    /**
     * Guarded by initialized so a second init does nothing. Children are initialised only here, so
     * filters must be added before init to get their GL resources.
     */
    @Override
    public void onInit() {
        if (initialized) return;

        super.onInit();
        providerCache = FilterProviderCache.get(this);
        cameraHelper = new OrientationListener(context.getApplicationContext());
        // 实例化拷贝filter
        copyFilter = new GPUImageFilter();
        // copyFilter draws a texture unchanged into the currently bound target, once into
        // frameBufferD and once from frameBufferC.
        copyFilter.init();

        emptyFilter = new GPUImageFilter();
        emptyFilter.init();


        // 初始化所有子filter
        for (GPUImageFilter baseFilter : filters) {
            baseFilter.init();
        }

        ready = true;
        initialized = true;

        FilterChainBuilder.checkGlError("onInit " + baseDir);
    }

    /**
     * Queued wrapper swaps run first so inner filters they destroy or install are handled before
     * the children are destroyed. The filters list is kept; only toggle configs, triggers, sensor,
     * helpers and framebuffers are released.
     */
    @Override
    public void onDestroy() {
        if (!initialized) return;

        initialized = false;

        runPendingDrawTasks();
        super.onDestroy();
        FilterProviderCache.unbind(this);
        toggleConfigs.clear();

        triggerManager.release();
        clockManager.stop();

        if (cameraHelper != null) {
            cameraHelper.unregisterSensor();
        }

        for (GPUImageFilter filter : filters) {
            // 调用每个子项的destroy
            filter.destroy();
        }

        if (emptyFilter != null) {
            emptyFilter.destroy();
            emptyFilter = null;
        }

        if (frameBufferA != null) {
            frameBufferA.release();
            frameBufferA = null;
        }

        if (frameBufferB != null) {
            frameBufferB.release();
            frameBufferB = null;
        }

        if (copyFilter != null) {
            copyFilter.destroy();
            copyFilter = null;
        }

        if (frameBufferC != null) {
            frameBufferC.release();
            frameBufferC = null;
        }

        if (frameBufferD != null) {
            frameBufferD.release();
            frameBufferD = null;
        }

        FilterChainBuilder.checkGlError("onDestroy " + baseDir);
    }

    /**
     * Does nothing before onInit. Every child and both helper filters get the new size, and all
     * four framebuffers are released and recreated at it, e.g. a 720x1280 output gives four
     * 720x1280 buffers.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (!initialized) return;

        super.onOutputSizeChanged(width, height);
        int size = this.filters.size();

        for(int i = 0; i < size; ++i) {
            GPUImageFilter filter = this.filters.get(i);
            filter.onOutputSizeChanged(width, height);
        }

        copyFilter.onOutputSizeChanged(width, height);
        emptyFilter.onOutputSizeChanged(width, height);

        if (this.frameBufferA != null) {
            this.frameBufferA.release();
            this.frameBufferA = null;
        }

        if (this.frameBufferB != null) {
            this.frameBufferB.release();
            this.frameBufferB = null;
        }

        if (frameBufferC != null) {
            frameBufferC.release();
            frameBufferC = null;
        }

        if (frameBufferD != null) {
            frameBufferD.release();
            frameBufferD = null;
        }

        this.frameBufferA = new FrameBufferObject(width, height, TextureOptions.createDefault());
        this.frameBufferA.initialize();

        this.frameBufferB = new FrameBufferObject(width, height, TextureOptions.createDefault());
        this.frameBufferB.initialize();

        frameBufferC = new FrameBufferObject(width, height, TextureOptions.createDefault());
        frameBufferC.initialize();

        frameBufferD = new FrameBufferObject(width, height, TextureOptions.createDefault());
        frameBufferD.initialize();
    }

    /**
     * Switches onDraw to the branch that skips the extra copies; see passThroughMode.
     */
    public void enableRecordingMode() {
        this.passThroughMode = true;
    }

    /**
     * Order matters: queued named tasks, base-class draw tasks and wrapper swaps all run before
     * timing and drawing, so settings posted from other threads take effect on this frame.
     */
    @Override
    @SuppressLint({"WrongCall"})
    public synchronized void onDraw(int currentFrameIndex, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // onDraw 里面做了加锁 同一时间只会有一个线程去操作
        if (!initialized) return;

        runNamedTasks();
        runPendingOnDrawTasks();
        runPendingDrawTasks();

        textureBuffer.position(0);

        if (!isInitialized()) {
            return;
        }

        // The tick delta goes to enabled filters before drawing, e.g. totals of 1000 then 1033
        // give each filter onFrame(33).
        long lastTime = clockManager.getTotalTime();
        clockManager.tick(); // 更新时间戳
        long curTime = clockManager.getTotalTime();

        // 把两帧之间的时间差传给所有激活的filter
        for (GPUImageFilter filter : getEnabledFilters()) {

            filter.onFrame(curTime - lastTime);
        }

        if (this.filters != null) {
            // With keepScale, frameBufferC is bound before frameBufferD is pushed, so popping D
            // returns to C, the chain's last filter draws into C, and the second pop lets
            // copyFilter draw C into the original target.
            if (!passThroughMode) {
                // 确定keepScale
                boolean keepScale = true;
                // Only the first RecordingFilter found gets its flip enabled, and its presence skips
                // the frameBufferC copy. Every RecordingFilter has its flip disabled after drawing.
                for (int i = 0, size = filters.size(); i < size; i++) {
                    GPUImageFilter filter = filters.get(i);
                    if (filter instanceof RecordingFilter) {
                        ((RecordingFilter)filter).enableFlip();
                        keepScale = false;
                        break;
                    }
                }

                if (keepScale) {
                    // 缓存viewport
                    VPOpenGlUtils.pushFramebuffer();
                    //绑定fbo c，下面把滤镜处理结果画到fbo c
                    frameBufferC.bindFramebuffer();
                }

                // The input texture is first drawn into frameBufferD, and the chain then reads
                // frameBufferD.getTextureId() instead of currentFrameIndex.
                VPOpenGlUtils.pushFramebuffer();
                frameBufferD.bindFramebuffer();
                //画原图到fbo D
                copyFilter.onDraw(currentFrameIndex,
                    TextureUtil.toFloatBuffer(QUAD_VERTICES), TextureUtil.toFloatBuffer(TextureUtil.FLIPPED_TEXTURE_COORDS));
                //重设视口
                VPOpenGlUtils.popFramebuffer();
                // From here the chain reads frameBufferD's texture, so getValue reports that id
                // rather than the caller's texture.
                drawWithTrigger(frameBufferD.getTextureId(), cubeBuffer, textureBuffer);

                if (keepScale) {
                    //重设视口
                    VPOpenGlUtils.popFramebuffer();
                    copyFilter.onDraw(frameBufferC.getTextureId(),
                        TextureUtil.toFloatBuffer(QUAD_VERTICES), TextureUtil.toFloatBuffer(TextureUtil.FLIPPED_TEXTURE_COORDS));
                }

                // Flip is reset on every RecordingFilter, not just the one that was enabled.
                for (int i = 0, size = filters.size(); i < size; i++) {
                    GPUImageFilter filter = filters.get(i);
                    if (filter instanceof RecordingFilter) {
                        ((RecordingFilter)filter).disableFlip();
                    }
                }

            } else {
                // In pass-through mode the chain draws directly into whatever target the caller
                // bound.
                drawWithTrigger(currentFrameIndex, cubeBuffer, textureBuffer);
            }
        }

        // Capture runs only when bit 2 of the requested id is set, e.g. id 2 or 3 is captured on
        // this frame while id 1 stays pending.
        if (pendingSnapshotCallback != null && (pendingSnapshotId & 2) != 0) {
            captureSnapshot();
        }

        FilterChainBuilder.checkGlError("onDraw " + baseDir);
    }

    /**
     * Trigger state is updated before the active list is built, so toggles computed for this frame
     * apply to this frame.
     */
    private void drawWithTrigger(int currentFrameIndex, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        lastFrameIndex = currentFrameIndex;
        flushTriggers();
        // 绘制所有激活的Filter
        drawFilterChain(currentFrameIndex, cubeBuffer, textureBuffer, getActiveFilters());
    }

    /**
     * Reads the whole output from the currently bound framebuffer as RGBA bytes, 4 per pixel, e.g.
     * 720x1280 needs 3,686,400 bytes.
     */
    private void captureSnapshot() {
        int width = getOutputWidth();
        int height = getOutputHeight();
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4)
            .order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
            buffer.position(0));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // The callback is one-shot: after it fires, the id and callback are cleared, so each
        // detect call gets at most one image.
        pendingSnapshotCallback.onRegion(pendingSnapshotId,
            new FaceRegionManager(new FaceRegion(2,
                bitmap)));
        pendingSnapshotCallback = null;
        pendingSnapshotId = 0;
    }

    private void flushTriggers() {
        triggerManager.update();
    }

    /**
     * A filter is active only when the trigger result for it is exactly true; null or false counts
     * as inactive.
     */
    @NonNull
    private List<GPUImageFilter> getActiveFilters() {
        List<GPUImageFilter> active = new ArrayList();
        List<GPUImageFilter> copy = new ArrayList();
        // copy starts as last frame's set and is edited into this frame's set, so add and remove
        // events fire only on transitions.
        copy.addAll(lastFilters);
        Map<GPUImageFilter, Boolean> result = triggerManager.getExternalResults();

        for (GPUImageFilter filter : filters) {
            ToggleConfig config = toggleConfigs.get(filter);
            // e is true for an inactive filter; if it was active last frame it is dropped with
            // onItemRemoved.
            boolean e = result.get(filter) == null || !result.get(filter).booleanValue();
            if (e) {
                if (copy.contains(filter)) {
                    // 移除这个filter
                    copy.remove(filter);
                    if (filter instanceof ItemListener) {
                        ((ItemListener)filter).onItemRemoved(this);
                    }
                }
            } else {
                // 收集filter
                active.add(filter);
                // Newly active filter: reset first when its config has isReset == 1, then
                // onItemAdded.
                if (!lastFilters.contains(filter)) {
                    copy.add(filter);

                    // 如果config要求重置就重置filter
                    if (config != null && config.isReset == 1 && filter instanceof Resettable) {
                        ((Resettable)filter).reset();
                    }
                    // 触发onItemAdded事件
                    if (filter instanceof ItemListener) {
                        ((ItemListener)filter).onItemAdded(this);
                    }
                }
            }
        }

        // One onStart per frame at most, and only when some filter became active, e.g. last [X],
        // now [Y]: X is removed, Y added, and onStart records a keyframe.
        for (GPUImageFilter filter : copy) {
            if (!lastFilters.contains(filter)) {
                this.onStart((TrackNode)null);
                break;
            }
        }

        this.lastFilters = copy;
        return active;
    }

    // 绘制chain，做pingpong buffer rendering
    private void drawFilterChain(int currentFrameIndex, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, List<GPUImageFilter> activeFilters) {
        // save current viewport
        VPOpenGlUtils.pushFramebuffer();

        // Two buffers alternate: each filter except the last writes into curChainFbo and its
        // texture becomes the next filter's input.
        FrameBufferObject curChainFbo = frameBufferA;
        FrameBufferObject prevChainFbo = frameBufferB;

        int count = activeFilters.size(); //激活的滤镜个数

        // With nothing active, the input is drawn unchanged through emptyFilter into the restored
        // target.
        if (count == 0) {
            //没有激活的滤镜，直接输出
            VPOpenGlUtils.popFramebuffer();
            emptyFilter.onDraw(currentFrameIndex, cubeBuffer, textureBuffer);
            return;
        }

        // Trace for three filters: the first reads the input and writes A, the second reads A and
        // writes B, the third reads B and writes to the target restored by the pop. With one
        // filter it draws straight to that target.
        for (int i = 0; i < count; i++) {
            // 最后一个filter渲染到屏幕上，其余渲染到fbo上
            boolean renderToScreen = (i == count - 1);

            GPUImageFilter filter = activeFilters.get(i);

            if (!renderToScreen) {
                // 渲染到当前fbo，结果作为下一个filter的输入
                curChainFbo.bindFramebuffer();
                // The intermediate buffer is cleared so pixels from an earlier frame do not show
                // through transparent output.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glClearColor(0, 0, 0, 0);
            } else {
                // viewport恢复，渲染到默认缓冲区
                VPOpenGlUtils.popFramebuffer();
            }

            filter.onDraw(currentFrameIndex, cubeBuffer, textureBuffer);
            // Only meaningful for the next iteration; after the last filter the value is not used.
            currentFrameIndex = curChainFbo.getTextureId();

            if (!renderToScreen) {
                // 回到默认的framebuffer 0
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }

            // Swap roles so the next filter writes to the other buffer while reading this one.
            FrameBufferObject tmpChainFbo = prevChainFbo;
            prevChainFbo = curChainFbo;
            curChainFbo = tmpChainFbo;
        }

    }

    /**
     * Flattens the tree: FilterTarget children contribute their own renderable lists, a holder
     * contributes only an inner FilterTarget's list, and any other filter is added itself, so a
     * holder around a plain filter contributes nothing.
     */
    @Override
    public List<GPUImageFilter> getRenderableFilters() {
        List<GPUImageFilter> renderableFilters = new ArrayList();
        Iterator<GPUImageFilter> iterator = this.filters.iterator();

        while (iterator.hasNext()) {
            GPUImageFilter filter = iterator.next();
            if (filter instanceof FilterTarget) {
                renderableFilters.addAll(((FilterTarget) filter).getRenderableFilters());
            } else if (filter instanceof GpuFilterHolder) {
                GPUImageFilter innerFilter = ((GpuFilterHolder) filter).getGpuFilter();
                if (innerFilter instanceof FilterTarget) {
                    renderableFilters.addAll(((FilterTarget) innerFilter).getRenderableFilters());
                }
            } else {
                renderableFilters.add(filter);
            }
        }

        return renderableFilters;
    }

    private List<GpuFilterHolder> getFilterWrappers() {
        return filterWrappers;
    }

    @Override
    public List<GPUImageFilter> getFilters() {
        return filters;
    }

	/**
	 * Called from any thread; the task waits in pendingTasks until the next onDraw.
	 */
	private void postNamedTask(String key, Runnable runnable) {
		synchronized (pendingTasks) {
			pendingTasks.put(key, runnable);
		}

	}

	/**
	 * The key is removed even when no task was posted, so runNamedTasks can tell afterwards
	 * whether any unknown key remains.
	 */
	private void runNamedTask(String key) {
		Runnable task = pendingTasks.get(key);
		if (task != null) {
			task.run();

		}

		pendingTasks.remove(key);
	}

	@Override
	public List<GPUImageFilter> getEnabledFilters() {
		List<GPUImageFilter> list = new ArrayList();
		Iterator<GPUImageFilter> iterator = filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			Boolean b = triggerManager.getExternalResults().get(filter);
			if (b != null && b.booleanValue()) {
				list.add(filter);
			}
		}

		return list;
	}

	// 按固定顺序执行挂起的命名任务，未知的key视为错误
	private void runNamedTasks() {
		synchronized (pendingTasks) {
			runNamedTask(KEY_RESET);
			runNamedTask(KEY_TRIGGER);

			runNamedTask(KEY_SET_FACES);
			runNamedTask(KEY_SET_CAMERA_FACING);
			runNamedTask(KEY_SET_FILTER_ROTATION);
			runNamedTask(KEY_SET_TEXTURE_SIZE);
			runNamedTask(KEY_SET_CAMERA_ROTATION);
			runNamedTask(KEY_SET_RECORDING_STATE);
			runNamedTask(KEY_SET_ALLOW_SKIP);

			runNamedTask(KEY_SET_EXPRESSION_LISTENER);

			runNamedTask(KEY_SET_AUDIO_ENABLED);
			runNamedTask(KEY_SET_USER_INFO);
			runNamedTask(KEY_SET_ALL_FILTERS_FACES);
			// Any key left after the fixed list was posted under a name not handled here.
			if (pendingTasks.size() > 0) {
				throw new RuntimeException("非法的key!");
			}
		}
	}

	@Override
	public void onModelsUpdated(FaceDetectResult[] models) {
		dispatchFaces(models);
	}

	/**
	 * Dropped while not ready. When a ModelSource is registered for this manager it gets the faces
	 * directly; otherwise dispatch is queued for the GL thread and only the newest faces per frame
	 * are kept.
	 */
	@Override
	public synchronized void setFaces(final FaceDetectResult[] models) {
		if (!ready) {
			return;
		}

		ModelSource modelSource = FilterProviderCache.find(this, ModelSource.class);
		if (modelSource != null) {
			modelSource.onModelsChanged(models);
		} else {
			postNamedTask(KEY_SET_FACES, new Runnable() {
				public void run() {
					dispatchFaces(models);
				}
			});
		}

	}

	/**
	 * The trigger manager sees the full face list before any filter-specific selection.
	 */
	private void dispatchFaces(FaceDetectResult[] models) {
		triggerManager.setEmojis(models);
		dispatchFacesToFilters(models);
	}

	/**
	 * Walks filters in draw order; a MorphFilter replaces the face list handed to every filter
	 * after it, but not to itself.
	 */
	private void dispatchFacesToFilters(FaceDetectResult[] models) {
		Iterator<GPUImageFilter> iterator = filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof FaceDataReceiver) {
				FaceDetectResult[] result = selectFacesForFilter(filter, models);
				((FaceDataReceiver) filter).setFaces(result);
			}

			// MorphFilter 决定后续filter拿到的人脸
			if (filter instanceof MorphFilter) {
				models = ((MorphFilter) filter).getFrameContent();
			}
		}
	}

	/**
	 * Same morph-chained dispatch as dispatchFacesToFilters, but over the flattened renderable
	 * filters and without updating the trigger manager.
	 */
	public void setAllFiltersFaces(final FaceDetectResult[] models) {
		postNamedTask(KEY_SET_ALL_FILTERS_FACES, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = MagicEmojiFilterManager.this.getRenderableFilters().iterator();

				FaceDetectResult[] faceDetectResults = models;
				while (iterator.hasNext()) {
					GPUImageFilter filter = iterator.next();
					if (filter instanceof FaceDataReceiver) {
						FaceDetectResult[] result = MagicEmojiFilterManager.this.selectFacesForFilter(filter, faceDetectResults);
						((FaceDataReceiver) filter).setFaces(result);
					}

					if (filter instanceof MorphFilter) {
						faceDetectResults = ((MorphFilter) filter).getFrameContent();
					}
				}
			}
		});
	}

	/**
	 * With a config face list, picks faces by index and skips indexes past the end, e.g. mFaces
	 * [0, 2] with two faces yields only face 0, and [5] yields an empty array. Without a config
	 * list, or with null or empty faces, the input is returned as is.
	 */
	private FaceDetectResult[] selectFacesForFilter(GPUImageFilter filter, FaceDetectResult[] models) {
		ToggleConfig toggleConfig = toggleConfigs.get(filter);
		if (toggleConfig != null && toggleConfig.mFaces != null && models != null
				&& models.length != 0) {
			ArrayList<FaceDetectResult> faces = new ArrayList();

			for (int j = 0; j < toggleConfig.mFaces.size(); ++j) {
				if (toggleConfig.mFaces.get(j).intValue() < models.length) {
					faces.add(models[toggleConfig.mFaces.get(j).intValue()]);
				}
			}

			FaceDetectResult[] selected = new FaceDetectResult[faces.size()];
			faces.toArray(selected);
			return selected;
		} else {
			return models;
		}
	}

	@Override
	public void setCameraFacing(final boolean facing) {
		// The mask is set immediately, 1 for facing true and 2 for false, while the filters hear
		// about it only on the next draw.
		triggerManager.setMask(facing ? 1 : 2);
		postNamedTask(KEY_SET_CAMERA_FACING, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof FaceDataReceiver) {
						((FaceDataReceiver) bf).setCameraFacing(facing);
					}
				}

			}
		});
	}

	/**
	 * Like the other camera setters, reaches only top-level FaceDataReceiver filters, not ones
	 * nested inside wrappers.
	 */
	@Override
	public void setTextureSize(final int width, final int height) {
		postNamedTask(KEY_SET_TEXTURE_SIZE, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof FaceDataReceiver) {
						((FaceDataReceiver) bf).setTextureSize(width, height);
					}
				}

			}
		});
	}

	@Override
	public void setCameraRotation(final int cameraRotation) {
		postNamedTask(KEY_SET_CAMERA_ROTATION, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof FaceDataReceiver) {
						((FaceDataReceiver) bf).setCameraRotation(cameraRotation);
					}
				}

			}
		});
	}

	@Override
	public void setRecordingState(final boolean isRecording) {
		postNamedTask(KEY_SET_RECORDING_STATE, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof FaceDataReceiver) {
						((FaceDataReceiver) bf).setRecordingState(isRecording);
					}
				}

			}
		});
	}

	/**
	 * Delivered through getRenderableFilters, so UserInfoFilter instances nested in groups are
	 * reached too.
	 */
	public void setUserInfo(final UserInfo userInfo) {
		postNamedTask(KEY_SET_USER_INFO, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = getRenderableFilters().iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof UserInfoFilter) {
						((UserInfoFilter) bf).setUserInfo(userInfo);
					}
				}

			}
		});
	}

	/**
	 * Must be set before setConfig, since the audio model path and trigger initialisation both
	 * read baseDir.
	 */
	@Override
	public void setBaseDir(String basePath) {
		this.baseDir = basePath;
	}

	/**
	 * A new config without an audio section keeps any recognizer created by an earlier config.
	 */
	@Override
	public void setConfig(MagicEmojiConfig config) {
		this.config = config;
		if (config != null && config.mAudioRecognitionConfig != null) {
			this.audioRecognizer = AudioRecognition.create(this.baseDir + "/audioRecognization",
					config.mAudioRecognitionConfig);
		}

		// reloadConfig reads the config's fields, so it runs only when a config is given.
		if (config != null) {
			this.reloadConfig();
		}
	}

	/**
	 * Ignored until a full config has been set, since reloadConfig reads its other fields.
	 */
	@Override
	public void setTriggerActionConfig(MagicEmojiConfig.RandomTriggerConfig config) {
		if (this.config != null && config != null) {
			this.config.mTriggerActionConfig = config;
			this.reloadConfig();
		}

	}

	/**
	 * Rebuilds triggers from the current config and drops all timeline keyframes, so seeking
	 * afterwards only sees keyframes recorded under this config.
	 */
	private void reloadConfig() {
		triggerManager.reset();
		triggerManager.initialize(baseDir, config.mTriggerActionConfig, config.mScriptManagerConfig);
		triggerManager.setParams(clockManager);
		timelineManager.clearKeyframes();
	}

	/**
	 * Indexed by the trigger manager's getFacing value in getEndTime and getStartTime
	 * respectively.
	 */
	public void setTimestamps(List<Long> timestamps, List<Integer> timeRanges) {
		frameTimestamps = timestamps;
		frameIndexes = timeRanges;
	}

	@Override
	public MagicEmojiConfig getMagicEmojiConfig() {
		return config;
	}

	/**
	 * Only top-level AudioFilter children receive the path.
	 */
	@Override
	public void setTextParam(String param) {
		for (GPUImageFilter filter : filters)
			if ((filter instanceof AudioFilter))
				((AudioFilter) filter).setPath(param);
	}

	@Override
	public void setResourcePath(String path) {
		this.resourcePath = path;
	}

	@Override
	public String getResourcePath() {
		return resourcePath;
	}

	@Override
	public boolean isErasure() {
		return (config != null) && (config.mErasure);
	}

	/**
	 * 1 for the front camera, 0 for any other, -1 when no camera config is present.
	 */
	@Override
	public int getCameraFacing() {
		if ((config != null) && (config.mCameraConfig != null))
			return config.mCameraConfig.mIsFrontCamera ? 1 : 0;
		else
			return -1;
	}

	/**
	 * Runs on the caller's thread; only a match, index 0 or above, queues work for the GL thread,
	 * and a newer match before the next frame replaces an older one.
	 */
	public void onRawFrame(byte[] buffer, int offset, int length, int channels, int sampleRate) {
		if (this.audioRecognizer != null) {
			final int triggerIndex = this.audioRecognizer.checkMatch(buffer, offset, sampleRate);
			if (triggerIndex >= 0) {
				// On the GL thread all triggers stop, the matched index is applied, and enabled
				// IndexCallback filters are told the index.
				this.postNamedTask(KEY_TRIGGER, new Runnable() {
					public void run() {
						triggerManager.stopAll();
						triggerManager.setRotation(triggerIndex);
						Iterator<GPUImageFilter> iterator = getEnabledFilters().iterator();

						while (iterator.hasNext()) {
							GPUImageFilter f = iterator.next();
							if (f instanceof IndexCallback) {
								((IndexCallback) f).onIndex(triggerIndex);
							}
						}

					}
				});
			}
		}

	}

	@Override
	public MagicEmojiConfig.VideoLength getVideoLength() {
		if (this.config != null && !TextUtils.isEmpty(this.config.mVideoLength)) {
			try {
				// Locale.US keeps case conversion independent of the device language; a name with
				// no matching constant falls back to UNSPECIFIED.
				return MagicEmojiConfig.VideoLength.valueOf(config.mVideoLength.toUpperCase(Locale.US));
			} catch (IllegalArgumentException e) {
				return MagicEmojiConfig.VideoLength.UNSPECIFIED;
			}
		} else {
			return MagicEmojiConfig.VideoLength.UNSPECIFIED;
		}
	}

	@Override
	public boolean isBackgroundMusicDisabled() {
		return this.config != null && this.config.mDisableBackgroundMusic;
	}

	@Override
	public boolean useLastFrameForCover() {
		return this.config != null && this.config.mUseLastFrameForCover;
	}

	@Override
	public boolean needTouch() {
		return this.config != null && this.config.mNeedTouch;
	}

	@Override
	public boolean needSwipe() {
		return this.config != null && this.config.mNeedSwipe;
	}

	@Override
	public boolean needPinch() {
		return this.config != null && this.config.mNeedPinch;
	}

	public boolean needFaceShader() {
		// && binds tighter than ||, so this is true when a face shader and audio config both
		// exist, or soft encoding is on, or the framework version is 1, always requiring a config.
		return this.config != null
				&& (this.config.mFaceShaderConfig != null && this.config.mAudioConfig != null || this.config.mUseSoftEncoding || this.config.mAndroidFrameworkVersion == 1);
	}

	public boolean supportsDynamicResolution() {
		return this.config != null && this.config.mSupportDynamicResolution;
	}

	/**
	 * Checks flattened filters in order and the first audio-related one decides; an
	 * AudioCapableFilter returns its own answer even if a later filter would say true. Without
	 * such a filter the config flag decides.
	 */
	public boolean hasAudio() {
		Iterator<GPUImageFilter> iterator = this.getRenderableFilters().iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof AudioFilter) {
				return true;
			}
			if (filter instanceof AudioCapableFilter) {
				return ((AudioCapableFilter) filter).hasAudio();
			}
			if (filter instanceof GamePoseDance) {
				return true;
			}
			if (filter instanceof com.velbeno.plugin.magicemoji.filter.AudioFilter) {
				return true;
			}
		}

		return this.config != null && this.config.mHasAudio;
	}

	public void setExpressionListener(final GpuFilterConsumer listener) {
		postNamedTask(KEY_SET_EXPRESSION_LISTENER, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = getRenderableFilters().iterator();

				while (iterator.hasNext()) {
					GPUImageFilter bf = iterator.next();
					if (bf instanceof AnimationFilter) {
						((AnimationFilter) bf).setUpdateListener(listener);
					}
				}

			}
		});
	}

	@Override
	public void setIntensity(float value) {
		// Higher intensity gives a lower threshold, e.g. 0.25 gives (1 - 0.25) * 100 = 75, and 1.0
		// gives 0.
		this.triggerManager.setThreshold((int) ((1.0F - value) * 100.0F));
	}

	@Override
	public void setCameraInfo(FrameFormat info) {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof CameraStateListener) {
				((CameraStateListener) filter).setCameraInfo(info);
			}
		}

	}

	/**
	 * Adapts legacy camera parameters to the FrameFormat path of setCameraInfo.
	 */
	@Deprecated
	public void setCameraParameters(Camera.Parameters parameters) {
		this.setCameraInfo(new CameraParametersWrapper(parameters));
	}

	@Override
	public void flushFrames() {
		this.triggerManager.pauseAll();
	}

	/**
	 * Every touch-aware child sees the event, since |= does not stop early; the result is true
	 * when at least one consumed it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!this.initialized) {
			return false;
		} else {
			boolean isTouched = false;
			Iterator<GPUImageFilter> iterator = this.filters.iterator();

			while (iterator.hasNext()) {
				GPUImageFilter filter = iterator.next();
				if (filter instanceof View.OnTouchListener) {
					isTouched |= ((View.OnTouchListener) filter).onTouch(v, event);
				}
			}

			return isTouched;
		}
	}

	@Override
	public void reset() {
		// Skipped when the config disables reset on record. Filter resets wait for the next draw,
		// while triggers and clock reset at once.
		if (this.config == null || this.config.mResetWhenRecord) {
			this.postNamedTask(KEY_RESET, new Runnable() {
				public void run() {
					Iterator<GPUImageFilter> iterator = filters.iterator();

					while (iterator.hasNext()) {
						GPUImageFilter f = iterator.next();
						if (f instanceof Resettable) {
							((Resettable) f).reset();
						}
					}

				}
			});
			this.triggerManager.reset();
			this.clockManager.reset();
		}
	}

	@Override
	public void pause() {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof PlaybackControl) {
				((PlaybackControl) filter).pause();
			}
		}

		// Must come before ready is cleared, because setFaces ignores calls while not ready; this
		// queues a null-face dispatch (or informs the ModelSource) so filters drop stale faces.
		this.setFaces((FaceDetectResult[]) null);
		this.ready = false;
		this.triggerManager.stop();
		this.clockManager.pause();
	}

	/**
	 * Undoes pause: children resume, faces are accepted again, triggers restart and the clock
	 * resumes.
	 */
	@Override
	public void resume() {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof PlaybackControl) {
				((PlaybackControl) filter).resume();
			}
		}

		this.ready = true;
		this.triggerManager.restart();
		this.clockManager.resume();
	}

	/**
	 * Unlike pause, leaves faces, readiness and triggers alone and only pauses children and the
	 * clock.
	 */
	@Override
	public void pauseManually() {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof PlaybackControl) {
				((PlaybackControl) filter).pauseManually();
			}
		}

		this.clockManager.pause();
	}

	@Override
	public void resumeManually() {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof PlaybackControl) {
				((PlaybackControl) filter).resumeManually();
			}
		}

		this.clockManager.resume();
	}

	/**
	 * Unlike pause, the clock keeps running and triggers are suspended rather than stopped.
	 */
	@Override
	public void stop() {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof PlaybackControl) {
				((PlaybackControl) filter).stop();
			}
		}

		this.ready = false;
		this.triggerManager.suspend();
	}

	@Override
	public long getStartTime() {
		int i = this.triggerManager.getFacing();

		try {
			// Any lookup failure, such as an index past the list end, yields 0, e.g. frameIndexes
			// [0, 1500] with getFacing 1 gives 1500 and with 2 gives 0.
			return this.frameIndexes != null && i != -1 ? (long) this.frameIndexes.get(i)
					.intValue() : 0L;
		} catch (Exception e) {
			return 0L;
		}
	}

	@Override
	public long getEndTime() {
		int i = this.triggerManager.getFacing();

		try {
			return this.frameTimestamps != null && i != -1 ? this.frameTimestamps.get(i)
					.longValue() : 0L;
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * Passed to every top-level child, whatever its type, after the base class stores it.
	 */
	@Override
	public void setCurrentFrameTimeMillis(long l) {
		super.setCurrentFrameTimeMillis(l);
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			filter.setCurrentFrameTimeMillis(l);
		}

	}

	/**
	 * The parameter is not read; the current trigger state is saved, its right node sent to
	 * timing-aware children, and the state stored as a keyframe at the current clock time.
	 */
	@Override
	public void onStart(TrackNode ignored) {

		TrackNode nodes = this.triggerManager.saveState();
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof FrameTimingListener) {
				((FrameTimingListener) filter).onStart(nodes.getRight());
			}
		}

		long timeKey = clockManager.getTotalTime();
		timelineManager.addKeyframe(timeKey, nodes);
	}

	/**
	 * Seeking restores trigger state from a stored keyframe; the other arguments are placeholders.
	 */
	public void seekTo(long ts) {
		this.onTiming((TrackNode) null, ts, -1L, -1L);
	}

	@Override
	public void onTiming(TrackNode ignored, long timestamp, long ignored1, long ignored2) {
		// Expects at least one keyframe to exist, since the keyframe found here is dereferenced
		// for each timing-aware filter.
		long nearestKey = this.timelineManager.findNearestKey(timestamp);
		TrackNode keyframe = this.timelineManager.getKeyframe(nearestKey);
		// Offset from the chosen keyframe, e.g. seeking to 2500 with nearest key 2000 gives 500.
		long switchDeltaTime = timestamp - nearestKey;
		this.triggerManager.restoreState(keyframe);
		this.clockManager.setTotalTime(timestamp);
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof FrameTimingListener) {
				((FrameTimingListener) filter).onTiming(keyframe.getRight(),
						timestamp, nearestKey, switchDeltaTime);
			}
		}

	}

	/**
	 * Unlike seekTo, moves only the clock and leaves triggers and filters as they are.
	 */
	public void setTimestamp(long timestamp) {
		// 手动设置当前时间
		this.clockManager.setTotalTime(timestamp);
	}

	/**
	 * Raw frame bytes, distinct from the per-draw onFrame(long) delta; forwarded unchanged to
	 * FrameListener children.
	 */
	@Override
	public void onFrame(byte[] buffer, int i1, int i2, int i3, long timestamp) {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof FrameListener) {
				((FrameListener) filter).onFrame(buffer, i1, i2, i3, timestamp);
			}
		}
	}

	@Override
	public int getValue() {
		return lastFrameIndex;
	}

	/**
	 * The request is set on the GL thread at the start of a draw, so the capture check at the end
	 * of that same onDraw can take it.
	 */
	@Override
	public void detect(final int id, final RegionListener callback) {
		runOnDraw(new Runnable() {
			public void run() {
				pendingSnapshotId = id;
				pendingSnapshotCallback = callback;
			}
		});
	}

	/**
	 * True when bit 2 is set, e.g. 2, 3 and 6 but not 1 or 4, matching the check in onDraw.
	 */
	@Override
	public boolean hasRegion(int regionType) {
		return (regionType & 2) != 0;
	}

	@Override
	public void onToggle(boolean isFacing) {
		Iterator<GPUImageFilter> iterator = this.filters.iterator();

		while (iterator.hasNext()) {
			GPUImageFilter filter = iterator.next();
			if (filter instanceof BooleanListener) {
				((BooleanListener) filter).onToggle(isFacing);
			}
		}

	}

	@Override
	public TimeObserverList getTimeObserver() {
		return this.clockManager.getTimeline();
	}

	@Override
	public IndexObserverList getIndexObserver() {
		return this.triggerManager.getTracker();
	}

	@Override
	public void onGesturesUpdated(List<IGestureProvider.HandGestureResult> handGestureResults, int count) {
		// Stops at the smaller of count and the list size, so a count larger than the list is
		// safe.
		for (int i = 0; i < count && i < handGestureResults.size(); i++) {
			onGesture(handGestureResults.get(i));
		}
	}

	public void onGesture(IGestureProvider.HandGestureResult result) {
		this.triggerManager.setFrameIndex(result.gesture.idx);
	}

	/**
	 * Falls back to 270 before onInit creates the orientation helper.
	 */
	@Override
	public int getOrientation() {
		return this.cameraHelper != null ? this.cameraHelper.orientation : 270;
	}

	/**
	 * Queued under a named key, so several calls before one frame collapse to the last value.
	 */
	@Override
	public void onInt(final int newInt) {
		this.postNamedTask(KEY_SET_FILTER_ROTATION, new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter filter = iterator.next();
					if (filter instanceof IntListener) {
						((IntListener) filter).onInt(newInt);
					}
				}

			}
		});
	}

	/**
	 * Runs on the GL thread at the start of the next onDraw, through the base class's queue.
	 */
	@Override
	public void post(Runnable runnable) {
		this.runOnDraw(runnable);
	}

	/**
	 * Without a config a new default object is returned on each call.
	 */
	public MagicEmojiConfig.AdjustFilterIntensityConfig getAdjustFilterIntensity() {
		return this.config != null ? this.config.mAdjustFilterIntensity
				: new MagicEmojiConfig.AdjustFilterIntensityConfig();
	}

	/**
	 * Queued through runOnDraw rather than a named key, so every value is delivered in order, not
	 * just the latest.
	 */
	@Override
	public void onValue(final float value) {
		this.runOnDraw(new Runnable() {
			public void run() {
				Iterator<GPUImageFilter> iterator = filters.iterator();

				while (iterator.hasNext()) {
					GPUImageFilter filter = iterator.next();
					if (filter instanceof FloatListener) {
						((FloatListener) filter).onValue(value);
					}
				}
			}
		});
	}

}
