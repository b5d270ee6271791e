package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with one int64 travelId as field 1. Since 0 is the default and is never sent, a zero id
 * reaches the peer as an empty message.
 */
public final class ImGameFriendTravel$QueryTravelStatusRequest extends MessageNano {
    private static volatile ImGameFriendTravel$QueryTravelStatusRequest[] _emptyArray;
    public long travelId;

    public static ImGameFriendTravel$QueryTravelStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$QueryTravelStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$QueryTravelStatusRequest() {
        clear();
    }

    public ImGameFriendTravel$QueryTravelStatusRequest clear() {
        this.travelId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Negative ids are encoded as ten-byte varints.
        if (this.travelId != 0) {
            output.writeInt64(1, this.travelId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same zero check as writeTo. A mismatch would make the cached size disagree with the
        // written bytes.
        if (this.travelId != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(1, this.travelId);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$QueryTravelStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint. Unknown tags are skipped, and parsing ends on tag 0 or when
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

    public static ImGameFriendTravel$QueryTravelStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$QueryTravelStatusRequest(), data);
    }

    public static ImGameFriendTravel$QueryTravelStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$QueryTravelStatusRequest().mergeFrom(input);
    }
}
