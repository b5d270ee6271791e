/*
 * Serializes and parses one tag log record in the protobuf nano wire format. writeTo and
 * computeSerializedSize check the same five fields in the same order and use the same skip rules,
 * so the precomputed size matches the bytes written. mergeFields reads tagged fields until the
 * input ends and overwrites each scalar it meets, while the nested tag package is merged into any
 * instance already present.
 */
package com.kuaishou.protobuf.tag.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TagClientLogProto {

  final class TagClientLog extends MessageNano {

    public long timestamp;

    public ClientContent.TagPackage tagPackage;

    /** @ActionType */
    public int actionType;

    public String tagName = "";

    public long duration;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero, null and empty-string values are skipped, so a fresh record writes no field bytes
      // and a reader sees the defaults.
      if (timestamp != 0L) {
        output.writeUInt64(1, timestamp);
      }
      if (tagPackage != null) {
        output.writeMessage(2, tagPackage);
      }
      if (actionType != 0) {
        output.writeInt32(3, actionType);
      }
      if (!this.tagName.equals("")) {
        output.writeString(4, this.tagName);
      }
      if (duration != 0L) {
        output.writeUInt64(5, duration);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
      }
      if (tagPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, tagPackage);
      }
      if (actionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, actionType);
      }
      if (!this.tagName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.tagName);
      }
      if (duration != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(5, duration);
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
      return mergeFields(input);
    }

    public TagClientLog mergeFields(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // Each tag is the field number shifted left three bits, plus the wire type; a tag of zero
        // means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is field 1 as a varint (1<<3|0), and 18 below is field 2 length-delimited (2<<3|2).
          case 8:
            {
              timestamp = input.readUInt64();
              break;
            }
          case 18:
            {
              // An existing package is kept, so repeated occurrences merge into one message rather
              // than replace it.
              if (tagPackage == null) {
                tagPackage = new ClientContent.TagPackage();
              }
              input.readMessage(tagPackage);
              break;
            }
          case 24:
            {
              int value = input.readInt32();
              // Only the three ActionType codes are stored; any other number leaves actionType
              // unchanged.
              switch (value) {
                case 0:
                case 1:
                case 2:
                  {
                    this.actionType = value;
                    break;
                  }
                default:
                  {
                    // value is not a enum value
                    break;
                  }
              }
              break;
            }
          // 34 is 4<<3|2, the length-delimited string for field 4, and 40 is 5<<3|0, the varint
          // duration.
          case 34:
            {
              this.tagName = input.readString();
              break;
            }
          case 40:
            {
              this.duration = input.readUInt64();
              break;
            }
          default:
            {
              // Other tags are skipped; when the helper returns false, parsing stops and returns
              // the record read so far.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
        }
      }
    }

    /**
     * Source-only codes for actionType; mergeFields accepts exactly these three values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {

      int UNKNOWN_ACTION = 0;
      /** 点击话题 */
      int CLICK_TAG = 1;
      int JOIN_TOPIC = 2;
    }
  }

}
