/*
 * Records a visit to the VIP page as a statistics event and reports it to the server on a
 * background thread.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.vip.data.VipSimpleData;
import com.kwai.sogame.subbus.payment.vip.enums.VipEntryEnum;

import java.util.HashMap;

public class VipEntryWorker {

    public static final String LOG_TAG = VipConstants.LOG_PREFIX+"VipEnterWorker";

    /**
     * The statistic is recorded only when VipEntryEnum.isValid accepts the value. The server
     * notification is sent for every value.
     */
    protected static void handleEntry(final int from) {
        if (VipEntryEnum.isValid(from)) {
            recordEntry(from);
        }
        notifyServer();
    }

    private static void recordEntry(final int from) {
        // Skips building the log string when logging is off.
        if (Logger.isEnabled()) {
            Logger.i(LOG_TAG, "recordEntry from="+from);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(from));
        Statistics.trackEvent("ENTRY_VIP_PAGE", params);
    }

    private static void notifyServer() {
        // Runs on the ThreadPoolManager pool so the caller does not wait; the reply is only
        // logged, and a null reply is ignored.
        ThreadPoolManager.executeShort(() -> {
            PbResult<VipSimpleData> result = VipRemote.fetchVipPageEvent();
            if(result != null){
                Logger.i(LOG_TAG, "notifyServer code=" + result.getErrorCode());
            }
        });
    }
}
