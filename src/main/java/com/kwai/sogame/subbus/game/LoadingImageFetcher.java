/*
 * Fetches loading-image resources for a list of user ids by routing a request to the loading-image
 * action provider, and returns its packet result or null.
 */
package com.kwai.sogame.subbus.game;

import android.util.LongSparseArray;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import java.util.List;

public class LoadingImageFetcher {
    public static PacketResult<LongSparseArray<LoadingImageResource>> fetchUserLoadingImages(List<Long> idList) {
        ModActionResult result = ModActions.route(ModActionRequest.obtain().setActionName("LoadingImageActionProvider")
                .setTarget("GetUsersLoadingImage")
                .setPayload(idList));
        // Returns null when routing gives no result, fails, or carries no data; otherwise the data
        // is cast unchecked to the expected packet type.
        if (result != null && result.isSuccess() && result.getData() != null) {
            return (PacketResult<LongSparseArray<LoadingImageResource>>)result.getData();
        }
        return null;
    }
}
