package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with no fields. Its serialized form is empty, and any incoming field is skipped.
 */
public final class ImGameFeed$FeedFollowedStatusRequest extends MessageNano {
    private static volatile ImGameFeed$FeedFollowedStatusRequest[] _emptyArray;

    public static ImGameFeed$FeedFollowedStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedFollowedStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedFollowedStatusRequest() {
        clear();
    }

    public ImGameFeed$FeedFollowedStatusRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public ImGameFeed$FeedFollowedStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The loop stops at tag 0 (end of input) or when parseUnknownField returns false for an
        // end-group tag.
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
     * Empty data yields a fresh instance.
     */
    public static ImGameFeed$FeedFollowedStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedFollowedStatusRequest(), data);
    }

    public static ImGameFeed$FeedFollowedStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedFollowedStatusRequest().mergeFrom(input);
    }
}
