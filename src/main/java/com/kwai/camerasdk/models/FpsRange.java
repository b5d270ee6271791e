/*
 * Holds a minimum and maximum integer pair as an immutable protobuf-lite message, with min as
 * int32 field 1 and max as int32 field 2. Outside this package, values change only through
 * Builder, which copies the shared frozen DEFAULT_INSTANCE on its first write and then edits that
 * copy through the package-private setters. Each static parseFrom and parseDelimitedFrom overload
 * passes its input to the protobuf runtime with DEFAULT_INSTANCE as the prototype. The runtime
 * then calls back into dynamicMethod to create and fill an instance. Writing and size counting
 * both treat a zero value as unset.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class FpsRange extends
        GeneratedMessageLite<FpsRange, FpsRange.Builder> implements
        FpsRangeOrBuilder {
  private FpsRange() {
  }
  public static final int MIN_FIELD_NUMBER = 1;
  /**
   * Zero is both the default and the unset value, so a min of 0 is not written and reads back as
   * 0.
   */
  private int min_;
  /**
   * <code>int32 min = 1;</code>
   */
  @java.lang.Override
  public int getMin() {
    return min_;
  }
  /**
   * <code>int32 min = 1;</code>
   */
  final void setMin(int value) {
    
    // Package-private: code outside this package reaches it only through Builder.setMin, which
    // calls copyOnWrite first.
    min_ = value;
  }
  /**
   * <code>int32 min = 1;</code>
   */
  final void clearMin() {
    
    // Resetting to 0 makes the field absent on the wire, because writeTo and getSerializedSize
    // skip zeros.
    min_ = 0;
  }

  public static final int MAX_FIELD_NUMBER = 2;
  private int max_;
  /**
   * <code>int32 max = 2;</code>
   */
  @java.lang.Override
  public int getMax() {
    return max_;
  }
  /**
   * <code>int32 max = 2;</code>
   */
  final void setMax(int value) {
    
    max_ = value;
  }
  /**
   * <code>int32 max = 2;</code>
   */
  final void clearMax() {
    
    max_ = 0;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields go out in field-number order and only when nonzero, so min = 0 and max = 0 serialize
    // to zero bytes.
    if (min_ != 0) {
      output.writeInt32(1, min_);
    }
    if (max_ != 0) {
      output.writeInt32(2, max_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means the size is not yet computed; the cached size stays valid because a
    // built message is not changed afterward.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (min_ != 0) {
      // Each field costs one tag byte plus its varint: min = 15 and max = 30 give 2 + 2 = 4 bytes,
      // while a negative int32 such as -1 is sign-extended to a 10-byte varint and costs 11 bytes.
      size += CodedOutputStream
        .computeInt32Size(1, min_);
    }
    if (max_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, max_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static FpsRange parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // copyFrom copies the buffer's remaining bytes into a ByteString before parsing.
    return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
  }
  public static FpsRange parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
  }
  public static FpsRange parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static FpsRange parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FpsRange parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static FpsRange parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FpsRange parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static FpsRange parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and parses only that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static FpsRange parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static FpsRange parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FpsRange parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static FpsRange parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static FpsRange.Builder newBuilder() {
    // The builder starts from the frozen default and copies it on the first setter call rather
    // than editing it.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static FpsRange.Builder newBuilder(FpsRange prototype) {
    // mergeFrom applies the prototype's nonzero fields on top of the defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The protobuf-lite runtime calls this single dispatcher for creation, merging, parsing and
    // parser lookup.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FpsRange();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message initialized; there are no required fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only primitive int fields exist, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new FpsRange.Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FpsRange other = (FpsRange) arg1;
        // Presence is passed as nonzero, so a zero in other counts as unset: merging other min 0
        // into this min 15 keeps 15, while other min 30 gives 30.
        min_ = visitor.visitInt(min_ != 0, min_, other.min_ != 0, other.min_);
        max_ = visitor.visitInt(max_ != 0, max_, other.max_ != 0, other.max_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            // Tags are (field number << 3) | wire type, so 8 is field 1 and 16 is field 2, both
            // varints; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped so extra fields do not stop parsing; skipField
                // returns false on an end-group tag, which ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated tag for the same field overwrites the earlier value, so the last
                // occurrence wins.
                min_ = input.readInt32();
                break;
              }
              case 16: {

                max_ = input.readInt32();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaches the partly filled message, and a plain IOException is wrapped the same way;
          // both leave as RuntimeException because dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // After the stream loop, control falls through to here; the parsed values are held in this
        // instance itself, not in the returned default.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // PARSER is volatile, so it is built once under the class lock and later calls read it
        // without locking.
        if (PARSER == null) {    synchronized (FpsRange.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<FpsRange>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final FpsRange DEFAULT_INSTANCE = new FpsRange();

  static {
    // Frozen once at class load, so builders and parsing can share it as a prototype.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FpsRange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FpsRange> PARSER;

  public static com.google.protobuf.Parser<FpsRange> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

    /**
     * Each setter and clear calls copyOnWrite first, so neither the shared default nor a message
     * already built is modified.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
            FpsRange, Builder> implements
            FpsRangeOrBuilder {
      Builder() {
        super(FpsRange.DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 min = 1;</code>
       */
      @Override
      public int getMin() {
        return instance.getMin();
      }
      /**
       * <code>int32 min = 1;</code>
       */
      public Builder setMin(int value) {
        copyOnWrite();
        instance.setMin(value);
        return this;
      }
      /**
       * <code>int32 min = 1;</code>
       */
      public Builder clearMin() {
        copyOnWrite();
        instance.clearMin();
        return this;
      }

      /**
       * <code>int32 max = 2;</code>
       */
      @Override
      public int getMax() {
        return instance.getMax();
      }
      /**
       * <code>int32 max = 2;</code>
       */
      public Builder setMax(int value) {
        copyOnWrite();
        instance.setMax(value);
        return this;
      }
      /**
       * <code>int32 max = 2;</code>
       */
      public Builder clearMax() {
        copyOnWrite();
        instance.clearMax();
        return this;
      }
    }
}
