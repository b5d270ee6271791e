package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying a game id and a match sequence; both must be non-null when written, since each
 * is compared with equals.
 */
public final class ImGameMultiPlayerChatRoom$QuickCancelMatchRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickCancelMatchRequest[] _emptyArray;
    public String gameId;
    public String matchSeq;

    public static ImGameMultiPlayerChatRoom$QuickCancelMatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickCancelMatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuickCancelMatchRequest() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$QuickCancelMatchRequest clear() {
        this.gameId = "";
        this.matchSeq = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Writes follow field-number order; computeSerializedSize must test the same conditions so
        // the computed length equals what is written.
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
        // A plain MessageNano contributes 0 here, so only the two string fields count.
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.matchSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$QuickCancelMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A later occurrence of the same field overwrites the earlier one; the last value
            // wins.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.gameId = input.readString();
                    break;
                case 18:
                    this.matchSeq = input.readString();
                    break;
                default: {
                    // Unknown fields are skipped and not kept, so parsing and rewriting loses
                    // them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning a partly
     * filled message.
     */
    public static ImGameMultiPlayerChatRoom$QuickCancelMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickCancelMatchRequest(), data);
    }

    public static ImGameMultiPlayerChatRoom$QuickCancelMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickCancelMatchRequest().mergeFrom(input);
    }
}
