/*
 * Drives a camera preview through a renderer and a chain of effect filters, with face tracking
 * feeding each chain. Each preview frame goes to the optional preview callback, then into
 * filterGroup.onFrame, then to faceTracker.detect; detection results come back through the face
 * callback, which hands faces to the chain, refreshes sensor-driven filters and reports to the
 * optional listeners. Switching effects is split across threads: setEffect swaps in a plain base
 * chain at once, the worker thread builds the effect chain from a copy of state, and a runnable on
 * the main looper swaps it in only if that effect is still the one pending. state holds the slot
 * indices (blend, transform, expression, texture) of the live chain and is replaced whenever a new
 * chain goes live, so its indices always refer to filterGroup. setEffect does nothing but clear
 * the pending request until startPreview has set a camera.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherCPUFilter;
import com.velbeno.gifshow.magicemoji.ErrorListener;
import com.velbeno.gifshow.magicemoji.FaceRegions;
import com.velbeno.gifshow.magicemoji.FrameDataListener;
import com.velbeno.gifshow.magicemoji.GpuFilterCallback;
import com.velbeno.gifshow.magicemoji.GpuFilterConsumer;
import com.velbeno.gifshow.magicemoji.GpuFilterHolder;
import com.velbeno.gifshow.magicemoji.GpuFilterListener;
import com.velbeno.gifshow.magicemoji.MagicEmojiPlayer;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.FeatureCache;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.MusicFile;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.plugin.magicemoji.filter.morph.DeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.mmuAnimoji.AvatarDriver;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import jp.co.cyberagent.android.gpuimage.VPGPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.ci;
import jp.co.cyberagent.android.gpuimage.cp;

public class GpuImageHelper implements MagicEmojiPlayer {
    /**
     * Written into msg.arg1 by setEffect when useBasicFilter is true (0 otherwise), and compared
     * against in the worker handler. DISABLED is used as a zero softness or brightness.
     */
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;
    private static final String TAG = "GPUImageHelper";
    private ci renderer;
    /**
     * Output size is the preview size with width and height swapped when the camera angle is a
     * multiple of 180 plus 90, so a 1280x720 preview at angle 90 gives 720x1280 here while
     * previewWidth and previewHeight stay 1280x720.
     */
    private int outputWidth;
    private int outputHeight;
    private int previewWidth;
    private int previewHeight;
    private CameraInterface cameraSource;
    /**
     * Both come from Camera.CameraInfo in startPreview and decide the mirroring in the NV21
     * skin-smoothing pass and the camera settings given to each new chain.
     */
    private boolean frontFacing;
    private int sensorOrientation;
    private float aspectRatio;
    private Camera.Parameters cameraParams;
    private int previewFormat;
    private String basePath;
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private Context context;
    private FaceProcessor faceTracker;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private static final int DEFAULT_FLAG = 1;
    /**
     * Runnables that change the live chain or apply beauty values are posted here so they run on
     * the main looper, not on the worker or frame thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by OrientationAware.getName(); registerSensor(aware) skips a name already present, so
     * filters sharing a name share one listener and one rotationMatrix.
     */
    private Map<Object, SensorState> sensorListeners = new HashMap();
    private GpuFilterListener groupListener;
    /**
     * Path of the effect chain last built by the worker; setEffect sets it to null when it puts
     * the base chain in place.
     */
    private String currentEffect;
    private Camera.PreviewCallback previewCallback;
    private ErrorListener errorListener;
    private FaceDetectCallback frameListener;
    private FrameDataListener renderCallback;
    /**
     * The requested effect not yet swapped in. A request equal to it is ignored, and it is cleared
     * once the request is swapped in, skipped or fails.
     */
    private String pendingEffect = null;
    /**
     * Reset by startPreview so the first-frame callback reports once per preview, as milliseconds
     * since startTime.
     */
    private boolean firstFrame = true;
    private MagicEmojiPlayer.IndexListener firstFrameListener;
    private long startTime;
    private SensorManager sensorManager;
    private BeautifyStrategy beautifyStrategy = BeautifyStrategy.ARC_BEAUTIFY;
    private MagicEmojiFilterManager filterGroup;
    /**
     * Timestamp of the most recent preview frame, passed with face results to renderCallback.
     */
    private long lastFrameTime = 0L;
    private TransformState state = new TransformState();
    /**
     * Latest detection results; each new chain is given them so it starts with the faces already
     * known rather than waiting for the next detection.
     */
    private FaceDetectResult[] lastFaceData;
    private boolean customBeautifyDisabled;
    private GpuFilterConsumer filterListener;
    /**
     * Model path set by setPendingPath and applied on the frame thread just before the next detect
     * call, then cleared.
     */
    private String pendingPath;
    private int[] allowedIds;
    private GLSurfaceView surfaceView;

    /**
     * Context must be an Activity, since it is cast for FaceBeautifyProcessor; any other Context
     * throws ClassCastException. The renderer and its callbacks are set up before the first chain
     * exists, so the callbacks check filterGroup for null.
     */
    public GpuImageHelper(Context context, GLSurfaceView surfaceView, String modelPath, GpuFilterListener listener) {
        this.context = context;
        FaceBeautifyProcessor processor = new FaceBeautifyProcessor((Activity)context);
        faceTracker = processor;
        // Faces are recorded and pushed to sensor-driven filters only while a chain exists; the
        // listeners below are called either way.
        faceTracker.setFaceDetectCallback(new FaceDetectCallback() {
            public void onFaceDetected(byte[] data, FaceDetectResult[] result) {
                if (filterGroup != null) {
                    filterGroup.setFaces(result);
                    lastFaceData = result;
                    // Despite its name this overload registers nothing: it pushes stored sensor
                    // values and the current time into the chain's filters on every detection.
                    registerSensor();
                }

                if (frameListener != null) {
                    frameListener.onFaceDetected(data, result);
                }

                // The FeatureCache snapshot is built from the live chain at the moment of
                // detection, together with the last frame time.
                if (renderCallback != null) {
                    renderCallback.onFrameData(data,
                            result, currentEffect, cameraSource,
                            collectFaceData(), lastFrameTime);
                }

            }
        });
        faceTracker.setModelPath(modelPath);
        basePath = modelPath;
        groupListener = listener;
        this.surfaceView = surfaceView;
        renderer = new ci(context);
        renderer.a(surfaceView);
        // Per frame: external preview callback first, then the chain sees the raw frame, then the
        // frame time is stored, then detection runs. With no chain the frame goes straight to
        // renderCallback with null results.
        renderer.setPreviewCallback(new jp.co.cyberagent.android.gpuimage.VPGPUImageRenderer.RenderingCycleCallback() {
            public void a(byte[] data, Camera camera, long time) {
                if (previewCallback != null) {
                    previewCallback.onPreviewFrame(data, camera);
                }

                if (filterGroup != null) {
                    filterGroup.onFrame(data, previewFormat, previewWidth, previewHeight, time);
                }

                lastFrameTime = time;
                if (filterGroup != null) {
                    // Applying the pending model here, before detect, makes this frame's detection
                    // the first to use it.
                    if (!TextUtils.isEmpty(pendingPath) && faceTracker != null) {
                        faceTracker.setModelPath(pendingPath);
                        pendingPath = null;
                    }

                    faceTracker.detect(data, previewWidth, previewHeight);
                } else if (renderCallback != null) {
                    renderCallback.onFrameData(data, null, null, cameraSource, null, time);
                }

            }

            public void a(GPUImageFilter filter, long time) {
            }

            // Runs only when the blend slot is set; that slot is expected to hold an
            // FCSkinSmootherCPUFilter, and any other filter type there throws ClassCastException.
            public void a(ByteBuffer buffer, Camera camera, long time) {
                FCSkinSmootherCPUFilter f = state.blend.index != -1
                        ? (FCSkinSmootherCPUFilter)filterGroup.getFilters().get(state.blend.index) : null;

                if (buffer != null && f != null) {
                    // NV21 layout: the Y plane starts at 0 with stride w and the interleaved
                    // chroma plane starts at w * h, so a 640x480 preview has chroma at offset
                    // 307200.
                    int w = cameraSource.getPreviewSize().width;
                    int h = cameraSource.getPreviewSize().height;
                    // Front camera with orientation 90 flips both ways; a back camera flips
                    // vertically only; a front camera at any other orientation flips neither way.
                    boolean flipHorizontal = frontFacing && sensorOrientation == 90;
                    boolean flipVertical = !frontFacing || flipHorizontal;
                    f.processBytesNV21(buffer, 0, w,
                            buffer, w * h, w, w, h,
                            FCSkinSmootherCPUFilter.Rotation.ROTATION_90,
                            flipHorizontal, flipVertical);
                }

             }
        });
        renderer.a(new cp.a() {
            @Override
            public void a() {
                // Reports once per startPreview the time from startTime to this callback, then
                // stays silent until startPreview resets firstFrame.
                if (firstFrame) {
                    firstFrame = false;
                    if (firstFrameListener != null) {
                        firstFrameListener.onIndex((int)(System.currentTimeMillis() - startTime));
                    }
                }

            }
        });
        // The first chain is built at 640x480 with VP_BEAUTIFY before any preview size is known;
        // startPreview later sends the real texture size to the group.
        MagicEmojiFilterManager filter = FilterChainBuilder.buildFilterChain(context,
                null, BeautifyStrategy.VP_BEAUTIFY,
                640, 480, state);
        FilterChainBuilder.applyAdjustments(filter, state,
                true, true, true);
        // Stores zero softness and brightness in state and posts the strategy update, so beauty
        // starts off.
        setFaceBeautify(DISABLED, DISABLED);
        // The listener only gets onFilterStart for this initial chain; onFilterEnd is not sent
        // here.
        if (listener != null) {
            listener.onFilterStart(filter);
        }

        filterGroup = filter;
        renderer.a(filterGroup);
        // One worker thread handles chain builds in order; setEffect removes queued messages
        // first, so only the newest request waiting to be built is kept.
        workerThread = new HandlerThread(this.getClass().getSimpleName());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            // The handler ignores msg.what. An empty path does nothing, which is how a cleared
            // effect sent by setEffect ends.
            public void handleMessage(Message msg) {
                String path = (String)msg.obj;
                boolean useBasicFilter = msg.arg1 == ENABLED;
                if (!TextUtils.isEmpty(path)) {
                    // Sets the tracker back to the constructor's model path, overriding any path
                    // set through setPendingPath, before the new effect is built.
                    faceTracker.setModelPath(basePath);
                    // The build works on a copy. state is replaced only when the built chain is
                    // swapped in, so a failed build leaves the live indices untouched.
                    TransformState newState = state.copy();
                    // Expression slot of the live chain, removed from the old chain when the new
                    // one is swapped in.
                    int oldIndex = newState.expression.index;
                    final MagicEmojiFilterManager filter;

                    try {
                        filter = FilterChainBuilder.createFilter(path, GpuImageHelper.this.context,
                                outputWidth, outputHeight, beautifyStrategy,
                                newState, useBasicFilter);
                        MagicEmojiConfig config = filter.getMagicEmojiConfig();
                        // When the effect carries a lookup that isFilterAllowed accepts, the
                        // filter at the transform index is removed and re-added through
                        // addFilterWrapper, and the index that call returns becomes the new
                        // transform index.
                        if (config != null && config.mLookupConfig != null
                                && isFilterAllowed(config.mLookupConfig.mId, config.mDisableCustomColorFilter)) {
                            int transformIndex = newState.transform.index;
                            int removed = filter.removeFilterAt(transformIndex);
                            newState.transform.index = filter.addFilterWrapper(null, removed);
                        }
                    } catch (ResourceIncompleteException exception) {
                        if (errorListener != null) {
                            errorListener.onError(path, exception);
                        }
                        final int index = newState.expression.index;
                        final MagicEmojiFilterManager fallback = FilterChainBuilder.buildFilterChain(GpuImageHelper.this.context, null, beautifyStrategy, outputWidth, outputHeight, newState);
                        FilterChainBuilder.applyAdjustments(fallback, newState,
                                true, true, true);
                        mainHandler.post(new Runnable() {
                            public void run() {
                                // The old chain loses its expression slot before the fallback
                                // becomes live; the listener sees onFilterStart and onFilterEnd
                                // back to back.
                                filterGroup.removeAndDestroy(index, null, false);
                                fallback.setAllFiltersFaces(lastFaceData);
                                if (groupListener != null) {
                                    groupListener.onFilterStart(fallback);
                                }
                                if (groupListener != null) {
                                    groupListener.onFilterEnd(fallback);
                                }
                                filterGroup = fallback;
                                renderer.a(filterGroup);
                                if (path.equals(pendingEffect)) {
                                    pendingEffect = null;
                                }
                            }
                        });
                        exception.printStackTrace();
                        Logger.error(TAG, "create filter failed: " + exception.getMessage());
                        // Ends the build here so the success steps below never run for a failed
                        // path.
                        return;

                    }

                    if (groupListener != null) {
                        groupListener.onFilterStart(filter);
                    }

                    // The new chain gets the camera settings from the last startPreview before it
                    // is shown.
                    filter.setCameraFacing(frontFacing);
                    filter.setTextureSize(outputWidth, outputHeight);
                    filter.setCameraRotation(sensorOrientation);
                    CameraParamsWrapper cameraParamsWrapper = new CameraParamsWrapper(cameraParams);
                    filter.setCameraParameters(cameraParamsWrapper);
                    filter.setExpressionListener(filterListener);
                    final MagicEmojiConfig cfg = filter.getMagicEmojiConfig();
                    // Face detection settings follow the effect's config: frame skipping, maximum
                    // face count and tracking mode.
                    faceTracker.setSkipFrames(cfg.mDisableFaceDetect);
                    faceTracker.setMaxFaceCount(cfg.mMaxFaceCount);
                    faceTracker.setTrackingMode(cfg.mDetectMode);
                    // Set on the worker before the swap; the main-thread check compares it with
                    // pendingEffect, so if A is built and then B is requested, A's runnable sees
                    // currentEffect A against pendingEffect B and does not swap.
                    currentEffect = path;
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (renderer != null && cameraSource != null
                                    && !TextUtils.isEmpty(currentEffect)
                                    && currentEffect.equals(pendingEffect))
                            {
                                try {
                                    cameraSource.setPreviewTexture(renderer.d());
                                    filter.setAllFiltersFaces(lastFaceData);
                                    // Listeners are unregistered while filterGroup still points at
                                    // the old chain, and registered again after the swap, because
                                    // both walk filterGroup's filters.
                                    unregisterAllSensors();
                                    // Beauty is applied only when the user has not disabled it and
                                    // the effect enables it. Under ARC the effect's own soften and
                                    // bright win when the effect or the user disables custom
                                    // beauty, else the user's stored values are used; other
                                    // strategies leave the tracker unchanged; otherwise the
                                    // tracker gets zeros.
                                    if (!state.blend.beautifyDisabled && cfg.mBeautify.mEnabled) {
                                        switch (beautifyStrategy) {
                                            case ARC_BEAUTIFY:
                                                if (cfg.mDisableCustomBeautify
                                                        || customBeautifyDisabled)
                                                {
                                                    faceTracker.setSize(cfg.mBeautify.mSoften,
                                                            cfg.mBeautify.mBright);
                                                } else {
                                                    faceTracker.setSize(state.blend.softness,
                                                            state.blend.brightness);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        faceTracker.setSize(DISABLED, DISABLED);
                                    }

                                    // The old chain loses its expression slot, then the new chain
                                    // and the copied state become live together so state's indices
                                    // match filterGroup.
                                    filterGroup.removeAndDestroy(oldIndex, null, false);
                                    filterGroup = filter;
                                    state = newState;
                                    renderer.a(filterGroup);

                                    if (groupListener != null) {
                                        groupListener.onFilterEnd(filter);
                                    }

                                    registerAllSensors();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // pendingEffect is cleared for this path whether or not the swap ran,
                            // so the same path can be requested again.
                            if (path.equals(pendingEffect)) {
                                pendingEffect = null;
                            }
                        }
                    });
                }
            }
        };
        // Fetched last; every sensor listener is registered through this manager.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void post(Runnable runnable) {
        if (surfaceView != null) {
            surfaceView.queueEvent(runnable);
        }
    }

    @Override
    public void setAllowedIds(int[] ids) {
        allowedIds = ids;
        FilterChainBuilder.setLegacyIds(allowedIds);
    }

    @Override
    public void setPendingPath(String path) {
        if (TextUtils.isEmpty(path) || faceTracker == null) {
            return;
        }
        if (!path.equals(pendingPath)) {
            pendingPath = path;
        }
    }

    @Override
    public void setDeformPath(String path) {
        if (TextUtils.isEmpty(path) || path.equals(state.texture.path)) {
            return;
        }
        state.texture.path = path;
        state.texture.intensities = new float[GPUImageFaceDeformFilter2.DeformMode2.DeformMode_TotalNum.ordinal()];
        Arrays.fill(state.texture.intensities, 0.0F);
        GPUImageFilter filter;
        if (state.texture.index != -1) {
            filter = (GPUImageFilter)filterGroup.getFilters().get(state.texture.index);
            if (filter != null && filter instanceof GPUImageFaceDeformFilter2) {
                ((GPUImageFaceDeformFilter2)filter).setupEffects(path, null);
            }
        }
    }

    @Override
    public void setDeformIntensity(GPUImageFaceDeformFilter2.DeformMode2 mode, float intensity) {
        GPUImageFilter filter;
        state.texture.intensities[mode.ordinal()] = intensity;
        if (state.texture.index != -1) {
            filter = (GPUImageFilter)filterGroup.getFilters().get(state.texture.index);
            if (filter != null && filter instanceof GPUImageFaceDeformFilter2) {
                ((GPUImageFaceDeformFilter2)filter).setModeIntensity(intensity, mode);
            }
        }
    }

    @Override
    public boolean isCustomBeautifyDisabled() {
        return filterGroup.getMagicEmojiConfig() != null
                && filterGroup.getMagicEmojiConfig().mDisableCustomBeautify;
    }

    @Override
    public boolean isCustomMakeUpDisabled() {
        return filterGroup.getMagicEmojiConfig() != null
                && filterGroup.getMagicEmojiConfig().mDisableCustomMakeUp;
    }

    @Override
    public boolean isCustomColorFilterDisabled() {
        return filterGroup.getMagicEmojiConfig() != null
                && filterGroup.getMagicEmojiConfig().mDisableCustomColorFilter;
    }

    @Override
    public void setCustomBeautifyDisabled(boolean disabled) {
        customBeautifyDisabled = disabled;
    }

    @Override
    public void setMessageListener(FaceProcessor.MessageListener listener) {
        faceTracker.setMessageListener(listener);
    }

    @Override
    public void setLookup(String lutPath, int toneType, int variant, int intensity, float bright) {
        if (toneType == state.transform.lookupId) {
            setLookupIntensity(bright);
            return;
        }
        state = state.copy();
        state.transform.path = lutPath;
        state.transform.extra = intensity;
        state.transform.kind = variant;
        state.transform.lookupId = toneType;
        state.transform.intensity = bright;
        GPUImageFilter filter = LookupFilterFactory.create(lutPath,
                    toneType, variant, intensity, bright);
        if (filter != null) {
            filterGroup.removeAndDestroy(state.transform.index, filter, true);
        }
    }

    @Override
    public void setLookupIntensity(float intensity) {
        if (state.transform.lookupId == -1 && state.transform.index == -1) {
            return;
        } else {
            state = state.copy();
            state.transform.intensity = intensity;
        }
        GpuFilterHolder holder = filterGroup.getFilterWrapper(state.transform.index);
        if (holder != null) {
            GPUImageFilter lookup = holder.getGpuFilter();
            if (lookup != null && lookup instanceof LookupFilter) {
                ((LookupFilter) lookup).setIntensity(intensity);
            }
        }
    }

    /**
     * Returns false when allow is true, when no ids were set, when id is -2 or when id is in
     * allowedIds; returns true when id is -1 or is missing from allowedIds. For example, with
     * allowedIds {3, 5}, id 5 gives false and id 7 gives true.
     */
    private boolean isFilterAllowed(int id, boolean allow) {
        if (allow) {
            return false;
        } else if (allowedIds == null) {
            return false;
        } else if (id == -1) {
            return true;
        } else if (id == -2) {
            return false;
        } else {
            int[] ids = this.allowedIds;
            int count = ids.length;

            for(int i = 0; i < count; ++i) {
                int allowedId = ids[i];
                if (allowedId == id) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void clearLookup() {
        state = state.copy();
        state.transform.path = null;
        state.transform.extra = 0;
        state.transform.lookupId = -1;
        state.transform.kind = 0;
        state.transform.intensity = 0.0F;
        filterGroup.removeAndDestroy(state.transform.index, null, true);
    }

    @Override
    public LookupFilter.LookupConfig getLookupConfig() {
        LookupFilter.LookupConfig config = null;
        FilterWrapperHolder holder = filterGroup.getFilterWrapper(state.transform.index);
        if (holder != null) {
            GPUImageFilter filter = holder.getGpuFilter();
            if (filter != null && filter instanceof LookupFilter) {
                config = ((LookupFilter)filter).getConfig();
            }
        }
        return config;
    }

    /**
     * Copies each OrientationAware filter's latest stored rotation values into it and stamps every
     * OverlayProvider with the current time; filters whose name has no listener yet are skipped.
     */
    private void registerSensor() {
        if (filterGroup != null) {
            for (GPUImageFilter sensorFilter : filterGroup.getRenderableFilters()) {
                if (sensorFilter instanceof OrientationAware) {
                    OrientationAware aware = (OrientationAware) sensorFilter;
                    if (sensorListeners.get(aware.getName()) != null) {
                        aware.onSensorChanged(sensorListeners.get(aware.getName()).rotationMatrix);
                    }
                }
                if (sensorFilter instanceof OverlayProvider) {
                    ((OverlayProvider) sensorFilter).setTimestamp(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Adds a listener for each OrientationAware filter in the live chain; names already in
     * sensorListeners are skipped.
     */
    private void registerAllSensors() {
        if (filterGroup != null) {
            for (final GPUImageFilter sensorFilter : filterGroup.getRenderableFilters()) {
                if (sensorFilter instanceof OrientationAware) {
                    registerSensor((OrientationAware) sensorFilter);
                }
            }
        }
    }

    /**
     * Events are ignored while the last accuracy reported for this sensor type is 0. Values are
     * cloned because the framework may reuse the event's array.
     */
    private void registerSensor(OrientationAware aware) {
        final int sensorType = aware.getSensorType();
        if (sensorListeners.get(aware.getName()) != null) {
            return;
        } else {
            final SensorState sensorState = new SensorState();
            sensorState.listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == sensorType) {
                        if (sensorState.sensorType == 0) {
                            return;
                        }

                        sensorState.rotationMatrix = event.values.clone();
                    }
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    if (sensor.getType() == sensorType) {
                        sensorState.sensorType = accuracy;
                    }
                }
            };
            sensorListeners.put(aware.getName(), sensorState);
            SensorManager sensorManager = this.sensorManager;
            sensorManager.registerListener(sensorState.listener, sensorManager.getDefaultSensor(sensorType), 1);
        }
    }

    /**
     * Builds a snapshot of the live chain: values per OrientationAware name, and the timestamp of
     * the last OverlayProvider found. A filter that is both only contributes values, because of
     * the else-if.
     */
    private FeatureCache collectFaceData() {
        FeatureCache cache = new FeatureCache();
        for (GPUImageFilter filter: filterGroup.getRenderableFilters()) {
            if (filter instanceof OrientationAware) {
                OrientationAware aware = (OrientationAware)filter;
                cache.featureMap.put(aware.getName(), aware.getValues());
            } else if (filter instanceof OverlayProvider) {
                cache.timestamp = ((OverlayProvider) filter).getTimestamp();
            }
        }

        return cache;
    }

    /**
     * Unregisters the listeners whose names the live chain's filters report, then clears the whole
     * map.
     */
    private void unregisterAllSensors() {
        if (filterGroup != null) {
            for (GPUImageFilter filter: filterGroup.getRenderableFilters()) {
                if (filter instanceof OrientationAware) {
                    OrientationAware aware = (OrientationAware) filter;
                    if (sensorListeners.get(aware.getName()) != null) {
                        sensorManager.unregisterListener(sensorListeners.get(aware.getName()).listener);
                    }
                }
            }

            sensorListeners.clear();
        }
    }

    @Override
    public void stopPreview() {
        try {
            if (renderer != null) {
                renderer.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraParams = null;
        cameraSource = null;
    }

    @Override
    public void startPreview(CameraInterface camera, int width, int height,
                             int cameraAngle, int cameraId) {
        if (renderer == null) {
            return;
        }
        if (cameraSource != null) {
            stopPreview();
        }
        Camera.getCameraInfo(cameraId, cameraInfo);
        sensorOrientation = cameraInfo.orientation;
        final boolean front = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraSource = camera;
        if (cameraSource == null) {
            renderer.e();
            return;
        }
        cameraParams = cameraSource.getParameters();
        if (cameraParams == null) {
            return;
        }
        previewFormat = cameraParams.getPreviewFormat();
        faceTracker.setInputFormat(width, height, cameraParams.getPreviewFormat());
        if (front) {
            // Front cameras get the mirrored angle: 270 becomes 90, 90 becomes 270, and 0 stays 0
            // through the modulo.
            renderer.a(camera, (360 - cameraAngle) % 360, front, false);
        } else {
            renderer.a(camera, cameraAngle, front, false);
        }
        previewWidth = width;
        previewHeight = height;
        if (cameraAngle % 180 == 90) {
            int i = height;
            height = width;
            width = i;
        }
        outputWidth = width;
        outputHeight = height;
        frontFacing = front;
        // Width over height minus 0.05, or 0 when height is 0; a 720x1280 output gives 0.5625 -
        // 0.05 = 0.5125.
        aspectRatio = height == 0 ? 0.0F : 1.0F * width / height - 0.05F;
        if (filterGroup != null) {
            filterGroup.setCameraFacing(frontFacing);
            filterGroup.setTextureSize(outputWidth, outputHeight);
            filterGroup.setCameraRotation(sensorOrientation);
            filterGroup.setCameraParameters(new CameraParamsWrapper(cameraParams));
        }
        faceTracker.setFrontCamera(front);
        faceTracker.setCameraAngle(cameraAngle);
        // Pausing and resuming the tracker right after its camera settings changed restarts it
        // with those settings.
        faceTracker.pause();
        faceTracker.resume();
        renderer.a(outputWidth, outputHeight);
        startTime = System.currentTimeMillis();
        firstFrame = true;
    }

    @Override
    public void prepare() {
        faceTracker.resume();
        registerAllSensors();
        if (filterGroup != null) {
            filterGroup.resume();
        }

    }

    @Override
    public void release() {
        faceTracker.pause();
        if (filterGroup != null) {
            filterGroup.pause();
        }

        unregisterAllSensors();
    }

    @Override
    public void pauseManually() {
        if (filterGroup != null) {
            filterGroup.pauseManually();
        }

    }

    @Override
    public void resumeManually() {
        if (filterGroup != null) {
            filterGroup.resumeManually();
        }
    }

    @Override
    public void stop() {
        if (filterGroup != null) {
            filterGroup.stop();
        }
    }

    @Override
    public void reset() {
        if (filterGroup != null) {
            filterGroup.reset();
        }

    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (filterGroup != null) {
            filterGroup.setUserInfo(userInfo);
        }
    }

    @Override
    public void setBeautifyStrategy(BeautifyStrategy strategy) {
        Logger.error("TrackBeautify",
                "switchBeautifyStrategy: " + (strategy != null ? strategy.name() : "null"));
        if (strategy != null) {
            beautifyStrategy = strategy;
        }
    }

    @Override
    public void setBrightness(int bright) {
        setFaceBeautify(state.blend.softness, bright);
    }

    @Override
    public void setSoftness(int soft) {
        setFaceBeautify(soft, state.blend.brightness);
    }

    @Override
    public void setMinFaceSize(int size) {
        if (faceTracker != null) {
            faceTracker.setMinFaceSize(size);
        }
    }

    @Override
    public boolean detect(int regionType, FaceRegions.RegionListener listener) {
        MagicEmojiFilterManager filterGroup = this.filterGroup;
        if (filterGroup != null) {
            BatchTask task = new BatchTask(regionType, listener);
            for (GPUImageFilter filter : filterGroup.getFilters()) {
                if (filter instanceof FaceRegions) {
                    FaceRegions faceRegions = (FaceRegions) filter;
                    if (faceRegions.hasRegion(regionType)) {
                        task.add(faceRegions);
                    }
                }
            }
            if (filterGroup instanceof FaceRegions && filterGroup.hasRegion(regionType)) {
                task.add(filterGroup);
            }
            if (filterGroup.isInitialized()) {
                return task.start();
            }
        }
        return false;
    }

    private void applyArcBeauty(int soft, int bright) {
        faceTracker.setSize(soft, bright);
    }

    private void applyVpBeauty(int soft, int bright) {
        // Maps the 0-to-100 style values by dividing by 100 and scaling softness by 0.6; soft 50
        // and bright 80 give soften 0.3 and bright 0.8. Nothing is applied when the blend slot
        // holds no FCSkinSmootherCPUFilter.
        boolean found = false;
        if (filterGroup != null) {
            GPUImageFilter filter = null;
            if (state.blend.index != -1) {
                filter = (GPUImageFilter) filterGroup.getFilters().get(state.blend.index);
                if (filter != null && filter instanceof FCSkinSmootherCPUFilter) {
                    found = true;
                    Logger.error("TrackBeautify", "setFaceBeautify vp");
                    FCSkinSmootherCPUFilter skinSmootherCPUFilter = (FCSkinSmootherCPUFilter) filter;
                    float brightValue = bright / 100.0f;
                    float softValue = soft / 100.0f;
                    skinSmootherCPUFilter.setBright(brightValue);
                    skinSmootherCPUFilter.setSoften(softValue * 0.6f);
                }
            }

            if (!found) {
                Logger.error("TrackBeautify", "setFaceBeautify failed: no filter find");
            }
        } else {
            Logger.error("TrackBeautify", "setFaceBeautify failed: group = null");
        }
    }

    @Override
    public void setBeautifyDisabled(boolean disabled) {
        state.blend.beautifyDisabled = disabled;
        if (disabled) {
            setFaceBeautify(0, 0, true);
        } else {
            setFaceBeautify(state.blend.softness, state.blend.brightness, true);
        }
    }

    @Override
    public void setFaceBeautify(final int soft, final int bright, final boolean enabled) {
        Logger.error("TrackBeautify", "setFaceBeautify soft=" + soft + ", bright="
                + bright);
        state.blend.softness = soft;
        state.blend.brightness = bright;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    Logger.error("TrackBeautify",
                            "setFaceBeautify failed: group.beautify is enabled");
                    return;
                }
                switch (beautifyStrategy) {
                    case ARC_BEAUTIFY:
                        Logger.error("TrackBeautify", "setFaceBeautify arc");
                        applyArcBeauty(soft, bright);
                        applyVpBeauty(0, 0);
                        break;
                    case VP_BEAUTIFY:
                        applyArcBeauty(0, 0);
                        applyVpBeauty(soft, bright);
                        break;
                    default:
                        Logger.error("TrackBeautify",
                                "setFaceBeautify failed: beautify strategy not set");
                }
            }
        });
    }

    @Override
    public void setFaceBeautify(int soft, int bright) {
        setFaceBeautify(soft, bright, true);
    }

    @Override
    public void onRawFrame(byte[] data, int format, int width, int height, int timestamp) {
        if (filterGroup != null) {
            filterGroup.onRawFrame(data, format, width, height, timestamp);
        }
    }

    /**
     * Passes the value to the live chain's onValue.
     */
    public void setIntensity(float value) {
        if (filterGroup != null) {
            filterGroup.onValue(value);
        }
    }

    @Override
    public void destroy() {
        if (surfaceView != null) {
            surfaceView.queueEvent(new Runnable() {
                public void run() {
                    if (renderer != null) {
                        renderer.f();
                        // 检测是否有opengl context, 如果有才去做release操作
                        if (((EGL10)EGLContext.getEGL()).eglGetCurrentContext() !=
                                EGL10.EGL_NO_CONTEXT)
                        {
                            renderer.d().k();
                        }
                    }

                    if (filterGroup != null) {
                        filterGroup.onDestroy();
                    }
                }
            });
        }

    }

    @Override
    public void setIndexListener(MagicEmojiPlayer.IndexListener listener) {
        firstFrameListener = listener;
    }

    @Override
    public void setResourceRoots(String assetPath, String storagePath) {
        ThreeDFaceFilter.setAssetPaths(assetPath, storagePath);
        FakeArBodyClipFilter.setStoragePaths(assetPath, storagePath);
        PlanarARFilter.setResourceRoots(assetPath, storagePath);
    }

    @Override
    public void setAvatarModelPath(String modelPath) {
        AvatarDriver.setModelPath(modelPath);
    }

    @Override
    public void loadFilterData(String resDir) {
        FilterDataLoader.load(resDir);
    }

    @Override
    public void setHumanModel(String modelPath) {
        BodyClipFilter.setHumanModelPath(modelPath);
    }

    @Override
    public boolean isOrientationLocked() {
        return filterGroup != null
                && filterGroup.getMagicEmojiConfig() != null
                && filterGroup.getMagicEmojiConfig().mOrientationLocked;
    }

    @Override
    public void setHairModel(String modelPath) {
        BodyClipFilter.setHairModelPath(modelPath);
    }

    @Override
    public void cleanEffects(String modelPath) {
        EffectCleaner.clean(modelPath);
    }

    @Override
    public void setPoseModels(String modelPath, String protoPath, String weightsPath) {
        PoseEstimationFilter.setModelPath(modelPath);
        PoseEstimationFilter.setProtoPath(protoPath);
        PoseEstimationFilter.setWeightsPath(weightsPath);
    }

    @Override
    public void setHiAiModels(String modelPath, String protoPath, String weightsPath) {
        PoseEstimationFilter.setHiAiModelPath(modelPath);
        PoseEstimationFilter.setHiAiProtoPath(protoPath);
        PoseEstimationFilter.setHiAiWeightsPath(weightsPath);
    }

    @Override
    public void dispose() {
        faceTracker.release();
        workerThread.quit();
        context = null;
        FilterChainBuilder.setLegacyIds((int[])null);

        if (filterGroup != null) {
            for (GPUImageFilter filter :filterGroup.getRenderableFilters()) {
                if (filter instanceof AudioFilter) {
                    AudioFilter filter1 = (AudioFilter)filter;
                    filter1.stopAudio();
                }
            }
        }
    }

    @Override
    public void setEffect(String effectPath) {
        this.setEffect(effectPath, true);
    }

    @Override
    public void setEffect(String effectPath, boolean useBasicFilter) {
        if (pendingEffect != null && pendingEffect.equals(effectPath)) {
            return;
        }
        pendingEffect = effectPath;
        if (renderer != null && cameraSource != null) {
            if (TextUtils.isEmpty(currentEffect) && TextUtils.isEmpty(effectPath)) {
                pendingEffect = null;
                return;
            }
            if (!TextUtils.isEmpty(currentEffect) && currentEffect.equals(effectPath)) {
                if (groupListener != null) {
                    groupListener.onFilterEnd(filterGroup);
                }
                pendingEffect = null;
                return;
            }
            if (filterGroup != null) {
                TransformState newState = state.copy();
                final MagicEmojiFilterManager filter;
                int oldex = newState.expression.index;
                // Sensors are unregistered here and registered again only when the worker's chain
                // is swapped in.
                unregisterAllSensors();
                filterGroup.removeAndDestroy(oldex, null, false);
                filter = FilterChainBuilder.buildFilterChain(context, null, beautifyStrategy, outputWidth, outputHeight, newState);
                FilterChainBuilder.applyAdjustments(filter, newState,
                        true, true, true);
                filter.setAllFiltersFaces(lastFaceData);
                currentEffect = null;
                state = newState;
                if (groupListener != null) {
                    // A GpuFilterCallback listener is told about every base chain; other listeners
                    // only when the effect is being cleared with an empty path.
                    if (groupListener instanceof GpuFilterCallback) {
                        groupListener.onFilterStart(filter);
                    } else if (TextUtils.isEmpty(effectPath)) {
                        groupListener.onFilterStart(filter);
                    }
                }

                filterGroup = filter;
                renderer.a(filterGroup);
                setFaceBeautify(state.blend.softness, state.blend.brightness);
                if (groupListener != null) {
                    if (groupListener instanceof GpuFilterCallback) {
                        groupListener.onFilterEnd(filter);
                    } else if (TextUtils.isEmpty(effectPath)) {
                        groupListener.onFilterEnd(filter);
                        // Clearing with an empty path ends here for other listeners, so no worker
                        // message is sent.
                        return;
                    }
                }
            }
            setFaceBeautify(state.blend.softness, state.blend.brightness);
            // Drops any queued build so only this request waits; an empty path that reaches the
            // worker is ignored there.
            workerHandler.removeMessages(1);
            Message msg = workerHandler.obtainMessage(1);
            msg.obj = effectPath;
            msg.arg1 = useBasicFilter ? ENABLED : 0;
            workerHandler.sendMessage(msg);
            return;
        } else {
            pendingEffect = null;
        }

    }

    @Override
    public void addExpressionEffect(String effectPath, String path1) {
        MagicEmojiFilterManager filter = null;
        try {
            filter = FilterChainBuilder.createBasicFilter(
                    effectPath, context, outputWidth, outputHeight);
        } catch (ResourceIncompleteException e) {
            e.printStackTrace();
        }
        if (filter == null) {
            return;
        }
        applyRhythm(filter, path1);
        filter.enableRecordingMode();
        filter.setCameraFacing(frontFacing);
        filter.setTextureSize(outputWidth, outputHeight);
        filter.setCameraRotation(sensorOrientation);
        CameraParamsWrapper wrapper = new CameraParamsWrapper(cameraParams);
        filter.setCameraParameters(wrapper);

        state.expression.filter = filter;
        filterGroup.removeAndDestroy(state.expression.index, filter, true);
    }

    @Override
    public void resumeExpression() {
        if (filterGroup != null && state.expression.filter != null) {
            state.expression.filter.resume();
            filterGroup.removeAndDestroy(state.expression.index,
                    state.expression.filter, false);
        }
    }

    @Override
    public void setExpressionTimestamp(long start) {
        if (state.expression.filter != null) {
            state.expression.filter.setTimestamp(start);
        }
    }

    @Override
    public void pauseExpression() {
        if (filterGroup != null && state.expression.filter != null) {
            state.expression.filter.pause();
            filterGroup.removeAndDestroy(state.expression.index, null, false);
        }
    }

    @Override
    public void destroyExpression() {
        if (filterGroup != null && state.expression.filter != null) {
            state.expression.filter.destroy();
            state.expression.filter = null;
            filterGroup.removeAndDestroy(state.expression.index, null, true);
        }
    }

    @Override
    public void seekTo(long time) {
        filterGroup.seekTo(time);
    }

    @Override
    public void applyRhythm(MagicEmojiFilterManager filter, String audioPath) {
        if (filter != null && filter.getMagicEmojiConfig() != null) {
            MusicFile file = MusicFile.create(audioPath);
            if (file.isInvalid()) {
                Logger.debug("Rhythm", "music or rhythm is not right");
            } else {
                MusicFile.RhythmData rhythmData = SubtitleParser.parse(file.path);
                boolean hasRhythmData = !rhythmData.rhythms.isEmpty();
                if (!hasRhythmData) {
                    Logger.debug("Rhythm", "rhythm data parse error");
                } else {
                    MagicEmojiConfig.RandomTriggerConfig config =
                            filter.getMagicEmojiConfig().mTriggerActionConfig;
                    config.timeIntervals = new long[rhythmData.rhythms.size()];
                    for (int i = 0; i < rhythmData.rhythms.size(); i++) {
                        config.timeIntervals[i] = rhythmData.rhythms.get(i).timeInterval;
                    }
                    filter.setConfig(config);
                    filter.setTimestamps(rhythmData.durationInfos, rhythmData.strengthInfos);
                }
            }
        } else {
            Logger.debug("Rhythm", "FaceFilterGroup is null");
        }
    }

    @Override
    public AudioSource.AudioInfo getAudioInfo() {
        // Null when the live chain has no AudioSource.
        AudioSource source = FilterProviderCache.find(filterGroup, AudioSource.class);
        if (source != null) {
            return source.getAudioInfo();
        }
        return null;
    }

    @Override
    public boolean hasAudio() {
        return filterGroup != null && filterGroup.hasAudio();
    }

    @Override
    public void setFilterListener(GpuFilterConsumer listener) {
        filterListener = listener;
    }

    /**
     * These setters return this for chaining; the with* methods below delegate to them for the
     * interface.
     */
    public GpuImageHelper setFrameListener(FaceDetectCallback callback) {
        frameListener = callback;
        return this;
    }

    public GpuImageHelper setGroupListener(GpuFilterListener listener) {
        groupListener = listener;
        return this;
    }

    public GpuImageHelper setErrorListener(ErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public GpuImageHelper setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        return this;
    }

    public GpuImageHelper setRenderCallback(FrameDataListener listener) {
        renderCallback = listener;
        return this;
    }

    @Override
    public ci getRenderer() {
        return renderer;
    }

    public MagicEmojiFilterManager getFilterGroup() {
        return filterGroup;
    }

    @Override
    public DeformFilter getDeformFilter() {
        if (filterGroup != null) {
            for (GPUImageFilter filter : filterGroup.getRenderableFilters()) {
                if (filter instanceof FaceDeformFilter) {
                    return (DeformFilter) filter;
                }
            }
        }
        return null;
    }

    @Override
    public ImitateVideoFilter getImitateVideoFilter() {
        if (filterGroup != null) {
            for (GPUImageFilter filter : filterGroup.getRenderableFilters()) {
                if (filter instanceof ImitateFilter) {
                    return (ImitateVideoFilter) filter;
                }
            }
        }

        return null;
    }

    @Override
    public FaceImageSource getFaceImageSource() {
        if (filterGroup != null) {
            for (GPUImageFilter filter : filterGroup.getRenderableFilters()) {
                if (filter instanceof FaceImageSource && ((FaceImageSource) filter).hasFaceImages()) {
                    return (FaceImageSource) filter;
                }
            }
        }
        return null;
    }

    @Override
    public MagicEmojiPlayer withPreviewCallback(Camera.PreviewCallback callback) {
        return setPreviewCallback(callback);
    }

    @Override
    public MagicEmojiPlayer withGroupListener(GpuFilterListener listener) {
        return setGroupListener(listener);
    }

    @Override
    public MagicEmojiPlayer withErrorListener(ErrorListener listener) {
        return setErrorListener(listener);
    }

    @Override
    public MagicEmojiPlayer withRenderCallback(FrameDataListener callback) {
        return setRenderCallback(callback);
    }

    @Override
    public MagicEmojiPlayer withFrameListener(FaceDetectCallback callback) {
        return setFrameListener(callback);
    }

    @Override
    public GPUImageFilter getFilter() {
        return getFilterGroup();
    }
}
