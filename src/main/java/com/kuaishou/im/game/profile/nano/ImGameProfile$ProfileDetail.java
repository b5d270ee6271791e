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
 * Detail record for one user: user reference, basic profile, remarks, last offline time and
 * official flag, as fields 1 to 5.
 */
public final class ImGameProfile$ProfileDetail extends MessageNano {
    private static volatile ImGameProfile$ProfileDetail[] _emptyArray;
    public ImGameProfile$BasicProfile basicProfile;
    public long lastOfflineTime;
    public boolean official;
    public ImGameProfile$ProfileRemark remarks;
    public ImBasic$User user;

    public static ImGameProfile$ProfileDetail[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$ProfileDetail[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$ProfileDetail() {
        clear();
    }

    /**
     * Resets every field to its default. Nested messages become null, not empty instances.
     */
    public ImGameProfile$ProfileDetail clear() {
        this.user = null;
        this.basicProfile = null;
        this.remarks = null;
        this.lastOfflineTime = 0;
        this.official = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.basicProfile != null) {
            output.writeMessage(2, this.basicProfile);
        }
        if (this.remarks != null) {
            output.writeMessage(3, this.remarks);
        }
        // Zero and false are defaults and are not written, so a decoded message cannot tell an
        // explicit 0 or false from an absent field.
        if (this.lastOfflineTime != 0) {
            output.writeInt64(4, this.lastOfflineTime);
        }
        if (this.official) {
            output.writeBool(5, this.official);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.basicProfile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.basicProfile);
        }
        if (this.remarks != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.remarks);
        }
        if (this.lastOfflineTime != 0) {
            // Each branch must stay in step with writeTo, or the buffer sized from this count will
            // not match the bytes written.
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.lastOfflineTime);
        }
        if (this.official) {
            return size + CodedOutputByteBufferNano.computeBoolSize(5, this.official);
        }
        return size;
    }

    @Override
    public ImGameProfile$ProfileDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by 3 plus the wire type. Tags 10, 18 and
            // 26 are length-delimited fields 1 to 3, and 32 and 40 are varint fields 4 and 5.
            if (tag == 10) {
                // A repeated occurrence merges into the existing nested message instead of
                // replacing it.
                if (this.user == null) {
                    this.user = new ImBasic$User();
                }
                input.readMessage(this.user);
            } else if (tag == 18) {
                if (this.basicProfile == null) {
                    this.basicProfile = new ImGameProfile$BasicProfile();
                }
                input.readMessage(this.basicProfile);
            } else if (tag == 26) {
                if (this.remarks == null) {
                    this.remarks = new ImGameProfile$ProfileRemark();
                }
                input.readMessage(this.remarks);
            } else if (tag == 32) {
                // Scalars are overwritten, so the last occurrence on the wire wins.
                this.lastOfflineTime = input.readInt64();
            } else if (tag == 40) {
                this.official = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
     */
    public static ImGameProfile$ProfileDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$ProfileDetail(), data);
    }

    public static ImGameProfile$ProfileDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$ProfileDetail().mergeFrom(input);
    }
}
