package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with roomDetail as field 1 and matchSeq as field 2. A null roomDetail and an empty
 * matchSeq count as unset and are never written.
 */
public final class ImGameMultiPlayerChatRoom$QuickMatchSyncResponse extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickMatchSyncResponse[] _emptyArray;
    public String matchSeq;
    public ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail roomDetail;

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickMatchSyncResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuickMatchSyncResponse() {
        clear();
    }

    /**
     * Resets both fields to their unset values. A cachedSize of -1 marks the cached size as stale,
     * so the next size query recomputes it.
     */
    public ImGameMultiPlayerChatRoom$QuickMatchSyncResponse clear() {
        this.roomDetail = null;
        this.matchSeq = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail detail = this.roomDetail;
        if (detail != null) {
            codedOutputByteBufferNano.writeMessage(1, detail);
        }
        // An empty matchSeq is left out, so after a round trip it cannot be told apart from one
        // that was never set.
        if (!this.matchSeq.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.matchSeq);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail detail = this.roomDetail;
        if (detail != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, detail);
        }
        // This must skip exactly the fields writeTo skips. Otherwise the length prefix an
        // enclosing message writes for this one would be wrong.
        return !this.matchSeq.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImGameMultiPlayerChatRoom$QuickMatchSyncResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 10 is field 1 shifted left 3 bits, with wire type 2 (length-delimited). Tag 18
            // is field 2 with the same wire type.
            if (readTag != 10) {
                if (readTag != 18) {
                    // Unknown fields are skipped. A false result means an end-group tag, so
                    // parsing stops there.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.matchSeq = codedInputByteBufferNano.readString();
                }
            } else {
                // A repeated field 1 merges into the existing detail instead of replacing it.
                if (this.roomDetail == null) {
                    this.roomDetail = new ImGameMultiPlayerChatRoom$MultiPlayerChatRoomDetail();
                }
                codedInputByteBufferNano.readMessage(this.roomDetail);
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickMatchSyncResponse(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickMatchSyncResponse().mergeFrom(codedInputByteBufferNano);
    }
}
