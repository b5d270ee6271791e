package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Four fields: description (1), imageUrl (2), unreadCount (3, int32) and serverTimeNow (4, int64).
 * Each is left out when it holds "" or 0.
 */
public final class ImGameFeed$FeedFollowedStatus extends MessageNano {
    private static volatile ImGameFeed$FeedFollowedStatus[] _emptyArray;
    public String description;
    public String imageUrl;
    public long serverTimeNow;
    public int unreadCount;

    public static ImGameFeed$FeedFollowedStatus[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedFollowedStatus[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedFollowedStatus() {
        clear();
    }

    public ImGameFeed$FeedFollowedStatus clear() {
        this.description = "";
        this.imageUrl = "";
        this.unreadCount = 0;
        this.serverTimeNow = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The strings must not be null. equals is called on them, and a null would throw here.
        if (!this.description.equals("")) {
            output.writeString(1, this.description);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(2, this.imageUrl);
        }
        // Negative values are sign-extended to 10 varint bytes.
        if (this.unreadCount != 0) {
            output.writeInt32(3, this.unreadCount);
        }
        if (this.serverTimeNow != 0) {
            output.writeInt64(4, this.serverTimeNow);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.description);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.imageUrl);
        }
        if (this.unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadCount);
        }
        if (this.serverTimeNow != 0) {
            // Each condition here mirrors one in writeTo. A mismatch would break the length prefix
            // when this message is nested in another. Example: unreadCount 5 alone costs 2 bytes.
            return size + CodedOutputByteBufferNano.computeInt64Size(4, this.serverTimeNow);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedFollowedStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18, 24 and 32 are fields 1 to 4. The first two are length-delimited and the
            // last two are varints. Unknown tags are skipped.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.serverTimeNow = input.readInt64();
                        }
                    } else {
                        this.unreadCount = input.readInt32();
                    }
                } else {
                    this.imageUrl = input.readString();
                }
            } else {
                this.description = input.readString();
            }
        }
    }

    public static ImGameFeed$FeedFollowedStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedFollowedStatus(), data);
    }

    public static ImGameFeed$FeedFollowedStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedFollowedStatus().mergeFrom(input);
    }
}
