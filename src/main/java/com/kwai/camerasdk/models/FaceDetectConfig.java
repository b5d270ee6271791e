package com.kwai.camerasdk.models;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Face detector settings: mode (field 1, enum), face_confidence_threshold (2, float), interval
 * (3, float), min_face_size (4, float) and one_face_tracking (5, bool). Zero values count as unset.
 */
public final class FaceDetectConfig extends
        GeneratedMessageLite<FaceDetectConfig, FaceDetectConfig.Builder> implements
        FaceDetectConfigOrBuilder {
  private FaceDetectConfig() {
  }

  public static final int MODE_FIELD_NUMBER = 1;
  private int mode_;

  @java.lang.Override
  public int getModeValue() {
    return mode_;
  }

  @java.lang.Override
  public FaceDetectMode getMode() {
    FaceDetectMode result = FaceDetectMode.forNumber(mode_);
    return result == null ? FaceDetectMode.UNRECOGNIZED : result;
  }

  final void setModeValue(int value) {
    mode_ = value;
  }

  final void setMode(FaceDetectMode value) {
    if (value == null) {
      throw new NullPointerException();
    }
    mode_ = value.getNumber();
  }

  public static final int FACE_CONFIDENCE_THRESHOLD_FIELD_NUMBER = 2;
  private float faceConfidenceThreshold_;

  @java.lang.Override
  public float getFaceConfidenceThreshold() {
    return faceConfidenceThreshold_;
  }

  final void setFaceConfidenceThreshold(float value) {
    faceConfidenceThreshold_ = value;
  }

  public static final int INTERVAL_FIELD_NUMBER = 3;
  private float interval_;

  @java.lang.Override
  public float getInterval() {
    return interval_;
  }

  final void setInterval(float value) {
    interval_ = value;
  }

  public static final int MIN_FACE_SIZE_FIELD_NUMBER = 4;
  private float minFaceSize_;

  @java.lang.Override
  public float getMinFaceSize() {
    return minFaceSize_;
  }

  final void setMinFaceSize(float value) {
    minFaceSize_ = value;
  }

  public static final int ONE_FACE_TRACKING_FIELD_NUMBER = 5;
  private boolean oneFaceTracking_;

  @java.lang.Override
  public boolean getOneFaceTracking() {
    return oneFaceTracking_;
  }

  final void setOneFaceTracking(boolean value) {
    oneFaceTracking_ = value;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (mode_ != FaceDetectMode.kTrackingFast.getNumber()) {
      output.writeEnum(1, mode_);
    }
    if (faceConfidenceThreshold_ != 0F) {
      output.writeFloat(2, faceConfidenceThreshold_);
    }
    if (interval_ != 0F) {
      output.writeFloat(3, interval_);
    }
    if (minFaceSize_ != 0F) {
      output.writeFloat(4, minFaceSize_);
    }
    if (oneFaceTracking_) {
      output.writeBool(5, oneFaceTracking_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (mode_ != FaceDetectMode.kTrackingFast.getNumber()) {
      size += CodedOutputStream.computeEnumSize(1, mode_);
    }
    if (faceConfidenceThreshold_ != 0F) {
      size += CodedOutputStream.computeFloatSize(2, faceConfidenceThreshold_);
    }
    if (interval_ != 0F) {
      size += CodedOutputStream.computeFloatSize(3, interval_);
    }
    if (minFaceSize_ != 0F) {
      size += CodedOutputStream.computeFloatSize(4, minFaceSize_);
    }
    if (oneFaceTracking_) {
      size += CodedOutputStream.computeBoolSize(5, oneFaceTracking_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static FaceDetectConfig parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static FaceDetectConfig.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static FaceDetectConfig.Builder newBuilder(FaceDetectConfig prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FaceDetectConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new FaceDetectConfig.Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FaceDetectConfig other = (FaceDetectConfig) arg1;
        mode_ = visitor.visitInt(mode_ != 0, mode_, other.mode_ != 0, other.mode_);
        faceConfidenceThreshold_ = visitor.visitFloat(faceConfidenceThreshold_ != 0F, faceConfidenceThreshold_,
            other.faceConfidenceThreshold_ != 0F, other.faceConfidenceThreshold_);
        interval_ = visitor.visitFloat(interval_ != 0F, interval_, other.interval_ != 0F, other.interval_);
        minFaceSize_ = visitor.visitFloat(minFaceSize_ != 0F, minFaceSize_, other.minFaceSize_ != 0F, other.minFaceSize_);
        oneFaceTracking_ = visitor.visitBoolean(oneFaceTracking_, oneFaceTracking_,
            other.oneFaceTracking_, other.oneFaceTracking_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        try {
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8:
                mode_ = input.readEnum();
                break;
              case 21:
                faceConfidenceThreshold_ = input.readFloat();
                break;
              case 29:
                interval_ = input.readFloat();
                break;
              case 37:
                minFaceSize_ = input.readFloat();
                break;
              case 40:
                oneFaceTracking_ = input.readBool();
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (FaceDetectConfig.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<FaceDetectConfig>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  static final FaceDetectConfig DEFAULT_INSTANCE = new FaceDetectConfig();

  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FaceDetectConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<FaceDetectConfig> PARSER;

  public static com.google.protobuf.Parser<FaceDetectConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<FaceDetectConfig, Builder> implements
          FaceDetectConfigOrBuilder {
    Builder() {
      super(FaceDetectConfig.DEFAULT_INSTANCE);
    }

    @Override
    public int getModeValue() {
      return instance.getModeValue();
    }

    @Override
    public FaceDetectMode getMode() {
      return instance.getMode();
    }

    public Builder setModeValue(int value) {
      copyOnWrite();
      instance.setModeValue(value);
      return this;
    }

    public Builder setMode(FaceDetectMode value) {
      copyOnWrite();
      instance.setMode(value);
      return this;
    }

    @Override
    public float getFaceConfidenceThreshold() {
      return instance.getFaceConfidenceThreshold();
    }

    public Builder setFaceConfidenceThreshold(float value) {
      copyOnWrite();
      instance.setFaceConfidenceThreshold(value);
      return this;
    }

    @Override
    public float getInterval() {
      return instance.getInterval();
    }

    public Builder setInterval(float value) {
      copyOnWrite();
      instance.setInterval(value);
      return this;
    }

    @Override
    public float getMinFaceSize() {
      return instance.getMinFaceSize();
    }

    public Builder setMinFaceSize(float value) {
      copyOnWrite();
      instance.setMinFaceSize(value);
      return this;
    }

    @Override
    public boolean getOneFaceTracking() {
      return instance.getOneFaceTracking();
    }

    public Builder setOneFaceTracking(boolean value) {
      copyOnWrite();
      instance.setOneFaceTracking(value);
      return this;
    }
  }
}
