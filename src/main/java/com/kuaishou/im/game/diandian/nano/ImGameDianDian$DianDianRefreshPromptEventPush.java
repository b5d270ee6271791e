package com.kuaishou.im.game.diandian.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Declares no fields and does not override writeTo or computeSerializedSize, so the base class
 * behaviour applies to its serialization.
 */
public final class ImGameDianDian$DianDianRefreshPromptEventPush extends MessageNano {
  private static volatile ImGameDianDian$DianDianRefreshPromptEventPush[] _emptyArray;

  public static ImGameDianDian$DianDianRefreshPromptEventPush[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameDianDian$DianDianRefreshPromptEventPush[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameDianDian$DianDianRefreshPromptEventPush() {
    clear();
  }

  public ImGameDianDian$DianDianRefreshPromptEventPush clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameDianDian$DianDianRefreshPromptEventPush mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Every tag other than 0 is skipped as unknown, so a payload carrying extra fields still
      // parses to an empty message.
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

  /**
   * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a message.
   */
  public static ImGameDianDian$DianDianRefreshPromptEventPush parseFrom(byte[] data)
      throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameDianDian$DianDianRefreshPromptEventPush(), data);
  }

  public static ImGameDianDian$DianDianRefreshPromptEventPush parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameDianDian$DianDianRefreshPromptEventPush().mergeFrom(input);
  }
}
