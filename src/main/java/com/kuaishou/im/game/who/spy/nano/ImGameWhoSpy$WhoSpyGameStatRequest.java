package com.kuaishou.im.game.who.spy.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request that names one room by roomId. An empty roomId is omitted, so the message then encodes
 * no field bytes.
 */
public final class ImGameWhoSpy$WhoSpyGameStatRequest extends MessageNano {
    private static volatile ImGameWhoSpy$WhoSpyGameStatRequest[] _emptyArray;
    public String roomId;

    public static ImGameWhoSpy$WhoSpyGameStatRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameWhoSpy$WhoSpyGameStatRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameWhoSpy$WhoSpyGameStatRequest() {
        clear();
    }

    public ImGameWhoSpy$WhoSpyGameStatRequest clear() {
        this.roomId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // roomId must be non-null, or equals throws.
        if (!this.roomId.equals("")) {
            output.writeString(1, this.roomId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return !this.roomId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId) : size;
    }

    @Override
    public ImGameWhoSpy$WhoSpyGameStatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is known. If it repeats, the last roomId
            // read wins.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readString();
            }
        }
    }

    public static ImGameWhoSpy$WhoSpyGameStatRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameWhoSpy$WhoSpyGameStatRequest(), data);
    }

    public static ImGameWhoSpy$WhoSpyGameStatRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameWhoSpy$WhoSpyGameStatRequest().mergeFrom(input);
    }
}
