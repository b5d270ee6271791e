/*
 * Handles the GetUsersLoadingImage module action. It takes a list of user ids as the argument and
 * passes them to LoadingImageBiz.getUsersLoadingImages, then returns that packet result as the
 * data.
 */
package com.kwai.sogame.subbus.loadimage;

import android.util.LongSparseArray;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import java.util.HashMap;
import java.util.List;

/**
 * 获取多个用户的loadingImage数据
 */

public class GetUsersLoadingImage implements ModAction {
    @Override
    public ModActionResult invoke(HashMap<String, String> hashMap, String actionName, Object o) {
        // An unchecked cast: the argument must be a List of Long uids, or the cast throws
        // ClassCastException.
        List<Long> uids = (List<Long>) o;
        // The call runs on the caller's thread, and its PacketResult is passed on as returned.
        PacketResult<LongSparseArray<LoadingImageResource>> result = LoadingImageBiz.getUsersLoadingImages(uids);
        return new ModActionResult.Builder().setCode(33024).setData
                (result).build();
    }

    @Override
    public String getName() {
        return "GetUsersLoadingImage";
    }
}
