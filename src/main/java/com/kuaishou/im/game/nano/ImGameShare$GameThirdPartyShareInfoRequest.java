package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * [请求]获取第三方分享信息
 */
public final class ImGameShare$GameThirdPartyShareInfoRequest extends MessageNano {
  // 类型
  public int type;
  // 分享样式
  public int shareStyle;
  // 玩法ID
  public String gameId;
  // 分享位置
  public String sharePosition;
  // 平台
  public int platform;
  // 分享Key
  public String shareKey;
  // 接收方ID
  public String targetId;

  /**
   * Lazily created shared empty array; the volatile field it uses is declared further down, which
   * Java allows for static members.
   */
  public static ImGameShare$GameThirdPartyShareInfoRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$GameThirdPartyShareInfoRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  private static volatile ImGameShare$GameThirdPartyShareInfoRequest[] _emptyArray;

  public ImGameShare$GameThirdPartyShareInfoRequest() {
    clear();
  }

  /**
   * Strings reset to "" and not null, because writeTo and computeSerializedSize call equals on
   * every string field and would throw on null.
   */
  public ImGameShare$GameThirdPartyShareInfoRequest clear() {
    type = 0;
    shareStyle = 0;
    gameId = "";
    sharePosition = "";
    platform = 0;
    shareKey = "";
    targetId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Zero ints and empty strings are left out, so a reader cannot tell them from unset; type
    // UNKNOWN and shareStyle STYLE_UNKNOWN are never sent.
    if (this.type != 0) {
      // A negative int32 is written as a ten-byte varint, and computeInt32Size counts the same ten
      // bytes.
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
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each branch must mirror writeTo. Example: gameId "abc" adds 1 tag byte, 1 length byte and 3
    // bytes, 5 in all.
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
    return size;
  }

  @Override
  public ImGameShare$GameThirdPartyShareInfoRequest mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tags 8, 16 and 40 are varint fields 1, 2 and 5; 26, 34, 50 and 58 are length-delimited
        // fields 3, 4, 6 and 7. A repeated field keeps its last value.
        case 8: {
          // Any int32 is accepted; values outside the Type constants are kept as they are.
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
      }
    }
  }

  public static ImGameShare$GameThirdPartyShareInfoRequest parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$GameThirdPartyShareInfoRequest(), data);
  }

  public static ImGameShare$GameThirdPartyShareInfoRequest parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$GameThirdPartyShareInfoRequest().mergeFrom(input);
  }

  /**
   * Values for type; UNKNOWN (0) equals the default and so is never written.
   */
  public static final int PUSH = 1; // Type

  public static final int THIRD_PARTY = 2; // Type

  public static final int IN_GAME = 3; // Type

  public static final int GAME_SKIN = 4; // Type

  public static final int MULTI_ROOM = 5; // Type

  public static final int MULTI_ROOM_GAME = 6; // Type

  public static final int UNKNOWN = 0; // Type
}
