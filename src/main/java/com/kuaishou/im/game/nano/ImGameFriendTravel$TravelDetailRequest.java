package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single-field request. A travelId of 0 is not written, so an empty message and one with travelId
 * 0 decode the same.
 */
public final class ImGameFriendTravel$TravelDetailRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelDetailRequest[] _emptyArray;
    public long travelId;

    public static ImGameFriendTravel$TravelDetailRequest[] emptyArray() {
        // The second null check, made under the lock, stops two threads from each allocating and
        // publishing an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelDetailRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelDetailRequest() {
        this.clear();
    }

    public ImGameFriendTravel$TravelDetailRequest clear() {
        this.travelId = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.travelId != 0L) {
            output.writeInt64(1, this.travelId);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.travelId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.travelId);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelDetailRequest mergeFrom(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Any other tag is skipped or
            // ends parsing.
            if (tag == 8) {
                this.travelId = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelDetailRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelDetailRequest(), data);
    }

    public static ImGameFriendTravel$TravelDetailRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelDetailRequest()).mergeFrom(input);
    }
}
