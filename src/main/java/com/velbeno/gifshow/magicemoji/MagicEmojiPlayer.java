/*
 * Contract for a player that applies face-effect material to camera frames through a
 * GPUImageFilter. Callers point it at resource paths and a model config, set display size,
 * rotation and parameters, feed frames through processFrame, and drive it with start, pause, stop,
 * release and destroy. Status getters expose the resulting filter, the deform filter, the lookup
 * config and audio info, and several setters return the player so their calls can be chained.
 */
package com.velbeno.gifshow.magicemoji;

import android.hardware.Camera;

import com.velbeno.gifshow.magicemoji.model.BeautifyStrategy;
import com.velbeno.gifshow.magicemoji.model.ModelConfig;
import com.velbeno.plugin.magicemoji.filter.morph.DeformFilter;
import com.velbeno.plugin.magicemoji.filter.morph.GPUImageFaceDeformFilter2;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.ci;

import app.core.AudioSource;
import app.core.FaceDetectCallback;
import app.core.FaceImageSource;
import app.core.FaceProcessor;
import app.core.MagicEmojiFilterManager;
import app.core.ImitateVideoFilter;
import app.core.LookupFilter;
import app.core.CameraInterface;

public interface MagicEmojiPlayer {

    /**
     * 切换特效素材资源
     */

    void setModelPath(String modelPath);

    void setLookupPath(String lookupPath);

    void setFilterPath(String filterPath);

    void setTemplatePath(String templatePath);

    void setMusicPath(String musicPath);

    void setBaseDir(String baseDir);

    void setMaterialPath(String materialPath);

    /**
     * Takes a ModelConfig object, whereas the neighbouring setters take string paths.
     */
    void setModelConfig(ModelConfig config);

    /**
     * 显示参数设置
     */

    void setSize(int width, int height);

    void setSizeAndMirror(int width, int height, boolean mirror);

    void setRotation(int rotation);

    void setCameraAngle(int cameraAngle);

    void setConfigParam(String param, String value);

    void setConfigParam(String param, String key, String value);

    /**
     * 逻辑参数设置
     */

    void setMessageListener(FaceProcessor.MessageListener messageListener);


    /**
     * Sets one DeformMode2 of the face deform filter, whereas setIntensity takes a single float
     * with no mode.
     */
    void setDeformIntensity(GPUImageFaceDeformFilter2.DeformMode2 mode, float value);

    void setIntensity(float intensity);

    void setIndexListener(IndexListener indexListener);

    void setTextConfig(String text, int fontSize, int textColor, int align, float letterSpacing);

    void setEnabled(boolean enabled);

    void setStringParam(String key, String value);

    void setStringParam(String key, String childKey, String value);

    void setBooleanParam(String key, boolean value);

    /**
     * Returns MagicEmojiPlayer, as do setFaceDetectCallback and the listener setters at the end,
     * so these calls can be chained; the other setters return void.
     */
    MagicEmojiPlayer setPreviewCallback(Camera.PreviewCallback previewCallback);

    void setFilterManager(MagicEmojiFilterManager filterManager, String config);

    /**
     * The parameters carry an m prefix like fields, but they are ordinary arguments: camera,
     * width, height, orientation and texture id.
     */
    void setCamera(CameraInterface mCameraInterface, int mWidth, int mHeight, int mOrientation, int mTexId);

    /**
     * 处理数据
     */
    void processFrame(byte[] buffer, int id, int width, int height, int rotate);

    void setFrameIndexes(int[] frameIndexes);

    /**
     * 自动检测
     */

    void enableFaceDetect();

    void disableFaceDetect();

    /**
     * 操作
     */
    void setResourcePath(String path);

    void post(Runnable runnable);

    void start();

    void pause();

    void stop();

    void release();

    void clear();

    void seekTo(long lastTimestamp);

    /**
     * 状态
     */
    GPUImageFilter getFilter();

    ci getOutput();

    boolean isReady();

    DeformFilter getDeformFilter();

    /**
     * Has the same single onIndex(int) shape as the top-level IndexCallback, but the two types are
     * distinct and not interchangeable.
     */
    interface IndexListener {

        void onIndex(int index);
    }

    void setMaxFaces(int maxFaces);

    void setGpuFilterConsumer(GpuFilterConsumer gpuFilterConsumer);

    void prepare();

    void flush();

    void clearFrames();

    void destroy();

    void setTimestamp(long frameTimestamp);

    void setRecordingState(boolean isRecording);

    boolean isRecording();

    boolean isPaused();

    /**
     * Returns a boolean as well as reporting through the listener; flag takes FaceRegions bit
     * flags such as FLAG_FIRST | FLAG_SECOND.
     */
    boolean detect(int flag, FaceRegions.RegionListener listener);

    // 获取音频资源信息
    AudioSource.AudioInfo getAudioInfo();

    boolean hasAudio();

    LookupFilter.LookupConfig getLookupConfig();

    // 获取模仿视频Filter
    ImitateVideoFilter getImitateFilter();

    // 获取人脸识别ImageSource
    FaceImageSource getImageSource();

    void reset();

    void update();

    boolean isPlaying();

    MagicEmojiPlayer setFaceDetectCallback(FaceDetectCallback faceDetectCallback);

    void setBeautifyStrategy(BeautifyStrategy beautifyStrategy);

    MagicEmojiPlayer setGpuFilterListener(GpuFilterListener gpuFilterListener);

    MagicEmojiPlayer setErrorListener(ErrorListener errorListener);

    MagicEmojiPlayer setFrameDataListener(FrameDataListener frameDataListener);
}
