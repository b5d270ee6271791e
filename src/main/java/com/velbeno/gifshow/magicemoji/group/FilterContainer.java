package com.velbeno.gifshow.magicemoji.group;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter that holds other filters: its direct ones, and all of them with nested containers
 * opened up.
 */
public interface FilterContainer {
    List<GPUImageFilter> getFilters();

    List<GPUImageFilter> getFlattenedFilters();
}
