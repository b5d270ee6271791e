/*
 * Declares the callbacks a draw-and-guess screen receives: share info, candidate words, game
 * status, guess outcomes, gift pictures and uploaded pictures. Errors come either as a server
 * message or as a string resource id. The bindLifecycle that ChatDrawGuessInGamePresenter calls on
 * it comes through InGameView.
 */
package app.core;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.InGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.kwai.sogame.subbus.multigame.drawgame.data.PlayerInfo;

public interface ChatDrawGuessView extends InGameView{

    void showShareInfo(ThirdPartyShareInfo shareInfo);

    void showWord(PickWordsResult result);

    void showGameStatus(GameStatData statData);

    void showGuessResult(PlayerInfo info, long uid);

    void showErrorRes(int errorRes);

    void onGuessResult(String answer, boolean isCorrect);

    void showErrorMessage(String errorMsg);

    void onGiftPictureReceived(int giftId, PictureRecord pictureRecord, boolean isSelf);

    void onPictureUploaded(long currentUserId, String drawWord, String localPath, PictureRecord pictureRecord, String giftId);
}
