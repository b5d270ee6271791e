package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Two string fields, roomId as field 1 and word as field 2. An empty string is the default and is
 * never written.
 */
public final class ImGameWhoSpy$WhoSpyGuessRequest extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyGuessRequest[] _emptyArray;
    public String roomId;
    public String word;

    /**
     * The zero-length array is created once under the library lock. volatile lets the unlocked
     * first check see a fully built array.
     */
    public static ImGameWhoSpy$WhoSpyGuessRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGuessRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGuessRequest() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyGuessRequest clear() {
        this.roomId = "";
        this.word = "";
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        if (!this.word.equals("")) {
            output.writeString(2, this.word);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.roomId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }
        if (!this.word.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.word);
        }
        return size;
    }

    public ImGameWhoSpy$WhoSpyGuessRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2.
                case 10:
                    this.roomId = input.readString();
                    break;
                case 18:
                    this.word = input.readString();
                    break;
                // Unknown fields are skipped. A false return stops parsing and keeps the fields
                // read so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGuessRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGuessRequest(), data);
    }

    public static ImGameWhoSpy$WhoSpyGuessRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameWhoSpy$WhoSpyGuessRequest().mergeFrom(input);
    }
}
