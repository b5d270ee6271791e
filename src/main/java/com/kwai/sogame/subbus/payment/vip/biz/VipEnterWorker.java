/*
 * Handles the side effects of opening the VIP center: a valid entry source is reported to
 * statistics under ENTRY_VIP_PAGE, and every entry, valid or not, is reported to the server on a
 * short-task thread.
 */
package com.kwai.sogame.subbus.payment.vip.biz;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.enums.VipEntryEnum;

import java.util.HashMap;

/**
 * 进入处理
 */

public class VipEnterWorker {

    /**
     * Package-visible so VipCenterUrls can call it; an invalid entryFrom skips the statistics but
     * still notifies the server.
     */
    protected static void onEnter(int entryFrom) {
        if (VipEntryEnum.isValid(entryFrom)) {
            recordEntry(entryFrom);
        }

        notifyServer();
    }

    //记录入口统计
    private static void recordEntry(int entryFrom) {
        if (Logger.isDebugEnabled()) {
            Logger.info("VipLog#VipEnterWorker", "recordEntry from=" + entryFrom);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(entryFrom));
        StatisticsReporter.report("ENTRY_VIP_PAGE", map);
    }

    //告知服务器进入事件
    private static void notifyServer() {
        // The blocking reportVipPageView runs off the caller's thread; a null result is not
        // logged.
        ThreadPools.executeShort(() -> {
            PbResult pbResult = VipBiz.reportVipPageView();
            if (pbResult != null) {
                Logger.info("VipLog#VipEnterWorker", "notifyServer code=" + pbResult.getErrorCode());
            }
        });
    }
}
