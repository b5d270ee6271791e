package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response listing online status entries as repeated message field 1.
 */
public final class ImGameProfile$ProfileBatchOnlineTimeResponse extends MessageNano {
    private static volatile ImGameProfile$ProfileBatchOnlineTimeResponse[] _emptyArray;
    public ImGameProfile$UserOnlineStatus[] userOnlineStatus;

    public static ImGameProfile$ProfileBatchOnlineTimeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileBatchOnlineTimeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileBatchOnlineTimeResponse() {
        clear();
    }

    public ImGameProfile$ProfileBatchOnlineTimeResponse clear() {
        // Defaults to the shared empty array, so an unparsed response iterates as zero entries.
        userOnlineStatus = ImGameProfile$UserOnlineStatus.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (userOnlineStatus != null && userOnlineStatus.length > 0) {
            for (int i = 0; i < userOnlineStatus.length; i++) {
                ImGameProfile$UserOnlineStatus element = userOnlineStatus[i];
                // A null element is neither written nor counted; writeTo and computeSerializedSize
                // must skip the same ones.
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
        if (userOnlineStatus != null && userOnlineStatus.length > 0) {
            for (int i = 0; i < userOnlineStatus.length; i++) {
                ImGameProfile$UserOnlineStatus element = userOnlineStatus[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileBatchOnlineTimeResponse mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // The helper counts the run of consecutive tag-10 entries, so one array holds
                    // the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing entries are kept and new ones are appended. For example, 1 held
                    // plus a run of 4 gives a length-5 array with indices 1 to 4 parsed here.
                    int i = userOnlineStatus == null ? 0 : userOnlineStatus.length;
                    ImGameProfile$UserOnlineStatus[] newArray = new ImGameProfile$UserOnlineStatus[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(userOnlineStatus, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new ImGameProfile$UserOnlineStatus();
                        input.readMessage(newArray[i]);
                        // Reads and discards the tag before the next element of the same run.
                        input.readTag();
                        i++;
                    }
                    // The final element is read alone so that the next outer readTag sees the tag
                    // after the run.
                    newArray[i] = new ImGameProfile$UserOnlineStatus();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after the whole run has been read.
                    userOnlineStatus = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public static ImGameProfile$ProfileBatchOnlineTimeResponse parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileBatchOnlineTimeResponse(), data);
    }

    public static ImGameProfile$ProfileBatchOnlineTimeResponse parseFrom(CodedInputByteBufferNano input) {
        return new ImGameProfile$ProfileBatchOnlineTimeResponse().mergeFrom(input);
    }
}
