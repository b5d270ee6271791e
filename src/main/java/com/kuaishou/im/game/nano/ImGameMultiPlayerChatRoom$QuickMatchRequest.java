package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with a game id and a match sequence; both must be non-null when serialized because
 * writeTo calls equals on them.
 */
public final class ImGameMultiPlayerChatRoom$QuickMatchRequest extends MessageNano {
    private static volatile ImGameMultiPlayerChatRoom$QuickMatchRequest[] _emptyArray;
    public String gameId;
    public String matchSeq;

    /**
     * The second null check under the shared lock keeps two threads from each creating an array;
     * volatile makes the finished one visible to all.
     */
    public static ImGameMultiPlayerChatRoom$QuickMatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMultiPlayerChatRoom$QuickMatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMultiPlayerChatRoom$QuickMatchRequest() {
        this.clear();
    }

    public ImGameMultiPlayerChatRoom$QuickMatchRequest clear() {
        this.gameId = "";
        this.matchSeq = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Skipping "" keeps defaults off the wire; the receiver's clear() already sets "".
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
            size += CodedOutputByteBufferNano.computeStringSize(2, this.matchSeq);
        }
        return size;
    }

    @Override
    public ImGameMultiPlayerChatRoom$QuickMatchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (wire type 2).
                case 10:
                    this.gameId = input.readString();
                    break;
                case 18:
                    this.matchSeq = input.readString();
                    break;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
                }
            }
        }
    }

    public static ImGameMultiPlayerChatRoom$QuickMatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$QuickMatchRequest(), data);
    }

    /**
     * Reads until the stream ends or an end-group tag; unlike the byte[] overload, it does not
     * check which tag stopped it.
     */
    public static ImGameMultiPlayerChatRoom$QuickMatchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameMultiPlayerChatRoom$QuickMatchRequest().mergeFrom(input);
    }
}
