package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取平台粉丝列表的结果
 */
public final class ImGameFriend$KuaishouFansListResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the double-checked lock.
     */
    private static volatile ImGameFriend$KuaishouFansListResponse[] _emptyArray;
    public long offset;
    /**
     * Field 1. unregisterList is field 2 and offset is field 3.
     */
    public ImGameFriend$KuaishouUser[] registerList;
    public ImGameFriend$KuaishouUser[] unregisterList;

    public static ImGameFriend$KuaishouFansListResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$KuaishouFansListResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$KuaishouFansListResponse() {
        clear();
    }

    /**
     * Both lists get the shared empty array, so they are never null after clear().
     */
    public ImGameFriend$KuaishouFansListResponse clear() {
        this.registerList = ImGameFriend$KuaishouUser.emptyArray();
        this.unregisterList = ImGameFriend$KuaishouUser.emptyArray();
        this.offset = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order 1, 2, 3. Null entries in either list are skipped.
        if (this.registerList != null && this.registerList.length > 0) {
            for (int i = 0; i < this.registerList.length; i++) {
                ImGameFriend$KuaishouUser element = this.registerList[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.unregisterList != null && this.unregisterList.length > 0) {
            for (int i2 = 0; i2 < this.unregisterList.length; i2++) {
                ImGameFriend$KuaishouUser element2 = this.unregisterList[i2];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        if (this.offset != 0) {
            output.writeInt64(3, this.offset);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo, including the null skipping, so the size equals the bytes written.
        if (this.registerList != null && this.registerList.length > 0) {
            for (int i = 0; i < this.registerList.length; i++) {
                ImGameFriend$KuaishouUser element = this.registerList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.unregisterList != null && this.unregisterList.length > 0) {
            for (int i2 = 0; i2 < this.unregisterList.length; i2++) {
                ImGameFriend$KuaishouUser element2 = this.unregisterList[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                }
            }
        }
        if (this.offset != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(3, this.offset);
        }
        return size;
    }

    @Override
    public ImGameFriend$KuaishouFansListResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1 and 18 is field 2, both length-delimited. 24 is field 3 as a varint.
            if (tag == 10) {
                // Counts the consecutive field-1 tags from here without moving the input position.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // New elements are appended. For example, 4 held plus 2 read gives 6, with the new
                // entries at indexes 4 and 5.
                int i = this.registerList == null ? 0 : this.registerList.length;
                ImGameFriend$KuaishouUser[] newArray = new ImGameFriend$KuaishouUser[(arrayLength + i)];
                if (i != 0) {
                    System.arraycopy(this.registerList, 0, newArray, 0, i);
                }
                // readTag after every element except the last consumes the repeated tag. The last
                // tag is left for the outer loop.
                while (i < newArray.length - 1) {
                    newArray[i] = new ImGameFriend$KuaishouUser();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImGameFriend$KuaishouUser();
                input.readMessage(newArray[i]);
                this.registerList = newArray;
            } else if (tag == 18) {
                // Same appending rule as registerList, but counting the field-2 tags.
                int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i2 = this.unregisterList == null ? 0 : this.unregisterList.length;
                ImGameFriend$KuaishouUser[] newArray2 = new ImGameFriend$KuaishouUser[(arrayLength2 + i2)];
                if (i2 != 0) {
                    System.arraycopy(this.unregisterList, 0, newArray2, 0, i2);
                }
                while (i2 < newArray2.length - 1) {
                    newArray2[i2] = new ImGameFriend$KuaishouUser();
                    input.readMessage(newArray2[i2]);
                    input.readTag();
                    i2++;
                }
                newArray2[i2] = new ImGameFriend$KuaishouUser();
                input.readMessage(newArray2[i2]);
                this.unregisterList = newArray2;
            } else if (tag == 24) {
                // A later offset replaces an earlier one.
                this.offset = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$KuaishouFansListResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$KuaishouFansListResponse(), data);
    }

    public static ImGameFriend$KuaishouFansListResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$KuaishouFansListResponse().mergeFrom(input);
    }
}
