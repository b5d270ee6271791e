package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Nano message for one travel record. A field equal to its default (null, 0, "", false) is never
 * written, so it reads back the same as an absent one.
 */
public final class ImGameFriendTravel$TravelStat extends MessageNano {
    private static volatile ImGameFriendTravel$TravelStat[] _emptyArray;
    public boolean finishedTravel;
    public int progress;
    public String provinceName;
    public ImBasic$User target;
    public long travelId;

    public static ImGameFriendTravel$TravelStat[] emptyArray() {
        // Double-checked lazy init; volatile makes other threads see the finished shared array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$TravelStat[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$TravelStat() {
        clear();
    }

    public ImGameFriendTravel$TravelStat clear() {
        this.target = null;
        this.travelId = 0;
        this.progress = 0;
        this.provinceName = "";
        this.finishedTravel = false;
        // -1 marks the cached size as stale, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.target != null) {
            output.writeMessage(1, this.target);
        }
        if (this.travelId != 0) {
            output.writeInt64(2, this.travelId);
        }
        if (this.progress != 0) {
            output.writeInt32(3, this.progress);
        }
        if (!this.provinceName.equals("")) {
            output.writeString(4, this.provinceName);
        }
        if (this.finishedTravel) {
            output.writeBool(5, this.finishedTravel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo writes. Example: progress 50 costs 2 bytes, a tag and a
        // one-byte value; a negative int32 costs 11.
        int size = super.computeSerializedSize();
        if (this.target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.target);
        }
        if (this.travelId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.travelId);
        }
        if (this.progress != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.progress);
        }
        if (!this.provinceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.provinceName);
        }
        if (this.finishedTravel) {
            return size + CodedOutputByteBufferNano.computeBoolSize(5, this.finishedTravel);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$TravelStat mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 16 is field 2 varint, 34 is
            // field 4 length-delimited. 0 means the input ended.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // When field 1 occurs again, it merges into the existing target instead of
                    // replacing it.
                    if (this.target == null) {
                        this.target = new ImBasic$User();
                    }
                    input.readMessage(this.target);
                } else if (tag == 16) {
                    this.travelId = input.readInt64();
                } else if (tag == 24) {
                    this.progress = input.readInt32();
                } else if (tag == 34) {
                    this.provinceName = input.readString();
                } else if (tag == 40) {
                    this.finishedTravel = input.readBool();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static ImGameFriendTravel$TravelStat parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriendTravel$TravelStat(), data);
    }

    public static ImGameFriendTravel$TravelStat parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriendTravel$TravelStat().mergeFrom(input);
    }
}
