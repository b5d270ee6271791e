/*
 * Passes user info to the group's filters in two passes over getFilters() when run: first to every
 * GPUImageUserInfoFilter, then to every GPUImageLuaFilter.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.model.UserInfo;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class UserInfoRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final UserInfo mUserInfo;

    UserInfoRunnable(FaceFilterGroupImpl group, UserInfo userInfo) {
        this.mGroup = group;
        this.mUserInfo = userInfo;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.getFilters()) {
            if ((filter instanceof GPUImageUserInfoFilter)) {
                ((GPUImageUserInfoFilter) filter).setUserInfo(mUserInfo);
            }
        }
        // The second pass starts after all user-info filters are updated; a filter that is both
        // types receives the info twice.
        for (GPUImageFilter filter : mGroup.getFilters()) {
            if ((filter instanceof GPUImageLuaFilter)) {
                ((GPUImageLuaFilter) filter).setUserInfo(mUserInfo);
            }
        }
    }
}
