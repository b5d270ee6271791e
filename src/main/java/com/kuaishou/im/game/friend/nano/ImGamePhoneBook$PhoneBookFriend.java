package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$User;

import java.util.Arrays;

/**
 * Friend entry: field 1 phoneNoMd5 bytes, field 2 friend message, field 3 deleted flag, field 4
 * phoneBookName string.
 */
public final class ImGamePhoneBook$PhoneBookFriend extends MessageNano {

  private static volatile ImGamePhoneBook$PhoneBookFriend[] _emptyArray;

  public static ImGamePhoneBook$PhoneBookFriend[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$PhoneBookFriend[0];
        }
      }
    }
    return _emptyArray;
  }

  public byte[] phoneNoMd5;
  public ImBasic$User friend;
  public boolean deleted;
  public String phoneBookName;

  public ImGamePhoneBook$PhoneBookFriend() {
    clear();
  }

  /**
   * Restores the defaults: empty bytes, no friend, false and an empty name. cachedSize -1 forces
   * the size to be recomputed.
   */
  public ImGamePhoneBook$PhoneBookFriend clear() {
    phoneNoMd5 = WireFormatNano.EMPTY_BYTES;
    friend = null;
    deleted = false;
    phoneBookName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Each field is written only when it differs from its default. Default values never reach the
    // wire and read back as defaults.
    if (!Arrays.equals(phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, phoneNoMd5);
    }
    if (friend != null) {
      output.writeMessage(2, friend);
    }
    if (deleted != false) {
      output.writeBool(3, deleted);
    }
    if (!phoneBookName.equals("")) {
      output.writeString(4, phoneBookName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!Arrays.equals(phoneNoMd5, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, phoneNoMd5);
    }
    if (friend != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, friend);
    }
    if (deleted != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, deleted);
    }
    if (!phoneBookName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, phoneBookName);
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$PhoneBookFriend mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          // Bytes and string fields keep the last value read.
          phoneNoMd5 = input.readBytes();
          break;
        }
        case 18: {
          // A second field-2 occurrence merges into the existing friend instead of replacing it.
          if (friend == null) {
            friend = new ImBasic$User();
          }
          input.readMessage(friend);
          break;
        }
        // Tag 24 is field 3 encoded as a varint.
        case 24: {
          deleted = input.readBool();
          break;
        }
        // Tag 34 is field 4, length-delimited.
        case 34: {
          phoneBookName = input.readString();
          break;
        }
      }
    }
  }

  public static ImGamePhoneBook$PhoneBookFriend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$PhoneBookFriend(), data);
  }

  public static ImGamePhoneBook$PhoneBookFriend parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$PhoneBookFriend().mergeFrom(input);
  }
}
