package com.kuaishou.im.game.draw.guess.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields. It always serializes to zero bytes, and parsing it only skips input.
 */
public final class ImGameDrawGuess$RuleGetRequest extends MessageNano {
    private static volatile ImGameDrawGuess$RuleGetRequest[] _emptyArray;

    public static ImGameDrawGuess$RuleGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDrawGuess$RuleGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDrawGuess$RuleGetRequest() {
        clear();
    }

    public ImGameDrawGuess$RuleGetRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameDrawGuess$RuleGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Nothing is stored: each field is skipped until end of input or an end-group tag.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDrawGuess$RuleGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameDrawGuess$RuleGetRequest(), data);
    }

    public static ImGameDrawGuess$RuleGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameDrawGuess$RuleGetRequest().mergeFrom(input);
    }
}
