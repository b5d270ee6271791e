package com.kuaishou.protobuf.log.nano;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Client log records: the report event with its common package, a stored record and an upload batch.
 */
public interface ClientLog {

    public static final class ReportEvent extends MessageNano {
        private static volatile ReportEvent[] _emptyArray;
        public ClientStat.StatPackage statPackage;
        public ClientEvent.EventPackage eventPackage;
        public CustomProtoEvent customProtoEvent;
        public ClientCommon.CommonPackage commonPackage;
        public String timeZone;
        public String sessionId;

        public static ReportEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportEvent() {
            clear();
        }

        public ReportEvent clear() {
            this.commonPackage = null;
            this.timeZone = "";
            this.sessionId = "";
            this.statPackage = null;
            this.eventPackage = null;
            this.customProtoEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.commonPackage != null) {
                output.writeMessage(1, this.commonPackage);
            }
            if (!this.timeZone.equals("")) {
                output.writeString(2, this.timeZone);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(3, this.sessionId);
            }
            if (this.statPackage != null) {
                output.writeMessage(4, this.statPackage);
            }
            if (this.eventPackage != null) {
                output.writeMessage(5, this.eventPackage);
            }
            if (this.customProtoEvent != null) {
                output.writeMessage(6, this.customProtoEvent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.statPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.statPackage);
            }
            if (this.eventPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.eventPackage);
            }
            if (this.customProtoEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.customProtoEvent);
            }
            if (this.commonPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.commonPackage);
            }
            if (!this.timeZone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.timeZone);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
            }
            return size;
        }

        @Override
        public ReportEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 34) {
                    if (this.statPackage == null) {
                        this.statPackage = new ClientStat.StatPackage();
                    }
                    input.readMessage(this.statPackage);
                    continue;
                }
                if (tag == 42) {
                    if (this.eventPackage == null) {
                        this.eventPackage = new ClientEvent.EventPackage();
                    }
                    input.readMessage(this.eventPackage);
                    continue;
                }
                if (tag == 50) {
                    if (this.customProtoEvent == null) {
                        this.customProtoEvent = new CustomProtoEvent();
                    }
                    input.readMessage(this.customProtoEvent);
                    continue;
                }
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.commonPackage == null) {
                            this.commonPackage = new ClientCommon.CommonPackage();
                        }
                        input.readMessage(this.commonPackage);
                        break;
                    case 18:
                        this.timeZone = input.readString();
                        break;
                    case 26:
                        this.sessionId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ReportEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReportEvent(), data);
        }

        public static ReportEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReportEvent().mergeFrom(input);
        }
    }

    public static final class LogRecord extends MessageNano {
        private static volatile LogRecord[] _emptyArray;
        public ReportEvent reportEvent;
        public long id;
        public long clientTimestamp;

        public static LogRecord[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LogRecord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LogRecord() {
            clear();
        }

        public LogRecord clear() {
            this.id = 0L;
            this.clientTimestamp = 0L;
            this.reportEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0L) {
                output.writeInt64(1, this.id);
            }
            if (this.clientTimestamp != 0L) {
                output.writeInt64(2, this.clientTimestamp);
            }
            if (this.reportEvent != null) {
                output.writeMessage(3, this.reportEvent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.reportEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.reportEvent);
            }
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            }
            if (this.clientTimestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.clientTimestamp);
            }
            return size;
        }

        @Override
        public LogRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 26) {
                    if (this.reportEvent == null) {
                        this.reportEvent = new ReportEvent();
                    }
                    input.readMessage(this.reportEvent);
                    continue;
                }
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.id = input.readInt64();
                        break;
                    case 16:
                        this.clientTimestamp = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LogRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LogRecord(), data);
        }

        public static LogRecord parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LogRecord().mergeFrom(input);
        }
    }

    public static final class LogBatch extends MessageNano {
        private static volatile LogBatch[] _emptyArray;
        public LogRecord[] logs;

        public static LogBatch[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LogBatch[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LogBatch() {
            clear();
        }

        public LogBatch clear() {
            this.logs = LogRecord.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.logs != null && this.logs.length > 0) {
                for (int i = 0; i < this.logs.length; i++) {
                    LogRecord element = this.logs[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.logs != null && this.logs.length > 0) {
                for (int i = 0; i < this.logs.length; i++) {
                    LogRecord element = this.logs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public LogBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.logs == null ? 0 : this.logs.length;
                        LogRecord[] newArray = new LogRecord[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.logs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LogRecord();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LogRecord();
                        input.readMessage(newArray[i]);
                        this.logs = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LogBatch parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LogBatch(), data);
        }

        public static LogBatch parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LogBatch().mergeFrom(input);
        }
    }

    public static final class CustomProtoEvent extends MessageNano {
        private static volatile CustomProtoEvent[] _emptyArray;
        public String type;
        public byte[] payload;

        public static CustomProtoEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomProtoEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomProtoEvent() {
            clear();
        }

        public CustomProtoEvent clear() {
            this.type = "";
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.type.equals("")) {
                output.writeString(1, this.type);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.payload);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
            }
            if (!java.util.Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
            }
            return size;
        }

        @Override
        public CustomProtoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.type = input.readString();
                        break;
                    case 18:
                        this.payload = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CustomProtoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomProtoEvent(), data);
        }

        public static CustomProtoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomProtoEvent().mergeFrom(input);
        }
    }
}
