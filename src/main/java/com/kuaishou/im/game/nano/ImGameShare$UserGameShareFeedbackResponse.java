package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Has no fields; parsing reads and discards every field in the input.
 */
public final class ImGameShare$UserGameShareFeedbackResponse extends MessageNano {
  private static volatile ImGameShare$UserGameShareFeedbackResponse[] _emptyArray;

  /**
   * Same lazily created shared empty array as the other messages.
   */
  public static ImGameShare$UserGameShareFeedbackResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameShare$UserGameShareFeedbackResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameShare$UserGameShareFeedbackResponse() {
    clear();
  }

  /**
   * Only the cached size needs resetting, since there are no fields.
   */
  public ImGameShare$UserGameShareFeedbackResponse clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGameShare$UserGameShareFeedbackResponse mergeFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    // Every tag except 0 goes to parseUnknownField, so any payload parses to an empty message.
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

  public static ImGameShare$UserGameShareFeedbackResponse parseFrom(
      byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGameShare$UserGameShareFeedbackResponse(), data);
  }

  public static ImGameShare$UserGameShareFeedbackResponse parseFrom(
      CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGameShare$UserGameShareFeedbackResponse().mergeFrom(input);
  }
}
