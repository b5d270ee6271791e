package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Nested messages user and scoreLabel are null when absent and are then omitted from the output
 * entirely.
 */
public final class ImGameDrawGuess$ScoreRecord extends MessageNano {
    private static volatile ImGameDrawGuess$ScoreRecord[] _emptyArray;
    public ImGameDrawGuess$ScoreLabel scoreLabel;
    public int totalScore;
    public ImBasic$User user;

    public static ImGameDrawGuess$ScoreRecord[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$ScoreRecord[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$ScoreRecord() {
        clear();
    }

    public ImGameDrawGuess$ScoreRecord clear() {
        // Nested messages are dropped to null rather than emptied, so a cleared record writes
        // neither field 1 nor field 3.
        this.user = null;
        this.totalScore = 0;
        this.scoreLabel = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        // A negative totalScore is sign-extended to 64 bits on the wire as int32 and takes ten
        // bytes.
        if (this.totalScore != 0) {
            output.writeInt32(2, this.totalScore);
        }
        if (this.scoreLabel != null) {
            output.writeMessage(3, this.scoreLabel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here must match writeTo exactly, or the length prefix an enclosing
        // message writes will not match the bytes that follow.
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.totalScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalScore);
        }
        if (this.scoreLabel != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(3, this.scoreLabel);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$ScoreRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // An existing user is reused, so a repeated field 1 or a merge into a filled record
            // merges into it rather than replacing it.
            if (tag == 10) {
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 16) {
                this.totalScore = input.readInt32();
            } else if (tag == 26) {
                if (this.scoreLabel == null) {
                    this.scoreLabel = new ImGameDrawGuess$ScoreLabel();
                }
                input.readMessage(this.scoreLabel);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDrawGuess$ScoreRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$ScoreRecord(), data);
    }

    public static ImGameDrawGuess$ScoreRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$ScoreRecord().mergeFrom(input);
    }
}
