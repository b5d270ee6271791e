package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with a game id and match sequence under the same field numbers as the other quick-match
 * requests; both strings must be non-null when written.
 */
public final class ImGameMultiPlayerChatRoom$QuickMatchSyncRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickMatchSyncRequest[] _emptyArray;
    public String gameId;
    public String matchSeq;

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickMatchSyncRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuickMatchSyncRequest() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$QuickMatchSyncRequest clear() {
        this.gameId = "";
        this.matchSeq = "";
        // -1 forces the size to be recomputed after clear(), since the old cached value would
        // describe the previous contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.matchSeq.equals("")) {
            output.writeString(2, this.matchSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.matchSeq.equals("")) {
            // String length counts UTF-8 bytes, not characters: "é" as field 2 takes 1 + 1 + 2 = 4
            // bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$QuickMatchSyncRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field << 3 | wire type: 10 = 1 << 3 | 2 and 18 = 2 << 3 | 2.
                case 10:
                    this.gameId = input.readString();
                    break;
                case 18:
                    this.matchSeq = input.readString();
                    break;
                default: {
                    // Skipped fields are dropped, not stored, so they do not survive
                    // reserializing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickMatchSyncRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchSyncRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickMatchSyncRequest().mergeFrom(input);
    }
}
