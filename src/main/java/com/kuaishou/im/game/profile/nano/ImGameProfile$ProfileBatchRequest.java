package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request holding users in repeated message field 1.
 */
public final class ImGameProfile$ProfileBatchRequest extends MessageNano {
    private static volatile ImGameProfile$ProfileBatchRequest[] _emptyArray;
    public ImBasic$User[] user;

    public static ImGameProfile$ProfileBatchRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileBatchRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileBatchRequest() {
        clear();
    }

    public ImGameProfile$ProfileBatchRequest clear() {
        // Starts from the shared empty array instead of null.
        user = ImBasic$User.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null && user.length > 0) {
            for (int i = 0; i < user.length; i++) {
                ImBasic$User element = user[i];
                // Skipping nulls here must match computeSerializedSize, or the computed size and
                // the written bytes would differ.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (user != null && user.length > 0) {
            for (int i = 0; i < user.length; i++) {
                ImBasic$User element = user[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileBatchRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // The number of back-to-back tag-10 entries fixes the new array length in one
                    // allocation.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // A repeated run appends to users already present. For example, 3 held plus a
                    // run of 2 yields 5 entries.
                    int i = user == null ? 0 : user.length;
                    ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(user, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Consumes the next entry's tag, which the count guarantees is 10.
                        input.readTag();
                        i++;
                    }
                    // The last element skips the tag read, leaving it for the outer loop.
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    user = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameProfile$ProfileBatchRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileBatchRequest(), data);
    }

    public static ImGameProfile$ProfileBatchRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$ProfileBatchRequest().mergeFrom(input);
    }
}
