/*
 * Holds protobuf-nano message classes for game sharing. GameThirdPartyShareInfoRequest describes a
 * share request. GameThirdPartyShareInfoResponse wraps a ThirdPartyShareInfo. GameSharePush
 * carries a ShareInfo and a ThirdPartyShareInfo. UserGameShareFeedbackRequest reports an action on
 * a share key and has an empty reply, and FeedItemShare pairs a feed id with an avatar. Every
 * class runs the same cycle: clear sets defaults, writeTo and computeSerializedSize skip fields
 * still at their default, and mergeFrom reads tagged fields until the input ends. Each static
 * parseFrom builds a fresh instance and merges into it. Nested messages are reached only through
 * nullable fields, and computeSerializedSize must agree with writeTo in every class, or length
 * prefixes break.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Serves only as a namespace: nested classes of an interface are implicitly public and static, and
 * its int fields are implicitly public static final, so callers reach them as
 * ImGameShare.ShareInfo or ImGameShare.BIG_PIC.
 */
public interface ImGameShare {
  /**
   * 第三方分享信息
   */
  final class ThirdPartyShareInfo extends MessageNano {
    /**
     * Declared volatile so that a thread passing the unlocked null check in emptyArray sees a
     * fully built array, not a half-published reference.
     */
    private static volatile ThirdPartyShareInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array, created on the first call. The lock is
     * InternalNano.LAZY_INIT_LOCK, which all nano message classes share. The second null check
     * inside the lock stops two racing threads from each creating an array, so every caller gets
     * the same instance.
     */
    public static ThirdPartyShareInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ThirdPartyShareInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 图片
     */
    public String image;

    /**
     * 跳转链接
     */
    public String shareUrl;

    /**
     * 主标题
     */
    public String title;

    /**
     * 副标题
     */
    public String content;

    /**
     * 分享样式    大图 or 小图
     */
    public int shareStyle;

    /**
     * 分享key
     */
    public String shareKey;

