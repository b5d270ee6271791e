package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * One record: field 1 name string, field 2 phoneNoMd5 bytes. It is the element type of the upload
 * and modify lists.
 */
public final class ImGamePhoneBook$PhoneBookRecord extends MessageNano {

  private static volatile ImGamePhoneBook$PhoneBookRecord[] _emptyArray;

  public static ImGamePhoneBook$PhoneBookRecord[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$PhoneBookRecord[0];
        }
      }
    }
    return _emptyArray;
  }

  public String name;
  public byte[] phoneNoMd5;

  public ImGamePhoneBook$PhoneBookRecord() {
    clear();
  }

  /**
   * Neither field is null after clear(). Setting name to null makes writeTo and
   * computeSerializedSize throw NullPointerException.
   */
  public ImGamePhoneBook$PhoneBookRecord clear() {
    name = "";
    phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // An empty name or an empty phoneNoMd5 is omitted, so it reads back as the default.
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (!Arrays.equals(phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(2, phoneNoMd5);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (!Arrays.equals(phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(2, phoneNoMd5);
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$PhoneBookRecord mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1. A repeated occurrence overwrites the previous name.
        case 10: {
          name = input.readString();
          break;
        }
        // Tag 18 is field 2, length-delimited bytes; the last value read wins.
        case 18: {
          phoneNoMd5 = input.readBytes();
          break;
        }
      }
    }
  }

  public static ImGamePhoneBook$PhoneBookRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$PhoneBookRecord(), data);
  }

  public static ImGamePhoneBook$PhoneBookRecord parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$PhoneBookRecord().mergeFrom(input);
  }
}
