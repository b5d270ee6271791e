/*
 * Declares the contract for a camera-side render and effect pipeline: lifecycle calls from camera
 * start through release, setters for lookup, beauty, deform and magic-face effects, nullable
 * accessors for individual filters, capability flags the caller can query, and entry points that
 * feed raw frame bytes and touch events into the pipeline.
 */
package app.core;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.MorphFilter;

public interface CameraListener2 {

    void onCameraStart();

    void setLookupIntensity(float intensity);

    /**
     * Both the softening and brightening values are annotated to lie in the range 0 to 100
     * inclusive.
     */
    void setFaceBeautify(@IntRange(from = 0L, to = 100L) int soft, @IntRange(from = 0L, to = 100L) int bright);

    /**
     * Deform values keyed by deform mode ordinal (SparseArray in place of boxed keys).
     */
    void setDeformValue(@NonNull SparseArray<Float> config);

    void setMagicFace(@Nullable String magicFace);

    /**
     * Switching a lookup takes its path, id, type, dimension and intensity in one call, whereas
     * setLookupIntensity changes only the intensity.
     */
    void switchLookupFilter(String lookupPath, int id, int type, int dimension, float intensity);

    /**
     * Registered RenderCallback instances are the receivers of start, progress, size, error and
     * filter add or remove notifications.
     */
    void addListener(@NonNull RenderCallback listener);

    /**
     * The result is nullable, so a caller must not assume the listener was registered.
     */
    @Nullable
    RenderCallback removeListener(@NonNull RenderCallback listener);

    void enableFaceDetect(boolean enable, String faceDetectMode);

    void setLegacyIds(int[] legacyIds);

    GPUImageBaseLookupFilter.LookupConfig getLookupConfig();

    void setDeformFilter2ConfigJson(String json);

    /**
     * Each filter accessor here is nullable, so callers must check for null before using the
     * filter.
     */
    @Nullable
    jp.co.cyberagent.android.gpuimage.GPUImageFilter getFilter();

    @Nullable
    SwapPictureFilter getFaceImageSource();

    @Nullable
    SwapPictureFilter getSecondaryFaceImageSource();

    @Nullable
    MorphFilter getMorphFilter();

    @Nullable
    AudioTriggerFilter getGameEventListener();

    @Nullable
    KSImageMovieWindowFilter getImitateVideoFilter();

    void dispose();

    void onCameraRelease();

    void pause();

    void resume();

    void onCameraStop();

    boolean isActive();

    boolean isReady();

    boolean needPinch();

    boolean needSwipe();

    boolean needTouch();

    boolean needProcessRaw();

    boolean hasAudio();

    boolean needFaceShader();

    @Nullable
    String getMagicFace();

    /**
     * The frame is passed as raw bytes with width, height, rotation and row stride, so the stride
     * can be larger than the width.
     */
    void onRawFrame(byte[] bytes, int width, int height, int rawRotation, int stride);

    boolean onTouch(View view, MotionEvent event);

    void clearLookup();
}
