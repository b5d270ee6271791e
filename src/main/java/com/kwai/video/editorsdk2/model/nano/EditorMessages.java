/*
 * Serializes editor data as protobuf nano messages. One type carries a repeated string field plus
 * a label, count and type. Six others each pair one EditorSdk2 model message, as field 1, with an
 * int index as field 2. Every type resets itself through clear in its constructor, writes only
 * non-default fields in writeTo and sizes those same fields in computeSerializedSize. Each reads
 * the fields back in a tag loop in mergeFields, which mergeFrom forwards to, and the six wrappers
 * add parseFrom to decode a byte array into a new instance.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Class to hold protobuf messages.
 *
 */
public interface EditorMessages {
    /**
     * Message to hold {@link String} array.
     */
    public static final class StringArrayMessage extends MessageNano {

        /**
         * Repeated field 1; null entries may sit in the array but are skipped both on write and
         * when sizing, so they do not survive a round trip.
         */
        public String[] strings;
        /**
         * Field 2; an empty label is treated as unset and is not written.
         */
        public String label;
        /**
         * Fields 3 and 4 (count and type) are int32 values written only when non-zero, so a zero
         * reads back as absent and stays zero.
         */
        public int count;
        public int type;

        public StringArrayMessage() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 so the nano runtime
         * recomputes the serialized size on next use; returns this for chaining.
         */
        public StringArrayMessage clear() {
            strings = WireFormatNano.EMPTY_STRING_ARRAY;
            label = "";
            count = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order, each non-null string under its own field-1 tag rather
         * than packed, then calls the base writeTo; the bytes emitted here must match what
         * computeSerializedSize counts.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.strings != null && this.strings.length > 0) {
                for (int i = 0; i < this.strings.length; i++) {
                    String element = this.strings[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            // label must be non-null here because equals is called on it directly.
            if (!this.label.equals("")) {
                output.writeString(2, this.label);
            }
            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field. Example: strings {"ab", null, "c"} gives dataSize
         * (1+2)+(1+1)=5 and dataCount 2, so field 1 adds 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.strings != null && this.strings.length > 0) {
                // Compute the total bytes for all strings and the element count of the non-null
                // values.
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.strings.length; i++) {
                    String element = this.strings[i];
                    if (element != null) {
                        // Non-null value. Add the size.
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Size of the data elements + Size of the tag (1 byte for the tag).
                size += dataSize;
                // Field 1 with wire type 2 encodes as tag value 10, which fits in a single varint
                // byte.
                size += dataCount * 1;
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            if (this.type !=0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.type);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input or parseUnknownField stops on an
         * end-group tag. A tag is the field number shifted left 3 bits ORed with the wire type, so
         * 10, 18, 24 and 32 are fields 1 to 4. Later values of label, count and type overwrite
         * earlier ones.
         */
        public StringArrayMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and not stored, so they are lost if this
                        // message is written out again.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                        // The first string's tag is already consumed. getRepeatedFieldArrayLength
                        // counts this and the directly following field-1 entries, then returns to
                        // the same position, and new strings go after any already present.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int j = this.strings == null ? 0 : this.strings.length;
                        String[] result = new String[i + j];
                        if (j != 0) {
                            System.arraycopy(this.strings, 0, result, 0, j);
                        }
                        // Each read but the last also consumes the next field-1 tag, so the tag
                        // after the run is left for the outer loop. Example: 2 existing strings
                        // and a run of 3 give a 5-slot array; slots 2 and 3 are filled here and
                        // slot 4 below.
                        for (; j < result.length - 1; j++) {
                            result[j] = input.readString();
                            input.readTag();
                        }
                        result[j] = input.readString();
                        this.strings = result;
                        break;
                    case 18:
                        this.label = input.readString();
                        break;
                    case 24:
                        this.count = input.readInt32();
                        break;
                    case 32:
                        this.type = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Forwards to mergeFields so that merging through the base MessageNano type uses this tag
         * loop.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject}
     */
    public static final class VideoProjectMessage extends MessageNano {
        /**
         * Field 1, a nested message written with a length prefix; null means absent and is not
         * written.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject videoProject;
        /**
         * Field 2, int32; zero is not written, so zero and absent decode alike.
         */
        public int index;

        public VideoProjectMessage() {
            clear();
        }

        /**
         * Drops the reference to any project rather than clearing that object, and sets cachedSize
         * to -1 so the size is recomputed.
         */
        public VideoProjectMessage clear() {
            videoProject = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 as tag, length and nested bytes, then index, then calls the base writeTo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.videoProject != null) {
                output.writeMessage(1, this.videoProject);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        /**
         * Counts exactly the fields writeTo emits, each including its tag; with both fields at
         * default only the base size is returned.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.videoProject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.videoProject);
            }

            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Tag 10 is field 1 length-delimited and 16 is field 2 varint. A repeated field-1 record
         * merges into the existing project object instead of replacing it, and a later index
         * overwrites an earlier one.
         */
        public VideoProjectMessage mergeFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        // An unknown field is skipped and discarded; an end-group tag ends parsing
                        // early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 10:
                        if (this.videoProject == null) {
                            this.videoProject = new com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject();
                        }
                        input.readMessage(this.videoProject);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance; malformed bytes raise
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static VideoProjectMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoProjectMessage(), data);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset}
     */
    public static final class AnimatedSubAssetMessage extends MessageNano {
        /**
         * Field 1; null is the unset state, and nothing is written for it.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset animatedSubAsset;
        public int index;

        public AnimatedSubAssetMessage() {
            clear();
        }

        /**
         * Called by the constructor as well as by callers who want a reset; cachedSize -1 marks
         * the size as not yet computed.
         */
        public AnimatedSubAssetMessage clear() {
            animatedSubAsset = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.animatedSubAsset != null) {
                output.writeMessage(1, this.animatedSubAsset);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.animatedSubAsset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.animatedSubAsset);
            }

            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Same loop as the other wrappers: tag 10 merges into the existing sub-asset, creating it
         * the first time it appears, tag 16 sets index, and end of input returns this.
         */
        public AnimatedSubAssetMessage mergeFields(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 10:
                        if (this.animatedSubAsset == null) {
                            this.animatedSubAsset =
                                    new com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset();
                        }
                        input.readMessage(this.animatedSubAsset);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Static entry point for a byte array; each call builds a new message, so nothing carries
         * over between calls.
         */
        public static AnimatedSubAssetMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAssetMessage(), data);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.SubAsset}
     */
    public static final class SubAssetMessage extends MessageNano {
        /**
         * Nested message for field 1; it stays null until a caller sets it or tag 10 is read.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.SubAsset subAsset;
        public int index;

        public SubAssetMessage() {
            clear();
        }

        public SubAssetMessage clear() {
            subAsset = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.subAsset != null) {
                output.writeMessage(1, this.subAsset);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        /**
         * With a null sub-asset and index 5 this returns the base size plus 2: one byte for tag 16
         * and one for the varint 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.subAsset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.subAsset);
            }

            // A negative index is still written: protobuf encodes a negative int32 as a ten-byte
            // varint, and computeInt32Size counts it that way.
            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Field 1 may appear more than once in the input; every occurrence merges into the same
         * SubAsset object.
         */
        public SubAssetMessage mergeFields(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 10:
                        if (this.subAsset == null) {
                            this.subAsset =
                                    new com.kwai.video.editorsdk2.model.nano.EditorSdk2.SubAsset();
                        }
                        input.readMessage(this.subAsset);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Builds a new SubAssetMessage and fills it from the array through mergeFields.
         */
        public static SubAssetMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubAssetMessage(), data);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioAsset}
     */
    public static final class AudioAssetMessage extends MessageNano {
        /**
         * Field 1; the audio asset is held by reference, not copied by this class.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioAsset audioAsset;
        public int index;

        public AudioAssetMessage() {
            clear();
        }

        /**
         * Resets both fields and cachedSize; a previously held audio asset object is simply
         * released from this message.
         */
        public AudioAssetMessage clear() {
            audioAsset = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in number order, 1 then 2, with the base writeTo last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.audioAsset != null) {
                output.writeMessage(1, this.audioAsset);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.audioAsset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.audioAsset);
            }

            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Reads until readTag returns 0; only tags 10 and 16 are recognized, and anything else
         * goes to parseUnknownField.
         */
        public AudioAssetMessage mergeFields(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    // Reusing an existing audio asset keeps its current fields unless the new
                    // bytes set them again.
                    case 10:
                        if (this.audioAsset == null) {
                            this.audioAsset =
                                    new com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioAsset();
                        }
                        input.readMessage(this.audioAsset);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Decodes a full serialized AudioAssetMessage into a new instance.
         */
        public static AudioAssetMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioAssetMessage(), data);
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.TrackAsset}
     */
    public static final class TrackAssetMessage extends MessageNano {
        /**
         * Field 1; null here means the field is left out of the output entirely.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.TrackAsset trackAsset;
        public int index;

        public TrackAssetMessage() {
            clear();
        }

        /**
         * Sets the track asset to null and index to 0, the defaults that writeTo skips.
         */
        public TrackAssetMessage clear() {
            trackAsset = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.trackAsset != null) {
                output.writeMessage(1, this.trackAsset);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        /**
         * Example: a 20-byte nested track asset and index 3 give (1 tag + 1 length + 20) + (1 tag
         * + 1 value) = 24 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.trackAsset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.trackAsset);
            }

            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Tag 10 merges into, or creates, the track asset; tag 16 replaces index; the loop returns
         * this at end of input or on an end-group tag.
         */
        public TrackAssetMessage mergeFields(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 10:
                        if (this.trackAsset == null) {
                            this.trackAsset =
                                    new com.kwai.video.editorsdk2.model.nano.EditorSdk2.TrackAsset();
                        }
                        input.readMessage(this.trackAsset);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Decodes a byte array into a new TrackAssetMessage; invalid data throws
         * InvalidProtocolBufferNanoException.
         */
        public static TrackAssetMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TrackAssetMessage(), data);
        }

        /**
         * Lets generic MessageNano code drive this message's own tag loop.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

    /**
     * Message to hold {@link com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProbedFile}
     */
    public static final class ProbedFileMessage extends MessageNano {
        /**
         * Field 1; written length-prefixed when non-null.
         */
        public com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProbedFile probedFile;
        public int index;

        public ProbedFileMessage() {
            clear();
        }

        /**
         * Returns this after resetting, so a message can be cleared and reused in one expression.
         */
        public ProbedFileMessage clear() {
            probedFile = null;
            index = 0;

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.probedFile != null) {
                output.writeMessage(1, this.probedFile);
            }

            if (this.index != 0) {
                output.writeInt32(2, this.index);
            }

            super.writeTo(output);
        }

        /**
         * The length prefix is a varint, so a 300-byte nested probed file costs 1 tag byte + 2
         * length bytes + 300 = 303 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.probedFile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.probedFile);
            }

            if (this.index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.index);
            }

            return size;
        }

        /**
         * Same tag loop as the other wrappers; a probed file seen twice is merged into one object,
         * and the last index read wins.
         */
        public ProbedFileMessage mergeFields(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 10:
                        if (this.probedFile == null) {
                            this.probedFile =
                                    new com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProbedFile();
                        }
                        input.readMessage(this.probedFile);
                        break;

                    case 16:
                        this.index = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Parses a complete ProbedFileMessage from bytes into a fresh instance.
         */
        public static ProbedFileMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProbedFileMessage(), data);
        }

        /**
         * Returns the result of mergeFields, which is this same instance.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            return mergeFields(input);
        }
    }

}
