package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The video editor's data model as protobuf nano messages: a project of track, audio and overlay
 * assets, the time ranges and probe results they carry, and the export settings. Only the fields
 * the app reads or writes are declared; unknown fields are skipped when parsing.
 */
public interface EditorSdk2 {
  /**
   * A fraction num/den, such as a frame rate.
   */
  public static final class Rational extends MessageNano {
    private static volatile Rational[] _emptyArray;

    public static Rational[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Rational[0];
          }
        }
      }
      return _emptyArray;
    }
    public long num;
    public long den;

    public Rational() {
      clear();
    }

    public Rational clear() {
      num = 0L;
      den = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.num != 0L) {
        output.writeInt64(1, this.num);
      }
      if (this.den != 0L) {
        output.writeInt64(2, this.den);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.num != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.num);
      }
      if (this.den != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.den);
      }
      return size;
    }

    @Override
    public Rational mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.num = input.readInt64();
            break;
          }
          case 16: {
            this.den = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static Rational parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Rational(), data);
    }

    public static Rational parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Rational().mergeFrom(input);
    }
  }

  /**
   * A stretch of an asset's timeline, in seconds.
   */
  public static final class TimeRange extends MessageNano {
    private static volatile TimeRange[] _emptyArray;

    public static TimeRange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TimeRange[0];
          }
        }
      }
      return _emptyArray;
    }
    public double start;
    public double duration;
    public long id;

    public TimeRange() {
      clear();
    }

    public TimeRange clear() {
      start = 0D;
      duration = 0D;
      id = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (Double.doubleToLongBits(this.start) != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, this.duration);
      }
      if (this.id != 0L) {
        output.writeInt64(3, this.id);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(this.start) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(2, this.duration);
      }
      if (this.id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.id);
      }
      return size;
    }

    @Override
    public TimeRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 9: {
            this.start = input.readDouble();
            break;
          }
          case 17: {
            this.duration = input.readDouble();
            break;
          }
          case 24: {
            this.id = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static TimeRange parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TimeRange(), data);
    }

    public static TimeRange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TimeRange().mergeFrom(input);
    }
  }

  /**
   * A stretch of the output timeline the exporter reports back, in seconds.
   */
  public static final class RenderRange extends MessageNano {
    private static volatile RenderRange[] _emptyArray;

    public static RenderRange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RenderRange[0];
          }
        }
      }
      return _emptyArray;
    }
    public double start;
    public double duration;
    public long id;

    public RenderRange() {
      clear();
    }

    public RenderRange clear() {
      start = 0D;
      duration = 0D;
      id = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (Double.doubleToLongBits(this.start) != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        output.writeDouble(2, this.duration);
      }
      if (this.id != 0L) {
        output.writeInt64(3, this.id);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(this.start) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(1, this.start);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(2, this.duration);
      }
      if (this.id != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.id);
      }
      return size;
    }

    @Override
    public RenderRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 9: {
            this.start = input.readDouble();
            break;
          }
          case 17: {
            this.duration = input.readDouble();
            break;
          }
          case 24: {
            this.id = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static RenderRange parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RenderRange(), data);
    }

    public static RenderRange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RenderRange().mergeFrom(input);
    }
  }

  /**
   * One stream of a probed file.
   */
  public static final class ProbedStream extends MessageNano {
    private static volatile ProbedStream[] _emptyArray;

    public static ProbedStream[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProbedStream[0];
          }
        }
      }
      return _emptyArray;
    }
    public int codecType;
    public int width;
    public int height;
    public int rotation;
    public double duration;
    public Rational frameRate;

    public ProbedStream() {
      clear();
    }

    public ProbedStream clear() {
      codecType = 0;
      width = 0;
      height = 0;
      rotation = 0;
      duration = 0D;
      frameRate = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.codecType != 0) {
        output.writeInt32(1, this.codecType);
      }
      if (this.width != 0) {
        output.writeInt32(2, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(3, this.height);
      }
      if (this.rotation != 0) {
        output.writeInt32(4, this.rotation);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        output.writeDouble(5, this.duration);
      }
      if (this.frameRate != null) {
        output.writeMessage(6, this.frameRate);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.codecType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecType);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
      }
      if (this.rotation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.rotation);
      }
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(5, this.duration);
      }
      if (this.frameRate != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.frameRate);
      }
      return size;
    }

    @Override
    public ProbedStream mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.codecType = input.readInt32();
            break;
          }
          case 16: {
            this.width = input.readInt32();
            break;
          }
          case 24: {
            this.height = input.readInt32();
            break;
          }
          case 32: {
            this.rotation = input.readInt32();
            break;
          }
          case 41: {
            this.duration = input.readDouble();
            break;
          }
          case 50: {
            if (this.frameRate == null) {
              this.frameRate = new Rational();
            }
            input.readMessage(this.frameRate);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ProbedStream parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProbedStream(), data);
    }

    public static ProbedStream parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ProbedStream().mergeFrom(input);
    }
  }

  /**
   * What probing a media file found: its duration, video size, rotation and streams.
   */
  public static final class ProbedFile extends MessageNano {
    private static volatile ProbedFile[] _emptyArray;

    public static ProbedFile[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProbedFile[0];
          }
        }
      }
      return _emptyArray;
    }
    public double duration;
    public int width;
    public int height;
    public int rotation;
    public ProbedStream[] streams;

    public ProbedFile() {
      clear();
    }

    public ProbedFile clear() {
      duration = 0D;
      width = 0;
      height = 0;
      rotation = 0;
      streams = ProbedStream.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        output.writeDouble(1, this.duration);
      }
      if (this.width != 0) {
        output.writeInt32(2, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(3, this.height);
      }
      if (this.rotation != 0) {
        output.writeInt32(4, this.rotation);
      }
      if (this.streams != null && this.streams.length > 0) {
        for (int i = 0; i < this.streams.length; i++) {
          ProbedStream element = this.streams[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(1, this.duration);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
      }
      if (this.rotation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.rotation);
      }
      if (this.streams != null && this.streams.length > 0) {
        for (int i = 0; i < this.streams.length; i++) {
          ProbedStream element = this.streams[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          }
        }
      }
      return size;
    }

    @Override
    public ProbedFile mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 9: {
            this.duration = input.readDouble();
            break;
          }
          case 16: {
            this.width = input.readInt32();
            break;
          }
          case 24: {
            this.height = input.readInt32();
            break;
          }
          case 32: {
            this.rotation = input.readInt32();
            break;
          }
          case 42: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = this.streams == null ? 0 : this.streams.length;
            ProbedStream[] newArray = new ProbedStream[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.streams, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ProbedStream();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ProbedStream();
            input.readMessage(newArray[i]);
            this.streams = newArray;
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ProbedFile parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProbedFile(), data);
    }

    public static ProbedFile parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ProbedFile().mergeFrom(input);
    }
  }

  /**
   * Denoise and automatic gain settings for an audio asset.
   */
  public static final class AudioFilterParam extends MessageNano {
    private static volatile AudioFilterParam[] _emptyArray;

    public static AudioFilterParam[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioFilterParam[0];
          }
        }
      }
      return _emptyArray;
    }
    public boolean enableDenoise;
    public boolean enableAgc;
    public int agcTargetEnergy;
    public int originAudioMaxValue;
    public int denoiseLevel;
    public int agcLevel;

    public AudioFilterParam() {
      clear();
    }

    public AudioFilterParam clear() {
      enableDenoise = false;
      enableAgc = false;
      agcTargetEnergy = 0;
      originAudioMaxValue = 0;
      denoiseLevel = 0;
      agcLevel = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.enableDenoise) {
        output.writeBool(1, this.enableDenoise);
      }
      if (this.enableAgc) {
        output.writeBool(2, this.enableAgc);
      }
      if (this.agcTargetEnergy != 0) {
        output.writeInt32(3, this.agcTargetEnergy);
      }
      if (this.originAudioMaxValue != 0) {
        output.writeInt32(4, this.originAudioMaxValue);
      }
      if (this.denoiseLevel != 0) {
        output.writeInt32(5, this.denoiseLevel);
      }
      if (this.agcLevel != 0) {
        output.writeInt32(6, this.agcLevel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.enableDenoise) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enableDenoise);
      }
      if (this.enableAgc) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enableAgc);
      }
      if (this.agcTargetEnergy != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.agcTargetEnergy);
      }
      if (this.originAudioMaxValue != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.originAudioMaxValue);
      }
      if (this.denoiseLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.denoiseLevel);
      }
      if (this.agcLevel != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.agcLevel);
      }
      return size;
    }

    @Override
    public AudioFilterParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.enableDenoise = input.readBool();
            break;
          }
          case 16: {
            this.enableAgc = input.readBool();
            break;
          }
          case 24: {
            this.agcTargetEnergy = input.readInt32();
            break;
          }
          case 32: {
            this.originAudioMaxValue = input.readInt32();
            break;
          }
          case 40: {
            this.denoiseLevel = input.readInt32();
            break;
          }
          case 48: {
            this.agcLevel = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static AudioFilterParam parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioFilterParam(), data);
    }

    public static AudioFilterParam parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AudioFilterParam().mergeFrom(input);
    }
  }

  /**
   * How an input file is opened, e.g. the frame rate given to a still image.
   */
  public static final class InputFileOptions extends MessageNano {
    private static volatile InputFileOptions[] _emptyArray;

    public static InputFileOptions[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new InputFileOptions[0];
          }
        }
      }
      return _emptyArray;
    }
    public Rational frameRate;

    public InputFileOptions() {
      clear();
    }

    public InputFileOptions clear() {
      frameRate = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.frameRate != null) {
        output.writeMessage(1, this.frameRate);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.frameRate != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.frameRate);
      }
      return size;
    }

    @Override
    public InputFileOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (this.frameRate == null) {
              this.frameRate = new Rational();
            }
            input.readMessage(this.frameRate);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static InputFileOptions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InputFileOptions(), data);
    }

    public static InputFileOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InputFileOptions().mergeFrom(input);
    }
  }

  /**
   * A video or image on the main track.
   */
  public static final class TrackAsset extends MessageNano {
    private static volatile TrackAsset[] _emptyArray;

    public static TrackAsset[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TrackAsset[0];
          }
        }
      }
      return _emptyArray;
    }
    public long assetId;
    public String assetPath;
    public double volume;
    public TimeRange clippedRange;
    public ProbedFile probedAssetFile;
    public InputFileOptions inputFileOptions;

    public TrackAsset() {
      clear();
    }

    public TrackAsset clear() {
      assetId = 0L;
      assetPath = "";
      volume = 0D;
      clippedRange = null;
      probedAssetFile = null;
      inputFileOptions = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.assetId != 0L) {
        output.writeInt64(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        output.writeString(2, this.assetPath);
      }
      if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
        output.writeDouble(3, this.volume);
      }
      if (this.clippedRange != null) {
        output.writeMessage(4, this.clippedRange);
      }
      if (this.probedAssetFile != null) {
        output.writeMessage(5, this.probedAssetFile);
      }
      if (this.inputFileOptions != null) {
        output.writeMessage(6, this.inputFileOptions);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.assetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.assetPath);
      }
      if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.volume);
      }
      if (this.clippedRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.clippedRange);
      }
      if (this.probedAssetFile != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.probedAssetFile);
      }
      if (this.inputFileOptions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.inputFileOptions);
      }
      return size;
    }

    @Override
    public TrackAsset mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.assetId = input.readInt64();
            break;
          }
          case 18: {
            this.assetPath = input.readString();
            break;
          }
          case 25: {
            this.volume = input.readDouble();
            break;
          }
          case 34: {
            if (this.clippedRange == null) {
              this.clippedRange = new TimeRange();
            }
            input.readMessage(this.clippedRange);
            break;
          }
          case 42: {
            if (this.probedAssetFile == null) {
              this.probedAssetFile = new ProbedFile();
            }
            input.readMessage(this.probedAssetFile);
            break;
          }
          case 50: {
            if (this.inputFileOptions == null) {
              this.inputFileOptions = new InputFileOptions();
            }
            input.readMessage(this.inputFileOptions);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static TrackAsset parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TrackAsset(), data);
    }

    public static TrackAsset parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TrackAsset().mergeFrom(input);
    }
  }

  /**
   * An audio file mixed into the project.
   */
  public static final class AudioAsset extends MessageNano {
    private static volatile AudioAsset[] _emptyArray;

    public static AudioAsset[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioAsset[0];
          }
        }
      }
      return _emptyArray;
    }
    public long assetId;
    public String assetPath;
    public double volume;
    public boolean isRepeat;
    public TimeRange clippedRange;
    public TimeRange displayRange;
    public ProbedFile probedAssetFile;
    public AudioFilterParam audioFilterParam;

    public AudioAsset() {
      clear();
    }

    public AudioAsset clear() {
      assetId = 0L;
      assetPath = "";
      volume = 0D;
      isRepeat = false;
      clippedRange = null;
      displayRange = null;
      probedAssetFile = null;
      audioFilterParam = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.assetId != 0L) {
        output.writeInt64(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        output.writeString(2, this.assetPath);
      }
      if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
        output.writeDouble(3, this.volume);
      }
      if (this.isRepeat) {
        output.writeBool(4, this.isRepeat);
      }
      if (this.clippedRange != null) {
        output.writeMessage(5, this.clippedRange);
      }
      if (this.displayRange != null) {
        output.writeMessage(6, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        output.writeMessage(7, this.probedAssetFile);
      }
      if (this.audioFilterParam != null) {
        output.writeMessage(8, this.audioFilterParam);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.assetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.assetPath);
      }
      if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.volume);
      }
      if (this.isRepeat) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.isRepeat);
      }
      if (this.clippedRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.clippedRange);
      }
      if (this.displayRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.probedAssetFile);
      }
      if (this.audioFilterParam != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.audioFilterParam);
      }
      return size;
    }

    @Override
    public AudioAsset mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.assetId = input.readInt64();
            break;
          }
          case 18: {
            this.assetPath = input.readString();
            break;
          }
          case 25: {
            this.volume = input.readDouble();
            break;
          }
          case 32: {
            this.isRepeat = input.readBool();
            break;
          }
          case 42: {
            if (this.clippedRange == null) {
              this.clippedRange = new TimeRange();
            }
            input.readMessage(this.clippedRange);
            break;
          }
          case 50: {
            if (this.displayRange == null) {
              this.displayRange = new TimeRange();
            }
            input.readMessage(this.displayRange);
            break;
          }
          case 58: {
            if (this.probedAssetFile == null) {
              this.probedAssetFile = new ProbedFile();
            }
            input.readMessage(this.probedAssetFile);
            break;
          }
          case 66: {
            if (this.audioFilterParam == null) {
              this.audioFilterParam = new AudioFilterParam();
            }
            input.readMessage(this.audioFilterParam);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static AudioAsset parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioAsset(), data);
    }

    public static AudioAsset parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AudioAsset().mergeFrom(input);
    }
  }

  /**
   * An overlay image or video drawn over the track.
   */
  public static final class SubAsset extends MessageNano {
    private static volatile SubAsset[] _emptyArray;

    public static SubAsset[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SubAsset[0];
          }
        }
      }
      return _emptyArray;
    }
    public long assetId;
    public String assetPath;
    public TimeRange displayRange;
    public ProbedFile probedAssetFile;

    public SubAsset() {
      clear();
    }

    public SubAsset clear() {
      assetId = 0L;
      assetPath = "";
      displayRange = null;
      probedAssetFile = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.assetId != 0L) {
        output.writeInt64(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        output.writeString(2, this.assetPath);
      }
      if (this.displayRange != null) {
        output.writeMessage(3, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        output.writeMessage(4, this.probedAssetFile);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.assetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.assetPath);
      }
      if (this.displayRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.probedAssetFile);
      }
      return size;
    }

    @Override
    public SubAsset mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.assetId = input.readInt64();
            break;
          }
          case 18: {
            this.assetPath = input.readString();
            break;
          }
          case 26: {
            if (this.displayRange == null) {
              this.displayRange = new TimeRange();
            }
            input.readMessage(this.displayRange);
            break;
          }
          case 34: {
            if (this.probedAssetFile == null) {
              this.probedAssetFile = new ProbedFile();
            }
            input.readMessage(this.probedAssetFile);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static SubAsset parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SubAsset(), data);
    }

    public static SubAsset parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SubAsset().mergeFrom(input);
    }
  }

  /**
   * An animated overlay drawn over the track.
   */
  public static final class AnimatedSubAsset extends MessageNano {
    private static volatile AnimatedSubAsset[] _emptyArray;

    public static AnimatedSubAsset[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnimatedSubAsset[0];
          }
        }
      }
      return _emptyArray;
    }
    public long assetId;
    public String assetPath;
    public TimeRange displayRange;
    public ProbedFile probedAssetFile;

    public AnimatedSubAsset() {
      clear();
    }

    public AnimatedSubAsset clear() {
      assetId = 0L;
      assetPath = "";
      displayRange = null;
      probedAssetFile = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.assetId != 0L) {
        output.writeInt64(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        output.writeString(2, this.assetPath);
      }
      if (this.displayRange != null) {
        output.writeMessage(3, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        output.writeMessage(4, this.probedAssetFile);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.assetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.assetId);
      }
      if (!this.assetPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.assetPath);
      }
      if (this.displayRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.displayRange);
      }
      if (this.probedAssetFile != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.probedAssetFile);
      }
      return size;
    }

    @Override
    public AnimatedSubAsset mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.assetId = input.readInt64();
            break;
          }
          case 18: {
            this.assetPath = input.readString();
            break;
          }
          case 26: {
            if (this.displayRange == null) {
              this.displayRange = new TimeRange();
            }
            input.readMessage(this.displayRange);
            break;
          }
          case 34: {
            if (this.probedAssetFile == null) {
              this.probedAssetFile = new ProbedFile();
            }
            input.readMessage(this.probedAssetFile);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static AnimatedSubAsset parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AnimatedSubAsset(), data);
    }

    public static AnimatedSubAsset parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AnimatedSubAsset().mergeFrom(input);
    }
  }

  /**
   * An edit: the track assets played in order, audio mixed over them, and overlays.
   */
  public static final class VideoEditorProject extends MessageNano {
    private static volatile VideoEditorProject[] _emptyArray;

    public static VideoEditorProject[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoEditorProject[0];
          }
        }
      }
      return _emptyArray;
    }
    public TrackAsset[] trackAssets;
    public AudioAsset[] audioAssets;
    public SubAsset[] subAssets;
    public AnimatedSubAsset[] animatedSubAssets;
    public int projectOutputWidth;
    public int projectOutputHeight;

    public VideoEditorProject() {
      clear();
    }

    public VideoEditorProject clear() {
      trackAssets = TrackAsset.emptyArray();
      audioAssets = AudioAsset.emptyArray();
      subAssets = SubAsset.emptyArray();
      animatedSubAssets = AnimatedSubAsset.emptyArray();
      projectOutputWidth = 0;
      projectOutputHeight = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.trackAssets != null && this.trackAssets.length > 0) {
        for (int i = 0; i < this.trackAssets.length; i++) {
          TrackAsset element = this.trackAssets[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.audioAssets != null && this.audioAssets.length > 0) {
        for (int i = 0; i < this.audioAssets.length; i++) {
          AudioAsset element = this.audioAssets[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.subAssets != null && this.subAssets.length > 0) {
        for (int i = 0; i < this.subAssets.length; i++) {
          SubAsset element = this.subAssets[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.animatedSubAssets != null && this.animatedSubAssets.length > 0) {
        for (int i = 0; i < this.animatedSubAssets.length; i++) {
          AnimatedSubAsset element = this.animatedSubAssets[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      if (this.projectOutputWidth != 0) {
        output.writeInt32(5, this.projectOutputWidth);
      }
      if (this.projectOutputHeight != 0) {
        output.writeInt32(6, this.projectOutputHeight);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.trackAssets != null && this.trackAssets.length > 0) {
        for (int i = 0; i < this.trackAssets.length; i++) {
          TrackAsset element = this.trackAssets[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.audioAssets != null && this.audioAssets.length > 0) {
        for (int i = 0; i < this.audioAssets.length; i++) {
          AudioAsset element = this.audioAssets[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.subAssets != null && this.subAssets.length > 0) {
        for (int i = 0; i < this.subAssets.length; i++) {
          SubAsset element = this.subAssets[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.animatedSubAssets != null && this.animatedSubAssets.length > 0) {
        for (int i = 0; i < this.animatedSubAssets.length; i++) {
          AnimatedSubAsset element = this.animatedSubAssets[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      if (this.projectOutputWidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.projectOutputWidth);
      }
      if (this.projectOutputHeight != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.projectOutputHeight);
      }
      return size;
    }

    @Override
    public VideoEditorProject mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.trackAssets == null ? 0 : this.trackAssets.length;
            TrackAsset[] newArray = new TrackAsset[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.trackAssets, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new TrackAsset();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new TrackAsset();
            input.readMessage(newArray[i]);
            this.trackAssets = newArray;
            break;
          }
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.audioAssets == null ? 0 : this.audioAssets.length;
            AudioAsset[] newArray = new AudioAsset[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.audioAssets, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AudioAsset();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AudioAsset();
            input.readMessage(newArray[i]);
            this.audioAssets = newArray;
            break;
          }
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.subAssets == null ? 0 : this.subAssets.length;
            SubAsset[] newArray = new SubAsset[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.subAssets, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SubAsset();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SubAsset();
            input.readMessage(newArray[i]);
            this.subAssets = newArray;
            break;
          }
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.animatedSubAssets == null ? 0 : this.animatedSubAssets.length;
            AnimatedSubAsset[] newArray = new AnimatedSubAsset[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.animatedSubAssets, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AnimatedSubAsset();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AnimatedSubAsset();
            input.readMessage(newArray[i]);
            this.animatedSubAssets = newArray;
            break;
          }
          case 40: {
            this.projectOutputWidth = input.readInt32();
            break;
          }
          case 48: {
            this.projectOutputHeight = input.readInt32();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static VideoEditorProject parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoEditorProject(), data);
    }

    public static VideoEditorProject parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VideoEditorProject().mergeFrom(input);
    }
  }

  /**
   * When the exporter may copy the input instead of encoding it anew.
   */
  public static final class ProtoSkipTranscodeConfig extends MessageNano {
    private static volatile ProtoSkipTranscodeConfig[] _emptyArray;

    public static ProtoSkipTranscodeConfig[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProtoSkipTranscodeConfig[0];
          }
        }
      }
      return _emptyArray;
    }
    public boolean enabled;
    public long maxBytes;
    public boolean supportAdvancedColorspace;

    public ProtoSkipTranscodeConfig() {
      clear();
    }

    public ProtoSkipTranscodeConfig clear() {
      enabled = false;
      maxBytes = 0L;
      supportAdvancedColorspace = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.enabled) {
        output.writeBool(1, this.enabled);
      }
      if (this.maxBytes != 0L) {
        output.writeInt64(2, this.maxBytes);
      }
      if (this.supportAdvancedColorspace) {
        output.writeBool(3, this.supportAdvancedColorspace);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.enabled) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
      }
      if (this.maxBytes != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.maxBytes);
      }
      if (this.supportAdvancedColorspace) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.supportAdvancedColorspace);
      }
      return size;
    }

    @Override
    public ProtoSkipTranscodeConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.enabled = input.readBool();
            break;
          }
          case 16: {
            this.maxBytes = input.readInt64();
            break;
          }
          case 24: {
            this.supportAdvancedColorspace = input.readBool();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ProtoSkipTranscodeConfig parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProtoSkipTranscodeConfig(), data);
    }

    public static ProtoSkipTranscodeConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ProtoSkipTranscodeConfig().mergeFrom(input);
    }
  }

  /**
   * Encoder settings for an export.
   */
  public static final class ExportOptions extends MessageNano {
    private static volatile ExportOptions[] _emptyArray;

    public static ExportOptions[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ExportOptions[0];
          }
        }
      }
      return _emptyArray;
    }
    public int width;
    public int height;
    public long videoBitrate;
    public long audioBitrate;
    public Rational videoFrameRate;
    public String x264Preset;
    public String x264Params;
    public boolean separateAudioTrack;
    public String separateAudioTrackPath;
    public int outputFormat;
    public ProtoSkipTranscodeConfig skipTranscodeConfig;

    public ExportOptions() {
      clear();
    }

    public ExportOptions clear() {
      width = 0;
      height = 0;
      videoBitrate = 0L;
      audioBitrate = 0L;
      videoFrameRate = null;
      x264Preset = "";
      x264Params = "";
      separateAudioTrack = false;
      separateAudioTrackPath = "";
      outputFormat = 0;
      skipTranscodeConfig = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.width != 0) {
        output.writeInt32(1, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(2, this.height);
      }
      if (this.videoBitrate != 0L) {
        output.writeInt64(3, this.videoBitrate);
      }
      if (this.audioBitrate != 0L) {
        output.writeInt64(4, this.audioBitrate);
      }
      if (this.videoFrameRate != null) {
        output.writeMessage(5, this.videoFrameRate);
      }
      if (!this.x264Preset.equals("")) {
        output.writeString(6, this.x264Preset);
      }
      if (!this.x264Params.equals("")) {
        output.writeString(7, this.x264Params);
      }
      if (this.separateAudioTrack) {
        output.writeBool(8, this.separateAudioTrack);
      }
      if (!this.separateAudioTrackPath.equals("")) {
        output.writeString(9, this.separateAudioTrackPath);
      }
      if (this.outputFormat != 0) {
        output.writeInt32(10, this.outputFormat);
      }
      if (this.skipTranscodeConfig != null) {
        output.writeMessage(11, this.skipTranscodeConfig);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
      }
      if (this.videoBitrate != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.videoBitrate);
      }
      if (this.audioBitrate != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.audioBitrate);
      }
      if (this.videoFrameRate != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.videoFrameRate);
      }
      if (!this.x264Preset.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.x264Preset);
      }
      if (!this.x264Params.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.x264Params);
      }
      if (this.separateAudioTrack) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.separateAudioTrack);
      }
      if (!this.separateAudioTrackPath.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.separateAudioTrackPath);
      }
      if (this.outputFormat != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.outputFormat);
      }
      if (this.skipTranscodeConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.skipTranscodeConfig);
      }
      return size;
    }

    @Override
    public ExportOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.width = input.readInt32();
            break;
          }
          case 16: {
            this.height = input.readInt32();
            break;
          }
          case 24: {
            this.videoBitrate = input.readInt64();
            break;
          }
          case 32: {
            this.audioBitrate = input.readInt64();
            break;
          }
          case 42: {
            if (this.videoFrameRate == null) {
              this.videoFrameRate = new Rational();
            }
            input.readMessage(this.videoFrameRate);
            break;
          }
          case 50: {
            this.x264Preset = input.readString();
            break;
          }
          case 58: {
            this.x264Params = input.readString();
            break;
          }
          case 64: {
            this.separateAudioTrack = input.readBool();
            break;
          }
          case 74: {
            this.separateAudioTrackPath = input.readString();
            break;
          }
          case 80: {
            this.outputFormat = input.readInt32();
            break;
          }
          case 90: {
            if (this.skipTranscodeConfig == null) {
              this.skipTranscodeConfig = new ProtoSkipTranscodeConfig();
            }
            input.readMessage(this.skipTranscodeConfig);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static ExportOptions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ExportOptions(), data);
    }

    public static ExportOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ExportOptions().mergeFrom(input);
    }
  }

}
