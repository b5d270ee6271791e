package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Feed entry with feedId (field 1, string), feedPicture (field 2, string) and feedSyncStatus
 * (field 3, int32). A field that holds its default (empty string or 0) is not written.
 */
public final class ImGameKsFeedSync$KsFeed extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeed[] _emptyArray;
    public String feedId;
    public String feedPicture;
    public int feedSyncStatus;

    public ImGameKsFeedSync$KsFeed() {
        clear();
    }

    /**
     * Returns one shared zero-length array. Double-checked locking on the volatile field creates
     * it at most once across threads.
     */
    public static ImGameKsFeedSync$KsFeed[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeed[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeed clear() {
        this.feedId = "";
        this.feedPicture = "";
        this.feedSyncStatus = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.feedId.equals("")) {
            output.writeString(1, this.feedId);
        }
        if (!this.feedPicture.equals("")) {
            output.writeString(2, this.feedPicture);
        }
        int status = this.feedSyncStatus;
        if (status != 0) {
            output.writeInt32(3, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.feedId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
        }
        if (!this.feedPicture.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.feedPicture);
        }
        int status = this.feedSyncStatus;
        if (status != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeed mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A tag is the field number shifted left 3 plus the wire type: 10 is field 1
        // length-delimited and 24 is field 3 varint. Tag 0 means end of input.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.feedId = input.readString();
            } else if (tag == 18) {
                this.feedPicture = input.readString();
            } else if (tag == 24) {
                this.feedSyncStatus = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeed(), data);
    }

    public static ImGameKsFeedSync$KsFeed parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameKsFeedSync$KsFeed().mergeFrom(input);
    }
}
