/*
 * Holds the single Arya SDK instance for the app and routes its callbacks. Creating the instance,
 * at class load, sets up the SDK on the main handler and waits up to one second for that.
 * Connection callbacks go to one bound MessageListener, and speaker notifications update
 * LinkMicManager2. QoS reports become statistics events, and outgoing signaling bytes are sent
 * through KwaiLinkManager. switchAudioMode() returns the instance and changes the SDK's audio mode
 * only when the requested mode differs.
 */
package app.core;

import android.os.Looper;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.SignalMessageHandler;
import com.kwai.video.arya.audio.AryaAudioRecordListener;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaQosObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AryaSdkProxy {

    private static final String TAG = "AryaProxy";

    /**
     * Created eagerly when the class loads, so the SDK setup in the constructor runs on first use
     * of AryaSdkProxy.
     */
    private static AryaSdkProxy INSTANCE = new AryaSdkProxy();

    private Arya arya;
    /**
     * 0 until the constructor finishes, then 2. It is set after the wait even when the main-thread
     * setup has not completed within the timeout.
     */
    private int initState = 0;
    /**
     * Starts at 0, is changed only by bindListener and switchAudioMode, and is applied to the SDK
     * during setup.
     */
    private int audioMode;
    /**
     * Time of the last tracked realtime QoS event; it starts at 0, so the first realtime report is
     * normally tracked.
     */
    private long lastQosRealtimeTime;
    /**
     * One listener at a time: bindListener replaces it and clearListener removes it, after which
     * connection events are only traced.
     */
    private MessageListener connectionListener;
    /**
     * Callbacks arrive on the main looper and are forwarded to the current listener as they come.
     */
    private AryaCallObserver callObserver = new AryaCallObserver(Looper.getMainLooper()) {
        @Override
        public void onConnected(String s) {
            if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                Logger.trace("AryaSdkImpl onConnected " + s);
            }
            if (connectionListener != null) {
                connectionListener.notifyText(s);
            }
        }

        @Override
        public void onDisconnected(String s, int errCode) {
            if (TraceFlagRegistry.isTraceEnabled(LinkMicLogControl.ensureLogControl())) {
                Logger.trace("AryaSdkImpl onDisconnected " + s + " "
                        + errCode);
            }
            if (connectionListener != null) {
                connectionListener.notifyTextWithCode(s, errCode);
            }
        }

        @Override
        public void onNotify(String s, int errCode) {
            // Only code 9 is handled, and only while arya is set; it refreshes the active speakers
            // list, and every other notification is ignored.
            if (errCode == 9 && arya != null) {
                String[] getActiveSpeakers = arya.getActiveSpeakers();
                if (getActiveSpeakers != null) {

                    LinkMicManager2.getInstance().updateMembers(s, true, getActiveSpeakers);

                }

            }

        }
    };

    /**
     * Replaces the listener and applies audioMode to the SDK only if it differs from the current
     * mode. With no SDK instance, the mode is still recorded for later.
     */
    public void bindListener(MessageListener messageListener, int audioMode) {
        this.connectionListener = messageListener;

        if (this.audioMode != audioMode) {
            this.audioMode = audioMode;
            if (arya != null) {
                arya.setAudioMode(audioMode);
            }
        }
    }

    public void clearListener() {
        connectionListener = null;
    }

    private AryaQosObserver qosObserver = new AryaQosObserver() {
        @Override
        public void onQosEventUpdated(int type, String data) {
            // Realtime reports (type 1) are throttled. For example, with a frequency of 5000, a
            // report at T is tracked, one at T+3000 is dropped, and one at T+6000 is tracked and
            // becomes the new reference. Summary reports (type 2) are always tracked; other types
            // are ignored.
            if (type == 1
                    && System.currentTimeMillis() - lastQosRealtimeTime > GlobalConfig
                    .getAryaQosFrequency()) {
                Statistics.trackEvent("ARYA_QOS_REALTIME", parseQosData(data));
                lastQosRealtimeTime = System.currentTimeMillis();
            } else if (type == 2) {
                Statistics.trackEvent("ARYA_QOS_SUMMARY", parseQosData(data));
            }
        }
    };

    private SignalMessageHandler signalHandler = new SignalMessageHandler() {


        @Override
        public void sendSignalMessage(byte[] bytes) {
            PacketData packetData = new PacketData();
            packetData.setCommand("Arya.Base");
            packetData.setData(bytes);

            // Each outgoing signaling payload from the SDK is wrapped in a packet with command
            // Arya.Base and passed to KwaiLinkManager.sendSync.
            KwaiLinkManager.getInstance().sendSync(packetData, 0);
        }
    };

    public static AryaSdkProxy getInstance() {
        return INSTANCE;
    }

    public int getInitState() {
        return initState;
    }

    private AryaSdkProxy() {
        CountDownLatch mCountDownLatch = new CountDownLatch(1);
        Logger.info("AryaProxy  initArya");
        // Setup runs on the main handler while this thread waits on the latch for at most 1000 ms;
        // an interrupted wait is only logged. If the wait ends first, arya stays null until the
        // posted work runs.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The log setting is applied before the instance is fetched and initialised.
                Arya.setLogParam(AryaConfigFactory.createLogParam());
                arya = Arya.getInstance();
                arya.setBizType(1);
                arya.init(AppContext.getApplication().getApplicationContext(), signalHandler, callObserver, qosObserver);

                arya.updateConfig(AryaConfigFactory.createAryaConfig());
                arya.updateWallClockTime(System.currentTimeMillis());
                arya.setAudioInputVolume(0.9f);
                // Applies whatever mode has been recorded by this point.
                arya.setAudioMode(audioMode);
                arya.setAudioRecordListener(new AryaAudioRecordListener() {
                    @Override
                    public void onPcmDataRecorded(short[] pcmData, int sampleRate, int channels, long sampleNum) {

                    }
                });
                arya.setEnableAecNlp(true);
                mCountDownLatch.countDown();
            }
        });
        try {
            mCountDownLatch.await(1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.error(TAG + e.getMessage());
        }
        initState = 2;

    }

    /**
     * 切换 Arya 的 audioMode
     */
    public Arya switchAudioMode(final int audioMode) {
        // Returns the current instance either way, which is null before setup runs or after
        // release().
        if (audioMode != this.audioMode) {
            this.audioMode = audioMode;

            if (arya != null) {
                arya.setAudioMode(audioMode);
            }

        }

        return arya;
    }


    /**
     * Turns a flat JSON object into a map of string values. On a parse failure the error is logged
     * and an empty map is returned, so the event is still tracked, just without fields.
     */
    private HashMap<String, String> parseQosData(String data) {
        HashMap<String, String> qosData = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString yields the string form of numbers and nested values too.
                qosData.put(key, json.optString(key));
            }
        } catch (Exception e) {
            Logger.error(TAG + e.getMessage());
        }
        return qosData;
    }


    /**
     * Only clears the field, so switchAudioMode returns null from then on and onNotify stops
     * reading speakers.
     */
    public void release(){

        if (arya != null){
            arya = null;
        }
    }
}
