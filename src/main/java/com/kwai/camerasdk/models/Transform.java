/*
 * Holds a transform of nine scalar fields (rotation, mirror and vertical flip flags, a scaled
 * width and height, and four crop fractions) as a protobuf lite message, and converts it to and
 * from the protobuf wire format. Callers build values through Transform.Builder, which forwards
 * each set or clear to the package-private mutators on its own copy of the message. writeTo and
 * getSerializedSize walk the fields in the same order with the same skip tests. dynamicMethod
 * answers the runtime's requests for new instances, builders, merging, stream parsing and the
 * shared parser, and every static parseFrom overload starts from the immutable DEFAULT_INSTANCE.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Once built, a Transform is not changed by callers outside this package. The setters and clearers
 * are package-private, and Transform.Builder calls them only after copyOnWrite. A field holding
 * zero, false or 0F counts as absent, both on the wire and when merging.
 */
public final class Transform extends
    GeneratedMessageLite<Transform, Transform.Builder> implements
    TransformOrBuilder {
  /**
   * Private so that new instances come only from the static initializer and from dynamicMethod's
   * NEW_MUTABLE_INSTANCE case; every field starts at its Java default, which is also its protobuf
   * default.
   */
  private Transform() {}
  /**
   * Field numbers go into each wire tag as number << 3 | wire type, so field 1 with varint type 0
   * gives the tag 8 matched in MERGE_FROM_STREAM.
   */
  public static final int ROTATION_FIELD_NUMBER = 1;
  /**
   * Signed 32-bit; a negative rotation is kept as is and, being written with writeInt32, costs a
   * ten-byte varint on the wire.
   */
  private int rotation_;
  /**
   * <code>int32 rotation = 1;</code>
   */
  @Override
  public int getRotation() {
    return rotation_;
  }
  /**
   * <code>int32 rotation = 1;</code>
   */
  final void setRotation(int value) {
    
    // No range check: any int, negative included, is stored as given and later written by writeTo
    // unless it is 0.
    rotation_ = value;
  }
  /**
   * <code>int32 rotation = 1;</code>
   */
  final void clearRotation() {
    
    rotation_ = 0;
  }

  public static final int MIRROR_FIELD_NUMBER = 2;
  /**
   * Mirror and vertical flip are independent flags; only true is written, so a false flag cannot
   * be told apart from an unset one after a round trip.
   */
  private boolean mirror_;
  /**
   * <code>bool mirror = 2;</code>
   */
  @Override
  public boolean getMirror() {
    return mirror_;
  }
  /**
   * <code>bool mirror = 2;</code>
   */
  final void setMirror(boolean value) {
    
    mirror_ = value;
  }
  /**
   * <code>bool mirror = 2;</code>
   */
  final void clearMirror() {
    
    mirror_ = false;
  }

  public static final int VERTICAL_FLIP_FIELD_NUMBER = 3;
  private boolean verticalFlip_;
  /**
   * <code>bool vertical_flip = 3;</code>
   */
  @Override
  public boolean getVerticalFlip() {
    return verticalFlip_;
  }
  /**
   * <code>bool vertical_flip = 3;</code>
   */
  final void setVerticalFlip(boolean value) {
    
    verticalFlip_ = value;
  }
  /**
   * <code>bool vertical_flip = 3;</code>
   */
  final void clearVerticalFlip() {
    
    verticalFlip_ = false;
  }

  public static final int SCALED_WIDTH_FIELD_NUMBER = 4;
  /**
   * Declared uint32 but held in a Java int: a width of 2^31 or more reads back negative through
   * getScaledWidth, while writeUInt32 still sends the same 32 bits as an unsigned varint.
   */
  private int scaledWidth_;
  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  @Override
  public int getScaledWidth() {
    return scaledWidth_;
  }
  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  final void setScaledWidth(int value) {
    
    scaledWidth_ = value;
  }
  /**
   * <code>uint32 scaled_width = 4;</code>
   */
  final void clearScaledWidth() {
    
    scaledWidth_ = 0;
  }

  public static final int SCALED_HEIGHT_FIELD_NUMBER = 5;
  /**
   * Same unsigned-in-int storage as scaledWidth_; a value of 0 is not written.
   */
  private int scaledHeight_;
  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  @Override
  public int getScaledHeight() {
    return scaledHeight_;
  }
  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  final void setScaledHeight(int value) {
    
    scaledHeight_ = value;
  }
  /**
   * <code>uint32 scaled_height = 5;</code>
   */
  final void clearScaledHeight() {
    
    scaledHeight_ = 0;
  }

  public static final int CROP_WIDTH_FRAC_FIELD_NUMBER = 6;
  /**
   * The four crop fractions are stored as given, with no clamp or range check. Because -0.0F == 0F
   * holds in Java, a negative zero is skipped like zero, while NaN compares unequal to 0F and is
   * written.
   */
  private float cropWidthFrac_;
  /**
   * <code>float crop_width_frac = 6;</code>
   */
  @Override
  public float getCropWidthFrac() {
    return cropWidthFrac_;
  }
  /**
   * <code>float crop_width_frac = 6;</code>
   */
  final void setCropWidthFrac(float value) {
    
    cropWidthFrac_ = value;
  }
  /**
   * <code>float crop_width_frac = 6;</code>
   */
  final void clearCropWidthFrac() {
    
    cropWidthFrac_ = 0F;
  }

  public static final int CROP_HEIGHT_FRAC_FIELD_NUMBER = 7;
  private float cropHeightFrac_;
  /**
   * <code>float crop_height_frac = 7;</code>
   */
  @Override
  public float getCropHeightFrac() {
    return cropHeightFrac_;
  }
  /**
   * <code>float crop_height_frac = 7;</code>
   */
  final void setCropHeightFrac(float value) {
    
    cropHeightFrac_ = value;
  }
  /**
   * <code>float crop_height_frac = 7;</code>
   */
  final void clearCropHeightFrac() {
    
    cropHeightFrac_ = 0F;
  }

  public static final int CROP_X_FRAC_FIELD_NUMBER = 8;
  private float cropXFrac_;
  /**
   * <code>float crop_x_frac = 8;</code>
   */
  @Override
  public float getCropXFrac() {
    return cropXFrac_;
  }
  /**
   * <code>float crop_x_frac = 8;</code>
   */
  final void setCropXFrac(float value) {
    
    cropXFrac_ = value;
  }
  /**
   * <code>float crop_x_frac = 8;</code>
   */
  final void clearCropXFrac() {
    
    cropXFrac_ = 0F;
  }

  public static final int CROP_Y_FRAC_FIELD_NUMBER = 9;
  private float cropYFrac_;
  /**
   * <code>float crop_y_frac = 9;</code>
   */
  @Override
  public float getCropYFrac() {
    return cropYFrac_;
  }
  /**
   * <code>float crop_y_frac = 9;</code>
   */
  final void setCropYFrac(float value) {
    
    cropYFrac_ = value;
  }
  /**
   * <code>float crop_y_frac = 9;</code>
   */
  final void clearCropYFrac() {
    
    cropYFrac_ = 0F;
  }

  // Fields holding their default value are not written.
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields go out in ascending field-number order, and each skip test here must match the one in
    // getSerializedSize, or the computed size would disagree with the bytes written.
    if (rotation_ != 0) {
      output.writeInt32(1, rotation_);
    }
    if (mirror_) {
      output.writeBool(2, mirror_);
    }
    if (verticalFlip_) {
      output.writeBool(3, verticalFlip_);
    }
    if (scaledWidth_ != 0) {
      output.writeUInt32(4, scaledWidth_);
    }
    if (scaledHeight_ != 0) {
      output.writeUInt32(5, scaledHeight_);
    }
    // Floats use the fixed32 wire type 5: one tag byte plus four data bytes, five in all, whatever
    // the value.
    if (cropWidthFrac_ != 0F) {
      output.writeFloat(6, cropWidthFrac_);
    }
    if (cropHeightFrac_ != 0F) {
      output.writeFloat(7, cropHeightFrac_);
    }
    if (cropXFrac_ != 0F) {
      output.writeFloat(8, cropXFrac_);
    }
    if (cropYFrac_ != 0F) {
      output.writeFloat(9, cropYFrac_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call; after that the stored total is returned
    // without revisiting the fields.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Example: rotation 90 costs 2 bytes (tag 8, then 90 as one varint byte); rotation 180 costs 3
    // because 180 needs two varint bytes; a negative rotation costs 11.
    if (rotation_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, rotation_);
    }
    // A true bool always costs two bytes, one for the tag and one for the value.
    if (mirror_) {
      size += CodedOutputStream
        .computeBoolSize(2, mirror_);
    }
    if (verticalFlip_) {
      size += CodedOutputStream
        .computeBoolSize(3, verticalFlip_);
    }
    if (scaledWidth_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(4, scaledWidth_);
    }
    if (scaledHeight_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(5, scaledHeight_);
    }
    if (cropWidthFrac_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(6, cropWidthFrac_);
    }
    if (cropHeightFrac_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(7, cropHeightFrac_);
    }
    if (cropXFrac_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(8, cropXFrac_);
    }
    if (cropYFrac_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(9, cropYFrac_);
    }
    // Caches the total; a message with every field at its default gets 0 and serializes to no
    // bytes.
    memoizedSerializedSize = size;
    return size;
  }

  public static com.kwai.camerasdk.models.Transform parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
    // The buffer's remaining bytes are copied into a ByteString before parsing, so later writes to
    // the buffer do not affect the result.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException{
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then only that many bytes, so several messages can be
   * read one after another from one stream.
   */
  public static com.kwai.camerasdk.models.Transform parseDelimitedFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.kwai.camerasdk.models.Transform parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.kwai.camerasdk.models.Transform parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The builder starts from DEFAULT_INSTANCE, so every field begins at zero, false or 0F.
   */
  public static com.kwai.camerasdk.models.Transform.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static com.kwai.camerasdk.models.Transform.Builder newBuilder(com.kwai.camerasdk.models.Transform prototype) {
    // mergeFrom copies the prototype's fields; since the builder starts from defaults, the result
    // holds the same values as the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The lite runtime calls this single method for every type-specific action; each case answers
    // one request, and any request not listed ends in UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.kwai.camerasdk.models.Transform();
      }
      case IS_INITIALIZED: {
        // No field is required, so this case returns DEFAULT_INSTANCE whatever the message holds.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // All fields are primitives, so there is nothing to freeze and null is returned.
        return null;
      }
      case NEW_BUILDER: {
        return new com.kwai.camerasdk.models.Transform.Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.kwai.camerasdk.models.Transform other = (com.kwai.camerasdk.models.Transform) arg1;
        // Each call gets whether this message and other hold a non-default value, plus both
        // values, and stores what the visitor returns; the visitor in arg0 decides which side
        // wins.
        rotation_= visitor.visitInt(rotation_ != 0, rotation_,
        		other.rotation_ != 0, other.rotation_);
        // For the bools the value itself serves as the presence flag, so false counts as unset.
        mirror_ = visitor.visitBoolean(mirror_, mirror_, other.mirror_, other.mirror_);
        verticalFlip_ = visitor.visitBoolean(verticalFlip_, verticalFlip_, other.verticalFlip_, other.verticalFlip_);
        scaledWidth_ = visitor.visitInt(scaledWidth_ != 0, scaledWidth_,
        		other.scaledWidth_ != 0, other.scaledWidth_);
        scaledHeight_ = visitor.visitInt(scaledHeight_ != 0, scaledHeight_,
        		other.scaledHeight_ != 0, other.scaledHeight_);
        cropWidthFrac_ = visitor.visitFloat(cropWidthFrac_ != 0F, cropWidthFrac_,
        		other.cropWidthFrac_ != 0F, other.cropWidthFrac_);
        cropHeightFrac_ = visitor.visitFloat(cropHeightFrac_ != 0F, cropHeightFrac_,
        		other.cropHeightFrac_ != 0F, other.cropHeightFrac_);
        cropXFrac_ = visitor.visitFloat(cropXFrac_ != 0F, cropXFrac_,
        		other.cropXFrac_ != 0F, other.cropXFrac_);
        cropYFrac_ = visitor.visitFloat(cropYFrac_ != 0F, cropYFrac_,
        		other.cropYFrac_ != 0F, other.cropYFrac_);
        GeneratedMessageLite.MergeFromVisitor
            mergeVisitor = GeneratedMessageLite.MergeFromVisitor
            .INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tags 8 to 40 are fields 1 to 5 with varint wire type 0, so each is the field
              // number times eight.
              case 8: {

                // A field seen twice keeps the later value, because each read simply overwrites
                // the field.
                rotation_ = input.readInt32();
                break;
              }
              case 16: {

                mirror_ = input.readBool();
                break;
              }
              case 24: {

                verticalFlip_ = input.readBool();
                break;
              }
              case 32: {

                scaledWidth_ = input.readUInt32();
                break;
              }
              case 40: {

                scaledHeight_ = input.readUInt32();
                break;
              }
              // Tag 53 is field 6 shifted left by three (48) plus wire type 5 for fixed32; 61, 69
              // and 77 follow the same rule for fields 7 to 9.
              case 53: {

                cropWidthFrac_ = input.readFloat();
                break;
              }
              case 61: {

                cropHeightFrac_ = input.readFloat();
                break;
              }
              case 69: {

                cropXFrac_ = input.readFloat();
                break;
              }
              case 77: {

                cropYFrac_ = input.readFloat();
                break;
              }
              default: {
                // Unknown tags are skipped and their data dropped; skipField returns false on an
                // end-group tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped as
            // unchecked, with this partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are first turned into an InvalidProtocolBufferException carrying
            // the same message text, then wrapped the same way.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return of its own; once its loop finishes, control falls into
      // this case and the call returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the parser is created once, on first request, and the volatile
        // field makes the finished object visible to other threads.
        if (PARSER == null) {
          synchronized (com.kwai.camerasdk.models.Transform.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<com.kwai.camerasdk.models.Transform>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final com.kwai.camerasdk.models.Transform DEFAULT_INSTANCE;
  static {
    // The shared default is built once at class load and made immutable; newBuilder, the parseFrom
    // overloads and getDefaultInstance all start from or return it.
    Transform defaultInstance = new Transform();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.kwai.camerasdk.models.Transform getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<com.kwai.camerasdk.models.Transform> PARSER;

  public static Parser<com.kwai.camerasdk.models.Transform> parser() {
    // Goes through GET_PARSER in dynamicMethod, so it returns the same lazily created parser each
    // time.
    return DEFAULT_INSTANCE.getParserForType();
  }

    /**
     * Mutable front end for Transform: getters read the wrapped instance directly, and each setter
     * or clearer first calls copyOnWrite and then the package-private mutator of the same name,
     * returning this for chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            com.kwai.camerasdk.models.Transform, Builder> implements
        com.kwai.camerasdk.models.TransformOrBuilder {
      // Construct using com.kwai.camerasdk.models.Transform.newBuilder()
      Builder() {
        // Starts by wrapping the shared default; copyOnWrite swaps in a private copy before the
        // first change, so the shared default is not written.
        super(Transform.DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 rotation = 1;</code>
       */
      @Override
      public int getRotation() {
        // Reads without copying, so a getter never triggers copyOnWrite.
        return instance.getRotation();
      }
      /**
       * <code>int32 rotation = 1;</code>
       */
      public Builder setRotation(int value) {
        // copyOnWrite must come before the write: without it the change could land in a message
        // already returned by build or in the shared default.
        copyOnWrite();
        instance.setRotation(value);
        return this;
      }
      /**
       * <code>int32 rotation = 1;</code>
       */
      public Builder clearRotation() {
        copyOnWrite();
        instance.clearRotation();
        return this;
      }

      /**
       * <code>bool mirror = 2;</code>
       */
      @Override
      public boolean getMirror() {
        return instance.getMirror();
      }
      /**
       * <code>bool mirror = 2;</code>
       */
      public Builder setMirror(boolean value) {
        copyOnWrite();
        instance.setMirror(value);
        return this;
      }
      /**
       * <code>bool mirror = 2;</code>
       */
      public Builder clearMirror() {
        copyOnWrite();
        instance.clearMirror();
        return this;
      }

      /**
       * <code>bool vertical_flip = 3;</code>
       */
      @Override
      public boolean getVerticalFlip() {
        return instance.getVerticalFlip();
      }
      /**
       * <code>bool vertical_flip = 3;</code>
       */
      public Builder setVerticalFlip(boolean value) {
        copyOnWrite();
        instance.setVerticalFlip(value);
        return this;
      }
      /**
       * <code>bool vertical_flip = 3;</code>
       */
      public Builder clearVerticalFlip() {
        copyOnWrite();
        instance.clearVerticalFlip();
        return this;
      }

      /**
       * <code>uint32 scaled_width = 4;</code>
       */
      @Override
      public int getScaledWidth() {
        return instance.getScaledWidth();
      }
      /**
       * <code>uint32 scaled_width = 4;</code>
       */
      public Builder setScaledWidth(int value) {
        copyOnWrite();
        instance.setScaledWidth(value);
        return this;
      }
      /**
       * <code>uint32 scaled_width = 4;</code>
       */
      public Builder clearScaledWidth() {
        copyOnWrite();
        instance.clearScaledWidth();
        return this;
      }

      /**
       * <code>uint32 scaled_height = 5;</code>
       */
      @Override
      public int getScaledHeight() {
        return instance.getScaledHeight();
      }
      /**
       * <code>uint32 scaled_height = 5;</code>
       */
      public Builder setScaledHeight(int value) {
        copyOnWrite();
        instance.setScaledHeight(value);
        return this;
      }
      /**
       * <code>uint32 scaled_height = 5;</code>
       */
      public Builder clearScaledHeight() {
        copyOnWrite();
        instance.clearScaledHeight();
        return this;
      }

      /**
       * <code>float crop_width_frac = 6;</code>
       */
      @Override
      public float getCropWidthFrac() {
        return instance.getCropWidthFrac();
      }
      /**
       * <code>float crop_width_frac = 6;</code>
       */
      public Builder setCropWidthFrac(float value) {
        copyOnWrite();
        instance.setCropWidthFrac(value);
        return this;
      }
      /**
       * <code>float crop_width_frac = 6;</code>
       */
      public Builder clearCropWidthFrac() {
        copyOnWrite();
        instance.clearCropWidthFrac();
        return this;
      }

      /**
       * <code>float crop_height_frac = 7;</code>
       */
      @Override
      public float getCropHeightFrac() {
        return instance.getCropHeightFrac();
      }
      /**
       * <code>float crop_height_frac = 7;</code>
       */
      public Builder setCropHeightFrac(float value) {
        copyOnWrite();
        instance.setCropHeightFrac(value);
        return this;
      }
      /**
       * <code>float crop_height_frac = 7;</code>
       */
      public Builder clearCropHeightFrac() {
        copyOnWrite();
        instance.clearCropHeightFrac();
        return this;
      }

      /**
       * <code>float crop_x_frac = 8;</code>
       */
      @Override
      public float getCropXFrac() {
        return instance.getCropXFrac();
      }
      /**
       * <code>float crop_x_frac = 8;</code>
       */
      public Builder setCropXFrac(float value) {
        copyOnWrite();
        instance.setCropXFrac(value);
        return this;
      }
      /**
       * <code>float crop_x_frac = 8;</code>
       */
      public Builder clearCropXFrac() {
        copyOnWrite();
        instance.clearCropXFrac();
        return this;
      }

      /**
       * <code>float crop_y_frac = 9;</code>
       */
      @Override
      public float getCropYFrac() {
        return instance.getCropYFrac();
      }
      /**
       * <code>float crop_y_frac = 9;</code>
       */
      public Builder setCropYFrac(float value) {
        // Last of the nine setter and clearer pairs, all built the same way: copy first, then
        // change, then return this.
        copyOnWrite();
        instance.setCropYFrac(value);
        return this;
      }
      /**
       * <code>float crop_y_frac = 9;</code>
       */
      public Builder clearCropYFrac() {
        copyOnWrite();
        instance.clearCropYFrac();
        return this;
      }


    }
}
