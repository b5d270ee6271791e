package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with one string field, feedId (field 1). An empty feedId is never written, so on the
 * wire it is the same as no field at all.
 */
public final class ImGameFeed$FeedDeleteRequest extends MessageNano {
    private static volatile ImGameFeed$FeedDeleteRequest[] _emptyArray;
    public String feedId;

    /**
     * One shared zero-length array. volatile lets threads that skip the lock see the finished
     * write.
     */
    public static ImGameFeed$FeedDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedDeleteRequest() {
        clear();
    }

    public ImGameFeed$FeedDeleteRequest clear() {
        this.feedId = "";
        // -1 marks the size as not yet computed, so a size cached before clearing is not reused.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.feedId.equals("")) {
            output.writeString(1, this.feedId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same condition as writeTo, or the size would not match the bytes written.
        // Example: feedId "abc" costs 1 tag + 1 length + 3 = 5 bytes.
        if (!this.feedId.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited). If field 1 appears twice, the
            // last value wins.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.feedId = input.readString();
            }
        }
    }

    public static ImGameFeed$FeedDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedDeleteRequest(), data);
    }

    public static ImGameFeed$FeedDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedDeleteRequest().mergeFrom(input);
    }
}
