package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Carries serialId and target. A serialId of 0 and a null target are both left off the wire.
 */
public final class ImGameFriendTravel$TravelInviteRequest extends MessageNano {
    private static volatile ImGameFriendTravel$TravelInviteRequest[] _emptyArray;
    public long serialId;
    public ImBasic$User target;

    public static ImGameFriendTravel$TravelInviteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelInviteRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelInviteRequest() {
        this.clear();
    }

    public ImGameFriendTravel$TravelInviteRequest clear() {
        this.serialId = 0L;
        this.target = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // serialId is field 1 and target is field 2. computeSerializedSize must test exactly the
        // same conditions.
        if (this.serialId != 0L) {
            output.writeInt64(1, this.serialId);
        }

        if (this.target != null) {
            output.writeMessage(2, this.target);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.serialId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.serialId);
        }

        if (this.target != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.target);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelInviteRequest mergeFrom(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1 varint (1 << 3 | 0). Tag 18 is field 2 length-delimited (2 << 3 |
            // 2).
            if (tag == 8) {
                this.serialId = input.readInt64();
            } else if (tag == 18) {
                // A second target field merges into the first one instead of replacing it.
                if (this.target == null) {
                    this.target = new ImBasic$User();
                }

                input.readMessage(this.target);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelInviteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelInviteRequest(), data);
    }

    public static ImGameFriendTravel$TravelInviteRequest parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelInviteRequest()).mergeFrom(input);
    }
}
