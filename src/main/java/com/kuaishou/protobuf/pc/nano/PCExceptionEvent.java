/*
 * Holds one exception or crash report as a protobuf nano message and converts it to and from the
 * wire format. Callers set the public fields directly. writeTo and computeSerializedSize walk the
 * same twelve fields in field-number order and skip any field still at its default, so the two
 * methods must always be changed together. mergeFrom hands off to parseFields, which reads tags
 * until the input ends and overwrites only the fields it meets, leaving the rest as they were.
 */
package com.kuaishou.protobuf.pc.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PCExceptionEvent extends MessageNano {
  
  
  /**
   * Holds one of the Type constants. parseFields accepts only 0 to 3 from the wire, but code can
   * assign any int here.
   */
  public int type;
  /**
   * Written as an unsigned 64-bit varint, so a negative value still round-trips but costs the full
   * ten bytes.
   */
  public long timestamp;
  public String exceptionName;
  public String exceptionMessage;
  public String stackTrace;
  public String threadName;
  public String processName;
  public long duration;
  public String version;
  public String deviceModel;
  public boolean foreground;
  public boolean crashed;
  
  public PCExceptionEvent() {
    super();
    type = 0;
    timestamp = 0L;
    exceptionName = "";
    exceptionMessage = "";
    stackTrace = "";
    threadName = "";
    processName = "";
    duration = 0L;
    version = "";
    deviceModel = "";
    foreground = false;
    crashed = false;
    // Minus one marks the serialized size as not yet computed, so MessageNano recomputes it on the
    // next size request instead of trusting a stale value.
    cachedSize = -1;
  }

  @Override
  public MessageNano mergeFrom(
          CodedInputByteBufferNano input)
      throws IOException {
    return parseFields(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    // A field equal to its default is left off the wire. A reader that finds no field 1 keeps type
    // at 0, so the decoded result is the same either way.
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (timestamp != 0) {
      output.writeUInt64(2, timestamp);
    }
    // The string fields must not be null here, because equals is called on them. An empty string
    // is treated as absent.
    if (!this.exceptionName.equals("")) {
      output.writeString(3, exceptionName);
    }
    if (!this.exceptionMessage.equals("")) {
      output.writeString(4, exceptionMessage);
    }
    if (!this.stackTrace.equals("")) {
      output.writeString(5, stackTrace);
    }
    if (!this.threadName.equals("")) {
      output.writeString(6, threadName);
    }
    if (!this.processName.equals("")) {
      output.writeString(7, processName);
    }
    if (duration != 0) {
      output.writeUInt64(8, duration);
    }
    if (!this.version.equals("")) {
      output.writeString(9, version);
    }
    if (!this.deviceModel.equals("")) {
      output.writeString(10, deviceModel);
    }
    if (foreground != false) {
      output.writeBool(11, foreground);
    }
    if (crashed != false) {
      output.writeBool(12, crashed);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base size and adds tag plus payload for each present field. For example,
    // crashed set to true adds 2 bytes (tag 96 and the value), and exceptionName "Boom" adds 6
    // (tag, one length byte and four characters).
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(
          1, type);
    }
    if (timestamp != 0) {
      size += CodedOutputByteBufferNano.computeUInt64Size(
          2, timestamp);
    }
    if (!this.exceptionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          3, exceptionName);
    }
    if (!this.exceptionMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          4, exceptionMessage);
    }
    if (!this.stackTrace.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          5, stackTrace);
    }
    if (!this.threadName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          6, threadName);
    }
    if (!this.processName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          7, processName);
    }
    if (duration != 0) {
      size += CodedOutputByteBufferNano.computeUInt64Size(
          8, duration);
    }
    if (!this.version.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          9, version);
    }
    if (!this.deviceModel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(
          10, deviceModel);
    }
    if (foreground != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(
          11, foreground);
    }
    if (crashed != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(
          12, crashed);
    }
    return size;
  }

  public PCExceptionEvent parseFields(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      // Each tag is the field number times 8 plus the wire type. So 8 is field 1 as a varint, and
      // 26 is field 3 as a length-delimited string. readTag gives 0 at the end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // values outside the Type enum are ignored
          int value = input.readInt32();
          // A value such as 7 matches no case, so type keeps whatever it held before rather than
          // being reset to 0.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.type = value;
              break;
          }
          break;
        }
        case 16: {
          this.timestamp = input.readUInt64();
          break;
        }
        case 26: {
          this.exceptionName = input.readString();
          break;
        }
        case 34: {
          this.exceptionMessage = input.readString();
          break;
        }
        case 42: {
          this.stackTrace = input.readString();
          break;
        }
        case 50: {
          this.threadName = input.readString();
          break;
        }
        case 58: {
          this.processName = input.readString();
          break;
        }
        case 64: {
          this.duration = input.readUInt64();
          break;
        }
        case 74: {
          this.version = input.readString();
          break;
        }
        case 82: {
          this.deviceModel = input.readString();
          break;
        }
        case 88: {
          this.foreground = input.readBool();
          break;
        }
        case 96: {
          this.crashed = input.readBool();
          break;
        }
        default: {
          // The library skips tags this message does not recognise. When it returns false, as for
          // an end-group tag, parsing stops and returns this message as filled so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Source-only annotation that groups the allowed type values. It has no runtime presence, so
   * parseFields repeats the range 0 to 3 by hand, and the two must change together.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {

    /**
     * 未知事件
     */
    int UNKNOWN = 0;

    /**
     * 崩溃
     */
    int CRASH = 1;

    /**
     * 异常
     */
    int EXCEPTION = 2;

    /**
     * 启动
     */
    int LAUNCH = 3;
  }
}
