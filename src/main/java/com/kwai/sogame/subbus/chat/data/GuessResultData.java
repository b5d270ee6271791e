/*
 * Stores whether a draw-and-guess guess was correct. It converts that single flag to and from its
 * protobuf message.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class GuessResultData implements  MessageContent{
    public boolean result;//是否猜中

    public GuessResultData(ImGameDrawGuess.GuessMessageContent pb){
        this.result = pb.result;
    }

    @Override
    public byte[] toBytes() {
        ImGameDrawGuess.GuessMessageContent msg = new ImGameDrawGuess.GuessMessageContent();
        msg.result = this.result;
        return MessageNano.toByteArray(msg);
    }
}
