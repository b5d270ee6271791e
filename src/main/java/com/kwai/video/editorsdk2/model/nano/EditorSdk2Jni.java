/*
 * Models the results that cross the JNI boundary as nano protobuf messages. Each of the six nested
 * classes pairs one nested editor object (field 1) with an int32 errorCode (field 2). A byte array
 * from the native side goes through parseFrom, which creates a fresh instance and runs mergeFrom
 * over the tags until the input ends. Going the other way, writeTo and computeSerializedSize skip
 * the same null or zero fields, so the size the library caches matches the bytes actually written.
 */
package com.kwai.video.editorsdk2.model.nano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Has no fields or methods of its own, only nested message classes; they share nothing beyond the
 * library's lazy-init lock used by emptyArray.
 */
public interface EditorSdk2Jni {

    /**
     * 用于 JNI 接口
     */
    public static final class CreateProjectNativeReturnValue extends MessageNano {
      /**
       * Zero-length array created on the first emptyArray call; volatile so a thread that sees it
       * non-null also sees the finished array.
       */
      private static volatile CreateProjectNativeReturnValue[] _emptyArray;
      /**
       * Field 1; null means absent, so it is neither written nor counted in the size.
       */
      public EditorSdk2.VideoEditorProject project;
      /**
       * Field 2; zero is the proto default, so a zero code is never written and reads back as zero
       * because clear starts from zero.
       */
      public int errorCode;

      /**
       * Double-checked locking: the outer check skips the lock once the array exists, and the
       * inner check stops two racing threads from each creating one. Every generated nano class
       * locks on the same InternalNano object.
       */
      public static CreateProjectNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateProjectNativeReturnValue[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Calls clear so a new instance starts with a null project, a zero code and no cached size.
       */
      public CreateProjectNativeReturnValue() {
        clear();
      }

      /**
       * Resets the fields and returns this for chaining. Setting cachedSize to -1 marks any
       * earlier size as stale, so the next size query recomputes instead of reusing a figure from
       * old contents.
       */
      public CreateProjectNativeReturnValue clear() {
        project = null;
        errorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.project != null) {
          output.writeMessage(1, this.project);
        }
        if (this.errorCode != 0) {
          output.writeInt32(2, this.errorCode);
        }
        // Base-class output comes after the known fields; computeSerializedSize adds the base
        // count too, and the two must cover the same bytes.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.project != null) {
          // computeMessageSize counts the tag, the length prefix and the nested body, so a project
          // that serializes to 3 bytes costs 1 + 1 + 3 = 5.
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.project);
        }
        if (this.errorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return size;
      }

