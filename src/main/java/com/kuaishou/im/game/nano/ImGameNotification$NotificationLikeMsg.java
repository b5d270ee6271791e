package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed$FeedItem;

import java.io.IOException;

/**
 * Wraps one ImGameFeed$FeedItem as field 1, tag 10 (length-delimited).
 */
public final class ImGameNotification$NotificationLikeMsg extends MessageNano {
    private static volatile ImGameNotification$NotificationLikeMsg[] _emptyArray;
    public ImGameFeed$FeedItem feed;

    public static ImGameNotification$NotificationLikeMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationLikeMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationLikeMsg() {
        clear();
    }

    public ImGameNotification$NotificationLikeMsg clear() {
        feed = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Only null counts as absent. A non-null but empty feed is still written, as a tag plus a zero
     * length.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (feed != null) {
            output.writeMessage(1, feed);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same null test as writeTo to keep the cached size consistent.
        if (feed != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, feed);
        }
        return size;
    }

    public ImGameNotification$NotificationLikeMsg mergeFrom(CodedInputByteBufferNano input) {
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
                // A repeated field 1 merges into the existing feed object rather than replacing
                // it.
                if (feed == null) {
                    feed = new ImGameFeed$FeedItem();
                }
                input.readMessage(feed);
            }
        }
    }

    public static ImGameNotification$NotificationLikeMsg parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationLikeMsg(), data);
    }

    public static ImGameNotification$NotificationLikeMsg parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationLikeMsg().mergeFrom(input);
    }
}
