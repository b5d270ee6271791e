package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A prop a user holds: propsId (1), name (2), count (3), expireTime (4, int64) and status (5).
 */
public final class ImGameOp$UserProps extends MessageNano {
    private static volatile ImGameOp$UserProps[] _emptyArray;
    public int propsId;
    public String name;
    public int count;
    public long expireTime;
    public int status;

    public static ImGameOp$UserProps[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$UserProps[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$UserProps() {
        clear();
    }

    /**
     * Zeros and an empty name. cachedSize -1 makes the size be computed again.
     */
    public ImGameOp$UserProps clear() {
        this.propsId = 0;
        this.name = "";
        this.count = 0;
        this.expireTime = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero ints and an empty name are not written, so they read back as defaults.
        if (this.propsId != 0) {
            output.writeInt32(1, this.propsId);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        // expireTime is sent as an int64 varint. 0 is left out, so an unset expiry and 0 look the
        // same to a reader.
        if (this.expireTime != 0) {
            output.writeInt64(4, this.expireTime);
        }
        if (this.status != 0) {
            output.writeInt32(5, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.propsId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.propsId);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
        }
        // Matches the last check in writeTo. Returning early here equals adding and falling
        // through.
        if (this.status != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        return size;
    }

    @Override
    public ImGameOp$UserProps mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5. Tag 18 is the
            // length-delimited name. The last value read wins.
            if (tag == 8) {
                this.propsId = input.readInt32();
            } else if (tag == 18) {
                this.name = input.readString();
            } else if (tag == 24) {
                this.count = input.readInt32();
            } else if (tag == 32) {
                this.expireTime = input.readInt64();
            } else if (tag == 40) {
                this.status = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$UserProps parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$UserProps) MessageNano.mergeFrom(new ImGameOp$UserProps(), data);
    }

    public static ImGameOp$UserProps parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$UserProps().mergeFrom(input);
    }
}
