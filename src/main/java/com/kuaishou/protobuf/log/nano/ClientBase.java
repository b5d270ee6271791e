package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Packages shared by the client log messages: who, on which device, network and location.
 */
public interface ClientBase {

    public static final class IdentityPackage extends MessageNano {
        private static volatile IdentityPackage[] _emptyArray;
        public String userId;
        public String deviceId;
        public String iuId;
        public String globalId;

        public static IdentityPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentityPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public IdentityPackage() {
            clear();
        }

        public IdentityPackage clear() {
            this.userId = "";
            this.deviceId = "";
            this.iuId = "";
            this.globalId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.userId.equals("")) {
                output.writeString(1, this.userId);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(2, this.deviceId);
            }
            if (!this.iuId.equals("")) {
                output.writeString(3, this.iuId);
            }
            if (!this.globalId.equals("")) {
                output.writeString(4, this.globalId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.userId);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
            }
            if (!this.iuId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.iuId);
            }
            if (!this.globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.globalId);
            }
            return size;
        }

        @Override
        public IdentityPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.userId = input.readString();
                        break;
                    case 18:
                        this.deviceId = input.readString();
                        break;
                    case 26:
                        this.iuId = input.readString();
                        break;
                    case 34:
                        this.globalId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentityPackage(), data);
        }

        public static IdentityPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new IdentityPackage().mergeFrom(input);
        }
    }

    public static final class DevicePackage extends MessageNano {
        private static volatile DevicePackage[] _emptyArray;
        public String osVersion;
        public String model;

        public static DevicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DevicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DevicePackage() {
            clear();
        }

        public DevicePackage clear() {
            this.osVersion = "";
            this.model = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.osVersion.equals("")) {
                output.writeString(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(2, this.model);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            }
            return size;
        }

        @Override
        public DevicePackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.osVersion = input.readString();
                        break;
                    case 18:
                        this.model = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DevicePackage(), data);
        }

        public static DevicePackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DevicePackage().mergeFrom(input);
        }
    }

    public static final class NetworkPackage extends MessageNano {
        private static volatile NetworkPackage[] _emptyArray;
        public String ip;
        public int type;
        public String isp;

        public static NetworkPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NetworkPackage() {
            clear();
        }

        public NetworkPackage clear() {
            this.ip = "";
            this.type = 0;
            this.isp = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.ip.equals("")) {
                output.writeString(1, this.ip);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (!this.isp.equals("")) {
                output.writeString(3, this.isp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ip);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (!this.isp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.isp);
            }
            return size;
        }

        @Override
        public NetworkPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.ip = input.readString();
                        break;
                    case 16:
                        this.type = input.readInt32();
                        break;
                    case 26:
                        this.isp = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NetworkPackage(), data);
        }

        public static NetworkPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NetworkPackage().mergeFrom(input);
        }
    }

    public static final class LocationPackage extends MessageNano {
        private static volatile LocationPackage[] _emptyArray;
        public String country;
        public String province;
        public String city;
        public String county;
        public String street;
        public double latitude;
        public double longitude;

        public static LocationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LocationPackage() {
            clear();
        }

        public LocationPackage clear() {
            this.country = "";
            this.province = "";
            this.city = "";
            this.county = "";
            this.street = "";
            this.latitude = 0D;
            this.longitude = 0D;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.country.equals("")) {
                output.writeString(1, this.country);
            }
            if (!this.province.equals("")) {
                output.writeString(2, this.province);
            }
            if (!this.city.equals("")) {
                output.writeString(3, this.city);
            }
            if (!this.county.equals("")) {
                output.writeString(4, this.county);
            }
            if (!this.street.equals("")) {
                output.writeString(5, this.street);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(6, this.latitude);
            }
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                output.writeDouble(7, this.longitude);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.country);
            }
            if (!this.province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.province);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.city);
            }
            if (!this.county.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.county);
            }
            if (!this.street.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.street);
            }
            if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(6, this.latitude);
            }
            if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(7, this.longitude);
            }
            return size;
        }

        @Override
        public LocationPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.country = input.readString();
                        break;
                    case 18:
                        this.province = input.readString();
                        break;
                    case 26:
                        this.city = input.readString();
                        break;
                    case 34:
                        this.county = input.readString();
                        break;
                    case 42:
                        this.street = input.readString();
                        break;
                    case 49:
                        this.latitude = input.readDouble();
                        break;
                    case 57:
                        this.longitude = input.readDouble();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationPackage(), data);
        }

        public static LocationPackage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LocationPackage().mergeFrom(input);
        }
    }

    public static final class Experiment extends MessageNano {
        private static volatile Experiment[] _emptyArray;
        public String name;
        public String value;

        public static Experiment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Experiment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Experiment() {
            clear();
        }

        public Experiment clear() {
            this.name = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public Experiment mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.name = input.readString();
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

        public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Experiment(), data);
        }

        public static Experiment parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Experiment().mergeFrom(input);
        }
    }

    public static final class ClientInfo extends MessageNano {
        private static volatile ClientInfo[] _emptyArray;

        public static ClientInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientInfo() {
            clear();
        }

        public ClientInfo clear() {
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
        public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ClientInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientInfo(), data);
        }

        public static ClientInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientInfo().mergeFrom(input);
        }
    }

    public static final class DeviceInfo extends MessageNano {
        private static volatile DeviceInfo[] _emptyArray;

        public static DeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public DeviceInfo() {
            clear();
        }

        public DeviceInfo clear() {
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
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceInfo(), data);
        }

        public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceInfo().mergeFrom(input);
        }
    }

    public static final class EventInfo extends MessageNano {
        private static volatile EventInfo[] _emptyArray;

        public static EventInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventInfo() {
            clear();
        }

        public EventInfo clear() {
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
        public EventInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventInfo(), data);
        }

        public static EventInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EventInfo().mergeFrom(input);
        }
    }

    public static final class ExtraItem extends MessageNano {
        private static volatile ExtraItem[] _emptyArray;

        public static ExtraItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExtraItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExtraItem() {
            clear();
        }

        public ExtraItem clear() {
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
        public ExtraItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static ExtraItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraItem(), data);
        }

        public static ExtraItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraItem().mergeFrom(input);
        }
    }
}
