package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields. An instance always encodes to zero bytes.
 */
public final class ImGameFriendTravel$MyTravelListRequest extends MessageNano {
    private static volatile ImGameFriendTravel$MyTravelListRequest[] _emptyArray;

    public static ImGameFriendTravel$MyTravelListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$MyTravelListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$MyTravelListRequest() {
        clear();
    }

    /**
     * With no fields to reset, only the cached size is invalidated.
     */
    public ImGameFriendTravel$MyTravelListRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFriendTravel$MyTravelListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Every tag is skipped as unknown. Parsing stops at end of input or at an end-group tag.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameFriendTravel$MyTravelListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$MyTravelListRequest(), data);
    }

    public static ImGameFriendTravel$MyTravelListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$MyTravelListRequest().mergeFrom(input);
    }
}
