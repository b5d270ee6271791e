package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Four fields: provinceId int32 (1), provinceName (2), brightMapUrl (3), grayMapUrl (4). The
 * string fields must be non-null when writing or sizing, since equals is called on them.
 */
public final class ImGameFriendTravel$Province extends MessageNano {
    private static volatile ImGameFriendTravel$Province[] _emptyArray;
    public String brightMapUrl;
    public String grayMapUrl;
    public int provinceId;
    public String provinceName;

    public static ImGameFriendTravel$Province[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$Province[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$Province() {
        clear();
    }

    public ImGameFriendTravel$Province clear() {
        this.provinceId = 0;
        this.provinceName = "";
        this.brightMapUrl = "";
        this.grayMapUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order. Each default value (0 or "") is left out.
        if (this.provinceId != 0) {
            output.writeInt32(1, this.provinceId);
        }
        if (!this.provinceName.equals("")) {
            output.writeString(2, this.provinceName);
        }
        if (!this.brightMapUrl.equals("")) {
            output.writeString(3, this.brightMapUrl);
        }
        if (!this.grayMapUrl.equals("")) {
            output.writeString(4, this.grayMapUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.provinceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.provinceId);
        }
        if (!this.provinceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.provinceName);
        }
        if (!this.brightMapUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.brightMapUrl);
        }
        // This inverted test with an early return is equivalent to the writeTo check for field 4
        // and must stay so.
        if (this.grayMapUrl.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(4, this.grayMapUrl);
    }

    @Override
    public ImGameFriendTravel$Province mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint; 18, 26 and 34 are fields 2-4 length-delimited. A later
            // occurrence of a field replaces the earlier value.
            if (tag == 8) {
                this.provinceId = input.readInt32();
            } else if (tag == 18) {
                this.provinceName = input.readString();
            } else if (tag == 26) {
                this.brightMapUrl = input.readString();
            } else if (tag != 34) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.grayMapUrl = input.readString();
            }
        }
    }

    public static ImGameFriendTravel$Province parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$Province(), data);
    }

    public static ImGameFriendTravel$Province parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$Province().mergeFrom(input);
    }
}
