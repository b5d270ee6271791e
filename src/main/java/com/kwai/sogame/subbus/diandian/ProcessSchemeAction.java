/*
 * Module action that hands a deep-link URL from the params to DeepLinkRouter and returns the
 * router's result as data, always with code 33024.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.diandian.util.DeepLinkRouter;

import java.util.HashMap;

public class ProcessSchemeAction implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object extra) {
        String url = params.get("key_scheme_action_url");
        ModActionResult.Builder builder = new ModActionResult.Builder()
                .setCode(33024);
        // Without a non-empty URL and a Context in extra, nothing is routed and the data is false;
        // the instanceof check alone already rejects null.
        if (!TextUtils.isEmpty(url) && extra != null && extra instanceof Context) {
            builder.setData(DeepLinkRouter.handleDeepLink((Context) extra, url));
        } else {
            builder.setData(false);
        }
        return builder.build();
    }

    @Override
    public String getName() {
        return "ProcessSchemeAction";
    }
}