    /**
     * Calling clear here starts every string as "" and every int as 0, never null, which writeTo
     * depends on because it calls equals on each string field.
     */
    public ThirdPartyShareInfo() {
      clear();
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, the value MessageNano reads as
     * "size not computed", so the next getSerializedSize calls computeSerializedSize again instead
     * of reusing a stale count. Returns this so calls can be chained.
     */
    public ThirdPartyShareInfo clear() {
      image = "";
      shareUrl = "";
      title = "";
      content = "";
      shareStyle = 0;
      shareKey = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Fields are written in ascending field-number order and each is skipped at its default. An
      // empty string and an absent field therefore decode the same way. A null string is not
      // skipped: equals is called on it and throws NullPointerException, so string fields must
      // stay non-null.
      if (!this.image.equals("")) {
        output.writeString(1, this.image);
      }
      if (!this.shareUrl.equals("")) {
        output.writeString(2, this.shareUrl);
      }
      if (!this.title.equals("")) {
        output.writeString(3, this.title);
      }
      if (!this.content.equals("")) {
        output.writeString(4, this.content);
      }
      // shareStyle goes out as an int32 varint. Example: shareStyle 2 is the tag byte 40 followed
      // by the byte 2, two bytes in all. A negative value is sign-extended and takes ten bytes
      // after the tag.
      if (this.shareStyle != 0) {
        output.writeInt32(5, this.shareStyle);
      }
      if (!this.shareKey.equals("")) {
        output.writeString(6, this.shareKey);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo. When this message is nested, its length
      // prefix comes from this count, so any mismatch corrupts the parent's encoding. Example:
      // with only image set to "abc", computeStringSize(1, "abc") gives 1 tag byte + 1 length byte
      // + 3 data bytes = 5.
      int size = super.computeSerializedSize();
      if (!this.image.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.image);
      }
      if (!this.shareUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.shareUrl);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
      }
      if (this.shareStyle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.shareStyle);
      }
      if (!this.shareKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.shareKey);
      }
      return size;
    }

    @Override
    public ThirdPartyShareInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Each tag is field number × 8 + wire type: 10 is field 1 with type 2 (length-delimited) and
      // 40 is field 5 with type 0 (varint). readTag returns 0 at the end of input or at the
      // current limit, which ends the loop. Later occurrences of a field overwrite earlier ones,
      // and fields absent from the input keep their present values.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Java matches switch cases by value, so this default only catches tags without their
          // own case. parseUnknownField skips that field's bytes and returns false on an end-group
          // tag, which ends this message early. Skipped fields are not stored, so re-encoding
          // drops them.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.image = input.readString();
            break;
          }
          case 18: {
            this.shareUrl = input.readString();
            break;
          }
          case 26: {
            this.title = input.readString();
            break;
          }
          case 34: {
            this.content = input.readString();
            break;
          }
          // A field 5 sent with any wire type other than varint produces a different tag, falls to
          // default and is skipped, so shareStyle keeps its old value.
          case 40: {
            this.shareStyle = input.readInt32();
            break;
          }
          case 50: {
            this.shareKey = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses the whole array into a new instance. Malformed bytes raise
     * InvalidProtocolBufferNanoException, and an empty array yields a message with every field at
     * its default.
     */
    public static ThirdPartyShareInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ThirdPartyShareInfo(), data);
    }

    public static ThirdPartyShareInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Starting from a new instance matters because mergeFrom only overwrites fields that appear
      // in the input. Merging into a reused object would keep its old values.
      return new ThirdPartyShareInfo().mergeFrom(input);
    }
  }

  /**
   * 游戏第三方分享信息请求
   */
  final class GameThirdPartyShareInfoRequest extends MessageNano {
    private static volatile GameThirdPartyShareInfoRequest[] _emptyArray;
    /**
     * Uses the same double-checked lazy creation as ThirdPartyShareInfo.emptyArray, with its own
     * volatile field, so each class has its own shared empty array.
     */
    public static GameThirdPartyShareInfoRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameThirdPartyShareInfoRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 0:UNKNOWN 1:PUSH(push入口) 2:THIRD_PARTY(第三方入口) 3:IN_GAME(游戏内入口)
     */
    public int type;

    /**
     * 分享样式
     */
    public int shareStyle;

    /**
     * 游戏id
     */
    public String gameId;

    /**
     * 组件标识
     */
    public String sharePosition;

    /**
     * 平台
     */
    public int platform;

    /**
     * 分享key
     */
    public String shareKey;

    /**
     * 跳转目标id
     */
    public String targetId;

    /**
     * 其他信息
     */
    public byte[] ext;

    public GameThirdPartyShareInfoRequest() {
      // Besides strings and ints, clear sets ext to WireFormatNano.EMPTY_BYTES, the same shared
      // zero-length array that writeTo compares against.
      clear();
    }

    public GameThirdPartyShareInfoRequest clear() {
      type = 0;
      shareStyle = 0;
      gameId = "";
      sharePosition = "";
      platform = 0;
      shareKey = "";
      targetId = "";
      // ext needs a non-null default because writeTo compares it by content. The shared
      // zero-length array avoids allocating a new array on every clear.
      ext = WireFormatNano.EMPTY_BYTES;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Three int32 fields (type, shareStyle, platform) are written as varints only when nonzero,
      // mixed in field order with the strings at fields 3, 4, 6 and 7.
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.shareStyle != 0) {
        output.writeInt32(2, this.shareStyle);
      }
      if (!this.gameId.equals("")) {
        output.writeString(3, this.gameId);
      }
      if (!this.sharePosition.equals("")) {
        output.writeString(4, this.sharePosition);
      }
      if (this.platform != 0) {
        output.writeInt32(5, this.platform);
      }
      if (!this.shareKey.equals("")) {
        output.writeString(6, this.shareKey);
      }
      if (!this.targetId.equals("")) {
        output.writeString(7, this.targetId);
      }
      // Arrays.equals compares content, so any zero-length ext is skipped, not only the
      // EMPTY_BYTES instance. A null ext does not equal EMPTY_BYTES and is passed on to
      // writeBytes, so ext must stay non-null.
      if (!Arrays.equals(this.ext, WireFormatNano.EMPTY_BYTES)) {
        output.writeBytes(8, this.ext);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.shareStyle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.shareStyle);
      }
      if (!this.gameId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.gameId);
      }
      if (!this.sharePosition.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.sharePosition);
      }
      if (this.platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.platform);
      }
      if (!this.shareKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.shareKey);
      }
      if (!this.targetId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.targetId);
      }
      if (!Arrays.equals(this.ext, WireFormatNano.EMPTY_BYTES)) {
        // A bytes field costs a tag, a length varint and the data. Example: a 3-byte ext adds 1 +
        // 1 + 3 = 5, and a 200-byte ext adds 1 + 2 + 200 = 203, because a length above 127 needs
        // two varint bytes.
        size += CodedOutputByteBufferNano.computeBytesSize(8, this.ext);
      }
      return size;
    }

    @Override
    public GameThirdPartyShareInfoRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tags 8, 16 and 40 are fields 1, 2 and 5 as varints, and 26, 34, 50, 58 and 66 are
          // fields 3, 4, 6, 7 and 8 as length-delimited values. For example, 66 = 8 × 8 + 2.
          case 8: {
            this.type = input.readInt32();
            break;
          }
          case 16: {
            this.shareStyle = input.readInt32();
            break;
          }
          case 26: {
            this.gameId = input.readString();
            break;
          }
          case 34: {
            this.sharePosition = input.readString();
            break;
          }
          case 40: {
            this.platform = input.readInt32();
            break;
          }
          case 50: {
            this.shareKey = input.readString();
            break;
          }
          case 58: {
            this.targetId = input.readString();
            break;
          }
          case 66: {
            // ext is replaced as a whole, so if field 8 appears twice, only the last value is
            // kept.
            this.ext = input.readBytes();
            break;
          }
        }
      }
    }

    public static GameThirdPartyShareInfoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameThirdPartyShareInfoRequest(), data);
    }

    public static GameThirdPartyShareInfoRequest parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameThirdPartyShareInfoRequest().mergeFrom(input);
    }

    /**
     * These are plain int codes. Neither writeTo nor mergeFrom checks type against them, so any
     * int32, including values above 15, is encoded and decoded unchanged.
     */
    public static final int UNKNOWN = 0;
    public static final int PUSH = 1;
    public static final int THIRD_PARTY = 2;
    public static final int IN_GAME = 3;
    public static final int GAME_SKIN = 4;
    public static final int MULTI_ROOM = 5;
    public static final int MULTI_ROOM_GAME = 6;
    public static final int GAME_RESULT_PAGE = 7;
    public static final int FIRST_PAGE_BANNER = 8;

    /**
     * 游戏user_title
     */
    public static final int GAME_USER_TITLE = 9;

    /**
     * 站外h5
     */
    public static final int WEB_VIEW = 10;

    /**
     * 主播里的游戏icon
     */
    public static final int STREAMER = 11;

    /**
     * feeditem
     */
    public static final int FEED_ITEM = 12;

    /**
     * 每日任务
     */
    public static final int DAILY_TASK = 13;

    /**
     * 游戏预览页
     */
    public static final int GAME_PREVIEW = 14;

    public static final int SEASON_TASK = 15;
  }

  /**
   * 游戏第三方分享信息响应
   */
  final class GameThirdPartyShareInfoResponse extends MessageNano {
    private static volatile GameThirdPartyShareInfoResponse[] _emptyArray;
    public static GameThirdPartyShareInfoResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameThirdPartyShareInfoResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 第三方分享信息
     */
    public ThirdPartyShareInfo thirdPartyShareInfo;

    /**
     * After clear, thirdPartyShareInfo is null, and null is the only state writeTo treats as
     * absent.
     */
    public GameThirdPartyShareInfoResponse() {
      clear();
    }

    public GameThirdPartyShareInfoResponse clear() {
      thirdPartyShareInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // A non-null but all-default ThirdPartyShareInfo is still written, as tag 10 followed by
      // length 0, two bytes. A reader then sees the nested message as present.
      if (this.thirdPartyShareInfo != null) {
        output.writeMessage(1, this.thirdPartyShareInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.thirdPartyShareInfo != null) {
        // computeMessageSize asks the nested message for its serialized size, which is cached in
        // that message. writeMessage later writes that cached size as the length prefix. If the
        // nested object changes between sizing and writing, the prefix no longer matches its
        // bytes.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.thirdPartyShareInfo);
      }
      return size;
    }

    @Override
    public GameThirdPartyShareInfoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            // The nested object is created only the first time field 1 appears. readMessage then
            // merges into it, so a second field-1 entry updates the same object field by field
            // rather than replacing it.
            if (this.thirdPartyShareInfo == null) {
              this.thirdPartyShareInfo = new ThirdPartyShareInfo();
            }
            input.readMessage(this.thirdPartyShareInfo);
            break;
          }
        }
      }
    }

    public static GameThirdPartyShareInfoResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameThirdPartyShareInfoResponse(), data);
    }

    public static GameThirdPartyShareInfoResponse parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameThirdPartyShareInfoResponse().mergeFrom(input);
    }
  }

  /**
   * 游戏内部分享信息
   */
  final class ShareInfo extends MessageNano {
    private static volatile ShareInfo[] _emptyArray;
    public static ShareInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ShareInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 分享key
     */
    public String shareKey;

    /**
     * 图片
     */
    public String image;

    /**
     * 确定
     */
    public String shareButtonTitle;

    /**
     * 取消
     */
    public String cancelButtonTitle;

    public ShareInfo() {
      clear();
    }

    /**
     * All four strings reset to "", so writeTo can call equals on them without a null check.
     */
    public ShareInfo clear() {
      shareKey = "";
      image = "";
      shareButtonTitle = "";
      cancelButtonTitle = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (!this.shareKey.equals("")) {
        output.writeString(1, this.shareKey);
      }
      if (!this.image.equals("")) {
        // Field numbers used are 1, 3, 4 and 5. Field 2 is never written, and on input its tag
        // falls to the default case and is skipped.
        output.writeString(3, this.image);
      }
      if (!this.shareButtonTitle.equals("")) {
        output.writeString(4, this.shareButtonTitle);
      }
      if (!this.cancelButtonTitle.equals("")) {
        output.writeString(5, this.cancelButtonTitle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.shareKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.shareKey);
      }
      if (!this.image.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.image);
      }
      if (!this.shareButtonTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.shareButtonTitle);
      }
      if (!this.cancelButtonTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.cancelButtonTitle);
      }
      return size;
    }

    @Override
    public ShareInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tags 10, 26, 34 and 42 are fields 1, 3, 4 and 5, all length-delimited strings.
          case 10: {
            this.shareKey = input.readString();
            break;
          }
          case 26: {
            this.image = input.readString();
            break;
          }
          case 34: {
            this.shareButtonTitle = input.readString();
            break;
          }
          case 42: {
            this.cancelButtonTitle = input.readString();
            break;
          }
        }
      }
    }

    public static ShareInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ShareInfo(), data);
    }

    public static ShareInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ShareInfo().mergeFrom(input);
    }
  }

  /**
   * 游戏内部分享消息推送
   */
  final class GameSharePush extends MessageNano {
    private static volatile GameSharePush[] _emptyArray;
    public static GameSharePush[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GameSharePush[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 内部分享信息
     */
    public ShareInfo shareInfo;

    /**
     * 第三方分享信息
     */
    public ThirdPartyShareInfo thirdPartyShareInfo;

    public GameSharePush() {
      clear();
    }

    /**
     * Both nested messages start as null. A push may carry either one, both or neither, and
     * writeTo emits only those that are non-null.
     */
    public GameSharePush clear() {
      shareInfo = null;
      thirdPartyShareInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Field 1 is written before field 2, each with a length prefix taken from that nested
      // message's cached size, as in the response class.
      if (this.shareInfo != null) {
        output.writeMessage(1, this.shareInfo);
      }
      if (this.thirdPartyShareInfo != null) {
        output.writeMessage(2, this.thirdPartyShareInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.shareInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.shareInfo);
      }
      if (this.thirdPartyShareInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.thirdPartyShareInfo);
      }
      return size;
    }

    @Override
    public GameSharePush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            // Each case creates its nested message only when its tag arrives. A push carrying only
            // field 2 leaves shareInfo null, so readers must null-check both fields.
            if (this.shareInfo == null) {
              this.shareInfo = new ShareInfo();
            }
            input.readMessage(this.shareInfo);
            break;
          }
          case 18: {
            if (this.thirdPartyShareInfo == null) {
              this.thirdPartyShareInfo = new ThirdPartyShareInfo();
            }
            input.readMessage(this.thirdPartyShareInfo);
            break;
          }
        }
      }
    }

    public static GameSharePush parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GameSharePush(), data);
    }

    public static GameSharePush parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new GameSharePush().mergeFrom(input);
    }
  }

  /**
   * 游戏内部分享上行反馈
   */
  final class UserGameShareFeedbackRequest extends MessageNano {
    private static volatile UserGameShareFeedbackRequest[] _emptyArray;
    public static UserGameShareFeedbackRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameShareFeedbackRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 分享key
     */
    public String shareKey;

    /**
     * 操作行为 0:UNKNOWN 1:REFUSE(拒绝分享) 2:AGREE(同意分享) 3:SUCCESS(分享成功)
     */
    public int share;

    /**
     * 所在平台
     */
    public int platform;

    public UserGameShareFeedbackRequest() {
      clear();
    }

    /**
     * Resets the key to "" and both int codes to 0, the values writeTo treats as absent.
     */
    public UserGameShareFeedbackRequest clear() {
      shareKey = "";
      share = 0;
      platform = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Example: shareKey "k", share 2 and platform 0 encode as 3 bytes for field 1 (tag, length,
      // one char) plus 2 bytes for field 2, 5 in all. platform is omitted because it is 0.
      if (!this.shareKey.equals("")) {
        output.writeString(1, this.shareKey);
      }
      if (this.share != 0) {
        output.writeInt32(2, this.share);
      }
      if (this.platform != 0) {
        output.writeInt32(3, this.platform);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.shareKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.shareKey);
      }
      if (this.share != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.share);
      }
      if (this.platform != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.platform);
      }
      return size;
    }

    @Override
    public UserGameShareFeedbackRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
            this.shareKey = input.readString();
            break;
          }
          // Tags 16 and 24 are fields 2 and 3 as varints (2 × 8 + 0 and 3 × 8 + 0).
          case 16: {
            this.share = input.readInt32();
            break;
          }
          case 24: {
            this.platform = input.readInt32();
            break;
          }
        }
      }
    }

    public static UserGameShareFeedbackRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameShareFeedbackRequest(), data);
    }

    public static UserGameShareFeedbackRequest parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserGameShareFeedbackRequest().mergeFrom(input);
    }

    /**
     * Plain int codes. Nothing checks share against them, so any int32 round-trips unchanged.
     */
    public static final int UNKOWN = 0;
    public static final int REFUSE = 1;
    public static final int AGREE = 2;

    /**
     * 分享成功
     */
    public static final int SUCCESS = 3;
  }

  /**
   * 游戏内部分享上行反馈回包
   */
  final class UserGameShareFeedbackResponse extends MessageNano {
    private static volatile UserGameShareFeedbackResponse[] _emptyArray;
    public static UserGameShareFeedbackResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UserGameShareFeedbackResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public UserGameShareFeedbackResponse() {
      clear();
    }

    /**
     * The class has no fields, so clear only marks the cached size as not computed.
     */
    public UserGameShareFeedbackResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public UserGameShareFeedbackResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads and discards every field until the input ends, so any payload parses to the same
      // empty message. writeTo and computeSerializedSize come from MessageNano, so an instance
      // encodes to zero bytes.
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

    public static UserGameShareFeedbackResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserGameShareFeedbackResponse(), data);
    }

    public static UserGameShareFeedbackResponse parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new UserGameShareFeedbackResponse().mergeFrom(input);
    }
  }

  /**
   * Carries a feed id as field 1 and an avatar as field 2, both strings that are left out of the
   * encoding when empty.
   */
  final class FeedItemShare extends MessageNano {
    private static volatile FeedItemShare[] _emptyArray;
    public static FeedItemShare[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FeedItemShare[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * feed id
     */
    public String feedId;

    /**
     * 用户头像
     */
    public String avatar;

    public FeedItemShare() {
      clear();
    }

    public FeedItemShare clear() {
      feedId = "";
      avatar = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Example: feedId "ab" with an empty avatar encodes as tag 10, length 2 and two data bytes,
      // 4 bytes in all.
      if (!this.feedId.equals("")) {
        output.writeString(1, this.feedId);
      }
      if (!this.avatar.equals("")) {
        output.writeString(2, this.avatar);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.feedId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.feedId);
      }
      if (!this.avatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.avatar);
      }
      return size;
    }

    @Override
    public FeedItemShare mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Tags 10 and 18 are fields 1 and 2, both length-delimited. A repeated field keeps its
          // last value.
          case 10: {
            this.feedId = input.readString();
            break;
          }
          case 18: {
            this.avatar = input.readString();
            break;
          }
        }
      }
    }

    public static FeedItemShare parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FeedItemShare(), data);
    }

    public static FeedItemShare parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new FeedItemShare().mergeFrom(input);
    }
  }

  /**
   * 分享样式
   */
  public static final int STYLE_UNKNOWN = 0;

  /**
   * 小图
   */
  public static final int WEB_PAGE = 1;

  /**
   * 大图
   */
  public static final int BIG_PIC = 2;

  /**
   * 题目
   */
  public static final int BIG_PIC_DRAW_GUESS = 3;

  /**
   * 带二维码的大图
   */
  public static final int BIG_PIC_WITH_QR = 4;
}
