package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds a resource location and its md5 text. Both are empty when absent.
 */
public final class ImGameFeedResource$FeedResourceGetResponse
        extends MessageNano {
    private static volatile ImGameFeedResource$FeedResourceGetResponse[] _emptyArray;

    public static ImGameFeedResource$FeedResourceGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeedResource$FeedResourceGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeedResource$FeedResourceGetResponse() {
        clear();
    }

    /**
     * Neither string may be set to null, because the equals checks in writeTo and
     * computeSerializedSize would throw.
     */
    public ImGameFeedResource$FeedResourceGetResponse clear() {
        resourceUrl = "";
        md5 = "";
        cachedSize = -1;
        return this;
    }

    public String resourceUrl;

    public String md5;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Empty strings are skipped, so an empty value and a missing field parse the same.
        if (!this.resourceUrl.equals("")) {
            output.writeString(1, this.resourceUrl);
        }
        if (!this.md5.equals("")) {
            output.writeString(2, this.md5);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror the conditions in writeTo so the cached size matches the written bytes.
        if (!this.resourceUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.resourceUrl);
        }
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.md5);
        }
        return size;
    }

    @Override
    public ImGameFeedResource$FeedResourceGetResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                // Length-delimited tags give field 1 as (1 << 3) | 2 = 10 and field 2 as 18. A
                // repeated tag overwrites the earlier string.
                case 10: {
                    this.resourceUrl = input.readString();
                    break;
                }
                case 18: {
                    this.md5 = input.readString();
                    break;
                }
            }
        }
    }

    public static ImGameFeedResource$FeedResourceGetResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeedResource$FeedResourceGetResponse(), data);
    }

    public static ImGameFeedResource$FeedResourceGetResponse parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ImGameFeedResource$FeedResourceGetResponse().mergeFrom(input);
    }
}
