package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Five filter values. Each is written only when it is non-zero or true, so 0 for gender, distance
 * or age cannot be told apart from unset on the wire.
 */
public final class ImGameDianDian$FilterSettings extends MessageNano {
    private static volatile ImGameDianDian$FilterSettings[] _emptyArray;
    public int gender;
    public int maxAge;
    public int maxDistance;
    public int minAge;
    public boolean viewRealAvatarOnly;

    public static ImGameDianDian$FilterSettings[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameDianDian$FilterSettings[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameDianDian$FilterSettings() {
        clear();
    }

    /**
     * Resets every field to its wire default and invalidates the cached size.
     */
    public ImGameDianDian$FilterSettings clear() {
        this.maxDistance = 0;
        this.maxAge = 0;
        this.minAge = 0;
        this.gender = 0;
        this.viewRealAvatarOnly = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers 1–5 must match the varint tags 8, 16, 24, 32 and 40 in mergeFrom. For
        // example, 8 = 1<<3|0.
        if (this.maxDistance != 0) {
            output.writeInt32(1, this.maxDistance);
        }
        if (this.maxAge != 0) {
            output.writeInt32(2, this.maxAge);
        }
        if (this.minAge != 0) {
            output.writeInt32(3, this.minAge);
        }
        if (this.gender != 0) {
            output.writeInt32(4, this.gender);
        }
        if (this.viewRealAvatarOnly) {
            output.writeBool(5, this.viewRealAvatarOnly);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term is the tag byte plus the varint value. For example, maxDistance 100 adds 2
        // bytes and maxDistance 300 adds 3.
        if (this.maxDistance != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.maxDistance);
        }
        if (this.maxAge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxAge);
        }
        if (this.minAge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.minAge);
        }
        if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.gender);
        }
        if (this.viewRealAvatarOnly) {
            // The bool field always costs 2 bytes when true, one tag byte and one value byte.
            return size + CodedOutputByteBufferNano.computeBoolSize(5, this.viewRealAvatarOnly);
        }
        return size;
    }

    @Override
    public ImGameDianDian$FilterSettings mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The tags are plain varints. A later occurrence of the same field overwrites the
            // earlier value.
            if (tag == 8) {
                this.maxDistance = input.readInt32();
            } else if (tag == 16) {
                this.maxAge = input.readInt32();
            } else if (tag == 24) {
                this.minAge = input.readInt32();
            } else if (tag == 32) {
                this.gender = input.readInt32();
            } else if (tag == 40) {
                this.viewRealAvatarOnly = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameDianDian$FilterSettings parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameDianDian$FilterSettings(), data);
    }

    public static ImGameDianDian$FilterSettings parseFrom(CodedInputByteBufferNano input) {
        return new ImGameDianDian$FilterSettings().mergeFrom(input);
    }
}
