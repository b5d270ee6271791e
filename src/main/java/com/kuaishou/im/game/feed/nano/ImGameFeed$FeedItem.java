package com.kuaishou.im.game.feed.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.game.nano.ImGameBasic$GeoLocation;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;
import java.util.Arrays;

/**
 * Feed entry with fields 1 to 15. writeTo and computeSerializedSize must test the same fields in
 * the same way, or the length prefix written for this message won't match its bytes.
 */
public final class ImGameFeed$FeedItem extends MessageNano {
    private static volatile ImGameFeed$FeedItem[] _emptyArray;
    public byte[] attachment;
    public ImGameFeed$FeedCity city;
    public String clientIp;
    public String clientSeqId;
    public long createTime;
    public String feedId;
    public int feedSource;
    public int feedType;
    public ImBasic$User fromUser;
    public ImGameBasic$GeoLocation geoLocation;
    public int likeCount;
    public ImBasic$User[] likeUser;
    public boolean liked;
    public String text;
    public ImGameFeed$FeedTopic topic;

    public static ImGameFeed$FeedItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFeed$FeedItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFeed$FeedItem() {
        clear();
    }

    /**
     * Resets every field to its wire default. String fields must stay non-null, because writeTo
     * calls equals on them.
     */
    public ImGameFeed$FeedItem clear() {
        feedId = "";
        createTime = 0;
        fromUser = null;
        feedType = 0;
        attachment = WireFormatNano.EMPTY_BYTES;
        city = null;
        geoLocation = null;
        topic = null;
        likeCount = 0;
        liked = false;
        likeUser = ImBasic$User.emptyArray();
        text = "";
        feedSource = 0;
        clientSeqId = "";
        clientIp = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!feedId.equals("")) {
            output.writeString(1, feedId);
        }
        if (createTime != 0) {
            output.writeInt64(2, createTime);
        }
        if (fromUser != null) {
            output.writeMessage(3, fromUser);
        }
        if (feedType != 0) {
            output.writeInt32(4, feedType);
        }
        // Compared by content, so any zero-length array counts as empty and is omitted, not only
        // EMPTY_BYTES itself.
        if (!Arrays.equals(attachment, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, attachment);
        }
        if (city != null) {
            output.writeMessage(6, city);
        }
        if (geoLocation != null) {
            output.writeMessage(7, geoLocation);
        }
        if (topic != null) {
            output.writeMessage(8, topic);
        }
        if (likeCount != 0) {
            output.writeInt32(9, likeCount);
        }
        if (liked) {
            output.writeBool(10, liked);
        }
        // Null entries are skipped here and in computeSerializedSize. Each user goes out as a
        // separate field-11 entry, not as one packed block.
        if (likeUser != null && likeUser.length > 0) {
            for (ImBasic$User element : likeUser) {
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (!text.equals("")) {
            output.writeString(12, text);
        }
        if (feedSource != 0) {
            output.writeInt32(13, feedSource);
        }
        if (!clientSeqId.equals("")) {
            output.writeString(14, clientSeqId);
        }
        if (!clientIp.equals("")) {
            output.writeString(15, clientIp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!feedId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, feedId);
        }
        if (createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, createTime);
        }
        if (fromUser != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, fromUser);
        }
        if (feedType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, feedType);
        }
        if (!Arrays.equals(attachment, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, attachment);
        }
        if (city != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, city);
        }
        if (geoLocation != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, geoLocation);
        }
        if (topic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, topic);
        }
        if (likeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, likeCount);
        }
        if (liked) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, liked);
        }
        if (likeUser != null && likeUser.length > 0) {
            for (ImBasic$User element : likeUser) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, text);
        }
        if (feedSource != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, feedSource);
        }
        if (!clientSeqId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, clientSeqId);
        }
        if (!clientIp.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(15, clientIp);
        }
        return size;
    }

    @Override
    public ImGameFeed$FeedItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag is field number << 3 | wire type. For example, 16 is field 2 as a varint, 26 is
            // field 3 length-delimited, and 90 is field 11 length-delimited.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.feedId = input.readString();
                    break;
                case 16:
                    this.createTime = input.readInt64();
                    break;
                case 26:
                    // Repeated occurrences of a message field merge into the object already held.
                    // Scalar and string fields simply keep the last value read.
                    if (this.fromUser == null) {
                        this.fromUser = new ImBasic$User();
                    }
                    input.readMessage(this.fromUser);
                    break;
                case 32:
                    this.feedType = input.readInt32();
                    break;
                case 42:
                    this.attachment = input.readBytes();
                    break;
                case 50:
                    if (this.city == null) {
                        this.city = new ImGameFeed$FeedCity();
                    }
                    input.readMessage(this.city);
                    break;
                case 58:
                    if (this.geoLocation == null) {
                        this.geoLocation = new ImGameBasic$GeoLocation();
                    }
                    input.readMessage(this.geoLocation);
                    break;
                case 66:
                    if (this.topic == null) {
                        this.topic = new ImGameFeed$FeedTopic();
                    }
                    input.readMessage(this.topic);
                    break;
                case 72:
                    this.likeCount = input.readInt32();
                    break;
                case 80:
                    this.liked = input.readBool();
                    break;
                case 90:
                    // Counts the run of back-to-back field-11 entries without consuming them. The
                    // new users are appended after any already held, so merging twice accumulates
                    // users. Example: 2 held plus a run of 3 gives an array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i = this.likeUser == null ? 0 : this.likeUser.length;
                    ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.likeUser, 0, newArray, 0, i);
                    }
                    // After every element but the last, this reads the next tag, known to be 90.
                    // The last element is read without that step, so the outer loop reads whatever
                    // tag follows the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.likeUser = newArray;
                    break;
                case 98:
                    this.text = input.readString();
                    break;
                case 104:
                    this.feedSource = input.readInt32();
                    break;
                case 114:
                    this.clientSeqId = input.readString();
                    break;
                case 122:
                    this.clientIp = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    public static ImGameFeed$FeedItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFeed$FeedItem(), data);
    }

    public static ImGameFeed$FeedItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFeed$FeedItem().mergeFrom(input);
    }
}
