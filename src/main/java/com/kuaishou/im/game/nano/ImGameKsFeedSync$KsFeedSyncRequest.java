package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * syncAll is field 1 (bool, tag 8) and feedIds is a repeated string field 2 (tag 18).
 */
public final class ImGameKsFeedSync$KsFeedSyncRequest extends MessageNano {
    private static volatile ImGameKsFeedSync$KsFeedSyncRequest[] _emptyArray;
    public String[] feedIds;
    public boolean syncAll;

    public ImGameKsFeedSync$KsFeedSyncRequest() {
        clear();
    }

    public static ImGameKsFeedSync$KsFeedSyncRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameKsFeedSync$KsFeedSyncRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameKsFeedSync$KsFeedSyncRequest clear() {
        this.syncAll = false;
        // Starts as the shared empty string array rather than null.
        this.feedIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.syncAll) {
            output.writeBool(1, this.syncAll);
        }
        String[] ids = this.feedIds;
        if (ids != null && ids.length > 0) {
            int i = 0;
            while (true) {
                String[] currentIds = this.feedIds;
                if (i >= currentIds.length) {
                    break;
                }
                String item = currentIds[i];
                // Null entries are skipped, so they are dropped on the wire.
                if (item != null) {
                    output.writeString(2, item);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size2 = super.computeSerializedSize();
        if (this.syncAll) {
            size2 += CodedOutputByteBufferNano.computeBoolSize(1, this.syncAll);
        }
        String[] ids = this.feedIds;
        if (ids == null || ids.length <= 0) {
            return size2;
        }
        // Example: ids "a" and "bc" give dataCount 2 + 3 = 5 (one length byte plus the characters
        // for each) and strCount 2, which adds 7 bytes after the syncAll field.
        int dataCount = 0;
        int strCount = 0;
        for (int i = 0; i < this.feedIds.length; i++) {
            String item = this.feedIds[i];
            if (item != null) {
                strCount++;
                dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(item);
            }
        }
        // one tag byte per non-null entry
        return size2 + dataCount + (strCount * 1);
    }

    @Override
    public ImGameKsFeedSync$KsFeedSyncRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.syncAll = input.readBool();
            } else if (tag == 18) {
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                // Consecutive field-2 strings are appended after any ids already present. The last
                // one is read without consuming the following tag, which the outer loop then
                // reads.
                String[] prevArr = this.feedIds;
                int i = prevArr == null ? 0 : prevArr.length;
                String[] newArr = new String[arrayLength + i];
                if (i != 0) {
                    System.arraycopy(prevArr, 0, newArr, 0, i);
                }
                while (i < newArr.length - 1) {
                    newArr[i] = input.readString();
                    input.readTag();
                    i++;
                }
                newArr[i] = input.readString();
                this.feedIds = newArr;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameKsFeedSync$KsFeedSyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameKsFeedSync$KsFeedSyncRequest(), data);
    }

    public static ImGameKsFeedSync$KsFeedSyncRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new ImGameKsFeedSync$KsFeedSyncRequest().mergeFrom(input);
    }
}
