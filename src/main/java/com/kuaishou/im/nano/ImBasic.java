/*
 * Defines the wire messages of an instant-messaging connection protocol as protobuf nano classes
 * nested in one interface, with plain int constants used as enum values. Every class follows the
 * same cycle: the constructor calls clear to reset fields to proto3 defaults, writeTo emits fields
 * in field-number order and computeSerializedSize sums the same fields, each skipping any field
 * still at its default, and mergeFrom loops on readTag and dispatches on the combined field-number
 * and wire-type tag until it reads 0. Messages nest: PacketHeader carries a TokenInfo,
 * UpstreamPayload wraps UserInstance, SettingInfo and RequsetBasicInfo, which in turn holds
 * AppInfo, DeviceInfo and EnvInfo, and the register and keep-alive messages carry
 * PushServiceToken, AccessPointsConfig and SdkOption. The only state shared across instances is
 * each class's lazily created empty array, guarded by the library's common init lock.
 */
package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Share platform codes run from 0, the invalid value, to 11; they are bare int constants, so
 * nothing here rejects an int outside that range.
 */
public interface ImBasic {
  public static final int kSharePlatformInvalid = 0;
  public static final int kSharePlatformWechat = 1;
  public static final int kSharePlatformWechatMoments = 2;
  public static final int kSharePlatformQQ = 3;
  public static final int kSharePlatformQzone = 4;
  public static final int kSharePlatformWeibo = 5;
  public static final int kSharePlatformKuaishou = 6;
  public static final int kSharePlatformFacebook = 7;
  public static final int kSharePlatformTwitter = 8;
  public static final int kSharePlatformGoogle = 9;
  public static final int kSharePlatformKakao = 10;
  public static final int kSharePlatformZalo = 11;

