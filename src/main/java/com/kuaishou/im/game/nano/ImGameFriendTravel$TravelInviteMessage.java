package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * All seven fields are skipped on write while they hold their defaults. String fields must stay
 * non-null, because writeTo compares them with equals.
 */
public final class ImGameFriendTravel$TravelInviteMessage extends MessageNano {
    private static volatile ImGameFriendTravel$TravelInviteMessage[] _emptyArray;
    public String inviteDescription;
    public String background;
    public String description;
    public long travelId;
    public int inviteStatus;
    public long createTime;
    public String city;

    public static ImGameFriendTravel$TravelInviteMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelInviteMessage[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFriendTravel$TravelInviteMessage() {
        this.clear();
    }

    /**
     * A cachedSize of -1 forces the size to be recomputed before the next serialization.
     */
    public ImGameFriendTravel$TravelInviteMessage clear() {
        this.background = "";
        this.description = "";
        this.travelId = 0L;
        this.inviteStatus = 0;
        this.createTime = 0L;
        this.city = "";
        this.inviteDescription = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in field-number order, 1 to 7. Each condition must match its counterpart in
        // computeSerializedSize.
        if (!this.background.equals("")) {
            output.writeString(1, this.background);
        }

        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }

        if (this.travelId != 0L) {
            output.writeInt64(3, this.travelId);
        }

        // A negative inviteStatus is still written, as a 10-byte varint, since only 0 is skipped.
        if (this.inviteStatus != 0) {
            output.writeInt32(4, this.inviteStatus);
        }

        if (this.createTime != 0L) {
            output.writeInt64(5, this.createTime);
        }

        if (!this.city.equals("")) {
            output.writeString(6, this.city);
        }

        if (!this.inviteDescription.equals("")) {
            output.writeString(7, this.inviteDescription);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.background.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.background);
        }

        if (!this.description.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }

        if (this.travelId != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.travelId);
        }

        if (this.inviteStatus != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.inviteStatus);
        }

        if (this.createTime != 0L) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
        }

        if (!this.city.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.city);
        }

        if (!this.inviteDescription.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.inviteDescription);
        }

        return computeSerializedSize;
    }

    @Override
    public ImGameFriendTravel$TravelInviteMessage mergeFrom(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tags 10, 18, 50 and 58 are fields 1, 2, 6 and 7 as length-delimited strings. Tags
            // 24, 32 and 40 are fields 3, 4 and 5 as varints; for example, 4 << 3 | 0 = 32.
            if (tag == 10) {
                this.background = input.readString();
            } else if (tag == 18) {
                this.description = input.readString();
            } else if (tag == 24) {
                this.travelId = input.readInt64();
            } else if (tag == 32) {
                this.inviteStatus = input.readInt32();
            } else if (tag == 40) {
                this.createTime = input.readInt64();
            } else if (tag == 50) {
                this.city = input.readString();
            } else if (tag == 58) {
                this.inviteDescription = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelInviteMessage parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelInviteMessage(), data);
    }

    public static ImGameFriendTravel$TravelInviteMessage parseFrom(CodedInputByteBufferNano input) {
        return (new ImGameFriendTravel$TravelInviteMessage()).mergeFrom(input);
    }
}
