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
 * Response with a user, a numberType and a basic profile. Null messages and a zero numberType are
 * left out when written.
 */
public final class ImGameProfile$FindByNoResponse extends MessageNano {
    private static volatile ImGameProfile$FindByNoResponse[] _emptyArray;
    public ImBasic$User user;
    public int numberType;
    public ImGameProfile$BasicProfile basicProfile;

    public static ImGameProfile$FindByNoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$FindByNoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$FindByNoResponse() {
        clear();
    }

    /**
     * Resets every field to the value writeTo leaves out. A cachedSize of -1 forces the size to be
     * computed again.
     */
    public ImGameProfile$FindByNoResponse clear() {
        user = null;
        numberType = 0;
        basicProfile = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (user != null) {
            output.writeMessage(1, user);
        }
        // Zero is not written, so a reader cannot tell 0 from unset. A negative value takes a
        // 10-byte varint plus the tag.
        if (numberType != 0) {
            output.writeInt32(2, numberType);
        }
        if (basicProfile != null) {
            output.writeMessage(3, basicProfile);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, user);
        }
        // Mirrors writeTo. For example, numberType 1 adds 2 bytes and numberType -1 adds 11.
        if (numberType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, numberType);
        }
        if (basicProfile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, basicProfile);
        }
        return size;
    }

    @Override
    public ImGameProfile$FindByNoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 10: {
                    if (this.user == null) {
                        this.user = new ImBasic$User();
                    }
                    input.readMessage(this.user);
                    break;
                }
                // Tag 16 is field 2 as a varint ((2 << 3) | 0). Any int value is accepted.
                case 16: {
                    this.numberType = input.readInt32();
                    break;
                }
                // Tag 26 is field 3, length-delimited. If the field repeats, the data merges into
                // one basicProfile.
                case 26: {
                    if (this.basicProfile == null) {
                        this.basicProfile = new ImGameProfile$BasicProfile();
                    }
                    input.readMessage(this.basicProfile);
                    break;
                }
                // Unknown fields are skipped and not kept. A false result stops parsing.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) break;
                    return this;
                }
            }
        }
    }

    public static ImGameProfile$FindByNoResponse parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$FindByNoResponse(), input);
    }

    public static ImGameProfile$FindByNoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$FindByNoResponse().mergeFrom(input);
    }
}
