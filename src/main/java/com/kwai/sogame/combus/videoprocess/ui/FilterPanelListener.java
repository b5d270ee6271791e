package com.kwai.sogame.combus.videoprocess.ui;

import android.view.View;

import com.kwai.sogame.combus.videoprocess.data.FilterConfigData;
import com.kwai.sogame.combus.videoprocess.mgr.FilterResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;

import java.util.List;

/**
 * The filter panel of the camera screen: a chosen filter goes to the camera as the lookup filter
 * of the same id (with the chosen intensity); closing the panel brings the shooting buttons back.
 */
class FilterPanelListener implements FilterFragment.FilterListener {
    final CameraFragment fragment;

    FilterPanelListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterPanelDismissed() {
        if (fragment.recordView == null) {
            return;
        }
        fragment.recordView.setVisibility(View.VISIBLE);
        fragment.faceMagicView.setVisibility(View.VISIBLE);
        fragment.filterView.setVisibility(View.VISIBLE);
        fragment.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterChanged(FilterItem filterItem) {
        fragment.currentFilter = filterItem;
        if (fragment.filterController == null || filterItem == null) {
            return;
        }
        FilterConfigData config = findConfig(filterItem.getLookupId());
        if (config != null) {
            config.setIntensity(filterItem.getIntensity());
            fragment.filterController.updateLookUpFilter(config);
        } else if (filterItem.getLookupId() == -1 && fragment.camera != null) {
            // The "no filter" row has no config of its own.
            fragment.camera.getMagicFaceProcessor().clearLookupFilter();
        }
    }

    private static FilterConfigData findConfig(int lookupId) {
        List<FilterConfigData> configs = FilterResourceInternalMgr.getInstance().getAllFilters();
        if (configs != null) {
            for (FilterConfigData config : configs) {
                if (config.getId() == lookupId) {
                    return config;
                }
            }
        }
        return null;
    }
}
