package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf push carrying a room id, a word and a right flag. Empty strings and a false flag
 * are not written.
 */
public final class ImGameWhoSpy$WhoSpyGuessPush extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyGuessPush[] _emptyArray;
    public boolean right;
    public String roomId;
    public String word;

    public static ImGameWhoSpy$WhoSpyGuessPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGuessPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGuessPush() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyGuessPush clear() {
        this.roomId = "";
        this.word = "";
        this.right = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // roomId and word must be non-null, or equals throws.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.word.equals("")) {
            output.writeString(2, this.word);
        }
        // right is written only when true, so false and absent decode the same way.
        boolean right = this.right;
        if (right) {
            output.writeBool(3, right);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.word.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.word);
        }
        boolean right = this.right;
        return right ? size + CodedOutputByteBufferNano.computeBoolSize(3, right) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyGuessPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The tags are 10 for roomId and 18 for word (both length-delimited), and 24 for right
            // (varint, 3<<3|0). If a field repeats, its last value wins.
            if (tag == 10) {
                this.roomId = input.readString();
            } else if (tag == 18) {
                this.word = input.readString();
            } else if (tag == 24) {
                this.right = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGuessPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGuessPush(), data);
    }

    public static ImGameWhoSpy$WhoSpyGuessPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyGuessPush().mergeFrom(input);
    }
}
