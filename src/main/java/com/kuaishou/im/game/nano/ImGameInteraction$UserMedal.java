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
 * 用户勋章信息
 */
public final class ImGameInteraction$UserMedal extends
        MessageNano {
    private static volatile ImGameInteraction$UserMedal[] _emptyArray;

    /**
     * Shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    public static ImGameInteraction$UserMedal[] emptyArray() {
        if (_emptyArray
                == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray
                        == null) {
                    _emptyArray
                            = new ImGameInteraction$UserMedal[0];
                }
            }
        }
        return _emptyArray;
    }

    // 用户
    public ImBasic$User
            user;
    // 完成进度
    public int completeRatio;
    // 下一个等级
    public int nextLevel;

    public ImGameInteraction$UserMedal() {
        clear();
    }

    /**
     * Null user and zero ratio and level are the unset state; none of them is written until
     * changed.
     */
    public ImGameInteraction$UserMedal clear() {
        user = null;
        completeRatio = 0;
        nextLevel = 0;
        cachedSize
                = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Writes fields in number order, skipping null and zero; computeSerializedSize applies the
        // same checks so the counted size matches the bytes.
        if (user
                != null) {
            output.writeMessage(
                    1, user);
        }
        // A negative ratio is still written, as a ten-byte varint.
        if (completeRatio
                != 0) {
            output.writeInt32(2, completeRatio);
        }
        if (nextLevel
                != 0) {
            output.writeInt32(3, nextLevel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (user
                != null) {
            size
                    += CodedOutputByteBufferNano
                    .computeMessageSize(
                            1, user);
        }
        if (completeRatio
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(2, completeRatio);
        }
        if (nextLevel
                != 0) {
            size
                    += CodedOutputByteBufferNano
                    .computeInt32Size(3, nextLevel);
        }
        return size;
    }

    @Override
    public ImGameInteraction$UserMedal mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Tag 10 is field 1 length-delimited (1 << 3 | 2); 16 and 24 are varint fields 2 and 3.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Repeated user entries merge into one object; later scalar fields overwrite
                    // earlier ones.
                    if (user == null) {
                        user = new ImBasic$User();
                    }
                    input.readMessage(user);
                    break;
                }
                case 16: {
                    completeRatio = input.readInt32();
                    break;
                }
                case 24: {
                    nextLevel = input.readInt32();
                    break;
                }
                default: {
                    // False means an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public static ImGameInteraction$UserMedal parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ImGameInteraction$UserMedal(), data);
    }

    public static ImGameInteraction$UserMedal parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ImGameInteraction$UserMedal().mergeFrom(input);
    }
}
