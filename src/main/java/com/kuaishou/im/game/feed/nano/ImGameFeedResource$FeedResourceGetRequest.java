package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ImGameFeedResource$FeedResourceGetRequest
        extends MessageNano {
    /**
     * These are the values expected in type. mergeFrom stores any int read without checking it
     * against them.
     */
    public static final int UNKNOWN = 0;
    public static final int FILTER = 1;
    public static final int MAGIC_TRAINING_SET = 2;
    private static volatile ImGameFeedResource$FeedResourceGetRequest[] _emptyArray;

    public static ImGameFeedResource$FeedResourceGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeedResource$FeedResourceGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeedResource$FeedResourceGetRequest() {
        clear();
    }

    /**
     * version must stay non-null, because writeTo and computeSerializedSize call version.equals
     * and would throw.
     */
    public ImGameFeedResource$FeedResourceGetRequest clear() {
        type = 0;
        version = "";
        cachedSize = -1;
        return this;
    }

    public int type;

    public String version;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // UNKNOWN (0) is never written, so an absent field and UNKNOWN read back the same.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (!this.version.equals("")) {
            output.writeString(2, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        // An empty version is omitted here, matching writeTo.
        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.version);
        }
        return size;
    }

    @Override
    public ImGameFeedResource$FeedResourceGetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                // Field 1 varint gives (1 << 3) | 0 = 8. Field 2 length-delimited gives (2 << 3) |
                // 2 = 18.
                case 8: {
                    this.type = input.readInt32();
                    break;
                }
                case 18: {
                    this.version = input.readString();
                    break;
                }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ImGameFeedResource$FeedResourceGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeedResource$FeedResourceGetRequest(), data);
    }

    public static ImGameFeedResource$FeedResourceGetRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameFeedResource$FeedResourceGetRequest().mergeFrom(input);
    }
}
