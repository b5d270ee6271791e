/*
 * Holds one set of recording statistics as a protocol buffers lite message: a path, average,
 * minimum and maximum frame rates, average bitrate, width, height and a duration in milliseconds.
 * Callers read it through getters and build it through the nested Builder. Each Builder setter
 * runs copyOnWrite and then calls the package-private mutator here. The message is encoded with
 * writeTo and getSerializedSize and decoded with the parseFrom overloads. The protobuf runtime
 * reaches parsing, merging and parser creation through dynamicMethod, and the frozen
 * DEFAULT_INSTANCE seeds every parser and builder. Fields left at zero or empty are not written,
 * so they read back as their defaults.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class RecordingStats extends GeneratedMessageLite<RecordingStats, RecordingStats.Builder> implements RecordingStatsOrBuilder {
    /**
     * Field numbers that go into the wire tags; number 3 is not assigned, so a field 3 in the
     * input is skipped as unknown by the stream parser below.
     */
    public static final int AVG_BITRATE_FIELD_NUMBER = 4;
    public static final int AVG_FPS_FIELD_NUMBER = 2;
    public static final int DURATION_MS_FIELD_NUMBER = 9;
    public static final int HEIGHT_FIELD_NUMBER = 6;
    public static final int MAX_FPS_FIELD_NUMBER = 8;
    public static final int MIN_FPS_FIELD_NUMBER = 7;
    public static final int PATH_FIELD_NUMBER = 1;
    /**
     * Created lazily in dynamicMethod under a class lock; volatile so a thread that sees it
     * non-null also sees the fully constructed parser.
     */
    private static volatile Parser<RecordingStats> PARSER = null;
    public static final int WIDTH_FIELD_NUMBER = 5;
    private float avgBitrate_;
    private float avgFps_;
    private long durationMs_;
    private int height_;
    private float maxFps_;
    private float minFps_;
    private int width_;
    /**
     * Starts empty rather than null, and the setters reject null, so writeTo and getSerializedSize
     * can call isEmpty on it directly.
     */
    private String path_ = "";
    /**
     * Shared template: parsers and builders start from it, clearPath copies its empty path, and
     * the static block below freezes it.
     */
    static final RecordingStats DEFAULT_INSTANCE = new RecordingStats();

    private RecordingStats() {
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public String getPath() {
        return this.path_;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public ByteString getPathBytes() {
        // Encodes the string to UTF-8 on every call, so each call builds a new ByteString; for the
        // path "a.mp4" it holds 5 bytes.
        return ByteString.copyFromUtf8(this.path_);
    }

    /**
     * Reached from Builder.setPath after copyOnWrite; null is rejected with a NullPointerException
     * before anything is stored.
     */
    final void setPath(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        this.path_ = str;
    }

    final void clearPath() {
        // The default instance's path is the empty string, so after clearing, writeTo omits field
        // 1.
        this.path_ = getDefaultInstance().getPath();
    }

    final void setPathBytes(ByteString byteString) {
        if (byteString == null) {
            throw new NullPointerException();
        }
        // Throws IllegalArgumentException for bytes that are not valid UTF-8 before path_ is
        // touched, so a failed call keeps the old path.
        checkByteStringIsUtf8(byteString);
        this.path_ = byteString.toStringUtf8();
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getAvgFps() {
        return this.avgFps_;
    }

    final void setAvgFps(float f) {
        this.avgFps_ = f;
    }

    final void clearAvgFps() {
        // Zero is the default value, so a cleared field is left out of the encoded bytes and reads
        // back as zero.
        this.avgFps_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getAvgBitrate() {
        return this.avgBitrate_;
    }

    final void setAvgBitrate(float f) {
        this.avgBitrate_ = f;
    }

    final void clearAvgBitrate() {
        this.avgBitrate_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public int getWidth() {
        return this.width_;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    final void setWidth(int i) {
        this.width_ = i;
    }

    final void clearWidth() {
        this.width_ = 0;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public int getHeight() {
        return this.height_;
    }

    final void setHeight(int i) {
        this.height_ = i;
    }

    final void clearHeight() {
        this.height_ = 0;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getMinFps() {
        return this.minFps_;
    }

    final void setMinFps(float f) {
        this.minFps_ = f;
    }

    final void clearMinFps() {
        this.minFps_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public float getMaxFps() {
        return this.maxFps_;
    }

    final void setMaxFps(float f) {
        this.maxFps_ = f;
    }

    final void clearMaxFps() {
        this.maxFps_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
    public long getDurationMs() {
        return this.durationMs_;
    }

    final void setDurationMs(long j) {
        this.durationMs_ = j;
    }

    final void clearDurationMs() {
        this.durationMs_ = 0L;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.path_.isEmpty()) {
            codedOutputStream.writeString(1, getPath());
        }
        float f = this.avgFps_;
        if (f != 0.0f) {
            codedOutputStream.writeFloat(2, f);
        }
        float f2 = this.avgBitrate_;
        if (f2 != 0.0f) {
            codedOutputStream.writeFloat(4, f2);
        }
        int i = this.width_;
        if (i != 0) {
            // Int32 values are varint-encoded; a negative width or height is sign-extended to 64
            // bits and takes ten bytes after the tag.
            codedOutputStream.writeInt32(5, i);
        }
        int i2 = this.height_;
        if (i2 != 0) {
            codedOutputStream.writeInt32(6, i2);
        }
        float f3 = this.minFps_;
        if (f3 != 0.0f) {
            codedOutputStream.writeFloat(7, f3);
        }
        float f4 = this.maxFps_;
        if (f4 != 0.0f) {
            codedOutputStream.writeFloat(8, f4);
        }
        long j = this.durationMs_;
        if (j != 0) {
            // Example: a duration of 5000 ms is written as tag byte 72 followed by a two-byte
            // varint, since 5000 needs 13 bits.
            codedOutputStream.writeInt64(9, j);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call; after that the stored total is
        // returned without recomputing.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each branch must match the check for the same field in writeTo, or the reported size
        // would differ from the bytes written. Example: path "a.mp4" costs 1 tag byte + 1 length
        // byte + 5 = 7.
        int computeStringSize = !this.path_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getPath()) : 0;
        float f = this.avgFps_;
        if (f != 0.0f) {
            // Every float field costs 5 bytes: one tag byte plus four fixed bytes.
            computeStringSize += CodedOutputStream.computeFloatSize(2, f);
        }
        float f2 = this.avgBitrate_;
        if (f2 != 0.0f) {
            computeStringSize += CodedOutputStream.computeFloatSize(4, f2);
        }
        int i2 = this.width_;
        if (i2 != 0) {
            // Example: width 1920 needs a two-byte varint, so it adds 1 + 2 = 3 bytes.
            computeStringSize += CodedOutputStream.computeInt32Size(5, i2);
        }
        int i3 = this.height_;
        if (i3 != 0) {
            computeStringSize += CodedOutputStream.computeInt32Size(6, i3);
        }
        float f3 = this.minFps_;
        if (f3 != 0.0f) {
            computeStringSize += CodedOutputStream.computeFloatSize(7, f3);
        }
        float f4 = this.maxFps_;
        if (f4 != 0.0f) {
            computeStringSize += CodedOutputStream.computeFloatSize(8, f4);
        }
        long j = this.durationMs_;
        if (j != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(9, j);
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    public static RecordingStats parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException{
        // Copies the buffer's remaining bytes into a ByteString, then parses that copy.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer));
    }

    public static RecordingStats parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer), extensionRegistryLite);
    }

    public static RecordingStats parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RecordingStats parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static RecordingStats parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static RecordingStats parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static RecordingStats parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RecordingStats parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RecordingStats parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        // Reads a varint length prefix first and then parses just that many bytes, so several
        // messages can follow each other in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RecordingStats parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RecordingStats parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static RecordingStats parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static RecordingStats.Builder newBuilder() {
        // Starts from the empty default; the first setter makes a private copy, so the shared
        // default is left unchanged.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static RecordingStats.Builder newBuilder(RecordingStats recordingStats) {
        // Merges recordingStats into a copy of the empty default; merging takes each non-default
        // value from recordingStats, so the builder starts equal to it field by field.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(recordingStats);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RecordingStats();
            case IS_INITIALIZED:
                // A non-null result marks the message as initialized; there are no required fields
                // to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: every field is a primitive or a String.
                return null;
            case NEW_BUILDER:
                return new RecordingStats.Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                RecordingStats recordingStats2 = (RecordingStats) obj2;
                // For each field the visitor gets whether this and the other message hold a
                // non-default value; when merging, a non-default value on the other side replaces
                // this one, and a default there leaves this field as it was.
                this.path_ = visitor.visitString(!this.path_.isEmpty(), this.path_, !recordingStats2.path_.isEmpty(), recordingStats2.path_);
                this.avgFps_ = visitor.visitFloat(this.avgFps_ != 0.0f, this.avgFps_, recordingStats2.avgFps_ != 0.0f, recordingStats2.avgFps_);
                this.avgBitrate_ = visitor.visitFloat(this.avgBitrate_ != 0.0f, this.avgBitrate_, recordingStats2.avgBitrate_ != 0.0f, recordingStats2.avgBitrate_);
                this.width_ = visitor.visitInt(this.width_ != 0, this.width_, recordingStats2.width_ != 0, recordingStats2.width_);
                this.height_ = visitor.visitInt(this.height_ != 0, this.height_, recordingStats2.height_ != 0, recordingStats2.height_);
                this.minFps_ = visitor.visitFloat(this.minFps_ != 0.0f, this.minFps_, recordingStats2.minFps_ != 0.0f, recordingStats2.minFps_);
                this.maxFps_ = visitor.visitFloat(this.maxFps_ != 0.0f, this.maxFps_, recordingStats2.maxFps_ != 0.0f, recordingStats2.maxFps_);
                this.durationMs_ = visitor.visitLong(this.durationMs_ != 0, this.durationMs_, recordingStats2.durationMs_ != 0, recordingStats2.durationMs_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Parses into this mutable instance in place; the values read stay in this object.
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                // Reads fields until the end of input or an unskippable tag.
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 means the input has ended.
                        if (readTag == 0) {
                            z = true;
                        } else if (readTag == 10) {
                            // Tags are field number << 3 | wire type, for example 10 = 1 << 3 | 2
                            // for the length-delimited path, 21 = 2 << 3 | 5 for a fixed 32-bit
                            // float and 40 = 5 << 3 | 0 for a varint; a field that appears twice
                            // keeps its later value.
                            this.path_ = codedInputStream.readStringRequireUtf8();
                        } else if (readTag == 21) {
                            this.avgFps_ = codedInputStream.readFloat();
                        } else if (readTag == 37) {
                            this.avgBitrate_ = codedInputStream.readFloat();
                        } else if (readTag == 40) {
                            this.width_ = codedInputStream.readInt32();
                        } else if (readTag == 48) {
                            this.height_ = codedInputStream.readInt32();
                        } else if (readTag == 61) {
                            this.minFps_ = codedInputStream.readFloat();
                        } else if (readTag == 69) {
                            this.maxFps_ = codedInputStream.readFloat();
                        } else if (readTag == 72) {
                            this.durationMs_ = codedInputStream.readInt64();
                        } else if (!codedInputStream.skipField(readTag)) {
                            // skipField drops an unknown field such as field 3 and returns false
                            // on an end-group tag, which ends the loop.
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are turned into InvalidProtocolBufferException, so the
                        // wrapper carries one error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer test skips the lock once the parser exists,
                // and the inner test stops two threads that both saw null from each creating one.
                if (PARSER == null) {
                    synchronized (RecordingStats.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other operation code is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }

    public static RecordingStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RecordingStats> parser() {
        // Goes through GET_PARSER in dynamicMethod, so all callers share the one lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // this freezes it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Mutable wrapper around a RecordingStats instance: getters read that instance directly, and
     * every setter and clear method first calls copyOnWrite, so a message already returned by
     * build is not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RecordingStats, Builder> implements RecordingStatsOrBuilder {
        Builder() {
            // Starts from the shared default; copyOnWrite replaces it with a private copy before
            // the first change.
            super(RecordingStats.DEFAULT_INSTANCE);
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public String getPath() {
            return this.instance.getPath();
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public ByteString getPathBytes() {
            return this.instance.getPathBytes();
        }

        /**
         * A null argument throws NullPointerException from the message's setPath; returns this for
         * chaining.
         */
        public Builder setPath(String str) {
            copyOnWrite();
            this.instance.setPath(str);
            return this;
        }

        public Builder clearPath() {
            copyOnWrite();
            this.instance.clearPath();
            return this;
        }

        /**
         * Rejects null and non-UTF-8 bytes before the decoded string is stored.
         */
        public Builder setPathBytes(ByteString byteString) {
            copyOnWrite();
            this.instance.setPathBytes(byteString);
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public float getAvgFps() {
            return this.instance.getAvgFps();
        }

        public Builder setAvgFps(float f) {
            copyOnWrite();
            this.instance.setAvgFps(f);
            return this;
        }

        public Builder clearAvgFps() {
            copyOnWrite();
            this.instance.clearAvgFps();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public float getAvgBitrate() {
            return this.instance.getAvgBitrate();
        }

        public Builder setAvgBitrate(float f) {
            copyOnWrite();
            this.instance.setAvgBitrate(f);
            return this;
        }

        public Builder clearAvgBitrate() {
            copyOnWrite();
            this.instance.clearAvgBitrate();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public int getWidth() {
            return this.instance.getWidth();
        }

        public Builder setWidth(int i) {
            copyOnWrite();
            this.instance.setWidth(i);
            return this;
        }

        public Builder clearWidth() {
            copyOnWrite();
            this.instance.clearWidth();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public int getHeight() {
            return this.instance.getHeight();
        }

        public Builder setHeight(int i) {
            copyOnWrite();
            this.instance.setHeight(i);
            return this;
        }

        public Builder clearHeight() {
            copyOnWrite();
            this.instance.clearHeight();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public float getMinFps() {
            return this.instance.getMinFps();
        }

        public Builder setMinFps(float f) {
            copyOnWrite();
            this.instance.setMinFps(f);
            return this;
        }

        public Builder clearMinFps() {
            copyOnWrite();
            this.instance.clearMinFps();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public float getMaxFps() {
            return this.instance.getMaxFps();
        }

        public Builder setMaxFps(float f) {
            copyOnWrite();
            this.instance.setMaxFps(f);
            return this;
        }

        public Builder clearMaxFps() {
            copyOnWrite();
            this.instance.clearMaxFps();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RecordingStatsOrBuilder
        public long getDurationMs() {
            return this.instance.getDurationMs();
        }

        /**
         * Any long is accepted; setting zero has the same effect as clearing, because zero is not
         * written.
         */
        public Builder setDurationMs(long j) {
            copyOnWrite();
            this.instance.setDurationMs(j);
            return this;
        }

        public Builder clearDurationMs() {
            copyOnWrite();
            this.instance.clearDurationMs();
            return this;
        }
    }
}
