package app.core;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

/**
 * Callbacks for a draw-and-guess room, added on top of MultiGameView. onStateChanged gets only the
 * int status, while onGameStatus gets the full GameStatData.
 */
public interface DrawGuessListener extends MultiGameView {

    void onNotice(String message, boolean isCritical);

    void onGameStatus(GameStatData gameStatData);

    void onStateChanged(int gameStatus);

    void onRoomMessage(String message);

    void onRoomTip(String tip);

    void onShareInfo(ThirdPartyShareInfo shareInfo);

    void onWordsPicked(PickWordsResult pickWordsResult);

    void onPictureRecord(int from, PictureRecord pictureRecord, boolean giftBySelf);

    void onPictureSave(long drawUserId, String nickname, String picUrl, PictureRecord giftRecord, String message);

    void onUserInfo(PlayerInfo userInfo, long serverTime);
}
