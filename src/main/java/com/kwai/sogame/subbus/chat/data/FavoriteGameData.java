/*
 * Holds a favourite-game message payload. The constructor copies the game ids, title, peer uid and
 * greeting from the protobuf message. toByte builds a new GameFavouriteMessage from the game ids,
 * peer uid and greeting and serializes it with MessageNano.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;

public class FavoriteGameData implements IMessageContentData {

    private String[] mGameIds;
    private String mTitle;
    private long userId;
    private String greeting;

    public FavoriteGameData(ImGameMessage.GameFavouriteMessage msg) {
        // A null message leaves every field null or 0, and a message without a peer leaves userId
        // at 0.
        if (null != msg) {
            this.mGameIds = msg.gameId;
            this.mTitle = msg.title;
            if (null != msg.peer) {
                userId = msg.peer.uid;
            }
            greeting = msg.greeting;
        }
    }

    public String[] getGameIds() {
        return mGameIds;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getUserId() {
        return userId;
    }

    public String getGreeting() {
        return greeting;
    }

    @Override
    public byte[] toByte() {
        // The peer is rebuilt as a fresh ImBasic.User carrying the stored uid.
        ImGameMessage.GameFavouriteMessage message = new ImGameMessage.GameFavouriteMessage();
        message.gameId = mGameIds;
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = userId;
        message.peer = user;
        message.greeting = greeting;
        return MessageNano.toByteArray(message);
    }
}
