package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;

import java.io.IOException;

/**
 * Paging offset as field 1 and a geo location as field 2. Uses tags 10 and 18 like
 * ImGameFeed$FeedProfileListRequest, but field 2 holds a different message type.
 */
public final class ImGameFeed$FeedSquareListRequest extends MessageNano {
    private static volatile ImGameFeed$FeedSquareListRequest[] _emptyArray;
    public ImGameBasic$GeoLocation geoLocation;
    public String offset;

    public static ImGameFeed$FeedSquareListRequest[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedSquareListRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ImGameFeed$FeedSquareListRequest() {
        this.clear();
    }

    public ImGameFeed$FeedSquareListRequest clear() {
        // clear() nulls geoLocation, so the next parse builds a fresh one instead of merging into
        // old data.
        this.offset = "";
        this.geoLocation = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty offset is not sent, so the first page and an unset offset look identical on the
        // wire.
        if(!this.offset.equals("")) {
            output.writeString(1, this.offset);
        }

        if(this.geoLocation != null) {
            output.writeMessage(2, this.geoLocation);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skip rules here must match writeTo exactly, since enclosing messages use this size as
        // the length prefix.
        if(!this.offset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.offset);
        }

        if(this.geoLocation != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.geoLocation);
        }

        return size;
    }

    public ImGameFeed$FeedSquareListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if(tag == 0) {
                return this;
            }

            switch(tag) {
            case 10:
                this.offset = input.readString();
                break;
            // Tag 18 is field 2, length-delimited (2 << 3 | 2). A second occurrence merges into
            // the existing geoLocation.
            case 18:
                if(this.geoLocation == null) {
                    this.geoLocation = new ImGameBasic$GeoLocation();
                }

                input.readMessage(this.geoLocation);
                break;
            default:
                // Unknown fields are dropped. False means an end-group tag, which ends the
                // message.
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public static ImGameFeed$FeedSquareListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedSquareListRequest(), data);
    }

    public static ImGameFeed$FeedSquareListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ImGameFeed$FeedSquareListRequest()).mergeFrom(input);
    }
}
