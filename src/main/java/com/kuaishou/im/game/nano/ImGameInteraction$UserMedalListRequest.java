package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * 拉取某些用户的勋章
 */
public final class ImGameInteraction$UserMedalListRequest extends
        MessageNano {
    private static volatile ImGameInteraction$UserMedalListRequest[] _emptyArray;

    public static ImGameInteraction$UserMedalListRequest[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UserMedalListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // 用户列表
    public ImBasic$User[]
            users;

    public ImGameInteraction$UserMedalListRequest() {
        clear();
    }

    /**
     * Starts from the shared empty array, so an empty list writes nothing; the array is never
     * written into, only replaced.
     */
    public ImGameInteraction$UserMedalListRequest clear() {
        users = ImBasic$User
                .emptyArray();
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (users
                != null
                && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                ImBasic$User element
                        = users[i];
                // Null slots are skipped, so the count read back can be smaller than the array
                // that was written.
                if (element
                        != null) {
                    output.writeMessage(
                            1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (users
                != null
                && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                ImBasic$User element
                        = users[i];
                if (element
                        != null) {
                    size
                            += CodedOutputByteBufferNano
                            .computeMessageSize(
                                    1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameInteraction$UserMedalListRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Tag 10 is field 1 length-delimited; 0 ends input.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 entries follow back to back, without consuming them,
                    // so the array grows once per run.
                    int arrayLength
                            = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Entries are appended after any users already present: 2 existing and a run
                    // of 3 give a 5-slot array filled from index 2.
                    int i = users == null ? 0 : users.length;
                    ImBasic$User[] newArray
                            = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(users, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1;
                         i++) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next entry in the run; the last entry is read
                        // below without it, so the outer loop reads the following tag.
                        input.readTag();
                    }
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    users = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UserMedalListRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UserMedalListRequest(), data);
    }

    public static ImGameInteraction$UserMedalListRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UserMedalListRequest().mergeFrom(input);
    }
}
