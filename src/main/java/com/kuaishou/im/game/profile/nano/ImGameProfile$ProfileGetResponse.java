package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response wrapping a single user profile as field 1; null means the field is absent.
 */
public final class ImGameProfile$ProfileGetResponse extends MessageNano {
    private static volatile ImGameProfile$ProfileGetResponse[] _emptyArray;
    public ImGameProfile$UserProfile profile;

    public static ImGameProfile$ProfileGetResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileGetResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileGetResponse() {
        clear();
    }

    public ImGameProfile$ProfileGetResponse clear() {
        // Cleared to null rather than an empty instance, so nothing is written until a profile is
        // set.
        this.profile = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.profile != null) {
            output.writeMessage(1, this.profile);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted only when profile is set, matching writeTo; the two must agree for buffer
        // sizing.
        return this.profile != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, this.profile) : size;
    }

    @Override
    public ImGameProfile$ProfileGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Any tag other than 10 (field 1, length-delimited) is skipped.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A second occurrence of field 1 merges into the same profile object instead of
                // replacing it.
                if (this.profile == null) {
                    this.profile = new ImGameProfile$UserProfile();
                }
                input.readMessage(this.profile);
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static ImGameProfile$ProfileGetResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileGetResponse(), data);
    }

    public static ImGameProfile$ProfileGetResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileGetResponse().mergeFrom(input);
    }
}
