package com.kwai.sogame.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Messages of the pose dance game room: the heartbeat and the start notice.
 */
public interface Pose {

    public static final class HeartBeatsReq extends MessageNano {
        private static volatile HeartBeatsReq[] _emptyArray;

        public static HeartBeatsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartBeatsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HeartBeatsReq() {
            clear();
        }

        public HeartBeatsReq clear() {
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
        public HeartBeatsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static HeartBeatsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HeartBeatsReq(), data);
        }

        public static HeartBeatsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HeartBeatsReq().mergeFrom(input);
        }
    }

    public static final class StartGameNtf extends MessageNano {
        private static volatile StartGameNtf[] _emptyArray;
        public int selfSeat;
        public int timeLimit;

        public static StartGameNtf[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartGameNtf[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartGameNtf() {
            clear();
        }

        public StartGameNtf clear() {
            this.selfSeat = 0;
            this.timeLimit = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.selfSeat != 0) {
                output.writeInt32(1, this.selfSeat);
            }
            if (this.timeLimit != 0) {
                output.writeInt32(2, this.timeLimit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.selfSeat != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.selfSeat);
            }
            if (this.timeLimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.timeLimit);
            }
            return size;
        }

        @Override
        public StartGameNtf mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.selfSeat = input.readInt32();
                        break;
                    case 16:
                        this.timeLimit = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StartGameNtf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartGameNtf(), data);
        }

        public static StartGameNtf parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StartGameNtf().mergeFrom(input);
        }
    }
}
