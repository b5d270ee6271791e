package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wraps one nested FeedFollowedStatus as field 1. null means absent.
 */
public final class ImGameFeed$FeedFollowedStatusPush extends MessageNano {
    private static volatile ImGameFeed$FeedFollowedStatusPush[] _emptyArray;
    public ImGameFeed$FeedFollowedStatus status;

    public static ImGameFeed$FeedFollowedStatusPush[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedFollowedStatusPush[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedFollowedStatusPush() {
        clear();
    }

    public ImGameFeed$FeedFollowedStatusPush clear() {
        // The field is set to null rather than cleared in place, so a status object handed out
        // earlier is left unchanged.
        this.status = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != null) {
            output.writeMessage(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != null) {
            // Adds the tag, the length prefix and the nested message's own size.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedFollowedStatusPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A present but empty status is written with zero length and still reads back as a
                // non-null object. Repeated field-1 entries merge into the same object, with later
                // fields overwriting earlier ones.
                if (this.status == null) {
                    this.status = new ImGameFeed$FeedFollowedStatus();
                }
                input.readMessage(this.status);
            }
        }
    }

    public static ImGameFeed$FeedFollowedStatusPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedFollowedStatusPush(), data);
    }

    public static ImGameFeed$FeedFollowedStatusPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedFollowedStatusPush().mergeFrom(input);
    }
}
