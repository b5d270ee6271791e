/*
 * Holds a rectangle as four float edges (left, top, right, bottom) in a protobuf-lite message and
 * converts it to and from the protobuf wire format. Values are read through the getters and
 * changed from outside only through Builder. writeTo and getSerializedSize both skip zero edges.
 * The static parseFrom overloads hand bytes to the library, which calls back into dynamicMethod to
 * create an instance and read its tags. One immutable default instance, made in the static block,
 * seeds newBuilder, the Builder constructor and the parser.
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

public final class Rect extends GeneratedMessageLite<Rect, Rect.Builder> implements RectOrBuilder {
    /**
     * Field numbers 1 to 4 match the numbers writeTo passes and the ones encoded in the tags that
     * MERGE_FROM_STREAM matches.
     */
    public static final int BOTTOM_FIELD_NUMBER = 4;
    /**
     * Shared all-zero message, frozen in the static block, which the JVM runs before any builder
     * or parser can use it.
     */
    static final Rect DEFAULT_INSTANCE;
    public static final int LEFT_FIELD_NUMBER = 1;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock there hands other threads
     * a fully built parser.
     */
    private static volatile Parser<Rect> PARSER = null;
    public static final int RIGHT_FIELD_NUMBER = 3;
    public static final int TOP_FIELD_NUMBER = 2;
    /**
     * Each edge starts at 0.0f, which serialization treats as unset.
     */
    private float bottom_;
    private float left_;
    private float right_;
    private float top_;

    private Rect() {
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getLeft() {
        return this.left_;
    }

    /**
     * Package-private setters are the only mutators; outside code changes values through
     * Rect.Builder.
     */
    final void setLeft(float f) {
        this.left_ = f;
    }

    /**
     * Resets the edge to 0.0f, the same value an edge that was never set has, so writeTo then
     * omits it.
     */
    final void clearLeft() {
        this.left_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getTop() {
        return this.top_;
    }

    final void setTop(float f) {
        this.top_ = f;
    }

    final void clearTop() {
        this.top_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getRight() {
        return this.right_;
    }

    final void setRight(float f) {
        this.right_ = f;
    }

    final void clearRight() {
        this.right_ = 0.0f;
    }

    @Override // com.kwai.camerasdk.models.RectOrBuilder
    public float getBottom() {
        return this.bottom_;
    }

    final void setBottom(float f) {
        this.bottom_ = f;
    }

    final void clearBottom() {
        this.bottom_ = 0.0f;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Zero edges are not written, so a rect with only left = 2.5f encodes as one tag byte plus
        // four float bytes. Because -0.0f != 0.0f is false in Java, a negative zero is also
        // omitted and reads back as 0.0f, while NaN is written.
        float f = this.left_;
        if (f != 0.0f) {
            codedOutputStream.writeFloat(1, f);
        }
        float f2 = this.top_;
        if (f2 != 0.0f) {
            codedOutputStream.writeFloat(2, f2);
        }
        float f3 = this.right_;
        if (f3 != 0.0f) {
            codedOutputStream.writeFloat(3, f3);
        }
        float f4 = this.bottom_;
        if (f4 != 0.0f) {
            codedOutputStream.writeFloat(4, f4);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call; after that the cached size is
        // returned without being recomputed.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        float f = this.left_;
        // Each nonzero edge costs 5 bytes: one tag byte for field numbers 1 to 4 plus a fixed
        // 4-byte float. A rect with all edges nonzero sizes to 20, and an all-zero rect sizes to
        // 0.
        int computeFloatSize = f != 0.0f ? CodedOutputStream.computeFloatSize(1, f) + 0 : 0;
        float f2 = this.top_;
        if (f2 != 0.0f) {
            computeFloatSize += CodedOutputStream.computeFloatSize(2, f2);
        }
        float f3 = this.right_;
        if (f3 != 0.0f) {
            computeFloatSize += CodedOutputStream.computeFloatSize(3, f3);
        }
        float f4 = this.bottom_;
        if (f4 != 0.0f) {
            computeFloatSize += CodedOutputStream.computeFloatSize(4, f4);
        }
        this.memoizedSerializedSize = computeFloatSize;
        return computeFloatSize;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString before parsing. Like every overload
     * below, it parses against DEFAULT_INSTANCE and throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static Rect parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer));
    }

    public static Rect parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(byteBuffer), extensionRegistryLite);
    }

    public static Rect parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Rect parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Rect parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Rect parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Rect parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Rect parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several rects can
     * follow one another in one stream.
     */
    public static Rect parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Rect parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Rect parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Rect parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Rect.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges rect into a fresh all-zero builder. The merge copies only rect's nonzero edges, yet
     * the result still equals rect because the base is all zero.
     */
    public static Rect.Builder newBuilder(Rect rect) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(rect);
    }

    /**
     * Entry point the protobuf-lite runtime calls for per-type work: creating instances and
     * builders, merging, reading from a stream, and supplying the default instance and the parser.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Rect();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Rect.Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                Rect rect = (Rect) obj2;
                // The nonzero test stands in for field presence. The visitor gets both values with
                // their flags, and on a merge a zero edge in rect leaves this edge unchanged.
                this.left_ = visitor.visitFloat(this.left_ != 0.0f, this.left_, rect.left_ != 0.0f, rect.left_);
                this.top_ = visitor.visitFloat(this.top_ != 0.0f, this.top_, rect.top_ != 0.0f, rect.top_);
                this.right_ = visitor.visitFloat(this.right_ != 0.0f, this.right_, rect.right_ != 0.0f, rect.right_);
                this.bottom_ = visitor.visitFloat(this.bottom_ != 0.0f, this.bottom_, rect.bottom_ != 0.0f, rect.bottom_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 13) {
                            // Tag 13 is field 1 shifted left 3 bits plus wire type 5 (fixed
                            // 32-bit): 1*8+5. Likewise 21, 29 and 37 are fields 2, 3 and 4. If a
                            // tag appears twice, the later value is kept.
                            this.left_ = codedInputStream.readFloat();
                        } else if (readTag == 21) {
                            this.top_ = codedInputStream.readFloat();
                        } else if (readTag == 29) {
                            this.right_ = codedInputStream.readFloat();
                        } else if (readTag == 37) {
                            this.bottom_ = codedInputStream.readFloat();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as a RuntimeException carrying the partly filled
                        // message. An IOException is first wrapped in an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first caller to reach the class lock builds the
                // parser, and later callers reuse it.
                if (PARSER == null) {
                    synchronized (Rect.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Built once at class load and frozen through makeImmutable, so the shared default cannot
        // be changed in place.
        Rect rect = new Rect();
        DEFAULT_INSTANCE = rect;
        rect.makeImmutable();
    }

    public static Rect getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Rect> parser() {
        // Returns the same lazily created parser that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front for Rect. It wraps an instance and calls copyOnWrite before each change, so a
     * Rect already returned by build() is copied rather than altered. Its getters read straight
     * from the wrapped instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Rect, Builder> implements RectOrBuilder {

        @Override // com.kwai.camerasdk.models.RectOrBuilder
        public float getLeft() {
            return this.instance.getLeft();
        }

        /**
         * Returns this so calls can be chained. Setting 0.0f has the same effect on the wire as
         * clearLeft.
         */
        public Builder setLeft(float f) {
            copyOnWrite();
            this.instance.setLeft(f);
            return this;
        }

        public Builder clearLeft() {
            copyOnWrite();
            this.instance.clearLeft();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RectOrBuilder
        public float getTop() {
            return this.instance.getTop();
        }

        public Builder setTop(float f) {
            copyOnWrite();
            this.instance.setTop(f);
            return this;
        }

        public Builder clearTop() {
            copyOnWrite();
            this.instance.clearTop();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RectOrBuilder
        public float getRight() {
            return this.instance.getRight();
        }

        public Builder setRight(float f) {
            copyOnWrite();
            this.instance.setRight(f);
            return this;
        }

        public Builder clearRight() {
            copyOnWrite();
            this.instance.clearRight();
            return this;
        }

        @Override // com.kwai.camerasdk.models.RectOrBuilder
        public float getBottom() {
            return this.instance.getBottom();
        }

        public Builder setBottom(float f) {
            copyOnWrite();
            this.instance.setBottom(f);
            return this;
        }

        public Builder clearBottom() {
            copyOnWrite();
            this.instance.clearBottom();
            return this;
        }

        /**
         * Package-private, so outside code obtains a builder through newBuilder.
         */
        Builder() {
            super(Rect.DEFAULT_INSTANCE);
        }
    }
}
