package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Update answer carrying latestVersionName, downloadUrl, md5, size and desc. A field equal to ""
 * or 0 is omitted on write and reads back as that default.
 */
public final class ImGameConfig$ClientUpdateResponse extends MessageNano {
    private static volatile ImGameConfig$ClientUpdateResponse[] _emptyArray;
    public String desc;
    public String downloadUrl;
    public String latestVersionName;
    public String md5;
    public long size;

    public static ImGameConfig$ClientUpdateResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientUpdateResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientUpdateResponse() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$ClientUpdateResponse clear() {
        this.latestVersionName = "";
        this.downloadUrl = "";
        this.md5 = "";
        this.size = 0;
        this.desc = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The string fields must not be null, because equals is called on them.
        if (!this.latestVersionName.equals("")) {
            output.writeString(1, this.latestVersionName);
        }
        if (!this.downloadUrl.equals("")) {
            output.writeString(2, this.downloadUrl);
        }
        if (!this.md5.equals("")) {
            output.writeString(3, this.md5);
        }
        // size is a long and is written as int64.
        if (this.size != 0) {
            output.writeInt64(4, this.size);
        }
        if (!this.desc.equals("")) {
            output.writeString(5, this.desc);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This local size shadows the field, so the field must be read as this.size below.
        int size = super.computeSerializedSize();
        if (!this.latestVersionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.latestVersionName);
        }
        if (!this.downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.downloadUrl);
        }
        if (!this.md5.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.md5);
        }
        if (this.size != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.size);
        }
        // This size check must match the write condition for desc.
        if (this.desc.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(5, this.desc);
    }

    @Override
    public ImGameConfig$ClientUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18, 26 and 42 are string fields 1, 2, 3 and 5. Tag 32 is varint field 4. A
            // repeated field keeps the last value.
            if (tag == 10) {
                this.latestVersionName = input.readString();
            } else if (tag == 18) {
                this.downloadUrl = input.readString();
            } else if (tag == 26) {
                this.md5 = input.readString();
            } else if (tag == 32) {
                this.size = input.readInt64();
            } else if (tag == 42) {
                this.desc = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientUpdateResponse(), data);
    }

    public static ImGameConfig$ClientUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientUpdateResponse().mergeFrom(input);
    }
}
