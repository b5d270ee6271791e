package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

/**
 * Request with one message field 1, syncCookie. Null means the field is absent.
 */
public final class ImGamePhoneBook$PhoneBookFriendRequest extends MessageNano {

  private static volatile ImGamePhoneBook$PhoneBookFriendRequest[] _emptyArray;

  public static ImGamePhoneBook$PhoneBookFriendRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$PhoneBookFriendRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$SyncCookie syncCookie;

  public ImGamePhoneBook$PhoneBookFriendRequest() {
    clear();
  }

  public ImGamePhoneBook$PhoneBookFriendRequest clear() {
    syncCookie = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // A null syncCookie writes nothing. writeTo and computeSerializedSize must apply the same
    // test.
    if (syncCookie != null) {
      output.writeMessage(1, syncCookie);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (syncCookie != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, syncCookie);
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$PhoneBookFriendRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1. If syncCookie already exists, the incoming data is merged into it, so
        // parsing into a reused instance keeps fields that the wire does not carry.
        case 10: {
          if (syncCookie == null) {
            syncCookie = new ImBasic$SyncCookie();
          }
          input.readMessage(syncCookie);
          break;
        }
      }
    }
  }

  /**
   * Starts from a cleared instance, so syncCookie stays null unless field 1 appears.
   */
  public static ImGamePhoneBook$PhoneBookFriendRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$PhoneBookFriendRequest(), data);
  }

  public static ImGamePhoneBook$PhoneBookFriendRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$PhoneBookFriendRequest().mergeFrom(input);
  }
}
