package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Single field: target, a message at field number 1.
 */
public final class ImGameFriendTravel$TravelCityRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelCityRequest[] _emptyArray;
    public ImBasic$User target;

    public static ImGameFriendTravel$TravelCityRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelCityRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelCityRequest() {
        clear();
    }

    public ImGameFriendTravel$TravelCityRequest clear() {
        this.target = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null target writes nothing for field 1.
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same null check as writeTo so the sizes agree.
        if (this.target != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelCityRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // 10 = 1<<3|2, a length-delimited message.
                    case 10:
                        // Reusing an existing target merges a repeated field 1 into it rather than
                        // replacing it.
                        if (this.target == null) {
                            this.target = new ImBasic$User();
                        }
                        input.readMessage(this.target);
                        break;
                    default:
                        // false means an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelCityRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelCityRequest(), data);
    }

    public static ImGameFriendTravel$TravelCityRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelCityRequest().mergeFrom(input);
    }
}
