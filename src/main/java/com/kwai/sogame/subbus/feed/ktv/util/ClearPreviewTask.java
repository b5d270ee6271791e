/*
 * Removes the stored preview project JSON from preferences; KtvHelper.clearPreviewProject queues
 * it on a short-task thread pool.
 */
package com.kwai.sogame.subbus.feed.ktv.util;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;

/**
 * 清除预览工程任务
 */
final class ClearPreviewTask implements Runnable {

    @Override
    public void run() {
        PrefUtils.remove(AppContext.getContext(), "sp_key_ktv_preview_project");
    }
}
