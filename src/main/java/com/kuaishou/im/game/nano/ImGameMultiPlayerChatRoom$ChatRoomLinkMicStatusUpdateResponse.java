package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds an optional nested chatRoomDetail and serverTimeNow. Each is left off the wire while it is
 * null or 0.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail chatRoomDetail;
    public long serverTimeNow;

    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse() {
        clear();
    }

    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse clear() {
        // This nulls the reference and does not clear the nested message, so a caller still
        // holding it keeps its contents.
        this.chatRoomDetail = null;
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatRoomDetail != null) {
            output.writeMessage(1, this.chatRoomDetail);
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(2, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This adds the tag and length prefix around the nested size. writeMessage reuses the size
        // the nested message cached here, so the size must be computed before writing;
        // MessageNano.toByteArray does this.
        if (this.chatRoomDetail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.chatRoomDetail);
        }
        if (this.serverTimeNow != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Created only when field 1 appears. Repeated field-1 records merge into the same
                // instance.
                if (this.chatRoomDetail == null) {
                    this.chatRoomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                input.readMessage(this.chatRoomDetail);
            } else if (tag == 16) {
                // A negative serverTimeNow still round-trips, but it costs a 10-byte varint.
                this.serverTimeNow = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$ChatRoomLinkMicStatusUpdateResponse().mergeFrom(input);
    }
}
