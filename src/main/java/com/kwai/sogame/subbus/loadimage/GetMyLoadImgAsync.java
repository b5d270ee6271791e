/*
 * Handles the GetMyLoadImgAsync module action. It asks LoadingImageManager to preload and returns
 * a result that has only a code.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

/**
 * 更新我的loading图
 *
 */

public class GetMyLoadImgAsync implements ModAction {
    @Override
    public ModActionResult invoke(HashMap<String, String> hashMap, String actionName, Object o) {
        // The result does not wait for preloading, so callers get no loading-image data back from
        // this action.
        LoadingImageManager.getInstance().preload();

        return new ModActionResult.Builder().setCode(33024).build();
    }

    @Override
    public String getName() {
        return "GetMyLoadImgAsync";
    }
}
