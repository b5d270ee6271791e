/*
 * Fills the shared map with a second block of encoded device values and releases the caller's
 * latch when done. It first asks EngineProxy for a JSON string and parses it; many keys take their
 * value from that JSON, and when it is missing, unparsable or empty for a key, they fall back to a
 * SystemProps getter. Reading the OAID waits on OaHelper's latch first. It also reads and advances
 * a run counter kept in the owner's store and packs it with other status values into a JSON string
 * under k93. The static task4State moves to 2 mid-run and back to 1 at the end.
 */
package com.kuaishou.dfp.collect;

import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.android.security.matrix.MatrixManager;
import com.kuaishou.dfp.KWEGIDDFP;
import com.kuaishou.dfp.common.CommonUtil;
import com.kuaishou.dfp.common.DeviceState;
import com.kuaishou.dfp.common.TimingRecord;
import com.kuaishou.dfp.core.util.Logger;
import com.kuaishou.dfp.core.util.StringUtil;
import com.kuaishou.dfp.core.util.ValueUtil;
import com.kuaishou.dfp.core.util.task.BaseTask;
import com.kuaishou.dfp.env.EnvInfo;
import com.kuaishou.dfp.env.Proxy.EngineProxy;
import com.kuaishou.romid.inlet.OaHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that runs alongside the other collectors, writing its keys into the map it shares with its
 * caller.
 */
class DeviceInfoTask4 extends BaseTask {
    /**
     * Shared result map; most values pass through ValueUtil.encode, but the "KWE_PE" error markers
     * for k90 and k93 are stored unencoded.
     */
    final ConcurrentHashMap values;
    /**
     * May be null; task4Duration is set only on a successful run.
     */
    final TimingRecord timing;
    final CountDownLatch doneLatch;
    final DeviceInfoCollector owner;

    DeviceInfoTask4(DeviceInfoCollector owner, ConcurrentHashMap values, TimingRecord timing, CountDownLatch doneLatch) {
        this.owner = owner;
        this.values = values;
        this.timing = timing;
        this.doneLatch = doneLatch;
    }

