package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wraps a single feed item as field 1. A null feedItem serializes to zero bytes.
 */
public final class ImGameFeed$FeedPublishRequest extends MessageNano {
    private static volatile ImGameFeed$FeedPublishRequest[] _emptyArray;
    public ImGameFeed$FeedItem feedItem;

    public static ImGameFeed$FeedPublishRequest[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedPublishRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedPublishRequest() {
        this.clear();
    }

    public ImGameFeed$FeedPublishRequest clear() {
        this.feedItem = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null means absent. Nothing is written, and decoding such bytes leaves feedItem null.
        if(this.feedItem != null) {
            output.writeMessage(1, this.feedItem);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.feedItem != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.feedItem);
        }

        return size;
    }

    public ImGameFeed$FeedPublishRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            // Every tag other than 10 (field 1, length-delimited) is skipped. parseUnknownField
            // returns false only on an end-group tag, which stops parsing.
            if(tag != 10) {
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Reusing an existing item makes repeated field-1 entries merge, and lets
                // mergeFrom on a filled instance add to it.
                if(this.feedItem == null) {
                    this.feedItem = new ImGameFeed$FeedItem();
                }

                input.readMessage(this.feedItem);
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static ImGameFeed$FeedPublishRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedPublishRequest(), data);
    }

    public static ImGameFeed$FeedPublishRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedPublishRequest()).mergeFrom(input);
    }
}
