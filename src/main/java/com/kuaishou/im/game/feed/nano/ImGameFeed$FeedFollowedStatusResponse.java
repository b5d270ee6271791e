package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Same layout as FeedFollowedStatusPush: one nested FeedFollowedStatus as field 1.
 */
public final class ImGameFeed$FeedFollowedStatusResponse extends MessageNano {
    private static volatile ImGameFeed$FeedFollowedStatusResponse[] _emptyArray;
    /**
     * null means no status was sent, so callers must check before use.
     */
    public ImGameFeed$FeedFollowedStatus status;

    public static ImGameFeed$FeedFollowedStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedFollowedStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedFollowedStatusResponse() {
        clear();
    }

    public ImGameFeed$FeedFollowedStatusResponse clear() {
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
        // Must match writeTo. A null status adds nothing, and a non-null one adds tag, length and
        // body even when the body is empty. Example: a status holding only unreadCount 5 has a
        // 2-byte body, so the total is 1 + 1 + 2 = 4.
        if (this.status != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.status);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedFollowedStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // Reuses an existing status, so calling mergeFrom on a filled instance merges new
                // fields into it instead of replacing it.
                if (this.status == null) {
                    this.status = new ImGameFeed$FeedFollowedStatus();
                }
                input.readMessage(this.status);
            }
        }
    }

    public static ImGameFeed$FeedFollowedStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedFollowedStatusResponse(), data);
    }

    public static ImGameFeed$FeedFollowedStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedFollowedStatusResponse().mergeFrom(input);
    }
}
