/*
 * Defines an immutable protobuf-lite message holding one repeated float field, position (field 1),
 * plus a Builder that edits a private copy of it. Parsing flows from the static parseFrom
 * overloads into the protobuf library, which calls back into dynamicMethod's MERGE_FROM_STREAM
 * branch to fill the float list tag by tag. Serialization writes each float with its own tag, and
 * its byte count is cached in memoizedSerializedSize. A single frozen DEFAULT_INSTANCE is shared
 * as the parsing prototype, the builder seed and the parser source.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class ARCameraTransformPerRow extends GeneratedMessageLite<ARCameraTransformPerRow, ARCameraTransformPerRow.Builder> implements ARCameraTransformPerRowOrBuilder {
    /**
     * Frozen by the static block below, so every message or builder that starts from it must copy
     * its list before any write.
     */
    private static final ARCameraTransformPerRow DEFAULT_INSTANCE = new ARCameraTransformPerRow();
    public static final int POSITION_FIELD_NUMBER = 1;
    /**
     * Volatile so the double-checked lazy initialisation in GET_PARSER publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<ARCameraTransformPerRow> PARSER;
    /**
     * Starts as the library's shared empty list, which is not modifiable, so the first write
     * always goes through a copy.
     */
    private Internal.FloatList position_ = emptyFloatList();

    private ARCameraTransformPerRow() {
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public List<Float> getPositionList() {
        return this.position_;
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public int getPositionCount() {
        return this.position_.size();
    }

    @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
    public float getPosition(int index) {
        return this.position_.getFloat(index);
    }

    /**
     * Copy-on-write guard: a frozen or shared list is replaced by a private mutable copy, and a
     * list that is already modifiable is reused in place.
     */
    private void ensurePositionIsMutable() {
        if (!this.position_.isModifiable()) {
            this.position_ = GeneratedMessageLite.mutableCopy(this.position_);
        }
    }

    /**
     * The index must be below getPositionCount(); this only overwrites a value and never grows the
     * list.
     */
    private void setPosition(int index, float value) {
        ensurePositionIsMutable();
        this.position_.setFloat(index, value);
    }

    private void addPosition(float value) {
        ensurePositionIsMutable();
        this.position_.addFloat(value);
    }

    private void addAllPosition(Iterable<? extends Float> values) {
        ensurePositionIsMutable();
        AbstractMessageLite.addAll(values, this.position_);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so the next add goes through
     * ensurePositionIsMutable and copies it.
     */
    private void clearPosition() {
        this.position_ = emptyFloatList();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect of filling the memoized size before any bytes are written.
        getSerializedSize();
        // Writes unpacked: one tag byte plus four data bytes per float, which matches the count in
        // getSerializedSize.
        for (int i = 0; i < this.position_.size(); i++) {
            output.writeFloat(1, this.position_.getFloat(i));
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each unpacked float takes 4 bytes of data plus a 1-byte tag.
        int size2 = 0 + (getPositionList().size() * 4) + (getPositionList().size() * 1);
        // Example: three floats give 3*4 + 3*1 = 15 bytes, and an empty list gives 0.
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static ARCameraTransformPerRow parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are copied into a ByteString before parsing.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ARCameraTransformPerRow parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ARCameraTransformPerRow parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ARCameraTransformPerRow parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ARCameraTransformPerRow parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static ARCameraTransformPerRow parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ARCameraTransformPerRow parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ARCameraTransformPerRow parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ARCameraTransformPerRow parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ARCameraTransformPerRow prototype) {
        // Merging into an empty builder appends the prototype's floats, so the result holds the
        // same positions in the same order.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ARCameraTransformPerRow();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list, so later setters in this class must copy it before they can
                // write.
                this.position_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides how this list and the other message's list combine, and the
                // result replaces position_.
                this.position_ = ((GeneratedMessageLite.Visitor) arg0).visitFloatList(this.position_, ((ARCameraTransformPerRow) arg1).position_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks the end of input and ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Packed encoding: length-delimited run of floats
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!this.position_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                // Presizes the copy for the floats in this block; for example, a
                                // length of 12 adds room for 3 floats beyond the current size.
                                this.position_ = this.position_.mutableCopyWithCapacity(this.position_.size() + (length / 4));
                            }
                            // Reads fixed 4-byte floats until the pushed limit is used up, so the
                            // block cannot read into the following fields.
                            while (input.getBytesUntilLimit() > 0) {
                                this.position_.addFloat(input.readFloat());
                            }
                            // Restores the outer limit so parsing continues with the rest of the
                            // message.
                            input.popLimit(limit);
                        } else if (tag == 13) {
                            // Unpacked encoding: a single fixed32 float
                            if (!this.position_.isModifiable()) {
                                this.position_ = GeneratedMessageLite.mutableCopy(this.position_);
                            }
                            this.position_.addFloat(input.readFloat());
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures leave the loop wrapped in a RuntimeException, with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException so
                        // callers see a single failure type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking creates the parser at most once; the volatile field makes
                // the unsynchronized first check valid.
                if (PARSER == null) {
                    synchronized (ARCameraTransformPerRow.class) {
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
        // Freezes the prototype's list at class load, so no caller can change the shared default
        // instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ARCameraTransformPerRow getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ARCameraTransformPerRow> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Wraps a working instance; each mutator calls copyOnWrite first so a message already returned
     * by build() is never changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ARCameraTransformPerRow, Builder> implements ARCameraTransformPerRowOrBuilder {
        Builder() {
            super(ARCameraTransformPerRow.DEFAULT_INSTANCE);
        }

        @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
        public List<Float> getPositionList() {
            // A read-only view, so callers cannot bypass the builder's copy-on-write mutators.
            return Collections.unmodifiableList(this.instance.getPositionList());
        }

        @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
        public int getPositionCount() {
            return this.instance.getPositionCount();
        }

        @Override // com.kwai.camerasdk.models.ARCameraTransformPerRowOrBuilder
        public float getPosition(int i) {
            return this.instance.getPosition(i);
        }

        public Builder setPosition(int i, float f) {
            // Must come before the write; without it the change could land in an instance that has
            // already been handed out.
            copyOnWrite();
            this.instance.setPosition(i, f);
            return this;
        }

        public Builder addPosition(float f) {
            copyOnWrite();
            this.instance.addPosition(f);
            return this;
        }

        /**
         * Elements are appended after the current ones in iteration order, so repeated calls
         * concatenate.
         */
        public Builder addAllPosition(Iterable<? extends Float> iterable) {
            copyOnWrite();
            this.instance.addAllPosition(iterable);
            return this;
        }

        public Builder clearPosition() {
            copyOnWrite();
            this.instance.clearPosition();
            return this;
        }
    }
}
