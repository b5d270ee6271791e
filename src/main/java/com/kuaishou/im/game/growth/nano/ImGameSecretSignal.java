/*
 * Defines protobuf-nano message classes for a secret-signal game: a pair that fetches a user's
 * signal with display text and a link, a share request carrying the signal, a channel code and a
 * room ID, and a match request whose response wraps a MatchInfo about the matched user, plus
 * MatchInfo4Sharer, a smaller match record. Every class follows one cycle: the constructor calls
 * clear() to set proto3 defaults, writeTo and computeSerializedSize emit or count only fields that
 * differ from those defaults, and mergeFrom reads tags until the input ends. The SHARE_* constants
 * are the values meant for the share request's channel field.
 */
package com.kuaishou.im.game.growth.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic;

import java.io.IOException;

/**
 * Acts only as a namespace: classes and constants nested in an interface are implicitly public and
 * static, so callers write ImGameSecretSignal.SecretSignalGetRequest and so on.
 */
public interface ImGameSecretSignal {
  /**
   * 口令赛，利用用户分享自己专属秘密暗号在外部渠道寻找身边的好友
   */
  final class SecretSignalGetRequest extends MessageNano {
    /**
     * Shared zero-length array for callers needing an empty SecretSignalGetRequest[]; volatile so
     * the unlocked first read in emptyArray sees an array fully published by another thread.
     */
    private static volatile SecretSignalGetRequest[] _emptyArray;
    /**
     * Double-checked locking: the outer null test skips the lock once the array exists, and the
     * inner test under the library-wide lock makes two racing first callers return the same
     * instance.
     */
    public static SecretSignalGetRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalGetRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The message declares no fields, so a new instance serializes to zero bytes.
     */
    public SecretSignalGetRequest() {
      clear();
    }

    /**
     * Only resets cachedSize to -1, which marks the serialized size as not yet computed so
     * getSerializedSize recomputes it; returns this so calls can chain.
     */
    public SecretSignalGetRequest clear() {
      cachedSize = -1;
      return this;
    }

    /**
     * With no declared fields, every non-zero tag falls to the default branch and its field is
     * skipped, so any payload parses to an empty message.
     */
    @Override
    public SecretSignalGetRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the buffer is exhausted, which ends the merge normally.
          case 0:
            return this;
          default: {
            // parseUnknownField skips the field's bytes and returns false on an end-group tag,
            // which also stops parsing here.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static SecretSignalGetRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalGetRequest(), data);
    }

