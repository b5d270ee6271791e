package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Fields 1 to 3 are strings (title, ksHeadUrl, ksNick). Fields 4 and 5 are repeated KsFeed
 * messages (newFeeds, oldFeeds).
 */
public final class ImGameKsFeedSync$KsFeedListResponse extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedListResponse[] _emptyArray;
    public String ksHeadUrl;
    public String ksNick;
    public ImGameKsFeedSync$KsFeed[] newFeeds;
    public ImGameKsFeedSync$KsFeed[] oldFeeds;
    public String title;

    public ImGameKsFeedSync$KsFeedListResponse() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedListResponse clear() {
        this.title = "";
        this.ksHeadUrl = "";
        this.ksNick = "";
        // The repeated fields start as the shared empty array rather than null. The write and size
        // paths still accept null.
        this.newFeeds = ImGameKsFeedSync$KsFeed.emptyArray();
        this.oldFeeds = ImGameKsFeedSync$KsFeed.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.ksHeadUrl.equals("")) {
            output.writeString(2, this.ksHeadUrl);
        }
        if (!this.ksNick.equals("")) {
            output.writeString(3, this.ksNick);
        }
        ImGameKsFeedSync$KsFeed[] newItems = this.newFeeds;
        // Each non-null element goes out as its own field-4 entry. Null elements are skipped, so
        // they are gone after a round trip.
        if (newItems != null && newItems.length > 0) {
            for (int i = 0; i < this.newFeeds.length; i++) {
                ImGameKsFeedSync$KsFeed item = this.newFeeds[i];
                if (item != null) {
                    output.writeMessage(4, item);
                }
            }
        }
        ImGameKsFeedSync$KsFeed[] oldItems = this.oldFeeds;
        if (oldItems != null && oldItems.length > 0) {
            for (int i2 = 0; i2 < oldItems.length; i2++) {
                ImGameKsFeedSync$KsFeed item2 = oldItems[i2];
                if (item2 != null) {
                    output.writeMessage(5, item2);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.ksHeadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.ksHeadUrl);
        }
        if (!this.ksNick.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ksNick);
        }
        ImGameKsFeedSync$KsFeed[] newItems = this.newFeeds;
        if (newItems != null && newItems.length > 0) {
            // This must count exactly what writeTo writes, with the same fields and the same null
            // skipping, or the cached size will not match the bytes.
            for (int i = 0; i < this.newFeeds.length; i++) {
                ImGameKsFeedSync$KsFeed item = this.newFeeds[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, item);
                }
            }
        }
        ImGameKsFeedSync$KsFeed[] oldItems = this.oldFeeds;
        if (oldItems == null || oldItems.length <= 0) {
            return size;
        }
        for (int i2 = 0; i2 < oldItems.length; i2++) {
            ImGameKsFeedSync$KsFeed item2 = oldItems[i2];
            if (item2 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, item2);
            }
        }
        return size;
    }

    @Override
    public ImGameKsFeedSync$KsFeedListResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings. Tags 34 and 42 are
            // fields 4 and 5.
            if (tag == 10) {
                this.title = input.readString();
            } else if (tag == 18) {
                this.ksHeadUrl = input.readString();
            } else if (tag == 26) {
                this.ksNick = input.readString();
            } else if (tag == 34) {
                // Grow the array and read all consecutive entries of this repeated field
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // Parsing appends: entries already in newFeeds stay in front. For example, 2
                // existing entries plus 3 consecutive field-4 entries give an array of 5.
                ImGameKsFeedSync$KsFeed[] prevArr = this.newFeeds;
                int i = prevArr == null ? 0 : prevArr.length;
                ImGameKsFeedSync$KsFeed[] newArr = new ImGameKsFeedSync$KsFeed[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(prevArr, 0, newArr, 0, i);
                }
                // The first entry's tag is already consumed, so each pass reads one message and
                // then the next tag. The last element is read after the loop so that no tag past
                // the run is consumed; the outer loop reads that tag.
                while (i < newArr.length - 1) {
                    newArr[i] = new ImGameKsFeedSync$KsFeed();
                    input.readMessage(newArr[i]);
                    input.readTag();
                    i++;
                }
                newArr[i] = new ImGameKsFeedSync$KsFeed();
                input.readMessage(newArr[i]);
                this.newFeeds = newArr;
            } else if (tag == 42) {
                // Same append-and-read scheme as field 4, for tag 42 (field 5, length-delimited).
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                ImGameKsFeedSync$KsFeed[] prevArr2 = this.oldFeeds;
                int i2 = prevArr2 == null ? 0 : prevArr2.length;
                ImGameKsFeedSync$KsFeed[] newArr2 = new ImGameKsFeedSync$KsFeed[arrayLength2 + i2];
                if (i2 != 0) {
                    System.arraycopy(prevArr2, 0, newArr2, 0, i2);
                }
                while (i2 < newArr2.length - 1) {
                    newArr2[i2] = new ImGameKsFeedSync$KsFeed();
                    input.readMessage(newArr2[i2]);
                    input.readTag();
                    i2++;
                }
                newArr2[i2] = new ImGameKsFeedSync$KsFeed();
                input.readMessage(newArr2[i2]);
                this.oldFeeds = newArr2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedListResponse(), data);
    }

    public static ImGameKsFeedSync$KsFeedListResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedListResponse().mergeFrom(input);
    }
}
