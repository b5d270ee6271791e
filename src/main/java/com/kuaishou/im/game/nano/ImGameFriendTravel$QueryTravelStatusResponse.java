package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with status int32 (1), provinceName string (2) and finishedTravel bool (3). Zero, ""
 * and false are defaults and are omitted, so they read back the same as absent fields.
 */
public final class ImGameFriendTravel$QueryTravelStatusResponse extends MessageNano {
    private static volatile ImGameFriendTravel$QueryTravelStatusResponse[] _emptyArray;
    public boolean finishedTravel;
    public String provinceName;
    public int status;

    public static ImGameFriendTravel$QueryTravelStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameFriendTravel$QueryTravelStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameFriendTravel$QueryTravelStatusResponse() {
        clear();
    }

    public ImGameFriendTravel$QueryTravelStatusResponse clear() {
        this.status = 0;
        this.provinceName = "";
        this.finishedTravel = false;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeInt32(1, this.status);
        }
        // provinceName must be non-null, since equals is called on it here and when sizing.
        if (!this.provinceName.equals("")) {
            output.writeString(2, this.provinceName);
        }
        // Only true is written; false is the default.
        if (this.finishedTravel) {
            output.writeBool(3, this.finishedTravel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (!this.provinceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.provinceName);
        }
        // The conditions mirror writeTo field by field so the cached size equals the written
        // length.
        if (this.finishedTravel) {
            return size + CodedOutputByteBufferNano.computeBoolSize(3, this.finishedTravel);
        }
        return size;
    }

    @Override
    public ImGameFriendTravel$QueryTravelStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint, 18 is field 2 length-delimited, and 24 is field 3 varint. A
            // repeated field keeps the last value read.
            if (tag == 8) {
                this.status = input.readInt32();
            } else if (tag == 18) {
                this.provinceName = input.readString();
            } else if (tag != 24) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.finishedTravel = input.readBool();
            }
        }
    }

    public static ImGameFriendTravel$QueryTravelStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameFriendTravel$QueryTravelStatusResponse(), data);
    }

    public static ImGameFriendTravel$QueryTravelStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameFriendTravel$QueryTravelStatusResponse().mergeFrom(input);
    }
}
