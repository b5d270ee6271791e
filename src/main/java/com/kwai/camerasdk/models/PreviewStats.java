/*
 * Holds one set of frame-rate and size figures (average, minimum and maximum frame rate as floats,
 * plus integer width and height) as a protobuf-lite message, and converts it to and from the
 * protobuf wire format. Values are changed through the nested Builder: each Builder setter calls
 * copyOnWrite and then the matching package-private setter on its wrapped instance. writeTo and
 * getSerializedSize both skip every field equal to zero, and the size is cached after the first
 * call. Every parse entry point passes DEFAULT_INSTANCE as the prototype to the inherited
 * GeneratedMessageLite helpers, which create a mutable instance through dynamicMethod and fill it
 * in the MERGE_FROM_STREAM case. DEFAULT_INSTANCE is built and frozen in static initializers, and
 * it is also the starting point for every builder and for the parser.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.GeneratedMessageLite;

public final class PreviewStats extends GeneratedMessageLite<com.kwai.camerasdk.models.PreviewStats, com.kwai.camerasdk.models.PreviewStats.Builder> implements com.kwai.camerasdk.models.PreviewStatsOrBuilder {
    /**
     * Private, so new instances come only from the static initializer and from the
     * NEW_MUTABLE_INSTANCE case of dynamicMethod; every field starts at zero.
     */
    private PreviewStats() {
    }

    public static final int AVG_FPS_FIELD_NUMBER = 1;
    /**
     * Zero also means unset here: a stored 0F is neither written by writeTo nor counted by
     * getSerializedSize.
     */
    private float avgFps_;

    public float getAvgFps() {
        return this.avgFps_;
    }

    /**
     * <code>float avg_fps = 1;</code>
     */
    void setAvgFps(float value) {

        // Stores any float without checks, including negatives and NaN. NaN is later written
        // because NaN != 0F is true, while -0F compares equal to 0F and is dropped from the
        // output.
        this.avgFps_ = value;
    }

    /**
     * <code>float avg_fps = 1;</code>
     */
    void clearAvgFps() {

        // Resetting to 0F has the same effect on the wire as never setting the field, because zero
        // is not serialized.
        this.avgFps_ = 0F;
    }

    public static final int MIN_FPS_FIELD_NUMBER = 2;
    private float minFps_;

    public float getMinFps() {
        return this.minFps_;
    }

    /**
     * <code>float min_fps = 2;</code>
     */
    void setMinFps(float value) {

        this.minFps_ = value;
    }

    /**
     * <code>float min_fps = 2;</code>
     */
    void clearMinFps() {

        this.minFps_ = 0F;
    }

    public static final int MAX_FPS_FIELD_NUMBER = 3;
    private float maxFps_;

    public float getMaxFps() {
        return this.maxFps_;
    }

    /**
     * <code>float max_fps = 3;</code>
     */
    void setMaxFps(float value) {

        this.maxFps_ = value;
    }

    /**
     * <code>float max_fps = 3;</code>
     */
    void clearMaxFps() {

        this.maxFps_ = 0F;
    }

    public static final int WIDTH_FIELD_NUMBER = 4;
    /**
     * Signed int32: writeInt32 sign-extends a negative width, so it takes a ten-byte varint on the
     * wire.
     */
    private int width_;

    public int getWidth() {
        return this.width_;
    }

    /**
     * <code>int32 width = 4;</code>
     */
    void setWidth(int value) {

        this.width_ = value;
    }

    /**
     * <code>int32 width = 4;</code>
     */
    void clearWidth() {

        this.width_ = 0;
    }

    public static final int HEIGHT_FIELD_NUMBER = 5;
    private int height_;

    public int getHeight() {
        return this.height_;
    }

    /**
     * <code>int32 height = 5;</code>
     */
    void setHeight(int value) {

        this.height_ = value;
    }

    /**
     * <code>int32 height = 5;</code>
     */
    void clearHeight() {

        this.height_ = 0;
    }



    /**
     * Writes only the non-zero fields, in ascending field-number order, so the byte count always
     * matches the sum in getSerializedSize; an all-zero message writes no bytes at all.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (avgFps_ != 0F) {
            output.writeFloat(1, avgFps_);
        }
        if (minFps_ != 0F) {
            output.writeFloat(2, minFps_);
        }
        if (maxFps_ != 0F) {
            output.writeFloat(3, maxFps_);
        }
        if (width_ != 0) {
            output.writeInt32(4, width_);
        }
        if (height_ != 0) {
            output.writeInt32(5, height_);
        }
    }

    /**
     * Computes the number of bytes writeTo will produce. Example: avgFps 30 and width 1280 give 5
     * bytes (1 key byte plus 4 float bytes) plus 3 bytes (1 key byte plus a 2-byte varint for
     * 1280), for a total of 8.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means not yet computed. The cached value is never reset here, so it stays
        // correct only while the fields are not changed after the first call.
        if (size != -1) return size;

        size = 0;
        if (avgFps_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(1, avgFps_);
        }
        if (minFps_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(2, minFps_);
        }
        if (maxFps_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, maxFps_);
        }
        if (width_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, width_);
        }
        if (height_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(5, height_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString and then parses that copy.
     */
    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Malformed or truncated input raises InvalidProtocolBufferException instead of returning a
     * partial message.
     */
    public static com.kwai.camerasdk.models.PreviewStats parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Treats everything up to the end of the stream as one message; use parseDelimitedFrom when
     * several messages share one stream.
     */
    public static com.kwai.camerasdk.models.PreviewStats parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so messages written
     * with a length prefix can be read one after another from the same stream.
     */
    public static com.kwai.camerasdk.models.PreviewStats parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.kwai.camerasdk.models.PreviewStats parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.kwai.camerasdk.models.PreviewStats.Builder newBuilder() {
        // Starts from the frozen DEFAULT_INSTANCE; the builder gets its own copy on the first
        // setter call.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.kwai.camerasdk.models.PreviewStats.Builder newBuilder(com.kwai.camerasdk.models.PreviewStats prototype) {
        // Copies only the prototype's non-zero fields, because a zero in the prototype cannot be
        // told apart from unset and so changes nothing.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * Preview performance statistics
     * </pre>
     * <p>
     * Protobuf type {@code PreviewStats}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.kwai.camerasdk.models.PreviewStats, com.kwai.camerasdk.models.PreviewStats.Builder> implements
            // @@protoc_insertion_point(builder_implements:PreviewStats)
            com.kwai.camerasdk.models.PreviewStatsOrBuilder {
        // Construct using com.kwai.camerasdk.models.PreviewStats.newBuilder()
        Builder() {
            // The wrapped instance starts out as the immutable DEFAULT_INSTANCE, which is why
            // every setter and clear method below calls copyOnWrite before writing.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>float avg_fps = 1;</code>
         */
        public float getAvgFps() {
            return instance.getAvgFps();
        }

        /**
         * <code>float avg_fps = 1;</code>
         */
        public Builder setAvgFps(float value) {
            // copyOnWrite must run before the write. It gives the builder a private mutable copy,
            // so DEFAULT_INSTANCE and any message already returned by build are not changed.
            copyOnWrite();
            instance.setAvgFps(value);
            // Returns the builder itself so calls can be chained.
            return this;
        }

        /**
         * <code>float avg_fps = 1;</code>
         */
        public Builder clearAvgFps() {
            copyOnWrite();
            instance.clearAvgFps();
            return this;
        }


        /**
         * <code>float min_fps = 2;</code>
         */
        public float getMinFps() {
            return instance.getMinFps();
        }

        /**
         * <code>float min_fps = 2;</code>
         */
        public Builder setMinFps(float value) {
            copyOnWrite();
            instance.setMinFps(value);
            return this;
        }

        /**
         * <code>float min_fps = 2;</code>
         */
        public Builder clearMinFps() {
            copyOnWrite();
            instance.clearMinFps();
            return this;
        }


        /**
         * <code>float max_fps = 3;</code>
         */
        public float getMaxFps() {
            return instance.getMaxFps();
        }

        /**
         * <code>float max_fps = 3;</code>
         */
        public Builder setMaxFps(float value) {
            copyOnWrite();
            instance.setMaxFps(value);
            return this;
        }

        /**
         * <code>float max_fps = 3;</code>
         */
        public Builder clearMaxFps() {
            copyOnWrite();
            instance.clearMaxFps();
            return this;
        }


        /**
         * <code>int32 width = 4;</code>
         */
        public int getWidth() {
            return instance.getWidth();
        }

        /**
         * <code>int32 width = 4;</code>
         */
        public Builder setWidth(int value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        /**
         * <code>int32 width = 4;</code>
         */
        public Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }


        /**
         * <code>int32 height = 5;</code>
         */
        public int getHeight() {
            return instance.getHeight();
        }

        /**
         * <code>int32 height = 5;</code>
         */
        public Builder setHeight(int value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        /**
         * <code>int32 height = 5;</code>
         */
        public Builder clearHeight() {
            // Even writing zero goes through copyOnWrite, because otherwise it would change a
            // shared instance.
            copyOnWrite();
            instance.clearHeight();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:PreviewStats)
    }

    /**
     * Central dispatch that GeneratedMessageLite calls to create instances, merge, parse and look
     * up the parser; any method kind without a case ends in UnsupportedOperationException.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh all-zero instance, later filled by stream parsing or by copyOnWrite.
                return new com.kwai.camerasdk.models.PreviewStats();
            }
            case IS_INITIALIZED: {
                // A non-null result marks the message as initialized; there are no required fields
                // to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The message has only scalar fields, so there is nothing more to freeze here.
                return null;
            }
            case NEW_BUILDER: {
                return new com.kwai.camerasdk.models.PreviewStats.Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.kwai.camerasdk.models.PreviewStats other = (com.kwai.camerasdk.models.PreviewStats) arg1;
                // For each field the visitor gets whether this and other hold a non-zero value,
                // plus both values. The merge visitor keeps this value unless other's value is
                // non-zero, so merging {avgFps 30} into {avgFps 25, width 640} gives avgFps 30 and
                // width 640.
                this.avgFps_ = visitor.visitFloat(this.avgFps_ != 0F, this.avgFps_, other.avgFps_ != 0F, other.avgFps_);
                this.minFps_ = visitor.visitFloat(this.minFps_ != 0F, this.minFps_, other.minFps_ != 0F, other.minFps_);
                this.maxFps_ = visitor.visitFloat(this.maxFps_ != 0F, this.maxFps_, other.maxFps_ != 0F, other.maxFps_);
                this.width_ = visitor.visitInt(this.width_ != 0, this.width_, other.width_ != 0, other.width_);
                this.height_ = visitor.visitInt(this.height_ != 0, this.height_, other.height_ != 0, other.height_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            // Reads tag and value pairs until tag 0 or until skipField returns false; if a field
            // appears more than once, the last value read wins.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag is the field number shifted left by 3, ORed with the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are read past and not kept. skipField returns
                                // false on an end-group tag, and that stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Field 1 with wire type 5 (32-bit fixed): (1 << 3) | 5 = 13.
                            case 13: {

                                this.avgFps_ = input.readFloat();
                                break;
                            }
                            // Field 2 with wire type 5: (2 << 3) | 5 = 21.
                            case 21: {

                                this.minFps_ = input.readFloat();
                                break;
                            }
                            // Field 3 with wire type 5: (3 << 3) | 5 = 29.
                            case 29: {

                                this.maxFps_ = input.readFloat();
                                break;
                            }
                            // Field 4 with wire type 0 (varint): (4 << 3) | 0 = 32. A known field
                            // sent with any other wire type falls to the default case and is
                            // skipped.
                            case 32: {

                                this.width_ = input.readInt32();
                                break;
                            }
                            // Field 5 with wire type 0: (5 << 3) | 0 = 40.
                            case 40: {

                                this.height_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Wraps the parse error in a RuntimeException that carries this partly filled
                    // message; the base class's parse helpers unwrap it back to
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Turns a plain I/O failure into InvalidProtocolBufferException with the same
                    // message, so callers deal with a single exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // A completed stream merge has no return of its own and falls through to here,
            // returning DEFAULT_INSTANCE; the parsed values remain in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked lazy creation: PARSER is volatile, so the unlocked read sees a fully
            // built parser, and the lock stops two threads from each building one.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (com.kwai.camerasdk.models.PreviewStats.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:PreviewStats)
    static final com.kwai.camerasdk.models.PreviewStats DEFAULT_INSTANCE;

    static {
        // Must exist before makeImmutable runs in the next block; static blocks run in the order
        // they appear, so these two blocks must keep this order.
        DEFAULT_INSTANCE = new com.kwai.camerasdk.models.PreviewStats();
    }

    static {
        // Freezes the shared default, so the builders and the parser that start from it cannot
        // change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kwai.camerasdk.models.PreviewStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.kwai.camerasdk.models.PreviewStats> PARSER;

    public static com.google.protobuf.Parser<com.kwai.camerasdk.models.PreviewStats> parser() {
        // getParserForType leads to the GET_PARSER case, so this returns the same lazily built
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
