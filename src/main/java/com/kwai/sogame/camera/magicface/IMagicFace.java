/*
 * Declares the magic-face processor a camera exposes: choosing an effect by id (null is accepted),
 * lookup colour filters and their intensity, beautify settings, pausing, resetting and disposing,
 * and feeding audio, deform values, touches and face detection. The accessors for specific filters
 * are nullable, so callers must expect null when the running effect lacks that filter. The
 * isSupport queries report recording capabilities.
 */
package com.kwai.sogame.camera.magicface;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.sogame.camera.listener.IMagicFaceListener;
import com.velbeno.gifshow.magicemoji.filter.AudioTriggerFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface IMagicFace {

    boolean isPrepared();

    void setMagicFace(@Nullable final String magicFaceId);

    @Nullable
    String getExtraAudio();

    boolean hasAudioTrack();

    @Nullable
    GPUImageFilter getFilter();

    void addListener(@NonNull IMagicFaceListener listener);

    @Nullable
    IMagicFaceListener removeListener(@NonNull IMagicFaceListener listener);

    void switchLookupFilter(String lookupId, int mode, int lutSrc, int lutDst, float percent);

    void setLookupIds(int[] ids);

    void setLookupIntensity(float intensity);

    void clearLookupFilter();

    GPUImageBaseLookupFilter.LookupConfig getLookupConfig();

    /**
     * The IntRange annotations declare both level and mode in the range 0 to 100.
     */
    void setFaceBeautify(@IntRange(from = 0, to = 100) int beautifyLevel,
                         @IntRange(from = 0, to = 100) int beautifyMode);

    void pauseFilter();

    void resumeFilter();

    boolean isAnyFilterWorking();

    void pause();

    void resume();

    void reset();

    void dispose();

    @Nullable
    AudioTriggerFilter getAudioTriggerFilter();

    @Nullable
    SwapPictureFilter getSwapPictureFilter();

    @Nullable
    SwapPictureFilter getBitmapFilter();

    @Nullable
    /** The paint (brush) filter of the running effect, as the GPUImageFilter it is; null when the effect has none. */
    GPUImageFilter getPaintFilter();

    @Nullable
    KSImageMovieWindowFilter getImitationFilter();

    boolean isImitationMode();

    /**
     * Takes raw audio together with its length, sample rate, channel count and bytes per sample,
     * so each call carries its own buffer format.
     */
    void setAudioBuffer(byte[] data, int inputSize, int sampleRate, int channelCount,
                                       int bytesPerSample);

    void setDeformValue(@NonNull SparseArray<Float> deformValue);

    void setDeformFilter2ConfigJson(String json);

    void enableFaceDetect(boolean enabled, String path);

    boolean onTouchEvent(View view, MotionEvent event);

    boolean isSupportSectionRecord();

    boolean isSupportSpeedRecord();

    boolean isSupportAudioRecord();

    boolean isSupportMagicAudioRecord();
}
