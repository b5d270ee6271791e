package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Response with a single bytes field 1, md5.
 */
public final class ImGamePhoneBook$ModifyPhoneBookResponse extends MessageNano {

  private static volatile ImGamePhoneBook$ModifyPhoneBookResponse[] _emptyArray;

  public static ImGamePhoneBook$ModifyPhoneBookResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$ModifyPhoneBookResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Holds the shared empty byte array after clear(), not null.
   */
  public byte[] md5;

  public ImGamePhoneBook$ModifyPhoneBookResponse() {
    clear();
  }

  public ImGamePhoneBook$ModifyPhoneBookResponse clear() {
    md5 = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // An empty md5 is not written, so a reader cannot tell it from one that was never set. The
    // comparison is by content, so any zero-length array counts as empty.
    if (!Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, md5);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, md5);
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$ModifyPhoneBookResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Repeated occurrences overwrite each other; the last one read wins.
          md5 = input.readBytes();
          break;
        }
      }
    }
  }

  public static ImGamePhoneBook$ModifyPhoneBookResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$ModifyPhoneBookResponse(), data);
  }

  public static ImGamePhoneBook$ModifyPhoneBookResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$ModifyPhoneBookResponse().mergeFrom(input);
  }
}
