/*
 * Nano-protobuf message classes for a client log package. ClientLogPackage carries nested app,
 * session, device, time and sequence-id sub-messages plus a repeated list of events;
 * AdditionalSeqIdPackage and AppPackage are two of those nested messages. Each class runs the same
 * cycle: reset puts every field at its default, writeTo emits only fields that differ from that
 * default, computeSerializedSize adds up exactly the same fields under the same tests, and
 * readFields loops over wire tags until the input ends. Parsing reuses sub-message objects that
 * already exist, so mergeFrom on a filled instance merges nested messages rather than replacing
 * them. Integer enum fields accept only the constants listed in their switch; other values are
 * dropped and the field keeps its value.
 */
package com.kuaishou.client.log.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used only as a namespace: the interface declares no methods, just the nested message classes.
 */
public interface ClientCommon {
  /**
   * Top-level message. Fields 1 to 8 are nested messages, with 6 repeated, and fields 9 to 13 are
   * scalars. A field is left out of the output when it is null, an empty string, false or an empty
   * array, so after a round trip such values cannot be told apart from unset ones.
   */
  public static final class ClientLogPackage extends MessageNano {

    public ClientBase.ClientInfo clientInfo;

    public AppPackage appPackage;

    public ClientBase.SessionInfo sessionInfo;

    public ClientBase.NetworkPackage networkPackage;

    public ClientBase.DeviceInfo deviceInfo;

    /**
     * readFields appends to this array rather than replacing it, and writeTo and
     * computeSerializedSize skip null entries, so nulls placed here vanish on serialization.
     */
    public ClientBase.EventInfo[] events;

    public ClientBase.TimePackage timePackage;

    public AdditionalSeqIdPackage additionalSeqIdPackage;

    /**
     * String fields must not be null: writeTo and computeSerializedSize call equals on them, so a
     * null string throws NullPointerException there.
     */
    public String clientId;

    public String userId;

    public String deviceId;

    /**
     * 客户端是否处在前台
     */
    public boolean isForeground;

    /**
     * 扩展字段
     */
    public String extra;

    public ClientLogPackage() {
      // Starting from reset gives the strings their empty value, which the equals tests in writeTo
      // and computeSerializedSize depend on.
      reset();
    }

