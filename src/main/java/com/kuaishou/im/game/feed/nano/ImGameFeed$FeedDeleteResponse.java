package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with no fields. Parsing only skips whatever arrives, and writing emits nothing of its
 * own.
 */
public final class ImGameFeed$FeedDeleteResponse extends MessageNano {
    private static volatile ImGameFeed$FeedDeleteResponse[] _emptyArray;

    public static ImGameFeed$FeedDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedDeleteResponse() {
        clear();
    }

    public ImGameFeed$FeedDeleteResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFeed$FeedDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 0 means the input is exhausted. parseUnknownField returns false at an end-group tag,
        // which also ends parsing here.
        int tag;
        do {
            tag = input.readTag();
            if (tag == 0) {
                return this;
            }
        } while (WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ImGameFeed$FeedDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedDeleteResponse(), data);
    }

    public static ImGameFeed$FeedDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedDeleteResponse().mergeFrom(input);
    }
}
