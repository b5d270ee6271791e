/*
 * Decodes a draw-guess GameMessage envelope. gameMessageType is kept in msgType, and the nested
 * content is parsed into a GuessAnswerResultMessagaData only for type 1. toByte rebuilds the
 * envelope with the same type and the bytes of result.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.chat.components.mylogger.MyLog;

public class GuessMessageData implements IMessageContentData {
    public int msgType;

    public IMessageContentData result;

    public GuessMessageData(ImGameDrawGuess.GameMessage msg) {
        if (null != msg) {
            this.msgType = msg.gameMessageType;
            // A parse failure is only logged, leaving result null; any type other than 1 also
            // leaves result null.
            try {
                // 类型 1 为猜答案结果
                if (this.msgType == 1) {
                    result = new GuessAnswerResultMessagaData(ImGameDrawGuess.GuessMessageContent.parseFrom(msg.content));
                }
            } catch (Exception e) {
                MyLog.e(e);
            }
        }
    }

    @Override
    public byte[] toByte() {
        ImGameDrawGuess.GameMessage msg = new ImGameDrawGuess.GameMessage();
        msg.gameMessageType = msgType;
        msg.content = result.toByte();
        return MessageNano.toByteArray(msg);
    }

}
