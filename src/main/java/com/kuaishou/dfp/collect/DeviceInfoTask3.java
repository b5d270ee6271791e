/*
 * Fills a shared map of encoded device and app values for one collection round, running as a task
 * that a waiting collector tracks through a CountDownLatch. Values come from the owning
 * DeviceInfoCollector, its static helpers, SystemProps and other providers, and many keys are set
 * to the fixed "KWE_NC" marker. The static DeviceInfoCollector.task3State moves to 2 part-way
 * through and back to 1 when the task ends. The latch is always counted down, so a failure
 * part-way leaves only the keys written before it.
 */
package com.kuaishou.dfp.collect;

import android.text.TextUtils;

import com.kuaishou.dfp.common.CommonUtil;
import com.kuaishou.dfp.common.SharedState;
import com.kuaishou.dfp.common.TimingRecord;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.core.util.StaticInfo;
import com.kuaishou.dfp.core.util.ValueUtil;
import com.kuaishou.dfp.core.util.task.BaseTask;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Task that writes one block of keys into the caller's map and then releases the caller's latch.
 */
class DeviceInfoTask3 extends BaseTask {
    /**
     * Map shared with the caller; ConcurrentHashMap rejects null values, so a put whose encoded
     * value were null would throw and end the run early.
     */
    final ConcurrentHashMap values;
    /**
     * When true, k83 gets the "KWE_FIRST" marker instead of a value from getK83.
     */
    final boolean firstRun;
    /**
     * May be null; the duration is written only when it is present.
     */
    final TimingRecord timing;
    /**
     * Counted down exactly once per collect call, in the finally block, whether or not collection
     * succeeded.
     */
    final CountDownLatch doneLatch;
    final DeviceInfoCollector owner;

    DeviceInfoTask3(DeviceInfoCollector owner, ConcurrentHashMap values, boolean firstRun, TimingRecord timing, CountDownLatch doneLatch) {
        this.owner = owner;
        this.values = values;
        this.firstRun = firstRun;
        this.timing = timing;
        this.doneLatch = doneLatch;
    }

