package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for tips for one game id, field 1.
 */
public final class ImGameMatch$GameMatchingTipsRequest extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchingTipsRequest[] _emptyArray;

    public String gameId;

    public static ImGameMatch$GameMatchingTipsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchingTipsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchingTipsRequest() {
        clear();
    }

    /**
     * gameId becomes empty, not null, since writeTo calls equals on it.
     */
    public ImGameMatch$GameMatchingTipsRequest clear() {
        gameId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty id is left out entirely and parses back as empty.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Size is zero when gameId is empty. For "abc" it is 1 tag byte + 1 length byte + 3 bytes
        // = 5.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameMatchingTipsRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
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
                // Tag 10 is field 1, length-delimited. Later occurrences overwrite gameId.
                case 10: {
                    this.gameId = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameMatch$GameMatchingTipsRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchingTipsRequest(), data);
    }

    public static ImGameMatch$GameMatchingTipsRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchingTipsRequest().mergeFrom(input);
    }
}
