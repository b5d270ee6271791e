package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with the PhoneBookRecord list in repeated field 1.
 */
public final class ImGamePhoneBook$UploadPhoneBookRequest extends MessageNano {

  private static volatile ImGamePhoneBook$UploadPhoneBookRequest[] _emptyArray;

  public static ImGamePhoneBook$UploadPhoneBookRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$UploadPhoneBookRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGamePhoneBook$PhoneBookRecord[] records;

  public ImGamePhoneBook$UploadPhoneBookRequest() {
    clear();
  }

  public ImGamePhoneBook$UploadPhoneBookRequest clear() {
    // Holds the shared empty array, not null, so records.length can be read without a null check
    // after clear().
    records = ImGamePhoneBook$PhoneBookRecord.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Null entries are skipped, and an empty list adds no bytes.
    if (records != null && records.length > 0) {
      for (int i = 0; i < records.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = records[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (records != null && records.length > 0) {
      for (int i = 0; i < records.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = records[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$UploadPhoneBookRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1. The count covers this record plus the consecutive run of tag 10 that
        // follows, and they are appended after existing records. With 0 existing and 3 on the
        // wire, indices 0 to 2 are filled.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = records == null ? 0 : records.length;
          ImGamePhoneBook$PhoneBookRecord[] newArray = new ImGamePhoneBook$PhoneBookRecord[i + arrayLength];
          if (i != 0) {
            System.arraycopy(records, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
            input.readMessage(newArray[i]);
            // Consumes the next record's tag. It is skipped after the last record, so the outer
            // loop sees the tag that follows.
            input.readTag();
          }
          newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
          input.readMessage(newArray[i]);
          records = newArray;
          break;
        }
      }
    }
  }

  /**
   * Uses a fresh instance. Bad input raises InvalidProtocolBufferNanoException.
   */
  public static ImGamePhoneBook$UploadPhoneBookRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$UploadPhoneBookRequest(), data);
  }

  public static ImGamePhoneBook$UploadPhoneBookRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$UploadPhoneBookRequest().mergeFrom(input);
  }
}
