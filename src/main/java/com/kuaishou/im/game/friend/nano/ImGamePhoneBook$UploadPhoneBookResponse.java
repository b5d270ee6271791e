package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Message with no fields. It writes only what the base class writes, and parsing discards every
 * field it meets.
 */
public final class ImGamePhoneBook$UploadPhoneBookResponse extends MessageNano {

  private static volatile ImGamePhoneBook$UploadPhoneBookResponse[] _emptyArray;

  public static ImGamePhoneBook$UploadPhoneBookResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$UploadPhoneBookResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGamePhoneBook$UploadPhoneBookResponse() {
    clear();
  }

  /**
   * There is nothing to reset except the cached size.
   */
  public ImGamePhoneBook$UploadPhoneBookResponse clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public ImGamePhoneBook$UploadPhoneBookResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Every tag is unknown here and skipped. A false result stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public static ImGamePhoneBook$UploadPhoneBookResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$UploadPhoneBookResponse(), data);
  }

  public static ImGamePhoneBook$UploadPhoneBookResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$UploadPhoneBookResponse().mergeFrom(input);
  }
}
