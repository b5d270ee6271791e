package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers are cityName 1 (string) and serialId 2 (int64).
 */
public final class ImGameFriendTravel$TravelCity extends MessageNano {
    private static volatile ImGameFriendTravel$TravelCity[] _emptyArray;
    public String cityName;
    public long serialId;

    public static ImGameFriendTravel$TravelCity[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelCity[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelCity() {
        clear();
    }

    public ImGameFriendTravel$TravelCity clear() {
        // cityName must stay non-null, because writeTo and computeSerializedSize call equals on
        // it. An empty string counts as unset and is not written.
        this.cityName = "";
        this.serialId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.cityName.equals("")) {
            output.writeString(1, this.cityName);
        }
        if (this.serialId != 0) {
            output.writeInt64(2, this.serialId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.cityName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cityName);
        }
        if (this.serialId != 0) {
            // Matches the conditions in writeTo, so the cached size equals the output length.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serialId);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelCity mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                switch (tag) {
                    // 10 = field 1 length-delimited, 16 = field 2 varint.
                    case 10:
                        // A later occurrence of field 1 replaces the earlier value.
                        this.cityName = input.readString();
                        break;
                    case 16:
                        this.serialId = input.readInt64();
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

    public static ImGameFriendTravel$TravelCity parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelCity(), data);
    }

    public static ImGameFriendTravel$TravelCity parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelCity().mergeFrom(input);
    }
}
