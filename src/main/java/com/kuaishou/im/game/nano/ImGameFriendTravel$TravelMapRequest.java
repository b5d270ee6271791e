package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request with a single embedded user. A null user is omitted, so the output then holds no field
 * 1.
 */
public final class ImGameFriendTravel$TravelMapRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelMapRequest[] _emptyArray;
    public ImBasic$User user;

    public static ImGameFriendTravel$TravelMapRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelMapRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelMapRequest() {
        this.clear();
    }

    public ImGameFriendTravel$TravelMapRequest clear() {
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Must match the null check in writeTo, or a length prefix computed from this size will
        // not match the written bytes.
        if (this.user != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelMapRequest mergeFrom(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 10 is field 1, length-delimited (1 << 3 | 2). Repeated occurrences merge into
            // the same user object.
            if (tag == 10) {
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }

                input.readMessage(this.user);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelMapRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelMapRequest(), data);
    }

    public static ImGameFriendTravel$TravelMapRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelMapRequest()).mergeFrom(input);
    }
}
