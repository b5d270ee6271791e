package com.kuaishou.im.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message whose fields are written only when they differ from the default, so a zero, null or
 * empty value and an absent field decode alike. Field number 4 is never written or read.
 */
public final class ImBasic$PacketHeader extends MessageNano {
  private static volatile ImBasic$PacketHeader[] _emptyArray;

  public int appId;

  public int decodedPayloadLen;

  public int encodingType;

  public int encryptionMode;

  public int[] features;

  public int flags;

  public long instanceId;

  public long seqId;

  public ImBasic$TokenInfo tokenInfo;

  public long uid;

  /**
   * Double-checked lazy init; the volatile field makes the assigned array visible to other threads
   * without taking the lock again.
   */
  public static ImBasic$PacketHeader[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ImBasic$PacketHeader[0];
        }
      }
    }
    return _emptyArray;
  }

  public ImBasic$PacketHeader() {
    clear();
  }

  public ImBasic$PacketHeader clear() {
    appId = 0;
    uid = 0L;
    instanceId = 0L;
    flags = 0;
    encodingType = 0;
    decodedPayloadLen = 0;
    encryptionMode = 0;
    tokenInfo = null;
    seqId = 0L;
    features = WireFormatNano.EMPTY_INT_ARRAY;
    // -1 marks the serialized size as not yet computed, so it is worked out again after fields
    // change.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (appId != 0) {
      output.writeInt32(1, appId);
    }
    if (uid != 0L) {
      output.writeInt64(2, uid);
    }
    if (instanceId != 0L) {
      output.writeInt64(3, instanceId);
    }
    if (flags != 0) {
      output.writeUInt32(5, flags);
    }
    if (encodingType != 0) {
      output.writeInt32(6, encodingType);
    }
    if (decodedPayloadLen != 0) {
      output.writeUInt32(7, decodedPayloadLen);
    }
    if (encryptionMode != 0) {
      output.writeInt32(8, encryptionMode);
    }
    if (tokenInfo != null) {
      output.writeMessage(9, tokenInfo);
    }
    if (seqId != 0L) {
      output.writeInt64(10, seqId);
    }
    // Elements go out unpacked, one tag-11 varint each; mergeFrom also accepts the packed form.
    if (features != null && features.length > 0) {
      for (int i = 0; i < features.length; i++) {
        output.writeInt32(11, features[i]);
      }
    }
    super.writeTo(output);
  }

  /**
   * Must match writeTo field for field, or the length prefix written for an enclosing message will
   * be wrong.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (appId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
    }
    if (uid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
    }
    if (instanceId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, instanceId);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, flags);
    }
    if (encodingType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, encodingType);
    }
    if (decodedPayloadLen != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(7, decodedPayloadLen);
    }
    if (encryptionMode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, encryptionMode);
    }
    if (tokenInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, tokenInfo);
    }
    if (seqId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, seqId);
    }
    if (features != null && features.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < features.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(features[i]);
      }
      size += dataSize;
      // Tag 11 with the varint wire type is 88, one byte, so each element adds one tag byte: three
      // elements of value 1 cost 3 + 3 = 6 bytes.
      size += 1 * features.length;
    }
    return size;
  }

  @Override
  public ImBasic$PacketHeader mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      // A tag is field number times 8 plus wire type: 74 is field 9 length-delimited, 88 is field
      // 11 unpacked and 90 the same field packed. Zero means end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped; false comes back on an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          appId = input.readInt32();
          break;
        }
        case 16: {
          uid = input.readInt64();
          break;
        }
        case 24: {
          instanceId = input.readInt64();
          break;
        }
        case 40: {
          flags = input.readUInt32();
          break;
        }
        case 48: {
          encodingType = input.readInt32();
          break;
        }
        case 56: {
          decodedPayloadLen = input.readUInt32();
          break;
        }
        case 64: {
          encryptionMode = input.readInt32();
          break;
        }
        case 74: {
          // A repeated field 9 merges into the existing token instead of replacing it.
          if (tokenInfo == null) {
            tokenInfo = new ImBasic$TokenInfo();
          }
          input.readMessage(tokenInfo);
          break;
        }
        case 80: {
          seqId = input.readInt64();
          break;
        }
        case 88: {
          // Counts this and the directly following 88 tags without consuming them; existing
          // elements are kept and the new ones appended.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
          int i = features == null ? 0 : features.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(features, 0, newArray, 0, i);
          }
          // Each read but the last also consumes the next 88 tag; the last one leaves the
          // following tag to the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readInt32();
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = input.readInt32();
          features = newArray;
          break;
        }
        case 90: {
          // Packed form is a byte length then varints; the limit stops reads at the end of this
          // run.
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          // First pass to compute array length.
          int arrayLength = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt32();
            arrayLength++;
          }
          if (arrayLength != 0) {
            // After counting, reread from the start of the run into the enlarged array; an empty
            // run leaves features unchanged.
            input.rewindToPosition(startPos);
            int i = features == null ? 0 : features.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(features, 0, newArray, 0, i);
            }
            for (; i < newArray.length; i++) {
              newArray[i] = input.readInt32();
            }
            features = newArray;
          }
          // Restores the enclosing limit so the fields after this run are read.
          input.popLimit(limit);
          break;
        }
      }
    }
  }

  public static ImBasic$PacketHeader parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ImBasic$PacketHeader(), data);
  }

  public static ImBasic$PacketHeader parseFrom(CodedInputByteBufferNano input) {
    return new ImBasic$PacketHeader().mergeFrom(input);
  }

  public static final int kDirUpstream = 0;

  public static final int kDirDownstream = 1;

  public static final int kDirMask = 1;

  public static final int kReserve = 0;

  public static final int kEncodingNone = 0;

  public static final int kEncodingLz4 = 1;

  public static final int kEncryptionNone = 0;

  public static final int kEncryptionServiceToken = 1;

  public static final int kEncryptionSessionKey = 2;

  public static final int kCompressLz4 = 1;
}
