package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A single string uid as field 1. An empty string is never written, so empty and absent read back
 * alike.
 */
public final class Face$LeaveNtf extends MessageNano {
    private static volatile Face$LeaveNtf[] _emptyArray;
    public String uid;

    public static Face$LeaveNtf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Face$LeaveNtf[0];
                }
            }
        }
        return _emptyArray;
    }

    public Face$LeaveNtf() {
        super();
        this.clear();
    }

    public Face$LeaveNtf clear() {
        // The default is "" rather than null. writeTo and size calls invoke equals on uid, so uid
        // must not be set to null.
        this.uid = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.uid.equals("")) {
            output.writeString(1, this.uid);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.uid.equals("")) {
            // Example: uid "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
        }

        return size;
    }

    public Face$LeaveNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2).
                case 10:
                    this.uid = input.readString();
                    break;
                // Other fields are skipped and dropped. An end-group tag stops parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static Face$LeaveNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Face$LeaveNtf(), data);
    }

    public static Face$LeaveNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new Face$LeaveNtf()).mergeFrom(input);
    }
}