    /**
     * Reads into a fresh instance until readTag returns 0, so the stream must be limited to this
     * one message or later bytes will be consumed too.
     */
    public static SecretSignalGetRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalGetRequest().mergeFrom(input);
    }
  }

  /**
   * Holds five string fields numbered 1 to 5; an empty string counts as absent on the wire, so a
   * reader cannot tell "" from a field that was never sent.
   */
  final class SecretSignalGetResponse extends MessageNano {
    private static volatile SecretSignalGetResponse[] _emptyArray;
    public static SecretSignalGetResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalGetResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 用户专属暗号
     */
    public String secretSignal;

    /**
     * Field 2, written only when non-empty like its neighbours.
     */
    public String hint;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String description;

    /**
     * 分享链接
     */
    public String downloadUrl;

    public SecretSignalGetResponse() {
      clear();
    }

    /**
     * Resets every string to "" rather than null; fields must stay non-null, because writeTo and
     * computeSerializedSize call equals on each one.
     */
    public SecretSignalGetResponse clear() {
      secretSignal = "";
      hint = "";
      title = "";
      description = "";
      downloadUrl = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in ascending number order and skips empty strings; each string goes out as tag
     * byte, length varint, then UTF-8 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.secretSignal.equals("")) {
        output.writeString(1, this.secretSignal);
      }
      if (!this.hint.equals("")) {
        output.writeString(2, this.hint);
      }
      if (!this.title.equals("")) {
        output.writeString(3, this.title);
      }
      if (!this.description.equals("")) {
        output.writeString(4, this.description);
      }
      if (!this.downloadUrl.equals("")) {
        output.writeString(5, this.downloadUrl);
      }
      super.writeTo(output);
    }

    /**
     * Must test exactly the same conditions as writeTo, since the result is cached and used to
     * size output buffers; for example a six-character ASCII secretSignal adds 1 tag byte, 1
     * length byte and 6 data bytes, 8 in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.secretSignal.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.secretSignal);
      }
      if (!this.hint.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.hint);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
      }
      if (!this.downloadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.downloadUrl);
      }
      return size;
    }

    /**
     * Each case value is a wire tag, the field number shifted left three bits ORed with the wire
     * type; strings use type 2, so field 1 gives 10, field 2 gives 18 and field 5 gives 42. A
     * repeated tag overwrites the earlier value.
     */
    @Override
    public SecretSignalGetResponse mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Java picks default only when no case matches, so its place before the numbered cases
          // has no effect; unmatched fields are skipped.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.secretSignal = input.readString();
            break;
          }
          case 18: {
            this.hint = input.readString();
            break;
          }
          case 26: {
            this.title = input.readString();
            break;
          }
          case 34: {
            this.description = input.readString();
            break;
          }
          case 42: {
            this.downloadUrl = input.readString();
            break;
          }
        }
      }
    }

    public static SecretSignalGetResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalGetResponse(), data);
    }

    public static SecretSignalGetResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalGetResponse().mergeFrom(input);
    }
  }

  /**
   * Mixes strings at fields 1 and 3 with an int32 channel at field 2, whose intended values are
   * the SHARE_* constants at the end of the interface.
   */
  final class SecretSignalShareRequest extends MessageNano {
    private static volatile SecretSignalShareRequest[] _emptyArray;
    public static SecretSignalShareRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalShareRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 暗号
     */
    public String secretSignal;

    /**
     * 分享渠道
     */
    public int channel;

    /**
     * 游戏房间ID
     */
    public String roomId;

    public SecretSignalShareRequest() {
      clear();
    }

    public SecretSignalShareRequest clear() {
      secretSignal = "";
      // Zero equals SHARE_INVALID, so a cleared request carries no channel on the wire.
      channel = 0;
      roomId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.secretSignal.equals("")) {
        output.writeString(1, this.secretSignal);
      }
      // Channel is omitted only when 0; a negative value is still written, as a ten-byte varint
      // because int32 values are sign-extended.
      if (this.channel != 0) {
        output.writeInt32(2, this.channel);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.secretSignal.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.secretSignal);
      }
      // Uses the same non-zero test as writeTo; channel 2 adds one tag byte and one value byte.
      if (this.channel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.channel);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      return size;
    }

    @Override
    public SecretSignalShareRequest mergeFrom(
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
            this.secretSignal = input.readString();
            break;
          }
          // Tag 16 is field 2 with wire type 0 (varint): 2 << 3 | 0.
          case 16: {
            this.channel = input.readInt32();
            break;
          }
          // Tag 26 is field 3, length-delimited: 3 << 3 | 2.
          case 26: {
            this.roomId = input.readString();
            break;
          }
        }
      }
    }

    public static SecretSignalShareRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalShareRequest(), data);
    }

    public static SecretSignalShareRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalShareRequest().mergeFrom(input);
    }
  }

  /**
   * An empty message: serializing yields zero bytes and parsing consumes and drops every field it
   * meets.
   */
  final class SecretSignalShareResponse extends MessageNano {
    private static volatile SecretSignalShareResponse[] _emptyArray;
    public static SecretSignalShareResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalShareResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    public SecretSignalShareResponse() {
      clear();
    }

    public SecretSignalShareResponse clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public SecretSignalShareResponse mergeFrom(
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
        }
      }
    }

    public static SecretSignalShareResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalShareResponse(), data);
    }

    public static SecretSignalShareResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalShareResponse().mergeFrom(input);
    }
  }

  /**
   * Describes one match with a nested user message, two strings and two flags; user is the only
   * field whose default is null rather than a value.
   */
  final class MatchInfo extends MessageNano {
    private static volatile MatchInfo[] _emptyArray;
    public static MatchInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MatchInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 匹配到的用户
     */
    public ImBasic.User user;

    /**
     * 匹配结果描述
     */
    public String description;

    /**
     * 房间ID
     */
    public String roomId;

    /**
     * 专属暗号是否过期
     */
    public boolean secretSignalExpire;

    /**
     * 是否还有更多专属用户
     */
    public boolean hasMoreFriends;

    public MatchInfo() {
      clear();
    }

    public MatchInfo clear() {
      // Drops the reference instead of clearing the old User in place, so a User object shared
      // elsewhere is left untouched.
      user = null;
      description = "";
      roomId = "";
      secretSignalExpire = false;
      hasMoreFriends = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The nested user goes out as tag 10, a length varint taken from the User's serialized size,
      // then the User's own bytes.
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.description.equals("")) {
        output.writeString(2, this.description);
      }
      if (!this.roomId.equals("")) {
        output.writeString(3, this.roomId);
      }
      // Booleans are written only when true, so false and missing read back the same; a true flag
      // costs two bytes, tag and value.
      if (this.secretSignalExpire != false) {
        output.writeBool(4, this.secretSignalExpire);
      }
      if (this.hasMoreFriends != false) {
        output.writeBool(5, this.hasMoreFriends);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeMessageSize counts the tag, the length varint and the User's computed size,
      // matching what writeMessage emits.
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
      }
      if (this.secretSignalExpire != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.secretSignalExpire);
      }
      if (this.hasMoreFriends != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.hasMoreFriends);
      }
      return size;
    }

    @Override
    public MatchInfo mergeFrom(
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
          // When a user already exists, readMessage merges the new bytes into it rather than
          // replacing it, so fields from an earlier tag 10 survive unless overwritten.
          case 10: {
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 18: {
            this.description = input.readString();
            break;
          }
          case 26: {
            this.roomId = input.readString();
            break;
          }
          // Tags 32 and 40 are fields 4 and 5 as varints; readBool turns any non-zero value into
          // true.
          case 32: {
            this.secretSignalExpire = input.readBool();
            break;
          }
          case 40: {
            this.hasMoreFriends = input.readBool();
            break;
          }
        }
      }
    }

    public static MatchInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MatchInfo(), data);
    }

    public static MatchInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new MatchInfo().mergeFrom(input);
    }
  }

  /**
   * Sends only the signal string as field 1; with an empty signal the message is zero bytes long.
   */
  final class SecretSignalMatchRequest extends MessageNano {
    private static volatile SecretSignalMatchRequest[] _emptyArray;
    public static SecretSignalMatchRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalMatchRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 暗号
     */
    public String secretSignal;

    public SecretSignalMatchRequest() {
      clear();
    }

    /**
     * Leaves secretSignal as "" so the equals checks in writeTo and computeSerializedSize never
     * see null.
     */
    public SecretSignalMatchRequest clear() {
      secretSignal = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.secretSignal.equals("")) {
        output.writeString(1, this.secretSignal);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.secretSignal.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.secretSignal);
      }
      return size;
    }

    @Override
    public SecretSignalMatchRequest mergeFrom(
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
            this.secretSignal = input.readString();
            break;
          }
        }
      }
    }

    public static SecretSignalMatchRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalMatchRequest(), data);
    }

    public static SecretSignalMatchRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalMatchRequest().mergeFrom(input);
    }
  }

  /**
   * Wraps one MatchInfo at field number 2; no case handles field 1, so a tag 10 from a peer is
   * skipped as unknown.
   */
  final class SecretSignalMatchResponse extends MessageNano {
    private static volatile SecretSignalMatchResponse[] _emptyArray;
    public static SecretSignalMatchResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SecretSignalMatchResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 匹配到的用户
     */
    public MatchInfo matchInfo;

    public SecretSignalMatchResponse() {
      clear();
    }

    public SecretSignalMatchResponse clear() {
      matchInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // matchInfo is written under tag 18 (2 << 3 | 2) with a length prefix, followed by its own
      // fields, including its nested user.
      if (this.matchInfo != null) {
        output.writeMessage(2, this.matchInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.matchInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.matchInfo);
      }
      return size;
    }

    @Override
    public SecretSignalMatchResponse mergeFrom(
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
          // Reuses an existing MatchInfo and merges into it, so when tag 18 repeats, its nested
          // user is merged as well.
          case 18: {
            if (this.matchInfo == null) {
              this.matchInfo = new MatchInfo();
            }
            input.readMessage(this.matchInfo);
            break;
          }
        }
      }
    }

    public static SecretSignalMatchResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SecretSignalMatchResponse(), data);
    }

    public static SecretSignalMatchResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SecretSignalMatchResponse().mergeFrom(input);
    }
  }

  /**
   * Shares fields 1 and 2 with MatchInfo but has no roomId, so the expire flag sits at field 3: a
   * MatchInfo roomId arrives as tag 26 and is skipped here, because this class reads field 3 only
   * as tag 24.
   */
  final class MatchInfo4Sharer extends MessageNano {
    private static volatile MatchInfo4Sharer[] _emptyArray;
    public static MatchInfo4Sharer[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MatchInfo4Sharer[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 匹配到的用户
     */
    public ImBasic.User user;

    /**
     * 匹配结果描述
     */
    public String description;

    /**
     * 专属暗号是否过期
     */
    public boolean secretSignalExpire;

    public MatchInfo4Sharer() {
      clear();
    }

    public MatchInfo4Sharer clear() {
      // Resets to the defaults that writeTo treats as absent: null user, empty description and
      // false flag.
      user = null;
      description = "";
      secretSignalExpire = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.description.equals("")) {
        output.writeString(2, this.description);
      }
      // Written only when true; a cleared instance serializes to zero bytes.
      if (this.secretSignalExpire != false) {
        output.writeBool(3, this.secretSignalExpire);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
      }
      if (this.secretSignalExpire != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.secretSignalExpire);
      }
      return size;
    }

    @Override
    public MatchInfo4Sharer mergeFrom(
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
            if (this.user == null) {
              this.user = new ImBasic.User();
            }
            input.readMessage(this.user);
            break;
          }
          case 18: {
            this.description = input.readString();
            break;
          }
          // Tag 24 is field 3 as a varint: 3 << 3 | 0.
          case 24: {
            this.secretSignalExpire = input.readBool();
            break;
          }
        }
      }
    }

    public static MatchInfo4Sharer parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MatchInfo4Sharer(), data);
    }

    public static MatchInfo4Sharer parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new MatchInfo4Sharer().mergeFrom(input);
    }
  }

  /**
   * Zero is also the default, unwritten value of SecretSignalShareRequest.channel, so a request
   * that never sets channel parses back as SHARE_INVALID.
   */
  public static final int SHARE_INVALID = 0;

  /** 分享渠道: 分享QQ */
  public static final int SHARE_QQ = 1;

  /** 分享渠道: 分享微信 */
  public static final int SHARE_WECHAT = 2;
}
