package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Carries feedId as field 1 (string) and createTime as field 2 (int64 varint).
 */
public final class ImGameFeed$FeedPublishResponse extends MessageNano {
    private static volatile ImGameFeed$FeedPublishResponse[] _emptyArray;
    public String feedId;
    public long createTime;

    public static ImGameFeed$FeedPublishResponse[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedPublishResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedPublishResponse() {
        this.clear();
    }

    public ImGameFeed$FeedPublishResponse clear() {
        this.feedId = "";
        this.createTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Skips the default empty string; writeTo and computeSerializedSize must stay in step.
        if(!this.feedId.equals("")) {
            output.writeString(1, this.feedId);
        }

        // Zero is the default and is skipped, so a createTime of 0 cannot be told apart from one
        // never set.
        if(this.createTime != 0L) {
            output.writeInt64(2, this.createTime);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(!this.feedId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
        }

        // An int64 varint takes 1 to 10 bytes plus a 1-byte tag. Any negative value always takes
        // the full 10.
        if(this.createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.createTime);
        }

        return size;
    }

    public ImGameFeed$FeedPublishResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            switch(tag) {
            // Tag 10 is field 1, length-delimited.
            case 10:
                this.feedId = input.readString();
                break;
            // Tag 16 is field 2, wire type 0 (2 << 3 | 0), a plain varint.
            case 16:
                this.createTime = input.readInt64();
                break;
            default:
                // False means an end-group tag; the fields read so far are kept.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static ImGameFeed$FeedPublishResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedPublishResponse(), data);
    }

    public static ImGameFeed$FeedPublishResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedPublishResponse()).mergeFrom(input);
    }
}
