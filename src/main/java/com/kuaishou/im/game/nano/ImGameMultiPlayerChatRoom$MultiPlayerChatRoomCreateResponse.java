package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response to a room-creation call, with the room detail as field 1. A null chatRoomDetail is left
 * off the wire, so it reads back as null.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse extends MessageNano
{
    /**
     * Shared zero-length array, created lazily under the library-wide lock. It is volatile so the
     * unlocked first check in emptyArray never sees a half-built array.
     */
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail chatRoomDetail;
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse._emptyArray;
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse() {
        this.clear();
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse clear() {
        this.chatRoomDetail = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it from
        // the fields.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.chatRoomDetail != null) {
            codedOutputByteBufferNano.writeMessage(1, this.chatRoomDetail);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (this.chatRoomDetail != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(1, this.chatRoomDetail);
        }
        return n;
    }
    
    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // readTag returns 0 at end of input, which ends the message.
            if (tag == 0) {
                break;
            }
            // Tag 10 is (field 1 << 3) | wire type 2, the length-delimited form used for embedded
            // messages.
            if (tag != 10) {
                // Other fields are skipped and dropped. parseUnknownField returns false only on an
                // end-group tag, which also ends this message.
                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    continue;
                }
                break;
            }
            else {
                // A second occurrence of field 1 merges into the existing detail instead of
                // replacing it.
                if (this.chatRoomDetail == null) {
                    this.chatRoomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                codedInputByteBufferNano.readMessage(this.chatRoomDetail);
            }
        }
        return this;
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse(), array);
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomCreateResponse().mergeFrom(codedInputByteBufferNano);
    }
}
