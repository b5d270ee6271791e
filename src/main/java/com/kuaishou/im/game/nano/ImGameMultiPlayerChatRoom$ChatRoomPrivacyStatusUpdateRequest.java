package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message with roomId as field 1 and privacyType as field 2. A field equal to its default
 * (empty string or 0) is left off the wire, so it reads back as that default.
 */
public final class ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest extends MessageNano {
  private static volatile ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest[] _emptyArray;
  public String roomId;

  public int privacyType;

  /**
   * Shared zero-length array, built once under the library lock. The volatile field lets the
   * double check see a fully built array.
   */
  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest() {
    clear();
  }

  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest clear() {
    roomId = "";
    privacyType = 0;
    // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // roomId must not be null here. The skip rules in writeTo and computeSerializedSize must
    // match, or the bytes written won't equal the cached size.
    if (!roomId.equals("")) {
      output.writeString(1, roomId);
    }
    if (privacyType != 0) {
      // A negative privacyType takes ten bytes, since int32 values are sign-extended to 64 bits on
      // the wire.
      output.writeInt32(2, privacyType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int totalSize = super.computeSerializedSize();
    if (!roomId.equals("")) {
      totalSize += CodedOutputByteBufferNano.computeStringSize(1, roomId);
    }
    if (privacyType != 0) {
      totalSize += CodedOutputByteBufferNano.computeInt32Size(2, privacyType);
    }
    return totalSize;
  }

  @Override
  public ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest mergeFrom(
          CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Tag 16 is field 2 as a varint (2 << 3 |
        // 0). A repeated tag overwrites the earlier value.
        case 10: {
          roomId = input.readString();
          break;
        }
        case 16: {
          privacyType = input.readInt32();
          break;
        }
        default: {
          // Unknown fields are skipped and not kept. A false result means an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest parseFrom(
      byte[] data) {
    return MessageNano.mergeFrom(new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest(), data);
  }

  public static ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest parseFrom(
          CodedInputByteBufferNano input) {
    return new ImGameMultiPlayerChatRoom$ChatRoomPrivacyStatusUpdateRequest().mergeFrom(input);
  }
}
