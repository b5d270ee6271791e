package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Room state update with four fields: room detail (1), server time (2), and the matchSeq (3) and
 * inviteId (4) strings.
 */
public final class ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate extends MessageNano
{
    private static volatile ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate[] _emptyArray;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail roomDetail;
    public long serverTimeNow;
    public String matchSeq;
    public String inviteId;
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate[] emptyArray() {
        if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate._emptyArray == null) {
                    ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate._emptyArray = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate[0];
                }
            }
        }
        return ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate._emptyArray;
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate() {
        this.clear();
    }
    
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate clear() {
        this.roomDetail = null;
        this.serverTimeNow = 0L;
        this.matchSeq = "";
        this.inviteId = "";
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.roomDetail != null) {
            codedOutputByteBufferNano.writeMessage(1, this.roomDetail);
        }
        // Zero and "" count as unset and are never written. A serverTimeNow of 0 therefore cannot
        // be told apart from an absent one.
        if (this.serverTimeNow != 0L) {
            codedOutputByteBufferNano.writeInt64(2, this.serverTimeNow);
        }
        // matchSeq and inviteId must stay non-null: equals is called on them, so null throws
        // NullPointerException here and in computeSerializedSize. clear() restores "".
        if (!this.matchSeq.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.matchSeq);
        }
        if (!this.inviteId.equals("")) {
            codedOutputByteBufferNano.writeString(4, this.inviteId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
    
    @Override
    protected int computeSerializedSize() {
        // These conditions must mirror writeTo exactly. This total becomes the length prefix when
        // the message is nested, so any mismatch corrupts the enclosing message.
        int n = super.computeSerializedSize();
        if (this.roomDetail != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(1, this.roomDetail);
        }
        if (this.serverTimeNow != 0L) {
            n += CodedOutputByteBufferNano.computeInt64Size(2, this.serverTimeNow);
        }
        if (!this.matchSeq.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.matchSeq);
        }
        if (!this.inviteId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.inviteId);
        }
        return n;
    }
    
    @Override
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) {
                break;
            }
            // Tags are (field << 3) | wire type: 10 is field 1 (message), 16 is field 2 (varint),
            // 26 is field 3 (string) and 34 is field 4 (string).
            if (tag != 10) {
                if (tag != 16) {
                    if (tag != 26) {
                        if (tag != 34) {
                            // Unrecognised fields are skipped, not kept, so re-serialising this
                            // object drops them.
                            if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                                continue;
                            }
                            break;
                        }
                        else {
                            this.inviteId = codedInputByteBufferNano.readString();
                        }
                    }
                    else {
                        this.matchSeq = codedInputByteBufferNano.readString();
                    }
                }
                else {
                    // For scalars a later occurrence overwrites an earlier one, so the last value
                    // wins.
                    this.serverTimeNow = codedInputByteBufferNano.readInt64();
                }
            }
            else {
                // Repeated occurrences of field 1 merge into one detail object instead of
                // replacing it.
                if (this.roomDetail == null) {
                    this.roomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                codedInputByteBufferNano.readMessage(this.roomDetail);
            }
        }
        return this;
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate(), array);
    }
    
    public static ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDataUpdate().mergeFrom(codedInputByteBufferNano);
    }
}
