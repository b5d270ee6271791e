package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Field numbers are travelId 1, friend 2 and accept 3. writeTo, computeSerializedSize and
 * mergeFrom must agree on them.
 */
public final class ImGameFriendTravel$TravelAcceptRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelAcceptRequest[] _emptyArray;
    public boolean accept;
    public ImBasic$User friend;
    public long travelId;

    public static ImGameFriendTravel$TravelAcceptRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelAcceptRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelAcceptRequest() {
        clear();
    }

    public ImGameFriendTravel$TravelAcceptRequest clear() {
        this.travelId = 0;
        this.friend = null;
        this.accept = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values (0, null, false) are not written, so a reader cannot tell an unset field
        // from one set to its default.
        if (this.travelId != 0) {
            output.writeInt64(1, this.travelId);
        }
        if (this.friend != null) {
            output.writeMessage(2, this.friend);
        }
        if (this.accept) {
            output.writeBool(3, this.accept);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.travelId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.travelId);
        }
        if (this.friend != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.friend);
        }
        // Tests the same conditions as writeTo, or the cached size would not match the bytes
        // written.
        if (this.accept) {
            return size + CodedOutputByteBufferNano.computeBoolSize(3, this.accept);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelAcceptRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // A tag is the field number shifted left by 3, plus the wire type: 8 = 1<<3|0
                    // (varint), 18 = 2<<3|2 (length-delimited), 24 = 3<<3|0.
                    case 8:
                        this.travelId = input.readInt64();
                        break;
                    case 18:
                        // An existing friend is reused, so a second occurrence of field 2 merges
                        // into it rather than replacing it.
                        if (this.friend == null) {
                            this.friend = new ImBasic$User();
                        }
                        input.readMessage(this.friend);
                        break;
                    case 24:
                        this.accept = input.readBool();
                        break;
                    default:
                        // Unknown fields are skipped. false means an end-group tag, which ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            } else {
                // Tag 0 means the input is exhausted.
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelAcceptRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelAcceptRequest(), data);
    }

    public static ImGameFriendTravel$TravelAcceptRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelAcceptRequest().mergeFrom(input);
    }
}