  /**
   * Pairs a token type code with raw token bytes; PacketHeader nests it as field 9, and with both
   * fields at their defaults it serializes to zero bytes.
   */
  public static final class TokenInfo extends
      MessageNano {

    /**
     * Volatile so that a thread which sees a non-null value also sees the fully built zero-length
     * array published by the double-checked init in emptyArray.
     */
    private static volatile TokenInfo[] _emptyArray;
    /**
     * Codes for tokenType; 0 is also the proto3 default, so a token whose type is kInvalid writes
     * no field 1 at all.
     */
    public static final int kInvalid = 0;
    public static final int kServiceToken = 1;
    /**
     * *
     *PushServer的LoginToken类型
     *ServiceToken用于登录场景
     */
    public int tokenType;
    /**
     * *
     *token内容
     */
    public byte[] token;

    /**
     * Returns one shared zero-length array for the class, creating it at most once; the unlocked
     * first check keeps later calls lock-free, and the second check inside the lock stops two
     * racing threads from each creating one.
     */
    public static TokenInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TokenInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Every constructor goes through clear, so string and byte-array fields never start at Java's
     * null default; writeTo depends on that.
     */
    public TokenInfo() {
      clear();
    }

    /**
     * Resets token to the shared empty byte array rather than null because writeTo compares it
     * with Arrays.equals and then writes it; cachedSize -1 marks any cached size as stale so the
     * next getSerializedSize recomputes it.
     */
    public TokenInfo clear() {
      tokenType = 0;
      token = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Proto3-style omission: a tokenType of 0 is not written, so after a round trip 0 and absent
      // cannot be told apart.
      if (tokenType != 0) {
        output.writeInt32(1, tokenType);
      }
      // Only a non-empty token is written; token must stay non-null, since Arrays.equals(null,
      // EMPTY_BYTES) is false and the null would then reach writeBytes.
      if (!java.util.Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, token);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Adds each present field's tag-plus-payload length under the same conditions as writeTo;
      // the two must stay in step or a buffer sized from this count will not match the bytes
      // written. Example: tokenType 1 and a 4-byte token give 2 + (1 + 1 + 4) = 8 bytes.
      int size = super.computeSerializedSize();
      if (tokenType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, tokenType);
      }
      if (!java.util.Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, token);
      }
      return size;
    }

    @Override
    public TokenInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // readTag returns 0 at the end of the input or of the current length limit, which ends the
        // loop; any other tag is fieldNumber << 3 | wireType.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped so senders can add fields; parseUnknownField returns false
          // only for an end-group tag, which also ends this message.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0. A second occurrence overwrites
          // the earlier value.
          case 8: {
            tokenType = input.readInt32();
            break;
          }
          // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2. The bytes replace,
          // not extend, any earlier token.
          case 18: {
            token = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance; malformed or truncated data surfaces as
     * InvalidProtocolBufferNanoException rather than a plain IOException.
     */
    public static TokenInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new TokenInfo(), data);
    }

    /**
     * Reads from an existing stream into a fresh instance; the caller must bound the stream, since
     * reading stops only at end of input, at the current limit, or at an end-group tag.
     */
    public static TokenInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new TokenInfo().mergeFrom(input);
    }
  }

  /**
   * Per-request client details: device id, address and port, version, channel and location
   * strings, plus optional nested AppInfo, DeviceInfo and EnvInfo; UpstreamPayload carries it as
   * field 8.
   */
  public static final class RequsetBasicInfo extends
      MessageNano {

    private static volatile RequsetBasicInfo[] _emptyArray;
    /**
     * clientType is int32 field 1; a negative value would take ten bytes on the wire because int32
     * varints sign-extend to 64 bits.
     */
    public int clientType;
    public String deviceId;
    /**
     * *
     *用户出口IP
     */
    public String clientIp;
    public String appVersion;
    public String channel;
    /**
     * The three nested messages stay null until set or parsed; null omits the field, whereas an
     * empty instance is still written as a tag and a zero length.
     */
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public EnvInfo envInfo;
    /**
     * *
     *请求出口端口号
     */
    public int clientPort;
    /**
     * *
     * 地址  如 北京 北京
     */
    public String location;

    /**
     * Same lazy zero-length array pattern as TokenInfo.emptyArray, here for RequsetBasicInfo[]; a
     * zero-length array has no elements to modify, so sharing it is harmless.
     */
    public static RequsetBasicInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RequsetBasicInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public RequsetBasicInfo() {
      clear();
    }

    /**
     * Strings reset to empty text and nested messages to null; writeTo and computeSerializedSize
     * call equals on every string field, so none may be set to null.
     */
    public RequsetBasicInfo clear() {
      clientType = 0;
      deviceId = "";
      clientIp = "";
      appVersion = "";
      channel = "";
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      clientPort = 0;
      location = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (clientType != 0) {
        output.writeInt32(1, clientType);
      }
      // Each string uses equals("") as its presence test, so an empty string is never sent and
      // parses back as empty.
      if (!deviceId.equals("")) {
        output.writeString(2, deviceId);
      }
      if (!clientIp.equals("")) {
        output.writeString(3, clientIp);
      }
      if (!appVersion.equals("")) {
        output.writeString(4, appVersion);
      }
      if (!channel.equals("")) {
        output.writeString(5, channel);
      }
      // Nested messages are written as tag, length, body, so an empty AppInfo still costs two
      // bytes: tag 50 (6 << 3 | 2) and length 0.
      if (appInfo != null) {
        output.writeMessage(6, appInfo);
      }
      if (deviceInfo != null) {
        output.writeMessage(7, deviceInfo);
      }
      if (envInfo != null) {
        output.writeMessage(8, envInfo);
      }
      // A port costs one varint byte up to 127, two up to 16383 and three above, so with its tag
      // field 9 takes 2 to 4 bytes; 8080 takes 3.
      if (clientPort != 0) {
        output.writeInt32(9, clientPort);
      }
      if (!location.equals("")) {
        output.writeString(10, location);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Mirrors writeTo condition by condition; example: clientType 1 and deviceId "abc" give 2 +
      // (1 + 1 + 3) = 7 bytes.
      if (clientType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, clientType);
      }
      if (!deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
      }
      if (!clientIp.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, clientIp);
      }
      if (!appVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, appVersion);
      }
      if (!channel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, channel);
      }
      if (appInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, appInfo);
      }
      if (deviceInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, deviceInfo);
      }
      if (envInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, envInfo);
      }
      if (clientPort != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, clientPort);
      }
      if (!location.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, location);
      }
      return size;
    }

    @Override
    public RequsetBasicInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 8 to 42 cover fields 1 to 5; only field 1 is a varint, the rest are
          // length-delimited strings decoded as UTF-8.
          case 8: {
            clientType = input.readInt32();
            break;
          }
          case 18: {
            deviceId = input.readString();
            break;
          }
          case 26: {
            clientIp = input.readString();
            break;
          }
          case 34: {
            appVersion = input.readString();
            break;
          }
          case 42: {
            channel = input.readString();
            break;
          }
          // Tag 50 is field 6 as a length-delimited message; if appInfo already exists,
          // readMessage merges into it instead of replacing it, so repeated occurrences combine
          // field by field.
          case 50: {
            if (appInfo == null) {
              appInfo = new AppInfo();
            }
            input.readMessage(appInfo);
            break;
          }
          // Tags 58 and 66 are fields 7 and 8, DeviceInfo and EnvInfo, with the same
          // create-on-first-sight and merge-afterwards rule.
          case 58: {
            if (deviceInfo == null) {
              deviceInfo = new DeviceInfo();
            }
            input.readMessage(deviceInfo);
            break;
          }
          case 66: {
            if (envInfo == null) {
              envInfo = new EnvInfo();
            }
            input.readMessage(envInfo);
            break;
          }
          // Tag 72 is field 9 as a varint: 9 << 3 | 0.
          case 72: {
            clientPort = input.readInt32();
            break;
          }
          // Tag 82 is field 10, length-delimited: 10 << 3 | 2.
          case 82: {
            location = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Decodes a standalone serialized RequsetBasicInfo; any field missing from the data keeps the
     * default set by the constructor's clear.
     */
    public static RequsetBasicInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RequsetBasicInfo(), data);
    }

    public static RequsetBasicInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RequsetBasicInfo().mergeFrom(input);
    }
  }

  /**
   * *
   *App环境相关信息
   */
  public static final class EnvInfo extends
      MessageNano {

    private static volatile EnvInfo[] _emptyArray;
    /**
     * Codes for networkType; 0 is never written, so only 1 and 2 produce a field 1 on the wire.
     */
    public static final int kInvalid = 0;
    public static final int kWIFI = 1;
    public static final int kCellular = 2;
    public int networkType;
    /**
     * apnName is raw bytes, not a string, so no UTF-8 check applies when it is read or written;
     * keep it non-null and use EMPTY_BYTES for none.
     */
    public byte[] apnName;

    /**
     * Shared zero-length EnvInfo[] built once under the library lock; later calls return the same
     * reference.
     */
    public static EnvInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EnvInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public EnvInfo() {
      clear();
    }

    /**
     * Both fields return to defaults that writeTo skips, so a cleared EnvInfo serializes to zero
     * bytes and, nested in a parent, to just its tag and a zero length.
     */
    public EnvInfo clear() {
      networkType = 0;
      apnName = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (networkType != 0) {
        output.writeInt32(1, networkType);
      }
      if (!java.util.Arrays.equals(apnName, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, apnName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: networkType 1 and a 3-byte apnName give 2 + (1 + 1 + 3) = 7 bytes.
      int size = super.computeSerializedSize();
      if (networkType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, networkType);
      }
      if (!java.util.Arrays.equals(apnName, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, apnName);
      }
      return size;
    }

    @Override
    public EnvInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tags 8 and 18 are recognized; anything else, including field 1 sent with a wire type
      // other than varint, has a different tag and is skipped as unknown.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            networkType = input.readInt32();
            break;
          }
          case 18: {
            apnName = input.readBytes();
            break;
          }
        }
      }
    }

    public static EnvInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new EnvInfo(), data);
    }

    public static EnvInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EnvInfo().mergeFrom(input);
    }
  }

  /**
   * *
   *App版本信息，安卓Google Play一般是vn  sdkVersion额外的版本信息
   */
  public static final class AppInfo extends
      MessageNano {

    private static volatile AppInfo[] _emptyArray;
    public String appName;
    public String appVersion;
    public String appChannel;
    public String sdkVersion;
    /**
     * extensionInfo is a string-to-string map that stays null until an entry is parsed or the
     * caller assigns one; a null map writes nothing, and an empty map has no entries to write.
     */
    public java.util.Map<String, String> extensionInfo;

    public static AppInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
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

    /**
     * Drops the map reference rather than emptying it, so a map the caller still holds is left
     * untouched.
     */
    public AppInfo clear() {
      appName = "";
      appVersion = "";
      appChannel = "";
      sdkVersion = "";
      extensionInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!appName.equals("")) {
        output.writeString(1, appName);
      }
      if (!appVersion.equals("")) {
        output.writeString(2, appVersion);
      }
      if (!appChannel.equals("")) {
        output.writeString(3, appChannel);
      }
      if (!sdkVersion.equals("")) {
        output.writeString(4, sdkVersion);
      }
      // Each map entry is written as its own field-11 message holding the key as field 1 and the
      // value as field 2; the two 9s are the library's string type code for key and value.
      if (extensionInfo != null) {
        InternalNano
            .serializeMapField(output, extensionInfo, 11, 9, 9);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: appName "im" and one entry {"k": "v"} give (1 + 1 + 2) for field 1 plus (1 + 1 +
      // 6) for the entry, whose body is tag, length and one byte for each of key and value: 12
      // bytes in all.
      if (!appName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, appName);
      }
      if (!appVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
      }
      if (!appChannel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, appChannel);
      }
      if (!sdkVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, sdkVersion);
      }
      if (extensionInfo != null) {
        // Map size uses the same field number and type codes as serializeMapField, so the counted
        // bytes match the written ones.
        size += InternalNano.computeMapFieldSize(extensionInfo, 11, 9, 9);
      }
      return size;
    }

    @Override
    public AppInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      // The map factory is fetched once per mergeFrom call and supplies the map instance when the
      // first entry arrives.
      com.google.protobuf.nano.MapFactories.MapFactory extensionInfoFactory
          = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 10, 18, 26 and 34 are the four string fields 1 to 4; a repeated field keeps its
          // last value.
          case 10: {
            appName = input.readString();
            break;
          }
          case 18: {
            appVersion = input.readString();
            break;
          }
          case 26: {
            appChannel = input.readString();
            break;
          }
          case 34: {
            sdkVersion = input.readString();
            break;
          }
          // Tag 90 is field 11, length-delimited: one map entry whose key arrives under tag 10 and
          // value under tag 18; mergeMapEntry creates the map through the factory when it is null,
          // and a repeated key replaces the earlier value.
          case 90: {
            extensionInfo = InternalNano.mergeMapEntry(input, extensionInfo, extensionInfoFactory, 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new AppInfo; map entries spread across the input all land in one
     * map.
     */
    public static AppInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AppInfo(), data);
    }

    public static AppInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AppInfo().mergeFrom(input);
    }
  }

  /**
   * *
   *设备信息
   */
  public static final class DeviceInfo extends
      MessageNano {

    private static volatile DeviceInfo[] _emptyArray;
    /**
     * Codes for platformType run from 0 to 5; kPlatformNum is 6, the count of those codes.
     */
    public static final int kInvalid = 0;
    public static final int kAndroid = 1;
    public static final int kiOS = 2;
    public static final int kWindows = 3;
    /**
     * *
     * 微信小程序&开放平台接入使用
     */
    public static final int WECHAT_ANDROID = 4;
    public static final int WECHAT_IOS = 5;
    public static final int kPlatformNum = 6;
    /**
     * platformType is int32 field 1; the other identifiers are strings at fields 2, 3 and 5 to 8,
     * with imeiMd5 as bytes at field 4.
     */
    public int platformType;
    public String osVersion;
    /**
     * *
     *设备model名字,如iPhone x
     */
    public String deviceModel;
    /**
     * *
     *注意需要使用md5的方式
     */
    public byte[] imeiMd5;
    public String deviceId;
    public String softDid;
    public String kwaiDid;
    public String manufacturer;

    /**
     * Zero-length DeviceInfo[] created once and then returned to every caller.
     */
    public static DeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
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

    /**
     * imeiMd5 resets to the shared empty byte array, which also means absent on the wire; any
     * other zero-length array compares equal to it under Arrays.equals and is likewise skipped.
     */
    public DeviceInfo clear() {
      platformType = 0;
      osVersion = "";
      deviceModel = "";
      imeiMd5 = WireFormatNano.EMPTY_BYTES;
      deviceId = "";
      softDid = "";
      kwaiDid = "";
      manufacturer = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (platformType != 0) {
        output.writeInt32(1, platformType);
      }
      if (!osVersion.equals("")) {
        output.writeString(2, osVersion);
      }
      if (!deviceModel.equals("")) {
        output.writeString(3, deviceModel);
      }
      // Presence is judged by content, so a 16-byte value is written as tag 34 (4 << 3 | 2),
      // length 16 and the bytes: 18 bytes in all.
      if (!java.util.Arrays.equals(imeiMd5, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, imeiMd5);
      }
      if (!deviceId.equals("")) {
        output.writeString(5, deviceId);
      }
      if (!softDid.equals("")) {
        output.writeString(6, softDid);
      }
      if (!kwaiDid.equals("")) {
        output.writeString(7, kwaiDid);
      }
      if (!manufacturer.equals("")) {
        output.writeString(8, manufacturer);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: platformType 2 and osVersion "14" give 2 + (1 + 1 + 2) = 6 bytes.
      int size = super.computeSerializedSize();
      if (platformType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, platformType);
      }
      if (!osVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, osVersion);
      }
      if (!deviceModel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, deviceModel);
      }
      if (!java.util.Arrays.equals(imeiMd5, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, imeiMd5);
      }
      if (!deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, deviceId);
      }
      if (!softDid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, softDid);
      }
      if (!kwaiDid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, kwaiDid);
      }
      if (!manufacturer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, manufacturer);
      }
      return size;
    }

    @Override
    public DeviceInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Fields 1 through 8 map to tags 8, 18, 26, 34, 42, 50, 58 and 66: only field 1 is a varint,
      // all others use wire type 2.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            platformType = input.readInt32();
            break;
          }
          case 18: {
            osVersion = input.readString();
            break;
          }
          case 26: {
            deviceModel = input.readString();
            break;
          }
          case 34: {
            imeiMd5 = input.readBytes();
            break;
          }
          case 42: {
            deviceId = input.readString();
            break;
          }
          case 50: {
            softDid = input.readString();
            break;
          }
          case 58: {
            kwaiDid = input.readString();
            break;
          }
          case 66: {
            manufacturer = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Decodes one DeviceInfo from a byte array; unset fields stay at the empty defaults from
     * clear.
     */
    public static DeviceInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    public static DeviceInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DeviceInfo().mergeFrom(input);
    }
  }

  /**
   * Combines a nested User with a 64-bit instanceId; UpstreamPayload carries it as field 5.
   */
  public static final class UserInstance extends
      MessageNano {

    private static volatile UserInstance[] _emptyArray;
    /**
     * user is null until set or parsed; when null, field 1 is omitted entirely.
     */
    public User user;
    /**
     * *
     *在离线instance id
     */
    public long instanceId;

    public static UserInstance[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserInstance[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserInstance() {
      clear();
    }

    /**
     * Only the reference to user is dropped; a User object the caller still holds keeps its
     * values.
     */
    public UserInstance clear() {
      user = null;
      instanceId = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (user != null) {
        output.writeMessage(1, user);
      }
      // instanceId is int64; 0 is skipped, so an id of 0 cannot be sent.
      if (instanceId != 0L) {
        output.writeInt64(2, instanceId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: user {appId 1, uid 5} costs tag, length 4 and a 4-byte body, 6 bytes; instanceId
      // 300 adds 1 + 2, for 9 in all.
      int size = super.computeSerializedSize();
      if (user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, user);
      }
      if (instanceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, instanceId);
      }
      return size;
    }

    @Override
    public UserInstance mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1, length-delimited; data merges into any existing User, so two user
          // fields in one message combine, later values winning field by field.
          case 10: {
            if (user == null) {
              user = new User();
            }
            input.readMessage(user);
            break;
          }
          // Tag 16 is field 2 as a varint: 2 << 3 | 0.
          case 16: {
            instanceId = input.readInt64();
            break;
          }
        }
      }
    }

    public static UserInstance parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UserInstance(), data);
    }

    public static UserInstance parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserInstance().mergeFrom(input);
    }
  }

  /**
   * Pairs an int application id with a 64-bit user id; UserInstance nests it as field 1.
   */
  public static final class User extends
      MessageNano {

    private static volatile User[] _emptyArray;
    /**
     * *
     *zt
     */
    public int appId;
    /**
     * *
     *userId
     */
    public long uid;

    public static User[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new User[0];
          }
        }
      }
      return _emptyArray;
    }

    public User() {
      clear();
    }

    /**
     * Resets both ids to 0, which writeTo treats as absent, so a cleared User encodes to zero
     * bytes.
     */
    public User clear() {
      appId = 0;
      uid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appId != 0) {
        output.writeInt32(1, appId);
      }
      // uid is int64 and appId int32; a negative value in either costs ten varint bytes because
      // both sign-extend.
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: appId 1 and uid 1000 give 2 + (1 + 2) = 5 bytes.
      int size = super.computeSerializedSize();
      if (appId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      return size;
    }

    @Override
    public User mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 reads appId and tag 16 reads uid; the same tag twice keeps only the last value.
          case 8: {
            appId = input.readInt32();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
        }
      }
    }

    public static User parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new User(), data);
    }

    public static User parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new User().mergeFrom(input);
    }
  }

  /**
   * *
   *Peer间上行
   *downstream和upstream的定义是集群视角，这点和PayloadData及Cmd定义里面的「上行」「下行」有区别，后者是从用户端看。
   */
  public static final class PacketHeader extends
      MessageNano {

    private static volatile PacketHeader[] _emptyArray;
    /**
     * *
     *AppId，由集群分配，或者本地配置
     */
    public int appId;
    /**
     * *
     *用户id
     */
    public long uid;
    /**
     * *
     *在离线instance id，和Uid合在一起确定唯一连接
     */
    public long instanceId;
    /**
     * The direction values are 0 and 1 and kDirMask is 1, so flags & kDirMask yields one of the
     * two; since upstream is 0, a header whose only flag is upstream has flags 0 and writes no
     * field 5.
     */
    public static final int kDirUpstream = 0;
    public static final int kDirDownstream = 1;
    public static final int kDirMask = 1;
    /**
     * flags is carried as uint32 field 5 (this message has no field 4), so all 32 bits survive and
     * a set top bit costs five varint bytes instead of the ten int32 would take.
     */
    public int flags;
    /**
     * Codes for encodingType: 0 for none, which is not written, and 1 for LZ4.
     */
    public static final int kEncodingNone = 0;
    public static final int kEncodingLz4 = 1;
    public int encodingType;
    /**
     * *
     *解码后payload length
     */
    public int decodedPayloadLen;
    /**
     * Codes for encryptionMode; 0 means none and is not written.
     */
    public static final int kEncryptionNone = 0;
    public static final int kEncryptionServiceToken = 1;
    public static final int kEncryptionSessionKey = 2;
    public int encryptionMode;
    public TokenInfo tokenInfo;
    /**
     * *
     *数据包seq id
     */
    public long seqId;
    /**
     * Codes for the repeated features field; unlike singular fields, a 0 element inside features
     * is still written, since the repeated path has no per-element default check.
     */
    public static final int kCompressLz4 = 1;
    public static final int kReserve = 0;
    /**
     * Repeated int32 values; writeTo sends them unpacked, one tag per element, but mergeFrom
     * accepts both the unpacked and the packed form.
     */
    public int[] features;

    /**
     * Shared zero-length PacketHeader[], built at most once across all threads.
     */
    public static PacketHeader[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PacketHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    public PacketHeader() {
      clear();
    }

    /**
     * features resets to the shared empty int array so writeTo's length check sees zero elements;
     * tokenInfo resets to null, omitting field 9.
     */
    public PacketHeader clear() {
      appId = 0;
      uid = 0L;
      instanceId = 0L;
      flags = 0;
      encodingType = 0;
      decodedPayloadLen = 0;
      encryptionMode = 0;
      tokenInfo = null;
      seqId = 0L;
      features = WireFormatNano.EMPTY_INT_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appId != 0) {
        output.writeInt32(1, appId);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (instanceId != 0L) {
        output.writeInt64(3, instanceId);
      }
      // writeUInt32 treats flags as unsigned; flags 1 costs two bytes, tag 40 (5 << 3 | 0) and the
      // value.
      if (flags != 0) {
        output.writeUInt32(5, flags);
      }
      if (encodingType != 0) {
        output.writeInt32(6, encodingType);
      }
      // decodedPayloadLen is also uint32, so a value above Integer.MAX_VALUE shows as negative in
      // Java but still round-trips bit for bit.
      if (decodedPayloadLen != 0) {
        output.writeUInt32(7, decodedPayloadLen);
      }
      if (encryptionMode != 0) {
        output.writeInt32(8, encryptionMode);
      }
      if (tokenInfo != null) {
        output.writeMessage(9, tokenInfo);
      }
      if (seqId != 0L) {
        output.writeInt64(10, seqId);
      }
      // Each element gets its own tag 88 (11 << 3 | 0), zeros included, in array order.
      if (features != null && features.length > 0) {
        for (int i = 0; i < features.length; i++) {
          output.writeInt32(11, features[i]);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (appId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
      }
      if (instanceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, instanceId);
      }
      if (flags != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(5, flags);
      }
      if (encodingType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, encodingType);
      }
      if (decodedPayloadLen != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(7, decodedPayloadLen);
      }
      if (encryptionMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, encryptionMode);
      }
      if (tokenInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, tokenInfo);
      }
      if (seqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, seqId);
      }
      // Tag 88 fits in one byte, so each element costs one tag byte plus its varint; features {1,
      // 300} give 1 + 2 data bytes and 2 tag bytes, 5 in all, while a negative element costs 10
      // data bytes as int32.
      if (features != null && features.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < features.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(features[i]);
        }
        size += dataSize;
        size += 1 * features.length;
      }
      return size;
    }

    @Override
    public PacketHeader mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 8 to 80 cover fields 1 to 3 and 5 to 10; a field 4 in the input has no case and
          // is skipped as unknown.
          case 8: {
            appId = input.readInt32();
            break;
          }
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            instanceId = input.readInt64();
            break;
          }
          // Tag 40 reads flags and tag 56 reads decodedPayloadLen as unsigned varints; stored in
          // int, the top bit lands in the sign.
          case 40: {
            flags = input.readUInt32();
            break;
          }
          case 48: {
            encodingType = input.readInt32();
            break;
          }
          case 56: {
            decodedPayloadLen = input.readUInt32();
            break;
          }
          case 64: {
            encryptionMode = input.readInt32();
            break;
          }
          // Tag 74 is field 9; the TokenInfo is created on first sight and merged into on later
          // ones.
          case 74: {
            if (tokenInfo == null) {
              tokenInfo = new TokenInfo();
            }
            input.readMessage(tokenInfo);
            break;
          }
          case 80: {
            seqId = input.readInt64();
            break;
          }
          // Unpacked form: getRepeatedFieldArrayLength counts how many consecutive tag-88 fields
          // follow and rewinds, so the new array is sized once. Example: 2 stored features and 3
          // incoming give an array of 5 with the first 2 copied over.
          case 88: {
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 88);
            int[] newFeatures;
            int i = 0;
            if (features == null) {
              newFeatures = new int[arrayLength];
            } else {
              i = features.length;
              newFeatures = new int[i + arrayLength];
              System.arraycopy(features, 0, newFeatures, 0, features.length);
            }
            // Between elements the loop consumes the next tag 88 so the reader sits on the
            // following value; the last element skips readTag so the outer loop reads the next
            // unrelated tag itself.
            for (; i < newFeatures.length - 1; ++i) {
              newFeatures[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newFeatures[i] = input.readInt32();
            features = newFeatures;
            break;
          }
          // Tag 90 is field 11 with wire type 2: a packed run of varints behind one length prefix.
          case 90: {
            int length = input.readRawVarint32();
            // pushLimit bounds reading to the packed run, so getBytesUntilLimit reaching 0 marks
            // its end; the first pass only counts values, then rewindToPosition returns to the
            // start for the real read.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // An empty packed run counts no values and leaves features as it was instead of
            // reallocating.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int i = 0;
              int[] newFeatures;
              if (features == null) {
                newFeatures = new int[arrayLength];
              } else {
                i = features.length;
                newFeatures = new int[i + arrayLength];
                System.arraycopy(features, 0, newFeatures, 0, features.length);
              }
              for (; i < newFeatures.length; ++i) {
                newFeatures[i] = input.readInt32();
              }
              features = newFeatures;
            }
            // popLimit restores the enclosing message's limit; without it every later read would
            // stop at the end of the packed run.
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new PacketHeader; both packed and unpacked feature runs append to
     * the same array.
     */
    public static PacketHeader parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PacketHeader(), data);
    }

    public static PacketHeader parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PacketHeader().mergeFrom(input);
    }
  }

  /**
   * Carries a command, a sequence id, an error code with message and bytes, payload bytes and a
   * subBiz string at field 7.
   */
  public static final class DownstreamPayload extends
      MessageNano {

    private static volatile DownstreamPayload[] _emptyArray;
    /**
     * subBiz is field 7 but is handled ahead of the switch in mergeFrom and summed first in
     * computeSerializedSize; writeTo still emits it last, after field 6.
     */
    public String subBiz;
    /**
     * *
     *对应Upstream的Command，推送使用
     */
    public String command;
    /**
     * *
     *对应Upstream的Seq Id
     */
    public long seqId;
    /**
     * *
     *0表示成功，其他表示错误码
     */
    public int errorCode;
    /**
     * *
     *出错的时候Payload使用这个字段表示错误
     */
    public byte[] payloadData;
    /**
     * *
     *error时候的错误描述
     */
    public String errorMsg;
    public byte[] errorData;

    public static DownstreamPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DownstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public DownstreamPayload() {
      clear();
    }

    /**
     * subBiz is reset with the rest, so it is never null when writeTo and computeSerializedSize
     * call equals on it.
     */
    public DownstreamPayload clear() {
      command = "";
      seqId = 0L;
      errorCode = 0;
      payloadData = WireFormatNano.EMPTY_BYTES;
      errorMsg = "";
      errorData = WireFormatNano.EMPTY_BYTES;
      this.subBiz = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!command.equals("")) {
        output.writeString(1, command);
      }
      // seqId is int64 field 2; 0 is not sent.
      if (seqId != 0L) {
        output.writeInt64(2, seqId);
      }
      if (errorCode != 0) {
        output.writeInt32(3, errorCode);
      }
      // payloadData and errorData are both optional raw bytes whose presence is non-empty content,
      // so an empty payload cannot be told apart from none.
      if (!java.util.Arrays.equals(payloadData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, payloadData);
      }
      if (!errorMsg.equals("")) {
        output.writeString(5, errorMsg);
      }
      if (!java.util.Arrays.equals(errorData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, errorData);
      }
      if (!this.subBiz.equals("")) {
          output.writeString(7, this.subBiz);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Size is a plain sum, so counting subBiz first gives the same total as writeTo's order;
      // example: command "c" and seqId 7 give 3 + 2 = 5 bytes.
      if (!this.subBiz.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(7, this.subBiz);
      }
      if (!command.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, command);
      }
      if (seqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, seqId);
      }
      if (errorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, errorCode);
      }
      if (!java.util.Arrays.equals(payloadData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, payloadData);
      }
      if (!errorMsg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, errorMsg);
      }
      if (!java.util.Arrays.equals(errorData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, errorData);
      }
      return size;
    }

    @Override
    public DownstreamPayload mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 58 (7 << 3 | 2) is intercepted before the switch; continue goes straight back to
        // readTag, so this tag never reaches the unknown-field handling below.
        if (tag == 58) {
            this.subBiz = input.readString();
            continue;
        }
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is the command string at field 1; tags 16 and 24 are the seqId and errorCode
          // varints.
          case 10: {
            command = input.readString();
            break;
          }
          case 16: {
            seqId = input.readInt64();
            break;
          }
          case 24: {
            errorCode = input.readInt32();
            break;
          }
          // Tag 34 is field 4, the payload bytes; a second occurrence replaces rather than
          // appends.
          case 34: {
            payloadData = input.readBytes();
            break;
          }
          case 42: {
            errorMsg = input.readString();
            break;
          }
          // Tag 50 is field 6, errorData, and tag 42 just above is errorMsg at field 5.
          case 50: {
            errorData = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Decodes a byte array into a new DownstreamPayload, including subBiz through its early tag
     * check.
     */
    public static DownstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new DownstreamPayload(), data);
    }

    public static DownstreamPayload parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DownstreamPayload().mergeFrom(input);
    }
  }

  /**
   * Carries a command, sequence id, retry count and payload bytes, plus optional UserInstance,
   * SettingInfo and RequsetBasicInfo messages and a subBiz string at field 9.
   */
  public static final class UpstreamPayload extends
      MessageNano {

    private static volatile UpstreamPayload[] _emptyArray;
    /**
     * subBiz is field 9; it is parsed before the switch, summed first in computeSerializedSize and
     * written after field 8.
     */
    public String subBiz;
    /**
     * *
     *客户端上行的cmd
     */
    public String command;
    /**
     * *
     *payload seq id，收到server的acking之后删除持久化的数据
     */
    public long seqId;
    /**
     * *
     *payload重试上行的次数
     */
    public int retryCount;
    /**
     * *
     *上行的protobuf
     */
    public byte[] payloadData;
    /**
     * *
     *userId和请求发生的时候IM server发的instance id
     */
    public UserInstance userInstance;
    /**
     * *
     *服务端响应的错误码，非0错误
     */
    public int errorCode;
    /**
     * *
     *派生自界面用户主动选择的设置项
     */
    public SettingInfo settingInfo;
    /**
     * *
     *当前发包的基础信息，但是如果发起的cmd没有设置，则全部清空
     */
    public RequsetBasicInfo requestBasicInfo;

    public static UpstreamPayload[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpstreamPayload[0];
          }
        }
      }
      return _emptyArray;
    }

    public UpstreamPayload() {
      clear();
    }

    /**
     * All nested messages reset to null and subBiz to empty text, so a cleared payload writes zero
     * bytes.
     */
    public UpstreamPayload clear() {
      command = "";
      seqId = 0L;
      retryCount = 0;
      payloadData = WireFormatNano.EMPTY_BYTES;
      userInstance = null;
      errorCode = 0;
      settingInfo = null;
      requestBasicInfo = null;
      this.subBiz = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!command.equals("")) {
        output.writeString(1, command);
      }
      if (seqId != 0L) {
        output.writeInt64(2, seqId);
      }
      // retryCount is uint32 field 3; a count of 0 is not sent, so a payload whose count is 0
      // carries no field 3.
      if (retryCount != 0) {
        output.writeUInt32(3, retryCount);
      }
      if (!java.util.Arrays.equals(payloadData, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, payloadData);
      }
      if (userInstance != null) {
        output.writeMessage(5, userInstance);
      }
      if (errorCode != 0) {
        output.writeInt32(6, errorCode);
      }
      // settingInfo (field 7) and requestBasicInfo (field 8) are written only when non-null; an
      // empty but non-null instance still costs two bytes.
      if (settingInfo != null) {
        output.writeMessage(7, settingInfo);
      }
      if (requestBasicInfo != null) {
        output.writeMessage(8, requestBasicInfo);
      }
      if (!this.subBiz.equals("")) {
          output.writeString(9, this.subBiz);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: command "send", seqId 1 and retryCount 2 give (1 + 1 + 4) + 2 + 2 = 10 bytes.
      if (!this.subBiz.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(9, this.subBiz);
      }
      if (!command.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, command);
      }
      if (seqId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, seqId);
      }
      if (retryCount != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, retryCount);
      }
      if (!java.util.Arrays.equals(payloadData, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, payloadData);
      }
      if (userInstance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, userInstance);
      }
      if (errorCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, errorCode);
      }
      if (settingInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, settingInfo);
      }
      if (requestBasicInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, requestBasicInfo);
      }
      return size;
    }

    @Override
    public UpstreamPayload mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        // Tag 74 is field 9, length-delimited: 9 << 3 | 2; handled ahead of the switch, so it
        // never falls through to parseUnknownField.
        if (tag == 74) {
            this.subBiz = input.readString();
            continue;
        }
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            command = input.readString();
            break;
          }
          case 16: {
            seqId = input.readInt64();
            break;
          }
          // Tag 24 is field 3 read as an unsigned varint.
          case 24: {
            retryCount = input.readUInt32();
            break;
          }
          case 34: {
            payloadData = input.readBytes();
            break;
          }
          // Tag 42 is field 5; the nested UserInstance merges into any existing one, and through
          // it the nested User merges too.
          case 42: {
            if (userInstance == null) {
              userInstance = new UserInstance();
            }
            input.readMessage(userInstance);
            break;
          }
          case 48: {
            errorCode = input.readInt32();
            break;
          }
          // Tag 58 here is settingInfo at field 7, the same tag DownstreamPayload uses for subBiz;
          // tags are scoped to their message, so the two do not clash.
          case 58: {
            if (settingInfo == null) {
              settingInfo = new SettingInfo();
            }
            input.readMessage(settingInfo);
            break;
          }
          // Tag 66 is field 8, the RequsetBasicInfo, merged into an existing instance if present.
          case 66: {
            if (requestBasicInfo == null) {
              requestBasicInfo = new RequsetBasicInfo();
            }
            input.readMessage(requestBasicInfo);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new UpstreamPayload; nested messages are created only for fields
     * present in the data.
     */
    public static UpstreamPayload parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UpstreamPayload(), data);
    }

    public static UpstreamPayload parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UpstreamPayload().mergeFrom(input);
    }
  }

  /**
   * Ping carrying a type code and a round counter; with both at default it encodes to zero bytes.
   */
  public static final class PingRequest extends
      MessageNano {

    private static volatile PingRequest[] _emptyArray;
    /**
     * Codes for pingType; kInvalid (0) is never written.
     */
    public static final int kInvalid = 0;
    public static final int kPriorRegister = 1;
    public static final int kPostRegister = 2;
    public int pingType;
    public int pingRound;

    public static PingRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Runs clear, leaving both fields at 0 and the cached size stale.
     */
    public PingRequest() {
      clear();
    }

    public PingRequest clear() {
      pingType = 0;
      pingRound = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (pingType != 0) {
        output.writeInt32(1, pingType);
      }
      // pingRound is uint32: rounds 1 to 127 take one varint byte, 128 to 16383 take two.
      if (pingRound != 0) {
        output.writeUInt32(2, pingRound);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: pingType 2 and pingRound 3 give 2 + 2 = 4 bytes.
      int size = super.computeSerializedSize();
      if (pingType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, pingType);
      }
      if (pingRound != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, pingRound);
      }
      return size;
    }

    @Override
    public PingRequest mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is pingType and tag 16 pingRound; both are varints.
          case 8: {
            pingType = input.readInt32();
            break;
          }
          case 16: {
            pingRound = input.readUInt32();
            break;
          }
        }
      }
    }

    public static PingRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingRequest(), data);
    }

    public static PingRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingRequest().mergeFrom(input);
    }
  }

  /**
   * Ping reply with a timestamp, two 32-bit address fields and a redirect port; three of the four
   * fields use fixed-width 32-bit encoding.
   */
  public static final class PingResponse extends
      MessageNano {

    private static volatile PingResponse[] _emptyArray;
    /**
     * serverTimestamp is signed fixed32 and clientIp and redirectIp unsigned fixed32, so each
     * costs exactly 1 tag byte plus 4 data bytes whatever the value, and any 32-bit pattern,
     * negative ints included, round-trips.
     */
    public int serverTimestamp;
    public int clientIp;
    public int redirectIp;
    public int redirectPort;

    public static PingResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PingResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public PingResponse() {
      clear();
    }

    public PingResponse clear() {
      serverTimestamp = 0;
      clientIp = 0;
      redirectIp = 0;
      redirectPort = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // 0 still means absent for fixed-width fields: a timestamp or address of 0 is not sent.
      if (serverTimestamp != 0) {
        output.writeSFixed32(1, serverTimestamp);
      }
      if (clientIp != 0) {
        output.writeFixed32(2, clientIp);
      }
      if (redirectIp != 0) {
        output.writeFixed32(3, redirectIp);
      }
      // redirectPort uses a varint instead; 443 costs 1 tag byte plus 2 value bytes.
      if (redirectPort != 0) {
        output.writeUInt32(4, redirectPort);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: a non-zero timestamp and clientIp give 5 + 5 = 10 bytes; adding redirectPort 80
      // makes 12.
      int size = super.computeSerializedSize();
      if (serverTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeSFixed32Size(1, serverTimestamp);
      }
      if (clientIp != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(2, clientIp);
      }
      if (redirectIp != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, redirectIp);
      }
      if (redirectPort != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(4, redirectPort);
      }
      return size;
    }

    @Override
    public PingResponse mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 13 is field 1 with wire type 5 (fixed32): 1 << 3 | 5; tags 21 and 29 follow the
          // same pattern for fields 2 and 3.
          case 13: {
            serverTimestamp = input.readSFixed32();
            break;
          }
          case 21: {
            clientIp = input.readFixed32();
            break;
          }
          case 29: {
            redirectIp = input.readFixed32();
            break;
          }
          // Tag 32 is field 4 as a varint, 4 << 3 | 0; the same field sent as fixed32 would carry
          // tag 37 and be skipped as unknown.
          case 32: {
            redirectPort = input.readUInt32();
            break;
          }
        }
      }
    }

    public static PingResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PingResponse(), data);
    }

    public static PingResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PingResponse().mergeFrom(input);
    }
  }

  /**
   * Registration request: app, device and network info, presence and foreground state, opaque
   * custom status bytes, one push token, the instance id, and a list of push tokens at field 9.
   */
  public static final class RegisterRequest extends
      MessageNano {

    private static volatile RegisterRequest[] _emptyArray;
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public EnvInfo envInfo;
    /**
     * kInvalid and kPresenceOffline are both 0, so an offline presence is the default and is never
     * written as field 4.
     */
    public static final int kInvalid = 0;
    public static final int kPresenceOffline = 0;
    public static final int kPresenceOnline = 1;
    public int presenceStatus;
    /**
     * Codes for appActiveStatus start at 1, so either state is always written as field 5; 0 means
     * unset.
     */
    public static final int kAppInForeground = 1;
    public static final int kAppInBackground = 2;
    public int appActiveStatus;
    /**
     * *
     *app注册的OpenPush Token
     */
    public byte[] appCustomStatus;
    /**
     * pushServiceToken (field 7) is one optional token and pushServiceTokenList (field 9) a
     * repeated list; the two are written independently.
     */
    public PushServiceToken pushServiceToken;
    /**
     * *
     *instance id
     */
    public long instanceId;
    /**
     * *
     *和上行的PushServiceToken字段不同，PushServiceToken放入pushTokenList
     *不进行互踢
     * @see RegisterResponse
     */
    public PushServiceToken[] pushServiceTokenList;

    public static RegisterRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public RegisterRequest() {
      clear();
    }

    /**
     * The token list resets to PushServiceToken's shared empty array, so clear allocates nothing
     * for it.
     */
    public RegisterRequest clear() {
      appInfo = null;
      deviceInfo = null;
      envInfo = null;
      presenceStatus = 0;
      appActiveStatus = 0;
      appCustomStatus = WireFormatNano.EMPTY_BYTES;
      pushServiceToken = null;
      instanceId = 0L;
      pushServiceTokenList = PushServiceToken.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (appInfo != null) {
        output.writeMessage(1, appInfo);
      }
      if (deviceInfo != null) {
        output.writeMessage(2, deviceInfo);
      }
      if (envInfo != null) {
        output.writeMessage(3, envInfo);
      }
      if (presenceStatus != 0) {
        output.writeInt32(4, presenceStatus);
      }
      if (appActiveStatus != 0) {
        output.writeInt32(5, appActiveStatus);
      }
      if (!java.util.Arrays.equals(appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(6, appCustomStatus);
      }
      if (pushServiceToken != null) {
        output.writeMessage(7, pushServiceToken);
      }
      if (instanceId != 0L) {
        output.writeInt64(8, instanceId);
      }
      // Each non-null list element becomes its own tag-74 message; null entries are skipped here
      // and in the size loop alike, keeping both counts equal.
      if (pushServiceTokenList != null && pushServiceTokenList.length > 0) {
        for (int i = 0; i < pushServiceTokenList.length; i++) {
          PushServiceToken element = pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: presenceStatus 1 and appActiveStatus 1 give 2 + 2 = 4 bytes; one token with
      // pushType 8 adds 1 + 1 + 2 = 4 for field 7.
      int size = super.computeSerializedSize();
      if (appInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, appInfo);
      }
      if (deviceInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, deviceInfo);
      }
      if (envInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, envInfo);
      }
      if (presenceStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, presenceStatus);
      }
      if (appActiveStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, appActiveStatus);
      }
      if (!java.util.Arrays.equals(appCustomStatus, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, appCustomStatus);
      }
      if (pushServiceToken != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, pushServiceToken);
      }
      if (instanceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, instanceId);
      }
      if (pushServiceTokenList != null && pushServiceTokenList.length > 0) {
        for (int i = 0; i < pushServiceTokenList.length; i++) {
          PushServiceToken element = pushServiceTokenList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      return size;
    }

    @Override
    public RegisterRequest mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 10, 18 and 26 are the three nested info messages at fields 1 to 3; each merges
          // into an existing instance if one is present.
          case 10: {
            if (appInfo == null) {
              appInfo = new AppInfo();
            }
            input.readMessage(appInfo);
            break;
          }
          case 18: {
            if (deviceInfo == null) {
              deviceInfo = new DeviceInfo();
            }
            input.readMessage(deviceInfo);
            break;
          }
          case 26: {
            if (envInfo == null) {
              envInfo = new EnvInfo();
            }
            input.readMessage(envInfo);
            break;
          }
          // Tags 32 and 40 are the presence and active-state varints; tag 50 is the custom status
          // bytes.
          case 32: {
            presenceStatus = input.readInt32();
            break;
          }
          case 40: {
            appActiveStatus = input.readInt32();
            break;
          }
          case 50: {
            appCustomStatus = input.readBytes();
            break;
          }
          case 58: {
            if (pushServiceToken == null) {
              pushServiceToken = new PushServiceToken();
            }
            input.readMessage(pushServiceToken);
            break;
          }
          case 64: {
            instanceId = input.readInt64();
            break;
          }
          // Tag 74 starts a run of list elements; the run is counted ahead, the array grown once,
          // and each element parsed into a new PushServiceToken. Example: 1 stored token and a run
          // of 2 give a 3-slot array.
          case 74: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            int i = pushServiceTokenList == null ? 0 : pushServiceTokenList.length;
            PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
            if (i != 0) {
              System.arraycopy(pushServiceTokenList, 0, newArray, 0, i);
            }
            // readTag between elements consumes the next tag 74; the last element leaves the
            // following tag for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PushServiceToken();
            input.readMessage(newArray[i]);
            pushServiceTokenList = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new RegisterRequest; token list runs append in the order read.
     */
    public static RegisterRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterRequest(), data);
    }

    public static RegisterRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterRequest().mergeFrom(input);
    }
  }

  /**
   * *
   *IM中zt的主要的接入点配置：
   */
  public static final class AccessPointsConfig extends
      MessageNano {

    private static volatile AccessPointsConfig[] _emptyArray;
    /**
     * optimalAps (field 1) and backupAps (field 2) are repeated AccessPoint messages; null
     * elements are skipped when writing.
     */
    public AccessPoint[] optimalAps;
    /**
     * *
     *服务端出于负载均衡，或者容灾的考虑，从业务逻辑来说，可能无法采用最优的IP相应连接，客户端需要返回指定IP的时候可以利用该字段指定客户端连接的IP
     */
    public AccessPoint[] backupAps;
    /**
     * availablePorts is repeated uint32 at field 3, written unpacked with tag 24 per port but read
     * in both unpacked (24) and packed (26) form.
     */
    public int[] availablePorts;
    /**
     * *
     *做IP复用时候，使用这个表示第一次连接或者经常重连
     */
    public AccessPoint forceLastConnectedAp;

    public static AccessPointsConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccessPointsConfig[0];
          }
        }
      }
      return _emptyArray;
    }

    public AccessPointsConfig() {
      clear();
    }

    /**
     * Both access point lists reset to AccessPoint's shared empty array and the ports to the
     * shared empty int array, so clear allocates nothing.
     */
    public AccessPointsConfig clear() {
      optimalAps = AccessPoint.emptyArray();
      backupAps = AccessPoint.emptyArray();
      availablePorts = WireFormatNano.EMPTY_INT_ARRAY;
      forceLastConnectedAp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Order inside each list is kept on the wire, and mergeFrom appends in the order read, so
      // list order survives a round trip.
      if (optimalAps != null && optimalAps.length > 0) {
        for (int i = 0; i < optimalAps.length; i++) {
          AccessPoint element = optimalAps[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (backupAps != null && backupAps.length > 0) {
        for (int i = 0; i < backupAps.length; i++) {
          AccessPoint element = backupAps[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (availablePorts != null && availablePorts.length > 0) {
        for (int i = 0; i < availablePorts.length; i++) {
          output.writeUInt32(3, availablePorts[i]);
        }
      }
      if (forceLastConnectedAp != null) {
        output.writeMessage(4, forceLastConnectedAp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (optimalAps != null && optimalAps.length > 0) {
        for (int i = 0; i < optimalAps.length; i++) {
          AccessPoint element = optimalAps[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (backupAps != null && backupAps.length > 0) {
        for (int i = 0; i < backupAps.length; i++) {
          AccessPoint element = backupAps[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      // Tag 24 is one byte, so each port costs one tag byte plus its varint; ports 80 and 8080
      // give 1 + 2 data bytes and 2 tag bytes, 5 in all.
      if (availablePorts != null && availablePorts.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < availablePorts.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeUInt32SizeNoTag(availablePorts[i]);
        }
        size += dataSize;
        size += 1 * availablePorts.length;
      }
      if (forceLastConnectedAp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, forceLastConnectedAp);
      }
      return size;
    }

    @Override
    public AccessPointsConfig mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 begins a run of optimalAps; elements parsed here append to any already held, so
          // a second run in the same input extends the list.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = optimalAps == null ? 0 : optimalAps.length;
            AccessPoint[] newArray = new AccessPoint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(optimalAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            optimalAps = newArray;
            break;
          }
          // Tag 18 begins a run of backupAps, following the same count, grow and append steps.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = backupAps == null ? 0 : backupAps.length;
            AccessPoint[] newArray = new AccessPoint[i + arrayLength];
            if (i != 0) {
              System.arraycopy(backupAps, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccessPoint();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new AccessPoint();
            input.readMessage(newArray[i]);
            backupAps = newArray;
            break;
          }
          // Tag 24: unpacked ports, counted ahead with getRepeatedFieldArrayLength and read one
          // varint per element.
          case 24: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int i = availablePorts == null ? 0 : availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(availablePorts, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readUInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readUInt32();
            availablePorts = newArray;
            break;
          }
          // Tag 26 is field 3 packed: a length prefix, then varints with no tags between them;
          // counted within the pushed limit, rewound, then read.
          case 26: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readUInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            // With an empty run arrayLength is 0, so the new array is just a copy of the ports
            // already held.
            int i = availablePorts == null ? 0 : availablePorts.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(availablePorts, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readUInt32();
            }
            availablePorts = newArray;
            // popLimit restores the enclosing limit after the packed run.
            input.popLimit(limit);
            break;
          }
          // Tag 34 is field 4, forceLastConnectedAp, merged into an existing instance if present.
          case 34: {
            if (forceLastConnectedAp == null) {
              forceLastConnectedAp = new AccessPoint();
            }
            input.readMessage(forceLastConnectedAp);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new AccessPointsConfig with all repeated fields appended in wire
     * order.
     */
    public static AccessPointsConfig parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPointsConfig(), data);
    }

    public static AccessPointsConfig parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPointsConfig().mergeFrom(input);
    }
  }

  /**
   * Registration reply: access point configuration, session key bytes, an instance id and SDK
   * options.
   */
  public static final class RegisterResponse extends
      MessageNano {

    private static volatile RegisterResponse[] _emptyArray;
    public AccessPointsConfig accessPointsConfig;
    /**
     * *
     *已经经过加密
     */
    public byte[] sessKey;
    /**
     * instanceId is int64 field 3; 0 is not sent.
     */
    public long instanceId;
    public SdkOption sdkOption;

    public static RegisterResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RegisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public RegisterResponse() {
      clear();
    }

    /**
     * Nested config and options reset to null and sessKey to the shared empty bytes, all of which
     * writeTo skips.
     */
    public RegisterResponse clear() {
      accessPointsConfig = null;
      sessKey = WireFormatNano.EMPTY_BYTES;
      instanceId = 0L;
      sdkOption = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (accessPointsConfig != null) {
        output.writeMessage(1, accessPointsConfig);
      }
      if (!java.util.Arrays.equals(sessKey, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, sessKey);
      }
      if (instanceId != 0L) {
        output.writeInt64(3, instanceId);
      }
      if (sdkOption != null) {
        output.writeMessage(4, sdkOption);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: a 16-byte sessKey and instanceId 1 give (1 + 1 + 16) + 2 = 20 bytes.
      int size = super.computeSerializedSize();
      if (accessPointsConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, accessPointsConfig);
      }
      if (!java.util.Arrays.equals(sessKey, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, sessKey);
      }
      if (instanceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, instanceId);
      }
      if (sdkOption != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, sdkOption);
      }
      return size;
    }

    @Override
    public RegisterResponse mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1; AccessPointsConfig merging appends to its lists, so a second field
          // 1 in one response adds access points instead of replacing them.
          case 10: {
            if (accessPointsConfig == null) {
              accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(accessPointsConfig);
            break;
          }
          // Tag 18 is the session key bytes; a repeat replaces it.
          case 18: {
            sessKey = input.readBytes();
            break;
          }
          case 24: {
            instanceId = input.readInt64();
            break;
          }
          // Tag 34 is field 4, SdkOption, merged into an existing instance if present.
          case 34: {
            if (sdkOption == null) {
              sdkOption = new SdkOption();
            }
            input.readMessage(sdkOption);
            break;
          }
        }
      }
    }

    public static RegisterResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new RegisterResponse(), data);
    }

    public static RegisterResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RegisterResponse().mergeFrom(input);
    }
  }

  /**
   * A message with no fields: writeTo and computeSerializedSize are inherited, and mergeFrom skips
   * every tag it reads until the end.
   */
  public static final class UnregisterRequest extends
      MessageNano {

    private static volatile UnregisterRequest[] _emptyArray;

    public static UnregisterRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterRequest() {
      clear();
    }

    /**
     * Only the cached size needs resetting, as there are no fields.
     */
    public UnregisterRequest clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public UnregisterRequest mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Each non-zero tag goes to parseUnknownField, so any content is consumed and discarded.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static UnregisterRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterRequest(), data);
    }

    public static UnregisterRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UnregisterRequest().mergeFrom(input);
    }
  }

  /**
   * Field-less reply with the same shape as UnregisterRequest; any bytes received are skipped.
   */
  public static final class UnregisterResponse extends
      MessageNano {

    private static volatile UnregisterResponse[] _emptyArray;

    public static UnregisterResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnregisterResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UnregisterResponse() {
      clear();
    }

    public UnregisterResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public UnregisterResponse mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads and discards tags until 0 or an end-group tag.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static UnregisterResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new UnregisterResponse(), data);
    }

    public static UnregisterResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UnregisterResponse().mergeFrom(input);
    }
  }

  /**
   * Status refresh: presence and active state as int codes, one optional push token and a list of
   * push tokens.
   */
  public static final class KeepAliveRequest extends
      MessageNano {

    private static volatile KeepAliveRequest[] _emptyArray;
    /**
     * *
     *Presence上报的状态 See {@code immsg.RegisterRequest.Presence}
     * @see RegisterRequest
     */
    public int presenceStatus;
    /**
     * *
     *前后台Active状态
     * @see RegisterRequest
     */
    public int appActiveStatus;
    /**
     * *
     *刷新厂商推送token等等，上行不会保存下来
     */
    public PushServiceToken pushServiceToken;
    /**
     * pushServiceTokenList is field 4 here, not 9 as in RegisterRequest; tag 34 carries it.
     */
    public PushServiceToken[] pushServiceTokenList;

    public static KeepAliveRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    public KeepAliveRequest() {
      clear();
    }

    /**
     * The list resets to PushServiceToken's shared empty array, so a cleared request writes zero
     * bytes.
     */
    public KeepAliveRequest clear() {
      presenceStatus = 0;
      appActiveStatus = 0;
      pushServiceToken = null;
      pushServiceTokenList = PushServiceToken.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (presenceStatus != 0) {
        output.writeInt32(1, presenceStatus);
      }
      if (appActiveStatus != 0) {
        output.writeInt32(2, appActiveStatus);
      }
      if (pushServiceToken != null) {
        output.writeMessage(3, pushServiceToken);
      }
      // Non-null list elements each get tag 34; the size loop skips the same nulls.
      if (pushServiceTokenList != null && pushServiceTokenList.length > 0) {
        for (int i = 0; i < pushServiceTokenList.length; i++) {
          PushServiceToken element = pushServiceTokenList[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: presenceStatus 1 and a list holding one empty token give 2 + (1 + 1 + 0) = 4
      // bytes.
      int size = super.computeSerializedSize();
      if (presenceStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, presenceStatus);
      }
      if (appActiveStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, appActiveStatus);
      }
      if (pushServiceToken != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, pushServiceToken);
      }
      if (pushServiceTokenList != null && pushServiceTokenList.length > 0) {
        for (int i = 0; i < pushServiceTokenList.length; i++) {
          PushServiceToken element = pushServiceTokenList[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public KeepAliveRequest mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 8 and 16 are the two status varints at fields 1 and 2.
          case 8: {
            presenceStatus = input.readInt32();
            break;
          }
          case 16: {
            appActiveStatus = input.readInt32();
            break;
          }
          // Tag 26 is field 3, the single token, merged into any existing one.
          case 26: {
            if (pushServiceToken == null) {
              pushServiceToken = new PushServiceToken();
            }
            input.readMessage(pushServiceToken);
            break;
          }
          // Tag 34 begins a run of list tokens appended after any already stored.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = pushServiceTokenList == null ? 0 : pushServiceTokenList.length;
            PushServiceToken[] newArray = new PushServiceToken[i + arrayLength];
            if (i != 0) {
              System.arraycopy(pushServiceTokenList, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PushServiceToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PushServiceToken();
            input.readMessage(newArray[i]);
            pushServiceTokenList = newArray;
            break;
          }
        }
      }
    }

    public static KeepAliveRequest parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveRequest(), data);
    }

    public static KeepAliveRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveRequest().mergeFrom(input);
    }
  }

  /**
   * Reply carrying only an optional AccessPointsConfig at field 1.
   */
  public static final class KeepAliveResponse extends
      MessageNano {

    private static volatile KeepAliveResponse[] _emptyArray;
    public AccessPointsConfig accessPointsConfig;

    public static KeepAliveResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new KeepAliveResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public KeepAliveResponse() {
      clear();
    }

    public KeepAliveResponse clear() {
      accessPointsConfig = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A null config writes nothing, so an empty response is zero bytes.
      if (accessPointsConfig != null) {
        output.writeMessage(1, accessPointsConfig);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (accessPointsConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, accessPointsConfig);
      }
      return size;
    }

    @Override
    public KeepAliveResponse mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 merges into an existing config, appending to its access point lists.
          case 10: {
            if (accessPointsConfig == null) {
              accessPointsConfig = new AccessPointsConfig();
            }
            input.readMessage(accessPointsConfig);
            break;
          }
        }
      }
    }

    public static KeepAliveResponse parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new KeepAliveResponse(), data);
    }

    public static KeepAliveResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new KeepAliveResponse().mergeFrom(input);
    }
  }

  /**
   * One endpoint: an address-type code, a port, and the address as an IPv4 int, IPv6 bytes or a
   * domain string.
   */
  public static final class AccessPoint extends
      MessageNano {

    private static volatile AccessPoint[] _emptyArray;
    /**
     * *
     *address type
     */
    public static final int kIPV4 = 0;
    /**
     * kIPV4 is 0, so an IPv4 access point writes no addressType field.
     */
    public static final int kIPV6 = 1;
    public static final int kDomain = 2;
    public int addressType;
    /**
     * port is uint32 field 2 and ipV4 fixed32 field 3; fixed32 always costs 5 bytes with its tag,
     * and an ipV4 of 0 is not written.
     */
    public int port;
    /**
     * *
     *整数形式的IPv4地址
     */
    public int ipV4;
    /**
     * ipV6 is raw bytes with no length check here; domain is a UTF-8 string at field 5.
     */
    public byte[] ipV6;
    public String domain;

    /**
     * AccessPointsConfig.clear uses this one array for both of its lists.
     */
    public static AccessPoint[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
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

    /**
     * Every field resets to a value writeTo skips, so a cleared AccessPoint encodes to zero bytes.
     */
    public AccessPoint clear() {
      addressType = 0;
      port = 0;
      ipV4 = 0;
      ipV6 = WireFormatNano.EMPTY_BYTES;
      domain = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (addressType != 0) {
        output.writeInt32(1, addressType);
      }
      if (port != 0) {
        output.writeUInt32(2, port);
      }
      if (ipV4 != 0) {
        output.writeFixed32(3, ipV4);
      }
      if (!java.util.Arrays.equals(ipV6, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(4, ipV6);
      }
      if (!domain.equals("")) {
        output.writeString(5, domain);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: an IPv4 point with port 443 and a non-zero ipV4 gives 0 + 3 + 5 = 8 bytes.
      int size = super.computeSerializedSize();
      if (addressType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, addressType);
      }
      if (port != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(2, port);
      }
      if (ipV4 != 0) {
        size += CodedOutputByteBufferNano.computeFixed32Size(3, ipV4);
      }
      if (!java.util.Arrays.equals(ipV6, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(4, ipV6);
      }
      if (!domain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, domain);
      }
      return size;
    }

    @Override
    public AccessPoint mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            addressType = input.readInt32();
            break;
          }
          case 16: {
            port = input.readUInt32();
            break;
          }
          // Tag 29 is field 3 with wire type 5: 3 << 3 | 5.
          case 29: {
            ipV4 = input.readFixed32();
            break;
          }
          // Tags 34 and 42 are fields 4 and 5, both length-delimited.
          case 34: {
            ipV6 = input.readBytes();
            break;
          }
          case 42: {
            domain = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new AccessPoint; whichever address fields are present are all
     * kept, whatever addressType says.
     */
    public static AccessPoint parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new AccessPoint(), data);
    }

    public static AccessPoint parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccessPoint().mergeFrom(input);
    }
  }

  /**
   * *
   *SDK相关配置项
   */
  public static final class SdkOption extends
      MessageNano {

    private static volatile SdkOption[] _emptyArray;
    /**
     * *
     *SDK在后台上报统计信息给业务server的间隔，单位为秒
     */
    public int reportIntervalSeconds;
    /**
     * *
     *报给sdk-report的安全相关的信息
     */
    public String reportSecurity;
    /**
     * *
     *lz4压缩阈值， 单位: byte, 0：不启用
     */
    public int lz4CompressionThresholdBytes;

    public static SdkOption[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SdkOption[0];
          }
        }
      }
      return _emptyArray;
    }

    public SdkOption() {
      clear();
    }

    /**
     * All three fields reset to their unsent defaults.
     */
    public SdkOption clear() {
      reportIntervalSeconds = 0;
      reportSecurity = "";
      lz4CompressionThresholdBytes = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // reportIntervalSeconds and lz4CompressionThresholdBytes are int32 at fields 1 and 3; a
      // negative value would cost ten bytes.
      if (reportIntervalSeconds != 0) {
        output.writeInt32(1, reportIntervalSeconds);
      }
      if (!reportSecurity.equals("")) {
        output.writeString(2, reportSecurity);
      }
      if (lz4CompressionThresholdBytes != 0) {
        output.writeInt32(3, lz4CompressionThresholdBytes);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: interval 60 and threshold 1024 give 2 + 3 = 5 bytes.
      int size = super.computeSerializedSize();
      if (reportIntervalSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, reportIntervalSeconds);
      }
      if (!reportSecurity.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, reportSecurity);
      }
      if (lz4CompressionThresholdBytes != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, lz4CompressionThresholdBytes);
      }
      return size;
    }

    @Override
    public SdkOption mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 8, 18 and 24 are fields 1, 2 and 3; a repeated field keeps its last value.
          case 8: {
            reportIntervalSeconds = input.readInt32();
            break;
          }
          case 18: {
            reportSecurity = input.readString();
            break;
          }
          case 24: {
            lz4CompressionThresholdBytes = input.readInt32();
            break;
          }
        }
      }
    }

    public static SdkOption parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SdkOption(), data);
    }

    public static SdkOption parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SdkOption().mergeFrom(input);
    }
  }

  /**
   * *
   *SDK的各类文案的可配置key，目的在于国际化
   */
  public static final class I18nCopyWriting extends
      MessageNano {

    private static volatile I18nCopyWriting[] _emptyArray;
    /**
     * *
     *% 占位符，比如译文为"哈哈:%{1} 呵呵:%{2}", 则 formatParam 长2， 分别替换%{1} %{2}
     */
    public String formatKey;
    /**
     * formatParam is repeated string field 2; null entries are skipped on write.
     */
    public String[] formatParam;

    public static I18nCopyWriting[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new I18nCopyWriting[0];
          }
        }
      }
      return _emptyArray;
    }

    public I18nCopyWriting() {
      clear();
    }

    /**
     * formatParam resets to the shared empty string array, so the length check in writeTo sees
     * zero elements.
     */
    public I18nCopyWriting clear() {
      formatKey = "";
      formatParam = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!formatKey.equals("")) {
        output.writeString(1, formatKey);
      }
      // Each non-null parameter gets its own tag 18; an empty-string parameter is still written,
      // as two bytes, because repeated elements have no default check.
      if (formatParam != null && formatParam.length > 0) {
        for (int i = 0; i < formatParam.length; i++) {
          String element = formatParam[i];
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
      if (!formatKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, formatKey);
      }
      if (formatParam != null && formatParam.length > 0) {
        // dataCount counts only non-null elements so the one-byte-per-tag total matches what
        // writeTo emits. Example {"a", null, "bc"}: data 2 + 3 = 5 plus two tags, 7 bytes.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < formatParam.length; i++) {
          String element = formatParam[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public I18nCopyWriting mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is formatKey at field 1.
          case 10: {
            formatKey = input.readString();
            break;
          }
          // Tag 18 begins a run of parameters, counted ahead and appended to any already held;
          // array order follows wire order.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = formatParam == null ? 0 : formatParam.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(formatParam, 0, newArray, 0, i);
            }
            // readTag between strings consumes the next tag 18; the last string leaves the
            // following tag for the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            formatParam = newArray;
            break;
          }
        }
      }
    }

    public static I18nCopyWriting parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new I18nCopyWriting(), data);
    }

    public static I18nCopyWriting parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new I18nCopyWriting().mergeFrom(input);
    }
  }

  /**
   * *
   *拉取增量收件箱的相关东西
   */
  public static final class SyncCookie extends
      MessageNano {

    private static volatile SyncCookie[] _emptyArray;
    /**
     * *
     *上一次sync的offset位置
     */
    public long syncOffset;

    public static SyncCookie[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SyncCookie[0];
          }
        }
      }
      return _emptyArray;
    }

    public SyncCookie() {
      clear();
    }

    /**
     * Resets the offset to 0, which writeTo treats as absent.
     */
    public SyncCookie clear() {
      syncOffset = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // An offset of 0 is not written, so a fresh cookie serializes to zero bytes.
      if (syncOffset != 0L) {
        output.writeInt64(1, syncOffset);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: offset 300 gives 1 + 2 = 3 bytes.
      int size = super.computeSerializedSize();
      if (syncOffset != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, syncOffset);
      }
      return size;
    }

    @Override
    public SyncCookie mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; a later offset in the same input replaces an earlier
          // one.
          case 8: {
            syncOffset = input.readInt64();
            break;
          }
        }
      }
    }

    public static SyncCookie parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SyncCookie(), data);
    }

    public static SyncCookie parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SyncCookie().mergeFrom(input);
    }
  }

  /**
   * User settings: a locale string and a timezone value carried as sint32.
   */
  public static final class SettingInfo extends
      MessageNano {

    private static volatile SettingInfo[] _emptyArray;
    /**
     * *
     *用户选择的语种语言
     *en, cn, zh-cn
     */
    public String locale;
    /**
     * *
     *时区
     */
    public int timezone;

    public static SettingInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SettingInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public SettingInfo() {
      clear();
    }

    /**
     * Locale resets to empty text and timezone to 0, both skipped by writeTo.
     */
    public SettingInfo clear() {
      locale = "";
      timezone = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!locale.equals("")) {
        output.writeString(1, locale);
      }
      // writeSInt32 uses zigzag encoding, so small negative values stay short: -8 becomes 15 and
      // costs one byte, where int32 would take ten.
      if (timezone != 0) {
        output.writeSInt32(2, timezone);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!locale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, locale);
      }
      if (timezone != 0) {
        // Example: locale "en" and timezone -8 give (1 + 1 + 2) + 2 = 6 bytes.
        size += CodedOutputByteBufferNano.computeSInt32Size(2, timezone);
      }
      return size;
    }

    @Override
    public SettingInfo mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            locale = input.readString();
            break;
          }
          // Tag 16 must be read with readSInt32 to undo the zigzag; read as plain int32, -8 would
          // come back as 15.
          case 16: {
            timezone = input.readSInt32();
            break;
          }
        }
      }
    }

    public static SettingInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SettingInfo(), data);
    }

    public static SettingInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SettingInfo().mergeFrom(input);
    }
  }

  /**
   * *
   *厂商推送token
   */
  public static final class PushServiceToken extends
      MessageNano {

    private static volatile PushServiceToken[] _emptyArray;
    /**
     * Codes for pushType run from 0 to 8; 0 is the invalid value and is not written.
     */
    public static final int kPushTypeInvalid = 0;
    public static final int kPushTypeAPNS = 1;
    public static final int kPushTypeXmPush = 2;
    public static final int kPushTypeJgPush = 3;
    public static final int kPushTypeGtPush = 4;
    public static final int kPushTypeOpPush = 5;
    public static final int kPushTypeVvPush = 6;
    public static final int kPushTypeHwPush = 7;
    public static final int kPushTypeFcm = 8;
    public int pushType;
    public byte[] token;
    /**
     * isPassThrough is a bool at field 3; only true is written, so false and absent read back the
     * same.
     */
    public boolean isPassThrough;

    /**
     * RegisterRequest and KeepAliveRequest clear both use this, so all their empty token lists
     * share one zero-length array.
     */
    public static PushServiceToken[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PushServiceToken[0];
          }
        }
      }
      return _emptyArray;
    }

    public PushServiceToken() {
      clear();
    }

    /**
     * Resets type, token and flag to values writeTo skips.
     */
    public PushServiceToken clear() {
      pushType = 0;
      token = WireFormatNano.EMPTY_BYTES;
      isPassThrough = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (pushType != 0) {
        output.writeInt32(1, pushType);
      }
      if (!java.util.Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(2, token);
      }
      // A bool costs one tag byte and one value byte when true.
      if (isPassThrough) {
        output.writeBool(3, isPassThrough);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Example: pushType 8, a 4-byte token and isPassThrough true give 2 + 6 + 2 = 10 bytes.
      int size = super.computeSerializedSize();
      if (pushType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, pushType);
      }
      if (!java.util.Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, token);
      }
      if (isPassThrough) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, isPassThrough);
      }
      return size;
    }

    @Override
    public PushServiceToken mergeFrom(
          CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            pushType = input.readInt32();
            break;
          }
          case 18: {
            token = input.readBytes();
            break;
          }
          // Tag 24 is field 3; readBool treats any non-zero varint as true.
          case 24: {
            isPassThrough = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new PushServiceToken; list fields in the parent messages parse
     * each element through mergeFrom instead.
     */
    public static PushServiceToken parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new PushServiceToken(), data);
    }

    public static PushServiceToken parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new PushServiceToken().mergeFrom(input);
    }
  }
}
