package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.filter.morph.SwapPictureFilter;
import com.velbeno.gifshow.magicemoji.model.UserInfo;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;
import com.velbeno.plugin.magicemoji.filter.ksfilter.KSImageMovieWindowFilter;
import com.velbeno.plugin.magicemoji.filter.lookup.GPUImageBaseLookupFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageNewMakeupFilter3;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * What the app drives an effect player through: loading effects, camera and model paths, face
 * beauty, lookups, makeup, music effects, capture and the listeners.
 */
public interface ImageHelper {

    void runOnGLThread(Runnable runnable);

    void setLookupIds(int[] lookupIds);

    void setTrackDataFilePath(String modelPath);

    void setDeformFilter2ConfigJson(String jsonPath);

    void setMakeupEffect(GPUImageNewMakeupFilter3.MakeupEffectResource effect);

    void setMakeupEffects(GPUImageNewMakeupFilter3.MakeupEffectResource[] effects);

    void setMakeupIntensity(float intensity, String name);

    void clearMakeupEffects();

    void setDeformValue(GPUImageFaceDeformFilter2.DeformMode2 deformMode, float value);

    boolean isLoadSpecialDeform();

    boolean isLoadSpecialMakeup();

    boolean isLoadSpecialLookup();

    void setMagicBeautifyEnable(boolean enable);

    void setOnModelCheckFailedListener(FaceDetect.OnModelCheckFailedListener listener);

    void switchLookupFilter(String modelPath, int resId, int type, int dimension, float intensity);

    void setLookupIntensity(float intensity);

    void clearLookupFilter();

    GPUImageBaseLookupFilter.LookupConfig getLookupConfig();

    void onCameraClosed();

    void resume();

    void pause();

    void pauseFilter();

    void resumeFilter();

    void stopFilter();

    void reset();

    void setUserInfo(UserInfo userInfo);

    void setFaceBright(int bright);

    void setFaceSoften(int soften);

    void setMinFace(int pxSize);

    boolean captureFilter(int captureType, CaptureFilter.OnCaptureCallback callback);

    void setUseFastMode(boolean fastMode);

    void setFaceBeautify(int soften, int bright, boolean forceUpdate);

    void setFaceBeautify(int soften, int bright);

    void enableExternalMusicPcmData(boolean enable);

    void release3DResource();

    void setOnFirstFrameReachedListener(OnFirstFrameReachedListener listener);

    void set3dPath(String zipModelPath, String extraZipModelPath);

    void setAnimojiPath(String zipModelPath);

    void setKmojiPath(String materialModelPath, String modelPath);

    void setRelightingModelPath(String modelPath);

    int startKmojiDetect(String materialPath, OnKmojiDetectedListener onKmojiDetectedListener);

    void stopKmojiDetect();

    void setAudioRecognitionPath(String path);

    boolean isOrientationLocked();

    void setBodyClipDataPath(List<String> paths);

    void setHairClipDataPath(List<String> paths);

    void setSkyClipDataPath(List<String> paths);

    void setGroundClipDataPath(List<String> paths);

    void setFacePropertyDataPath(String modelPath);

    void setHandGestureDataPath(List<String> handGestureModelPaths, List<String> extraModelPaths);

    void setPoseEstimationDataPath(List<String> humanPoseModelPaths);

    void setHandposeDataPath(List<String> handPoseModelPath, List<String> generalHandPoseModelPath);

    void setHiAiPoseEstimationDataPath(String ncModelPath, String umModelPath, String libPath);

    void release();

    void load(String filterPath);

    void load(String filterPath, boolean flag);

    void loadMusicFilter(String filterPath, String rhythmJson);

    void resumeMusicSpecialEffects();

    void setMusicSpecialEffectTime(long timeMs);

    void pauseMusicSpecialEffects();

    void clearMusicFilter();

    void restoreState(long timeMs);

    void updateMusicRhythm(FaceFilterGroupImpl faceFilterGroupImpl, String rhythmJson);

    IAudioProvider.AudioInfo getExtraAudio();

    boolean hasAudioTrack();

    void setOnExpressionTriggeredListener(OnExpressionTriggeredListener listener);

    ImageHelper setFaceDetectCallback(FaceDetectCallback faceDetectCallback);

    ImageHelper setOnFilterPrearedListener(OnFilterPreparedListener onFilterPrearedListener);

    ImageHelper setOnFilterResourceIncompleteListener(OnFilterResourceIncompleteListener listener);

    ImageHelper setOriginPreviewCallback(Camera.PreviewCallback previewCallback);

    ImageHelper setProcessedVideoFrameListener(VideoFrameListener listener);

    void setOnRequestFaceImageListener(OnRequestFaceImageListener listener);

    void setFaceImage(Bitmap bitmap, FaceDetectCallback callback);

    void setFaceBeautify(int soften, int bright, List<GPUImageFaceDeformFilter2.DeformItem> items);

    GPUImage getGPUImage();

    FaceFilterGroupImpl getFilter();

    KSImageMovieWindowFilter getImitationFilter();

    SwapPictureFilter getSwapPictureFilter();

    interface OnFirstFrameReachedListener {
        void onReached(int costMs);
    }

    interface OnKmojiDetectedListener {
    }
}
