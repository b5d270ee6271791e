/*
 * Draws camera frames through an ordered list of child GPU filters, treated as one filter,
 * ping-ponging between two framebuffers. Only the children the trigger manager marks as running
 * take part in each frame. Most setters called from other threads are queued rather than applied.
 * They go either into a keyed map that keeps only the newest call per key or into the inherited
 * runOnDraw queue, and onDraw drains both before drawing. Faces, camera parameters, audio,
 * gestures and time come in through setters and provider interfaces and are passed to the children
 * that implement the matching interface. onInit must run before sizing, drawing or touch have any
 * effect, and onDestroy releases the framebuffers and destroys every child.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilter;
import com.viktorpih.VPCFiltersPlatform.android.CGPUImageFilterWrapper;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.AdjustableIntensityFilter;
import com.velbeno.gifshow.magicemoji.CameraTextureLocator;
import com.velbeno.gifshow.magicemoji.CaptureFilter;
import com.velbeno.gifshow.magicemoji.CoutableLoopFilter;
import com.velbeno.gifshow.magicemoji.DowngradeFilter;
import com.velbeno.gifshow.magicemoji.FaceImageFilter;
import com.velbeno.gifshow.magicemoji.GPUTextFilter;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.KmojiFilter;
import com.velbeno.gifshow.magicemoji.OnExpressionTriggeredListener;
import com.velbeno.gifshow.magicemoji.OnRequestFaceImageListener;
import com.velbeno.gifshow.magicemoji.OnStartRecordingListener;
import com.velbeno.gifshow.magicemoji.OnVideoSegmentChangeListener;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.PlaceHoldableFilter;
import com.velbeno.gifshow.magicemoji.RecoveryFilter;
import com.velbeno.gifshow.magicemoji.RedPacketFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.RotatableFilter;
import com.velbeno.gifshow.magicemoji.ToggleableFilter;
import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.facedetect.FaceInterceptor;
import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;
import com.velbeno.gifshow.magicemoji.filter.morph.CameraParameterFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.AudioPCMObservable;
import com.velbeno.plugin.magicemoji.data.audio.IAudioPCMProvider;
import com.velbeno.plugin.magicemoji.data.beatmusic.IBeatMusicProvider;
import com.velbeno.plugin.magicemoji.data.face.IFaceRedispatchObserver;
import com.velbeno.plugin.magicemoji.data.face.IFaceRedispatcher;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.host.IHostProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeProvider;
import com.velbeno.plugin.magicemoji.data.time.TimeObservable;
import com.velbeno.plugin.magicemoji.data.trigger.ITriggerProvider;
import com.velbeno.plugin.magicemoji.data.trigger.TriggerObservable;
import com.velbeno.plugin.magicemoji.filter.game.GamePoseDance;
import com.velbeno.plugin.magicemoji.filter.group.memento.FilterCaretaker;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManagerWrapper;
import com.velbeno.plugin.magicemoji.filter.group.tirgger.TriggerActionDetectManager;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter3;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageReuseFilter;
import com.velbeno.plugin.magicemoji.filter.morph.ReusableFilter;
import com.velbeno.plugin.magicemoji.filter.video.GPUImageVideoBlendFilter;
import com.velbeno.plugin.magicemoji.util.AudioRecognition;
import com.velbeno.plugin.magicemoji.util.CameraParametersWrapper;
import com.velbeno.plugin.magicemoji.util.KSSensorRotate;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import jp.co.cyberagent.android.gpuimage.TextureOptions;
import jp.co.cyberagent.android.gpuimage.CameraParameters;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.FrameBufferObject;
import app.core.TextureUtil;

import jp.co.cyberagent.android.gpuimage.RecordingFilter;
import jp.co.cyberagent.android.gpuimage.VPOpenGlUtils;

/**
 * A filter group that is also the provider object it registers with DataCenter in onInit. It
 * serves as the source of time, trigger, audio, sensor, beat-music and host data. Every child
 * added here is also handed to the trigger manager, which decides per frame which children draw;
 * the group only walks the list and renders what is marked running.
 */
