package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries one string field, offset (1). "" is the default and is never written, so a request
 * without an offset parses back with offset "".
 */
public final class ImGameFeed$FeedFollowedListRequest extends MessageNano {
    private static volatile ImGameFeed$FeedFollowedListRequest[] _emptyArray;
    public String offset;

    public static ImGameFeed$FeedFollowedListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedFollowedListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedFollowedListRequest() {
        clear();
    }

    public ImGameFeed$FeedFollowedListRequest clear() {
        // Strings start as "" rather than null. writeTo calls equals on them and would throw on
        // null.
        this.offset = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.offset.equals("")) {
            output.writeString(1, this.offset);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.offset.equals("")) {
            // Example: offset "20" costs 1 tag + 1 length + 2 = 4 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.offset);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedFollowedListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1, length-delimited. A second offset in the input replaces the
            // first.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.offset = input.readString();
            }
        }
    }

    public static ImGameFeed$FeedFollowedListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedFollowedListRequest(), data);
    }

    public static ImGameFeed$FeedFollowedListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedFollowedListRequest().mergeFrom(input);
    }
}
