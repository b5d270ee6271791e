package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Fields are 1 profile and 2 repeated int fields. The kProfile constants are values for entries of
 * fields.
 */
public final class ImGameProfile$ProfileUpdateRequest extends
        MessageNano {
    public static final int kProfileAll = 0;
    public static final int kProfileName = 1;
    public static final int kProfileGender = 2;
    public static final int kProfileAvatar = 3;
    public static final int kProfileDescription = 4;
    public static final int kProfileRegion = 5;
    public static final int kProfileBirthday = 6;
    public static final int kProfileAddress = 7;
    public static final int kProfileFriendAddVerify = 8;
    public static final int kProfilePictures = 9;
    public static final int kProfileGeoLocation = 10;
    public static final int kProfileBackground = 11;
    private static volatile ImGameProfile$ProfileUpdateRequest[] _emptyArray;
    public ImGameProfile$UserProfile profile;
    public int[] fields;

    public static ImGameProfile$ProfileUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileUpdateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileUpdateRequest() {
        clear();
    }

    public ImGameProfile$ProfileUpdateRequest clear() {
        profile = null;
        // A shared empty array rather than null, so length checks need no null guard.
        fields = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (profile != null) {
            output.writeMessage(1, profile);
        }
        // Written unpacked, with one tag per element. The parser also accepts the packed form
        // under tag 18.
        if (fields != null && fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                output.writeInt32(2, fields[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, profile);
        }
        if (fields != null && fields.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < fields.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(fields[i]);
            }
            size += dataSize;
            // The field 2 varint tag (16) fits in one byte. For example, fields {1, 9} costs 2
            // data bytes plus 2 tag bytes = 4.
            size += 1 * fields.length;
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileUpdateRequest mergeFrom(CodedInputByteBufferNano
            input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing profile is reused, so a repeated field 1 merges into it.
                    if (profile == null) {
                        profile = new ImGameProfile$UserProfile();
                    }
                    input.readMessage(profile);
                    break;
                case 16: {
                    // The first tag 16 has already been read. This counts the consecutive tag-16
                    // entries, then rewinds so they can be read below.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                            16);
                    int[] newArray = new int[arrayLength];
                    int i = 0;
                    int j = 0;
                    while (i < arrayLength) {
                        if (i != 0) {
                            input.readTag();
                        }
                        newArray[j] = input.readInt32();
                        i++;
                        j++;
                    }
                    // New values are appended after any already present rather than replacing
                    // them.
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
                case 18:
                {
                    // Packed form is a byte length followed by varints. The first pass counts
                    // them, then rewinds to fill an exactly sized array.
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
                    // Restores the outer limit even when the packed block was empty.
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameProfile$ProfileUpdateRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileUpdateRequest(), data);
    }

    /**
     * Reads until tag 0 or until a field that ends the message.
     */
    public static ImGameProfile$ProfileUpdateRequest parseFrom
            (CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameProfile$ProfileUpdateRequest().mergeFrom(input);
    }
}
