/*
 * Process-wide holder of the travel state. It accepts the four travel push commands from the
 * long-link layer and queues each as a PacketTask on its own handler. It decodes the TravelStat
 * payload, records it with a status code chosen by the push type, and announces the change on the
 * event bus. It also keeps the province list and passes invite, accept, terminate and ack requests
 * straight to TravelApi, which blocks the calling thread.
 */
package com.kwai.sogame.subbus.travel;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.travel.data.Province;
import com.kwai.sogame.subbus.travel.data.TravelState;
import com.kwai.sogame.subbus.travel.event.TravelEventMarker;
import com.kwai.sogame.subbus.travel.event.TravelStateChangeEvent;

import java.util.ArrayList;

/**
 * @desc 旅行管理类。
 */
public class TravelManager implements PacketDataHandler {

    /**
     * volatile so the double-checked lock in getInstance never hands out a reference to a partly
     * built manager.
     */
    private static volatile TravelManager instance = null;

    /**
     * Replaced as a whole by saveState from the travel queue; volatile lets other threads see the
     * newest object.
     */
    private volatile TravelState state = null;

    private ArrayList<Province> provinces;

    private boolean loaded = false;

    private ThreadHandler travelQueue;

    public static TravelManager getInstance() {
        if (instance == null) {
            synchronized (TravelManager.class) {
                if (instance == null) {
                    instance = new TravelManager();
                }
            }
        }
        return instance;
    }

    private TravelManager() {
        // Created once with the singleton; every push passed to onPacket is handled on this
        // handler rather than on the delivering thread.
        travelQueue = new ThreadHandler("travel.queue");
    }

    public void updateProvinces(ArrayList<Province> provinces) {
        // The held list is reused rather than replaced, so a reference obtained earlier through
        // getProvinces sees the new contents. A null argument leaves the list empty and posts no
        // TravelEventMarker.
        if (this.provinces != null) {
            this.provinces.clear();
        } else {
            this.provinces = new ArrayList<>();
        }
        if (provinces != null){
            this.provinces.addAll(provinces);
            EventBusUtils.post(new TravelEventMarker());
        }
    }

    public ArrayList<Province> getProvinces() {
        // Returns the held list itself, not a copy; it is null until updateProvinces first runs.
        return provinces;
    }

    /**
     * 保存旅行状态。
     *
     * @param state 旅行状态。
     */
    private void saveState(TravelState state) {
        this.state = state;
        // Keeps the newest state in memory and stores a Gson JSON copy of it under
        // key_travel_state.
        AppConfigStore.putString("key_travel_state", GsonUtils.toJson(state));
    }

    public PbResult sendInvite(int requestCode, long mapId, long receiver) {
        return TravelApi.requestTravelInvite(requestCode, mapId, receiver);
    }

    public PbResult sendAccept(int requestCode, long travelId, long friendId, boolean accept) {
        return TravelApi.requestTravelAccept(requestCode, travelId, friendId, accept);
    }

    public PbResult sendTerminate(int requestCode, long travelId) {
        return TravelApi.requestTerminateTravel(requestCode, travelId);
    }

    public PbResult sendAckMessage(int requestCode, String text, int itemId, byte[] travel, int ackType, int lastMsgId, long friendId, long scenarioId) {
        return TravelApi.requestAckTravelMessage(requestCode, text, itemId, travel, ackType, lastMsgId, friendId, scenarioId);
    }

    @Override
    public boolean accepts(PacketData packetData) {
        // Must admit exactly the commands that PacketTask.run switches on; a command added in only
        // one of the two places is either dropped here or ignored there.
        if (packetData != null && !TextUtils.isEmpty(packetData.getCommand())) {
            switch (packetData.getCommand()) {
                case "Push.Travel.Start":
                case "Push.Travel.End":
                case "Push.Travel.Terminate":
                case "Push.Travel.State.Change":
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPacket(PacketData packetData) {
        // A packet without a payload is dropped before it is queued, so the handlers never receive
        // null from this path.
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        Logger.log("TravelManager", " processPacketData Command = " + packetData.getCommand());
        travelQueue.post(new PacketTask(this, packetData));
    }

    final void handleEnd(byte[] payload) {
        // Status codes by push: start 1, state change 2, terminate 3, end 4.
        parseTravelState(payload, 4);
    }

    final void handleStart(byte[] payload) {
        parseTravelState(payload, 1);
    }

    final void handleTerminatePush(byte[] payload) {
        parseTravelState(payload, 3);
    }

    final void handleStateChange(byte[] payload) {
        parseTravelState(payload, 2);
    }

    /**
     * 解析push 更新客户端旅行状态
     */
    private TravelState parseTravelState(byte[] data, int travelStatus) {
        if (data == null) {
            return null;
        }
        try {
            // A payload that fails to parse is only logged and returns null, leaving the saved
            // state and the UI untouched.
            ImGameFriendTravel.TravelStat statProto = ImGameFriendTravel.TravelStat.parseFrom(data);
            if (statProto != null) {
                // The status comes from the push type, not the payload; the state is saved before
                // the event is posted.
                TravelState travelState = new TravelState(statProto, travelStatus);
                saveState(travelState);
                //旅行状态更新，抛事件通知ui
                EventBusUtils.post(new TravelStateChangeEvent(travelState.getTravelId(),
                        travelState.getTravelStatus(),
                        travelState.getProgress(),
                        travelState.getFriendId(),
                        travelState.getProvinceName(),
                        travelState.isTravelFinish()));
                return travelState;
            }
        } catch (InvalidProtocolBufferNanoException ex) {
            Logger.error("TravelManager", "getTravelState error ");
        }
        return null;
    }

    /**
     * 是否是旅行相关的错误码
     */
    public boolean isTravelErrorCode(int errorCode) {
        return 50602 == errorCode || 50607 == errorCode;
    }
}
