package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with one int64 travelId as field 1. A zero travelId is not written, and the message is
 * then empty.
 */
public final class ImGameFriendTravel$TerminateTravelRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TerminateTravelRequest[] _emptyArray;
    public long travelId;

    /**
     * Lazily creates one shared zero-length array. The second null check inside the lock stops two
     * threads from both creating it.
     */
    public static ImGameFriendTravel$TerminateTravelRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TerminateTravelRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TerminateTravelRequest() {
        clear();
    }

    public ImGameFriendTravel$TerminateTravelRequest clear() {
        this.travelId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is skipped as the default. Negative values take ten bytes.
        if (this.travelId != 0) {
            output.writeInt64(1, this.travelId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.travelId != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(1, this.travelId);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TerminateTravelRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint. Other tags are skipped, and parsing stops at tag 0 or when
            // the skip helper returns false.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.travelId = input.readInt64();
            }
        }
    }

    public static ImGameFriendTravel$TerminateTravelRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TerminateTravelRequest(), data);
    }

    public static ImGameFriendTravel$TerminateTravelRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$TerminateTravelRequest().mergeFrom(input);
    }
}
