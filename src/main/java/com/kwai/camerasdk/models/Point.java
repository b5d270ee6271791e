/*
 * Holds a two-float message (x and y) in protocol buffers lite form and converts it to and from
 * the wire format. Instances are made through the nested Builder, which edits a private instance
 * via copy-on-write, or decoded by the static parse methods. Each parse method hands the shared
 * immutable default instance to the library as a template. The library then calls dynamicMethod to
 * create instances, merge field values, read tagged fields from a stream and fetch the lazily made
 * parser. Zero-valued coordinates are never written and add no bytes to the serialized size.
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

/**
 * 表示二维坐标系统中位置的点
 *
 */

public final class Point extends
        GeneratedMessageLite<Point, Point.Builder> implements
        PointOrBuilder {
    /**
     * Private, so instances come only from dynamicMethod, from parsing or from the builder.
     */
    private Point() {
    }

    /**
     * Wire field number of x; combined with wire type 5 it gives tag 13, which the stream reader
     * matches.
     */
    public static final int X_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, and 0 also stands for "not set": there is no separate presence flag, so zero
     * is never serialized.
     */
    private float x_;
    /**
     * <pre>
     * X坐标
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    @Override
    public float getX() {
        return x_;
    }
    /**
     * <pre>
     * X坐标
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    void setX(float value) {

        // Package-private; the Builder calls it only after copyOnWrite, so the shared default
        // instance and messages already built are left unchanged.
        x_ = value;
    }
    /**
     * <pre>
     * X坐标
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    void clearX() {

        // Resets to the proto3 default, so writeTo omits the field afterwards.
        x_ = 0F;
    }

    /**
     * Wire field number of y; with wire type 5 it gives tag 21.
     */
    public static final int Y_FIELD_NUMBER = 2;
    private float y_;
    /**
     * <pre>
     * Y坐标
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    @Override
    public float getY() {
        return y_;
    }
    /**
     * <pre>
     * Y坐标
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    void setY(float value) {

        y_ = value;
    }
    /**
     * <pre>
     * Y坐标
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    void clearY() {

        y_ = 0F;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Only non-zero values are written; since -0F == 0F in Java, a negative zero is skipped as
        // well and reads back as 0.
        if (x_ != 0F) {
            output.writeFloat(1, x_);
        }
        if (y_ != 0F) {
            output.writeFloat(2, y_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; the cached result assumes the fields do not
        // change afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (x_ != 0F) {
            // Each float field costs one tag byte plus four fixed bytes: x=1.5 with y=0 gives 5,
            // and two non-zero coordinates give 10.
            size += CodedOutputStream
                    .computeFloatSize(1, x_);
        }
        if (y_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, y_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Point parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are copied into a ByteString before being parsed against
        // the default instance.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static Point parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static Point parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Point parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Point parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as one Point, so several
     * messages can follow each other on one stream.
     */
    public static Point parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Point parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Point parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Point parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.kwai.camerasdk.models.Point.Builder newBuilder() {
        // Starts from the all-zero default, so any coordinate left unset stays 0.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.kwai.camerasdk.models.Point.Builder newBuilder(com.kwai.camerasdk.models.Point prototype) {
        // The merge copies only the prototype's non-zero coordinates onto the zero defaults, which
        // yields an equal copy.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end over a Point held in instance; the getters read it directly, and every
     * mutator calls copyOnWrite first so that a message already returned by build is not altered.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Point, Point.Builder> implements
            PointOrBuilder {
        Builder() {
            // Seeds the builder with the shared default, which copyOnWrite replaces by a fresh
            // copy on the first change.
            super(DEFAULT_INSTANCE);
        }
        /**
         * <pre>
         * X坐标
         * </pre>
         *
         * <code>float x = 1;</code>
         */
        @Override
        public float getX() {
            return instance.getX();
        }
        /**
         * <pre>
         * X坐标
         * </pre>
         *
         * <code>float x = 1;</code>
         */
        public com.kwai.camerasdk.models.Point.Builder setX(float value) {
            // Must come before the write; otherwise the shared default or an already built message
            // would be mutated.
            copyOnWrite();
            instance.setX(value);
            return this;
        }
        /**
         * <pre>
         * X坐标
         * </pre>
         *
         * <code>float x = 1;</code>
         */
        public com.kwai.camerasdk.models.Point.Builder clearX() {
            copyOnWrite();
            instance.clearX();
            return this;
        }

        /**
         * <pre>
         * Y坐标
         * </pre>
         *
         * <code>float y = 2;</code>
         */
        @Override
        public float getY() {
            return instance.getY();
        }
        /**
         * <pre>
         * Y坐标
         * </pre>
         *
         * <code>float y = 2;</code>
         */
        public com.kwai.camerasdk.models.Point.Builder setY(float value) {
            copyOnWrite();
            instance.setY(value);
            return this;
        }
        /**
         * <pre>
         * Y坐标
         * </pre>
         *
         * <code>float y = 2;</code>
         */
        public com.kwai.camerasdk.models.Point.Builder clearY() {
            copyOnWrite();
            instance.clearY();
            return this;
        }

    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this for all per-type behaviour; any operation not listed ends in
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; Point has no required
                // fields, so this check always passes.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze, because both fields are primitive floats.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.kwai.camerasdk.models.Point other = (com.kwai.camerasdk.models.Point) arg1;
                // The visitor picks each value from the presence flags; with the merge visitor a
                // non-zero value in other replaces this one, while this x=2 with other x=0 keeps
                // 2.
                x_ = visitor.visitFloat(x_ != 0F, x_,
                        other.x_ != 0F, other.x_);
                y_ = visitor.visitFloat(y_ != 0F, y_,
                        other.y_ != 0F, other.y_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        unused = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input or at the end of a length-limited
                        // message, and that ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // on an end-group tag, which also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 13 is (1 << 3) | 5: field 1 with wire type 5, the fixed 32-bit
                            // encoding used for floats.
                            case 13: {

                                x_ = input.readFloat();
                                break;
                            }
                            // 21 is (2 << 3) | 5, which is field 2 with the same fixed 32-bit wire
                            // type.
                            case 21: {

                                y_ = input.readFloat();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException with the partly filled
                        // message attached, so the caller can see how far reading got.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into an
                        // InvalidProtocolBufferException that carries the same message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // When the read loop ends, control falls through to here, so the merge case returns
            // the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field lets the unlocked first check see a
                // fully built parser, and the lock ensures only one parser is created.
                if (PARSER == null) {    synchronized (Point.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    static final Point DEFAULT_INSTANCE;
    static {
        // Built once at class load and frozen; every parse method and every new builder starts
        // from this shared template.
        DEFAULT_INSTANCE = new Point();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.kwai.camerasdk.models.Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.kwai.camerasdk.models.Point> PARSER;

    public static Parser<com.kwai.camerasdk.models.Point> parser() {
        // Goes through dynamicMethod's GET_PARSER case, so the parser is created on the first
        // call.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
