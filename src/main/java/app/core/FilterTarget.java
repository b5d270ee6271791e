package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig.ToggleConfig;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter chain that its items are added to and that they can list. An index is a position in
 * the chain; a wrapper is a slot whose filter can be replaced later, and its id is returned.
 */
public interface FilterTarget {
    List<GPUImageFilter> getFilters();

    void addFilter(GPUImageFilter filter);

    void addFilter(GPUImageFilter filter, ToggleConfig toggleConfig);

    void addFilter(GPUImageFilter filter, int index);

    void addFilter(GPUImageFilter filter, int index, ToggleConfig toggleConfig);

    void addFilter(GPUImageFilter filter, String filterName);

    void addFilter(GPUImageFilter filter, ToggleConfig toggleConfig, String filterName);

    void addFilter(GPUImageFilter filter, int index, String filterName);

    void addFilter(GPUImageFilter filter, int index, ToggleConfig toggleConfig, String filterName);

    int addFilterWrapper(GPUImageFilter filter);

    int addFilterWrapper(GPUImageFilter filter, int index);

    int addFilterWrapper(GPUImageFilter filter, ToggleConfig toggleConfig);

    int addFilterWrapper(GPUImageFilter filter, String filterName);

    int addFilterWrapper(GPUImageFilter filter, int index, ToggleConfig toggleConfig);

    int addFilterWrapper(GPUImageFilter filter, int index, String filterName);

    int addFilterWrapper(GPUImageFilter filter, String filterName, ToggleConfig toggleConfig);

    int addFilterWrapperAt(GPUImageFilter filter, int index, ToggleConfig toggleConfig, String filterName);

    int removeFilterAt(int wrapperIndex);

    void removeAndDestroy(int index, GPUImageFilter filter, boolean destroy);

    DelegatingFilter getFilterWrapper(int wrapperIndex);

    void removeFilter(GPUImageFilter filter);

    String getFilterName(GPUImageFilter filter);

    ToggleConfig getFilterConfig(GPUImageFilter filter);

    /**
     * The filters that draw, with nested chains flattened into their own items.
     */
    List<GPUImageFilter> getRenderableFilters();

    List<GPUImageFilter> getEnabledFilters();

    void setFaces(FaceDetectResult[] models);

    void setCameraFacing(boolean facing);

    void setTextureSize(int width, int height);

    void setCameraRotation(int cameraRotation);

    void setRecordingState(boolean isRecording);

    void setBaseDir(String basePath);

    void setConfig(MagicEmojiConfig config);

    void setTriggerActionConfig(MagicEmojiConfig.RandomTriggerConfig config);

    MagicEmojiConfig getMagicEmojiConfig();

    void setTextParam(String param);

    void setResourcePath(String path);

    String getResourcePath();

    boolean isErasure();

    int getCameraFacing();

    MagicEmojiConfig.VideoLength getVideoLength();

    boolean isBackgroundMusicDisabled();

    boolean needTouch();

    boolean needSwipe();

    boolean needPinch();

    void setIntensity(float value);

    void flushFrames();

    boolean useLastFrameForCover();
}
