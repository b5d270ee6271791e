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
 * Request naming one other user, as field 1; null means no user is sent.
 */
public final class ImGameProfile$ProfileOtherRequest extends MessageNano {
    private static volatile ImGameProfile$ProfileOtherRequest[] _emptyArray;
    public ImBasic$User user;

    public static ImGameProfile$ProfileOtherRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileOtherRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileOtherRequest() {
        clear();
    }

    public ImGameProfile$ProfileOtherRequest clear() {
        // Null after clearing; the user instance is only created when field 1 is parsed.
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted only when user is set, mirroring writeTo, so the computed size equals the bytes
        // written.
        return this.user != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, this.user) : size;
    }

    @Override
    public ImGameProfile$ProfileOtherRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only tag 10 (field 1, length-delimited) is read; other tags are skipped.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Repeated field-1 entries merge into one user instance, so later values override
                // earlier ones field by field.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static ImGameProfile$ProfileOtherRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileOtherRequest(), data);
    }

    public static ImGameProfile$ProfileOtherRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileOtherRequest().mergeFrom(input);
    }
}