      @Override
      public CreateProjectNativeReturnValue mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, so a normal parse finishes here.
            case 0:
              return this;
            // Although default is listed first, Java still matches 10 and 16 before it. Other tags
            // are skipped; a false result means an end-group tag, which ends this message.
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2). An existing project
            // is reused, so repeated occurrences merge into one object instead of the last
            // replacing it.
            case 10: {
              if (this.project == null) {
                this.project = new EditorSdk2.VideoEditorProject();
              }
              input.readMessage(this.project);
              break;
            }
            // 16 is field 2 with varint wire type (2 << 3 | 0); if it appears more than once, the
            // last value wins.
            case 16: {
              this.errorCode = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses the whole array into a fresh instance; malformed or truncated bytes surface as
       * InvalidProtocolBufferNanoException.
       */
      public static CreateProjectNativeReturnValue parseFrom(
          byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateProjectNativeReturnValue(), data);
      }

      /**
       * Reads from an already positioned stream and leaves it just after the last field consumed,
       * or at an end-group tag.
       */
      public static CreateProjectNativeReturnValue parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new CreateProjectNativeReturnValue().mergeFrom(input);
      }
    }

    /**
     * 用于 JNI 接口
     */
    public static final class OpenTrackAssetNativeReturnValue extends MessageNano {
      private static volatile OpenTrackAssetNativeReturnValue[] _emptyArray;
      /**
       * Field 1, a TrackAsset; same layout as the project wrapper above, null when absent.
       */
      public EditorSdk2.TrackAsset asset;
      /**
       * Zero is omitted on write; any nonzero value, negatives included, is written and read back
       * unchanged.
       */
      public int errorCode;

      public static OpenTrackAssetNativeReturnValue[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OpenTrackAssetNativeReturnValue[0];
            }
          }
        }
        return _emptyArray;
      }

      public OpenTrackAssetNativeReturnValue() {
        clear();
      }

      /**
       * Needed before reusing an instance with mergeFrom, which otherwise keeps the old asset and
       * merges into it.
       */
      public OpenTrackAssetNativeReturnValue clear() {
        asset = null;
        errorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.asset != null) {
          output.writeMessage(1, this.asset);
        }
        if (this.errorCode != 0) {
          output.writeInt32(2, this.errorCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Starts from the base count and then adds each present field, keeping the order of terms
        // in line with writeTo.
        int size = super.computeSerializedSize();
        if (this.asset != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
        }
        if (this.errorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return size;
      }

      @Override
      public OpenTrackAssetNativeReturnValue mergeFrom(
              CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Allocates a TrackAsset only on the first occurrence of field 1; later occurrences
            // merge into that object.
            case 10: {
              if (this.asset == null) {
                this.asset = new EditorSdk2.TrackAsset();
              }
              input.readMessage(this.asset);
              break;
            }
            case 16: {
              this.errorCode = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * An empty array is accepted: readTag gives 0 at once, so the result keeps a null asset and
       * a zero code.
       */
      public static OpenTrackAssetNativeReturnValue parseFrom(
          byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenTrackAssetNativeReturnValue(), data);
      }

      public static OpenTrackAssetNativeReturnValue parseFrom(
              CodedInputByteBufferNano input) throws IOException {
        return new OpenTrackAssetNativeReturnValue().mergeFrom(input);
      }
    }

    /**
     * 用于 JNI 接口
     */
    public static final class OpenAnimatedSubAssetNativeReturnValue extends MessageNano {
        private static volatile OpenAnimatedSubAssetNativeReturnValue[] _emptyArray;
        /**
         * Field 1, an AnimatedSubAsset, created by mergeFrom when tag 10 is first seen.
         */
        public EditorSdk2.AnimatedSubAsset asset;
        /**
         * Carried as a plain int32; its meaning is left to the code that reads it.
         */
        public int errorCode;

        /**
         * Every call after the first returns the same zero-length instance, which can be shared
         * because nothing can be stored in it.
         */
        public static OpenAnimatedSubAssetNativeReturnValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenAnimatedSubAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenAnimatedSubAssetNativeReturnValue() {
            clear();
        }

        public OpenAnimatedSubAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            // Without this reset, a size cached before clear could be reported for the now-empty
            // message.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A present but empty AnimatedSubAsset is still written, as tag 10 and a zero length
            // prefix, because only null is skipped.
            if (this.asset != null) {
                output.writeMessage(1, this.asset);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            return size;
        }

        @Override
        public OpenAnimatedSubAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each pass consumes one field. The loop ends through the two returns, or by an
            // IOException from the input on bad data.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.asset == null) {
                            this.asset = new EditorSdk2.AnimatedSubAsset();
                        }
                        input.readMessage(this.asset);
                        break;
                    }
                    case 16: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Creates a new message for each call, so callers never share parsed state.
         */
        public static OpenAnimatedSubAssetNativeReturnValue parseFrom(
                byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenAnimatedSubAssetNativeReturnValue(), data);
        }

        public static OpenAnimatedSubAssetNativeReturnValue parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpenAnimatedSubAssetNativeReturnValue().mergeFrom(input);
        }
    }

    /**
     * 用于 JNI 接口
     */
    public static final class OpenAudioAssetNativeReturnValue extends MessageNano {
        private static volatile OpenAudioAssetNativeReturnValue[] _emptyArray;
        /**
         * Field 1, an AudioAsset; null on a fresh or cleared instance.
         */
        public EditorSdk2.AudioAsset asset;
        /**
         * Zero here is indistinguishable from "not sent", since both leave the field at zero.
         */
        public int errorCode;

        public static OpenAudioAssetNativeReturnValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenAudioAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenAudioAssetNativeReturnValue() {
            clear();
        }

        /**
         * Returns this, so a reused instance can be cleared and refilled in one expression.
         */
        public OpenAudioAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null asset is written before the code, matching field numbers 1 then 2.
            if (this.asset != null) {
                output.writeMessage(1, this.asset);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example with both fields set: an asset body of 4 bytes and errorCode 2 give (1 + 1 +
            // 4) + (1 + 1) = 8.
            int size = super.computeSerializedSize();
            if (this.asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            return size;
        }

        @Override
        public OpenAudioAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Reads a length prefix and then exactly that many bytes into the AudioAsset,
                    // which parses only within that span.
                    case 10: {
                        if (this.asset == null) {
                            this.asset = new EditorSdk2.AudioAsset();
                        }
                        input.readMessage(this.asset);
                        break;
                    }
                    case 16: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Same contract as the other byte-array parsers: a fresh instance, and an exception on
         * invalid input.
         */
        public static OpenAudioAssetNativeReturnValue parseFrom(
                byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenAudioAssetNativeReturnValue(), data);
        }

        public static OpenAudioAssetNativeReturnValue parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpenAudioAssetNativeReturnValue().mergeFrom(input);
        }
    }

    /**
     * 用于 JNI 接口
     */
    public static final class OpenSubAssetNativeReturnValue extends MessageNano {
        private static volatile OpenSubAssetNativeReturnValue[] _emptyArray;
        /**
         * Field 1, a SubAsset.
         */
        public EditorSdk2.SubAsset asset;
        /**
         * Written only when nonzero.
         */
        public int errorCode;

        public static OpenSubAssetNativeReturnValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenSubAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenSubAssetNativeReturnValue() {
            clear();
        }

        /**
         * Brings the instance back to the state the constructor produces.
         */
        public OpenSubAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The asset is serialized recursively through writeMessage, which writes the tag, the
            // asset's size and then its own fields.
            if (this.asset != null) {
                output.writeMessage(1, this.asset);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Any change to the fields written in writeTo must be matched here, or a parent
            // message's length prefix will be wrong.
            int size = super.computeSerializedSize();
            if (this.asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.asset);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            return size;
        }

        @Override
        public OpenSubAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Reuses a SubAsset left by an earlier parse unless clear was called.
                    case 10: {
                        if (this.asset == null) {
                            this.asset = new EditorSdk2.SubAsset();
                        }
                        input.readMessage(this.asset);
                        break;
                    }
                    case 16: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Takes the entire array as one message; trailing bytes that form valid unknown fields are
         * skipped, not rejected.
         */
        public static OpenSubAssetNativeReturnValue parseFrom(
                byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenSubAssetNativeReturnValue(), data);
        }

        /**
         * Stops at an end-group tag as well as at the end of input, which lets this message be
         * read as part of a larger stream.
         */
        public static OpenSubAssetNativeReturnValue parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpenSubAssetNativeReturnValue().mergeFrom(input);
        }
    }

    /**
     * 用于 JNI 接口
     */
    public static final class OpenFileNativeReturnValue extends MessageNano {
        private static volatile OpenFileNativeReturnValue[] _emptyArray;
        /**
         * Field 1, a ProbedFile; named file rather than asset, but tagged and handled like the
         * asset fields above.
         */
        public EditorSdk2.ProbedFile file;
        /**
         * Int32 on the wire; large negative values cost 10 bytes.
         */
        public int errorCode;

        public static OpenFileNativeReturnValue[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFileNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public OpenFileNativeReturnValue() {
            clear();
        }

        /**
         * Drops the reference to any previous ProbedFile instead of clearing it, so other holders
         * of that object keep its contents.
         */
        public OpenFileNativeReturnValue clear() {
            file = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes nothing for the file when it is null, so a reader sees the file as absent,
            // not empty.
            if (this.file != null) {
                output.writeMessage(1, this.file);
            }
            if (this.errorCode != 0) {
                output.writeInt32(2, this.errorCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example with only the code set: errorCode 300 needs a 2-byte varint, giving 1 + 2 =
            // 3.
            int size = super.computeSerializedSize();
            if (this.file != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.file);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
            }
            return size;
        }

        @Override
        public OpenFileNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Creates the ProbedFile on demand, so it stays null when the input has no
                    // field 1.
                    case 10: {
                        if (this.file == null) {
                            this.file = new EditorSdk2.ProbedFile();
                        }
                        input.readMessage(this.file);
                        break;
                    }
                    case 16: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps MessageNano.mergeFrom, which checks that the bytes parse as one whole message.
         */
        public static OpenFileNativeReturnValue parseFrom(
                byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFileNativeReturnValue(), data);
        }

        /**
         * The caller keeps ownership of the stream; this only reads from it and returns a new
         * message.
         */
        public static OpenFileNativeReturnValue parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new OpenFileNativeReturnValue().mergeFrom(input);
        }
    }
}
