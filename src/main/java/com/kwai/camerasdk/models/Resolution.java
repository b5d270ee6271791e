/*
 * Resolution is a lightweight protobuf message that carries two int32 values: width as field 1 and
 * height as field 2. Every parse entry point hands DEFAULT_INSTANCE to GeneratedMessageLite, and
 * the library then calls dynamicMethod to create a mutable instance and read the stream into it.
 * Builders start from the same immutable default and copy the wrapped instance before each change.
 * writeTo and getSerializedSize follow the same rule and leave out any field whose value is zero.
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

public final class Resolution extends GeneratedMessageLite<Resolution, Resolution.Builder> implements ResolutionOrBuilder {
    public static final int HEIGHT_FIELD_NUMBER = 2;
    public static final int WIDTH_FIELD_NUMBER = 1;
    /**
     * DEFAULT_INSTANCE is shared by all parse and builder paths. The static block below freezes
     * it, so it must never be changed directly.
     */
    static final Resolution DEFAULT_INSTANCE = new Resolution();
    /**
     * PARSER is created lazily in GET_PARSER. The volatile modifier lets the double-checked
     * locking there publish a fully built parser to other threads.
     */
    private static volatile Parser<Resolution> PARSER;
    private int height_;
    private int width_;

    private Resolution() {
    }

    @Override
    public int getWidth() {
        return this.width_;
    }

    /**
     * These setters change the instance in place. Builder calls them only after copyOnWrite, so
     * the shared default is never modified.
     */
    final void setWidth(int value) {
        this.width_ = value;
    }

    final void clearWidth() {
        this.width_ = 0;
    }

    @Override
    public int getHeight() {
        return this.height_;
    }

    final void setHeight(int value) {
        this.height_ = value;
    }

    final void clearHeight() {
        this.height_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A field holding zero is not written at all, and parsing treats an absent field as 0. A
        // round trip therefore still gives width 0.
        int i = this.width_;
        if (i != 0) {
            output.writeInt32(1, i);
        }
        int i2 = this.height_;
        if (i2 != 0) {
            output.writeInt32(2, i2);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Once it is computed, the result
        // is cached in memoizedSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.width_;
        if (i != 0) {
            // For example, width 1280 costs one tag byte plus a two-byte varint, which is 3 bytes.
            // Height 720 also costs 3 bytes, so the total is 6. A negative int32 takes a 10-byte
            // varint.
            size2 = 0 + CodedOutputStream.computeInt32Size(1, i);
        }
        int i2 = this.height_;
        if (i2 != 0) {
            size2 += CodedOutputStream.computeInt32Size(2, i2);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * The bytes remaining in the buffer are first copied into a ByteString, and that copy is what
     * gets parsed.
     */
    public static Resolution parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static Resolution parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static Resolution parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Resolution parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Resolution parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Resolution parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Resolution parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Resolution parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * These methods first read a varint length prefix and then parse exactly that many bytes. This
     * allows several messages to follow one another on one stream.
     */
    public static Resolution parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Resolution parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Resolution parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Resolution parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Resolution.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The merge goes through VISIT, so only the prototype's nonzero fields overwrite the defaults.
     */
    public static Resolution.Builder newBuilder(Resolution prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * GeneratedMessageLite sends each of its generic operations here, keyed by method. arg0 and
     * arg1 mean different things for each case.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Resolution();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // The message holds only ints, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Resolution.Builder();
            // For each field, visitInt receives whether this instance and the other one have a
            // nonzero value, plus both values. Under a merge, a nonzero value from the other
            // instance wins. For example, if this width is 640, an other width of 0 keeps 640,
            // while an other width of 1280 replaces it.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Resolution other = (Resolution) arg1;
                int i = this.width_;
                boolean z = i != 0;
                int i2 = other.width_;
                this.width_ = visitor.visitInt(z, i, i2 != 0, i2);
                int i3 = this.height_;
                boolean z2 = i3 != 0;
                int i4 = other.height_;
                this.height_ = visitor.visitInt(z2, i3, i4 != 0, i4);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // The loop reads tags until readTag returns 0 at the end of input, or until
                // skipField returns false. Unknown fields are skipped. If a tag repeats, the later
                // value overwrites the earlier one.
                while (!done) {
                    try {
                        // tag 8 = width (field 1, varint), tag 16 = height (field 2, varint)
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.width_ = input.readInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.height_ = input.readInt32();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is then
                        // wrapped in a RuntimeException because dynamicMethod cannot declare
                        // checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // A plain IOException is turned into an InvalidProtocolBufferException, so
                        // callers see a single kind of parse failure.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The null check runs once outside the lock and again inside it. This way only one
                // parser is ever created, and the lock is skipped after the first call.
                if (PARSER == null) {
                    synchronized (Resolution.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // This block runs after DEFAULT_INSTANCE has been assigned and freezes the shared default
        // before any builder or parser uses it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Resolution getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Resolution> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The builder wraps a message instance. Each setter or clear method first calls copyOnWrite,
     * so neither the default nor an already built message is changed. Each method returns this, so
     * calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Resolution, Builder> implements ResolutionOrBuilder {
        Builder() {
            super(Resolution.DEFAULT_INSTANCE);
        }

        /**
         * Getters read the wrapped instance directly and make no copy.
         */
        @Override
        public int getWidth() {
            return instance.getWidth();
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        public Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }

        @Override // com.kwai.camerasdk.models.ResolutionOrBuilder
        public int getHeight() {
            return instance.getHeight();
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }
    }
}
