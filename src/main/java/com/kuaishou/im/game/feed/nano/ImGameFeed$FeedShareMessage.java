package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds one feed item as field 1, the same wire layout as ImGameFeed$FeedPublishRequest, so bytes
 * from one parse as the other.
 */
public final class ImGameFeed$FeedShareMessage extends MessageNano {
    private static volatile ImGameFeed$FeedShareMessage[] _emptyArray;
    public ImGameFeed$FeedItem feed;

    public static ImGameFeed$FeedShareMessage[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedShareMessage[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedShareMessage() {
        this.clear();
    }

    public ImGameFeed$FeedShareMessage clear() {
        // Drops the reference instead of clearing the item, so a FeedItem held elsewhere is left
        // untouched.
        this.feed = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if(this.feed != null) {
            output.writeMessage(1, this.feed);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.feed != null) {
            // computeMessageSize counts the tag, the length prefix and the item's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.feed);
        }

        return size;
    }

    public ImGameFeed$FeedShareMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            // Only tag 10 (field 1, wire type 2) is read. Other fields are skipped until end of
            // input or an end-group tag.
            if(tag != 10) {
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // An existing feed is merged into rather than replaced when field 1 repeats.
                if(this.feed == null) {
                    this.feed = new ImGameFeed$FeedItem();
                }

                input.readMessage(this.feed);
            }
        }
    }

    public static ImGameFeed$FeedShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedShareMessage(), data);
    }

    public static ImGameFeed$FeedShareMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedShareMessage()).mergeFrom(input);
    }
}
