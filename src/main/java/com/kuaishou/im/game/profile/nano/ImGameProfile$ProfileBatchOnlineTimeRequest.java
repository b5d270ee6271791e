package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Request carrying a repeated list of users as field 1.
 */
public final class ImGameProfile$ProfileBatchOnlineTimeRequest extends MessageNano {
    private static volatile ImGameProfile$ProfileBatchOnlineTimeRequest[] _emptyArray;
    public ImBasic$User[] user;

    public static ImGameProfile$ProfileBatchOnlineTimeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileBatchOnlineTimeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileBatchOnlineTimeRequest() {
        clear();
    }

    public ImGameProfile$ProfileBatchOnlineTimeRequest clear() {
        // Starts as the shared empty array rather than null, although the writers still check for
        // null.
        user = ImBasic$User.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null && user.length > 0) {
            for (int i = 0; i < user.length; i++) {
                ImBasic$User element = user[i];
                // Null entries are skipped here and in computeSerializedSize, so the size and the
                // written bytes stay equal.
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
    public ImGameProfile$ProfileBatchOnlineTimeRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // Counts how many tag-10 entries follow in a row, so the array grows once per
                    // run rather than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Merging appends: users already held are kept and new ones follow. For
                    // example, 2 held plus a run of 3 gives an array of 5 with indices 2 to 4
                    // filled.
                    int i = user == null ? 0 : user.length;
                    ImBasic$User[] newArray = new ImBasic$User[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(user, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        // Consumes the tag before the next entry; the count above ensures it is
                        // another tag 10.
                        input.readTag();
                        i++;
                    }
                    // The last entry is read without consuming a tag, so the outer loop reads
                    // whatever follows the run.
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

    public static ImGameProfile$ProfileBatchOnlineTimeRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileBatchOnlineTimeRequest(), data);
    }

    public static ImGameProfile$ProfileBatchOnlineTimeRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$ProfileBatchOnlineTimeRequest().mergeFrom(input);
    }
}
