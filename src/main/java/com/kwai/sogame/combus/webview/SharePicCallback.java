/*
 * Completion callback for preparing a share image. On success, it shares the image file to the
 * platform named in the share event. It then reports result 1 to the event's JavaScript callback,
 * if one is named. On failure, nothing is shared and the callback gets result -1. The JSON object
 * passed in is filled and sent, so any fields already in it also reach the page.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.subbus.webview.event.ShareTypeEvent;

import org.json.JSONException;
import org.json.JSONObject;

class SharePicCallback implements ShareImageUtils.ShareCallback {
    final SogameWebViewActivity activity;
    final ShareTypeEvent task;
    final JSONObject resultJson;

    SharePicCallback(SogameWebViewActivity activity, ShareTypeEvent task, JSONObject resultJson) {
        this.activity = activity;
        this.task = task;
        this.resultJson = resultJson;
    }


    @Override
    public void onSuccess(String filePath) {
        PicInfo picInfo = new PicInfo();
        // The local file path is used as the picture's image URL for the share manager.
        picInfo.setImageUrl(filePath);
        ShareManager.getInstance().shareToPlatformId(task.platform, activity, picInfo);
        // The share is started before the page is told, and with no callback name the page hears
        // nothing.
        if (!TextUtils.isEmpty(task.callback)) {
            try {
                resultJson.put("result", 1);
                activity.webViewHelper.callH5Method(task.callback, resultJson);
            } catch (JSONException ex) {
                Logger.error("SogameWebViewActivity", ex.getMessage());
            }
        }
    }

    @Override
    public void onFailed() {
        if (!TextUtils.isEmpty(task.callback)) {
            try {
                resultJson.put("result", -1);
                activity.webViewHelper.callH5Method(task.callback, resultJson);
            } catch (JSONException ex) {
                Logger.error("SogameWebViewActivity", ex.getMessage());
            }
        }
    }
}
