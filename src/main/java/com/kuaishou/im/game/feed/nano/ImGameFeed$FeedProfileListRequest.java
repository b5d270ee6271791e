package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Carries a paging offset as field 1 and a nested user as field 2. Field numbers must agree across
 * writeTo, computeSerializedSize and mergeFrom.
 */
public final class ImGameFeed$FeedProfileListRequest extends MessageNano {
    private static volatile ImGameFeed$FeedProfileListRequest[] _emptyArray;
    public ImBasic$User user;
    public String offset;

    /**
     * Lazily builds one shared zero-length array. The volatile field and the second null check
     * under the lock keep two threads from publishing different instances.
     */
    public static ImGameFeed$FeedProfileListRequest[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedProfileListRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedProfileListRequest() {
        this.clear();
    }

    public ImGameFeed$FeedProfileListRequest clear() {
        this.offset = "";
        this.user = null;
        // -1 marks the cached serialized size as stale, so it is recomputed on next use after
        // fields change.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty offset is the default and is not written, so "" and an absent field decode the
        // same.
        if(!this.offset.equals("")) {
            output.writeString(1, this.offset);
        }

        if(this.user != null) {
            output.writeMessage(2, this.user);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must follow the same skip rules as writeTo, or a length prefix computed from this size
        // would not match the bytes written.
        if(!this.offset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
        }

        if(this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
        }

        return size;
    }

    public ImGameFeed$FeedProfileListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            switch(tag) {
            // Tag 10 is field 1, wire type 2 (1 << 3 | 2). A later occurrence replaces the earlier
            // string.
            case 10:
                this.offset = input.readString();
                break;
            // Tag 18 is field 2, wire type 2 (2 << 3 | 2). An existing user is reused, so repeated
            // occurrences merge into one object.
            case 18:
                if(this.user == null) {
                    this.user = new ImBasic$User();
                }

                input.readMessage(this.user);
                break;
            default:
                // Unknown fields are skipped and not kept. False means an end-group tag, which
                // ends this message.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static ImGameFeed$FeedProfileListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedProfileListRequest(), data);
    }

    public static ImGameFeed$FeedProfileListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedProfileListRequest()).mergeFrom(input);
    }
}
