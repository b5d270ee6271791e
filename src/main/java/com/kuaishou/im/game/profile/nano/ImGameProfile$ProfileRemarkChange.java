package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.io.IOException;

/**
 * Carries field 1 user and field 2 remarks. Either may be null, and a null one is neither written
 * nor counted in the size.
 */
public final class ImGameProfile$ProfileRemarkChange extends
        MessageNano {
    private static volatile ImGameProfile$ProfileRemarkChange[] _emptyArray;
    public ImBasic$User user;
    public ImGameProfile$ProfileRemark remarks;

    public static ImGameProfile$ProfileRemarkChange[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileRemarkChange[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileRemarkChange() {
        clear();
    }

    public ImGameProfile$ProfileRemarkChange clear() {
        user = null;
        remarks = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) {
            output.writeMessage(1, user);
        }
        if (remarks != null) {
            output.writeMessage(2, remarks);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // These conditions must match writeTo so the cached size agrees with the bytes written.
        int size = super.computeSerializedSize();
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        if (remarks != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, remarks);
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileRemarkChange mergeFrom(CodedInputByteBufferNano
            input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Existing sub-messages are reused, so a repeated field 1 or 2 merges into
                    // what was already read.
                    if (user == null) {
                        user = new ImBasic$User();
                    }
                    input.readMessage(user);
                    break;
                case 18:
                    if (remarks == null) {
                        remarks = new ImGameProfile$ProfileRemark();
                    }
                    input.readMessage(remarks);
                    break;
                default:
                    // Unrecognised fields are skipped. A false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ImGameProfile$ProfileRemarkChange parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileRemarkChange(), data);
    }

    public static ImGameProfile$ProfileRemarkChange parseFrom(CodedInputByteBufferNano
            input) throws IOException {
        return new ImGameProfile$ProfileRemarkChange().mergeFrom(input);
    }
}
