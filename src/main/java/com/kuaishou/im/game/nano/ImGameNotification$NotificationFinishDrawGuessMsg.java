package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Single string field picture, field 1, tag 10 (length-delimited). picture must be non-null,
 * because writeTo calls picture.equals.
 */
public final class ImGameNotification$NotificationFinishDrawGuessMsg extends MessageNano {
    private static volatile ImGameNotification$NotificationFinishDrawGuessMsg[] _emptyArray;
    public String picture;

    public static ImGameNotification$NotificationFinishDrawGuessMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameNotification$NotificationFinishDrawGuessMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameNotification$NotificationFinishDrawGuessMsg() {
        clear();
    }

    public ImGameNotification$NotificationFinishDrawGuessMsg clear() {
        picture = "";
        cachedSize = -1;
        return this;
    }

    /**
     * An empty picture is not written, so a reader cannot tell an empty picture from an absent
     * one.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!picture.equals("")) {
            output.writeString(1, picture);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo's empty check. Both must agree, or the cached size will not match the
     * output.
     */
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!picture.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, picture);
        }
        return size;
    }

    public ImGameNotification$NotificationFinishDrawGuessMsg mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later occurrence of field 1 replaces an earlier one.
                picture = input.readString();
            }
        }
    }

    public static ImGameNotification$NotificationFinishDrawGuessMsg parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameNotification$NotificationFinishDrawGuessMsg(), data);
    }

    public static ImGameNotification$NotificationFinishDrawGuessMsg parseFrom(CodedInputByteBufferNano input) {
        return new ImGameNotification$NotificationFinishDrawGuessMsg().mergeFrom(input);
    }
}
