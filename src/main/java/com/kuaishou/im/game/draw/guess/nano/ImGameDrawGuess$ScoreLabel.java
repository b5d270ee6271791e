package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message with text as field 1 and bgColor as field 2. Fields at their default (empty text,
 * zero color) are never written, so after a round trip they cannot be told apart from fields that
 * were never set.
 */
public final class ImGameDrawGuess$ScoreLabel extends MessageNano {
    private static volatile ImGameDrawGuess$ScoreLabel[] _emptyArray;
    public int bgColor;
    public String text;

    /**
     * Volatile plus the second null check under the shared lock means only one zero-length array
     * is ever published, even under concurrent first calls.
     */
    public static ImGameDrawGuess$ScoreLabel[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$ScoreLabel[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$ScoreLabel() {
        clear();
    }

    public ImGameDrawGuess$ScoreLabel clear() {
        this.text = "";
        this.bgColor = 0;
        // -1 marks the cached serialized size as stale, so it is recomputed after a reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.bgColor != 0) {
            output.writeInt32(2, this.bgColor);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        if (this.bgColor != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.bgColor);
        }
        return size;
    }

    @Override
    public ImGameDrawGuess$ScoreLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint.
            if (tag == 10) {
                this.text = input.readString();
            } else if (tag == 16) {
                this.bgColor = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDrawGuess$ScoreLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$ScoreLabel(), data);
    }

    public static ImGameDrawGuess$ScoreLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$ScoreLabel().mergeFrom(input);
    }
}
