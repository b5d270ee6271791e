package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One greeting with five int32 codes; a code of 0 is never written, so 0 stands for both zero and
 * unset.
 */
public final class ImGameResult$ResultGreetingRecord extends MessageNano {
  private static volatile ImGameResult$ResultGreetingRecord[] _emptyArray;
  public String greeting;
  public int genderMe;
  public int genderPeer;
  public int gameResult;
  public int matchType;
  public int groupType;

  public static ImGameResult$ResultGreetingRecord[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImGameResult$ResultGreetingRecord[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImGameResult$ResultGreetingRecord() {
    clear();
  }

  public ImGameResult$ResultGreetingRecord clear() {
    greeting = "";
    genderMe = 0;
    genderPeer = 0;
    gameResult = 0;
    matchType = 0;
    groupType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // greeting
    if (!greeting.equals("")) {
      output.writeString(1, greeting);
    }
    // genderMe
    if (genderMe != 0) {
      // Negative int32 values are sign-extended and take 10 bytes plus the tag.
      output.writeInt32(2, genderMe);
    }
    // genderPeer
    if (genderPeer != 0) {
      output.writeInt32(3, genderPeer);
    }
    // gameResult
    if (gameResult != 0) {
      output.writeInt32(4, gameResult);
    }
    // matchType
    if (matchType != 0) {
      output.writeInt32(5, matchType);
    }
    // groupType
    if (groupType != 0) {
      output.writeInt32(6, groupType);
    }
    super.writeTo(output);
  }

  /**
   * Must keep the same conditions as writeTo, since an enclosing message writes this size as its
   * length prefix before the body.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!greeting.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, greeting);
    }
    if (genderMe != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, genderMe);
    }
    if (genderPeer != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, genderPeer);
    }
    if (gameResult != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, gameResult);
    }
    if (matchType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, matchType);
    }
    if (groupType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, groupType);
    }
    return size;
  }

  @Override
  public ImGameResult$ResultGreetingRecord mergeFrom(CodedInputByteBufferNano input) {
    for (;;) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input; a repeated field number overwrites the earlier value.
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag is field number shifted left by 3 plus wire type: 10 is field 1 as a string, 16
        // through 48 are fields 2 to 6 as varints.
        case 10: {
          greeting = input.readString();
          break;
        }
        case 16: {
          genderMe = input.readInt32();
          break;
        }
        case 24: {
          genderPeer = input.readInt32();
          break;
        }
        case 32: {
          gameResult = input.readInt32();
          break;
        }
        case 40: {
          matchType = input.readInt32();
          break;
        }
        case 48: {
          groupType = input.readInt32();
          break;
        }
      }
    }
  }

  public static ImGameResult$ResultGreetingRecord parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImGameResult$ResultGreetingRecord(), data);
  }

  public static ImGameResult$ResultGreetingRecord parseFrom(
      CodedInputByteBufferNano input) {
    return new ImGameResult$ResultGreetingRecord().mergeFrom(input);
  }
}
