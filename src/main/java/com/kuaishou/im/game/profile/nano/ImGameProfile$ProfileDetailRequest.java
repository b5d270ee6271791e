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
 * Request naming the users whose profile details are wanted, as repeated field 1.
 */
public final class ImGameProfile$ProfileDetailRequest extends MessageNano {
    private static volatile ImGameProfile$ProfileDetailRequest[] _emptyArray;
    public ImBasic$User[] user;

    public static ImGameProfile$ProfileDetailRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileDetailRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileDetailRequest() {
        clear();
    }

    public ImGameProfile$ProfileDetailRequest clear() {
        // Starts as the shared empty array; null is also tolerated when writing and sizing.
        this.user = ImBasic$User.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null && this.user.length > 0) {
            for (int i = 0; i < this.user.length; i++) {
                ImBasic$User element = this.user[i];
                // Null entries are silently dropped from the encoded list.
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
        if (this.user != null && this.user.length > 0) {
            for (int i = 0; i < this.user.length; i++) {
                ImBasic$User element = this.user[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts how many tag-10 entries follow back to back, without consuming input, so
                // one allocation covers the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.user == null ? 0 : this.user.length;
                // Merge appends, never overwrites: 1 user already present and 4 on the wire yield
                // an array of 5.
                ImBasic$User[] newArray = new ImBasic$User[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(this.user, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    // Reads the separating tag between elements. After the last element, the outer
                    // loop reads the next tag itself.
                    input.readTag();
                    i++;
                }
                newArray[i] = new ImBasic$User();
                input.readMessage(newArray[i]);
                this.user = newArray;
            }
        }
    }

    public static ImGameProfile$ProfileDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileDetailRequest(), data);
    }

    public static ImGameProfile$ProfileDetailRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileDetailRequest().mergeFrom(input);
    }
}
