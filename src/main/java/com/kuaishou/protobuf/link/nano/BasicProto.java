package com.kuaishou.protobuf.link.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import com.google.protobuf.nano.MapFactories;

/**
 * Basic messages of the long link: access points, ping, register, keep-alive and unregister.
 */
public interface BasicProto {

    public static final class AccessPoint extends MessageNano {
        private static volatile AccessPoint[] _emptyArray;
        public int addressType;
        public int ipV4;
        public byte[] ipV6;
        public String domain;
        public int quicIpV4;
        public byte[] quicIpV6;
        public int port;

        public static AccessPoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccessPoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AccessPoint() {
            clear();
        }

        public AccessPoint clear() {
            this.addressType = 0;
            this.ipV4 = 0;
            this.ipV6 = WireFormatNano.EMPTY_BYTES;
            this.domain = "";
            this.quicIpV4 = 0;
            this.quicIpV6 = WireFormatNano.EMPTY_BYTES;
            this.port = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.addressType != 0) {
                output.writeInt32(1, this.addressType);
            }
            if (this.ipV4 != 0) {
                output.writeInt32(2, this.ipV4);
            }
            if (!java.util.Arrays.equals(this.ipV6, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.ipV6);
            }
            if (!this.domain.equals("")) {
                output.writeString(4, this.domain);
            }
            if (this.quicIpV4 != 0) {
                output.writeInt32(5, this.quicIpV4);
            }
            if (!java.util.Arrays.equals(this.quicIpV6, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(6, this.quicIpV6);
            }
            if (this.port != 0) {
                output.writeInt32(7, this.port);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.addressType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.addressType);
            }
            if (this.ipV4 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.ipV4);
            }
            if (!java.util.Arrays.equals(this.ipV6, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.ipV6);
            }
            if (!this.domain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.domain);
            }
            if (this.quicIpV4 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.quicIpV4);
            }
            if (!java.util.Arrays.equals(this.quicIpV6, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, this.quicIpV6);
            }
            if (this.port != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.port);
            }
            return size;
        }

        @Override
        public AccessPoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.addressType = input.readInt32();
                        break;
                    case 16:
                        this.ipV4 = input.readInt32();
                        break;
                    case 26:
                        this.ipV6 = input.readBytes();
                        break;
                    case 34:
                        this.domain = input.readString();
                        break;
                    case 40:
                        this.quicIpV4 = input.readInt32();
                        break;
                    case 50:
                        this.quicIpV6 = input.readBytes();
                        break;
                    case 56:
                        this.port = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AccessPoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccessPoint(), data);
        }

        public static AccessPoint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AccessPoint().mergeFrom(input);
        }
    }

    public static final class AccessPointInfo extends MessageNano {
        private static volatile AccessPointInfo[] _emptyArray;
        public AccessPoint recentAccessPoint;
        public AccessPoint[] optimalAccessPoints;
        public AccessPoint[] backupAccessPoints;
        public int[] ports;

        public static AccessPointInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccessPointInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AccessPointInfo() {
            clear();
        }

        public AccessPointInfo clear() {
            this.recentAccessPoint = null;
            this.optimalAccessPoints = AccessPoint.emptyArray();
            this.backupAccessPoints = AccessPoint.emptyArray();
            this.ports = WireFormatNano.EMPTY_INT_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.recentAccessPoint != null) {
                output.writeMessage(1, this.recentAccessPoint);
            }
            if (this.optimalAccessPoints != null && this.optimalAccessPoints.length > 0) {
                for (int i = 0; i < this.optimalAccessPoints.length; i++) {
                    AccessPoint element = this.optimalAccessPoints[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.backupAccessPoints != null && this.backupAccessPoints.length > 0) {
                for (int i = 0; i < this.backupAccessPoints.length; i++) {
                    AccessPoint element = this.backupAccessPoints[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.ports != null && this.ports.length > 0) {
                for (int i = 0; i < this.ports.length; i++) {
                    int element = this.ports[i];
                    output.writeInt32(4, element);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.recentAccessPoint != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.recentAccessPoint);
            }
            if (this.optimalAccessPoints != null && this.optimalAccessPoints.length > 0) {
                for (int i = 0; i < this.optimalAccessPoints.length; i++) {
                    AccessPoint element = this.optimalAccessPoints[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.backupAccessPoints != null && this.backupAccessPoints.length > 0) {
                for (int i = 0; i < this.backupAccessPoints.length; i++) {
                    AccessPoint element = this.backupAccessPoints[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.ports != null && this.ports.length > 0) {
                for (int i = 0; i < this.ports.length; i++) {
                    int element = this.ports[i];
                    size += CodedOutputByteBufferNano.computeInt32Size(4, element);
                }
            }
            return size;
        }

        @Override
        public AccessPointInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.recentAccessPoint == null) {
                            this.recentAccessPoint = new AccessPoint();
                        }
                        input.readMessage(this.recentAccessPoint);
                        break;
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.optimalAccessPoints == null ? 0 : this.optimalAccessPoints.length;
                        AccessPoint[] newArray = new AccessPoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.optimalAccessPoints, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AccessPoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AccessPoint();
                        input.readMessage(newArray[i]);
                        this.optimalAccessPoints = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.backupAccessPoints == null ? 0 : this.backupAccessPoints.length;
                        AccessPoint[] newArray = new AccessPoint[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.backupAccessPoints, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AccessPoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AccessPoint();
                        input.readMessage(newArray[i]);
                        this.backupAccessPoints = newArray;
                        break;
                    }
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.ports == null ? 0 : this.ports.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ports, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.ports = newArray;
                        break;
                    }
                    case 34: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.ports == null ? 0 : this.ports.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ports, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.ports = newArray;
                        input.popLimit(limit);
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

        public static AccessPointInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccessPointInfo(), data);
        }

        public static AccessPointInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AccessPointInfo().mergeFrom(input);
        }
    }

    public static final class LinkConfig extends MessageNano {
        private static volatile LinkConfig[] _emptyArray;
        public int lz4CompressThresholdBytes;
        public String[] netCheckServers;

        public static LinkConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkConfig() {
            clear();
        }

        public LinkConfig clear() {
            this.lz4CompressThresholdBytes = 0;
            this.netCheckServers = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.lz4CompressThresholdBytes != 0) {
                output.writeInt32(1, this.lz4CompressThresholdBytes);
            }
            if (this.netCheckServers != null && this.netCheckServers.length > 0) {
                for (int i = 0; i < this.netCheckServers.length; i++) {
                    String element = this.netCheckServers[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lz4CompressThresholdBytes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.lz4CompressThresholdBytes);
            }
            if (this.netCheckServers != null && this.netCheckServers.length > 0) {
                for (int i = 0; i < this.netCheckServers.length; i++) {
                    String element = this.netCheckServers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public LinkConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.lz4CompressThresholdBytes = input.readInt32();
                        break;
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.netCheckServers == null ? 0 : this.netCheckServers.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.netCheckServers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.netCheckServers = newArray;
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

        public static LinkConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LinkConfig(), data);
        }

        public static LinkConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LinkConfig().mergeFrom(input);
        }
    }

    public static final class Ping extends MessageNano {
        private static volatile Ping[] _emptyArray;
        public int type;
        public int pingType;

        public static Ping[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Ping[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Ping() {
            clear();
        }

        public Ping clear() {
            this.type = 0;
            this.pingType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.pingType != 0) {
                output.writeInt32(2, this.pingType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.pingType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.pingType);
            }
            return size;
        }

        @Override
        public Ping mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.pingType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Ping parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Ping(), data);
        }

        public static Ping parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Ping().mergeFrom(input);
        }
    }

    public static final class ClientInfo extends MessageNano {
        private static volatile ClientInfo[] _emptyArray;
        public String appId;
        public String appName;
        public String appVersion;
        public String sdkVersion;
        public java.util.Map<String, String> extensionInfo;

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
            this.appId = "";
            this.appName = "";
            this.appVersion = "";
            this.sdkVersion = "";
            this.extensionInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.appName.equals("")) {
                output.writeString(2, this.appName);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(3, this.appVersion);
            }
            if (!this.sdkVersion.equals("")) {
                output.writeString(4, this.sdkVersion);
            }
            if (this.extensionInfo != null) {
                InternalNano.serializeMapField(output, this.extensionInfo, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.appName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
            }
            if (!this.appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.appVersion);
            }
            if (!this.sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.sdkVersion);
            }
            if (this.extensionInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extensionInfo, 5, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.appId = input.readString();
                        break;
                    case 18:
                        this.appName = input.readString();
                        break;
                    case 26:
                        this.appVersion = input.readString();
                        break;
                    case 34:
                        this.sdkVersion = input.readString();
                        break;
                    case 42:
                        this.extensionInfo = InternalNano.mergeMapEntry(input, this.extensionInfo, MapFactories.getMapFactory(), InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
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

    public static final class Device extends MessageNano {
        private static volatile Device[] _emptyArray;
        public int platform;
        public String model;
        public String osVersion;
        public String deviceId;
        public String deviceName;
        public String locale;
        public String manufacturer;
        public String pushId;

        public static Device[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Device[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Device() {
            clear();
        }

        public Device clear() {
            this.platform = 0;
            this.model = "";
            this.osVersion = "";
            this.deviceId = "";
            this.deviceName = "";
            this.locale = "";
            this.manufacturer = "";
            this.pushId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.platform != 0) {
                output.writeInt32(1, this.platform);
            }
            if (!this.model.equals("")) {
                output.writeString(2, this.model);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(3, this.osVersion);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(4, this.deviceId);
            }
            if (!this.deviceName.equals("")) {
                output.writeString(5, this.deviceName);
            }
            if (!this.locale.equals("")) {
                output.writeString(6, this.locale);
            }
            if (!this.manufacturer.equals("")) {
                output.writeString(7, this.manufacturer);
            }
            if (!this.pushId.equals("")) {
                output.writeString(8, this.pushId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
            }
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.osVersion);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
            }
            if (!this.deviceName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceName);
            }
            if (!this.locale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.locale);
            }
            if (!this.manufacturer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.manufacturer);
            }
            if (!this.pushId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.pushId);
            }
            return size;
        }

        @Override
        public Device mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.platform = input.readInt32();
                        break;
                    case 18:
                        this.model = input.readString();
                        break;
                    case 26:
                        this.osVersion = input.readString();
                        break;
                    case 34:
                        this.deviceId = input.readString();
                        break;
                    case 42:
                        this.deviceName = input.readString();
                        break;
                    case 50:
                        this.locale = input.readString();
                        break;
                    case 58:
                        this.manufacturer = input.readString();
                        break;
                    case 66:
                        this.pushId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Device parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Device(), data);
        }

        public static Device parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Device().mergeFrom(input);
        }
    }

    public static final class AppInfo extends MessageNano {
        private static volatile AppInfo[] _emptyArray;
        public int appType;

        public static AppInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppInfo() {
            clear();
        }

        public AppInfo clear() {
            this.appType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.appType != 0) {
                output.writeInt32(1, this.appType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.appType);
            }
            return size;
        }

        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.appType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppInfo(), data);
        }

        public static AppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppInfo().mergeFrom(input);
        }
    }

    public static final class PushToken extends MessageNano {
        private static volatile PushToken[] _emptyArray;
        public int type;
        public boolean passThrough;
        public byte[] token;

        public static PushToken[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushToken[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushToken() {
            clear();
        }

        public PushToken clear() {
            this.type = 0;
            this.passThrough = false;
            this.token = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.passThrough) {
                output.writeBool(2, this.passThrough);
            }
            if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.token);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.passThrough) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.passThrough);
            }
            if (!java.util.Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.token);
            }
            return size;
        }

        @Override
        public PushToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.passThrough = input.readBool();
                        break;
                    case 26:
                        this.token = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PushToken parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushToken(), data);
        }

        public static PushToken parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushToken().mergeFrom(input);
        }
    }

    public static final class SystemInfo extends MessageNano {
        private static volatile SystemInfo[] _emptyArray;
        public String channel;
        public String manufacturer;
        public int platform;
        public String packageName;
        public String appVersionName;
        public String userId;
        public String deviceId;
        public String screenResolution;
        public String country;
        public String networkType;
        public String carrier;
        public String osVersion;
        public String model;
        public int appVersionCode;
        public String language;

        public static SystemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SystemInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SystemInfo() {
            clear();
        }

        public SystemInfo clear() {
            this.channel = "";
            this.manufacturer = "";
            this.platform = 0;
            this.packageName = "";
            this.appVersionName = "";
            this.userId = "";
            this.deviceId = "";
            this.screenResolution = "";
            this.country = "";
            this.networkType = "";
            this.carrier = "";
            this.osVersion = "";
            this.model = "";
            this.appVersionCode = 0;
            this.language = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channel.equals("")) {
                output.writeString(1, this.channel);
            }
            if (!this.manufacturer.equals("")) {
                output.writeString(2, this.manufacturer);
            }
            if (this.platform != 0) {
                output.writeInt32(3, this.platform);
            }
            if (!this.packageName.equals("")) {
                output.writeString(4, this.packageName);
            }
            if (!this.appVersionName.equals("")) {
                output.writeString(5, this.appVersionName);
            }
            if (!this.userId.equals("")) {
                output.writeString(6, this.userId);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(7, this.deviceId);
            }
            if (!this.screenResolution.equals("")) {
                output.writeString(8, this.screenResolution);
            }
            if (!this.country.equals("")) {
                output.writeString(9, this.country);
            }
            if (!this.networkType.equals("")) {
                output.writeString(10, this.networkType);
            }
            if (!this.carrier.equals("")) {
                output.writeString(11, this.carrier);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(12, this.osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(13, this.model);
            }
            if (this.appVersionCode != 0) {
                output.writeInt32(14, this.appVersionCode);
            }
            if (!this.language.equals("")) {
                output.writeString(15, this.language);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.channel);
            }
            if (!this.manufacturer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.manufacturer);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.platform);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
            }
            if (!this.appVersionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.appVersionName);
            }
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.userId);
            }
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceId);
            }
            if (!this.screenResolution.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.screenResolution);
            }
            if (!this.country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.country);
            }
            if (!this.networkType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.networkType);
            }
            if (!this.carrier.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.carrier);
            }
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.model);
            }
            if (this.appVersionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.appVersionCode);
            }
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.language);
            }
            return size;
        }

        @Override
        public SystemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.channel = input.readString();
                        break;
                    case 18:
                        this.manufacturer = input.readString();
                        break;
                    case 24:
                        this.platform = input.readInt32();
                        break;
                    case 34:
                        this.packageName = input.readString();
                        break;
                    case 42:
                        this.appVersionName = input.readString();
                        break;
                    case 50:
                        this.userId = input.readString();
                        break;
                    case 58:
                        this.deviceId = input.readString();
                        break;
                    case 66:
                        this.screenResolution = input.readString();
                        break;
                    case 74:
                        this.country = input.readString();
                        break;
                    case 82:
                        this.networkType = input.readString();
                        break;
                    case 90:
                        this.carrier = input.readString();
                        break;
                    case 98:
                        this.osVersion = input.readString();
                        break;
                    case 106:
                        this.model = input.readString();
                        break;
                    case 112:
                        this.appVersionCode = input.readInt32();
                        break;
                    case 122:
                        this.language = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SystemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SystemInfo(), data);
        }

        public static SystemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SystemInfo().mergeFrom(input);
        }
    }

    public static final class Register extends MessageNano {
        private static volatile Register[] _emptyArray;
        public ClientInfo clientInfo;
        public Device device;
        public AppInfo appInfo;
        public PushToken[] pushTokens;
        public int bizType;
        public int pushSwitch;
        public long instanceId;
        public int appState;
        public SystemInfo systemInfo;

        public static Register[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Register[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Register() {
            clear();
        }

        public Register clear() {
            this.clientInfo = null;
            this.device = null;
            this.appInfo = null;
            this.pushTokens = PushToken.emptyArray();
            this.bizType = 0;
            this.pushSwitch = 0;
            this.instanceId = 0L;
            this.appState = 0;
            this.systemInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clientInfo != null) {
                output.writeMessage(1, this.clientInfo);
            }
            if (this.device != null) {
                output.writeMessage(2, this.device);
            }
            if (this.appInfo != null) {
                output.writeMessage(3, this.appInfo);
            }
            if (this.pushTokens != null && this.pushTokens.length > 0) {
                for (int i = 0; i < this.pushTokens.length; i++) {
                    PushToken element = this.pushTokens[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.bizType != 0) {
                output.writeInt32(5, this.bizType);
            }
            if (this.pushSwitch != 0) {
                output.writeInt32(6, this.pushSwitch);
            }
            if (this.instanceId != 0L) {
                output.writeInt64(7, this.instanceId);
            }
            if (this.appState != 0) {
                output.writeInt32(8, this.appState);
            }
            if (this.systemInfo != null) {
                output.writeMessage(9, this.systemInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.clientInfo);
            }
            if (this.device != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.device);
            }
            if (this.appInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.appInfo);
            }
            if (this.pushTokens != null && this.pushTokens.length > 0) {
                for (int i = 0; i < this.pushTokens.length; i++) {
                    PushToken element = this.pushTokens[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.bizType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.bizType);
            }
            if (this.pushSwitch != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.pushSwitch);
            }
            if (this.instanceId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.instanceId);
            }
            if (this.appState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.appState);
            }
            if (this.systemInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.systemInfo);
            }
            return size;
        }

        @Override
        public Register mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.clientInfo == null) {
                            this.clientInfo = new ClientInfo();
                        }
                        input.readMessage(this.clientInfo);
                        break;
                    case 18:
                        if (this.device == null) {
                            this.device = new Device();
                        }
                        input.readMessage(this.device);
                        break;
                    case 26:
                        if (this.appInfo == null) {
                            this.appInfo = new AppInfo();
                        }
                        input.readMessage(this.appInfo);
                        break;
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.pushTokens == null ? 0 : this.pushTokens.length;
                        PushToken[] newArray = new PushToken[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pushTokens, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PushToken();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PushToken();
                        input.readMessage(newArray[i]);
                        this.pushTokens = newArray;
                        break;
                    }
                    case 40:
                        this.bizType = input.readInt32();
                        break;
                    case 48:
                        this.pushSwitch = input.readInt32();
                        break;
                    case 56:
                        this.instanceId = input.readInt64();
                        break;
                    case 64:
                        this.appState = input.readInt32();
                        break;
                    case 74:
                        if (this.systemInfo == null) {
                            this.systemInfo = new SystemInfo();
                        }
                        input.readMessage(this.systemInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Register parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Register(), data);
        }

        public static Register parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Register().mergeFrom(input);
        }
    }

    public static final class KeepAlive extends MessageNano {
        private static volatile KeepAlive[] _emptyArray;
        public int networkType;
        public int pushSwitch;
        public PushToken[] pushTokens;
        public int appState;

        public static KeepAlive[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KeepAlive[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KeepAlive() {
            clear();
        }

        public KeepAlive clear() {
            this.networkType = 0;
            this.pushSwitch = 0;
            this.pushTokens = PushToken.emptyArray();
            this.appState = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.networkType != 0) {
                output.writeInt32(1, this.networkType);
            }
            if (this.pushSwitch != 0) {
                output.writeInt32(2, this.pushSwitch);
            }
            if (this.pushTokens != null && this.pushTokens.length > 0) {
                for (int i = 0; i < this.pushTokens.length; i++) {
                    PushToken element = this.pushTokens[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.appState != 0) {
                output.writeInt32(4, this.appState);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.networkType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.networkType);
            }
            if (this.pushSwitch != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.pushSwitch);
            }
            if (this.pushTokens != null && this.pushTokens.length > 0) {
                for (int i = 0; i < this.pushTokens.length; i++) {
                    PushToken element = this.pushTokens[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.appState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.appState);
            }
            return size;
        }

        @Override
        public KeepAlive mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.networkType = input.readInt32();
                        break;
                    case 16:
                        this.pushSwitch = input.readInt32();
                        break;
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.pushTokens == null ? 0 : this.pushTokens.length;
                        PushToken[] newArray = new PushToken[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pushTokens, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PushToken();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PushToken();
                        input.readMessage(newArray[i]);
                        this.pushTokens = newArray;
                        break;
                    }
                    case 32:
                        this.appState = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static KeepAlive parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeepAlive(), data);
        }

        public static KeepAlive parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeepAlive().mergeFrom(input);
        }
    }

    public static final class Unregister extends MessageNano {
        private static volatile Unregister[] _emptyArray;

        public static Unregister[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Unregister[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Unregister() {
            clear();
        }

        public Unregister clear() {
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
        public Unregister mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static Unregister parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Unregister(), data);
        }

        public static Unregister parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Unregister().mergeFrom(input);
        }
    }
}
