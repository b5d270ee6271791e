/*
 * Wraps a draw-and-guess game message: it keeps the message type and decodes the inner bytes into
 * a typed MessageContent. toBytes re-encodes that content inside a new GameMessage.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.log.Logger;

public class GameMessageData implements MessageContent{
    public int messageType;
    public MessageContent content;
    public GameMessageData(ImGameDrawGuess.GameMessage pb){
        if(pb != null){
            messageType = pb.gameMessageType;
            try {
                // Only type 1 is decoded, into a GuessResultData. Other types leave content null,
                // and a parse failure is logged rather than thrown.
                switch (messageType) {
                    case 1:
                        content = new GuessResultData(ImGameDrawGuess.GuessMessageContent.parseFrom(pb.content));
                        break;
                }
            }catch (Exception e){
                Logger.error(e);
            }
        }
    }

    @Override
    public byte[] toBytes() {
        ImGameDrawGuess.GameMessage msg = new ImGameDrawGuess.GameMessage();
        msg.gameMessageType = messageType;
        msg.content = content.toBytes();
        return MessageNano.toByteArray(msg);
    }
}
