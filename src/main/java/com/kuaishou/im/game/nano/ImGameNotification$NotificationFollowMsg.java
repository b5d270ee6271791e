package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single int32 field relation. It is field 1 encoded as a varint, so its tag is 8.
 */
public final class ImGameNotification$NotificationFollowMsg extends MessageNano {
    private static volatile ImGameNotification$NotificationFollowMsg[] _emptyArray;
    public int relation;

    public static ImGameNotification$NotificationFollowMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationFollowMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationFollowMsg() {
        clear();
    }

    public ImGameNotification$NotificationFollowMsg clear() {
        relation = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * A relation of 0 is not written. Readers get 0 back as the default either way.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (relation != 0) {
            output.writeInt32(1, relation);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A negative int32 is sign-extended on the wire and takes 10 value bytes. Relation 1 costs
        // 2 bytes: the tag plus one value byte.
        if (relation != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, relation);
        }
        return size;
    }

    public ImGameNotification$NotificationFollowMsg mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // If field 1 appears more than once, the last value wins.
                relation = input.readInt32();
            }
        }
    }

    public static ImGameNotification$NotificationFollowMsg parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationFollowMsg(), data);
    }

    public static ImGameNotification$NotificationFollowMsg parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationFollowMsg().mergeFrom(input);
    }
}
