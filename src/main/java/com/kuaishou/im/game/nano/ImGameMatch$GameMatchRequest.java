package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * Same three fields as the cancel request: game id, client sequence and extension bytes, fields 1
 * to 3.
 */
public final class ImGameMatch$GameMatchRequest extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchRequest[] _emptyArray;

    public String gameId;
    public String clientSeq;
    public byte[] extension;

    public static ImGameMatch$GameMatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchRequest() {
        clear();
    }

    /**
     * Restores defaults so no field is null, and forces the size to be recomputed on next use.
     */
    public ImGameMatch$GameMatchRequest clear() {
        gameId = "";
        clientSeq = "";
        extension = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Empty strings and zero-length extensions are skipped. Arrays.equals matches any
        // zero-length array, not only EMPTY_BYTES.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, this.extension);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Skip conditions mirror writeTo exactly so the size matches the output.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        if (!Arrays.equals(this.extension, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.extension);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameMatchRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2. A repeated occurrence of a
            // field overwrites the earlier value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
                case 18: {
                    this.clientSeq = input.readString();
                    break;
                }
                case 26: {
                    this.extension = input.readBytes();
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameMatchRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchRequest(), data);
    }

    public static ImGameMatch$GameMatchRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchRequest().mergeFrom(input);
    }
}
