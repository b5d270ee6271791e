package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields of its own. It serializes to nothing beyond what the base class writes.
 */
public final class ImGameFeed$FeedLikeResponse extends MessageNano {
    private static volatile ImGameFeed$FeedLikeResponse[] _emptyArray;

    public static ImGameFeed$FeedLikeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedLikeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedLikeResponse() {
        clear();
    }

    public ImGameFeed$FeedLikeResponse clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFeed$FeedLikeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ImGameFeed$FeedLikeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedLikeResponse(), data);
    }

    public static ImGameFeed$FeedLikeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedLikeResponse().mergeFrom(input);
    }
}
