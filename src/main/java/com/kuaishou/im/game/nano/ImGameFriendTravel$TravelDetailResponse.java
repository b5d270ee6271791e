package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wraps one TravelDetail. A null detail is omitted on write, and it stays null after parsing a
 * message without field 1.
 */
public final class ImGameFriendTravel$TravelDetailResponse extends MessageNano {
    private static volatile ImGameFriendTravel$TravelDetailResponse[] _emptyArray;
    public ImGameFriendTravel$TravelDetail detail;

    public static ImGameFriendTravel$TravelDetailResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelDetailResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelDetailResponse() {
        this.clear();
    }

    public ImGameFriendTravel$TravelDetailResponse clear() {
        this.detail = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.detail != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelDetailResponse mergeFrom(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 10 is field 1, length-delimited. A repeated occurrence merges into the existing
            // detail, so its scalars are overwritten and its scenarios appended.
            if (tag == 10) {
                if (this.detail == null) {
                    this.detail = new ImGameFriendTravel$TravelDetail();
                }

                input.readMessage(this.detail);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelDetailResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelDetailResponse(), data);
    }

    public static ImGameFriendTravel$TravelDetailResponse parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelDetailResponse()).mergeFrom(input);
    }
}
