package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.combus.event.ConversationTotalUnreadCountChangeEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.relation.RelationChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageChangeEvent;
import com.kwai.sogame.subbus.game.data.GameRoomDissolvedEvent;
import com.kwai.sogame.subbus.game.event.GameEngineChangeEvent;
import com.kwai.sogame.subbus.game.event.GameListChangeEvent;
import com.kwai.sogame.subbus.game.event.GamePushCancelLoadEvent;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.payment.event.ThirdPayCashFinishEvent;
import com.kwai.sogame.subbus.playstation.event.GetShareInfoEvent;
import com.kwai.sogame.subbus.playstation.event.NativeNetworkErrorEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetLocalStorageEvent;
import com.kwai.sogame.subbus.playstation.event.OnGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAppPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMicOpenStatusChangeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetOnlookersListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOnSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileResEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

/**
 * Holds no instance fields; every override ignores its arguments apart from the cmd strings it
 * writes to the log.
 */
public class PlayStationServerBinderEmptyDelegate extends PlayStationServerBinder.Delegate {
    static final String TAG = "PSSerBinderEmptyDelegate";

    /**
     * Created once when the class initializes; since there is no state, one instance can serve
     * every caller.
     */
    static final PlayStationServerBinderEmptyDelegate DELEGATE = new PlayStationServerBinderEmptyDelegate();

    @Override
    public void setPlayStationClientCallback(IPlayStationClientCallback callback) throws RemoteException {
        // The callback is not stored, so nothing is ever called back through it.
        MyLog.w(TAG, "setPlayStationClientCallback");
    }

    @Override
    public void notifyPlayStationServer(String cmd, String data) throws RemoteException {
        // Only cmd is logged; the data string is discarded.
        MyLog.w(TAG, "notifyPlayStationServer cmd=" + cmd);
    }

    @Override
    public void sendGamePacket(String cmd, byte[] data) throws RemoteException {
        // Logs cmd only; the packet bytes are not sent anywhere.
        MyLog.w(TAG, "sendGamePacket cmd=" + cmd);
    }

    @Override
    public void clearGameExistVersionInCache(String gameId, int version) throws RemoteException {
        // gameId and version are ignored and no cache is touched.
        MyLog.w(TAG, "clearGameExistVersionInCache");
    }

    /**
     * Plays nothing and writes no log; false is returned for any path and volume.
     */
    @Override
    public boolean playMp3File(String path, float volume) throws RemoteException {
        return false;
    }

    /**
     * Only logs, because no effects are playing here to pause.
     */
    @Override
    public void pauseAllEffect() throws RemoteException {
        MyLog.w(TAG, "pauseAllEffect");
    }

    @Override
    public void sendNativeNetworkPacket(String cmd, byte[] data) throws RemoteException {
        MyLog.w(TAG, "sendNativeNetworkPacket");
    }

    /**
     * Always reports sending as unavailable.
     */
    @Override
    public boolean isSendAvailableState() throws RemoteException {
        return false;
    }

    /**
     * Returns the fixed value 0 without querying any engine.
     */
    @Override
    public int getCurrentConnectedMicEngineType() throws RemoteException {
        return 0;
    }

    /**
     * Volume is reported as 0 whatever the real input level.
     */
    @Override
    public float getMicVolume() throws RemoteException {
        return 0;
    }

    @Override
    public int getPlaySoundMicEngineType() throws RemoteException {
        return 0;
    }

    /**
     * Reports that no game needs downloading, for any gameId including null.
     */
    @Override
    public boolean needDownloadGame(String gameId) throws RemoteException {
        return false;
    }

    /**
     * Logs cmd only; gameId, roomId and the payload are discarded.
     */
    @Override
    public void receivedGamePacket(String cmd, String gameId, String roomId, byte[] data) {
        MyLog.w(TAG, "receivedGamePacket cmd=" + cmd);
    }

    /**
     * Logs cmd only; gameId and data are discarded.
     */
    @Override
    public void receiveNativeNetworkPacket(String cmd, String gameId, byte[] data) {
        MyLog.w(TAG, "receiveNativeNetworkPacket cmd=" + cmd);
    }

    /**
     * Always reports the play station as not in the foreground.
     */
    @Override
    public boolean isPlayStationForeground() {
        return false;
    }

    /**
     * Only logs; neither the context nor the intent is read.
     */
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        MyLog.w(TAG, "onReceiveBroadcast");
    }

    /**
     * Empty handler; this and each onEvent override below drop their event without logging.
     */
    @Override
    public void onEvent(PSGameOnGetUserListEvent event) {

    }

    @Override
    public void onEvent(PSGameMicOpenStatusChangeEvent event) {

    }

    @Override
    public void onEvent(PSGameOnAdAvailableEvent event) {

    }

    @Override
    public void onEvent(PSGameAppPushEvent event) {

    }

    @Override
    public void onEvent(PSGameShowUserProfileResEvent event) {

    }

    @Override
    public void onEvent(PSGameOnGetFriendListEvent event) {

    }

    @Override
    public void onEvent(PSGameOnGetGeoLocationEvent event) {

    }

    @Override
    public void onEvent(PSGameOnSearchUserEvent event) {

    }

    @Override
    public void onEvent(PSGameOnFollowEvent event) {

    }

    @Override
    public void onEvent(PSGameOnCancelFollowEvent event) {

    }

    @Override
    public void onEvent(PSGameOnGetOnlookersListEvent event) {

    }

    @Override
    public void onEvent(NativeNetworkErrorEvent event) {

    }

    @Override
    public void onEvent(GetShareInfoEvent event) {

    }

    @Override
    public void onEvent(OnGetLocalStorageEvent event) {

    }

    @Override
    public void onEvent(PSGameUserInfoResponseEvent event) {

    }

    @Override
    public void onEvent(PSGameGetEarpieceStatusEvent event) {

    }

    @Override
    public void onEvent(PSGameOnGetLocalImgPathEvent event) {

    }

    @Override
    public void onEvent(OnGetTokenEvent event) {

    }

    @Override
    public void onEvent(KickOffUiShowEvent event) {

    }

    @Override
    public void onEvent(RelationChangeEvent event) {

    }

    @Override
    public void onEvent(KwaiLinkStateChangeEvent event) {

    }

    @Override
    public void onEvent(ThirdPayCashFinishEvent event) {

    }

    @Override
    public void onEvent(ConversationTotalUnreadCountChangeEvent event) {

    }

    @Override
    public void onEvent(ChatRoomMessageChangeEvent event) {

    }

    @Override
    public void onEvent(GameListChangeEvent event) {

    }

    @Override
    public void onEvent(GameEngineChangeEvent event) {

    }

    @Override
    public void onEvent(GameRoomDissolvedEvent event) {

    }

    @Override
    public void onEvent(GamePushDataEvent event) {

    }

    @Override
    public void onEvent(GamePushCancelLoadEvent event) {

    }

    @Override
    public void onEvent(AdsFinishEvent event) {

    }

    @Override
    public void onEvent(AdsPlayStartEvent event) {

    }
}
