package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with feedId as field 1 and like as field 2. "" and false are defaults and are not sent,
 * so a request with like false carries only feedId.
 */
public final class ImGameFeed$FeedLikeRequest extends MessageNano {
    private static volatile ImGameFeed$FeedLikeRequest[] _emptyArray;
    public String feedId;
    public boolean like;

    public static ImGameFeed$FeedLikeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedLikeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedLikeRequest() {
        clear();
    }

    public ImGameFeed$FeedLikeRequest clear() {
        feedId = "";
        like = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!feedId.equals("")) {
            output.writeString(1, feedId);
        }
        if (like) {
            output.writeBool(2, like);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!feedId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, feedId);
        }
        // Must test like exactly as writeTo does, so the computed size matches the bytes written.
        if (like) {
            return size + CodedOutputByteBufferNano.computeBoolSize(2, like);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedLikeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited. Tag 16 is field 2 as a varint (2 << 3 | 0).
            if (tag == 10) {
                feedId = input.readString();
            } else if (tag != 16) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                like = input.readBool();
            }
        }
    }

    public static ImGameFeed$FeedLikeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedLikeRequest(), data);
    }

    public static ImGameFeed$FeedLikeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedLikeRequest().mergeFrom(input);
    }
}
