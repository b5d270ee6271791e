package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message wrapping one FeedItem as field 1. A null feedItem means the field is absent.
 */
public final class ImGameFeed$FeedInfoGetResponse extends MessageNano {
    private static volatile ImGameFeed$FeedInfoGetResponse[] _emptyArray;
    public ImGameFeed$FeedItem feedItem;

    public static ImGameFeed$FeedInfoGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedInfoGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedInfoGetResponse() {
        clear();
    }

    public ImGameFeed$FeedInfoGetResponse clear() {
        feedItem = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null item is not written, so a response with no item has no fields on the wire.
        if (feedItem != null) {
            output.writeMessage(1, feedItem);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (feedItem != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, feedItem);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedInfoGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                // parseUnknownField skips fields this class does not know. It returns false on an
                // end-group tag, which ends this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A second field-1 occurrence merges into the item already read instead of
                // replacing it, as protobuf does for embedded messages.
                if (this.feedItem == null) {
                    this.feedItem = new ImGameFeed$FeedItem();
                }
                input.readMessage(this.feedItem);
            }
        }
    }

    public static ImGameFeed$FeedInfoGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedInfoGetResponse(), data);
    }

    public static ImGameFeed$FeedInfoGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedInfoGetResponse().mergeFrom(input);
    }
}
