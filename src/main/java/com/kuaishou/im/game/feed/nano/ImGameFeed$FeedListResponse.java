package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One page of feed items: nextOffset as field 1, repeated feedItem as field 2, hasMore as field 3
 * and totalCount as field 4.
 */
public final class ImGameFeed$FeedListResponse extends MessageNano {
    private static volatile ImGameFeed$FeedListResponse[] _emptyArray;
    public ImGameFeed$FeedItem[] feedItem;
    public boolean hasMore;
    public String nextOffset;
    public int totalCount;

    public static ImGameFeed$FeedListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedListResponse() {
        clear();
    }

    /**
     * feedItem starts as the shared empty array, not null, so writeTo and mergeFrom see length 0.
     */
    public ImGameFeed$FeedListResponse clear() {
        nextOffset = "";
        feedItem = ImGameFeed$FeedItem.emptyArray();
        hasMore = false;
        totalCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!nextOffset.equals("")) {
            output.writeString(1, nextOffset);
        }
        // A null array and null entries are skipped, and computeSerializedSize must skip the same
        // ones. Each item goes out as its own field-2 entry.
        if (feedItem != null && feedItem.length > 0) {
            for (ImGameFeed$FeedItem element : feedItem) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (hasMore) {
            output.writeBool(3, hasMore);
        }
        if (totalCount != 0) {
            output.writeInt32(4, totalCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!nextOffset.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, nextOffset);
        }
        if (feedItem != null && feedItem.length > 0) {
            for (ImGameFeed$FeedItem element : feedItem) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (hasMore) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, hasMore);
        }
        if (totalCount != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, totalCount);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10 and 18 are fields 1 and 2, both length-delimited. Tags 24 and 32 are fields
            // 3 and 4, both varints.
            if (tag == 10) {
                nextOffset = input.readString();
            } else if (tag != 18) {
                if (tag == 24) {
                    hasMore = input.readBool();
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    totalCount = input.readInt32();
                }
            } else {
                // Counts the run of tag-18 entries ahead without consuming it, then grows the
                // array by that many and keeps earlier items. Example: 10 held and a run of 5
                // gives 15.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = feedItem == null ? 0 : feedItem.length;
                ImGameFeed$FeedItem[] newArray = new ImGameFeed$FeedItem[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(feedItem, 0, newArray, 0, i);
                }
                // Reads the next tag, known to be 18, after every item but the last. The last item
                // leaves the following tag for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFeed$FeedItem();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFeed$FeedItem();
                input.readMessage(newArray[i]);
                feedItem = newArray;
            }
        }
    }

    public static ImGameFeed$FeedListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedListResponse(), data);
    }

    public static ImGameFeed$FeedListResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedListResponse().mergeFrom(input);
    }
}
