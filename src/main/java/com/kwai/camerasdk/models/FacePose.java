/*
 * Holds three float values, pitch, yaw and roll, as a protocol buffers lite message. Every static
 * parseFrom overload starts from the immutable DEFAULT_INSTANCE, whose dynamicMethod dispatch
 * creates instances, reads tagged floats from a stream, merges one message into another and
 * supplies a lazily built parser. A Builder wraps an instance and changes it through the
 * package-private setters only after copyOnWrite. A value of 0.0F counts as unset: it is neither
 * written nor taken over when merging.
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

public final class FacePose extends GeneratedMessageLite<FacePose, FacePose.Builder>
        implements FacePoseOrBuilder {
    public static final int PITCH_FIELD_NUMBER = 1;
    public static final int YAW_FIELD_NUMBER = 2;
    public static final int ROLL_FIELD_NUMBER = 3;
    /**
     * Shared template for every parse and builder; the static block at the end of the class
     * freezes it.
     */
    static final FacePose DEFAULT_INSTANCE = new FacePose();
    /**
     * Created on the first GET_PARSER request under double-checked locking; volatile so other
     * threads see the fully built parser.
     */
    private static volatile Parser<FacePose> PARSER;
    private float pitch_;
    private float yaw_;
    private float roll_;

    private FacePose() {
    }

    public static FacePose getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FacePose> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static FacePose parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
        // ByteString.copyFrom copies the buffer's remaining bytes, so the parse does not depend on
        // later changes to the buffer.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static FacePose parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static FacePose parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FacePose parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FacePose parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FacePose parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FacePose parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FacePose parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FacePose parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        // Reads a varint length prefix before the message bytes, so several messages can follow
        // one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FacePose parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FacePose parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FacePose parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FacePose prototype) {
        // Merging goes through the VISIT case, so a zero field in prototype leaves the default
        // 0.0F, giving the same values as prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public float getPitch() {
        return this.pitch_;
    }

    final void setPitch(float value) {
        this.pitch_ = value;
    }

    final void clearPitch() {
        this.pitch_ = 0.0F;
    }

    @Override
    public float getYaw() {
        return this.yaw_;
    }

    final void setYaw(float value) {
        this.yaw_ = value;
    }

    final void clearYaw() {
        this.yaw_ = 0.0F;
    }

    @Override
    public float getRoll() {
        return this.roll_;
    }

    final void setRoll(float value) {
        this.roll_ = value;
    }

    final void clearRoll() {
        this.roll_ = 0.0F;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields equal to 0.0F are skipped as the proto3 default; because -0.0F == 0.0F in Java,
        // negative zero is dropped too and reads back as 0.0F, while NaN is written.
        if (this.pitch_ != 0.0F) {
            output.writeFloat(1, this.pitch_);
        }

        if (this.yaw_ != 0.0F) {
            output.writeFloat(2, this.yaw_);
        }

        if (this.roll_ != 0.0F) {
            output.writeFloat(3, this.roll_);
        }

    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once computed it is cached in memoizedSerializedSize.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.pitch_ != 0.0F) {
                // Each present float costs a one-byte tag plus four bytes, so the total is 0, 5,
                // 10 or 15.
                size += CodedOutputStream.computeFloatSize(1, this.pitch_);
            }

            if (this.yaw_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(2, this.yaw_);
            }

            if (this.roll_ != 0.0F) {
                size += CodedOutputStream.computeFloatSize(3, this.roll_);
            }

            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new FacePose();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; it has no required fields
                // to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only primitive floats are held, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                FacePose other = (FacePose)arg1;
                // With the merge visitor a nonzero value from other replaces this one and a zero
                // keeps it, e.g. this.pitch_ 2.5 with other.pitch_ 0 stays 2.5, with other.pitch_
                // -1.0 becomes -1.0.
                this.pitch_ = visitor.visitFloat(this.pitch_ != 0.0F, this.pitch_, other.pitch_ != 0.0F, other.pitch_);
                this.yaw_ = visitor.visitFloat(this.yaw_ != 0.0F, this.yaw_, other.yaw_ != 0.0F, other.yaw_);
                this.roll_ = visitor.visitFloat(this.roll_ != 0.0F, this.roll_, other.roll_ != 0.0F, other.roll_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;

                // Reads tags until end of input (tag 0) or a tag skipField rejects, such as an
                // end-group tag; unknown field numbers are skipped and not stored, and a repeated
                // field number overwrites the earlier value.
                while(!done) {
                    try {
                        // Tags are (field number << 3) | 5, the fixed32 wire type of a float
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 13) {
                            // Tag 13 is (1 << 3) | 5, so field 1; likewise 21 is field 2 and 29 is
                            // field 3.
                            this.pitch_ = input.readFloat();
                        } else if (tag == 21) {
                            this.yaw_ = input.readFloat();
                        } else if (tag == 29) {
                            this.roll_ = input.readFloat();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave this method as a RuntimeException with the partly
                        // filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so both paths carry the same exception type.
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // When parsing ends, control falls through and returns DEFAULT_INSTANCE; the parsed
            // values stay in this instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized(FacePose.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                // Any other MethodToInvoke value is not handled by this message.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Starts from DEFAULT_INSTANCE; each setter and clear method calls copyOnWrite first, so the
     * shared default or an already built message is copied before it changes.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FacePose, FacePose.Builder> implements FacePoseOrBuilder {
        Builder() {
            super(FacePose.DEFAULT_INSTANCE);
        }

        @Override
        public float getPitch() {
            // Getters read the current instance without copying it.
            return this.instance.getPitch();
        }

        public Builder setPitch(float value) {
            this.copyOnWrite();
            this.instance.setPitch(value);
            return this;
        }

        public Builder clearPitch() {
            this.copyOnWrite();
            // Clearing sets 0.0F, which is also how an unset field looks, so a cleared field is
            // not serialized.
            this.instance.clearPitch();
            return this;
        }

        @Override
        public float getYaw() {
            return this.instance.getYaw();
        }

        public Builder setYaw(float value) {
            this.copyOnWrite();
            this.instance.setYaw(value);
            return this;
        }

        public Builder clearYaw() {
            this.copyOnWrite();
            this.instance.clearYaw();
            return this;
        }

        @Override
        public float getRoll() {
            return this.instance.getRoll();
        }

        public Builder setRoll(float value) {
            this.copyOnWrite();
            this.instance.setRoll(value);
            return this;
        }

        public Builder clearRoll() {
            this.copyOnWrite();
            this.instance.clearRoll();
            return this;
        }
    }

    static {
        // Frozen once at class load, after DEFAULT_INSTANCE is assigned, since every parse and
        // builder starts from it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
