package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request to create a room: topic as field 1, public_ as int32 field 2, backgroundImg as field 3.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest[] _emptyArray;
    public String backgroundImg;
    public int public_;
    public String topic;

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest clear() {
        this.topic = "";
        // Reset to defaults; the constructor relies on this. cachedSize -1 means the size is not
        // yet computed.
        this.public_ = 0;
        this.backgroundImg = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.topic.equals("")) {
            output.writeString(1, this.topic);
        }
        // 0 is the default for public_ and is not written, so a reader sees it as unset.
        if (this.public_ != 0) {
            output.writeInt32(2, this.public_);
        }
        if (!this.backgroundImg.equals("")) {
            output.writeString(3, this.backgroundImg);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.topic.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.topic);
        }
        if (this.public_ != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.public_);
        }
        // Same tests as writeTo, so the computed size matches the written bytes.
        if (this.backgroundImg.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.backgroundImg);
    }

    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited; 16 is field 2 as a varint (2 << 3 | 0); 26 is
            // field 3, length-delimited. A known field number sent with another wire type forms a
            // different tag and is skipped as unknown.
            if (tag == 10) {
                this.topic = input.readString();
            } else if (tag == 16) {
                this.public_ = input.readInt32();
            } else if (tag == 26) {
                this.backgroundImg = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Builds a fresh instance and fills it from the given bytes.
     */
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateRequest().mergeFrom(input);
    }
}
