package com.kuaishou.im.game.profile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with one string field. An empty phoneNoOrUid is never written, so on the wire it looks
 * the same as unset.
 */
public final class ImGameProfile$FindByNoRequest extends MessageNano {
    private static volatile ImGameProfile$FindByNoRequest[] _emptyArray;
    public String phoneNoOrUid;

    public static ImGameProfile$FindByNoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameProfile$FindByNoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameProfile$FindByNoRequest() {
        clear();
    }

    /**
     * phoneNoOrUid must stay non-null; writeTo and computeSerializedSize call equals on it.
     */
    public ImGameProfile$FindByNoRequest clear() {
        phoneNoOrUid = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!phoneNoOrUid.equals("")) {
            output.writeString(1, phoneNoOrUid);
        }
        super.writeTo(output);
    }

    /**
     * Counts UTF-8 bytes, not chars. A 4-character ASCII value costs 6 bytes: 1 tag, 1 length and
     * 4 data bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!phoneNoOrUid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, phoneNoOrUid);
        }
        return size;
    }

    @Override
    public ImGameProfile$FindByNoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                // Tag 10 is field 1, length-delimited. If the field repeats, the last value wins.
                case 10: {
                    this.phoneNoOrUid = input.readString();
                    break;
                }
                // The skipped field is not kept; a false result ends parsing.
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
            }
        }
    }

    public static ImGameProfile$FindByNoRequest parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameProfile$FindByNoRequest(), input);
    }

    public static ImGameProfile$FindByNoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameProfile$FindByNoRequest().mergeFrom(input);
    }
}
