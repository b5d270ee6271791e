package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same wire layout as ImGameFeed$FeedSwitchRequest: bool likeNotification as field 1, tag 8.
 */
public final class ImGameFeed$FeedSwitchStatusResponse extends MessageNano {
    private static volatile ImGameFeed$FeedSwitchStatusResponse[] _emptyArray;
    public boolean likeNotification;

    public static ImGameFeed$FeedSwitchStatusResponse[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedSwitchStatusResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedSwitchStatusResponse() {
        this.clear();
    }

    public ImGameFeed$FeedSwitchStatusResponse clear() {
        // False is the default, so a cleared instance encodes to zero bytes.
        this.likeNotification = false;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // False is not written. A false status arrives as an empty message and decodes back to
        // false.
        if(this.likeNotification) {
            output.writeBool(1, this.likeNotification);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.likeNotification) {
            // Must mirror writeTo: 2 bytes when true, 0 when false.
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.likeNotification);
        }

        return size;
    }

    public ImGameFeed$FeedSwitchStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            // Any tag but 8 (field 1, varint) is skipped. A false return from parseUnknownField
            // means an end-group tag and ends the message.
            if(tag != 8) {
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value; any nonzero varint reads as
                // true.
                this.likeNotification = input.readBool();
            }
        }
    }

    public static ImGameFeed$FeedSwitchStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedSwitchStatusResponse(), data);
    }

    public static ImGameFeed$FeedSwitchStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedSwitchStatusResponse()).mergeFrom(input);
    }
}
