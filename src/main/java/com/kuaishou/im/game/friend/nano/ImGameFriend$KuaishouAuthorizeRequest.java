package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 授权请求
 */
public final class ImGameFriend$KuaishouAuthorizeRequest extends MessageNano {
    private static volatile ImGameFriend$KuaishouAuthorizeRequest[] _emptyArray;
    /**
     * Must not be null, because writeTo and computeSerializedSize call code.equals on it.
     */
    public String code;

    public static ImGameFriend$KuaishouAuthorizeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriend$KuaishouAuthorizeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriend$KuaishouAuthorizeRequest() {
        clear();
    }

    public ImGameFriend$KuaishouAuthorizeRequest clear() {
        // The empty string is the default value and is never written.
        this.code = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty code is left out, so a reader sees it the same as an absent one.
        if (!this.code.equals("")) {
            output.writeString(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror the check in writeTo so the size matches the output.
        if (this.code.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(1, this.code);
    }

    @Override
    public ImGameFriend$KuaishouAuthorizeRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 10 is field 1, length-delimited. If it repeats, the last occurrence wins.
            if (tag == 10) {
                this.code = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameFriend$KuaishouAuthorizeRequest parseFrom(byte[] data) {
        return MessageNano.mergeFrom(new ImGameFriend$KuaishouAuthorizeRequest(), data);
    }

    public static ImGameFriend$KuaishouAuthorizeRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImGameFriend$KuaishouAuthorizeRequest().mergeFrom(input);
    }
}
