/*
 * A protocol-buffers lite message with one repeated float field, position (field 1). Readers use
 * the getters on the message. Writers go through Builder, which calls copyOnWrite and then hands
 * off to the package-private mutators on its instance. Parsing starts from the shared
 * DEFAULT_INSTANCE and runs dynamicMethod's MERGE_FROM_STREAM case, which accepts both the packed
 * and the unpacked wire form. Serialization writes every float unpacked and caches the computed
 * size. The default instance is frozen at class load, so its list is copied before any change.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * AR anchor information, including position.
 */
public final class ARAnchor extends
    GeneratedMessageLite<ARAnchor, ARAnchor.Builder> implements
    ARAnchorOrBuilder {
  private ARAnchor() {
    // Starts with the shared empty list rather than a new one; every mutator copies it before
    // writing.
    position_ = emptyFloatList();
  }

  public static final int POSITION_FIELD_NUMBER = 1;
  private Internal.FloatList position_;
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  @Override
  public java.util.List<Float>
      getPositionList() {
    return position_;
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  @Override
  public int getPositionCount() {
    return position_.size();
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  @Override
  public float getPosition(int index) {
    return position_.getFloat(index);
  }
  /**
   * Lists are unmodifiable after makeImmutable and when they are the shared empty list, so a
   * private copy is made before any write.
   */
  private void ensurePositionIsMutable() {
    if (!position_.isModifiable()) {
      position_ =
          GeneratedMessageLite.mutableCopy(position_);
    }
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  final void setPosition(
      int index, float value) {
    ensurePositionIsMutable();
    // The index must be below getPositionCount(); this replaces an element and never grows the
    // list.
    position_.setFloat(index, value);
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  final void addPosition(float value) {
    ensurePositionIsMutable();
    position_.addFloat(value);
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  final void addAllPosition(
      Iterable<? extends Float> values) {
    ensurePositionIsMutable();
    AbstractMessageLite.addAll(
        values, position_);
  }
  /**
   * Positions of anchor object
   *
   * <code>repeated float position = 1;</code>
   */
  final void clearPosition() {
    // Swaps in the empty list instead of clearing in place, so a list shared with another message
    // is never altered.
    position_ = emptyFloatList();
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called only so the size is memoized before writing; its return value is not needed here.
    getSerializedSize();
    for (int i = 0; i < position_.size(); i++) {
      // Writes each value unpacked as field 1, wire type fixed32, so each float costs one tag byte
      // plus four data bytes.
      output.writeFloat(1, position_.getFloat(i));
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A memoized value of -1 means the size has not been computed yet.
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      // Each float takes four bytes on the wire.
      dataSize = 4 * getPositionList().size();
      size += dataSize;
      // One tag byte per element; for three floats the size is 12 + 3 = 15.
      size += 1 * getPositionList().size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static ARAnchor parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The buffer's remaining bytes are copied into a ByteString before parsing.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
  }
  public static ARAnchor parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
  }
  public static ARAnchor parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ARAnchor parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ARAnchor parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ARAnchor parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ARAnchor parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ARAnchor parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ARAnchor parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    // Reads a varint length prefix first, then parses exactly that many bytes as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ARAnchor parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ARAnchor parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ARAnchor parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Builds from the empty default instance, so the builder starts with no positions.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ARAnchor prototype) {
    // Merging appends the prototype's positions to the empty list, so the result holds exactly the
    // prototype's values.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * AR anchor information, including position.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ARAnchor, Builder> implements
      ARAnchorOrBuilder {
    // Construct using com.kwai.camerasdk.models.ARAnchor.newBuilder()
    Builder() {
      // The builder starts from the frozen default instance; copyOnWrite swaps in a private
      // mutable copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    @Override
    public java.util.List<Float>
        getPositionList() {
      // The view is read-only so callers cannot change the list without going through copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getPositionList());
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    @Override
    public int getPositionCount() {
      return instance.getPositionCount();
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    @Override
    public float getPosition(int index) {
      return instance.getPosition(index);
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    public Builder setPosition(
        int index, float value) {
      // copyOnWrite keeps the change from reaching a message already returned by build().
      copyOnWrite();
      instance.setPosition(index, value);
      return this;
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    public Builder addPosition(float value) {
      copyOnWrite();
      instance.addPosition(value);
      return this;
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    public Builder addAllPosition(
        Iterable<? extends Float> values) {
      copyOnWrite();
      instance.addAllPosition(values);
      return this;
    }
    /**
     * Positions of anchor object
     *
     * <code>repeated float position = 1;</code>
     */
    public Builder clearPosition() {
      copyOnWrite();
      instance.clearPosition();
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ARAnchor();
      }
      case IS_INITIALIZED: {
        // The message has no required fields, so it always returns a non-null result, which
        // reports the message as initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so later mutators must copy it first.
        position_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ARAnchor other = (ARAnchor) arg1;
        // The visitor combines the two lists; when merging, the other message's values are
        // appended to this one's.
        position_= visitor.visitFloatList(position_, other.position_);
        MergeFromVisitor
            mergeFromVisitor = MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // skipField returns false on an end-group tag, which also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 13 is (1 << 3) | 5: a single unpacked fixed32 float for field 1.
              case 13: {
                if (!position_.isModifiable()) {
                  position_ =
                      GeneratedMessageLite.mutableCopy(position_);
                }
                position_.addFloat(input.readFloat());
                break;
              }
              // Tag 10 is (1 << 3) | 2: a packed run of floats whose byte length follows as a
              // varint.
              case 10: {
                int length = input.readRawVarint32();
                // Confines the reads below to this run's bytes; the previous limit is kept so it
                // can be restored.
                int limit = input.pushLimit(length);
                if (!position_.isModifiable() &&
                    input.getBytesUntilLimit() > 0) {
                  final int currentSize = position_.size();
                  position_ =
                      position_.mutableCopyWithCapacity(currentSize + (length / 4));
                }
                while (input.getBytesUntilLimit() > 0) {
                  position_.addFloat(input.readFloat());
                }
                // Restores the outer limit so parsing continues with the following fields.
                input.popLimit(limit);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors are wrapped unchecked, carrying the partly filled message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Also reached by fallthrough once a stream merge finishes without error.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation; PARSER is volatile so other threads see a fully built
        // parser.
        if (PARSER == null) {        synchronized (ARAnchor.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  static final ARAnchor DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ARAnchor();
    // Freezing the shared default keeps every builder and parse that starts from it from changing
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ARAnchor getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ARAnchor> PARSER;

  public static Parser<ARAnchor> parser() {
    // Returns the lazily created parser from the GET_PARSER case.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
