package app.core;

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

    boolean useLastFrameForCover();
}
