/*
 * Answers the module action named GetLoadingImageShowAction. It returns LoadingImageManager's
 * readiness flag as the result data and ignores the parameter map, action name and argument.
 */
package com.kwai.sogame.subbus.loadimage;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

/**
 * 获取是否展示loadingImage
 */

public class GetLoadingImageShowAction implements ModAction {
    @Override
    public ModActionResult invoke(HashMap<String, String> hashMap, String actionName, Object o) {
        boolean ret = LoadingImageManager.getInstance().isReady();
        // Code 33024 is the same code every loading-image action here returns; the data is the
        // boxed boolean.
        return new ModActionResult.Builder().setCode(33024)
                .setData(ret).build();
    }

    @Override
    public String getName() {
        return "GetLoadingImageShowAction";
    }
}
