package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.im.nano.ImBasic$SyncCookie;

import java.util.Arrays;

/**
 * Response with a repeated PhoneBookFriend list in field 1, syncCookie in field 2 and md5 bytes in
 * field 3.
 */
public final class ImGamePhoneBook$PhoneBookFriendResponse extends MessageNano {

  private static volatile ImGamePhoneBook$PhoneBookFriendResponse[] _emptyArray;

  public static ImGamePhoneBook$PhoneBookFriendResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$PhoneBookFriendResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGamePhoneBook$PhoneBookFriend[] phoneBookFriend;
  public ImBasic$SyncCookie syncCookie;
  public byte[] md5;

  public ImGamePhoneBook$PhoneBookFriendResponse() {
    clear();
  }

  /**
   * The list starts as the shared empty array rather than null. Parsing always assigns a new array
   * in its place.
   */
  public ImGamePhoneBook$PhoneBookFriendResponse clear() {
    phoneBookFriend = ImGamePhoneBook$PhoneBookFriend.emptyArray();
    syncCookie = null;
    md5 = WireFormatNano.EMPTY_BYTES;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Output order is field 1, then 2, then 3. Null list entries are skipped here and in
    // computeSerializedSize alike.
    if (phoneBookFriend != null && phoneBookFriend.length > 0) {
      for (int i = 0; i < phoneBookFriend.length; i++) {
        ImGamePhoneBook$PhoneBookFriend element = phoneBookFriend[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (syncCookie != null) {
      output.writeMessage(2, syncCookie);
    }
    if (!Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(3, md5);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (phoneBookFriend != null && phoneBookFriend.length > 0) {
      for (int i = 0; i < phoneBookFriend.length; i++) {
        ImGamePhoneBook$PhoneBookFriend element = phoneBookFriend[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (syncCookie != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, syncCookie);
    }
    if (!Arrays.equals(md5, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, md5);
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$PhoneBookFriendResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1. The count covers this element plus the directly following run of tag
        // 10, and these are appended after existing entries. For example, 1 existing plus 4 on the
        // wire gives an array of 5.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = phoneBookFriend == null ? 0 : phoneBookFriend.length;
          ImGamePhoneBook$PhoneBookFriend[] newArray = new ImGamePhoneBook$PhoneBookFriend[i + arrayLength];
          if (i != 0) {
            System.arraycopy(phoneBookFriend, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGamePhoneBook$PhoneBookFriend();
            input.readMessage(newArray[i]);
            // Reads the tag of the next element in the run. The final element leaves that read to
            // the outer loop.
            input.readTag();
          }
          newArray[i] = new ImGamePhoneBook$PhoneBookFriend();
          input.readMessage(newArray[i]);
          phoneBookFriend = newArray;
          break;
        }
        // Merges into an existing syncCookie rather than replacing it.
        case 18: {
          if (syncCookie == null) {
            syncCookie = new ImBasic$SyncCookie();
          }
          input.readMessage(syncCookie);
          break;
        }
        // The last md5 seen wins.
        case 26: {
          md5 = input.readBytes();
          break;
        }
      }
    }
  }

  public static ImGamePhoneBook$PhoneBookFriendResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$PhoneBookFriendResponse(), data);
  }

  public static ImGamePhoneBook$PhoneBookFriendResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$PhoneBookFriendResponse().mergeFrom(input);
  }
}
