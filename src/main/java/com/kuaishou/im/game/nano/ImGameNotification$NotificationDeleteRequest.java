package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds one repeated int64 field, seqIds, as field 1. It accepts both the packed and the unpacked
 * encoding.
 */
public final class ImGameNotification$NotificationDeleteRequest extends MessageNano {
    private static volatile ImGameNotification$NotificationDeleteRequest[] _emptyArray;
    public long[] seqIds;

    public static ImGameNotification$NotificationDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationDeleteRequest() {
        clear();
    }

    public ImGameNotification$NotificationDeleteRequest clear() {
        // Starts from the library's shared empty array rather than null.
        seqIds = WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    /**
     * Always writes unpacked, one tag-8 varint per id, even though mergeFrom also accepts the
     * packed form.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (seqIds != null && seqIds.length > 0) {
            for (int i = 0; i < seqIds.length; i++) {
                output.writeInt64(1, seqIds[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (seqIds != null && seqIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < seqIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(seqIds[i]);
            }
            // Tag 8 fits in one byte, hence length * 1. Example: ids {1, 300, 5} take 1 + 2 + 1 =
            // 4 data bytes plus 3 tag bytes, 7 in all.
            size = size + dataSize + (seqIds.length * 1);
        }
        return size;
    }

    public ImGameNotification$NotificationDeleteRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is a single unpacked id. Tag 10 is the same field 1 sent packed as one
            // length-delimited block.
            if (tag != 8) {
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // packed encoding: count the values first, then rewind and read them
                    int byteLimit = input.pushLimit(input.readRawVarint32());
                    int startPosition = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPosition);
                    // Values are appended after any ids already present, so merging two messages
                    // concatenates their lists.
                    int i = this.seqIds == null ? 0 : this.seqIds.length;
                    long[] newArray = new long[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.seqIds, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i] = input.readInt64();
                        i++;
                    }
                    this.seqIds = newArray;
                    // Restores the outer limit. Without it, the rest of the message would be cut
                    // off at the end of the packed block.
                    input.popLimit(byteLimit);
                }
            } else {
                // Counts the run of consecutive tag-8 entries (at least 1) and rewinds, so the
                // array is resized once per run.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                int i2 = this.seqIds == null ? 0 : this.seqIds.length;
                long[] newArray2 = new long[(arrayLength2 + i2)];
                if (i2 != 0) {
                    System.arraycopy(this.seqIds, 0, newArray2, 0, i2);
                }
                // Every value but the last is followed by consuming the next repeated tag. The
                // last value is read without one, so the outer readTag sees the following field.
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = input.readInt64();
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = input.readInt64();
                this.seqIds = newArray2;
            }
        }
    }

    public static ImGameNotification$NotificationDeleteRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationDeleteRequest(), data);
    }

    public static ImGameNotification$NotificationDeleteRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationDeleteRequest().mergeFrom(input);
    }
}