    public ClientLogPackage reset() {
      clientInfo = null;
      appPackage = null;
      sessionInfo = null;
      networkPackage = null;
      deviceInfo = null;
      events = ClientBase.EventInfo.emptyArray();
      timePackage = null;
      additionalSeqIdPackage = null;
      clientId = "";
      userId = "";
      deviceId = "";
      isForeground = false;
      extra = "";
      // Marks the cached serialized size as unknown so it is computed again, since the fields have
      // just changed.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in ascending field-number order. Each test mirrors one in
      // computeSerializedSize, because the length prefix written for an enclosing nested message
      // comes from that computed size; if the two methods disagree, the output bytes are corrupt.
      if (clientInfo != null) {
        output.writeMessage(1, clientInfo);
      }
      if (appPackage != null) {
        output.writeMessage(2, appPackage);
      }
      if (sessionInfo != null) {
        output.writeMessage(3, sessionInfo);
      }
      if (networkPackage != null) {
        output.writeMessage(4, networkPackage);
      }
      if (deviceInfo != null) {
        output.writeMessage(5, deviceInfo);
      }
      // Each non-null event is written as its own field-6 record, and a null entry is skipped
      // rather than written as an empty message.
      if (events != null && events.length > 0) {
        for (int i = 0; i < events.length; i++) {
          ClientBase.EventInfo element = events[i];
          if (element != null) {
            output.writeMessage(6, element);
          }
        }
      }
      if (timePackage != null) {
        output.writeMessage(7, timePackage);
      }
      if (additionalSeqIdPackage != null) {
        output.writeMessage(8, additionalSeqIdPackage);
      }
      // An empty string is the default and stays off the wire; reading the message back then
      // yields the same empty value through reset.
      if (!this.clientId.equals("")) {
        output.writeString(9, this.clientId);
      }
      if (!this.userId.equals("")) {
        output.writeString(10, this.userId);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(11, this.deviceId);
      }
      // Only true is written, since false is the default; the tag plus a one-byte payload makes
      // the field cost 2 bytes.
      if (this.isForeground != false) {
        output.writeBool(12, this.isForeground);
      }
      if (!this.extra.equals("")) {
        output.writeString(13, this.extra);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base class size, then adds each field's tag plus payload size under
      // exactly the tests writeTo uses.
      int size = super.computeSerializedSize();
      if (clientInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, clientInfo);
      }
      if (appPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, appPackage);
      }
      if (sessionInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, sessionInfo);
      }
      if (networkPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, networkPackage);
      }
      if (deviceInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, deviceInfo);
      }
      if (events != null && events.length > 0) {
        for (int i = 0; i < events.length; i++) {
          ClientBase.EventInfo element = events[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
      }
      if (timePackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, timePackage);
      }
      if (additionalSeqIdPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, additionalSeqIdPackage);
      }
      if (!this.clientId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.clientId);
      }
      if (!this.userId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.userId);
      }
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.deviceId);
      }
      if (this.isForeground != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.isForeground);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.extra);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Delegates to readFields, which returns this same instance and never clears it first, so
      // parsing merges into the current contents.
      return this.readFields(input);
    }

    /**
     * Each tag is the field number shifted left three bits, ORed with the wire type. For example,
     * field 1 as a length-delimited message (type 2) gives 1<<3|2 = 10, and field 12 as a varint
     * bool gives 12<<3|0 = 96. A tag of 0 means the input has no more bytes.
     */
    public ClientLogPackage readFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // The object is created only while still null, so a second field-1 record merges into
            // the existing ClientInfo instead of replacing it; the same holds for every nested
            // message field below.
            if (clientInfo == null) {
              clientInfo = new ClientBase.ClientInfo();
            }
            input.readMessage(clientInfo);
            break;
          }
          case 18: {
            if (appPackage == null) {
              appPackage = new AppPackage();
            }
            input.readMessage(appPackage);
            break;
          }
          case 26: {
            if (sessionInfo == null) {
              sessionInfo = new ClientBase.SessionInfo();
            }
            input.readMessage(sessionInfo);
            break;
          }
          case 34: {
            if (networkPackage == null) {
              networkPackage = new ClientBase.NetworkPackage();
            }
            input.readMessage(networkPackage);
            break;
          }
          case 42: {
            if (deviceInfo == null) {
              deviceInfo = new ClientBase.DeviceInfo();
            }
            input.readMessage(deviceInfo);
            break;
          }
          case 50: {
            // Counts how many field-6 records follow back to back, starting with the one whose tag
            // was just read, without consuming them. For example, with 2 events already held and 3
            // consecutive records on the wire, the new array has 5 slots and the first 2 are
            // copied over.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = events == null ? 0 : events.length;
            ClientBase.EventInfo[] newArray = new ClientBase.EventInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(events, 0, newArray, 0, i);
            }
            // Reads every record but the last, consuming the following tag (another 50) after each
            // so the next record can be read directly.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ClientBase.EventInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new ClientBase.EventInfo();
            input.readMessage(newArray[i]);
            // The array is swapped in only after all records are read, so an IOException partway
            // through leaves the earlier array untouched.
            events = newArray;
            break;
          }
          case 58: {
            if (timePackage == null) {
              timePackage = new ClientBase.TimePackage();
            }
            input.readMessage(timePackage);
            break;
          }
          case 66: {
            if (additionalSeqIdPackage == null) {
              additionalSeqIdPackage = new AdditionalSeqIdPackage();
            }
            input.readMessage(additionalSeqIdPackage);
            break;
          }
          case 74: {
            // A later occurrence of a scalar field overwrites the earlier value, so the last one
            // on the wire wins.
            this.clientId = input.readString();
            break;
          }
          case 82: {
            this.userId = input.readString();
            break;
          }
          case 90: {
            this.deviceId = input.readString();
            break;
          }
          case 96: {
            this.isForeground = input.readBool();
            break;
          }
          case 106: {
            this.extra = input.readString();
            break;
          }
          default: {
            // Any other tag, including fields this class does not know, is skipped by
            // parseUnknownField. A false result, from an end-group tag, stops parsing and returns
            // what has been read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

  }

  /**
   * Sequence-number record with four scalar fields; channel is meant to hold one of the Channel
   * constants.
   */
  public static final class AdditionalSeqIdPackage extends MessageNano {

    /**
     * 通道序号，取值见 {@link Channel}
     */
    public int channel;

    public long seqId;

    public String sessionName;

    public long timestamp;

    public AdditionalSeqIdPackage() {
      reset();
    }

    public AdditionalSeqIdPackage reset() {
      channel = 0;
      seqId = 0L;
      sessionName = "";
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Channel 0 (UNKNOWN1) is the default and is not written; it reads back as 0 through reset.
      if (channel != 0) {
        output.writeInt32(1, channel);
      }
      if (seqId != 0L) {
        // Written as an unsigned 64-bit varint, so a negative long takes ten bytes and reads back
        // as the same bit pattern; timestamp is handled the same way.
        output.writeUInt64(2, seqId);
      }
      if (!this.sessionName.equals("")) {
        output.writeString(3, this.sessionName);
      }
      if (timestamp != 0L) {
        output.writeUInt64(4, timestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (channel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
      }
      if (seqId != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(2, seqId);
      }
      if (!this.sessionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionName);
      }
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(4, timestamp);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFields(input);
    }

    public AdditionalSeqIdPackage readFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Field 1 arrives as a varint under tag 8. Only 0 to 3 are kept, so a wire value of 5
            // leaves channel at its previous value, which is 0 after reset.
            int value = input.readInt32();
            switch (value) {
              case Channel.UNKNOWN1:
              case Channel.REALTIME:
              case Channel.HIGH_FREQ:
              case Channel.NORMAL: {
                channel = value;
                break;
              }
              default: {
                // 未定义的枚举值忽略
              }
            }
            break;
          }
          case 16: {
            this.seqId = input.readUInt64();
            break;
          }
          case 26: {
            this.sessionName = input.readString();
            break;
          }
          case 32: {
            this.timestamp = input.readUInt64();
            break;
          }
          default: {
            // Unknown tags are skipped the same way as in ClientLogPackage.readFields, with an
            // end-group tag ending the parse early.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * These are plain int constants under a source-only annotation; the public channel field
     * accepts any int, and only readFields filters values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
      int HIGH_FREQ = 2;
      int NORMAL = 3;
      int REALTIME = 1;
      int UNKNOWN1 = 0;
    }

  }

  /**
   * Describes the application with three int enum fields (product, platform, buildType), five
   * strings, versionCode and one nested ExtraInfo message.
   */
  public static final class AppPackage extends MessageNano {

    /**
     * 产品标识
     */
    public int product;

    /**
     * 平台标识
     */
    public int platform;

    /**
     * 版本标识
     */
    public String version;

    /**
     * 包名
     */
    public String packageName;

    public String appChannel;

    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 语言环境
     */
    public String language;

    public String userAgent;

    /**
     * 构建类型
     */
    public int buildType;

    /**
     * 额外的App信息
     */
    public ClientBase.ExtraInfo extraInfo;

    public AppPackage() {
      reset();
    }

    public AppPackage reset() {
      product = 0;
      platform = 0;
      version = "";
      packageName = "";
      appChannel = "";
      versionCode = 0;
      language = "";
      userAgent = "";
      buildType = 0;
      // extraInfo is null by default and then left out of the output; readFields creates it on the
      // first field-10 record.
      extraInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (product != 0) {
        output.writeInt32(1, product);
      }
      if (platform != 0) {
        output.writeInt32(2, platform);
      }
      if (!this.version.equals("")) {
        output.writeString(3, this.version);
      }
      if (!this.packageName.equals("")) {
        output.writeString(4, this.packageName);
      }
      if (!this.appChannel.equals("")) {
        output.writeString(5, this.appChannel);
      }
      if (versionCode != 0) {
        output.writeInt32(6, versionCode);
      }
      if (!this.language.equals("")) {
        output.writeString(7, this.language);
      }
      if (!this.userAgent.equals("")) {
        output.writeString(8, this.userAgent);
      }
      // buildType 0 (UNKNOWN3) matches the default and is not sent, as with product and platform.
      if (buildType != 0) {
        output.writeInt32(9, buildType);
      }
      if (extraInfo != null) {
        output.writeMessage(10, extraInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (product != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, product);
      }
      if (platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, platform);
      }
      if (!this.version.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
      }
      if (!this.packageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
      }
      if (!this.appChannel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.appChannel);
      }
      if (versionCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, versionCode);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.language);
      }
      if (!this.userAgent.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.userAgent);
      }
      if (buildType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, buildType);
      }
      // A null extraInfo adds nothing, matching the test in writeTo.
      if (extraInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, extraInfo);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return this.readFields(input);
    }

    public AppPackage readFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            // Product accepts 0 to 9 and 12 to 24. Values 10 and 11 have no constant, so a wire
            // value of 11 is dropped and product keeps its earlier value.
            int value = input.readInt32();
            switch (value) {
              case Product.UNKNOWN1:
              case Product.KUAISHOU:
              case Product.KUAISHOU_GAME_EXTENSION:
              case Product.KUAISHOU_LIVE_MATE:
              case Product.KUAISHOU_VIDEO_EDITOR:
              case Product.KWAI:
              case Product.KUAISHOU_H5:
              case Product.KWAI_LITE:
              case Product.KWAI_GO:
              case Product.KUAISHOU_LIVE_MATE_WP:
              case Product.WECHAT_SMALL_APP:
              case Product.NEBULA:
              case Product.KWAI_GAME_LIVE_PLUGIN:
              case Product.ACFUN_GAME_CENTER:
              case Product.GAME_DIANDIANXIAO:
              case Product.THANOS:
              case Product.UVIDEO:
              case Product.GAME_ZONE:
              case Product.KWAI_GO_BRAZIL:
              case Product.KWAI_GO_COMICS:
              case Product.KUAISHOU_ANTMAN:
              case Product.UVIDEO_V2:
              case Product.KWAI_BULLDOG: {
                product = value;
                break;
              }
              default: {
                // 未定义的枚举值忽略
              }
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            // Every Platform constant from 0 to 10 is accepted; anything else, such as 11, is
            // ignored.
            switch (value) {
              case Platform.UNKNOWN2:
              case Platform.ANDROID_PHONE:
              case Platform.ANDROID_PAD:
              case Platform.IPHONE:
              case Platform.IPAD:
              case Platform.WINDOWS_PC:
              case Platform.ANDROID_PHONE_H5:
              case Platform.IPHONE_H5:
              case Platform.OUTSIDE_ANDROID_H5:
              case Platform.OUTSIDE_IOS_H5:
              case Platform.PC_WEB: {
                platform = value;
                break;
              }
              default: {
                // 未定义的枚举值忽略
              }
            }
            break;
          }
          case 26: {
            this.version = input.readString();
            break;
          }
          case 34: {
            this.packageName = input.readString();
            break;
          }
          case 42: {
            this.appChannel = input.readString();
            break;
          }
          case 48: {
            // versionCode is a plain int with no range filter, unlike the enum fields, so any
            // value read is stored.
            this.versionCode = input.readInt32();
            break;
          }
          case 58: {
            this.language = input.readString();
            break;
          }
          case 66: {
            this.userAgent = input.readString();
            break;
          }
          case 72: {
            int value = input.readInt32();
            // BuildType accepts only 0 to 3.
            switch (value) {
              case BuildType.UNKNOWN3:
              case BuildType.DEBUG:
              case BuildType.HUIDU:
              case BuildType.RELEASE: {
                buildType = value;
                break;
              }
              default: {
                // 未定义的枚举值忽略
              }
            }
            break;
          }
          case 82: {
            // Field 10 as a message has tag 10<<3|2 = 82; repeated occurrences merge into the same
            // ExtraInfo object.
            if (extraInfo == null) {
              extraInfo = new ClientBase.ExtraInfo();
            }
            input.readMessage(extraInfo);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Constants are listed by name, not by number. A value missing from the switch in readFields
     * is discarded on parse, so a new constant needs a case there as well.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Product {
      int ACFUN_GAME_CENTER = 15;
      int GAME_DIANDIANXIAO = 16;
      int GAME_ZONE = 19;
      int KUAISHOU = 1;
      int KUAISHOU_ANTMAN = 22;
      int KUAISHOU_GAME_EXTENSION = 2;
      int KUAISHOU_H5 = 6;
      int KUAISHOU_LIVE_MATE = 3;
      int KUAISHOU_LIVE_MATE_WP = 9;
      int KUAISHOU_VIDEO_EDITOR = 4;
      int KWAI = 5;
      int KWAI_BULLDOG = 24;
      int KWAI_GAME_LIVE_PLUGIN = 14;
      int KWAI_GO = 8;
      int KWAI_GO_BRAZIL = 20;
      int KWAI_GO_COMICS = 21;
      int KWAI_LITE = 7;
      int NEBULA = 13;
      int THANOS = 17;
      int UNKNOWN1 = 0;
      int UVIDEO = 18;
      int UVIDEO_V2 = 23;
      int WECHAT_SMALL_APP = 12;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {
      int ANDROID_PAD = 2;
      int ANDROID_PHONE = 1;
      int ANDROID_PHONE_H5 = 6;
      int IPAD = 4;
      int IPHONE = 3;
      int IPHONE_H5 = 7;
      int OUTSIDE_ANDROID_H5 = 8;
      int OUTSIDE_IOS_H5 = 9;
      int PC_WEB = 10;
      int UNKNOWN2 = 0;
      int WINDOWS_PC = 5;
    }

    /**
     * These values are filtered by the switch on tag 72 in readFields, which accepts each of the
     * four.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuildType {
      int DEBUG = 1;
      int HUIDU = 2;
      int RELEASE = 3;
      int UNKNOWN3 = 0;
    }

  }
}
