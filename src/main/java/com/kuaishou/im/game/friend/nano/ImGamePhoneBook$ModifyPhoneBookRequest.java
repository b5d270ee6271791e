package com.kuaishou.im.game.friend.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request with three repeated PhoneBookRecord lists: field 1 newAdded, field 2 newRemoved, field 3
 * newRename.
 */
public final class ImGamePhoneBook$ModifyPhoneBookRequest extends MessageNano {

  private static volatile ImGamePhoneBook$ModifyPhoneBookRequest[] _emptyArray;

  /**
   * Returns one shared zero-length array, created on first use under the library lock. The
   * volatile field makes the double check see a fully built array.
   */
  public static ImGamePhoneBook$ModifyPhoneBookRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGamePhoneBook$ModifyPhoneBookRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGamePhoneBook$PhoneBookRecord[] newAdded;
  public ImGamePhoneBook$PhoneBookRecord[] newRemoved;
  public ImGamePhoneBook$PhoneBookRecord[] newRename;

  public ImGamePhoneBook$ModifyPhoneBookRequest() {
    clear();
  }

  /**
   * Resets every list to the shared empty array and sets cachedSize to -1, so the next size query
   * recomputes it.
   */
  public ImGamePhoneBook$ModifyPhoneBookRequest clear() {
    newAdded = ImGamePhoneBook$PhoneBookRecord.emptyArray();
    newRemoved = ImGamePhoneBook$PhoneBookRecord.emptyArray();
    newRename = ImGamePhoneBook$PhoneBookRecord.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Null entries are skipped and an empty list writes nothing. computeSerializedSize must skip
    // exactly the same entries, or a length prefix taken from it will not match the bytes written.
    if (newAdded != null && newAdded.length > 0) {
      for (int i = 0; i < newAdded.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newAdded[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (newRemoved != null && newRemoved.length > 0) {
      for (int i = 0; i < newRemoved.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newRemoved[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (newRename != null && newRename.length > 0) {
      for (int i = 0; i < newRename.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newRename[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (newAdded != null && newAdded.length > 0) {
      for (int i = 0; i < newAdded.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newAdded[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (newRemoved != null && newRemoved.length > 0) {
      for (int i = 0; i < newRemoved.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newRemoved[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (newRename != null && newRename.length > 0) {
      for (int i = 0; i < newRename.length; i++) {
        ImGamePhoneBook$PhoneBookRecord element = newRename[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public ImGamePhoneBook$ModifyPhoneBookRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left three bits, ORed with the wire type. 0 means end of
      // input.
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        default: {
          // Unknown fields are skipped. A false result ends parsing early and keeps what was
          // already read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1, length-delimited. The count covers this record plus the run of
        // identical tags right after it. Records are appended after any already present: with 2
        // existing and 3 on the wire, the new array holds 5 and indices 2 to 4 are filled.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = newAdded == null ? 0 : newAdded.length;
          ImGamePhoneBook$PhoneBookRecord[] newArray = new ImGamePhoneBook$PhoneBookRecord[i + arrayLength];
          if (i != 0) {
            System.arraycopy(newAdded, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next record in the run. The last record skips this step, so
            // the outer loop reads the tag that follows.
            input.readTag();
          }
          newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
          input.readMessage(newArray[i]);
          newAdded = newArray;
          break;
        }
        // Tag 18 is field 2. It uses the same append logic as field 1.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = newRemoved == null ? 0 : newRemoved.length;
          ImGamePhoneBook$PhoneBookRecord[] newArray = new ImGamePhoneBook$PhoneBookRecord[i + arrayLength];
          if (i != 0) {
            System.arraycopy(newRemoved, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
          input.readMessage(newArray[i]);
          newRemoved = newArray;
          break;
        }
        // Tag 26 is field 3. It uses the same append logic as field 1.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = newRename == null ? 0 : newRename.length;
          ImGamePhoneBook$PhoneBookRecord[] newArray = new ImGamePhoneBook$PhoneBookRecord[i + arrayLength];
          if (i != 0) {
            System.arraycopy(newRename, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ImGamePhoneBook$PhoneBookRecord();
          input.readMessage(newArray[i]);
          newRename = newArray;
          break;
        }
      }
    }
  }

  /**
   * Starts from a fresh instance, so nothing is appended to earlier data. Malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static ImGamePhoneBook$ModifyPhoneBookRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ImGamePhoneBook$ModifyPhoneBookRequest(), data);
  }

  public static ImGamePhoneBook$ModifyPhoneBookRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    return new ImGamePhoneBook$ModifyPhoneBookRequest().mergeFrom(input);
  }
}
