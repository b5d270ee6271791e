package app.core;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter chain that its items are added to and that they can list.
 */
public interface FilterTarget {
    List<GPUImageFilter> getFilters();

    void addFilter(GPUImageFilter filter, MagicEmojiConfig.ToggleConfig toggleConfig);
}
