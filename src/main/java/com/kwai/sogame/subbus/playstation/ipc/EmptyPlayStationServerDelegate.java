/*
 * Stands in for the real play-station server handler while the account is still loading.
 * PlayStationServerBinder.getDelegate returns this singleton until SogameLaunchInitManager reports
 * the account load complete, and returns the event handler after that. Command-style calls and
 * inbound packets are logged under the tag PSSerBinderEmptyDelegate and then dropped, and query
 * calls answer false or zero. Every EventBus hook has an empty body, and the broadcast hook only
 * logs. Nothing is stored or queued, so input that arrives in this phase is lost rather than
 * replayed later.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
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

/**
 * Concrete subclass of the abstract delegate with no fields, so its behaviour does not depend on
 * call order or on the calling thread.
 */
public class EmptyPlayStationServerDelegate extends PlayStationServerBinder.PlayStationServerDelegate {

    /**
     * Package-private shared instance; with no state, one object serves every caller of
     * getDelegate.
     */
    static final EmptyPlayStationServerDelegate INSTANCE = new EmptyPlayStationServerDelegate();

    @Override
    public void registerCallback(IPlayStationClientCallback c) throws RemoteException {
        Logger.d("PSSerBinderEmptyDelegate", "setPlayStationClientCallback");
    }

    @Override
    public void putString(String command, String params) throws RemoteException {
        // Logs the command only; params is neither logged nor kept.
        Logger.d("PSSerBinderEmptyDelegate", "notifyPlayStationServer cmd=" + command);
    }

    @Override
    public void putBytes(String command, byte[] params) throws RemoteException {
        // Only the command name is logged; the byte payload is discarded.
        Logger.d("PSSerBinderEmptyDelegate", "sendGamePacket cmd=" + command);
    }

    @Override
    public void putInt(String command, int params) throws RemoteException {
        // The fixed message carries neither the command nor the int value, so the log alone cannot
        // tell which command was dropped.
        Logger.d("PSSerBinderEmptyDelegate", "clearGameExistVersionInCache");
    }

    @Override
    public void putBlob(String command, byte[] params) throws RemoteException {
        // Neither the command nor the payload appears in the log; both are discarded.
        Logger.d("PSSerBinderEmptyDelegate", "sendNativeNetworkPacket");
    }

    @Override
    public boolean putFloat(String command, float params) throws RemoteException {
        // Callers that go through the binder get false here until the real handler takes over.
        return false;
    }

    @Override
    public int getCount() throws RemoteException {
        // Zero while the account is loading, so remote callers see an empty result rather than an
        // error.
        return 0;
    }

    @Override
    public int getSize() throws RemoteException {
        // Also zero for as long as this delegate is active.
        return 0;
    }

    @Override
    public void clear() throws RemoteException {
        // Logs a fixed message and does nothing else.
        Logger.d("PSSerBinderEmptyDelegate", "pauseAllEffect");
    }

    @Override
    public float getFloat() throws RemoteException {
        return 0;
    }

    @Override
    public boolean isReady() throws RemoteException {
        // Always false, so readiness queries through the binder fail until the real handler is in
        // place.
        return false;
    }

    @Override
    public boolean hasKey(String keyWord) throws RemoteException {
        // False for any key, null included, because keyWord is never read.
        return false;
    }

    @Override
    public boolean isServerReady() {
        // This false is what makes the binder's isPlaying and isInForeground report false during
        // account loading.
        return false;
    }

    @Override
    public void receivedGamePacket(String command, String gameId, String reqSeq, byte[] params) {
        // The inbound game packet is logged by command and dropped; gameId, reqSeq and the payload
        // are ignored.
        Logger.d("PSSerBinderEmptyDelegate", "receivedGamePacket cmd=" + command);
    }

    @Override
    public void receiveNativeNetworkPacket(String command, String reqSeq, byte[] params) {
        // Native network packets are treated the same way: command logged, reqSeq and payload
        // ignored.
        Logger.d("PSSerBinderEmptyDelegate", "receiveNativeNetworkPacket cmd=" + command);
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        // The intent's action and extras are not read, so requests that PlayStationIpcBroadcaster
        // broadcasts in this phase have no effect.
        Logger.d("PSSerBinderEmptyDelegate", "onReceiveBroadcast");
    }

    /**
     * The EventBus hooks from here on are empty: events posted before the account load completes
     * are dropped, not buffered for the real handler.
     */
    @Override
    public void onEvent(GamePushDataEvent event) {

    }

    @Override
    public void onEvent(KwaiLinkStateChangeEvent event) {

    }

    @Override
    public void onEvent(GamePushCancelLoadEvent event) {

    }

    @Override
    public void onEvent(GameRoomDissolvedEvent event) {

    }

    @Override
    public void onEvent(GameEngineConfig event) {

    }

    @Override
    public void onEvent(GameChangeListDelta event) {

    }

    @Override
    public void onEvent(PSGameUserInfoResponseEvent event) {

    }

    @Override
    public void onEvent(PSGameMicStateEvent event) {

    }

    @Override
    public void onEvent(PSGameShowUserProfileResEvent event) {

    }

    @Override
    public void onEvent(NativeNetworkErrorEvent event) {

    }

    @Override
    public void onEvent(OnGetLocalStorageEvent event) {

    }

    @Override
    public void onEvent(GetShareInfoEvent event) {

    }

    @Override
    public void onEvent(OnGetTokenEvent event) {

    }

    @Override
    public void onEvent(PSGameOnGetGeoLocationEvent event) {

    }

    @Override
    public void onEvent(PSGameIdsEvent event) {

    }

    @Override
    public void onEvent(AdsSceneParams event) {

    }

    @Override
    public void onEvent(AdTypeParams event) {

    }

    @Override
    public void onEvent(PSGameOnlookerChangeEvent event) {

    }

    @Override
    public void onEvent(ChatRoomKeyValueEvent event) {

    }

    @Override
    public void onEvent(PSGameGetEarpieceStatusEvent event) {

    }

    @Override
    public void onEvent(PSGameUidsRequestEvent event) {

    }

    @Override
    public void onEvent(PSGameRoomEvent event) {

    }

    @Override
    public void onEvent(PSGameRoomUpdateEvent event) {

    }

    @Override
    public void onEvent(UserRelation event) {

    }

    @Override
    public void onEvent(PSGameVoiceResultEvent event) {

    }

    @Override
    public void onEvent(EmptyEvent event) {

    }

    @Override
    public void onEvent(KickOffUiShowEvent event) {

    }

    @Override
    public void onEvent(AchieveGloryEvent event) {

    }

    @Override
    public void onEvent(PSGameTokenEvent event) {

    }

    @Override
    public void onEvent(PSGameSceneStateEvent event) {

    }

    @Override
    public void onEvent(ThirdPayCashFinishEvent event) {

    }

    /**
     * Volume events arrive through onAvEvent and are likewise ignored.
     */
    @Override
    public void onAvEvent(PSGameVolumeEvent event) {

    }

    /**
     * Mic-enabled state arrives through onLinkMicEvent and is ignored as well.
     */
    @Override
    public void onLinkMicEvent(MicEnabledState event) {

    }
}