public class FaceFilterGroupImpl extends GPUImageFilter
        implements View.OnTouchListener, AdjustableIntensityFilter,
        CaptureFilter, CoutableLoopFilter, GPUTextFilter, InterruptableFilter,
        OnStartRecordingListener, OnVideoSegmentChangeListener, OriginalFrameFilter,
        RecoveryFilter, ResetableFilter, RotatableFilter, FaceFilterGroup, CameraParameterFilter,
        IAudioPCMProvider, IBeatMusicProvider, IFaceRedispatchObserver, IGestureObserver,
        IHostProvider, ISensorProvider, ITimeProvider, ITriggerProvider, ReusableFilter, CameraTextureLocator {
    /**
     * Placeholder wrappers in the order callers address them. The ints returned by
     * addPlaceHolderFilter are indices into this list, not positions in mFilters.
     */
    List<PlaceHoldableFilter> mPlaceHoldableFilterList;
    /**
     * Direct children in draw order. Each placeholder wrapper sits here as well as in the
     * placeholder list, so it is drawn at its position like any other child.
     */
    List<GPUImageFilter> mFilters;
    /**
     * Children that ran on the previous frame. reAssembleFilters compares this against the current
     * trigger result so that appear and disappear callbacks fire only when a child changes state.
     */
    private List<GPUImageFilter> mLastRunningFilters = new ArrayList<>();
    // full-screen quad vertex coordinates
    private static final float[] CUBE = {
            -1.0F, -1.0F,
            1.0F, -1.0F,
            -1.0F, 1.0F,
            1.0F, 1.0F,
    };
    /**
     * Fallback text returned by getBackCameraTips and getFrontCameraTips when their own tip is
     * null.
     */
    private String mTips;
    private String mBackCameraTips;
    private String mFrontCameraTips;
    /**
     * Built by setImageTips with the path already joined to mDirPath; null until that call.
     */
    private ImageTips mImageTips;
    private Context mContext;
    /**
     * Kept so children initialised later in onInit still receive parameters that were set before
     * init.
     */
    private CameraParameters mCameraParameters;
    private KSSensorRotate mKSSensorRotate;
    private DataCenter mDataCenter;
    /**
     * Config read by most of the is/need/get methods below; while it is null they return false, 0,
     * -1 or another fixed default.
     */
    MagicEmojiConfig mOriginConfig;
    /**
     * Ping-pong pair used by renderFilters. Both stay null until onOutputSizeChanged creates them
     * at the output size.
     */
    private FrameBufferObject mWorkFrameBuffer;
    private FrameBufferObject mExchangeFrameBuffer;
    /**
     * Plain filter that draws the input unchanged when no child is running this frame.
     */
    private GPUImageFilter mEmptyGPUImageFilter;

    /**
     * When no RecordingFilter child exists, it receives the chain's output before that output is
     * flipped back into the caller's framebuffer.
     */
    private FrameBufferObject mFlipedFbo = null;
    /**
     * Draws a texture with flipped texture coordinates; both flip passes in onDraw use it.
     */
    private GPUImageFilter mFlipedFilter = null;

    /**
     * Holds the vertically flipped input texture that the child chain reads in the non-render-only
     * path.
     */
    private FrameBufferObject mFlipedInputTextureFbo = null;

    private OnRequestFaceImageListener mOnRequestFaceImageListener;
    private AudioRecognition mAudioRecognition;
    /**
     * Both lists are indexed by the trigger manager's interval index, so entry i of each describes
     * the same beat.
     */
    private List<Long> mBeatMusicDurationInfo;
    private List<Integer> mBeatMusicStrengthInfo;
    /**
     * Toggle config per child, where null is allowed. selectFace reads it to pick faces, and
     * reAssembleFilters reads it to decide whether to reset a child that starts running again.
     */
    private Map<GPUImageFilter, MagicEmojiConfig.ToggleConfig> mToggleConfigs = new HashMap<>();
    TriggerActionDetectManager mTriggerActionDetectManager;
    /**
     * Set once by setOnlyRender and never cleared here. When true, onDraw sends the input through
     * the chain without either flip pass or any RecordingFilter handling.
     */
    private boolean mOnlyRender = false;

    /**
     * Pairs a display duration with an absolute image path, as returned by getImageTips.
     */
    public static class ImageTips {
        public int mDisplayDuration;
        public String mImagePath;

        public ImageTips(int displayDuration, String imagePath) {
            mDisplayDuration = displayDuration;
            mImagePath = imagePath;
        }
    }

    /**
     * Only allocates lists and helper managers; no GL objects are created until onInit runs on the
     * GL thread.
     */
    public FaceFilterGroupImpl(Context context) {
        if (mFilters == null) {
            mFilters = new ArrayList<GPUImageFilter>();
        }
        if (mPlaceHoldableFilterList == null) {
            mPlaceHoldableFilterList = new ArrayList<>();
        }
        mContext = context;
        mTriggerActionDetectManager = new TriggerActionDetectManager();
        mFilterCaretaker = new FilterCaretaker();
        mTimeManager = new TimeManagerWrapper();
        mUpdatePlaceHolderRunnable = new LinkedList<>();
    }

    @Override
    public void addFilter(GPUImageFilter filter) {
        // Each of these overloads delegates to the four-argument form. The defaults are: position
        // at the end of mFilters, a null toggle config, and the filter's simple class name as its
        // trigger name.
        addFilter(filter, mFilters.size(), null, filter.getClass().getSimpleName());
    }

    @Override
    public void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig config) {
        addFilter(filter, mFilters.size(), config, filter.getClass().getSimpleName());
    }

    @Override
    public void addFilter(GPUImageFilter filter, int position) {
        addFilter(filter, position, null, filter.getClass().getSimpleName());
    }

    @Override
    public void addFilter(GPUImageFilter filter, int position, MagicEmojiConfig.ToggleConfig config) {
        addFilter(filter, position, config, filter.getClass().getSimpleName());
    }

    @Override
    public void addFilter(GPUImageFilter filter, String filterName) {
        addFilter(filter, mFilters.size(), null, filterName);
    }

    @Override
    public void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig config, String filterName) {
        addFilter(filter, mFilters.size(), config, filterName);
    }

    @Override
    public void addFilter(GPUImageFilter filter, int position, String filterName) {
        addFilter(filter, position, null, filterName);
    }

    @Override
    public void addFilter(GPUImageFilter filter, int position, MagicEmojiConfig.ToggleConfig config, String filterName) {
        // A null filter is ignored. Only the list insert is guarded by mFilterLock; the toggle map
        // and trigger manager are updated after the lock is released. position must lie in
        // 0..size, otherwise ArrayList.add throws IndexOutOfBoundsException.
        if (filter == null) {
            return;
        }
        synchronized (mFilterLock) {
            mFilters.add(position, filter);
        }
        mToggleConfigs.put(filter, config);
        mTriggerActionDetectManager.addFilter(filter, config, filterName);
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter) {
        // The name is computed null-safely because a null filter is still wrapped in a
        // placeholder, unlike with addFilter; it then gets an empty name.
        return addPlaceHolderFilter(filter, mFilters.size(), null,
                filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position) {
        return addPlaceHolderFilter(filter, position, null,
                filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig config) {
        return addPlaceHolderFilter(filter, mFilters.size(), config,
                filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, String filterName) {
        return addPlaceHolderFilter(filter, mFilters.size(), null, filterName);
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position, MagicEmojiConfig.ToggleConfig config) {
        return addPlaceHolderFilter(filter, position, config,
                filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position, String filterName) {
        return addPlaceHolderFilter(filter, position, null, filterName);
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, String filterName, MagicEmojiConfig.ToggleConfig config) {
        return addPlaceHolderFilter(filter, mFilters.size(), config, filterName);
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position, MagicEmojiConfig.ToggleConfig config, String filterName) {
        // The wrapper goes into mFilters at position and is appended to the placeholder list. The
        // returned handle is its placeholder index; for example, with two placeholders already
        // present it returns 2.
        GPUImagePlaceHolderFilter placeHolderFilter = new GPUImagePlaceHolderFilter(filter);
        addFilter(placeHolderFilter, position, config, filterName);
        mPlaceHoldableFilterList.add(placeHolderFilter);
        return mPlaceHoldableFilterList.indexOf(placeHolderFilter);
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position, int index) {
        return addPlaceHolderFilter(filter, position, index, null,
                filter == null ? "" : filter.getClass().getSimpleName());
    }

    @Override
    public int addPlaceHolderFilter(GPUImageFilter filter, int position, int index, MagicEmojiConfig.ToggleConfig config, String filterName) {
        // Unlike the other overloads, this one inserts the wrapper at index in the placeholder
        // list. Later wrappers shift up one slot, so handles returned earlier for them then refer
        // to a different wrapper.
        GPUImagePlaceHolderFilter placeHolderFilter = new GPUImagePlaceHolderFilter(filter);
        addFilter(placeHolderFilter, position, config, filterName);
        mPlaceHoldableFilterList.add(index, placeHolderFilter);
        return mPlaceHoldableFilterList.indexOf(placeHolderFilter);
    }

    @Override
    public int removePlaceHolderFilter(int index) {
        // -1 is treated as an empty handle and passed back unchanged; any other out-of-range index
        // throws from List.get.
        if (index == -1) {
            return -1;
        }
        GPUImagePlaceHolderFilter placeHolderFilter = (GPUImagePlaceHolderFilter) mPlaceHoldableFilterList.get(index);
        // The wrapper's position in mFilters is captured before removal and returned, or -1 if it
        // was no longer in mFilters. Every placeholder after it moves down one index.
        int ret = mFilters.indexOf(placeHolderFilter);
        removeFilter(placeHolderFilter);
        mPlaceHoldableFilterList.remove(placeHolderFilter);

        return ret;
    }

    /**
     * Pending inner-filter swaps, run in FIFO order; the list itself also serves as the lock
     * guarding it.
     */
    private final LinkedList<Runnable> mUpdatePlaceHolderRunnable;

    @Override
    public void updatePlaceHolderFilter(final int index, final GPUImageFilter filter, final boolean resetPlaceHolderStatus) {
        if (index == -1) {
            return;
        }
        // The swap is queued so the inner filter changes only on the drawing thread, between
        // frames. The index is resolved when the runnable runs, so removing or inserting
        // placeholders in the meantime changes which wrapper it targets.
        synchronized (mUpdatePlaceHolderRunnable) {
            mUpdatePlaceHolderRunnable.add(new Runnable() {
                @Override
                public void run() {
                    GPUImagePlaceHolderFilter placeHolderFilter =
                            (GPUImagePlaceHolderFilter) mPlaceHoldableFilterList.get(index);
                    // A repeated update with the same inner filter does nothing, and in that case
                    // the wrapper is not reset even when resetPlaceHolderStatus is true.
                    if (placeHolderFilter != null && placeHolderFilter.getInner() != filter) {
                        placeHolderFilter.setInner(filter);
                        if (resetPlaceHolderStatus) {
                            placeHolderFilter.reset();
                        }
                    }
                }
            });
        }
    }

    @Override
    public GPUImagePlaceHolderFilter getPlaceHolderFilter(int index) {
        if (index == -1) {
            return null;
        }
        // The cast is unchecked; an index outside the placeholder list throws from List.get
        // instead of returning null.
        GPUImagePlaceHolderFilter groupFilter = (GPUImagePlaceHolderFilter) mPlaceHoldableFilterList.get(index);
        return groupFilter;
    }


    /**
     * Searches direct children only, returning the first wrapper whose wrapped native filter is a
     * skin smoother, or null if there is none.
     */
    public FCSkinSmootherCPUFilter getBeautyFilter() {
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof CGPUImageFilterWrapper) {
                CGPUImageFilterWrapper wrapper = (CGPUImageFilterWrapper) filter;
                CGPUImageFilter cgpuimageFilter = wrapper.filter();
                if (cgpuimageFilter != null && cgpuimageFilter instanceof FCSkinSmootherCPUFilter) {
                    return (FCSkinSmootherCPUFilter) cgpuimageFilter;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first direct Kmoji child that reports itself active; an inactive Kmoji child is
     * skipped.
     */
    public KmojiFilter getKmojiFilter() {
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof KmojiFilter) {
                KmojiFilter kmojiFilter = (KmojiFilter) filter;
                if (kmojiFilter.isActive()) {
                    return kmojiFilter;
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void removeFilter(GPUImageFilter filter) {
        // The method is synchronized on the group as well as on mFilterLock, so a removal cannot
        // interleave with onDraw or setFaces, which also lock the group.
        if (filter == null) {
            return;
        }
        synchronized (mFilterLock) {
            mFilters.remove(filter);
        }
        mToggleConfigs.remove(filter);
        mTriggerActionDetectManager.removeFilter(filter);
    }


    @Override
    public String getSubFilterName(GPUImageFilter filter) {
        // Returns the name the trigger manager recorded when the filter was added.
        return mTriggerActionDetectManager.getFilterName(filter);
    }

    @Override
    public MagicEmojiConfig.ToggleConfig getTogglerConfig(GPUImageFilter filter) {
        if (filter == null) {
            return null;
        }

        return mToggleConfigs.get(filter);
    }

    /**
     * Runs every queued swap while holding the queue lock, so updatePlaceHolderFilter callers
     * block until the drain finishes; swaps queued by a running swap also run in the same drain.
     */
    private void runAllUpdatePlaceHolderRunnable() {
        synchronized (mUpdatePlaceHolderRunnable) {
            while (!mUpdatePlaceHolderRunnable.isEmpty()) {
                try {
                    mUpdatePlaceHolderRunnable.removeFirst().run();
                } catch (NoSuchElementException e) {
                    // If the queue empties unexpectedly, the error is printed and anything left is
                    // dropped.
                    e.printStackTrace();
                    mUpdatePlaceHolderRunnable.clear();
                }
            }
        }
    }


    @Override
    public void onInit() {
        // A repeated init is ignored, so each child is initialised at most once per init/destroy
        // cycle.
        if (mIsInited) {
            return;
        }
        super.onInit();
        // Registers this group with DataCenter as the provider its children query; onDestroy
        // unregisters it.
        mDataCenter = DataCenter.registerDataCenter(this);

        mKSSensorRotate = new KSSensorRotate(mContext.getApplicationContext());

        // Both helper filters are initialised here because onOutputSizeChanged and onDraw use them
        // without null checks.
        mFlipedFilter = new GPUImageFilter();
        mFlipedFilter.init();
        mEmptyGPUImageFilter = new GPUImageFilter();
        mEmptyGPUImageFilter.init();

        for (GPUImageFilter filter : mFilters) {
            // Camera parameters are applied before each child's init, so a child already has them
            // during its own setup.
            if (filter instanceof CameraParameterFilter) {
                ((CameraParameterFilter) filter).setCameraParameter(mCameraParameters);
            }
            filter.init();
        }
        // Marked resumed so that setFaces is accepted straight after init, without a separate
        // resume call.
        mIsResume = true;
        mIsInited = true;

        GlUtil.checkGlError("onInit " + mDirPath);
    }

    @Override
    public void onDestroy() {
        if (!mIsInited) {
            return;
        }
        // The flag is cleared first, so a second onDestroy returns at once and onDraw,
        // onOutputSizeChanged and onTouch become no-ops.
        mIsInited = false;
        // Queued placeholder swaps are applied before the children are destroyed, so none is left
        // pending for a later init.
        runAllUpdatePlaceHolderRunnable();
        super.onDestroy();
        DataCenter.unregisterDataCenter(this);
        mToggleConfigs.clear();
        mTriggerActionDetectManager.release();
        mTimeManager.release();

        if (mKSSensorRotate != null) {
            mKSSensorRotate.release();
        }

        // Children are destroyed but stay in mFilters; a later onInit walks the same list and
        // initialises them again.
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }

        if (mEmptyGPUImageFilter != null) {
            mEmptyGPUImageFilter.destroy();
            mEmptyGPUImageFilter = null;
        }
        if (mWorkFrameBuffer != null) {
            mWorkFrameBuffer.release();
            mWorkFrameBuffer = null;
        }
        if (mExchangeFrameBuffer != null) {
            mExchangeFrameBuffer.release();
            mExchangeFrameBuffer = null;
        }
        if (mFlipedFilter != null) {
            mFlipedFilter.destroy();
            mFlipedFilter = null;
        }
        if (mFlipedFbo != null) {
            mFlipedFbo.release();
            mFlipedFbo = null;
        }

        if (mFlipedInputTextureFbo != null) {
            mFlipedInputTextureFbo.release();
            mFlipedInputTextureFbo = null;
        }

        GlUtil.checkGlError("onDestroy " + mDirPath);
    }

    @Override
    public void forceDestroy() {
        // Reaches only direct children that are ReusableFilter; the group's own framebuffers and
        // helper filters are not touched.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof ReusableFilter) {
                ((ReusableFilter) filter).forceDestroy();
            }
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Ignored before onInit, so the size must be applied after init; until then the
        // framebuffers stay null and onDraw returns early anyway.
        if (!mIsInited) {
            return;
        }
        super.onOutputSizeChanged(width, height);

        int count = mFilters.size();
        for (int i = 0; i < count; i++) {
            mFilters.get(i).onOutputSizeChanged(width, height);
        }
        mFlipedFilter.onOutputSizeChanged(width, height);
        mEmptyGPUImageFilter.onOutputSizeChanged(width, height);
        // The old framebuffers are released before the four new ones are created; for example, a
        // 720x1280 output gets four 720x1280 textures.
        if (mWorkFrameBuffer != null) {
            mWorkFrameBuffer.release();
            mWorkFrameBuffer = null;
        }
        if (mExchangeFrameBuffer != null) {
            mExchangeFrameBuffer.release();
            mExchangeFrameBuffer = null;
        }

        if (mFlipedFbo != null) {
            mFlipedFbo.release();
            mFlipedFbo = null;
        }

        if (mFlipedInputTextureFbo != null) {
            mFlipedInputTextureFbo.release();
            mFlipedInputTextureFbo = null;
        }

        mWorkFrameBuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        mWorkFrameBuffer.initialize();

        mExchangeFrameBuffer = new FrameBufferObject(width, height, TextureOptions.createDefault());
        mExchangeFrameBuffer.initialize();

        mFlipedFbo = new FrameBufferObject(width, height, TextureOptions.createDefault());
        mFlipedFbo.initialize();

        mFlipedInputTextureFbo = new FrameBufferObject(width, height, TextureOptions.createDefault());
        mFlipedInputTextureFbo.initialize();
    }

    public void setOnlyRender() {
        mOnlyRender = true;
    }

    @SuppressLint("WrongCall")
    @Override
    public synchronized void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!mIsInited) {
            return;
        }

        // The audio observable is refreshed once per frame, before any queued setter runs, and
        // only while beat control is enabled.
        if (mAudioBeatControlEnabled && mAudioPCMObservable != null) {
            mAudioPCMObservable.update();
        }
        // The order is fixed: keyed setters first, then the inherited queue, then placeholder
        // swaps. A placeholder swap queued before this frame is therefore in place before trigger
        // detection and rendering.
        onFiltersUpdateData();
        runPendingOnDrawTasks();
        runAllUpdatePlaceHolderRunnable();

        ((Buffer) textureBuffer).position(0);
        // The queues are drained and textureBuffer rewound even when the base class reports not
        // initialised; only the timing and drawing are skipped.
        if (!isInitialized()) {
            return;
        }

        // Each child running before this frame's detection gets the elapsed group time; for
        // example, lastTime 1000 and 1033 after time() give onFrame(33).
        long lastTime = mTimeManager.getCurrentTime();
        mTimeManager.time();
        long currentTime = mTimeManager.getCurrentTime();
        for (GPUImageFilter filter : getRunningFilters()) {
            filter.onFrame(currentTime - lastTime);
        }

        if (mFilters != null) {
            // Render-only mode passes the raw input texture to the chain, and the chain's last
            // filter draws directly into the caller's framebuffer.
            if (mOnlyRender) {
                _onDraw(textureId, cubeBuffer, textureBuffer);
            } else {
                // Only the first RecordingFilter child gets enableFlip(), and its presence turns off the
                // mFlipedFbo passes below. Every RecordingFilter child gets disableFlip() once drawing is done.
                boolean draw = true;
                // Only the first RecordingFilter found gets enableFlip; the loop then stops.
                int count = mFilters.size();
                for (int i = 0; i < count; i++) {
                    GPUImageFilter filter = mFilters.get(i);
                    if (filter instanceof RecordingFilter) {
                        ((RecordingFilter) filter).enableFlip();
                        draw = false;
                        break;
                    }
                }
                // With no RecordingFilter, the caller's framebuffer is saved and the whole chain
                // is redirected into mFlipedFbo.
                if (draw) {
                    VPOpenGlUtils.pushFramebuffer();
                    mFlipedFbo.bindFramebuffer();
                }
                // The input is drawn flipped into mFlipedInputTextureFbo. The pop then returns to
                // mFlipedFbo, or to the caller's framebuffer when a RecordingFilter exists.
                VPOpenGlUtils.pushFramebuffer();
                mFlipedInputTextureFbo.bindFramebuffer();
                mFlipedFilter.onDraw(textureId, TextureUtil.toFloatBuffer(CUBE),
                        TextureUtil.toFloatBuffer(TextureUtil.FLIPPED_TEXTURE_COORDS));
                VPOpenGlUtils.popFramebuffer();

                // The chain reads the flipped input, and its last filter draws into whatever
                // framebuffer was bound when renderFilters began.
                _onDraw(mFlipedInputTextureFbo.getTextureId(), cubeBuffer, textureBuffer);

                if (draw) {
                    // This restores the caller's framebuffer and draws mFlipedFbo flipped a second
                    // time. After two flips the output has the same orientation as the input.
                    VPOpenGlUtils.popFramebuffer();
                    mFlipedFilter.onDraw(mFlipedFbo.getTextureId(), TextureUtil.toFloatBuffer(CUBE),
                            TextureUtil.toFloatBuffer(TextureUtil.FLIPPED_TEXTURE_COORDS));
                }

                // The size is re-read here rather than reused from the earlier count; every
                // RecordingFilter child gets disableFlip.
                for (int i = 0; i < mFilters.size(); i++) {
                    GPUImageFilter filter = mFilters.get(i);
                    if (filter instanceof RecordingFilter) {
                        ((RecordingFilter) filter).disableFlip();
                    }
                }
            }
        }
        // Output capture happens only when the requested type has the bit with value 2 set; it
        // reads the framebuffer bound after drawing.
        if (mCaptureCallback != null && (mMixCaptureType & 2) != 0) {
            captureOutput();
        }
        GlUtil.checkGlError("onDraw " + mDirPath);
    }

    private void _onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The order matters: the entry texture is recorded, triggers are detected, and then the
        // running set is rebuilt from the fresh trigger result.
        mCameraTextureId = textureId;
        detectTriggerAction();
        List<GPUImageFilter> runningFilters = reAssembleFilters();
        renderFilters(textureId, cubeBuffer, textureBuffer, runningFilters);
    }

    /**
     * 获取OutputFBO的数据，然后保存为Bitmap
     */
    private void captureOutput() {
        int width = getOutputWidth();
        int height = getOutputHeight();
        // Four bytes per RGBA pixel; for example, 720x1280 needs 3,686,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ((Buffer) buffer).position(0));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // The capture is one-shot: the callback and type are cleared so the next frame does not
        // capture again until capture is called.
        mCaptureCallback.onCapture(mMixCaptureType, new CaptureSet(new CaptureResult(2, bitmap)));
        mCaptureCallback = null;
        mMixCaptureType = 0;
    }

    private void detectTriggerAction() {
        mTriggerActionDetectManager.detect();
    }

    @NonNull
    private List<GPUImageFilter> reAssembleFilters() {
        List<GPUImageFilter> results = new ArrayList<>();
        List<GPUImageFilter> reAssembleFilters = new ArrayList<>();
        reAssembleFilters.addAll(mLastRunningFilters);
        Map<GPUImageFilter, Boolean> result = mTriggerActionDetectManager.getTriggerResult();
        for (GPUImageFilter gpuImageFilter : mFilters) {
            MagicEmojiConfig.ToggleConfig config = mToggleConfigs.get(gpuImageFilter);
            boolean disabled = true;
            if (result.get(gpuImageFilter) != null) {
                disabled = !result.get(gpuImageFilter);
            }
            if (disabled) {
                if (reAssembleFilters.contains(gpuImageFilter)) {
                    reAssembleFilters.remove(gpuImageFilter);
                    if (gpuImageFilter instanceof ToggleableFilter) {
                        ((ToggleableFilter) gpuImageFilter).onFilterDisappear(this);
                    }
                }
                continue;
            }
            results.add(gpuImageFilter);
            if (!mLastRunningFilters.contains(gpuImageFilter)) {
                reAssembleFilters.add(gpuImageFilter);
                // The reset happens only when a child moves into the running set, not on every
                // frame it runs.
                if (config != null && config.isReset == 1) {
                    if (gpuImageFilter instanceof ResetableFilter) {
                        ((ResetableFilter) gpuImageFilter).reset();
                    }
                }
                if (gpuImageFilter instanceof ToggleableFilter) {
                    ((ToggleableFilter) gpuImageFilter).onFilterAppear(this);
                }
            }
        }
        // If any child newly started running, one snapshot is taken through saveState at the
        // current group time, however many children appeared.
        for (GPUImageFilter filter : reAssembleFilters) {
            if (!mLastRunningFilters.contains(filter)) {
                saveState(null);
                break;
            }
        }
        // Replaced only after the comparison above, so the next frame compares against this
        // frame's running set.
        mLastRunningFilters = reAssembleFilters;
        return results;
    }

    /**
     * Runs the chosen filters in list order, alternating between mWorkFrameBuffer and
     * mExchangeFrameBuffer. With three filters F0 reads the input and draws into mWorkFrameBuffer,
     * F1 reads that and draws into mExchangeFrameBuffer, and F2 reads that and draws after VPOpenGlUtils.popFramebuffer().
     * Every filter gets the same cube and texture buffers.
     */
    private void renderFilters(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, List<GPUImageFilter> results) {
        // The caller's framebuffer is saved so the final filter can pop back to it and draw there.
        VPOpenGlUtils.pushFramebuffer();
        int size = results.size();
        FrameBufferObject previousFrameBuffer = mWorkFrameBuffer;
        FrameBufferObject currentFrameBuffer = mExchangeFrameBuffer;
        // With no running child, the framebuffer is popped at once and the input is copied
        // unchanged by the empty filter.
        if (size == 0) {
            VPOpenGlUtils.popFramebuffer();
            mEmptyGPUImageFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        for (int i = 0; i < size; i++) {
            GPUImageFilter filter = results.get(i);
            boolean isLast = i == size - 1;
            if (isLast) {
                VPOpenGlUtils.popFramebuffer();
            } else {
                // Each intermediate filter draws into the other buffer of the pair after clearing
                // its color.
                previousFrameBuffer.bindFramebuffer();
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glClearColor(0f, 0f, 0f, 0f);
            }
            filter.onDraw(textureId, cubeBuffer, textureBuffer);
            // The next filter reads what was just drawn; after the last filter this value is no
            // longer used.
            textureId = previousFrameBuffer.getTextureId();
            if (!isLast) {
                // Between intermediate steps the default framebuffer 0 is bound; the saved
                // framebuffer is restored only by the pop before the last filter.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }

            // Swapping makes the buffer just drawn the source and frees the other for the next
            // step.
            FrameBufferObject tmp = currentFrameBuffer;
            currentFrameBuffer = previousFrameBuffer;
            previousFrameBuffer = tmp;
        }
    }

    @Override
    public List<GPUImageFilter> getFilters() {
        List<GPUImageFilter> filters = new ArrayList<>();
        synchronized (mFilterLock) {
            for (GPUImageFilter filter : mFilters) {
                if (filter instanceof FaceFilterGroup) {
                    List<GPUImageFilter> childFilters = ((FaceFilterGroup) filter).getFilters();
                    filters.addAll(childFilters);
                } else if (filter instanceof PlaceHoldableFilter) {
                    GPUImageFilter innerFilter = ((PlaceHoldableFilter) filter).getInner();
                    if (innerFilter instanceof FaceFilterGroup) {
                        List<GPUImageFilter> childFilters = ((FaceFilterGroup) innerFilter).getFilters();
                        filters.addAll(childFilters);
                    }
                } else {
                    filters.add(filter);
                }
            }
        }
        return filters;
    }

    private List<PlaceHoldableFilter> getPlaceHoldableFilters() {
        return mPlaceHoldableFilterList;
    }

    @Override
    public List<GPUImageFilter> getSelfFilters() {
        return mFilters;
    }

    /**
     * Keyed pending setters. Because put replaces, only the last call per key between frames runs;
     * three setTextureSize calls before a draw apply only the third size.
     */
    private final Map<String, Runnable> mRunnableMap = new HashMap<>();

    private void runOnDraw(String key, Runnable run) {
        synchronized (mRunnableMap) {
            mRunnableMap.put(key, run);
        }
    }

    /**
     * Called only while onFiltersUpdateData holds the map lock; the entry is removed whether or
     * not it existed.
     */
    private void run(String key) {
        Runnable runnable = mRunnableMap.get(key);
        if (runnable != null) {
            runnable.run();
        }
        mRunnableMap.remove(key);
    }

    /**
     * Each key must also be run in onFiltersUpdateData; an entry whose key is not run there stays
     * in the map and makes that method throw.
     */
    private static final String KeySetAudioEnabled = "setAudioEnabled";
    private static final String KeySetCameraFacing = "setCameraFacing";
    private static final String KeySetFilterRotation = "setFilterRotation";
    private static final String KeyAddLoop = "addLoop";
    private static final String KeySetTextureSize = "setTextureSize";
    private static final String KeySetCameraRotation = "setCameraRotation";
    private static final String KeySetAllowSkip = "setAllowSkip";
    private static final String KeySetOnExpressionTriggeredListener = "setOnExpressionTriggeredListener";
    private static final String KeySetRecordingState = "setRecordingState";
    private static final String KeySetLocation = "setLocation";
    private static final String KeySetCameraParameter = "setCameraParameter";
    private static final String KeySetAllFiltersFaces = "setAllFiltersFaces";
    private static final String KeySetFaces = "setFaces";
    private static final String KeySetUserInfo = "setUserInfo";
    private static final String KeyReset = "reset";
    private static final String KeyTrigger = "trigger";
    private static final String KeySetFilterIntensity = "setFilterIntensity";
    private static final String KeySetText = "setText";
    private static final String KeyVideoSegmentChange = "videoSegmentChange";
    private static final String KeyStartRecording = "startRecording";

    @Override
    public List<GPUImageFilter> getRunningFilters() {
        List<GPUImageFilter> runningFilters = new ArrayList<>();
        for (GPUImageFilter filter : mFilters) {
            Boolean tri = mTriggerActionDetectManager.getTriggerResult().get(filter);
            if (tri != null && tri) {
                runningFilters.add(filter);
            }
        }
        return runningFilters;
    }

    /**
     * Runs under the map lock in a fixed order, so a reset queued in the same frame runs before
     * triggers and faces. Afterwards the map must be empty; a leftover key throws RuntimeException
     * from the draw call.
     */
    private void onFiltersUpdateData() {
        synchronized (mRunnableMap) {
            run(KeyReset);
            run(KeyTrigger);
            run(KeySetFaces);
            run(KeySetCameraFacing);
            run(KeySetFilterRotation);
            run(KeyAddLoop);
            run(KeySetTextureSize);
            run(KeySetCameraRotation);
            run(KeySetRecordingState);
            run(KeySetAllowSkip);
            run(KeySetOnExpressionTriggeredListener);
            run(KeySetAudioEnabled);
            run(KeySetCameraParameter);
            run(KeySetUserInfo);
            run(KeySetLocation);
            run(KeySetAllFiltersFaces);
            run(KeySetFilterIntensity);
            run(KeySetText);
            run(KeyVideoSegmentChange);
            run(KeyStartRecording);
            if (mRunnableMap.size() > 0) {
                throw new RuntimeException("非法的key!");
            }
        }
    }

    @Override
    public void setRedispatchedFaces(FaceData[] faces) {
        innerSetFace(faces);
    }

    /**
     * Keeps the first limit faces; for example, six faces with limit 4 give a new array holding
     * faces 0 to 3. A null array or one within the limit is returned as the same array.
     */
    private FaceData[] trimFaceData(FaceData[] faces, int limit) {
        if (faces != null && faces.length > limit) {
            FaceData[] limitFaces = new FaceData[limit];
            System.arraycopy(faces, 0, limitFaces, 0, limit);
            faces = limitFaces;
        }
        return faces;
    }

    @Override
    public synchronized void setFaces(final FaceData[] faces) {
        // Faces are ignored while paused or stopped. pause calls this with null before clearing
        // the flag, so a null update is still queued then.
        if (!mIsResume) {
            return;
        }
        // The limit is the config's maximum face count, or 4 when no config is set.
        final FaceData[] copiedFaces = trimFaceData(faces, mOriginConfig == null ? 4 : mOriginConfig.mMaxFaceCount);
        // When DataCenter supplies a redispatcher, faces go to it instead of the keyed queue, and
        // nothing is queued under the faces key.
        IFaceRedispatcher face = DataCenter.getDataProvider(this, IFaceRedispatcher.class);
        if (face != null) {
            face.setOriginFaces(copiedFaces);
        } else {
            runOnDraw(KeySetFaces, new Runnable() {
                @Override
                public void run() {
                    innerSetFace(copiedFaces);
                }
            });
        }
    }

    final void innerSetFace(final FaceData[] faces) {
        // The trigger manager sees the whole face list before any per-filter selection.
        mTriggerActionDetectManager.onSetFaces(faces);
        dispatchFaces(faces);
    }

    /**
     * Walks children in list order. Each FaceFilter gets its selection of the current list, and a
     * FaceInterceptor then replaces the list for every later child. A child that is both receives
     * faces first and then supplies the replacement.
     */
    private void dispatchFaces(FaceData[] faces) {
        FaceData[] theFaces;
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof FaceFilter) {
                theFaces = selectFace(filter, faces);
                ((FaceFilter) filter).setFaces(theFaces);
            }
            if (filter instanceof FaceInterceptor) {
                faces = ((FaceInterceptor) filter).getFaces();
            }
        }
    }

    /**
     * Hands the faces to every face filter on the next draw.
     */
    public void dispatchFacesToAllFilter(final FaceData[] faces) {
        // Unlike dispatchFaces, the trigger manager is not told and no interceptor replaces the
        // list. It uses its own key, so it does not replace a pending setFaces.
        runOnDraw(KeySetAllFiltersFaces, new Runnable() {
            @Override
            public void run() {
                FaceData[] theFaces;
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof FaceFilter) {
                        theFaces = selectFace(filter, faces);
                        ((FaceFilter) filter).setFaces(theFaces);
                    }
                }
            }
        });
    }

    /**
     * Picks faces by the config's index list in that list's order. For example, with two faces and
     * indices [0, 2, 1], the result is faces[0] then faces[1], and 2 is skipped. A null config or
     * index list, or null or empty faces, returns the input unchanged. A negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    final FaceData[] selectFace(GPUImageFilter filter, FaceData[] faces) {
        MagicEmojiConfig.ToggleConfig config = mToggleConfigs.get(filter);
        if (config == null || config.mFaces == null || faces == null || faces.length == 0) {
            return faces;
        }
        List<FaceData> selected = new ArrayList<>();
        for (int i = 0; i < config.mFaces.size(); ++i) {
            if (config.mFaces.get(i) < faces.length) {
                selected.add(faces[config.mFaces.get(i)]);
            }
        }
        FaceData[] theFaces = new FaceData[selected.size()];
        selected.toArray(theFaces);
        return theFaces;
    }

    @Override
    public void setCameraFacing(final boolean isCameraFacingFront) {
        // The trigger manager is updated at once with 1 for front and 2 for back; face children
        // get the facing on the next draw.
        mTriggerActionDetectManager.setCameraFace(isCameraFacingFront ? 1 : 2);
        runOnDraw(KeySetCameraFacing, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof FaceFilter) {
                        ((FaceFilter) filter).setCameraFacing(isCameraFacingFront);
                    }
                }
            }
        });
    }

    @Override
    public void setTextureSize(final int width, final int height) {
        // Only FaceFilter children receive the size, on the next draw; a newer call before that
        // draw replaces this one.
        runOnDraw(KeySetTextureSize, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof FaceFilter) {
                        ((FaceFilter) filter).setTextureSize(width, height);
                    }
                }
            }
        });
    }

    @Override
    public void setCameraRotation(final int cameraRotation) {
        // Only FaceFilter children receive the rotation, on the next draw; the newest call before
        // the draw wins.
        runOnDraw(KeySetCameraRotation, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof FaceFilter) {
                        ((FaceFilter) filter).setCameraRotation(cameraRotation);
                    }
                }
            }
        });
    }

    @Override
    public void setRecordingState(final boolean isRecording) {
        // Only FaceFilter children receive the recording state, on the next draw; the newest call
        // before the draw wins.
        runOnDraw(KeySetRecordingState, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof FaceFilter) {
                        ((FaceFilter) filter).setRecordingState(isRecording);
                    }
                }
            }
        });
    }

    public void setUserInfo(final UserInfo userInfo) {
        // Queued per key; only AwareUserFilter direct children receive the user info.
        runOnDraw(KeySetUserInfo, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof AwareUserFilter) {
                        ((AwareUserFilter) filter).setUserInfo(userInfo);
                    }
                }
            }
        });
    }

    public void setLocation(final String location) {
        // Queued per key; only TripFilter direct children receive the location.
        runOnDraw(KeySetLocation, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof TripFilter) {
                        ((TripFilter) filter).setLocation(location);
                    }
                }
            }
        });
    }

    public boolean isNeedLocation() {
        // False when no config is set.
        return mOriginConfig != null && mOriginConfig.mNeedLocation;
    }

    /**
     * Searches the flattened filter list; the first filter that has a score wins, and the result
     * is 0 if none has one.
     */
    public double getRedPacketScore() {
        double redPacket = 0;
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof RedPacketFilter) {
                if (((RedPacketFilter) filter).isHasRedPacketScore()) {
                    redPacket = ((RedPacketFilter) filter).getRedPacket();
                    break;
                }
            }
        }
        return redPacket;
    }

    public int getActivityId() {
        return mOriginConfig == null ? 0 : mOriginConfig.mActivityId;
    }

    /**
     * Base directory for effect assets. It is read when building the audio recognition path and
     * image tips path and when applying the trigger config, so it must be set before those calls.
     */
    String mDirPath = "";

    @Override
    public void setDirPath(String path) {
        mDirPath = path;
    }

    public String getDirPath() {
        return mDirPath;
    }

    @Override
    public void setMagicEmojiConfig(MagicEmojiConfig config) {
        // A null config leaves the beat-control flag and any existing recognizer unchanged.
        mOriginConfig = config;
        if (mOriginConfig != null) {
            mAudioBeatControlEnabled = mOriginConfig.mEnableAudioBeatControl;
        }
        if (mOriginConfig != null && mOriginConfig.mAudioRecognitionConfig != null) {
            // The recognizer loads from the audioRecognization folder under mDirPath, as set at
            // this moment.
            mAudioRecognition = AudioRecognition.create(mDirPath + "/audioRecognization", config.mAudioRecognitionConfig);
        }
        // The trigger config is queued even for a null config; the runnable checks for null when
        // it runs.
        setTriggerConfig();
    }

    @Override
    public void setTriggerConfig(MagicEmojiConfig.RandomTriggerConfig config) {
        // Ignored when there is no base config or no new trigger config. Otherwise the new config
        // overwrites the trigger section of the stored config and the whole config is re-applied.
        if (mOriginConfig == null || config == null) {
            return;
        }
        mOriginConfig.mTriggerActionConfig = config;
        setTriggerConfig();
    }

    private void setTriggerConfig() {
        // Queued on the inherited queue and not collapsed by key. It reads mOriginConfig and
        // mDirPath when it runs, so the values current at draw time apply.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                MagicEmojiConfig originConfig = mOriginConfig;
                if (originConfig == null) {
                    return;
                }
                mTriggerActionDetectManager.setConfig(mDirPath, originConfig.mTriggerActionConfig, originConfig.mScriptManagerConfig);
            }
        });

    }


    /**
     * Stored as given; both lists are read by index in the beat-music getters.
     */
    public void setBeatMusicInfo(List<Long> durationInfo, List<Integer> strengthInfo) {
        mBeatMusicDurationInfo = durationInfo;
        mBeatMusicStrengthInfo = strengthInfo;
    }

    @Override
    public MagicEmojiConfig getMagicEmojiConfig() {
        return mOriginConfig;
    }

    @Override
    public void updateAudioPath(String audioPath) {
        // Applied at once on the calling thread, to direct AudioFilter children only.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof AudioFilter) {
                ((AudioFilter) filter).updateAudioPath(audioPath);
            }
        }
    }


    @Override
    public void setTips(String tips) {
        mTips = tips;
    }

    public void setImageTips(int displayDuration, String imagePath) {
        // The path is joined using mDirPath at call time; a later setDirPath does not change it.
        mImageTips = new ImageTips(displayDuration, mDirPath + File.separator + imagePath);
    }

    public ImageTips getImageTips() {
        return mImageTips;
    }

    @Override
    public String getTips() {
        return mTips;
    }

    @Override
    public String getBackCameraTips() {
        // Falls back to the general tip when no back-camera tip is set; the front getter below
        // works the same way.
        return mBackCameraTips == null ? mTips : mBackCameraTips;
    }

    public void setBackCameraTips(String backCameraTips) {
        mBackCameraTips = backCameraTips;
    }

    @Override
    public String getFrontCameraTips() {
        return mFrontCameraTips == null ? mTips : mFrontCameraTips;
    }

    public void setFrontCameraTips(String frontCameraTips) {
        mFrontCameraTips = frontCameraTips;
    }

    @Override
    public boolean isFrontBackLocaleTipsTheSame() {
        // False when the front tip is null, including when both tips are null.
        return mFrontCameraTips != null && mFrontCameraTips.equals(mBackCameraTips);
    }

    @Override
    public boolean isErasure() {
        return mOriginConfig != null && mOriginConfig.mErasure;
    }

    @Override
    public int getCameraId() {
        // Returns -1 without a camera config, 1 when the config asks for the front camera, and 0
        // otherwise.
        if (mOriginConfig == null || mOriginConfig.mCameraConfig == null) {
            return -1;
        }
        return mOriginConfig.mCameraConfig.mIsFrontCamera ? 1 : 0;
    }

    public boolean isVideoStabilizationEnabled() {
        if (mOriginConfig == null || mOriginConfig.mCameraConfig == null) {
            // Enabled by default unless a camera config says otherwise.
            return true;
        }
        return mOriginConfig.mCameraConfig.mVideoStabilization;
    }


    /**
     * True until a config sets it. It gates the per-frame observable update and the forwarding of
     * microphone PCM.
     */
    boolean mAudioBeatControlEnabled = true;
    boolean mExternalMusicPcmEnabled = false;

    public void enableExternalMusicPcmData(boolean enabled) {
        mExternalMusicPcmEnabled = enabled;
    }

    /**
     * Microphone PCM is forwarded only while beat control is on and external music PCM is off.
     */
    private boolean isMicPcmDataEnabled() {
        return mAudioBeatControlEnabled && !mExternalMusicPcmEnabled;
    }

    public void setAudioBuffer(final byte[] buffer, final int channelCount, final int bytesPerSample, final int numberOfFrames, final int sampleRate) {
        // One runnable is queued per call on the inherited queue, so no buffer is collapsed.
        // AudioFilter children get the bytes wrapped as a ByteBuffer; AudioBufferFilter children
        // get the raw array.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof AudioFilter) {
                        ((AudioFilter) filter).onAudioProcessPCMAvailable(null, java.nio.ByteBuffer.wrap(buffer), 0, channelCount, sampleRate, bytesPerSample);
                    }
                    if (filter instanceof AudioBufferFilter) {
                        ((AudioBufferFilter) filter).setAudioBuffer(buffer, channelCount, bytesPerSample, numberOfFrames, sampleRate);
                    }
                }
            }
        });

        if (isMicPcmDataEnabled()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    mAudioPCMObservable.updateForEncode(buffer, channelCount, bytesPerSample, numberOfFrames, sampleRate);
                }
            });
        }

        // Recognition runs at once on the calling thread. Only a match queues a trigger, and under
        // KeyTrigger the newest match before the next frame wins.
        if (mAudioRecognition != null) {
            final int index = mAudioRecognition.checkMatch(buffer, channelCount, sampleRate);
            if (index >= 0) {
                runOnDraw(KeyTrigger, new Runnable() {
                    @Override
                    public void run() {
                        mTriggerActionDetectManager.trigger(index);
                    }
                });
            }
        }
    }

    public void setWillReceiveAudioPCMBuffer(boolean willReceive) {
        // The observable is notified directly, not through a queue.
        if (mAudioPCMObservable != null) {
            mAudioPCMObservable.notifyWillReceivePCMBuffer(willReceive);
        }
    }

    public void onReceivedAudioPCMBuffer(final byte[] pcmBuffer, final int channelCount, final int bytesPerSample, final int numberOfFrames, final int numberOfChannels, final long timeStamp) {
        // Queued whether or not microphone PCM is enabled, one runnable per buffer; the
        // short-array overload below works the same way.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mAudioPCMObservable.updateForEncode(pcmBuffer, channelCount, bytesPerSample, numberOfFrames, numberOfChannels);
            }
        });
    }

    public void onReceivedAudioPCMBuffer(final short[] pcmBuffer, final int channelCount, final int bytesPerSample, final int frames, final int numberOfChannels, final long timeStamp) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mAudioPCMObservable.updateForEncode(pcmBuffer, channelCount, bytesPerSample, frames, numberOfChannels);
            }
        });
    }

    @Override
    public MagicEmojiConfig.VideoLength getVideoLength() {
        // The stored string is upper-cased with Locale.US and matched against the enum names. A
        // null, empty or unmatched value gives UNSPECIFIED.
        if (mOriginConfig != null && !TextUtils.isEmpty(mOriginConfig.mVideoLength)) {
            try {
                return MagicEmojiConfig.VideoLength.valueOf(mOriginConfig.mVideoLength.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return MagicEmojiConfig.VideoLength.UNSPECIFIED;
            }
        }
        return MagicEmojiConfig.VideoLength.UNSPECIFIED;
    }

    @Override
    public boolean isBackgroundMusicDisabled() {
        return mOriginConfig != null && mOriginConfig.mDisableBackgroundMusic;
    }

    @Override
    public boolean isAutoFocusDisabled() {
        return mOriginConfig != null && mOriginConfig.mDisableAutoFocus;
    }

    @Override
    public boolean useLastFrameForCover() {
        return mOriginConfig != null && mOriginConfig.mUseLastFrameForCover;
    }

    @Override
    public boolean needTouch() {
        return mOriginConfig != null && mOriginConfig.mNeedTouch;
    }

    @Override
    public boolean needSwipe() {
        return mOriginConfig != null && mOriginConfig.mNeedSwipe;
    }

    @Override
    public boolean needPinch() {
        return mOriginConfig != null && mOriginConfig.mNeedPinch;
    }

    public boolean isRealtimeRecord() {
        // True only with a config that has face shader and audio configs together, or the
        // soft-encoding flag, or framework version 1.
        return mOriginConfig != null && ((mOriginConfig.mFaceShaderConfig != null && mOriginConfig.mAudioConfig != null)
                || mOriginConfig.mUseSoftEncoding || mOriginConfig.mAndroidFrameworkVersion == 1);
    }

    public boolean isUseSoftEncoding() {
        // Decided by whether a video_blend config section exists, not by the soft-encoding flag
        // used in isRealtimeRecord.
        return mOriginConfig != null && mOriginConfig.getConfig("video_blend", MagicEmojiConfig.VideoBlendConfig.class) != null;
    }

    public boolean isSupportDynamicResolution() {
        // Any listed makeup, 3D face or planar AR filter in the flattened list disables it. It
        // also needs a config with the flag set and no face shader config.
        boolean ret = true;
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof GPUImageIrisMakeupFilter ||
                    filter instanceof GPUImageMakeupFilter ||
                    filter instanceof GPUImageNewMakeupFilter ||
                    filter instanceof GPUImage3DFaceFilter ||
                    filter instanceof GPUImagePlanarARFilter) {
                ret = false;
            }
        }
        return ret && mOriginConfig != null && mOriginConfig.mSupportDynamicResolution && mOriginConfig.mFaceShaderConfig == null;
    }

    public boolean isNeedRobustDetect() {
        // Returns at the first makeup-type filter in the flattened list; a reuse wrapper counts
        // only when it wraps NewMakeupFilter3.
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof GPUImageIrisMakeupFilter) {
                return true;
            } else if (filter instanceof GPUImageMakeupFilter) {
                return true;
            } else if (filter instanceof GPUImageNewMakeupFilter3) {
                return true;
            } else if (filter instanceof GPUImageNewMakeupFilter2) {
                return true;
            } else if (filter instanceof GPUImageNewMakeupFilter) {
                return true;
            } else if (filter instanceof GPUImageReuseFilter) {
                GPUImageFilter filter1 = ((GPUImageReuseFilter) filter).getFilter();
                if (filter1 instanceof GPUImageNewMakeupFilter3) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasAudioTrack() {
        // Audio, pose-dance and movie-window filters return true at once. Blend filters are OR-ed
        // together, and the config's audio flag is the final fallback.
        boolean hasAudio = false;
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof AudioFilter) {
                return true;
            } else if (filter instanceof GPUImageVideoBlendFilter) {
                hasAudio |= ((GPUImageVideoBlendFilter) filter).hasAudioTrack();
            } else if (filter instanceof GamePoseDance) {
                return true;
            } else if (filter instanceof KSImageMovieWindowFilter) {
                return true;
            }
        }
        return hasAudio || (mOriginConfig != null && mOriginConfig.mHasAudio);
    }


    public void setOnExpressionTriggeredListener(final OnExpressionTriggeredListener listener) {
        // Queued per key; only OnExpressionTriggeredFilter direct children get the listener.
        runOnDraw(KeySetOnExpressionTriggeredListener, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof OnExpressionTriggeredFilter) {
                        ((OnExpressionTriggeredFilter) filter).setOnExpressionTriggeredListener(listener);
                    }
                }
            }
        });
    }

    @Override
    public void setCurrentCpuUsage(float cpuUsage) {
        // Converts usage to a free-CPU level; for example, 0.25 gives 75, and 0.333 gives 66.7,
        // truncated to 66.
        mTriggerActionDetectManager.setCpuLevel((int) (100 * (1 - cpuUsage)));
    }

    @Override
    public void setCameraParameter(final CameraParameters cameraParameter) {
        // Stored at once so a later onInit passes it to children, and queued per key for children
        // that are already running.
        mCameraParameters = cameraParameter;
        runOnDraw(KeySetCameraParameter, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof CameraParameterFilter) {
                        ((CameraParameterFilter) filter).setCameraParameter(cameraParameter);
                    }
                }
            }
        });
    }

    @Deprecated
    public void setCameraParameter(final Camera.Parameters params) {
        // Wraps legacy camera parameters and takes the same path.
        setCameraParameter(new CameraParametersWrapper(params));
    }

    @Override
    public void onClick() {
        mTriggerActionDetectManager.onClick();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false before init. Every touch-listening child gets the event, since |=
        // evaluates each call, and the result is true if any child consumed it.
        if (!mIsInited) {
            return false;
        }
        boolean ret = false;
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof View.OnTouchListener) {
                ret |= ((View.OnTouchListener) filter).onTouch(view, motionEvent);
            }
        }
        return ret;
    }

    @Override
    public void reset() {
        // Skipped only when a config exists and disables resetting on record; without a config the
        // reset is queued.
        if (mOriginConfig != null && !mOriginConfig.mResetWhenRecord) {
            return;
        }
        runOnDraw(KeyReset, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof ResetableFilter) {
                        ((ResetableFilter) filter).reset();
                    }
                }
            }
        });
    }

    @Override
    public void pause() {
        // Children are paused, then null faces are queued while still resumed, and only then is
        // the flag cleared so that later faces are ignored.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof InterruptableFilter) {
                ((InterruptableFilter) filter).pause();
            }
        }
        setFaces(null);
        mIsResume = false;
        mTriggerActionDetectManager.pause();
        mTimeManager.pause();
    }

    @Override
    public void resume() {
        // Resumes children, then reopens setFaces and restarts the trigger manager and timer.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof InterruptableFilter) {
                ((InterruptableFilter) filter).resume();
            }
        }
        mIsResume = true;
        mTriggerActionDetectManager.resume();
        mTimeManager.resume();
    }

    @Override
    public void pauseManually() {
        // Manual pause affects only the children and the timer; the trigger manager and the resume
        // flag are untouched, so faces are still accepted.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof InterruptableFilter) {
                ((InterruptableFilter) filter).pauseManually();
            }
        }
        mTimeManager.pause();
    }

    @Override
    public void resumeManually() {
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof InterruptableFilter) {
                ((InterruptableFilter) filter).resumeManually();
            }
        }
        mTimeManager.resume();
    }

    @Override
    public void stop() {
        // Stop blocks faces and stops the trigger manager but leaves the timer running.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof InterruptableFilter) {
                ((InterruptableFilter) filter).stop();
            }
        }
        mIsResume = false;
        mTriggerActionDetectManager.stop();
    }

    @Override
    public long getBeatMusicStrength() {
        // A null list or index -1 gives 0; an index past the end is caught and also gives 0. The
        // duration getter below works the same way.
        int index = mTriggerActionDetectManager.getIntervalTimesIndex();
        try {
            if (mBeatMusicStrengthInfo == null || index == -1) {
                return 0;
            }
            return mBeatMusicStrengthInfo.get(index);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getBeatMusicDuration() {
        int index = mTriggerActionDetectManager.getIntervalTimesIndex();
        try {
            if (mBeatMusicDurationInfo == null || index == -1) {
                return 0;
            }
            return mBeatMusicDurationInfo.get(index);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setCurrentFrameTimeMillis(long frameTimeMillis) {
        // Passed at once to direct children only.
        super.setCurrentFrameTimeMillis(frameTimeMillis);
        for (GPUImageFilter filter : mFilters) {
            filter.setCurrentFrameTimeMillis(frameTimeMillis);
        }
    }

    /**
     * Holds GroupState snapshots keyed by group time, written by saveState and read by
     * restoreState.
     */
    FilterCaretaker mFilterCaretaker;

    @Override
    public void saveState(GroupState groupState) {
        // The argument is not read. The snapshot comes from the trigger manager, and each
        // RecoveryFilter child adds its own state into that snapshot's filter state.
        GroupState state = mTriggerActionDetectManager.saveState();

        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof RecoveryFilter) {
                ((RecoveryFilter) filter).saveState(state.getFilterState());
            }
        }

        long totalTime = mTimeManager.getCurrentTime();
        mFilterCaretaker.addFilterStateEntity(totalTime, state);
    }

    public void restoreState(long totalTime) {
        restoreState(null, totalTime, -1, -1);
    }

    @Override
    public void restoreState(GroupState fullState, long totalTimeMs, long beginTime, long endTime) {
        // The caretaker maps the requested time to a saved key, and children also get the
        // remainder. For example, a request of 5000 mapped to 4200 gives subtractTime 800, and the
        // timer is set to 5000, not 4200.
        long calculatedTime = mFilterCaretaker.calculateCaretakerIndex(totalTimeMs);
        GroupState groupState = mFilterCaretaker.getFilterStateEntity(calculatedTime);
        long subtractTime = totalTimeMs - calculatedTime;

        mTriggerActionDetectManager.restoreState(groupState);
        mTimeManager.setTotalTime(totalTimeMs);

        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof RecoveryFilter) {
                ((RecoveryFilter) filter).restoreState(groupState.getFilterState(), totalTimeMs, calculatedTime, subtractTime);
            }
        }
    }

    public void setCurrentTime(long totalTimeMs) {
        // Moves the group clock without restoring any saved state.
        mTimeManager.setTotalTime(totalTimeMs);
    }

    @Override
    public void onReceivePreviewFrame(final byte[] data, final int width, final int height, final int format, final long timestamp) {
        // Forwarded at once on the calling thread to direct OriginalFrameFilter children.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof OriginalFrameFilter) {
                ((OriginalFrameFilter) filter).onReceivePreviewFrame(data, width, height, format, timestamp);
            }
        }
    }

    /**
     * The texture fed into the chain on the last draw. In the flip path it is the flipped copy's
     * texture, not the caller's input; it is -1 before the first draw.
     */
    private int mCameraTextureId = -1;

    @Override
    public int getCameraTextureId() {
        return mCameraTextureId;
    }

    /**
     * Pending capture request. The bit with value 2 selects output capture at the end of onDraw.
     */
    int mMixCaptureType = 0;
    OnCaptureCallback mCaptureCallback = null;

    @Override
    public void capture(final int captureType, final OnCaptureCallback onCaptureCallback) {
        // The request is stored on the draw thread, and the inherited queue runs before the
        // capture check, so the first frame after queuing can capture.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mMixCaptureType = captureType;
                mCaptureCallback = onCaptureCallback;
            }
        });
    }

    @Override
    public void setDowngradeEnable(boolean downgradeEnable) {
        // Applied at once on the calling thread to direct DowngradeFilter children.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof DowngradeFilter) {
                ((DowngradeFilter) filter).setDowngradeEnable(downgradeEnable);
            }
        }
    }

    @Override
    public int getGiftDisplayTime() {
        // 5100 when no config is set.
        return mOriginConfig == null ? 5100 : mOriginConfig.mGiftDisplayTime;
    }

    @Override
    public boolean isDisableDoubleClickCameraSwitch() {
        // Mirrors needTouch, so an effect that needs touch also disables the double-tap camera
        // switch.
        return needTouch();
    }

    /**
     * Group clock. onDraw advances it once per frame; pause and pauseManually stop it.
     */
    TimeManagerWrapper mTimeManager;

    @Override
    public TimeObservable getTimeObservable() {
        return mTimeManager.getTimeObservable();
    }

    @Override
    public TriggerObservable getTriggerObservable() {
        return mTriggerActionDetectManager.getTriggerObservable();
    }

    @Override
    public void setGesture(List<IGestureProvider.GestureStruct> gestureStructs, int longest) {
        // Only the first gesture's idx is used as a trigger; an empty list throws
        // IndexOutOfBoundsException.
        mTriggerActionDetectManager.trigger(gestureStructs.get(0).gesture.idx);
    }


    @Override
    public int getSensorRotate() {
        // Returns 270 before onInit creates the sensor helper.
        return mKSSensorRotate != null ? mKSSensorRotate.mViewRotate : 270;
    }

    @Override
    public void setFilterRotation(final int rotation) {
        runOnDraw(KeySetFilterRotation, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof RotatableFilter) {
                        ((RotatableFilter) filter).setFilterRotation(rotation);
                    }
                }
            }
        });
    }

    @Override
    public void queueEvent(Runnable run) {
        // Queued on the inherited queue and run at the start of the next draw.
        runOnDraw(run);
    }

    /**
     * mIsResume gates setFaces; mIsInited gates init, destroy, resizing, drawing and touch.
     */
    private boolean mIsResume = false;
    private boolean mIsInited = false;

    @Override
    public boolean isLoopFinished() {
        // True when no direct child is countable. Nested groups are not checked here, while
        // addLoop below reaches them through getFilters.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof CoutableLoopFilter) {
                if (!((CoutableLoopFilter) filter).isLoopFinished()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Lock for inserts, removals and getFilters; other iterations over mFilters do not take it.
     */
    private final byte[] mFilterLock = new byte[0];

    @Override
    public void addLoop() {
        runOnDraw(KeyAddLoop, new Runnable() {
            @Override
            public void run() {
                // getFilters takes the same lock again, which Java allows because monitors are
                // reentrant.
                synchronized (mFilterLock) {
                    for (GPUImageFilter filter : getFilters()) {
                        if (filter instanceof CoutableLoopFilter) {
                            ((CoutableLoopFilter) filter).addLoop();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean supportCaptureType(int captureType) {
        // Any type with the bit of value 2 set is reported as supported.
        return (captureType & 2) != 0;
    }

    @Override
    public void requestFaceImage() {
        // Does nothing when no listener is set.
        if (mOnRequestFaceImageListener != null) {
            mOnRequestFaceImageListener.onRequestFaceImage();
        }
    }

    public void setOnRequestFaceImageListener(OnRequestFaceImageListener listener) {
        mOnRequestFaceImageListener = listener;

    }

    public void setFaceImage(Bitmap bitmap, FaceDetectCallback callback) {
        // Passed at once on the calling thread to direct FaceImageFilter children.
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof FaceImageFilter) {
                ((FaceImageFilter) filter).setFaceImage(bitmap, callback);
            }
        }

    }

    public MagicEmojiConfig.AdjustFilterIntensityConfig adjustFilterIntensityConfig() {
        // Returns a fresh default object when no config is set, so callers never get null.
        return mOriginConfig != null ? mOriginConfig.mAdjustFilterIntensity : new MagicEmojiConfig.AdjustFilterIntensityConfig();
    }

    @Override
    public void setFilterIntensity(final float intensity) {
        // Queued per key; the newest intensity before a draw goes to AdjustableIntensityFilter
        // children.
        runOnDraw(KeySetFilterIntensity, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof AdjustableIntensityFilter) {
                        ((AdjustableIntensityFilter) filter).setFilterIntensity(intensity);
                    }
                }
            }
        });
    }

    /**
     * Created with the group, so it is never null here; children receive it through
     * getAudioObservable.
     */
    AudioPCMObservable mAudioPCMObservable = new AudioPCMObservable();

    @Override
    public AudioPCMObservable getAudioObservable() {
        return mAudioPCMObservable;
    }

    @Override
    public void setText(final CharSequence text) {
        // Queued per key; the newest text before a draw goes to GPUTextFilter children.
        runOnDraw(KeySetText, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof GPUTextFilter) {
                        ((GPUTextFilter) filter).setText(text);
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSegmentChange(final int index, final int count) {
        // Queued per key; only the newest index and count before a draw reach the segment
        // listeners.
        runOnDraw(KeyVideoSegmentChange, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof OnVideoSegmentChangeListener) {
                        ((OnVideoSegmentChangeListener) filter).onVideoSegmentChange(index, count);
                    }
                }
            }
        });

    }

    @Override
    public void startRecording() {
        // Queued per key; each OnStartRecordingListener child is told once on the next draw,
        // however many calls came before it.
        runOnDraw(KeyStartRecording, new Runnable() {
            @Override
            public void run() {
                for (GPUImageFilter filter : mFilters) {
                    if (filter instanceof OnStartRecordingListener) {
                        ((OnStartRecordingListener) filter).startRecording();
                    }
                }
            }
        });
    }
}
