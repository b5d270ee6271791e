package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Game entry with three string fields; none may be null when serialized, since writeTo and
 * computeSerializedSize call equals on each.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerGameItem extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerGameItem[] _emptyArray;
    public String gameId;
    public String icon;
    public String name;

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerGameItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerGameItem() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerGameItem clear() {
        // Fields reset to "" rather than null, which keeps the non-null rule and makes every field
        // count as unset.
        this.gameId = "";
        this.icon = "";
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty string is never written, so sending "" and leaving the field unset look the
        // same to a receiver.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.icon.equals("")) {
            output.writeString(2, this.icon);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            // Each string costs tag, length varint and UTF-8 bytes: "abc" as field 1 takes 1 + 1 +
            // 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.icon);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerGameItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited),
                // since tag = field << 3 | type.
                case 10:
                    this.gameId = input.readString();
                    break;
                case 18:
                    this.icon = input.readString();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerGameItem(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerGameItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerGameItem().mergeFrom(input);
    }
}
