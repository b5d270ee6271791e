package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Client statistics events: API cost, app launch and exceptions.
 */
public interface ClientStat {

    public static final class ApiCostDetailStatEvent extends MessageNano {
        private static volatile ApiCostDetailStatEvent[] _emptyArray;
        public String url;
        public String host;
        public int httpCode;
        public int errorCode;
        public String errorDomain;
        public String errorMessage;
        public long requestSize;
        public long responseSize;
        public boolean keepAlive;
        public boolean proxyUsed;
        public long dnsStart;
        public long dnsCost;
        public long connectEstablishStart;
        public long connectEstablishCost;
        public long requestStart;
        public long requestCost;
        public long responseStart;
        public long responseCost;
        public long waitingResponseCost;
        public long totalCost;
        public String requestId;
        public String xKslogid;
        public float ratio;

        public static ApiCostDetailStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApiCostDetailStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApiCostDetailStatEvent() {
            clear();
        }

        public ApiCostDetailStatEvent clear() {
            this.url = "";
            this.host = "";
            this.httpCode = 0;
            this.errorCode = 0;
            this.errorDomain = "";
            this.errorMessage = "";
            this.requestSize = 0L;
            this.responseSize = 0L;
            this.keepAlive = false;
            this.proxyUsed = false;
            this.dnsStart = 0L;
            this.dnsCost = 0L;
            this.connectEstablishStart = 0L;
            this.connectEstablishCost = 0L;
            this.requestStart = 0L;
            this.requestCost = 0L;
            this.responseStart = 0L;
            this.responseCost = 0L;
            this.waitingResponseCost = 0L;
            this.totalCost = 0L;
            this.requestId = "";
            this.xKslogid = "";
            this.ratio = 0F;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.host.equals("")) {
                output.writeString(2, this.host);
            }
            if (this.httpCode != 0) {
                output.writeInt32(3, this.httpCode);
            }
            if (this.errorCode != 0) {
                output.writeInt32(4, this.errorCode);
            }
            if (!this.errorDomain.equals("")) {
                output.writeString(5, this.errorDomain);
            }
            if (!this.errorMessage.equals("")) {
                output.writeString(6, this.errorMessage);
            }
            if (this.requestSize != 0L) {
                output.writeInt64(7, this.requestSize);
            }
            if (this.responseSize != 0L) {
                output.writeInt64(8, this.responseSize);
            }
            if (this.keepAlive) {
                output.writeBool(9, this.keepAlive);
            }
            if (this.proxyUsed) {
                output.writeBool(10, this.proxyUsed);
            }
            if (this.dnsStart != 0L) {
                output.writeInt64(11, this.dnsStart);
            }
            if (this.dnsCost != 0L) {
                output.writeInt64(12, this.dnsCost);
            }
            if (this.connectEstablishStart != 0L) {
                output.writeInt64(13, this.connectEstablishStart);
            }
            if (this.connectEstablishCost != 0L) {
                output.writeInt64(14, this.connectEstablishCost);
            }
            if (this.requestStart != 0L) {
                output.writeInt64(15, this.requestStart);
            }
            if (this.requestCost != 0L) {
                output.writeInt64(16, this.requestCost);
            }
            if (this.responseStart != 0L) {
                output.writeInt64(17, this.responseStart);
            }
            if (this.responseCost != 0L) {
                output.writeInt64(18, this.responseCost);
            }
            if (this.waitingResponseCost != 0L) {
                output.writeInt64(19, this.waitingResponseCost);
            }
            if (this.totalCost != 0L) {
                output.writeInt64(20, this.totalCost);
            }
            if (!this.requestId.equals("")) {
                output.writeString(21, this.requestId);
            }
            if (!this.xKslogid.equals("")) {
                output.writeString(22, this.xKslogid);
            }
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
                output.writeFloat(23, this.ratio);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.host);
            }
            if (this.httpCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.httpCode);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.errorCode);
            }
            if (!this.errorDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.errorDomain);
            }
            if (!this.errorMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.errorMessage);
            }
            if (this.requestSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.requestSize);
            }
            if (this.responseSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.responseSize);
            }
            if (this.keepAlive) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.keepAlive);
            }
            if (this.proxyUsed) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.proxyUsed);
            }
            if (this.dnsStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, this.dnsStart);
            }
            if (this.dnsCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.dnsCost);
            }
            if (this.connectEstablishStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.connectEstablishStart);
            }
            if (this.connectEstablishCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, this.connectEstablishCost);
            }
            if (this.requestStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, this.requestStart);
            }
            if (this.requestCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, this.requestCost);
            }
            if (this.responseStart != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, this.responseStart);
            }
            if (this.responseCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, this.responseCost);
            }
            if (this.waitingResponseCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, this.waitingResponseCost);
            }
            if (this.totalCost != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, this.totalCost);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, this.requestId);
            }
            if (!this.xKslogid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.xKslogid);
            }
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(23, this.ratio);
            }
            return size;
        }

        @Override
        public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.url = input.readString();
                        break;
                    case 18:
                        this.host = input.readString();
                        break;
                    case 24:
                        this.httpCode = input.readInt32();
                        break;
                    case 32:
                        this.errorCode = input.readInt32();
                        break;
                    case 42:
                        this.errorDomain = input.readString();
                        break;
                    case 50:
                        this.errorMessage = input.readString();
                        break;
                    case 56:
                        this.requestSize = input.readInt64();
                        break;
                    case 64:
                        this.responseSize = input.readInt64();
                        break;
                    case 72:
                        this.keepAlive = input.readBool();
                        break;
                    case 80:
                        this.proxyUsed = input.readBool();
                        break;
                    case 88:
                        this.dnsStart = input.readInt64();
                        break;
                    case 96:
                        this.dnsCost = input.readInt64();
                        break;
                    case 104:
                        this.connectEstablishStart = input.readInt64();
                        break;
                    case 112:
                        this.connectEstablishCost = input.readInt64();
                        break;
                    case 120:
                        this.requestStart = input.readInt64();
                        break;
                    case 128:
                        this.requestCost = input.readInt64();
                        break;
                    case 136:
                        this.responseStart = input.readInt64();
                        break;
                    case 144:
                        this.responseCost = input.readInt64();
                        break;
                    case 152:
                        this.waitingResponseCost = input.readInt64();
                        break;
                    case 160:
                        this.totalCost = input.readInt64();
                        break;
                    case 170:
                        this.requestId = input.readString();
                        break;
                    case 178:
                        this.xKslogid = input.readString();
                        break;
                    case 189:
                        this.ratio = input.readFloat();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ApiCostDetailStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
        }

        public static ApiCostDetailStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ApiCostDetailStatEvent().mergeFrom(input);
        }
    }

    public static final class StatPackage extends MessageNano {
        private static volatile StatPackage[] _emptyArray;
        public LaunchEvent launchEvent;
        public ExceptionEvent exceptionEvent;
        public CustomStatEvent customStatEvent;
        public AppUsageStatEvent appUsageStatEvent;
        public ApiCostDetailStatEvent apiCostDetailStatEvent;

        public static StatPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StatPackage() {
            clear();
        }

        public StatPackage clear() {
            this.apiCostDetailStatEvent = null;
            this.launchEvent = null;
            this.exceptionEvent = null;
            this.customStatEvent = null;
            this.appUsageStatEvent = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.apiCostDetailStatEvent != null) {
                output.writeMessage(1, this.apiCostDetailStatEvent);
            }
            if (this.launchEvent != null) {
                output.writeMessage(2, this.launchEvent);
            }
            if (this.exceptionEvent != null) {
                output.writeMessage(3, this.exceptionEvent);
            }
            if (this.customStatEvent != null) {
                output.writeMessage(4, this.customStatEvent);
            }
            if (this.appUsageStatEvent != null) {
                output.writeMessage(5, this.appUsageStatEvent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.launchEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.launchEvent);
            }
            if (this.exceptionEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.exceptionEvent);
            }
            if (this.customStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.customStatEvent);
            }
            if (this.appUsageStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.appUsageStatEvent);
            }
            if (this.apiCostDetailStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.apiCostDetailStatEvent);
            }
            return size;
        }

        @Override
        public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 18) {
                    if (this.launchEvent == null) {
                        this.launchEvent = new LaunchEvent();
                    }
                    input.readMessage(this.launchEvent);
                    continue;
                }
                if (tag == 26) {
                    if (this.exceptionEvent == null) {
                        this.exceptionEvent = new ExceptionEvent();
                    }
                    input.readMessage(this.exceptionEvent);
                    continue;
                }
                if (tag == 34) {
                    if (this.customStatEvent == null) {
                        this.customStatEvent = new CustomStatEvent();
                    }
                    input.readMessage(this.customStatEvent);
                    continue;
                }
                if (tag == 42) {
                    if (this.appUsageStatEvent == null) {
                        this.appUsageStatEvent = new AppUsageStatEvent();
                    }
                    input.readMessage(this.appUsageStatEvent);
                    continue;
                }
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.apiCostDetailStatEvent == null) {
                            this.apiCostDetailStatEvent = new ApiCostDetailStatEvent();
                        }
                        input.readMessage(this.apiCostDetailStatEvent);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatPackage(), data);
        }

        public static StatPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatPackage().mergeFrom(input);
        }
    }

    public static final class LaunchEvent extends MessageNano {
        private static volatile LaunchEvent[] _emptyArray;
        public boolean cold;

        public static LaunchEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LaunchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LaunchEvent() {
            clear();
        }

        public LaunchEvent clear() {
            this.cold = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cold) {
                output.writeBool(1, this.cold);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cold) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.cold);
            }
            return size;
        }

        @Override
        public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.cold = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LaunchEvent(), data);
        }

        public static LaunchEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LaunchEvent().mergeFrom(input);
        }
    }

    public static final class ExceptionEvent extends MessageNano {
        private static volatile ExceptionEvent[] _emptyArray;

        public interface Type {
            int UNKNOWN_TYPE = 0;
            int CRASH = 1;
            int EXCEPTION = 2;
            int ANR = 3;
            int NATIVE_CRASH = 4;
            int OOM = 5;
            int FLUTTER_EXCEPTION = 6;
            int OOM_STACKS = 7;
        }

        public static ExceptionEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExceptionEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExceptionEvent() {
            clear();
        }

        public ExceptionEvent clear() {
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
        public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExceptionEvent(), data);
        }

        public static ExceptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExceptionEvent().mergeFrom(input);
        }
    }

    public static final class CustomStatEvent extends MessageNano {
        private static volatile CustomStatEvent[] _emptyArray;
        public String key;
        public String value;

        public static CustomStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomStatEvent() {
            clear();
        }

        public CustomStatEvent clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomStatEvent(), data);
        }

        public static CustomStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomStatEvent().mergeFrom(input);
        }
    }

    public static final class AppUsageStatEvent extends MessageNano {
        private static volatile AppUsageStatEvent[] _emptyArray;
        public long duration;

        public static AppUsageStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUsageStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppUsageStatEvent() {
            clear();
        }

        public AppUsageStatEvent clear() {
            this.duration = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0L) {
                output.writeInt64(1, this.duration);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.duration);
            }
            return size;
        }

        @Override
        public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.duration = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
        }

        public static AppUsageStatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppUsageStatEvent().mergeFrom(input);
        }
    }
}
