package com.kuaishou.im.game.fingerprint.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Upload of the device finger print.
 */
public interface ImGameFingerPrint {

    public static final class FingerPrintUploadRequest extends MessageNano {
        private static volatile FingerPrintUploadRequest[] _emptyArray;
        public int action;
        public String data;
        public int type;

        public static FingerPrintUploadRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FingerPrintUploadRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FingerPrintUploadRequest() {
            clear();
        }

        public FingerPrintUploadRequest clear() {
            this.action = 0;
            this.data = "";
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.action != 0) {
                output.writeInt32(1, this.action);
            }
            if (!this.data.equals("")) {
                output.writeString(2, this.data);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
            }
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.data);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            return size;
        }

        @Override
        public FingerPrintUploadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.action = input.readInt32();
                        break;
                    case 18:
                        this.data = input.readString();
                        break;
                    case 24:
                        this.type = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FingerPrintUploadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FingerPrintUploadRequest(), data);
        }

        public static FingerPrintUploadRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FingerPrintUploadRequest().mergeFrom(input);
        }
    }

    public static final class FingerPrintUploadResponse extends MessageNano {
        private static volatile FingerPrintUploadResponse[] _emptyArray;

        public static FingerPrintUploadResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FingerPrintUploadResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FingerPrintUploadResponse() {
            clear();
        }

        public FingerPrintUploadResponse clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override
        public FingerPrintUploadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FingerPrintUploadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FingerPrintUploadResponse(), data);
        }

        public static FingerPrintUploadResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FingerPrintUploadResponse().mergeFrom(input);
        }
    }
}
