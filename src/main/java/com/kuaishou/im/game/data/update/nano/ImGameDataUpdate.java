package com.kuaishou.im.game.data.update.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.kuaishou.im.nano.ImBasic;

/**
 * Data update push: type says which data set changed and content holds the payload message of that type.
 */
public interface ImGameDataUpdate {

    public static final class DataUpdatePushPayload extends MessageNano {
        private static volatile DataUpdatePushPayload[] _emptyArray;
        public int type;
        public byte[] content;

        public static DataUpdatePushPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataUpdatePushPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DataUpdatePushPayload() {
            clear();
        }

        public DataUpdatePushPayload clear() {
            this.type = 0;
            this.content = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.content);
            }
            return size;
        }

        @Override
        public DataUpdatePushPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 18:
                        this.content = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DataUpdatePushPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DataUpdatePushPayload(), data);
        }

        public static DataUpdatePushPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DataUpdatePushPayload().mergeFrom(input);
        }
    }

    public static final class FriendListUpdatePayload extends MessageNano {
        private static volatile FriendListUpdatePayload[] _emptyArray;
        public ImBasic.User user;
        public int relation;

        public static FriendListUpdatePayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FriendListUpdatePayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FriendListUpdatePayload() {
            clear();
        }

        public FriendListUpdatePayload clear() {
            this.user = null;
            this.relation = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.relation != 0) {
                output.writeInt32(2, this.relation);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.relation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.relation);
            }
            return size;
        }

        @Override
        public FriendListUpdatePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 16:
                        this.relation = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FriendListUpdatePayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FriendListUpdatePayload(), data);
        }

        public static FriendListUpdatePayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FriendListUpdatePayload().mergeFrom(input);
        }
    }

    public static final class IdolListUpdatePayload extends MessageNano {
        private static volatile IdolListUpdatePayload[] _emptyArray;
        public ImBasic.User user;
        public int relation;

        public static IdolListUpdatePayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdolListUpdatePayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdolListUpdatePayload() {
            clear();
        }

        public IdolListUpdatePayload clear() {
            this.user = null;
            this.relation = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.relation != 0) {
                output.writeInt32(2, this.relation);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.relation != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.relation);
            }
            return size;
        }

        @Override
        public IdolListUpdatePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 16:
                        this.relation = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static IdolListUpdatePayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdolListUpdatePayload(), data);
        }

        public static IdolListUpdatePayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdolListUpdatePayload().mergeFrom(input);
        }
    }

    public static final class FansAddPayload extends MessageNano {
        private static volatile FansAddPayload[] _emptyArray;
        public ImBasic.User user;
        public int type;

        public static FansAddPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FansAddPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FansAddPayload() {
            clear();
        }

        public FansAddPayload clear() {
            this.user = null;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            return size;
        }

        @Override
        public FansAddPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.user == null) {
                            this.user = new ImBasic.User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 16:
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

        public static FansAddPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FansAddPayload(), data);
        }

        public static FansAddPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FansAddPayload().mergeFrom(input);
        }
    }
}
