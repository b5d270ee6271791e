package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries only field 1, right. false is the default, so it is left out of the output.
 */
public final class ImGameWhoSpy$WhoSpyGuessResponse extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyGuessResponse[] _emptyArray;
    public boolean right;

    public static ImGameWhoSpy$WhoSpyGuessResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGuessResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGuessResponse() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyGuessResponse clear() {
        this.right = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.right) {
            output.writeBool(1, this.right);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This condition must match the one in writeTo, or the cached size would disagree with the
        // bytes written.
        if (this.right) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.right);
        }
        return size;
    }

    /**
     * Merges into the current values. A field absent from the input keeps what it held, and a
     * field seen twice ends with the last value.
     */
    public ImGameWhoSpy$WhoSpyGuessResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 with varint wire type 0. Any other nonzero tag goes to the
                // skipper.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                } else {
                    this.right = input.readBool();
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameWhoSpy$WhoSpyGuessResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGuessResponse(), data);
    }

    public static ImGameWhoSpy$WhoSpyGuessResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyGuessResponse().mergeFrom(input);
    }
}
