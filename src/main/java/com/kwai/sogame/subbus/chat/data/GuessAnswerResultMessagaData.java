/*
 * Holds the boolean outcome of a draw-guess answer. The constructor reads it from
 * GuessMessageContent, and toByte writes it back into a fresh GuessMessageContent.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class GuessAnswerResultMessagaData implements IMessageContentData {
    public boolean result;

    public GuessAnswerResultMessagaData(ImGameDrawGuess.GuessMessageContent msg) {
        this.result = msg.result;
    }

    @Override
    public byte[] toByte() {
        ImGameDrawGuess.GuessMessageContent msg = new ImGameDrawGuess.GuessMessageContent();
        msg.result = result;
        return MessageNano.toByteArray(msg);
    }

}
