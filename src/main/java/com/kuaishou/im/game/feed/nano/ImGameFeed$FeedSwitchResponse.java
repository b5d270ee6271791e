package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Has no fields. The inherited writeTo and size writes nothing, so the encoding is zero bytes.
 */
public final class ImGameFeed$FeedSwitchResponse extends MessageNano {
    private static volatile ImGameFeed$FeedSwitchResponse[] _emptyArray;

    public static ImGameFeed$FeedSwitchResponse[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedSwitchResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedSwitchResponse() {
        this.clear();
    }

    public ImGameFeed$FeedSwitchResponse clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Consumes every field as unknown until end of input (tag 0) or an end-group tag. Nothing is
     * stored.
     */
    public ImGameFeed$FeedSwitchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
        } while(tag != 0 && WireFormatNano.parseUnknownField(input, tag));

        return this;
    }

    /**
     * An empty array parses to a default instance.
     */
    public static ImGameFeed$FeedSwitchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedSwitchResponse(), data);
    }

    public static ImGameFeed$FeedSwitchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedSwitchResponse()).mergeFrom(input);
    }
}
