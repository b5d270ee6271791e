/*
 * Passes a city name to every GPUImageLuaFilter found through the group's getFilters() when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class LocationRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final String mCityName;

    LocationRunnable(FaceFilterGroupImpl group, String cityName) {
        this.mGroup = group;
        this.mCityName = cityName;
    }

    @Override
    public void run() {
        // Other filter types ignore the location; a null name is forwarded unchanged.
        for (GPUImageFilter filter : mGroup.getFilters()) {
            if ((filter instanceof GPUImageLuaFilter)) {
                ((GPUImageLuaFilter) filter).setLocation(this.mCityName);
            }
        }
    }
}
