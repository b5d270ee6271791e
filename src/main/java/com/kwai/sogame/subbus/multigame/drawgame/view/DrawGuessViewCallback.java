/*
 * Adds the draw-and-guess screen's operations to MultiGameView. These cover word choices, the
 * countdown, a player action on a target uid, game state, topic and hint text, guess results,
 * gifted pictures, picture sharing and the share dialog.
 */
package com.kwai.sogame.subbus.multigame.drawgame.view;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.multigame.base.MultiGameView;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawGameAction;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawGameInfo;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

public interface DrawGuessViewCallback extends MultiGameView {

    void showWords(DrawGameInfo gameInfo);

    void showCountdown(int countdown);

    void showUserInfo(DrawGameAction action, long targetUid);

    void showGameStat(DrawData drawData);

    void showTopic(String topic);

    void showHint(String topic);

    void setWordGuessed(String word, boolean success);

    void showPicture(int giftId, PictureRecord pictureRecord, boolean isFullPerson);

    void onPictureShared(long uid, String uids, String url, PictureRecord record, String fromName);

    void showShareDialog(ThirdPartyShareInfo info);

}
