package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message holding one string, feedId, as field 1. Unknown fields are skipped by mergeFrom and
 * not kept, so they are lost if the message is written again.
 */
public final class ImGameFeed$FeedInfoGetRequest extends MessageNano {
    private static volatile ImGameFeed$FeedInfoGetRequest[] _emptyArray;
    public String feedId;

    /**
     * One shared zero-length array, created once under the library lock. The volatile field lets
     * later callers see it without taking the lock.
     */
    public static ImGameFeed$FeedInfoGetRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedInfoGetRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedInfoGetRequest() {
        clear();
    }

    public ImGameFeed$FeedInfoGetRequest clear() {
        feedId = "";
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty feedId is the default and is not written. feedId must not be null, or this
        // throws.
        if (!feedId.equals("")) {
            output.writeString(1, feedId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!feedId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, feedId);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedInfoGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated field 1 overwrites the
            // earlier value.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.feedId = input.readString();
            }
        }
    }

    public static ImGameFeed$FeedInfoGetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedInfoGetRequest(), data);
    }

    public static ImGameFeed$FeedInfoGetRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedInfoGetRequest().mergeFrom(input);
    }
}
