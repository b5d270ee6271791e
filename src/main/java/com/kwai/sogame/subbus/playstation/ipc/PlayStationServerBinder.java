/*
 * Main-process entry point of the play-station IPC. It is a lazily created singleton Binder stub
 * that takes AIDL calls from client processes, app-internal broadcasts and EventBus events, and
 * forwards each one to a delegate chosen afresh on every call. Until SogameLaunchInitManager
 * reports the account load complete, that delegate is EmptyPlayStationServerDelegate, which logs
 * and drops; after that it is PlayStationServerEventHandler. register() must be called once before
 * broadcasts and bus events arrive, whereas AIDL calls are forwarded without it. The nested
 * abstract delegate class defines the full set of hooks that both delegates implement.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.relation.UserRelation;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomKeyValueEvent;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;
import com.kwai.sogame.subbus.game.event.GameEngineConfig;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.linkmic.event.MicEnabledState;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIdsEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomUpdateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoiceResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVolumeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PlayStationServerBinder extends IPlayStationServer.Stub {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile PlayStationServerBinder instance;
    /**
     * The receiver is built around this binder, so every broadcast goes back through getDelegate;
     * it only starts receiving once register() has run.
     */
    private BroadcastReceiver receiver = new PlayStationBroadcastReceiver(this);

    /**
     * Double-checked locking: the unsynchronized read keeps later calls lock-free, and the second
     * check inside the lock stops two racing first calls from building two objects. The first call
     * also runs the constructor's main-process check.
     */
    public static final PlayStationServerBinder getInstance() {
        if (instance == null) {
            synchronized (PlayStationServerBinder.class) {
                if (instance == null) {
                    instance = new PlayStationServerBinder();
                }
            }
        }
        return instance;
    }

    // Calls go to a no-op delegate until the launch init manager reports completion
    final PlayStationServerBinder.PlayStationServerDelegate getDelegate() {
        // Read on every call with no caching, so the switch to the real handler takes effect at
        // the next call after loading completes. A run of calls that spans that moment can be
        // split between the two delegates.
        if (SogameLaunchInitManager.getInstance().isAccountLoadCompleted()) {
            return PlayStationServerEventHandler.instance;
        } else {
            return EmptyPlayStationServerDelegate.INSTANCE;
        }
    }

    private PlayStationServerBinder() {
        // Runs once, when getInstance or isReady2 first creates the singleton, so the process is
        // checked only at that point.
        Preconditions.check(AppContext.isMainProcess(),
                "WTF! PlayStationServerBinder only run in main process!");
    }

    public void register() {
        EventBusUtils.register(this);
        IntentFilter filter = new IntentFilter();
        // These three actions match what PlayStationIpcBroadcaster sends from
        // sendGamePacketByBroadcast, sendNativeNetworkPacketByBroadcast and
        // notifyPlayStationServerByBroadcast; the client and received-packet actions are left out.
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET");
        filter.addAction("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER");
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, hence the version check. With it,
        // only this app can deliver these actions. Older versions ask the sender for the app's own
        // signature permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // No scheduler Handler is passed, so onReceive and the delegate's onReceiveBroadcast
            // run on the main thread.
            AppContext.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Passing null as the scheduler here also keeps onReceive on the main thread.
            AppContext.getContext().registerReceiver(receiver, filter,
                    AppContext.getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    // The client callback always goes to the real delegate
    @Override
    public void registerCallback(IPlayStationClientCallback callback) throws RemoteException {
        // Skipping getDelegate means a callback registered before the account load completes is
        // kept by the handler instead of being logged and dropped by the empty delegate.
        PlayStationServerEventHandler.instance.registerCallback(callback);
    }

    @Override
    public void putString(String cmd, String params) throws RemoteException {
        // Remote AIDL calls land on a Binder thread, and each forwarded method here asks
        // getDelegate again.
        getDelegate().putString(cmd, params);
    }

    @Override
    public void putBytes(String cmd, byte[] params) throws RemoteException {
        getDelegate().putBytes(cmd, params);
    }

    @Override
    public void putBlob(String cmd, byte[] params) throws RemoteException {
        getDelegate().putBlob(cmd, params);
    }

    @Override
    public boolean putFloat(String cmd, float params) throws RemoteException {
        // Returns false while the empty delegate is active.
        return getDelegate().putFloat(cmd, params);
    }

    @Override
    public int getCount() throws RemoteException {
        // Zero from the empty delegate, as are getSize and getFloat.
        return getDelegate().getCount();
    }

    @Override
    public int getSize() throws RemoteException {
        return getDelegate().getSize();
    }

    @Override
    public void clear() throws RemoteException {
        getDelegate().clear();
    }

    @Override
    public float getFloat() throws RemoteException {
        return getDelegate().getFloat();
    }

    @Override
    public boolean isReady() throws RemoteException {
        // False before the account load completes, whatever the real handler would report.
        return getDelegate().isReady();
    }

    @Override
    public boolean hasKey(String keyWord) throws RemoteException {
        // keyWord is passed through unchanged; the empty delegate answers false for any value,
        // null included.
        return getDelegate().hasKey(keyWord);
    }

    @Override
    public void putInt(String cmd, int params) throws RemoteException {
        getDelegate().putInt(cmd, params);
    }

    /**
     * A plain Java method on the binder, answered by the current delegate; it is false until the
     * real handler is in place.
     */
    public boolean isServerReady() {
        return getDelegate().isServerReady();
    }

    /**
     * The binder handed to MainProcesssIPCServerService and used by PlayStationManager.
     */
    public static PlayStationServerBinder isReady2() {
        // Returns the same singleton as getInstance and creates it on first use.
        return getInstance();
    }

    /**
     * True while a play-station game is in the foreground.
     */
    public boolean isPlaying() {
        // Returns exactly isServerReady, so it is false whenever the empty delegate is active,
        // whatever the game state.
        return isServerReady();
    }

    public boolean isInForeground() {
        // Same value as isPlaying and isServerReady; the three cannot disagree.
        return isServerReady();
    }

    public void receivedGamePacket(String command, String gameId, String reqSeq, byte[] params) {
        // Local entry point for an inbound game packet; the empty delegate drops it before the
        // account load completes.
        getDelegate().receivedGamePacket(command, gameId, reqSeq, params);
    }

    public void receiveNativeNetworkPacket(String command, String reqSeq, byte[] params) {
        // Same routing for native network packets, which carry a request sequence but no game id.
        getDelegate().receiveNativeNetworkPacket(command, reqSeq, params);
    }

    /**
     * POSTING runs the handler on the thread that posted the event with no thread switch, so
     * delegate handlers block that poster while they run. The fully qualified type is the same
     * GamePushDataEvent the delegate declares.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(com.kwai.sogame.subbus.game.event.GamePushDataEvent event) {
        // Most bus handlers below follow this pattern: one @Subscribe method per event type,
        // calling the delegate's onEvent overload for that type. The exceptions are volume and mic
        // events, which map to onAvEvent and onLinkMicEvent. Adding an event type means adding it
        // here, to the nested delegate class and to both delegates.
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushCancelLoadEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameRoomDissolvedEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameEngineConfig event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GameChangeListDelta event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameMicStateEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameShowUserProfileResEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NativeNetworkErrorEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetLocalStorageEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GetShareInfoEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnGetTokenEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnGetGeoLocationEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameIdsEvent event) {
        getDelegate().onEvent(event);
    }

    /**
     * ASYNC runs this on an EventBus background thread separate from the poster. Ad-scene events
     * therefore neither block the poster nor run on the main thread, and they may overlap with
     * other handlers of this binder.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdsSceneParams event) {
        getDelegate().onEvent(event);
    }

    /**
     * Ad-type events get the same ASYNC delivery.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AdTypeParams event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameOnlookerChangeEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChatRoomKeyValueEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameGetEarpieceStatusEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameUidsRequestEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameRoomEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameRoomUpdateEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UserRelation event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameVoiceResultEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EmptyEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(KickOffUiShowEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AchieveGloryEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameTokenEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameSceneStateEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ThirdPayCashFinishEvent event) {
        getDelegate().onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PSGameVolumeEvent event) {
        // Volume events are routed to onAvEvent rather than to an onEvent overload.
        getDelegate().onAvEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MicEnabledState event) {
        // Mic-enabled state goes to onLinkMicEvent.
        getDelegate().onLinkMicEvent(event);
    }

    /**
     * The contract every delegate fulfils: all of IPlayStationServer plus the local packet,
     * broadcast and bus hooks that the binder forwards.
     */
    public abstract static class PlayStationServerDelegate implements IPlayStationServer {

        public abstract boolean isServerReady();

        /**
         * The parameter names differ from the binder's gameId and reqSeq, but they carry the same
         * values in the same order.
         */
        public abstract void receivedGamePacket(String command, String game_id, String req_seq,
                byte[] params);

        public abstract void receiveNativeNetworkPacket(String command, String reqSeq, byte[] params);

        @Override
        public IBinder asBinder() {
            // Delegates are called in-process through the outer binder, which is the real Binder.
            // Because of this null, a delegate cannot itself be handed out as one.
            return null;
        }

        /**
         * Called from PlayStationBroadcastReceiver on the main thread for the three registered
         * actions.
         */
        public abstract void onReceiveBroadcast(Context context, Intent intent);

        public abstract void onEvent(GamePushDataEvent event);

        public abstract void onEvent(KwaiLinkStateChangeEvent event);

        public abstract void onEvent(GamePushCancelLoadEvent event);

        public abstract void onEvent(GameRoomDissolvedEvent event);

        public abstract void onEvent(GameEngineConfig event);

        public abstract void onEvent(GameChangeListDelta event);

        public abstract void onEvent(PSGameUserInfoResponseEvent event);

        public abstract void onEvent(PSGameShowUserProfileResEvent event);

        public abstract void onEvent(PSGameMicStateEvent event);

        public abstract void onEvent(PSGameSceneStateEvent event);

        public abstract void onEvent(NativeNetworkErrorEvent event);

        public abstract void onEvent(OnGetLocalStorageEvent event);

        public abstract void onEvent(GetShareInfoEvent event);

        public abstract void onEvent(OnGetTokenEvent event);

        public abstract void onEvent(PSGameOnGetGeoLocationEvent event);

        public abstract void onEvent(PSGameIdsEvent event);

        public abstract void onEvent(AdsSceneParams event);

        public abstract void onEvent(AdTypeParams event);

        public abstract void onEvent(PSGameOnlookerChangeEvent event);

        public abstract void onEvent(ChatRoomKeyValueEvent event);

        public abstract void onEvent(PSGameGetEarpieceStatusEvent event);

        public abstract void onEvent(PSGameUidsRequestEvent event);

        public abstract void onEvent(PSGameRoomEvent event);

        public abstract void onEvent(PSGameRoomUpdateEvent event);

        public abstract void onEvent(UserRelation event);

        public abstract void onEvent(PSGameVoiceResultEvent event);

        public abstract void onEvent(EmptyEvent event);

        public abstract void onEvent(KickOffUiShowEvent event);

        public abstract void onEvent(AchieveGloryEvent event);

        public abstract void onEvent(PSGameTokenEvent event);

        public abstract void onEvent(ThirdPayCashFinishEvent event);

        public abstract void onAvEvent(PSGameVolumeEvent event);

        public abstract void onLinkMicEvent(MicEnabledState event);
    }
}