    @Override
    public void collect() {
        // Start time shared by the stored duration and the closing log line.
        long ms = System.currentTimeMillis();
        try {
            // j stays null when the engine string is empty or fails to parse, and is then replaced
            // by an empty object, so later optString calls return "" and the SystemProps fallbacks
            // apply.
            JSONObject j = null;
            String bqp = EngineProxy.getInstance(owner.context).bqp();
            if (!TextUtils.isEmpty(bqp)) {
                Logger.log("bqp: " + bqp);
                try {
                    j = new JSONObject(bqp.trim());
                } catch (JSONException e) {
                    Logger.printStackTrace(e);
                }
            }
            if (j == null) {
                j = new JSONObject();
            }

            String imsi = DeviceInfoCollector.getK66(owner.context);
            values.put("k66", ValueUtil.encode(imsi));
            String ssid = "";
            // The user agreement status decides which getter supplies k31.
            if (KWEGIDDFP.instance().getUserAgreeStatus()) {
                ssid = DeviceInfoCollector.getK31(owner.context, true);
            } else {
                ssid = DeviceInfoCollector.getK31Fallback(owner.context);
            }
            values.put("k31", ValueUtil.encode(ssid));

            String rdi = EngineProxy.getInstance(owner.context).gRdi();
            values.put("k105", ValueUtil.encode(rdi));
            // k106 is a transformed form of the same engine value stored under k105.
            values.put("k106", ValueUtil.encode(StringUtil.transform(rdi)));

            String serialN = j.optString("k64", "");
            Logger.log("serialN :" + serialN);
            // The engine-supplied k64 value, possibly "", is passed to resolveSerial, which
            // produces the stored value.
            serialN = SystemProps.resolveSerial(owner.context, serialN);
            values.put("k64", ValueUtil.encode(serialN));

            // Both Base64 strings are decoded and passed to CommonUtil.queryValue, and only the
            // query results are stored, under k101 and k102.
            String k101 = new String(Base64.decode("Y2F0IC9zeXMvZGV2aWNlcy9zb2MwL3NlcmlhbF9udW1iZXI=", Base64.DEFAULT));
            k101 = CommonUtil.queryValue(k101);
            values.put("k101", ValueUtil.encode(k101));

            String k102 = new String(Base64.decode("Y2F0IC9wcm9jL3N5cy9rZXJuZWwvcmFuZG9tL2Jvb3RfaWQ=", Base64.DEFAULT));
            k102 = CommonUtil.queryValue(k102);
            values.put("k102", ValueUtil.encode(k102));

            values.put("k68", ValueUtil.encode(DeviceInfoCollector.getK68(owner.context)));
            // Must run before KWEGIDDFP.mOAID is read so that the OAID helper has its chance to
            // finish first.
            OaHelper.getSingletonInstance().waitCountDownLatch();
            String oaid = KWEGIDDFP.mOAID;
            // The stored OAID replaces the in-memory one only when that value is non-empty and
            // starts with "KWE"; an empty value is stored as is.
            if (TextUtils.isEmpty(oaid) || oaid.startsWith("KWE")) {
                if (!TextUtils.isEmpty(KWEGIDDFP.mOAID)) {
                    oaid = owner.store.getStoredOaid();
                }
            }
            values.put("k97", ValueUtil.encode(oaid));
            // Marks this task as running; reset to 1 in the finally block
            DeviceInfoCollector.task4State = 2;

            String bluetoothN = j.optString("k55", "");
            Logger.log("BlueToothN :" + bluetoothN);
            // An engine value that is empty or starts with "KWE" is replaced by getBluetooth; any
            // other engine value is kept.
            if (TextUtils.isEmpty(bluetoothN) || bluetoothN.startsWith("KWE")) {
                bluetoothN = DeviceInfoCollector.getBluetooth(owner.context);
            }
            Logger.log("BlueTooth :" + bluetoothN);
            values.put("k55", ValueUtil.encode(bluetoothN));

            values.put("k85", ValueUtil.encode(DeviceInfoCollector.getK85(owner.context)));
            values.put("k74", ValueUtil.encode(DeviceInfoCollector.getK74(owner.context, owner.store)));
            // From here on, each key prefers the engine JSON and calls its SystemProps getter only
            // when the JSON value is missing or empty.
            String k23 = j.optString("k23", "");
            if (TextUtils.isEmpty(k23)) {
                k23 = SystemProps.getK23();
            }
            values.put("k23", ValueUtil.encode(k23));

            String k19 = j.optString("k19", "");
            if (TextUtils.isEmpty(k19)) {
                k19 = SystemProps.getK19();
            }
            values.put("k19", ValueUtil.encode(k19));
            String k8 = j.optString("k8", "");
            if (TextUtils.isEmpty(k8)) {
                k8 = SystemProps.getK8();
            }
            values.put("k8", ValueUtil.encode(k8));
            String k16 = j.optString("k16", "");
            if (TextUtils.isEmpty(k16)) {
                k16 = SystemProps.getK16();
            }
            values.put("k16", ValueUtil.encode(k16));
            String k27 = j.optString("k27", "");
            if (TextUtils.isEmpty(k27)) {
                k27 = SystemProps.getK27();
            }
            values.put("k27", ValueUtil.encode(k27));
            String k28 = j.optString("k28", "");
            if (TextUtils.isEmpty(k28)) {
                k28 = SystemProps.getK28();
            }
            values.put("k28", ValueUtil.encode(k28));

            String k52 = j.optString("k52", "");
            if (TextUtils.isEmpty(k52)) {
                k52 = SystemProps.getK52();
            }
            values.put("k52", ValueUtil.encode(k52));

            String k40 = j.optString("k40", "");
            if (TextUtils.isEmpty(k40)) {
                k40 = SystemProps.getK40();
            }
            values.put("k40", ValueUtil.encode(k40));

            String k37 = j.optString("k37", "");
            if (TextUtils.isEmpty(k37)) {
                k37 = SystemProps.getK37();
            }
            values.put("k37", ValueUtil.encode(k37));

            String k44 = j.optString("k44", "");
            if (TextUtils.isEmpty(k44)) {
                k44 = SystemProps.getK44();
            }
            values.put("k44", ValueUtil.encode(k44));

            String k61 = j.optString("k61", "");
            if (TextUtils.isEmpty(k61)) {
                k61 = SystemProps.getK61();
            }
            values.put("k61", ValueUtil.encode(k61));

            String k58 = j.optString("k58", "");
            if (TextUtils.isEmpty(k58)) {
                k58 = SystemProps.getK58();
            }
            values.put("k58", ValueUtil.encode(k58));

            String k63 = j.optString("k63", "");
            if (TextUtils.isEmpty(k63)) {
                k63 = SystemProps.getK63();
            }
            values.put("k63", ValueUtil.encode(k63));

            String k30 = j.optString("k30", "");
            if (TextUtils.isEmpty(k30)) {
                k30 = SystemProps.getK30();
            }
            values.put("k30", ValueUtil.encode(k30));

            String k47 = j.optString("k47", "");
            if (TextUtils.isEmpty(k47)) {
                k47 = SystemProps.getK47();
            }
            values.put("k47", ValueUtil.encode(k47));

            // k87 has no fallback, so it is stored as "" when the engine JSON lacks it.
            String k87 = j.optString("k87", "");
            Logger.log("Sound Id " + k87);
            values.put("k87", ValueUtil.encode(k87));

            values.put("k42", ValueUtil.encode("KWE_NC"));
            values.put("k1", ValueUtil.encode("KWE_NC"));

            values.put("k60", ValueUtil.encode(SystemProps.getK60()));
            values.put("k56", ValueUtil.encode("KWE_NC"));
            values.put("k65", ValueUtil.encode("KWE_NC"));
            values.put("k67", ValueUtil.encode(SystemProps.getK67(owner.context)));
            values.put("k69", ValueUtil.encode("KWE_NC"));

            String id = owner.getK86();
            values.put("k86", ValueUtil.encode(id));

            try {
                values.put("k90", ValueUtil.encode("KWE_NC"));
            } catch (Throwable e) {
                values.put("k90", "KWE_PE");
            }

            values.put("k59", ValueUtil.encode(DeviceInfoCollector.getK59(owner.context, false)));
            values.put("k91", ValueUtil.encode("KWE_NC"));

            // Without a MatrixManager config, k100 holds the "KWE_N" marker instead of an app key.
            if (MatrixManager.getInstance().getConfig() != null) {
                values.put("k100", ValueUtil.encode(MatrixManager.getInstance().getConfig().appkey()));
            } else {
                values.put("k100", ValueUtil.encode("KWE_N"));
            }

            String k82 = DeviceInfoCollector.getK82(owner.context);
            values.put("k82", ValueUtil.encode(k82));

            // k9 is a transformed form of the same value stored under k82.
            values.put("k9", ValueUtil.encode(StringUtil.transform(k82)));
            values.put("k95", ValueUtil.encode(EnvInfo.getK95(owner.context)));
            values.put("k94", ValueUtil.encode(CommonUtil.getK94(owner.context)));
            values.put("k41", ValueUtil.encode(owner.getK41()));

            long ii = owner.store.getRunCount();
            // A counter already at Long.MAX_VALUE is reset to 0, so the ii + 1 written back below
            // cannot overflow to a negative number.
            if (ii >= Long.MAX_VALUE) {
                ii = 0;
            }

            // rdt is used twice: getK89 derives k89 from it, and its field "1" goes into k93.
            String rdt = EngineProxy.getInstance(owner.context).crtt();
            String k89 = DeviceInfoCollector.getK89(rdt);
            values.put("k89", ValueUtil.encode(k89));

            try {
                boolean flag = owner.store.getReportFlag();
                JSONObject ja = new JSONObject();
                ja.put("1", Long.toString(ii));
                ja.put("0", owner.diagnosticTag);
                ja.put("2", Boolean.toString(flag));
                // A non-empty rdt that is not valid JSON throws here, and the catch below stores
                // "KWE_PE" for k93.
                if (!TextUtils.isEmpty(rdt)) {
                    ja.put("4", new JSONObject(rdt).optString("1", "KWE_N"));
                }
                ja.put("8", KWEGIDDFP.RETRY_CHECK);
                DeviceState state = new DeviceState(owner.context);
                ja.put("10", ValueUtil.encode(state.getK93Entry()));
                // Example: with a stored count of 5 and a report flag of false, the object holds
                // "1":"5" and "2":"false" next to the other entries.
                values.put("k93", ValueUtil.encode(ja.toString()));
            } catch (Throwable e) {
                values.put("k93", "KWE_PE");
            }
            // The counter advances even when building k93 failed, but not when an earlier step
            // threw; a stored 5 becomes 6.
            owner.store.setRunCount(ii + 1);
            if (timing != null) {
                timing.task4Duration = System.currentTimeMillis() - ms;
            }
        } catch (Throwable e) {
            Logger.printStackTrace(e);
        } finally {
            // The latch is released in finally so a caller waiting on it is never left blocked by
            // a failure here.
            doneLatch.countDown();
            DeviceInfoCollector.task4State = 1;
        }
        // Logged after the finally block, covering both successful and failed runs.
        Logger.log("ttt2 " + (System.currentTimeMillis() - ms));
    }
}
