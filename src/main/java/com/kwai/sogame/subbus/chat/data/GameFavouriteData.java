/*
 * Carries a game-favourite chat message: game ids, a title, the peer's uid and a greeting, copied
 * from the protobuf. Each field keeps its default when the message is null, and peerUid stays 0
 * when the message has no peer.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.nano.ImBasic;

public class GameFavouriteData implements MessageContent {
    private String[] gameIds;
    private String title;
    private long peerUid;
    private String greeting;

    public GameFavouriteData(ImGameMessage.GameFavouriteMessage pb) {
        if (pb != null) {
            this.gameIds = pb.gameId;
            this.title = pb.title;
            if (pb.peer != null) {
                this.peerUid = pb.peer.uid;
            }
            this.greeting = pb.greeting;
        }
    }

    public String[] getGameIds() {
        return gameIds;
    }

    public String getTitle() {
        return title;
    }

    public String getGreeting() {
        return greeting;
    }

    @Override
    public byte[] toBytes() {
        ImGameMessage.GameFavouriteMessage msg = new ImGameMessage.GameFavouriteMessage();
        msg.gameId = gameIds;
        ImBasic.User user = new ImBasic.User();
        // The peer is always written with appId 3 and the stored uid, which is 0 when no peer was
        // parsed.
        user.appId = 3;
        user.uid = peerUid;
        msg.peer = user;
        msg.greeting = greeting;
        return MessageNano.toByteArray(msg);
    }
}
