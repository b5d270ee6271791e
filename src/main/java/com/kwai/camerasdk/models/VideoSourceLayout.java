/*
 * Holds a layout description made of a display-layout override stored as a raw enum number, a
 * width and a height as floats, and an ordered list of sub-layout messages, all on the protobuf
 * lite runtime. The message's setters are package-private or private, and the nested Builder
 * reaches them only after copyOnWrite, so messages already built keep their values. Bytes come in
 * through the parseFrom and parseDelimitedFrom methods, which the library routes into the
 * MERGE_FROM_STREAM branch of dynamicMethod. Bytes go out through writeTo, whose field checks must
 * match those in getSerializedSize. One frozen DEFAULT_INSTANCE serves as the parsing prototype,
 * the base for new builders and the source of the parser.
 */
package com.kwai.camerasdk.models;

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
import java.util.List;

public final class VideoSourceLayout extends GeneratedMessageLite<VideoSourceLayout, VideoSourceLayout.Builder>
        implements VideoSourceLayoutOrBuilder {
    /**
     * Private, so new instances come only from the static initializer and from
     * NEW_MUTABLE_INSTANCE in dynamicMethod, which parsing and builders use.
     */
    private VideoSourceLayout() {
    }

    private int bitField0_;

    public static final int DISPLAY_LAYOUT_OVERRIDE_FIELD_NUMBER = 1;
    /**
     * Kept as a raw number rather than a DisplayLayout, so a number with no matching constant (say
     * 99 read from the wire) is kept and written back unchanged.
     */
    private int displayLayoutOverride_;

    /**
     * <code>DisplayLayout display_layout_override = 1;</code>
     */
    public int getDisplayLayoutOverrideValue() {
        return this.displayLayoutOverride_;
    }

    /**
     * <code>DisplayLayout display_layout_override = 1;</code>
     */
    public DisplayLayout getDisplayLayoutOverride() {
        // forNumber yields null for a number with no constant; mapping that to UNRECOGNIZED keeps
        // this getter from returning null, while getDisplayLayoutOverrideValue still reports the
        // stored number.
        DisplayLayout result = DisplayLayout.forNumber(this.displayLayoutOverride_);
        return result == null ? DisplayLayout.UNRECOGNIZED : result;
    }

    /**
     * <code>DisplayLayout display_layout_override = 1;</code>
     */
    final void setDisplayLayoutOverrideValue(int value) {
        // Stores any int without checking it against DisplayLayout, so a number with no constant
        // can be set on purpose.
        this.displayLayoutOverride_ = value;
    }

    /**
     * <code>DisplayLayout display_layout_override = 1;</code>
     */
    final void setDisplayLayoutOverride(DisplayLayout value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only the number is stored; the constant is recovered through forNumber when read.
        this.displayLayoutOverride_ = value.getNumber();
    }

    /**
     * <code>DisplayLayout display_layout_override = 1;</code>
     */
    final void clearDisplayLayoutOverride() {

        // Zero counts as unset in VISIT, so a cleared value never overrides another message's
        // value during a merge.
        this.displayLayoutOverride_ = 0;
    }

    public static final int WIDTH_FIELD_NUMBER = 2;
    private float width_;

    /**
     * <code>float width = 2;</code>
     */
    public float getWidth() {
        return this.width_;
    }

    /**
     * <code>float width = 2;</code>
     */
    final void setWidth(float value) {

        this.width_ = value;
    }

    /**
     * <code>float width = 2;</code>
     */
    final void clearWidth() {

        // 0F counts as unset: writeTo omits it, and a merge does not copy it over a nonzero width.
        this.width_ = 0F;
    }

    public static final int HEIGHT_FIELD_NUMBER = 3;
    private float height_;

    /**
     * <code>float height = 3;</code>
     */
    public float getHeight() {
        return this.height_;
    }

    /**
     * <code>float height = 3;</code>
     */
    final void setHeight(float value) {

        this.height_ = value;
    }

    /**
     * <code>float height = 3;</code>
     */
    final void clearHeight() {

        this.height_ = 0F;
    }

    public static final int SUB_LAYOUTS_FIELD_NUMBER = 4;
    /**
     * Starts as the shared empty list, which cannot be modified; the first write goes through
     * ensureSubLayoutsIsMutable or through the parse loop's own copy.
     */
    private Internal.ProtobufList<VideoSourceSubLayout> subLayouts_ =
            emptyProtobufList();

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    public List<VideoSourceSubLayout> getSubLayoutsList() {
        // Returns the backing list itself, not a copy; on a built message MAKE_IMMUTABLE has
        // frozen it, so writes through it throw UnsupportedOperationException.
        return this.subLayouts_;
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    public List<? extends VideoSourceSubLayoutOrBuilder>
    getSubLayoutsOrBuilderList() {
        return this.subLayouts_;
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    public int getSubLayoutsCount() {
        return this.subLayouts_.size();
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    public VideoSourceSubLayout getSubLayouts(int index) {
        // An index outside 0 to count-1 throws IndexOutOfBoundsException from the list, per the
        // List contract.
        return this.subLayouts_.get(index);
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    public VideoSourceSubLayoutOrBuilder getSubLayoutsOrBuilder(
            int index) {
        return this.subLayouts_.get(index);
    }

    /**
     * Copy on first write: a frozen or shared empty list is replaced by a mutable copy holding the
     * same elements, so the list it came from stays unchanged. Every sub-layout mutator except
     * clearSubLayouts calls this first.
     */
    private void ensureSubLayoutsIsMutable() {
        if (!this.subLayouts_.isModifiable()) {
            this.subLayouts_ =
                    GeneratedMessageLite.mutableCopy(this.subLayouts_);
        }
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void setSubLayouts(
            int index, VideoSourceSubLayout value) {
        // Null is rejected before the list is copied or changed, so a failed call leaves the field
        // as it was.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureSubLayoutsIsMutable();
        this.subLayouts_.set(index, value);
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void setSubLayouts(
            int index, VideoSourceSubLayout.Builder builderForValue) {
        ensureSubLayoutsIsMutable();
        // The builder is built here, so later changes to builderForValue do not reach this list; a
        // null builder throws NullPointerException at build().
        this.subLayouts_.set(index, builderForValue.build());
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void addSubLayouts(VideoSourceSubLayout value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureSubLayoutsIsMutable();
        this.subLayouts_.add(value);
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void addSubLayouts(
            int index, VideoSourceSubLayout value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureSubLayoutsIsMutable();
        // Inserts before the element now at index; index may equal the count to append at the end,
        // and anything outside 0 to count throws.
        this.subLayouts_.add(index, value);
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void addSubLayouts(
            VideoSourceSubLayout.Builder builderForValue) {
        ensureSubLayoutsIsMutable();
        this.subLayouts_.add(builderForValue.build());
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    private void addSubLayouts(
            int index, VideoSourceSubLayout.Builder builderForValue) {
        ensureSubLayoutsIsMutable();
        this.subLayouts_.add(index, builderForValue.build());
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    final void addAllSubLayouts(
            Iterable<? extends VideoSourceSubLayout> values) {
        ensureSubLayoutsIsMutable();
        // Appends the elements in iteration order after the current ones.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, this.subLayouts_);
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    final void clearSubLayouts() {
        // Replaces the list instead of clearing it in place, which also works when the current
        // list is frozen and needs no mutable copy first.
        this.subLayouts_ = emptyProtobufList();
    }

    /**
     * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
     */
    final void removeSubLayouts(int index) {
        ensureSubLayoutsIsMutable();
        // Shifts later elements down by one; for example, removing index 1 from [a, b, c] leaves
        // [a, c].
        this.subLayouts_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields equal to their default are left out, so an all-default message writes zero bytes.
        // The float checks use !=, under which -0.0F equals 0F and is skipped, while NaN is
        // written. These conditions must stay the same as in getSerializedSize, or the size and
        // the written bytes disagree.
        if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(1, this.displayLayoutOverride_);
        }
        if (this.width_ != 0F) {
            output.writeFloat(2, this.width_);
        }
        if (this.height_ != 0F) {
            output.writeFloat(3, this.height_);
        }
        // Each sub-layout is written as its own length-delimited field 4 entry, in list order; an
        // empty list writes nothing.
        for (int i = 0; i < this.subLayouts_.size(); i++) {
            output.writeMessage(4, this.subLayouts_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed. Once stored, the cached value is returned without
        // looking at the fields again, which relies on the fields not changing after the first
        // call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (this.displayLayoutOverride_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, this.displayLayoutOverride_);
        }
        // For example, a message with only width set to 1.5 sizes to 5 bytes: one tag byte plus
        // four for the float.
        if (this.width_ != 0F) {
            size += CodedOutputStream.computeFloatSize(2, this.width_);
        }
        if (this.height_ != 0F) {
            size += CodedOutputStream.computeFloatSize(3, this.height_);
        }
        for (int i = 0; i < this.subLayouts_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.subLayouts_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static VideoSourceLayout parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are copied into a ByteString first, so the parsed message
        // does not share the buffer.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static VideoSourceLayout parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VideoSourceLayout parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static VideoSourceLayout parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VideoSourceLayout parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }


    /**
     * Expects a varint length prefix before the message bytes, as writeDelimitedTo writes them, so
     * several messages can follow one another in one stream.
     */
    public static VideoSourceLayout parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static VideoSourceLayout parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VideoSourceLayout parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static VideoSourceLayout parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Builders start from the frozen default but work on their own mutable instance, so
        // changes made through them do not reach DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(VideoSourceLayout prototype) {
        // mergeFrom copies the prototype's nonzero scalars and appends its sub-layouts; for
        // example, a prototype with width 2.5 and height 0 gives a builder with width 2.5 and
        // height 0.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code VideoSourceLayout}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VideoSourceLayout, Builder>
            implements
            VideoSourceLayoutOrBuilder {
        // Construct using com.kwai.camerasdk.models.VideoSourceLayout.newBuilder()
        Builder() {
            // Passing DEFAULT_INSTANCE lets the library obtain a fresh working instance through
            // NEW_MUTABLE_INSTANCE.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>DisplayLayout display_layout_override = 1;</code>
         */
        public int getDisplayLayoutOverrideValue() {
            return instance.getDisplayLayoutOverrideValue();
        }

        /**
         * <code>DisplayLayout display_layout_override = 1;</code>
         */
        public Builder setDisplayLayoutOverrideValue(int value) {
            // copyOnWrite must come before each change: if build() has already handed out the
            // current instance, it is copied first so the returned message stays unchanged.
            copyOnWrite();
            instance.setDisplayLayoutOverrideValue(value);
            return this;
        }

        /**
         * <code>DisplayLayout display_layout_override = 1;</code>
         */
        public DisplayLayout getDisplayLayoutOverride() {
            return instance.getDisplayLayoutOverride();
        }

        /**
         * <code>DisplayLayout display_layout_override = 1;</code>
         */
        public Builder setDisplayLayoutOverride(DisplayLayout value) {
            copyOnWrite();
            instance.setDisplayLayoutOverride(value);
            return this;
        }

        /**
         * <code>DisplayLayout display_layout_override = 1;</code>
         */
        public Builder clearDisplayLayoutOverride() {
            copyOnWrite();
            instance.clearDisplayLayoutOverride();
            return this;
        }

        /**
         * <code>float width = 2;</code>
         */
        public float getWidth() {
            return instance.getWidth();
        }

        /**
         * <code>float width = 2;</code>
         */
        public Builder setWidth(float value) {
            copyOnWrite();
            instance.setWidth(value);
            return this;
        }

        /**
         * <code>float width = 2;</code>
         */
        public Builder clearWidth() {
            copyOnWrite();
            instance.clearWidth();
            return this;
        }

        /**
         * <code>float height = 3;</code>
         */
        public float getHeight() {
            return instance.getHeight();
        }

        /**
         * <code>float height = 3;</code>
         */
        public Builder setHeight(float value) {
            copyOnWrite();
            instance.setHeight(value);
            return this;
        }

        /**
         * <code>float height = 3;</code>
         */
        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public List<VideoSourceSubLayout> getSubLayoutsList() {
            // Wrapped so callers cannot edit the working instance's list directly and bypass
            // copyOnWrite.
            return java.util.Collections.unmodifiableList(
                    instance.getSubLayoutsList());
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public int getSubLayoutsCount() {
            return instance.getSubLayoutsCount();
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public VideoSourceSubLayout getSubLayouts(int index) {
            return instance.getSubLayouts(index);
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder setSubLayouts(
                int index, VideoSourceSubLayout value) {
            copyOnWrite();
            // Null and index checks happen in the message's private mutator, after copyOnWrite has
            // run.
            instance.setSubLayouts(index, value);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder setSubLayouts(
                int index, VideoSourceSubLayout.Builder builderForValue) {
            copyOnWrite();
            instance.setSubLayouts(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder addSubLayouts(VideoSourceSubLayout value) {
            copyOnWrite();
            instance.addSubLayouts(value);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder addSubLayouts(
                int index, VideoSourceSubLayout value) {
            copyOnWrite();
            instance.addSubLayouts(index, value);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder addSubLayouts(
                VideoSourceSubLayout.Builder builderForValue) {
            copyOnWrite();
            instance.addSubLayouts(builderForValue);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder addSubLayouts(
                int index, VideoSourceSubLayout.Builder builderForValue) {
            copyOnWrite();
            instance.addSubLayouts(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder addAllSubLayouts(
                Iterable<? extends VideoSourceSubLayout> values) {
            copyOnWrite();
            instance.addAllSubLayouts(values);
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder clearSubLayouts() {
            copyOnWrite();
            instance.clearSubLayouts();
            return this;
        }

        /**
         * <code>repeated VideoSourceSubLayout sub_layouts = 4;</code>
         */
        public Builder removeSubLayouts(int index) {
            copyOnWrite();
            instance.removeSubLayouts(index);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point the protobuf lite runtime calls for creation, freezing, merging,
        // parsing and parser lookup; a method value with no case here throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VideoSourceLayout();
            }
            case IS_INITIALIZED: {
                // There are no required fields to check, so a non-null result is returned whatever
                // the field values are.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the sub-layout list, so later mutators must first copy it through
                // ensureSubLayoutsIsMutable.
                this.subLayouts_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                VideoSourceLayout other = (VideoSourceLayout) arg1;
                // With the merge visitor, a nonzero value from other replaces this one and a zero
                // keeps it; for example, width 1.0 merged with 0 stays 1.0, and merged with 3.0
                // becomes 3.0. For a merge, lists are combined by appending other's elements.
                this.displayLayoutOverride_ = visitor.visitInt(this.displayLayoutOverride_ != 0, this.displayLayoutOverride_, other.displayLayoutOverride_ != 0, other.displayLayoutOverride_);
                this.width_ = visitor.visitFloat(this.width_ != 0F, this.width_, other.width_ != 0F, other.width_);
                this.height_ = visitor.visitFloat(this.height_ != 0F, this.height_, other.height_ != 0F, other.height_);
                this.subLayouts_ = visitor.visitList(this.subLayouts_, other.subLayouts_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                // A tag is field number times 8 plus wire type: 8 is field 1 as a
                                // varint, 21 and 29 are fields 2 and 3 as 32-bit floats, and 34 is
                                // field 4 length-delimited. A scalar field that appears twice
                                // overwrites the earlier value, so the last one wins.
                                case 8: {
                                    // Stored raw without checking against DisplayLayout, so
                                    // unknown numbers survive a parse and write round trip.
                                    this.displayLayoutOverride_ = input.readEnum();

                                    break;
                                }
                                case 21: {

                                    this.width_ = input.readFloat();
                                    break;
                                }
                                case 29: {

                                    this.height_ = input.readFloat();
                                    break;
                                }
                                case 34: {
                                    // The list may be frozen or the shared empty list, so it is
                                    // copied to a mutable list before the first append.
                                    if (!this.subLayouts_.isModifiable()) {
                                        this.subLayouts_ =
                                                GeneratedMessageLite.mutableCopy(this.subLayouts_);
                                    }
                                    this.subLayouts_.add(
                                            input.readMessage(VideoSourceSubLayout.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped and discarded; skipField returns
                                    // false on an end-group tag, which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries this partly filled message and is wrapped
                        // unchecked, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors become an InvalidProtocolBufferException with the same
                        // message before wrapping.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the parse loop finishes, control falls through into this case, so
            // MERGE_FROM_STREAM also returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field lets the unsynchronized first read
                // see a fully built parser, and the second check inside the lock stops two threads
                // from each creating one.
                if (PARSER == null) {
                    synchronized (VideoSourceLayout.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<VideoSourceLayout>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    static final VideoSourceLayout DEFAULT_INSTANCE;

    static {
        // Frozen at class load, which freezes its sub-layout list through MAKE_IMMUTABLE before
        // any builder or parser uses it.
        DEFAULT_INSTANCE = new VideoSourceLayout();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VideoSourceLayout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VideoSourceLayout> PARSER;

    public static Parser<VideoSourceLayout> parser() {
        // getParserForType reaches GET_PARSER in dynamicMethod, so the parser is created lazily on
        // first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