    @Override
    public void collect() {
        // One start time feeds both the stored task3Duration and the closing log line.
        long ms = System.currentTimeMillis();
        try {
            // k39 and k57 are gathered before task3State is set to 2, so the state flag does not
            // cover them.
            values.put("k39", ValueUtil.encode(Long.toString(DeviceInfoCollector.getK39())));
            values.put("k57", ValueUtil.encode(DeviceInfoCollector.getK57(owner.context, owner.store)));
            // Marks this task as running; reset to 1 in the finally block
            DeviceInfoCollector.task3State = 2;
            values.put("k38", ValueUtil.encode("KWE_NC"));
            values.put("k3", ValueUtil.encode(owner.getK3()));
            values.put("k4", ValueUtil.encode("KWE_NC"));
            values.put("k5", ValueUtil.encode(Long.toString(owner.getK5())));
            values.put("k6", ValueUtil.encode(DeviceInfoCollector.getK6()));
            // A null or empty channel becomes "KWE_OTHER"; for example "" is stored as the
            // encoding of "KWE_OTHER".
            String channel = AppInfoProvider.getInstance().getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "KWE_OTHER";
            }
            values.put("k7", ValueUtil.encode(channel));
            values.put("k10", ValueUtil.encode(DeviceInfoCollector.getK10()));
            values.put("k11", ValueUtil.encode(owner.getK11()));
            values.put("k12", ValueUtil.encode(SystemProps.getK12()));
            values.put("k13", ValueUtil.encode("KWE_NC"));
            values.put("k14", ValueUtil.encode(StaticInfo.getK14()));
            values.put("k15", ValueUtil.encode(String.valueOf("KWE_NC")));
            values.put("k17", ValueUtil.encode(CommonUtil.getK17()));
            values.put("k18", ValueUtil.encode(SystemProps.getK18()));
            values.put("k20", ValueUtil.encode("KWE_NC"));
            values.put("k22", ValueUtil.encode(owner.getK22()));
            values.put("k62", ValueUtil.encode("KWE_NC"));
            values.put("k81", ValueUtil.encode("KWE_NC"));
            values.put("k24", ValueUtil.encode("KWE_NC"));
            values.put("k25", ValueUtil.encode(owner.getK25()));
            values.put("k26", ValueUtil.encode(SystemProps.getK26()));
            values.put("k46", ValueUtil.encode(Long.toString(DeviceInfoCollector.getK46())));
            values.put("k48", ValueUtil.encode("KWE_NC"));
            values.put("k29", ValueUtil.encode(DeviceInfoCollector.getK29()));
            values.put("k2", ValueUtil.encode(SystemProps.getK2(owner.context)));
            values.put("k79", ValueUtil.encode("KWE_NC"));
            values.put("k21", ValueUtil.encode("KWE_NC"));
            values.put("k103", ValueUtil.encode("KWE_NC"));
            values.put("k104", ValueUtil.encode("KWE_NC"));
            values.put("k32", ValueUtil.encode("KWE_NC"));
            values.put("k33", ValueUtil.encode(SystemProps.getK33()));
            values.put("k34", ValueUtil.encode(DeviceInfoCollector.getK34(owner.context)));
            values.put("k43", ValueUtil.encode(DeviceInfoCollector.getK43(owner.context, owner.store)));
            values.put("k35", ValueUtil.encode(DeviceInfoCollector.getK35()));
            values.put("k36", ValueUtil.encode(owner.getK36()));
            values.put("k84", ValueUtil.encode(DeviceInfoCollector.getK84()));
            values.put("k45", ValueUtil.encode("KWE_NC"));
            values.put("k49", ValueUtil.encode(Long.toString(owner.getK49())));

            values.put("k50", ValueUtil.encode("KWE_NC"));
            values.put("k51", ValueUtil.encode("KWE_NC"));

            values.put("k75", ValueUtil.encode(DeviceInfoCollector.getK75(owner.context, owner.store)));
            // Only the first element of the pair returned by getK80 is used, cast to String.
            String id = (String) DeviceInfoCollector.getK80(owner.context, true, false).first;
            values.put("k80", ValueUtil.encode(id));
            values.put("k73", ValueUtil.encode(DeviceInfoCollector.getK73(owner.context, owner.store)));
            values.put("k53", ValueUtil.encode("KWE_NC"));
            values.put("k54", ValueUtil.encode(SystemProps.getK54()));
            values.put("k88", ValueUtil.encode(ValueUtil.getK88(owner.context)));
            values.put("k96", ValueUtil.encode(owner.getK96()));
            values.put("k70", ValueUtil.encode("KWE_NC"));
            values.put("k71", ValueUtil.encode("KWE_NPN"));
            values.put("k72", ValueUtil.encode("KWE_NC"));
            values.put("k76", ValueUtil.encode("KWE_NC"));
            values.put("k77", ValueUtil.encode(DeviceInfoCollector.getK77(owner.context)));
            values.put("k78", ValueUtil.encode("KWE_NC"));
            // On a first run getK83 is not called at all, and the fixed "KWE_FIRST" marker is
            // stored.
            if (!firstRun) {
                values.put("k83", ValueUtil.encode(DeviceInfoCollector.getK83(owner.context)));
            } else {
                values.put("k83", ValueUtil.encode("KWE_FIRST"));
            }
            values.put("k92", ValueUtil.encode(Long.toString(SharedState.getInstance().getK92())));
            values.put("k98", ValueUtil.encode(""));
            values.put("k99", ValueUtil.encode(""));
            values.put("k107", ValueUtil.encode(AppInfoProvider.getInstance().getK107()));
            values.put("k108", ValueUtil.encode(ValueUtil.getK108()));
            // Reached only when every put above succeeded, so a failed run leaves task3Duration
            // unchanged.
            if (timing != null) {
                timing.task3Duration = System.currentTimeMillis() - ms;
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        } finally {
            // Counting down in finally keeps a caller waiting on the latch from blocking when
            // collection throws.
            doneLatch.countDown();
            DeviceInfoCollector.task3State = 1;
        }
        // Runs after the finally block, so the elapsed time is logged on both success and failure.
        Logger.log("ttt1 " + (System.currentTimeMillis() - ms));
    }
}
