/*
 * Holds a protobuf lite message with three fields: a repeated list of CameraApiCheckResult
 * entries, an enum number for the preferred camera API version, and a hardware-encoder flag. It
 * also carries the message's serialization, parsing and Builder. Instances are read through the
 * public getters. The package-private mutators are each wrapped by the nested Builder, which calls
 * copyOnWrite first so that an already built message and the shared DEFAULT_INSTANCE are not
 * altered. Parsing flows from the static parseFrom overloads into the protobuf runtime, which
 * calls dynamicMethod with MERGE_FROM_STREAM to fill a fresh instance tag by tag.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite.Builder;
import java.util.Collections;

/**
 * Extends GeneratedMessageLite so the runtime drives construction, merging and parsing through
 * dynamicMethod; the private constructor is reached only from dynamicMethod and the static
 * initializer.
 */
public final class CameraCompatibilityResult extends  GeneratedMessageLite<
                CameraCompatibilityResult, CameraCompatibilityResult.Builder> implements CameraCompatibilityResultOrBuilder {

    private CameraCompatibilityResult() {
    }
    /**
     * Read and written only in the VISIT merge step, where the other message's bits are OR-ed in.
     */
    private int bitField0_;
    public static final int CAMERAS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which cannot be modified; writers go through
     * ensureCamerasIsMutable to swap in a mutable copy first.
     */
    private Internal.ProtobufList<CameraApiCheckResult> cameras_ = emptyProtobufList();
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public List<CameraApiCheckResult> getCamerasList() {
        // Returns the backing list itself, not a copy; once the message is made immutable that
        // list rejects changes, and the Builder's version wraps it in an unmodifiable view.
        return cameras_;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public List<? extends CameraApiCheckResultOrBuilder>
    getCamerasOrBuilderList() {
        // Same list object as getCamerasList, typed by the OrBuilder interface its elements
        // implement.
        return cameras_;
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public int getCamerasCount() {
        return cameras_.size();
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    @Override
    public CameraApiCheckResult getCameras(int index) {
        // An index outside 0 to count minus one makes the list throw IndexOutOfBoundsException.
        return cameras_.get(index);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    public CameraApiCheckResultOrBuilder getCamerasOrBuilder(
            int index) {
        return cameras_.get(index);
    }
    /**
     * Copies only when the list is not modifiable, such as the shared empty list or one frozen by
     * MAKE_IMMUTABLE; an already mutable list is edited in place, so repeated adds do not copy
     * each time.
     */
    private void ensureCamerasIsMutable() {
        if (!cameras_.isModifiable()) {
            cameras_ =
                    GeneratedMessageLite.mutableCopy(cameras_);
        }
    }

    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void setCameras(
            int index, CameraApiCheckResult value) {
        // Null is rejected before any copy is made, so a failing call leaves the list unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamerasIsMutable();
        cameras_.set(index, value);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void setCameras(
            int index, CameraApiCheckResult.Builder builderForValue) {
        ensureCamerasIsMutable();
        // The stored element is the message that build() returns at this call.
        cameras_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void addCameras(CameraApiCheckResult value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamerasIsMutable();
        // Appends at the end; duplicate elements are allowed and kept in order.
        cameras_.add(value);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void addCameras(
            int index, CameraApiCheckResult value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCamerasIsMutable();
        // Inserts before the element at index, so index may equal the count to append; larger
        // values make the list throw.
        cameras_.add(index, value);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void addCameras(
            CameraApiCheckResult.Builder builderForValue) {
        ensureCamerasIsMutable();
        cameras_.add(builderForValue.build());
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void addCameras(
            int index, CameraApiCheckResult.Builder builderForValue) {
        ensureCamerasIsMutable();
        cameras_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void addAllCameras(
            Iterable<? extends CameraApiCheckResult> values) {
        // Makes the list mutable first, then AbstractMessageLite.addAll appends each value in
        // iteration order.
        ensureCamerasIsMutable();
        AbstractMessageLite.addAll(
                values, cameras_);
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void clearCameras() {
        // Replaces the field with the shared empty list rather than clearing in place, so a list
        // object previously returned by getCamerasList keeps its elements.
        cameras_ = emptyProtobufList();
    }
    /**
     * <code>repeated .CameraApiCheckResult cameras = 1;</code>
     */
    void removeCameras(int index) {
        ensureCamerasIsMutable();
        // Removes by position; later elements shift down by one.
        cameras_.remove(index);
    }

    public static final int PREFEREDCAMERAAPIVERSION_FIELD_NUMBER = 2;
    /**
     * Stores the raw enum number, not the enum constant, so numbers that no CameraApiVersion
     * constant matches survive parsing and are written back unchanged.
     */
    private int preferedCameraApiVersion_;
    @Override
    public int getPreferedCameraApiVersionValue() {
        return preferedCameraApiVersion_;
    }
    @Override
    public CameraApiVersion getPreferedCameraApiVersion() {
        // forNumber gives null for a number with no matching constant; this getter then reports
        // UNRECOGNIZED, while getPreferedCameraApiVersionValue still returns the raw number.
        CameraApiVersion result = CameraApiVersion.forNumber(preferedCameraApiVersion_);
        return result == null ? CameraApiVersion.UNRECOGNIZED : result;
    }
    void setPreferedCameraApiVersionValue(int value) {
        // Accepts any int without checking it against CameraApiVersion, so numbers without a
        // constant can be stored.
        this.preferedCameraApiVersion_ = value;
    }
    void setPreferedCameraApiVersion(CameraApiVersion value) {
        if (value == null) {
            throw new NullPointerException();
        }

        preferedCameraApiVersion_ = value.getNumber();
    }
    void clearPreferedCameraApiVersion() {

        // Resets to 0, the same value the VISIT step treats as not set when merging.
        preferedCameraApiVersion_ = 0;
    }

    /**
     * With field number 113 and wire type 0 (varint), the tag is 113 * 8 + 0 = 904, which
     * MERGE_FROM_STREAM matches; since 904 exceeds 127, the tag takes two varint bytes on the
     * wire.
     */
    public static final int USEHARDWAREENCODER_FIELD_NUMBER = 113;
    private boolean useHardwareEncoder_;
    /**
    * <code>bool useHardwareEncoder = 113;</code>
    */
    @Override
    public boolean getUseHardwareEncoder() {
        return useHardwareEncoder_;
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     */
    void setUseHardwareEncoder(boolean value) {

        useHardwareEncoder_ = value;
    }
    /**
     * <code>bool useHardwareEncoder = 113;</code>
     */
    void clearUseHardwareEncoder() {

        // Resets to false, which writeTo and getSerializedSize both leave off the wire.
        useHardwareEncoder_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes each element as a length-delimited field 1 in list order, so an empty list writes
        // nothing; MERGE_FROM_STREAM appends in arrival order, so the order survives a reparse.
        for (int i = 0; i < cameras_.size(); i++) {
            output.writeMessage(1, cameras_.get(i));
        }
        // Written only when it differs from kAndroidCamera1's number; getSerializedSize applies
        // the identical test, and the two must change together or the cached size will not match
        // the written bytes.
        if (preferedCameraApiVersion_ != CameraApiVersion.kAndroidCamera1.getNumber()) {
            output.writeEnum(2, preferedCameraApiVersion_);
        }
        // false is never written, so an empty list, an enum equal to kAndroidCamera1's number and
        // false together serialize to zero bytes.
        if (useHardwareEncoder_ != false) {
            output.writeBool(113, useHardwareEncoder_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached value
        // is returned, so fields must not change on an instance once its size has been taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < cameras_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size for each element.
            size += CodedOutputStream.computeMessageSize(1, cameras_.get(i));
        }
        if (preferedCameraApiVersion_ != CameraApiVersion.kAndroidCamera1.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, preferedCameraApiVersion_);
        }
        if (useHardwareEncoder_ != false) {
            // For field 113 this adds 3 bytes: two for tag 904 and one for the boolean.
            size += CodedOutputStream
                    .computeBoolSize(113, useHardwareEncoder_);
        }

        memoizedSerializedSize = size;
        return size;
    }

    public static CameraCompatibilityResult parseFrom(
            ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
        // Copies the buffer's remaining bytes into a ByteString before parsing.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static CameraCompatibilityResult parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static CameraCompatibilityResult parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CameraCompatibilityResult parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CameraCompatibilityResult parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CameraCompatibilityResult parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CameraCompatibilityResult parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CameraCompatibilityResult parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CameraCompatibilityResult parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix first and parses only that many bytes, so several messages
        // can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CameraCompatibilityResult parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CameraCompatibilityResult parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CameraCompatibilityResult parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CameraCompatibilityResult.Builder newBuilder() {
        // Each call gets a new Builder whose copyOnWrite gives it a private instance before its
        // first change.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static CameraCompatibilityResult.Builder newBuilder(CameraCompatibilityResult prototype) {
        // Merges prototype into a fresh builder: its list entries are appended and its non-default
        // scalars copied, per the VISIT rules below.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    // Handles the operations the protobuf lite runtime requests for this message type.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Each case answers one request from the protobuf lite runtime, with arg0 and arg1
        // carrying that case's inputs; a request without a case ends in
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CameraCompatibilityResult();
            }
            case IS_INITIALIZED: {
                // A non-null result tells the runtime the message is initialized; this message
                // reports so in every state.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes only the list; the scalar fields need no freezing.
                cameras_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new CameraCompatibilityResult.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CameraCompatibilityResult other = (CameraCompatibilityResult) arg1;
                // With the merge visitor, visitList appends other's entries after this one's; the
                // scalar visits below pass a has-value flag for each side.
                cameras_= visitor.visitList(cameras_, other.cameras_);
                // The flag is value != 0, so on merge a non-zero number from other replaces this
                // one, while 0 in other keeps this value; for example, this 1 and other 0 stays 1.
                preferedCameraApiVersion_ = visitor.visitInt(preferedCameraApiVersion_ != 0, preferedCameraApiVersion_, other.preferedCameraApiVersion_ != 0, other.preferedCameraApiVersion_);
                // Each side's value is its own flag, so on merge a true from other sets the field
                // and a false leaves it unchanged.
                useHardwareEncoder_ = visitor.visitBoolean(useHardwareEncoder_, useHardwareEncoder_, other.useHardwareEncoder_, other.useHardwareEncoder_);
                // The bit OR happens only for the merge visitor; other visitors leave bitField0_
                // as it is.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ = bitField0_ | other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops one field at a time until readTag returns 0 at end of input, or until
                // skipField reports an end-group tag.
                while (!done) {
                    try {
                        // Tags: 10 = cameras (field 1), 16 = preferedCameraApiVersion (field 2),
                        // 904 = useHardwareEncoder (field 113).
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unrecognized field numbers are skipped rather than kept, so they
                                // are dropped when this message is written again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is 1 * 8 + 2, field 1 with the length-delimited wire type; each
                            // occurrence appends one parsed element.
                            case 10: {
                                // This instance may still hold the shared immutable empty list, so
                                // it is copied before the first add.
                                if (!cameras_.isModifiable()) {
                                    cameras_ =
                                            GeneratedMessageLite.mutableCopy(cameras_);
                                }
                                cameras_.add(
                                        input.readMessage(CameraApiCheckResult.parser(), extensionRegistry));
                                break;
                            }
                            case 16: {
                                // The raw number is stored without checking it against
                                // CameraApiVersion; a later occurrence of the field overwrites an
                                // earlier one.
                                int rawValue = input.readEnum();

                                preferedCameraApiVersion_ = rawValue;
                                break;
                            }
                            case 904: {

                                // As with the enum, the last occurrence of field 113 wins.
                                useHardwareEncoder_ = input.readBool();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error in an unchecked exception with the partly filled message
                        // attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException with the same
                        // attachment, so callers see one exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM falls through to this case once its loop ends, so it too returns
            // the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER field makes the instance created
                // inside the lock visible to threads that skip the lock, and at most one parser is
                // created.
                if (PARSER == null) {    synchronized (CameraCompatibilityResult.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<CameraCompatibilityResult>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    static final CameraCompatibilityResult DEFAULT_INSTANCE;

    static {
        // Created and frozen at class load; it stays empty, with scalar defaults, and serves as
        // the base for parsing, builders and the parser.
        CameraCompatibilityResult defaultInstance = new CameraCompatibilityResult();
        DEFAULT_INSTANCE = defaultInstance;
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CameraCompatibilityResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CameraCompatibilityResult> PARSER;

    public static Parser<CameraCompatibilityResult> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser lazily.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CameraCompatibilityResult, Builder> implements
            CameraCompatibilityResultOrBuilder {
        // Construct using CameraCompatibilityResult.newBuilder()
        Builder() {
            // Starts from the frozen default instance; copyOnWrite in each setter replaces it with
            // a private mutable copy before the first change.
            super(CameraCompatibilityResult.DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        @Override
        public List<CameraApiCheckResult> getCamerasList() {
            // Wraps the instance's list so callers cannot change the builder's contents except
            // through its methods.
            return Collections.unmodifiableList(
                    instance.getCamerasList());
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        @Override
        public int getCamerasCount() {
            return instance.getCamerasCount();
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        @Override
        public CameraApiCheckResult getCameras(int index) {
            return instance.getCameras(index);
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder setCameras(
                int index, CameraApiCheckResult value) {
            // copyOnWrite runs before delegating, so a message already produced by build(), or the
            // default instance, is not changed; the instance method then does the null check.
            copyOnWrite();
            instance.setCameras(index, value);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder setCameras(
                int index, CameraApiCheckResult.Builder builderForValue) {
            copyOnWrite();
            instance.setCameras(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder addCameras(CameraApiCheckResult value) {
            copyOnWrite();
            instance.addCameras(value);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder addCameras(
                int index, CameraApiCheckResult value) {
            copyOnWrite();
            instance.addCameras(index, value);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder addCameras(
                CameraApiCheckResult.Builder builderForValue) {
            copyOnWrite();
            instance.addCameras(builderForValue);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder addCameras(
                int index, CameraApiCheckResult.Builder builderForValue) {
            copyOnWrite();
            instance.addCameras(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder addAllCameras(
                Iterable<? extends CameraApiCheckResult> values) {
            copyOnWrite();
            instance.addAllCameras(values);
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder clearCameras() {
            copyOnWrite();
            instance.clearCameras();
            return this;
        }
        /**
         * <code>repeated .CameraApiCheckResult cameras = 1;</code>
         */
        public Builder removeCameras(int index) {
            copyOnWrite();
            instance.removeCameras(index);
            return this;
        }

        @Override
        public int getPreferedCameraApiVersionValue() {
            return instance.getPreferedCameraApiVersionValue();
        }
        /**
         * Stores any int, including numbers with no CameraApiVersion constant, which
         * getPreferedCameraApiVersion then reports as UNRECOGNIZED.
         */
        public Builder setPreferedCameraApiVersionValue(int value) {
            copyOnWrite();
            instance.setPreferedCameraApiVersionValue(value);
            return this;
        }
        @Override
        public CameraApiVersion getPreferedCameraApiVersion() {
            return instance.getPreferedCameraApiVersion();
        }
        public Builder setPreferedCameraApiVersion(CameraApiVersion value) {
            copyOnWrite();
            instance.setPreferedCameraApiVersion(value);
            return this;
        }
        /**
         * Sets the raw number to 0, the value VISIT treats as unset.
         */
        public Builder clearPreferedCameraApiVersion() {
            copyOnWrite();
            instance.clearPreferedCameraApiVersion();
            return this;
        }

        /**
         * <code>bool useHardwareEncoder = 113;</code>
         */
        @Override
        public boolean getUseHardwareEncoder() {
            return instance.getUseHardwareEncoder();
        }
        /**
         * <code>bool useHardwareEncoder = 113;</code>
         */
        public Builder setUseHardwareEncoder(boolean value) {
            copyOnWrite();
            instance.setUseHardwareEncoder(value);
            return this;
        }
        /**
         * <code>bool useHardwareEncoder = 113;</code>
         */
        public Builder clearUseHardwareEncoder() {
            // Resets to false, the value left off the wire.
            copyOnWrite();
            instance.clearUseHardwareEncoder();
            return this;
        }
    }
}
