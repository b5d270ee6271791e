/*
 * Holds one AR frame record made of an ordered list of camera-transform rows and at most one
 * anchor, and moves it to and from the protobuf wire format. Builders copy-on-write a private
 * instance and call its package-private mutators, so a built message is never changed afterwards.
 * Serialization writes rows in list order and then the anchor. Parsing runs through dynamicMethod,
 * which reads tags until the input ends and rebuilds both fields. A shared immutable default
 * instance is the starting point for builders, parsers and empty reads.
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
 * Lite protobuf message with a repeated list of ARCameraTransformPerRow (field 10) and one
 * optional ARAnchor (field 11). Its setters are package-private and called from ARKitData.Builder;
 * the public surface only reads.
 */
public final class ARKitData extends
        GeneratedMessageLite<ARKitData,
                ARKitData.Builder> implements
        ARKitDataOrBuilder {
    /**
     * The list starts as the shared immutable empty list, so no storage is made until the first
     * row is added.
     */
    private ARKitData() {
        arCameraTransformRow_ = emptyProtobufList();
    }

    private int bitField0_;
    public static final int AR_CAMERA_TRANSFORM_ROW_FIELD_NUMBER = 10;
    /**
     * This is immutable in built messages and the default instance, and mutable only after
     * ensureArCameraTransformRowIsMutable has swapped in a copy.
     */
    private Internal.ProtobufList<ARCameraTransformPerRow> arCameraTransformRow_;

    @Override
    public List<ARCameraTransformPerRow> getArCameraTransformRowList() {
        // Returns the live internal list with no wrapping, so it reflects later changes only while
        // the owning instance is still being built.
        return arCameraTransformRow_;
    }

    public List<? extends ARCameraTransformPerRowOrBuilder>
    getArCameraTransformRowOrBuilderList() {
        return arCameraTransformRow_;
    }

    @Override
    public int getArCameraTransformRowCount() {
        return arCameraTransformRow_.size();
    }

    @Override
    public ARCameraTransformPerRow getArCameraTransformRow(int index) {
        return arCameraTransformRow_.get(index);
    }

    public ARCameraTransformPerRowOrBuilder getArCameraTransformRowOrBuilder(
            int index) {
        return arCameraTransformRow_.get(index);
    }

    /**
     * The empty list from emptyProtobufList and any list frozen by makeImmutable reject changes
     * with UnsupportedOperationException, so every mutator calls this first to replace such a list
     * with a modifiable copy.
     */
    private void ensureArCameraTransformRowIsMutable() {
        if (!arCameraTransformRow_.isModifiable()) {
            arCameraTransformRow_ =
                    GeneratedMessageLite.mutableCopy(arCameraTransformRow_);
        }
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void setArCameraTransformRow(
            int index, ARCameraTransformPerRow value) {
        // Null is rejected here so that writeTo and getSerializedSize never meet a null element.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArCameraTransformRowIsMutable();
        // The index must already exist, so an out-of-range index throws from the list instead of
        // growing it.
        arCameraTransformRow_.set(index, value);
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void setArCameraTransformRow(
            int index, ARCameraTransformPerRow.Builder builderForValue) {
        ensureArCameraTransformRowIsMutable();
        // The builder is built at call time, so later changes to builderForValue do not reach this
        // row.
        arCameraTransformRow_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void addArCameraTransformRow(ARCameraTransformPerRow value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArCameraTransformRowIsMutable();
        arCameraTransformRow_.add(value);
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void addArCameraTransformRow(
            int index, ARCameraTransformPerRow value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureArCameraTransformRowIsMutable();
        // This inserts rather than replaces: with rows [A, B], adding C at index 1 gives [A, C,
        // B].
        arCameraTransformRow_.add(index, value);
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void addArCameraTransformRow(
            ARCameraTransformPerRow.Builder builderForValue) {
        ensureArCameraTransformRowIsMutable();
        arCameraTransformRow_.add(builderForValue.build());
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    void addArCameraTransformRow(
            int index, ARCameraTransformPerRow.Builder builderForValue) {
        ensureArCameraTransformRowIsMutable();
        arCameraTransformRow_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    final void addAllArCameraTransformRow(
            Iterable<? extends ARCameraTransformPerRow> values) {
        ensureArCameraTransformRowIsMutable();
        // The library helper adds every element of values to the now-mutable list.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, arCameraTransformRow_);
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    final void clearArCameraTransformRow() {
        // The list is replaced rather than cleared, so a list shared with another instance is left
        // as it was.
        arCameraTransformRow_ = emptyProtobufList();
    }

    /**
     * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
     */
    final void removeArCameraTransformRow(int index) {
        ensureArCameraTransformRowIsMutable();
        // Later rows shift down by one: removing index 0 from [A, B, C] leaves [B, C].
        arCameraTransformRow_.remove(index);
    }

    public static final int AR_ANCHOR_FIELD_NUMBER = 11;
    /**
     * Null means the anchor is absent, which is different from an anchor that is present but
     * empty.
     */
    private ARAnchor arAnchor_;

    @Override
    public boolean hasArAnchor() {
        return arAnchor_ != null;
    }

    @Override
    public ARAnchor getArAnchor() {
        // Callers never get null: an absent anchor reads as the empty default, and hasArAnchor is
        // the only way to tell the two apart.
        return arAnchor_ == null ? ARAnchor.getDefaultInstance() : arAnchor_;
    }

    void setArAnchor(ARAnchor value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Setting the default instance still makes hasArAnchor true and still writes field 11 as
        // an empty message.
        arAnchor_ = value;
    }

    void setArAnchor(
            ARAnchor.Builder builderForValue) {
        arAnchor_ = builderForValue.build();
    }

    final void mergeArAnchor(ARAnchor value) {
        // Only a real existing anchor is merged field by field. Otherwise the incoming value
        // simply replaces it, which also stores null if value is null.
        if (arAnchor_ != null &&
                arAnchor_ != ARAnchor.getDefaultInstance()) {
            // buildPartial is used so the merged anchor is built without an initialization check.
            arAnchor_ =
                    ARAnchor.newBuilder(arAnchor_).mergeFrom(value).buildPartial();
        } else {
            arAnchor_ = value;
        }
    }

    final void clearArAnchor() {
        // After this, hasArAnchor is false and writeTo leaves out field 11.
        arAnchor_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each row is written as its own length-delimited field 10 entry, in list order, so
        // parsing rebuilds the same order.
        for (int i = 0; i < arCameraTransformRow_.size(); i++) {
            output.writeMessage(10, arCameraTransformRow_.get(i));
        }
        // The anchor is written only when present. A present but empty anchor still costs two
        // bytes: tag 90 and length 0.
        if (arAnchor_ != null) {
            output.writeMessage(11, getArAnchor());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means the size has not been computed yet. Any other value is returned from
        // the cache without walking the fields again.
        if (size != -1) {
            return size;
        }

        size = 0;
        for (int i = 0; i < arCameraTransformRow_.size(); i++) {
            // Each row costs one tag byte, plus a varint length, plus its own size. A 12-byte row
            // adds 1 + 1 + 12 = 14.
            size += CodedOutputStream
                    .computeMessageSize(10, arCameraTransformRow_.get(i));
        }
        if (arAnchor_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(11, getArAnchor());
        }
        // The sum is cached, so repeated calls on the same instance skip the loop.
        memoizedSerializedSize = size;
        return size;
    }

    public static ARKitData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are first copied into a ByteString, and that copy is then
        // parsed.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ARKitData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static ARKitData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ARKitData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ARKitData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ARKitData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ARKitData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static ARKitData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ARKitData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length prefix, then parses exactly that many bytes as one message, so
        // several messages can be read one after another from the same stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ARKitData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ARKitData parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ARKitData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ARKitData.Builder newBuilder() {
        // toBuilder on the default instance gives a Builder whose instance starts with no rows and
        // no anchor.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static ARKitData.Builder newBuilder(ARKitData prototype) {
        // mergeFrom appends the prototype's rows and merges its anchor into the empty starting
        // state.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // GeneratedMessageLite routes construction, freezing, merging, parsing and parser lookup
        // through this switch. Any operation it does not list throws UnsupportedOperationException
        // at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ARKitData();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the row list needs freezing here. After this, list mutations throw until a
                // mutable copy is made.
                arCameraTransformRow_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new ARKitData.Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ARKitData other = (ARKitData) arg1;
                // The visitor decides how the two lists combine. For a merge, other's rows are
                // added after this one's.
                arCameraTransformRow_= visitor.visitList(arCameraTransformRow_,
                        other.arCameraTransformRow_);
                // The anchor goes through visitMessage, so the visitor decides how the two anchors
                // combine, for example by merging them when both are set.
                arAnchor_ = visitor.visitMessage(arAnchor_, other.arAnchor_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag packs the field number and the wire type as number * 8 + type. Tag
                        // 0 means the input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 82 = 10 * 8 + 2, which is field 10 in length-delimited form. Each
                            // occurrence appends one row.
                            case 82: {
                                if (!arCameraTransformRow_.isModifiable()) {
                                    arCameraTransformRow_=
                                            GeneratedMessageLite.mutableCopy(arCameraTransformRow_);
                                }
                                arCameraTransformRow_.add(
                                        input.readMessage(ARCameraTransformPerRow.parser(), extensionRegistry));
                                break;
                            }
                            // 90 = 11 * 8 + 2, which is field 11 in length-delimited form.
                            case 90: {
                                ARAnchor.Builder subBuilder = null;
                                if (arAnchor_ != null) {
                                    subBuilder = arAnchor_.toBuilder();
                                }
                                arAnchor_ = input.readMessage(ARAnchor.parser(), extensionRegistry);
                                // If an anchor was already read, the new one is merged onto it
                                // instead of replacing it. This follows the protobuf rule that
                                // repeated occurrences of a singular message field merge.
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(arAnchor_);
                                    arAnchor_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            default: {
                                // Unknown fields are skipped and dropped. skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
                    // a RuntimeException that carries the partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O errors are first turned into InvalidProtocolBufferException, so
                    // every parse failure has the same form.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // When the read loop ends normally, control falls through from the stream case into
            // this case and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // This is double-checked locking on the volatile PARSER, so concurrent first
                // callers create only one parser.
                if (PARSER == null) {
                    synchronized (ARKitData.class) {
                        if (PARSER == null) {
                            // The parser makes fresh instances from the default instance and fills
                            // them through the stream case above.
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<ARKitData>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    static final ARKitData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ARKitData();
        // Freezing the shared default means nothing can change the empty list that every builder
        // and parser starts from.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ARKitData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ARKitData> PARSER;

    public static Parser<ARKitData> parser() {
        // This goes through the default instance, so the parser is created lazily by the
        // GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code ARKitData}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ARKitData, Builder> implements ARKitDataOrBuilder {
        // Construct using com.kwai.camerasdk.models.ARKitData.newBuilder()
        Builder() {
            // The base builder starts from the default instance. copyOnWrite gives it a private
            // mutable copy before the first change.
            super(ARKitData.DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        @Override
        public List<ARCameraTransformPerRow> getArCameraTransformRowList() {
            // Wrapped read-only so that callers cannot change the builder's rows without going
            // through copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getArCameraTransformRowList());
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        @Override
        public int getArCameraTransformRowCount() {
            return instance.getArCameraTransformRowCount();
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        @Override
        public ARCameraTransformPerRow getArCameraTransformRow(int index) {
            return instance.getArCameraTransformRow(index);
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder setArCameraTransformRow(
                int index, ARCameraTransformPerRow value) {
            // copyOnWrite must run before each mutation, so that a message already returned by
            // build() does not change when the builder is reused.
            copyOnWrite();
            instance.setArCameraTransformRow(index, value);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder setArCameraTransformRow(
                int index, ARCameraTransformPerRow.Builder builderForValue) {
            copyOnWrite();
            instance.setArCameraTransformRow(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder addArCameraTransformRow(ARCameraTransformPerRow value) {
            copyOnWrite();
            instance.addArCameraTransformRow(value);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder addArCameraTransformRow(
                int index, ARCameraTransformPerRow value) {
            copyOnWrite();
            instance.addArCameraTransformRow(index, value);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder addArCameraTransformRow(
                ARCameraTransformPerRow.Builder builderForValue) {
            copyOnWrite();
            instance.addArCameraTransformRow(builderForValue);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder addArCameraTransformRow(
                int index, ARCameraTransformPerRow.Builder builderForValue) {
            copyOnWrite();
            instance.addArCameraTransformRow(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder addAllArCameraTransformRow(
                Iterable<? extends ARCameraTransformPerRow> values) {
            copyOnWrite();
            instance.addAllArCameraTransformRow(values);
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder clearArCameraTransformRow() {
            copyOnWrite();
            instance.clearArCameraTransformRow();
            return this;
        }

        /**
         * <code>repeated ARCameraTransformPerRow ar_camera_transform_row = 10;</code>
         */
        public Builder removeArCameraTransformRow(int index) {
            copyOnWrite();
            instance.removeArCameraTransformRow(index);
            return this;
        }


        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        @Override
        public boolean hasArAnchor() {
            return instance.hasArAnchor();
        }

        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        @Override
        public ARAnchor getArAnchor() {
            return instance.getArAnchor();
        }

        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        public Builder setArAnchor(ARAnchor value) {
            copyOnWrite();
            instance.setArAnchor(value);
            return this;
        }

        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        public Builder setArAnchor(
                ARAnchor.Builder builderForValue) {
            copyOnWrite();
            instance.setArAnchor(builderForValue);
            return this;
        }

        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        public Builder mergeArAnchor(ARAnchor value) {
            copyOnWrite();
            // mergeArAnchor is used here instead of setArAnchor, so fields already set on the
            // current anchor are kept unless value overwrites them.
            instance.mergeArAnchor(value);
            return this;
        }

        /**
         * <code>ARAnchor ar_anchor = 11;</code>
         */
        public Builder clearArAnchor() {
            copyOnWrite();
            // Only the anchor is cleared. The rows are left unchanged.
            instance.clearArAnchor();
            return this;
        }
    }
}
