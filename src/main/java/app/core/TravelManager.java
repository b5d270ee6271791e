/*
 * A process-wide singleton that holds the current travel state and the province list, and handles
 * travel push packets. State enters in three ways: restoreState reads the JSON persisted in
 * Preferences, fetchTravelState asks the server, and pushed packets are decoded with a status code
 * that depends on the topic. Every path that sets a new state goes through saveState, which
 * updates memory and Preferences together. The fetch and push paths then post a
 * TravelStateChangeEvent. Pushed packets are handled on the travel.queue thread, away from the
 * caller that delivers them.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;
import com.kwai.sogame.subbus.travel.data.TravelProvince;
import com.kwai.sogame.subbus.travel.data.TravelState;
import com.kwai.sogame.subbus.travel.event.TravelEvent;
import com.kwai.sogame.subbus.travel.event.TravelStateChangeEvent;

import java.util.ArrayList;

public class TravelManager implements PacketDataListener {
    /**
     * This field is volatile because it is written by the short-task pool, by the fetch thread and
     * by the packet queue, and read from any thread.
     */
    private volatile TravelState travelState = null;

    private static volatile TravelManager instance;

    private static final String KEY_TRAVEL_STATE = "key_travel_state";
    private static final String KEY_TRAVEL_GUIDE_SHOW = "key_travel_guide_show";
    private static final String TAG = "TravelManager";

    private volatile boolean guideShown = false;

    private ArrayList<TravelProvince> cityList;

    /**
     * Double-checked locking. Because instance is volatile, a thread that sees it non-null also
     * sees a fully constructed manager.
     */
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
    }

    //从SP里恢复最近state
    public void restoreState() {
        // The read happens on a short-task thread, so getTravelState() and isGuideShown() may
        // still return their initial values right after this call.
        ThreadPoolManager.executeShort(() -> {
            travelState = GsonHelper.fromJson(
                    Preferences.getString(KEY_TRAVEL_STATE, ""), TravelState.class);
            if (Preferences.getBoolean(KEY_TRAVEL_GUIDE_SHOW, false)) {
                // Nothing in this class ever sets guideShown back to false; only this line and
                // markGuideShown set it.
                guideShown = true;
            }
        });
    }

    /**
     * The same list object is cleared and refilled rather than replaced, so callers that kept the
     * result of getCityList() see the new contents.
     */
    public void setCityList(ArrayList<TravelProvince> list) {
        if (cityList != null) {
            cityList.clear();
        } else {
            cityList = new ArrayList<>();
        }
        // With a null argument the list ends up empty and no TravelEvent is posted.
        if (list != null) {
            cityList.addAll(list);
            EventBusHelper.post3(new TravelEvent());
        }
    }

    public ArrayList<TravelProvince> getCityList() {
        // This returns the internal list itself: null until setCityList is first called, and
        // changes made by callers affect the manager.
        return cityList;
    }

    public void refreshTravelState() {
        // The fetch runs on a long-task thread and its returned result is discarded; listeners
        // learn the outcome through the posted event.
        ThreadPoolManager.executeLong(this::fetchTravelState);
    }

    private void saveState(TravelState state) {
        travelState = state;
        // Persisting runs on the caller's thread, so push handling and the fetch both write
        // Preferences from their own background threads.
        Preferences.putString(KEY_TRAVEL_STATE, GsonHelper.toJson(state));
    }

    public void markGuideShown() {
        // The in-memory flag is set at once, while the Preferences write happens later on a
        // short-task thread.
        guideShown = true;
        ThreadPoolManager.executeShort(() -> Preferences.putBoolean(KEY_TRAVEL_GUIDE_SHOW, true));
    }

    public TravelState getTravelState() {
        return travelState;
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public PbResult<TravelCityInfo> queryTravelCity(int visitId, long travelId) {
        return TravelApi.fetchTravelCity(visitId, travelId);
    }

    public PbResult queryTravelInfo(int visitId, long userId, long travelId) {
        // Each query method passes its arguments straight through to the TravelApi call it names,
        // without touching the cached state.
        return TravelApi.sendTravelInvite(visitId, userId, travelId);
    }

    public PbResult queryTravelInfoCached(int visitId, long userId, long travelId, boolean operation) {
        return TravelApi.replyTravelInvite(visitId, userId, travelId, operation);
    }

    public PbResult<TravelState> fetchTravelState() {
        PbResult<TravelState> pb = TravelApi.fetchTravelStat();
        if (pb.isSuccess()) {
            // A successful response with no data, or with a travelId of zero or less, falls back
            // to the last known travel. The data is replaced by whatever queryRemoteState returns,
            // which may be null.
            if (pb.getData() == null || pb.getData().getTravelId() <= 0) { //没有旅行
                TravelState remote = queryRemoteState();
                pb.setData(remote);
            } else {
                // Only a response carrying a real travel id is persisted directly.
                saveState(pb.getData());
            }
        }
        // The event is posted whenever data is present, including data left on a failed response,
        // which is not saved. When the fallback returned null, no event is posted.
        if (pb.getData() != null)
            EventBusHelper.post3(new TravelStateChangeEvent(pb.getData().getTravelId(),
                    pb.getData().getTravelStatus(),
                    pb.getData().getProgress(),
                    pb.getData().getFriendId(),
                    pb.getData().getProvinceName(),
                    pb.getData().isTravelFinish()
            ));
        return pb;
    }

    private TravelState queryRemoteState() {
        // Without a remembered travel with a positive id, there is nothing to query.
        if (travelState == null || travelState.getTravelId() <= 0)
            return null;
        PbResult result = TravelApi.queryTravelStatus(travelState.getTravelId());
        if (result.isSuccess() && result.getExtra() != null) {
            ImGameFriendTravel.QueryTravelStatusResponse resp =
                    (ImGameFriendTravel.QueryTravelStatusResponse) result.getExtra();
            int state;
            // The server status is mapped to a local code: 1 becomes 2, 2 becomes 4, 3 becomes 3,
            // and any other value becomes 4. For example, a response with status 3 yields a
            // TravelState built with code 3.
            if (resp.status == 1) {
                state = 2;
            }else if (resp.status == 2) {
                state = 4;
            } else if (resp.status == 3) {
                state = 3;
            }else {
                state = 4;
            }
            // The friend id, travel id and progress come from the cached state. Only the province
            // name and the finished flag come from the response.
            ImGameFriendTravel.TravelStat stat = new ImGameFriendTravel.TravelStat();
            stat.target = new com.kuaishou.im.nano.ImBasic.User();
            stat.target.uid = travelState.getFriendId();
            stat.travelId = travelState.getTravelId();
            stat.progress = travelState.getProgress();
            stat.provinceName = resp.provinceName;
            stat.finishedTravel = resp.finishedTravel;
            TravelState remote = new TravelState(stat, state);
            saveState(remote);
            return remote;
        }
        return null;
    }

    public PbResult queryTravelDetail(int visitId, long travelId) {
        return TravelApi.terminateTravel(visitId, travelId);
    }

    public PbResult sendTravelRequest(int visitId, String url,
                                      int mediaType, byte[] content,
                                      int localIndex,
                                      int totalNum,
                                      long travelId,
                                      long targetUid) {
        return TravelApi.ackTravelMessage(visitId, url, mediaType, content,
                localIndex, totalNum, travelId, targetUid);
    }


    /**
     * Pushed packets are posted to this named thread, so onPacket returns without parsing
     * anything.
     */
    private DelayedHandlerThread queue = new DelayedHandlerThread("travel.queue");

    @Override
    public boolean accepts(PacketData packet) {
        // Only the four Push topics are accepted. Null packets, empty topics and every Game topic
        // are rejected.
        if (packet != null && !TextUtils.isEmpty(packet.getTopic())) {
            String command = packet.getTopic();
            switch (command) {
                case TravelCommand.PUSH_TRAVEL_START:
                case TravelCommand.PUSH_TRAVEL_END:
                case TravelCommand.PUSH_TRAVEL_TERMINATE:
                case TravelCommand.PUSH_TRAVEL_STATE_CHANGE:
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPacket(PacketData packet) {
        // Packets without a payload are dropped before they are queued.
        if (packet == null || packet.getPayload() == null) {
            return;
        }
        Logger.log(TAG, " processPacketData Command = " + packet.getTopic());
        queue.post(
                new Runnable() {
                    @Override
                    public void run() {
                        String command = packet.getTopic();
                        switch (command) {
                            case TravelCommand.PUSH_TRAVEL_START:
                                handleStart(packet.getPayload());
                                break;
                            case TravelCommand.PUSH_TRAVEL_END:
                                handleEnd(packet.getPayload());
                                break;
                            case TravelCommand.PUSH_TRAVEL_TERMINATE:
                                handleTerminate(packet.getPayload());
                                break;
                            case TravelCommand.PUSH_TRAVEL_STATE_CHANGE:
                                handleStateChange(packet.getPayload());
                                break;
                        }
                    }
                }
        );
    }

    private void handleStart(byte[] payload) {
        parseTravelState(payload, 1);
    }

    private void handleEnd(byte[] payload) {
        parseTravelState(payload, 4);
    }

    private void handleTerminate(byte[] payload) {
        parseTravelState(payload, 3);
    }

    private void handleStateChange(byte[] payload) {
        parseTravelState(payload, 2);
    }

    /**
     * The status argument is the code chosen by the topic and is stored with the decoded stat. On
     * a successful parse the state is saved before the event is posted, so listeners that call
     * getTravelState() see the new value.
     */
    private TravelState parseTravelState(byte[] payload, int status) {
        if (payload == null)
            return null;
        try {
            ImGameFriendTravel.TravelStat travelStat = ImGameFriendTravel.TravelStat.parseFrom(payload);
            if (travelStat != null) {
                TravelState state = new TravelState(travelStat, status);
                saveState(state);
                EventBusHelper.post3(new TravelStateChangeEvent(state.getTravelId(),
                        state.getTravelStatus(),
                        state.getProgress(),
                        state.getFriendId(),
                        state.getProvinceName(),
                        state.isTravelFinish()
                ));
                return state;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // A malformed payload is only logged. The stored state stays as it was, and no event
            // is posted.
            Logger.error(TAG, "getTravelState error ");
        }
        return null;
    }

    public boolean isTravelErrorCode(int errorCode) {
        // Returns true for exactly two codes, TRAVEL_CODE_FIRST and TRAVEL_CODE_SECOND, and false
        // for all others.
        return TRAVEL_CODE_FIRST == errorCode || TRAVEL_CODE_SECOND == errorCode;
    }

    private static final int TRAVEL_CODE_FIRST = 50602;
    private static final int TRAVEL_CODE_SECOND = 50607;
}
