package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds three nested messages, each null until set or parsed. Field number 3 is not used and is
 * skipped when read.
 */
public final class ImGameProfile$UserProfile extends MessageNano {
    private static volatile ImGameProfile$UserProfile[] _emptyArray;
    public ImGameProfile$BasicProfile basicProfile;
    public ImGameProfile$BindThirdPartyProfiles bindThirdPartyProfiles;
    public ImGameProfile$ProfileSetting setting;

    public static ImGameProfile$UserProfile[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$UserProfile[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$UserProfile() {
        clear();
    }

    /**
     * Drops the nested objects instead of clearing them, so references held elsewhere keep their
     * contents.
     */
    public ImGameProfile$UserProfile clear() {
        this.basicProfile = null;
        this.setting = null;
        this.bindThirdPartyProfiles = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in number order 1, 2, 4; null ones are left out entirely.
        ImGameProfile$BasicProfile currentBasicProfile = this.basicProfile;
        if (currentBasicProfile != null) {
            output.writeMessage(1, currentBasicProfile);
        }
        ImGameProfile$ProfileSetting currentSetting = this.setting;
        if (currentSetting != null) {
            output.writeMessage(2, currentSetting);
        }
        ImGameProfile$BindThirdPartyProfiles currentBindProfiles = this.bindThirdPartyProfiles;
        if (currentBindProfiles != null) {
            output.writeMessage(4, currentBindProfiles);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add up to what writeTo emits. Example: a setting whose serialized size is 5 adds 1
        // tag byte + 1 length byte + 5 = 7.
        int size = super.computeSerializedSize();
        ImGameProfile$BasicProfile currentBasicProfile = this.basicProfile;
        if (currentBasicProfile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, currentBasicProfile);
        }
        ImGameProfile$ProfileSetting currentSetting = this.setting;
        if (currentSetting != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, currentSetting);
        }
        ImGameProfile$BindThirdPartyProfiles currentBindProfiles = this.bindThirdPartyProfiles;
        if (currentBindProfiles != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, currentBindProfiles);
        }
        return size;
    }

    @Override
    public ImGameProfile$UserProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10, 18 and 34 are fields 1, 2 and 4 with wire type 2. Existing nested objects are
            // merged into, not replaced, so objects assigned before parsing are modified.
            if (tag == 10) {
                if (this.basicProfile == null) {
                    this.basicProfile = new ImGameProfile$BasicProfile();
                }
                input.readMessage(this.basicProfile);
            } else if (tag == 18) {
                if (this.setting == null) {
                    this.setting = new ImGameProfile$ProfileSetting();
                }
                input.readMessage(this.setting);
            } else if (tag != 34) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                if (this.bindThirdPartyProfiles == null) {
                    this.bindThirdPartyProfiles = new ImGameProfile$BindThirdPartyProfiles();
                }
                input.readMessage(this.bindThirdPartyProfiles);
            }
        }
    }

    public static ImGameProfile$UserProfile parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$UserProfile(), data);
    }

    public static ImGameProfile$UserProfile parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$UserProfile().mergeFrom(input);
    }
}
