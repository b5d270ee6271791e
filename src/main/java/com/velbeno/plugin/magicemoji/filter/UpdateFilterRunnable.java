/*
 * Swaps the inner filter of one placeholder in the group's placeholder list when run, optionally
 * destroying the filter it replaces.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.PlaceHoldableFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class UpdateFilterRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int id;
    final boolean needDestroy;
    final GPUImageFilter newFilter;

    UpdateFilterRunnable(FaceFilterGroupImpl group, int id, boolean needDestroy, GPUImageFilter filter) {
        this.mGroup = group;
        this.id = id;
        this.needDestroy = needDestroy;
        this.newFilter = filter;
    }

    @Override
    public void run() {
        // An id at or past the list size is ignored, e.g. id 3 with 3 placeholders does nothing.
        if (this.id >= mGroup.mPlaceHoldableFilterList.size()) {
            return;
        }
        PlaceHoldableFilter filter = mGroup.mPlaceHoldableFilterList.get(this.id);
        // Only destroys when asked and an inner filter is present.
        if (needDestroy) {
            GPUImageFilter oldFilter = filter.getInner();
            if (oldFilter != null) {
                oldFilter.destroy();
            }
        }
        filter.setInner(newFilter);
    }
}
