package com.kuaishou.im.game.quizzes.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ImGameQuizzes$QuizzesHeartbeatPush extends MessageNano {
    private static volatile ImGameQuizzes$QuizzesHeartbeatPush[] _emptyArray;
    /**
     * Null means absent, and the field is then left off the wire entirely.
     */
    public ImGameQuizzes$QuizzesHeartbeatResponse content;

    public static ImGameQuizzes$QuizzesHeartbeatPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameQuizzes$QuizzesHeartbeatPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameQuizzes$QuizzesHeartbeatPush() {
        clear();
    }

    public ImGameQuizzes$QuizzesHeartbeatPush clear() {
        this.content = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ImGameQuizzes$QuizzesHeartbeatResponse heartbeat = this.content;
        // This null check must match the one in computeSerializedSize, or the length computed for
        // this message disagrees with the bytes written.
        if (heartbeat != null) {
            codedOutputByteBufferNano.writeMessage(1, heartbeat);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ImGameQuizzes$QuizzesHeartbeatResponse heartbeat = this.content;
        return heartbeat != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, heartbeat) : computeSerializedSize;
    }

    @Override
    public ImGameQuizzes$QuizzesHeartbeatPush mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested message.
            if (readTag != 10) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                // An existing content object is reused, so a repeated field 1 merges into it
                // instead of replacing it. parseFrom always starts from a fresh instance.
                if (this.content == null) {
                    this.content = new ImGameQuizzes$QuizzesHeartbeatResponse();
                }
                codedInputByteBufferNano.readMessage(this.content);
            }
        }
    }

    public static ImGameQuizzes$QuizzesHeartbeatPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameQuizzes$QuizzesHeartbeatPush(), data);
    }

    public static ImGameQuizzes$QuizzesHeartbeatPush parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameQuizzes$QuizzesHeartbeatPush().mergeFrom(codedInputByteBufferNano);
    }
}
