package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Sync request with game id as field 1 and client sequence as field 2, both strings.
 */
public final class ImGameMatch$GameMatchSyncRequest extends
        MessageNano {
    private static volatile ImGameMatch$GameMatchSyncRequest[] _emptyArray;

    public String gameId;
    public String clientSeq;

    public static ImGameMatch$GameMatchSyncRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameMatch$GameMatchSyncRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameMatch$GameMatchSyncRequest() {
        clear();
    }

    /**
     * Both strings reset to empty rather than null, since writeTo calls equals on them.
     */
    public ImGameMatch$GameMatchSyncRequest clear() {
        gameId = "";
        clientSeq = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An empty id is not written, so the receiver sees it as unset.
        if (!this.gameId.equals("")) {
            output.writeString(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            output.writeString(2, this.clientSeq);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each string costs its tag, a length prefix and its UTF-8 bytes. A 5-character ASCII id
        // on field 1 costs 1 + 1 + 5 = 7 bytes.
        int size = super.computeSerializedSize();
        if (!this.gameId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.gameId);
        }
        if (!this.clientSeq.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.clientSeq);
        }
        return size;
    }

    @Override
    public ImGameMatch$GameMatchSyncRequest mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            // 10 and 18 are fields 1 and 2, both length-delimited. Later occurrences overwrite
            // earlier ones.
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
            }
        }
    }

    public static ImGameMatch$GameMatchSyncRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameMatch$GameMatchSyncRequest(), data);
    }

    public static ImGameMatch$GameMatchSyncRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameMatch$GameMatchSyncRequest().mergeFrom(input);
    }
}
