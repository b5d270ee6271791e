package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One boolean, likeNotification, as field 1.
 */
public final class ImGameFeed$FeedSwitchRequest extends MessageNano {
    private static volatile ImGameFeed$FeedSwitchRequest[] _emptyArray;
    public boolean likeNotification;

    public static ImGameFeed$FeedSwitchRequest[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedSwitchRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedSwitchRequest() {
        this.clear();
    }

    public ImGameFeed$FeedSwitchRequest clear() {
        this.likeNotification = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only true is written. Sending false yields an empty message, and the receiver gets false
        // from its default.
        if(this.likeNotification) {
            output.writeBool(1, this.likeNotification);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.likeNotification) {
            // A true bool costs 2 bytes: one tag byte and one varint byte.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.likeNotification);
        }

        return size;
    }

    public ImGameFeed$FeedSwitchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            // Tag 8 is field 1, wire type 0 (1 << 3 | 0). readBool treats any nonzero varint as
            // true.
            if(tag != 8) {
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // If the field repeats, the last value wins.
                this.likeNotification = input.readBool();
            }
        }
    }

    public static ImGameFeed$FeedSwitchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedSwitchRequest(), data);
    }

    public static ImGameFeed$FeedSwitchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedSwitchRequest()).mergeFrom(input);
    }
}
