package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Activation of the carrier data card (K card): automatic, manual, enforced, and closing it.
 */
public interface ImGameKCard {

    public static final class KCardActivateAutoRequest extends MessageNano {
        private static volatile KCardActivateAutoRequest[] _emptyArray;
        public String privateIp;
        public int isp;
        public int simNum;

        public static KCardActivateAutoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KCardActivateAutoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KCardActivateAutoRequest() {
            clear();
        }

        public KCardActivateAutoRequest clear() {
            this.privateIp = "";
            this.isp = 0;
            this.simNum = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.privateIp.equals("")) {
                output.writeString(1, this.privateIp);
            }
            if (this.isp != 0) {
                output.writeInt32(2, this.isp);
            }
            if (this.simNum != 0) {
                output.writeInt32(3, this.simNum);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.privateIp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.privateIp);
            }
            if (this.isp != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.isp);
            }
            if (this.simNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.simNum);
            }
            return size;
        }

        @Override
        public KCardActivateAutoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.privateIp = input.readString();
                        break;
                    case 16:
                        this.isp = input.readInt32();
                        break;
                    case 24:
                        this.simNum = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KCardActivateAutoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KCardActivateAutoRequest(), data);
        }

        public static KCardActivateAutoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KCardActivateAutoRequest().mergeFrom(input);
        }
    }

    public static final class KCardActivateManualRequest extends MessageNano {
        private static volatile KCardActivateManualRequest[] _emptyArray;
        public String phone;
        public String checkCode;

        public static KCardActivateManualRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KCardActivateManualRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KCardActivateManualRequest() {
            clear();
        }

        public KCardActivateManualRequest clear() {
            this.phone = "";
            this.checkCode = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.phone.equals("")) {
                output.writeString(1, this.phone);
            }
            if (!this.checkCode.equals("")) {
                output.writeString(2, this.checkCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.phone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.phone);
            }
            if (!this.checkCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.checkCode);
            }
            return size;
        }

        @Override
        public KCardActivateManualRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.phone = input.readString();
                        break;
                    case 18:
                        this.checkCode = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KCardActivateManualRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KCardActivateManualRequest(), data);
        }

        public static KCardActivateManualRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KCardActivateManualRequest().mergeFrom(input);
        }
    }

    public static final class KCardActivateEnforceRequest extends MessageNano {
        private static volatile KCardActivateEnforceRequest[] _emptyArray;

        public static KCardActivateEnforceRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KCardActivateEnforceRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KCardActivateEnforceRequest() {
            clear();
        }

        public KCardActivateEnforceRequest clear() {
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
        public KCardActivateEnforceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static KCardActivateEnforceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KCardActivateEnforceRequest(), data);
        }

        public static KCardActivateEnforceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KCardActivateEnforceRequest().mergeFrom(input);
        }
    }

    public static final class KCardCloseRequest extends MessageNano {
        private static volatile KCardCloseRequest[] _emptyArray;
        public boolean close;

        public static KCardCloseRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KCardCloseRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KCardCloseRequest() {
            clear();
        }

        public KCardCloseRequest clear() {
            this.close = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.close) {
                output.writeBool(1, this.close);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.close) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.close);
            }
            return size;
        }

        @Override
        public KCardCloseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.close = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KCardCloseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KCardCloseRequest(), data);
        }

        public static KCardCloseRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KCardCloseRequest().mergeFrom(input);
        }
    }

    public static final class KCardActivateResponse extends MessageNano {
        private static volatile KCardActivateResponse[] _emptyArray;
        public boolean activateStatus;
        public boolean close;

        public static KCardActivateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KCardActivateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KCardActivateResponse() {
            clear();
        }

        public KCardActivateResponse clear() {
            this.activateStatus = false;
            this.close = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.activateStatus) {
                output.writeBool(1, this.activateStatus);
            }
            if (this.close) {
                output.writeBool(2, this.close);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.activateStatus) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.activateStatus);
            }
            if (this.close) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.close);
            }
            return size;
        }

        @Override
        public KCardActivateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.activateStatus = input.readBool();
                        break;
                    case 16:
                        this.close = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KCardActivateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KCardActivateResponse(), data);
        }

        public static KCardActivateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KCardActivateResponse().mergeFrom(input);
        }
    }
}
