package com.kuaishou.im.game.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request carrying clientType (IPHONE or ANDROID), versionName and channel. Fields at their
 * default are omitted on write.
 */
public final class ImGameConfig$ClientUpdateRequest extends MessageNano {
    public static final int ANDROID = 1;
    /**
     * IPHONE equals the default 0, so it is never written. An unset clientType reads back as
     * IPHONE.
     */
    public static final int IPHONE = 0;
    private static volatile ImGameConfig$ClientUpdateRequest[] _emptyArray;
    public String channel;
    public int clientType;
    public String versionName;

    public static ImGameConfig$ClientUpdateRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ImGameConfig$ClientUpdateRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ImGameConfig$ClientUpdateRequest() {
        clear();
    }

    /**
     * -1 marks the cached serialized size as stale.
     */
    public ImGameConfig$ClientUpdateRequest clear() {
        this.clientType = 0;
        this.versionName = "";
        this.channel = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientType != 0) {
            output.writeInt32(1, this.clientType);
        }
        // versionName and channel must not be null, because equals is called on them.
        if (!this.versionName.equals("")) {
            output.writeString(2, this.versionName);
        }
        if (!this.channel.equals("")) {
            output.writeString(3, this.channel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientType);
        }
        if (!this.versionName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.versionName);
        }
        // This size check must match the write condition for channel.
        if (this.channel.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(3, this.channel);
    }

    @Override
    public ImGameConfig$ClientUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input is exhausted.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as varint, and 18 and 26 are fields 2 and 3 as strings. A repeated
            // field keeps the last value.
            if (tag == 8) {
                this.clientType = input.readInt32();
            } else if (tag == 18) {
                this.versionName = input.readString();
            } else if (tag == 26) {
                this.channel = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static ImGameConfig$ClientUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImGameConfig$ClientUpdateRequest(), data);
    }

    public static ImGameConfig$ClientUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ImGameConfig$ClientUpdateRequest().mergeFrom(input);
    }
}
