package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Field numbers 1, 3, 4 and 5 are used. Number 2 is not, so a field-2 entry is skipped like any
 * unknown one.
 */
public final class ImGameProfile$ThirdPartyProfile extends MessageNano {
    private static volatile ImGameProfile$ThirdPartyProfile[] _emptyArray;
    public String avatar;
    public int gender;
    public String name;
    public int platform;

    public static ImGameProfile$ThirdPartyProfile[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ThirdPartyProfile[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ThirdPartyProfile() {
        clear();
    }

    public ImGameProfile$ThirdPartyProfile clear() {
        this.platform = 0;
        this.name = "";
        this.gender = 0;
        this.avatar = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int platformValue = this.platform;
        // Zero is the default and is not written; readers see 0 either way.
        if (platformValue != 0) {
            output.writeInt32(1, platformValue);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        int genderValue = this.gender;
        if (genderValue != 0) {
            output.writeInt32(4, genderValue);
        }
        if (!this.avatar.equals("")) {
            output.writeString(5, this.avatar);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Sizes must match writeTo. Example: platform 1 takes 2 bytes (tag, value). A negative
        // int32 such as -1 is sign-extended to 10 value bytes, 11 in all.
        int size = super.computeSerializedSize();
        int platformValue = this.platform;
        if (platformValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, platformValue);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        int genderValue = this.gender;
        if (genderValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, genderValue);
        }
        if (!this.avatar.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(5, this.avatar);
        }
        return size;
    }

    @Override
    public ImGameProfile$ThirdPartyProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 and 32 are varint tags for fields 1 and 4; 26 and 42 are length-delimited tags for
            // fields 3 and 5.
            if (tag == 8) {
                this.platform = input.readInt32();
            } else if (tag == 26) {
                this.name = input.readString();
            } else if (tag == 32) {
                this.gender = input.readInt32();
            } else if (tag != 42) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.avatar = input.readString();
            }
        }
    }

    public static ImGameProfile$ThirdPartyProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ThirdPartyProfile(), data);
    }

    public static ImGameProfile$ThirdPartyProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ThirdPartyProfile().mergeFrom(input);
    }
}
