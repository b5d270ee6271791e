package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire form of a session list request: syncCookie is field 1, categoryId is field 2 and
 * localDataStatus is field 3. Fields left at zero or null are not written.
 */
public final class ImMessage$SessionListRequest extends MessageNano {
    private static volatile ImMessage$SessionListRequest[] _emptyArray;
    public int categoryId;
    public int localDataStatus;
    public ImBasic$SyncCookie syncCookie;

    /**
     * Shared zero-length array, created once under the library lock. The volatile field lets the
     * unlocked first check see a fully built array.
     */
    public static ImMessage$SessionListRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImMessage$SessionListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImMessage$SessionListRequest() {
        clear();
    }

    public ImMessage$SessionListRequest clear() {
        this.syncCookie = null;
        this.categoryId = 0;
        this.localDataStatus = 0;
        // -1 marks the serialized size as not yet computed, so it is worked out again after a
        // reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ImBasic$SyncCookie cookie = this.syncCookie;
        if (cookie != null) {
            output.writeMessage(1, cookie);
        }
        int category = this.categoryId;
        if (category != 0) {
            output.writeInt32(2, category);
        }
        int dataStatus = this.localDataStatus;
        if (dataStatus != 0) {
            output.writeInt32(3, dataStatus);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        ImBasic$SyncCookie cookie = this.syncCookie;
        if (cookie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, cookie);
        }
        int category = this.categoryId;
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, category);
        }
        int dataStatus = this.localDataStatus;
        // This must test the same conditions as writeTo, or the computed length will disagree with
        // the bytes written. For example, categoryId 5 costs 2 bytes: one tag byte and one value
        // byte.
        return dataStatus != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(3, dataStatus) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ImMessage$SessionListRequest mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            // A tag of 0 means the input is exhausted. A tag is the field number shifted left by 3
            // plus the wire type, so 10 is field 1 length-delimited, and 16 and 24 are fields 2
            // and 3 as varints.
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 10) {
                if (readTag == 16) {
                    this.categoryId = input.readInt32();
                } else if (readTag != 24) {
                    // Unknown fields are skipped. A false result ends parsing and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, readTag)) {
                        return this;
                    }
                } else {
                    this.localDataStatus = input.readInt32();
                }
            } else {
                // A repeated field 1 is merged into the existing cookie rather than replacing it.
                if (this.syncCookie == null) {
                    this.syncCookie = new ImBasic$SyncCookie();
                }
                input.readMessage(this.syncCookie);
            }
        }
    }

    public static ImMessage$SessionListRequest parseFrom(byte[] data) {
        return (ImMessage$SessionListRequest) MessageNano.mergeFrom(new ImMessage$SessionListRequest(), data);
    }

    public static ImMessage$SessionListRequest parseFrom(CodedInputByteBufferNano input) {
        return new ImMessage$SessionListRequest().mergeFrom(input);
    }
}
