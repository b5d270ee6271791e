/*
 * Callback contract between the draw-and-guess game logic and its screen, extending MultiGameView.
 * Some methods deliver server-side state such as game status, picked words, picture records,
 * player info and heartbeats. Others, such as onPickWord, sendText, onLike and onProfileClicked,
 * are named for user actions. The interface holds no state and imposes no call order.
 */
package app.core;

import android.graphics.Bitmap;
import java.util.List;

import com.kwai.sogame.subbus.chat.data.MessageItem;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

public interface DrawGuessListener extends MultiGameView {

    void onNotice(String message, boolean isCritical);

    void onGameStatus(GameStatData gameStatData);

    void onStateChanged(int gameStatus);

    void onRoomMessage(String message);

    void onRoomTip(String tip);

    void onShareInfo(ThirdPartyShareInfo shareInfo);

    void onWordsPicked(PickWordsResult pickWordsResult);

    void onPictureRecord(int from, PictureRecord pictureRecord, boolean giftBySelf);

    /**
     * Carries everything needed to show a saved picture at once: drawer uid and nickname, the
     * picture URL, the related record and a message.
     */
    void onPictureSave(long drawUserId, String nickname, String picUrl, PictureRecord giftRecord, String message);

    void onUserInfo(PlayerInfo userInfo, long serverTime);

    void onRecordChanged(DrawDataRecord record);

    void onTipChanged(String content);

    void onChangeWord();

    void onPickWord(String word);

    void sendText(String content);

    void setFrozen(boolean followed);

    void onLike(long userId);

    void onDislike(long userId);

    void onProfileClicked(long userId);

    void onUserRemoved(long userId);

    void onRoomReady();

    void setReadyStatus(int status);

    void onHeartbeat(GameRoomHeartbeat heart, boolean kickOut, String roomId);

    /**
     * Delivers one room's chat messages as a batch rather than one at a time.
     */
    void onMessageGroup(String roomId, List<MessageItem> chatList);
}
