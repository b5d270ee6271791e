package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are 1 repeated int fields, 2 phoneNo, 3 remark and 4 desc. The kRemark constants are
 * values for entries of fields.
 */
public final class ImGameProfile$ProfileRemark extends
        MessageNano {
    public static final int kRemarkAll = 0;
    public static final int kRemarkPhoneNo = 1;
    public static final int kRemarkRemark = 2;
    public static final int kRemarkDescription = 3;
    private static volatile ImGameProfile$ProfileRemark[] _emptyArray;
    public int[] fields;
    public String phoneNo;
    public String remark;
    public String desc;

    public static ImGameProfile$ProfileRemark[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileRemark[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileRemark() {
        clear();
    }

    public ImGameProfile$ProfileRemark clear() {
        // A shared empty array rather than null, so writeTo and merging see length 0 without
        // allocating.
        fields = WireFormatNano.EMPTY_INT_ARRAY;
        phoneNo = "";
        remark = "";
        desc = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written unpacked, with one tag per element. The parser also accepts the packed form
        // under tag 10.
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                output.writeInt32(1, fields[i]);
            }
        }
        // Empty strings are omitted. These strings must be non-null, or this call throws.
        if (!phoneNo.equals("")) {
            output.writeString(2, phoneNo);
        }
        if (!remark.equals("")) {
            output.writeString(3, remark);
        }
        if (!desc.equals("")) {
            output.writeString(4, desc);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fields != null && fields.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < fields.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(fields[i]);
            }
            size += dataSize;
            // Each element carries a one-byte tag (field 1 varint = 8). For example, fields {1,
            // 300} costs 1 + 2 data bytes plus 2 tag bytes = 5. A negative value takes 10 data
            // bytes.
            size += 1 * fields.length;
        }
        if (!phoneNo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, phoneNo);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, remark);
        }
        if (!desc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, desc);
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileRemark mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // The first tag 8 has already been read. This counts how many tag-8 entries
                    // follow in a row, then rewinds so the loop below can read them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                            8);
                    int[] newArray = new int[arrayLength];
                    int i = 0;
                    int j = 0;
                    while (i < arrayLength) {
                        // Every element after the first is preceded by its own tag, which must be
                        // consumed.
                        if (i != 0) {
                            input.readTag();
                        }
                        newArray[j] = input.readInt32();
                        i++;
                        j++;
                    }
                    // New values are appended to any already present, so merging twice
                    // concatenates the lists.
                    if (j != 0) {
                        int k = fields == null ? 0 : fields.length;
                        if (k == 0 && j == newArray.length) {
                            fields = newArray;
                        } else {
                            int[] result = new int[k + j];
                            if (k != 0) {
                                System.arraycopy(fields, 0, result, 0, k);
                            }
                            System.arraycopy(newArray, 0, result, k, j);
                            fields = result;
                        }
                    }
                    break;
                }
                case 10:
                {
                    // Packed form is a byte length followed by varints. The first pass only counts
                    // them, then rewinds so the array can be sized exactly.
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    if (arrayLength != 0) {
                        input.rewindToPosition(startPos);
                        int i = fields == null ? 0 : fields.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fields, 0, newArray, 0, i);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            newArray[i] = input.readInt32();
                            i++;
                        }
                        fields = newArray;
                    }
                    // Restores the outer limit even when the packed block held no values.
                    input.popLimit(limit);
                    break;
                }
                case 18:
                    // For string fields the last occurrence wins.
                    phoneNo = input.readString();
                    break;
                case 26:
                    remark = input.readString();
                    break;
                case 34:
                    desc = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameProfile$ProfileRemark parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileRemark(), data);
    }

    public static ImGameProfile$ProfileRemark parseFrom(CodedInputByteBufferNano
            input) throws IOException {
        return new ImGameProfile$ProfileRemark().mergeFrom(input);
    }
}
