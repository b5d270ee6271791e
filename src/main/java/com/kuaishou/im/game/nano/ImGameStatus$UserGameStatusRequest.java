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
 * Request listing the users whose game status is wanted. Each user is written as one field-1
 * entry.
 */
public final class ImGameStatus$UserGameStatusRequest extends MessageNano {
    private static volatile ImGameStatus$UserGameStatusRequest[] _emptyArray;
    public ImBasic$User[] user;

    public static ImGameStatus$UserGameStatusRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameStatus$UserGameStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameStatus$UserGameStatusRequest() {
        clear();
    }

    public ImGameStatus$UserGameStatusRequest clear() {
        // Starts as the shared empty array, so mergeFrom appends from length 0.
        user = ImBasic$User.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null && this.user.length > 0) {
            for (int i = 0; i < this.user.length; i++) {
                ImBasic$User element = this.user[i];
                // Null slots are skipped here and in computeSerializedSize alike, so a request
                // holding only nulls writes zero bytes.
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
    public ImGameStatus$UserGameStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive tag-10 entries, at least the current one, so
                    // the array is resized once per run. Entries split by other fields form
                    // separate runs, and each run is appended after earlier ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.user == null ? 0 : this.user.length;
                    ImBasic$User[] newArray = new ImBasic$User[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.user, 0, newArray, 0, i);
                    }
                    // Every element but the last also consumes the following tag, which the count
                    // already showed is another 10. The last element leaves the next tag for the
                    // outer loop.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ImBasic$User();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ImBasic$User();
                    input.readMessage(newArray[i]);
                    this.user = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ImGameStatus$UserGameStatusRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameStatus$UserGameStatusRequest(), data);
    }

    public static ImGameStatus$UserGameStatusRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameStatus$UserGameStatusRequest().mergeFrom(input);
    }
}
