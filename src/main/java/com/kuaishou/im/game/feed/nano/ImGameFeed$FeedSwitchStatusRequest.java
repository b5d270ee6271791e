package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries no fields. Its encoded form is empty, and any bytes received are skipped as unknown
 * fields.
 */
public final class ImGameFeed$FeedSwitchStatusRequest extends MessageNano {
    private static volatile ImGameFeed$FeedSwitchStatusRequest[] _emptyArray;

    public static ImGameFeed$FeedSwitchStatusRequest[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedSwitchStatusRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedSwitchStatusRequest() {
        this.clear();
    }

    public ImGameFeed$FeedSwitchStatusRequest clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Loops until readTag returns 0 at end of input, or parseUnknownField returns false on an
     * end-group tag.
     */
    public ImGameFeed$FeedSwitchStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
        } while(tag != 0 && WireFormatNano.parseUnknownField(input, tag));

        return this;
    }

    /**
     * Zero-length input is valid and yields a default instance.
     */
    public static ImGameFeed$FeedSwitchStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedSwitchStatusRequest(), data);
    }

    public static ImGameFeed$FeedSwitchStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedSwitchStatusRequest()).mergeFrom(input);
    }
}
