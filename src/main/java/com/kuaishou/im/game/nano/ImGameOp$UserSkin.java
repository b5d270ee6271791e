package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A skin a user holds: skinId (field 1), firstShow (field 3) and status (field 6). Fields 2, 4 and
 * 5 are not read, and records carrying them are skipped.
 */
public final class ImGameOp$UserSkin extends MessageNano {
    private static volatile ImGameOp$UserSkin[] _emptyArray;
    public int skinId;
    public int status;
    public boolean firstShow;

    public static ImGameOp$UserSkin[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameOp$UserSkin[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameOp$UserSkin() {
        clear();
    }

    /**
     * Resets to 0, 0 and false, and sets cachedSize to -1.
     */
    public ImGameOp$UserSkin clear() {
        this.skinId = 0;
        this.status = 0;
        this.firstShow = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in field-number order 1, 3, 6, not in declaration order.
        if (this.skinId != 0) {
            output.writeInt32(1, this.skinId);
        }
        // Only true is written, since false is the default.
        if (this.firstShow) {
            output.writeBool(3, this.firstShow);
        }
        if (this.status != 0) {
            output.writeInt32(6, this.status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.skinId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.skinId);
        }
        if (this.firstShow) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.firstShow);
        }
        if (this.status != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }
        return size;
    }

    @Override
    public ImGameOp$UserSkin mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1, tag 24 is field 3 and tag 48 is field 6, all varints.
            if (tag == 8) {
                this.skinId = input.readInt32();
            } else if (tag == 24) {
                this.firstShow = input.readBool();
            } else if (tag == 48) {
                this.status = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameOp$UserSkin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (ImGameOp$UserSkin) MessageNano.mergeFrom(new ImGameOp$UserSkin(), data);
    }

    public static ImGameOp$UserSkin parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameOp$UserSkin().mergeFrom(input);
    }
}
