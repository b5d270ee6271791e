package app.core;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter;

/**
 * Contract between the camera pipeline and the filter group: configuration setters, nullable
 * component getters, state queries, and frame and touch input.
 */
public interface CameraListener2 {

    void init();

    void onValue(float value);

    /**
     * Both levels are limited to 0 to 100 inclusive.
     */
    void setLevels(@IntRange(from = 0L, to = 100L) int whiteLevel, @IntRange(from = 0L, to = 100L) int smoothLevel);

    /**
     * Values are keyed by int, which SparseArray uses in place of boxed keys.
     */
    void setIntensities(@NonNull SparseArray<Float> constSvMaps);

    void setResourcePath(@Nullable String path);

    void setStickerParams(String sticker, int width, int height, int rotation, float scale);

    void setRenderCallback(@NonNull RenderCallback callback);

    @Nullable
    RenderCallback swapRenderCallback(@NonNull RenderCallback callback);

    void setEnabledFor(boolean enabled, String key);

    void setLookupIds(int[] ids);

    LookupFilter.LookupConfig getLookupConfig();

    void setBaseDir(String dir);

    /**
     * Each getter below may return null, so callers must check for null before use.
     */
    @Nullable
    jp.co.cyberagent.android.gpuimage.GPUImageFilter getMainFilter();

    @Nullable
    FaceImageSource getFaceImageSource();

    @Nullable
    FaceImageSource getSecondaryFaceImageSource();

    @Nullable
    MorphFilter getMorphFilter();

    @Nullable
    GameEventListener getGameEventListener();

    @Nullable
    ImitateVideoFilter getImitateVideoFilter();

    void release();

    void reset();

    void updateFilters();

    void updateRenderableFilters();

    void updateEnabledFilters();

    boolean isRecording();

    boolean isFrontCamera();

    boolean isPinchEnabled();

    boolean isSwipeEnabled();

    boolean isFaceTracking();

    boolean isPassThrough();

    boolean isMirrored();

    boolean needFaceShader();

    @Nullable
    String getCurrentPath();

    void onRawFrame(byte[] data, int width, int height, int rotation, int format);

    boolean onTouch(View view, MotionEvent event);

    void clearFaces();
}
