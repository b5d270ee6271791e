package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a string hint (field 1) and an int32 itemId (field 2). The defaults "" and 0 are
 * never written, so they read back the same as absent fields.
 */
public final class ImGameFriendTravel$OptionItem extends MessageNano {
    private static volatile ImGameFriendTravel$OptionItem[] _emptyArray;
    public String hint;
    public int itemId;

    public static ImGameFriendTravel$OptionItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$OptionItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$OptionItem() {
        clear();
    }

    public ImGameFriendTravel$OptionItem clear() {
        this.hint = "";
        this.itemId = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // hint must be non-null here and in computeSerializedSize, since equals is called on it.
        if (!this.hint.equals("")) {
            output.writeString(1, this.hint);
        }
        if (this.itemId != 0) {
            // A negative itemId is encoded as a ten-byte varint.
            output.writeInt32(2, this.itemId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.hint.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.hint);
        }
        // These checks must stay identical to writeTo, or the cached size will not match the
        // written bytes.
        if (this.itemId != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.itemId);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$OptionItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited and 16 is field 2 varint. A field that appears
            // twice keeps the last value read.
            if (tag == 10) {
                this.hint = input.readString();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.itemId = input.readInt32();
            }
        }
    }

    public static ImGameFriendTravel$OptionItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$OptionItem(), data);
    }

    public static ImGameFriendTravel$OptionItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$OptionItem().mergeFrom(input);
    }
}
