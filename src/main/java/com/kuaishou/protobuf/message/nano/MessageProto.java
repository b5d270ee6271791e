/*
 * Defines protocol buffer nano message classes for payloads such as photos, links, emoticons, rich
 * text and invitation operators, plus annotation types that act as groups of int constants. Every
 * message class except Message parses in readFields, a loop that switches on each wire tag until
 * the input ends, and writes in writeTo, which skips fields still at zero, empty string or null.
 * computeSerializedSize repeats the same conditions so the size cached by the base class matches
 * what writeTo emits. Enum-like ints are checked against their constant group when read, and
 * nested messages are parsed by handing the input to their own mergeFrom.
 */
package com.kuaishou.protobuf.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.kuaishou.socket.nano.UserInfos;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Types declared inside an interface are implicitly public and static, so every nested message and
 * constant group here can be used as MessageProto.X without an enclosing instance.
 */
public interface MessageProto {

    /**
     * A SOURCE-retention annotation used only as a namespace of int constants; the members are
     * compile-time constants, so they can serve as switch case labels. The numbers are wire values
     * declared out of numeric order (PROFILE 3 after PHOTO 4, VOICE 12 after RECALLED 13), so
     * always refer to them by name rather than by position.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
        int TEXT = 0;
        int HTML_TEXT = 1;
        int IMAGE = 2;
        int PHOTO = 4;
        int PROFILE = 3;
        int OFFICIAL_FEEDBACK = 6;
        int USER_FEEDBACK = 7;
        int EMOTICON = 8;
        int LINK = 9;
        int MULTI_IMAGE_LINK = 10;
        int TYPE_RICH_TEXT = 11;
        int RECALLED = 13;
        int VOICE = 12;
        int CUSTOM_EMOTION = 14;

        int LOCAL_NEWS = 15;

        int POKE = 16;
        int PLACE_HOLDER = 100;
        int REPLACE = 101;
        int NOTICE = 200;
        int INVITATION_NOTICE = 201;
        /**
         * Encoded as an int32 varint, 1202 needs 11 significant bits and so takes two bytes, while
         * every value up to 127 fits in one.
         */
        int MULTI_EMOTION_NOTICE = 1202;

    }

    /**
     * Zero is the unknown member here, as in the groups below, which fits the file's convention
     * that a zero int is the default and is never written to the wire.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        int UNKNOWN_SOURCE_TYPE = 0;
        int NORMAL = 1;
        int GAME_WEB = 2;
    }

    /**
     * Plain int constants with no validation attached; nothing in this interface restricts a field
     * to these values when parsing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupFindType {
        int BY_UNKNOWN = 0;
        int BY_ID = 1;
        int BY_NAME = 2;
        int BY_QR_CODE = 3;
        int BY_CARD = 4;
        int BY_INVITATION = 5;
        int BY_LINK = 6;
        int BY_PROFILE = 7;
        int BY_SEARCH = 8;
    }

    /**
     * Member names are used exactly as declared; since these are compile-time constants, renaming
     * one changes every call site that names it but not the number on the wire.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JoinRequestStatus {
        int UNKNOWN_STATUS = 0;
        int REQUESTED = 1;
        int APPROVED = 2;
        int REFUSED = 3;
        int RQUEST_INVALID = 4;
    }

    /**
     * Has no fields of its own: readFields skips every tag it sees, so parsing consumes the whole
     * input and keeps nothing. It has no writeTo or computeSerializedSize override, so its
     * serialized form is whatever the base class produces. Its main role in this file is to
     * enclose Notice, Photo, MessagePhotoExtra and Type.
     */
    public static final class Message extends MessageNano {

        public Message() {
        }

        /**
         * Overrides the base entry point and delegates to readFields, which returns the same
         * instance with a narrower type; each message class in this file follows the same pattern.
         */
        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public Message readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            // readTag returns 0 once the input is exhausted, which ends the loop through case 0;
            // the only other exit is parseUnknownField returning false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Skips the payload of an unrecognised field according to its wire type,
                        // so newer fields do not break parsing. A false result marks an end-group
                        // tag, at which point parsing stops and returns what has been read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * These values differ from the outer MessageType group: NOTICE is 5 here but 200 in
         * MessageType, so the two groups cannot be mixed when comparing a stored type.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int TEXT = 0;
            int HTML_TEXT = 1;
            int IMAGE = 2;
            int PROFILE = 3;
            int PHOTO = 4;
            int PLACE_HOLDER = 100;
            int NOTICE = 5;
        }

        /**
         * Carries a single enum-like field validated against Notice.Type; there is no clear
         * method, so a fresh instance relies on Java's zero default for type.
         */
        public static final class Notice extends MessageNano {

            /**
             * Holds only a listed Notice.Type value; it starts at 0 (UNKNOWN) and keeps its
             * previous value if the input carries a number outside the group.
             */
            public int type;

            public Notice() {
            }

            @Override
            public MessageNano mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return readFields(input);
            }

            public Notice readFields(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 shifted left by three bits with wire type 0 (varint):
                        // (1 << 3) | 0 = 8.
                        case 8: {
                            int _type = input.readInt32();
                            // A value outside the listed cases, for example 7, is read from the
                            // stream and then discarded: the field keeps its old value and the
                            // number is not saved as an unknown field, so re-serializing loses it.
                            switch (_type) {
                                case Type.UNKNOWN:
                                case Type.NOTICE:
                                case Type.FOLLOW_GUIDE:
                                    this.type = _type;
                                    break;
                            }
                            break;
                        }
                        default: {
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                        }
                    }
                }
            }

            /**
             * Writes field 1 only when type is non-zero, so UNKNOWN is never emitted; reading the
             * output back still yields 0 because that is the Java default.
             */
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.type != 0) {
                    output.writeInt32(1, this.type);
                }
                // The base class call comes after this class's own fields, keeping output in
                // ascending field-number order.
                super.writeTo(output);
            }

            /**
             * Must test exactly the same conditions as writeTo, otherwise the cached size would
             * disagree with the bytes written. For type FOLLOW_GUIDE (2) the result is 2: one byte
             * for tag 8 and one for the varint 2.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.type != 0) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(1, this.type);
                }
                return size;
            }

            @Retention(RetentionPolicy.SOURCE)
            public @interface Type {
                int UNKNOWN = 0;
                int NOTICE = 1;
                int FOLLOW_GUIDE = 2;
            }
        }

        /**
         * A lighter photo payload with fields 1 to 5; the top-level Photo uses the same numbers
         * for these fields and adds fields 6 to 9, so bytes from that class parse here with the
         * extra fields skipped as unknown.
         */
        public static final class Photo extends MessageNano {

            /**
             * url and caption must stay non-null because writeTo and computeSerializedSize call
             * equals on them; the constructor sets them to empty strings for that reason. images
             * and extra start null and are null-checked before use.
             */
            public String url;
            public int type;
            public String caption;
            public UserInfos.ImageUrl[] images;
            public Message.MessagePhotoExtra extra;

            public Photo() {
                this.url = "";
                this.caption = "";
            }

            @Override
            public MessageNano mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return readFields(input);
            }

            public Photo readFields(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10.
                        case 10:
                            this.url = input.readString();
                            break;
                        // Tag 16 is field 2 as a varint; the value is accepted only if it appears
                        // in Message.Photo.Type.
                        case 16: {
                            int _type = input.readInt32();
                            // This group ends at KTV_DUET (8), so a MUSIC_STATION value of 9,
                            // accepted by the top-level Photo, is dropped here and type keeps its
                            // previous value.
                            switch (_type) {
                                case Type.UNKNOWN:
                                case Type.VIDEO:
                                case Type.LIVE:
                                case Type.IMAGE:
                                case Type.IMAGE_ATLAS_HORIZONTAL:
                                case Type.IMAGE_ATLAS_VERTICAL:
                                case Type.KTV_SONG:
                                case Type.KTV_MV:
                                case Type.KTV_DUET:
                                    this.type = _type;
                                    break;
                            }
                            break;
                        }
                        case 26:
                            this.caption = input.readString();
                            break;
                        // Tag 34 is field 4, a repeated ImageUrl message. Consecutive entries with
                        // this tag are read as one batch and appended to any images already
                        // present.
                        case 34: {
                            // Counts how many consecutive entries carry tag 34, starting with the
                            // current one, and then returns the input to where it was, so the
                            // result is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            // Elements already in images are kept; a later, non-adjacent batch of
                            // the same field is appended rather than replacing the array.
                            int i = this.images == null ? 0 : this.images.length;
                            UserInfos.ImageUrl[] newArray = new UserInfos.ImageUrl[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.images, 0, newArray,
                                        0, i);
                            }
                            // Every element except the last is followed by readTag to consume the
                            // tag of the next entry in the batch. The last is not, so the main
                            // loop's own readTag reads whatever follows. With 2 existing images
                            // and a batch of 3, newArray has length 5, the loop fills indices 2
                            // and 3, and index 4 is read below.
                            for (; i
                                    < newArray.length - 1; ++i) {
                                newArray[i] = new UserInfos.ImageUrl();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new UserInfos.ImageUrl();
                            input.readMessage(newArray[i]);
                            this.images = newArray;
                            break;
                        }
                        // Tag 42 is field 5, a nested message. An existing extra is reused, so a
                        // second occurrence of field 5 merges into the same instance instead of
                        // replacing it.
                        case 42:
                            if (this.extra == null) {
                                this.extra = new Message.MessagePhotoExtra();
                            }
                            input.readMessage(this.extra);
                            break;
                        default: {
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                        }
                    }
                }
            }

            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Fields are emitted in ascending field-number order, 1 to 5, each only when it
                // differs from its default.
                if (!this.url.equals("")) {
                    output.writeString(1, this.url);
                }
                if (this.type != 0) {
                    output.writeInt32(2, this.type);
                }
                if (!this.caption.equals("")) {
                    output.writeString(3, this.caption);
                }
                // Null slots in images are skipped, so the number of field-4 entries written can
                // be smaller than images.length.
                if (this.images != null && this.images.length > 0) {
                    for (int i = 0; i < this.images.length; ++i) {
                        UserInfos.ImageUrl element = this.images[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                if (this.extra != null) {
                    output.writeMessage(5, this.extra);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo field by field; each repeated element adds its own tag, length
             * prefix and body through computeMessageSize, and null slots add nothing.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.url.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(1, this.url);
                }
                if (this.type != 0) {
                    size +=
                            CodedOutputByteBufferNano.computeInt32Size(2, this.type);
                }
                if (!this.caption.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(3, this.caption);
                }
                if (this.images != null && this.images.length > 0) {
                    for (int i = 0; i < this.images.length; ++i) {
                        UserInfos.ImageUrl element = this.images[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano
                                            .computeMessageSize(4, element);
                        }
                    }
                }
                if (this.extra != null) {
                    size +=
                            CodedOutputByteBufferNano
                                    .computeMessageSize(5, this.extra);
                }
                return size;
            }

            /**
             * The accepted values in readFields are exactly these nine, from UNKNOWN (0) through
             * KTV_DUET (8).
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface Type {
                int UNKNOWN = 0;
                /**
                 * 视频
                 */
                int VIDEO = 1;
                /**
                 * 直播
                 */
                int LIVE = 2;
                /**
                 * 单图或者动图
                 */
                int IMAGE = 3;
                /**
                 * 图集 横屏
                 */
                int IMAGE_ATLAS_HORIZONTAL = 4;
                /**
                 * 图集 竖屏
                 */
                int IMAGE_ATLAS_VERTICAL = 5;

                /**
                 * KTV 唱歌
                 */
                int KTV_SONG = 6;
                int KTV_MV = 7;
                /**
                 * KTV 合唱
                 */
                int KTV_DUET = 8;
            }
        }

        /**
         * Extra details attached to Message.Photo, with the same field layout as the top-level
         * PhotoExtra: four strings and a repeated ImageUrl list as field 5.
         */
        public static final class MessagePhotoExtra extends MessageNano {

            public String url;
            public String title;
            public String description;
            public String extraText;
            public UserInfos.ImageUrl[] users;

            public MessagePhotoExtra() {
                // Calling clear from the constructor gives every string a non-null value before
                // writeTo or computeSerializedSize can call equals on it.
                clear();
            }

            /**
             * Resets every field to its default and returns this so calls can be chained; users
             * becomes an empty array rather than null, so writeTo's length check simply writes
             * nothing.
             */
            public MessagePhotoExtra clear() {
                this.url = "";
                this.title = "";
                this.description = "";
                this.extraText = "";
                this.users = UserInfos.ImageUrl
                        .emptyArray();
                // -1 marks the serialized size as not yet computed, so the next size request
                // recomputes it instead of reusing a stale value.
                this.cachedSize = -1;
                return this;
            }

            @Override
            public MessageNano mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return readFields(input);
            }

            public MessagePhotoExtra readFields(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; repeated
                        // occurrences of the same string field overwrite earlier ones, so the last
                        // value wins.
                        case 10:
                            this.url = input.readString();
                            break;
                        case 18:
                            this.title = input.readString();
                            break;
                        case 26:
                            this.description = input.readString();
                            break;
                        case 34:
                            this.extraText = input.readString();
                            break;
                        // Tag 42 is field 5, read in batches exactly like Photo.images: count the
                        // run of consecutive 42 tags, grow the array, read each element, and leave
                        // the tag after the last element for the main loop.
                        case 42: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 42);
                            int i = this.users == null ? 0 : this.users.length;
                            UserInfos.ImageUrl[] newArray = new UserInfos.ImageUrl[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.users, 0,
                                        newArray, 0, i);
                            }
                            for (; i
                                    < newArray.length - 1; ++i) {
                                newArray[i] = new UserInfos.ImageUrl();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new UserInfos.ImageUrl();
                            input.readMessage(newArray[i]);
                            this.users = newArray;
                            break;
                        }
                        default: {
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }
                        }
                    }
                }
            }

            /**
             * Writes fields 1 to 5 in order; strings equal to the empty string are skipped, so an
             * empty title and a missing title produce the same bytes.
             */
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                if (!this.url.equals("")) {
                    output.writeString(1, this.url);
                }
                if (!this.title.equals("")) {
                    output.writeString(2, this.title);
                }
                if (!this.description.equals("")) {
                    output.writeString(3, this.description);
                }
                if (!this.extraText.equals("")) {
                    output.writeString(4, this.extraText);
                }
                if (this.users != null && this.users.length > 0) {
                    for (int i = 0; i < this.users.length; ++i) {
                        UserInfos.ImageUrl element = this.users[i];
                        if (element != null) {
                            output.writeMessage(5, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Must match writeTo condition for condition. A url of "ab" alone gives 4 bytes: one
             * for tag 10, one for length 2 and two for the characters.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.url.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(1, this.url);
                }
                if (!this.title.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(2, this.title);
                }
                if (!this.description.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(3, this.description);
                }
                if (!this.extraText.equals("")) {
                    size +=
                            CodedOutputByteBufferNano.computeStringSize(4, this.extraText);
                }
                if (this.users != null && this.users.length > 0) {
                    for (int i = 0; i < this.users.length; ++i) {
                        UserInfos.ImageUrl element = this.users[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano
                                            .computeMessageSize(5, element);
                        }
                    }
                }
                return size;
            }
        }
    }

    /**
     * A link payload of five strings and a style value validated against Link.Style. The strings
     * start as empty strings because writeTo calls equals on each of them.
     */
    public static final class Link extends MessageNano {

        public String url;
        public String title;
        public String description;
        public String imageUrl;
        public String jumpUrl;
        /**
         * Holds DEFAULT (0) or BLUR (1); any other number in the input leaves it unchanged.
         */
        public int style;

        public Link() {
            this.url = "";
            this.title = "";
            this.description = "";
            this.imageUrl = "";
            this.jumpUrl = "";
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public Link readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5, all length-delimited strings.
                    case 10:
                        this.url = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.description = input.readString();
                        break;
                    case 34:
                        this.imageUrl = input.readString();
                        break;
                    case 42:
                        this.jumpUrl = input.readString();
                        break;
                    // Tag 48 is field 6 as a varint: (6 << 3) | 0 = 48.
                    case 48:
                        int _style = input.readInt32();
                        // Only 0 and 1 are accepted; a value of 2 is read and discarded, so style
                        // keeps whatever it held before.
                        switch (_style) {
                            case Style.DEFAULT:
                            case Style.BLUR:
                                this.style = _style;
                                break;
                        }
                        break;
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 6 in order; style DEFAULT is zero and therefore never written.
         */
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.imageUrl.equals("")) {
                output.writeString(4, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(5, this.jumpUrl);
            }
            if (this.style != 0) {
                output.writeInt32(6, this.style);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo so the cached size matches the emitted bytes; style BLUR adds 2 bytes,
         * one for tag 48 and one for the varint 1.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.title.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.description.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (!this.imageUrl.equals("")) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(4, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(5, this.jumpUrl);
            }
            if (this.style != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(6, this.style);
            }
            return size;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface Style {
            int DEFAULT = 0;
            //模糊
            int BLUR = 1;
        }
    }

    /**
     * An emoticon payload with three strings, two validated enum-like ints (bizType and
     * emoticonType), dimensions, a repeated ImageUrl list and a repeated list of EmoticonTags.
     * Strings start empty in the constructor; users and tags start null and are null-checked
     * wherever they are read.
     */
    public static final class Emoticon extends MessageNano {

        public String id;
        public String url;
        public String text;
        /**
         * Field 4, checked against Emoticon.BizType, which is a separate group from Emoticon.Type.
         */
        public int bizType;
        /**
         * A repeated ImageUrl list stored under field 5, despite the field's name.
         */
        public UserInfos.ImageUrl[] users;
        public int width;
        public int height;

        /**
         * Field 9, checked against Emoticon.Type; it is the last field both read and written.
         */
        public int emoticonType;
        /**
         * 一个表情多个标签结构
         */
        public Emoticon.EmoticonTags[] tags;

        public Emoticon() {
            this.id = "";
            this.url = "";
            this.text = "";
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public Emoticon readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings.
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    case 26:
                        this.text = input.readString();
                        break;
                    // Tag 32 is field 4 as a varint: (4 << 3) | 0 = 32.
                    case 32: {
                        int _bizType = input.readInt32();
                        // A value of 5 is valid for emoticonType (Type.SCRIPT) but is dropped
                        // here, because BizType stops at SCRIPT_DICE (4).
                        switch (_bizType) {
                            case BizType.BIZ_UNKNOWN:
                            case BizType.BIZ_BASIC:
                            case BizType.THIRD_PARTY:
                            case BizType.UGC:
                            case BizType.SCRIPT_DICE:
                                this.bizType = _bizType;
                                break;
                        }
                        break;
                    }
                    // Tag 42 is field 5; reads a run of consecutive ImageUrl entries into users
                    // and appends them to any entries already present.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.users == null ? 0 : this.users.length;
                        UserInfos.ImageUrl[] newArray = new UserInfos.ImageUrl[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray,
                                    0, i);
                        }
                        // The readTag after each element except the last consumes the next tag of
                        // the batch; for a run of 3 with no existing users, indices 0 and 1 are
                        // read here and index 2 below.
                        for (; i
                                < newArray.length - 1; ++i) {
                            newArray[i] = new UserInfos.ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfos.ImageUrl();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    // Tags 48 and 56 are fields 6 and 7 as varints; width and height are stored
                    // without any range check, so negative values are kept as read.
                    case 48:
                        this.width = input.readInt32();
                        break;
                    case 56:
                        this.height = input.readInt32();
                        break;
                    //一组标签
                    case 66: {
                        // Tag 66 is field 8, length-delimited: (8 << 3) | 2 = 66. Each element is
                        // an EmoticonTags message, batched the same way as users.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.tags == null ? 0 : this.tags.length;
                        Emoticon.EmoticonTags[] newArray = new Emoticon.EmoticonTags[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }

                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new Emoticon.EmoticonTags();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new Emoticon.EmoticonTags();
                        input.readMessage(newArray[i]);
                        this.tags = newArray;
                        break;
                    }

                    // Tag 72 is field 9 as a varint: (9 << 3) | 0 = 72.
                    case 72: {
                        int _emoticonType = input.readInt32();
                        // Unlisted values, such as 6, are read and discarded, so emoticonType
                        // keeps its previous value.
                        switch (_emoticonType) {
                            case Type.UNKNOWN:
                            case Type.BASIC:
                            case Type.IMAGE:
                            case Type.GIF:
                            case Type.SPECIAL_EFFECT:
                            case Type.SCRIPT:

                                this.emoticonType = _emoticonType;
                                break;
                        }

                        break;
                    }

                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Emits fields 1 through 9 in ascending order, each only when non-default; null entries in
         * users and tags are skipped.
         */
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (!this.text.equals("")) {
                output.writeString(3, this.text);
            }
            if (this.bizType != 0) {
                output.writeInt32(4, this.bizType);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    UserInfos.ImageUrl element = this.users[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // A negative int32 such as -1 is written as a ten-byte varint, so negative dimensions
            // cost far more space than positive ones.
            if (this.width != 0) {
                output.writeInt32(6, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(7, this.height);
            }

            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; ++i) {
                    Emoticon.EmoticonTags element = this.tags[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (this.emoticonType != 0) {
                output.writeInt32(9, this.emoticonType);
            }
            super.writeTo(output);
        }

        /**
         * Must test the same conditions as writeTo; for width 100 the term is 2 bytes, one for tag
         * 48 and one for the varint 100.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.url.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (!this.text.equals("")) {
                size +=
                        CodedOutputByteBufferNano
                                .computeStringSize(3, this.text);
            }
            if (this.bizType != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(4, this.bizType);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    UserInfos.ImageUrl element = this.users[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano
                                        .computeMessageSize(5, element);
                    }
                }
            }
            if (this.width != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(6, this.width);
            }
            if (this.height != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(7, this.height);
            }

            // Each non-null EmoticonTags adds its tag byte, a length prefix and its own computed
            // size; null entries add nothing, as in writeTo.
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; ++i) {
                    Emoticon.EmoticonTags element = this.tags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            if (this.emoticonType != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(9, this.emoticonType);
            }
            return size;
        }

        /**
         * The accepted emoticonType values are 0 to 5; readFields lists exactly these six.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int UNKNOWN = 0;
            int BASIC = 1;
            int IMAGE = 2;
            int GIF = 3;
            /* 特效表情 */
            int SPECIAL_EFFECT = 4;
            /* 脚本表情 */
            int SCRIPT = 5;


        }

        /**
         * The accepted bizType values are 0 to 4; readFields lists exactly these five.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface BizType {
            int BIZ_UNKNOWN = 0;
            int BIZ_BASIC = 1;
            int THIRD_PARTY = 2;
            int UGC = 3;
            /* 脚本表情 */
            int SCRIPT_DICE = 4;
        }

        /**
         * A name plus a list of string values, carried as field 8 of Emoticon; one emoticon can
         * hold several of these.
         */
        public static final class EmoticonTags
                extends MessageNano {

            public String name;
            /**
             * Repeated field 2; clear sets it to a shared empty array, and readFields always
             * allocates a new array instead of writing into the existing one.
             */
            public String[] values;

            public EmoticonTags() {
                // clear runs here so name and values are non-null before any write or size
                // computation.
                clear();
            }

            /**
             * Resets both fields and marks the cached size as unknown with -1; returns this for
             * chaining.
             */
            public EmoticonTags clear() {
                this.name = "";

                this.values = WireFormatNano.EMPTY_STRING_ARRAY;

                this.cachedSize = -1;
                return this;
            }

            @Override
            public MessageNano mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return readFields(input);
            }

            public EmoticonTags readFields(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1; a later occurrence overwrites the name.
                        case 10:
                            this.name = input.readString();
                            break;
                        // Tag 18 is field 2, repeated strings. The run of consecutive 18 tags is
                        // counted, the array grows by that count, and existing values are kept at
                        // the front.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int k = this.values == null ? 0 : this.values.length;
                            String[] newArray = new String[k
                                    + arrayLength];
                            if (k != 0) {
                                System.arraycopy(this.values, 0, newArray,
                                        0, k);
                            }

                            // Each string except the last is followed by readTag to consume the
                            // next tag of the run; the last tag is left for the main loop. With
                            // values of length 1 and a run of 2, newArray has length 3 and indices
                            // 1 and 2 are filled.
                            for (; k
                                    < newArray.length - 1; ++k) {
                                newArray[k] = input.readString();
                                input.readTag();
                            }
                            newArray[k] = input.readString();
                            this.values = newArray;
                            break;
                        }

                        default: {
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            } else {
                                return this;
                            }

                        }
                    }
                }
            }

            /**
             * Writes name, then each non-null value as its own field-2 entry; an empty string
             * value is still written, since only null elements are skipped.
             */
            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                if (!this.name.equals("")) {
                    output.writeString(1, this.name);
                }
                if (this.values != null && this.values.length > 0) {
                    for (int j = 0; j < this.values.length; ++j) {
                        String element = this.values[j];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }

                super.writeTo(output);
            }

            /**
             * Has to agree with writeTo, which emits one field-2 entry for every non-null value,
             * empty strings included.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.name.equals("")) {
                    size +=
                            CodedOutputByteBufferNano
                                    .computeStringSize(1, this.name);
                }
                if (this.values != null && this.values.length > 0) {
                    // Counts the non-null values and sums their length-prefixed sizes, then adds
                    // one tag byte per value. For values {"ab", null, "c"}: dataCount is 2,
                    // dataSize is (1 + 2) + (1 + 1) = 5, and size grows by 7.
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int j = 0; j < this.values.length; ++j) {
                        String element = this.values[j];
                        if (element != null) {
                            ++dataCount;
                            dataSize +=
                                    CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                        }
                    }
                    // each non-null element adds a one-byte tag
                    size = size + dataSize + 1 * dataCount;
                }

                return size;
            }
        }
    }

    /**
     * Pairs an OperatorIdentity, field 1, with a role validated against OperatorRole, field 2.
     */
    public static final class InvitationOperator extends MessageNano {

        /**
         * Starts null and is created on the first field-1 entry; writeTo omits it while null.
         */
        public OperatorIdentity operator;
        public int role;

        public InvitationOperator() {
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public InvitationOperator readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reuses an existing operator, so repeated field-1 entries merge into one
                        // OperatorIdentity instead of replacing it.
                        if (this.operator == null) {
                            this.operator = new OperatorIdentity();
                        }
                        input.readMessage(this.operator);
                        break;
                    // Tag 16 is field 2 as a varint; only roles 0 to 3 are stored.
                    case 16: {
                        int _role = input.readInt32();
                        // A role such as 4 is read and discarded, so the field keeps its earlier
                        // value.
                        switch (_role) {
                            case OperatorRole
                                    .UNKNOWN_ROLE:
                            case OperatorRole
                                    .COMMON:
                            case OperatorRole
                                    .ADMIN:
                            case OperatorRole
                                    .MANAGER:
                                this.role = _role;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Writes operator whenever it is non-null, even if all its own fields are zero; such an
         * empty operator costs 2 bytes, one for tag 10 and one for the length 0.
         */
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.operator != null) {
                output.writeMessage(1, this.operator);
            }
            if (this.role != 0) {
                output.writeInt32(2, this.role);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; the operator term includes the tag, the length prefix and the nested
         * message's own size.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operator != null) {
                size +=
                        CodedOutputByteBufferNano
                                .computeMessageSize(1, this.operator);
            }
            if (this.role != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(2, this.role);
            }
            return size;
        }

        /**
         * Roles accepted by readFields; anything outside 0 to 3 is dropped on read.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface OperatorRole {
            int UNKNOWN_ROLE = 0;
            int COMMON = 1;
            int ADMIN = 2;
            int MANAGER = 3;
        }
    }

    /**
     * Identifies an operator by an int type and a 64-bit id; unlike the other enum-like fields in
     * this file, type is not validated on read.
     */
    public static final class OperatorIdentity
            extends MessageNano {

        public int type;
        public long id;

        public OperatorIdentity() {
            clear();
        }

        /**
         * Sets both fields to zero and marks the cached size as unknown; returns this so calls can
         * be chained.
         */
        public OperatorIdentity clear() {
            this.type = 0;
            this.id = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public OperatorIdentity readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; any int32 value is accepted.
                    case 8:
                        this.type = input.readInt32();
                        break;
                    // Tag 16 is field 2, read as a 64-bit varint so ids beyond the int range
                    // survive.
                    case 16:
                        this.id = input.readInt64();
                        break;
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Emits type and id only when non-zero; an identity with both fields zero serializes to
         * nothing apart from the base class's contribution.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (this.id != 0L) {
                output.writeInt64(2, this.id);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. An id of 1 adds 2 bytes, while a negative id takes ten bytes of varint
         * plus the tag.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (this.id != 0L) {
                size +=
                        CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            }
            return size;
        }
    }

    /**
     * Full photo payload: fields 1 to 5 share their numbers and meaning with Message.Photo, and
     * fields 6 to 9 add dimensions, a cover URL and a jump URL. Strings are set to empty in the
     * constructor because writeTo calls equals on them; images and extra start null.
     */
    public static final class Photo extends MessageNano {

        public String url;
        public int type;
        public String caption;
        public UserInfos.ImageUrl[] images;
        /**
         * Uses the top-level PhotoExtra, which has the same field layout as
         * Message.MessagePhotoExtra, so the bytes of either parse into the other.
         */
        public PhotoExtra extra;
        public int width;
        public int height;
        public String coverUrl;
        public String jumpUrl;

        public Photo() {
            this.url = "";
            this.caption = "";
            this.coverUrl = "";
            this.jumpUrl = "";
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public Photo readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.url = input.readString();
                        break;
                    // Tag 16 is field 2 as a varint; unlike Message.Photo, this group also accepts
                    // MUSIC_STATION (9).
                    case 16: {
                        int _type = input.readInt32();
                        // Values outside 0 to 9 are read and discarded, leaving type unchanged.
                        switch (_type) {
                            case Type.UNKNOWN:
                            case Type.VIDEO:
                            case Type.LIVE:
                            case Type.IMAGE:
                            case Type.IMAGE_ATLAS_HORIZONTAL:
                            case Type.IMAGE_ATLAS_VERTICAL:
                            case Type.KTV_SONG:
                            case Type.KTV_MV:
                            case Type.KTV_DUET:
                            case Type.MUSIC_STATION:
                                this.type = _type;
                                break;
                        }
                        break;
                    }
                    case 26:
                        this.caption = input.readString();
                        break;
                    // Tag 34 is field 4, repeated ImageUrl. A run of consecutive entries is read
                    // in one pass and appended after any images already held.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.images == null ? 0 : this.images.length;
                        UserInfos.ImageUrl[] newArray = new UserInfos.ImageUrl[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.images, 0, newArray,
                                    0, i);
                        }
                        // All elements except the last are followed by readTag to consume the next
                        // tag of the run; the last is left for the main loop, which reads the tag
                        // after it.
                        for (; i
                                < newArray.length - 1; ++i) {
                            newArray[i] = new UserInfos.ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfos.ImageUrl();
                        input.readMessage(newArray[i]);
                        this.images = newArray;
                        break;
                    }
                    // Tag 42 is field 5; an existing extra is reused, so repeated entries merge
                    // into one instance.
                    case 42:
                        if (this.extra == null) {
                            this.extra = new PhotoExtra();
                        }
                        input.readMessage(this.extra);
                        break;
                    // Tags 48 and 56 are fields 6 and 7 as varints, stored without range checks;
                    // tags 66 and 74 are fields 8 and 9 as strings.
                    case 48:
                        this.width = input.readInt32();
                        break;
                    case 56:
                        this.height = input.readInt32();
                        break;
                    case 66:
                        this.coverUrl = input.readString();
                        break;
                    case 74:
                        this.jumpUrl = input.readString();
                        break;
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Emits fields 1 to 9 in ascending order, skipping defaults and null images entries;
         * fields 6 to 9 come last, so a Message.Photo reader meets and skips them after its own
         * fields.
         */
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (this.type != 0) {
                output.writeInt32(2, this.type);
            }
            if (!this.caption.equals("")) {
                output.writeString(3, this.caption);
            }
            if (this.images != null && this.images.length > 0) {
                for (int i = 0; i < this.images.length; ++i) {
                    UserInfos.ImageUrl element = this.images[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.extra != null) {
                output.writeMessage(5, this.extra);
            }
            if (this.width != 0) {
                output.writeInt32(6, this.width);
            }
            if (this.height != 0) {
                output.writeInt32(7, this.height);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(8, this.coverUrl);
            }
            if (!this.jumpUrl.equals("")) {
                output.writeString(9, this.jumpUrl);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo condition for condition. A photo whose only non-default values are
         * type VIDEO (1) and width 720 sizes to 2 + 3 = 5 bytes, because 720 needs a two-byte
         * varint.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (this.type != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            }
            if (!this.caption.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(3, this.caption);
            }
            if (this.images != null && this.images.length > 0) {
                for (int i = 0; i < this.images.length; ++i) {
                    UserInfos.ImageUrl element = this.images[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano
                                        .computeMessageSize(4, element);
                    }
                }
            }
            if (this.extra != null) {
                size +=
                        CodedOutputByteBufferNano
                                .computeMessageSize(5, this.extra);
            }
            if (this.width != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(6, this.width);
            }
            if (this.height != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(7, this.height);
            }
            if (!this.coverUrl.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(8, this.coverUrl);
            }
            if (!this.jumpUrl.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(9, this.jumpUrl);
            }
            return size;
        }

        /**
         * Same values as Message.Photo.Type for 0 to 8, plus MUSIC_STATION at 9.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int UNKNOWN = 0;
            int VIDEO = 1;
            int LIVE = 2;
            int IMAGE = 3;
            int IMAGE_ATLAS_HORIZONTAL = 4;
            int IMAGE_ATLAS_VERTICAL = 5;
            int KTV_SONG = 6;
            int KTV_MV = 7;
            int KTV_DUET = 8;
            int MUSIC_STATION = 9;
        }
    }

    /**
     * Same field layout as Message.MessagePhotoExtra: strings 1 to 4 and repeated ImageUrl 5.
     * clear runs from the constructor, so every string is non-null and users is an empty array.
     */
    public static final class PhotoExtra
            extends MessageNano {

        public String url;
        public String title;
        public String description;
        public String extraText;
        public UserInfos.ImageUrl[] users;

        public PhotoExtra() {
            clear();
        }

        /**
         * Resets every field and marks the cached size as unknown with -1; an empty users array
         * makes writeTo emit no field-5 entries.
         */
        public PhotoExtra clear() {
            this.url = "";
            this.title = "";
            this.description = "";
            this.extraText = "";
            this.users = UserInfos.ImageUrl
                    .emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public PhotoExtra readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.url = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.description = input.readString();
                        break;
                    case 34:
                        this.extraText = input.readString();
                        break;
                    // Tag 42 is field 5, read as a batch of consecutive ImageUrl entries and
                    // appended after existing users.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.users == null ? 0 : this.users.length;
                        UserInfos.ImageUrl[] newArray = new UserInfos.ImageUrl[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray,
                                    0, i);
                        }
                        for (; i
                                < newArray.length - 1; ++i) {
                            newArray[i] = new UserInfos.ImageUrl();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new UserInfos.ImageUrl();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 5 in order, skipping empty strings and null users entries.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.extraText.equals("")) {
                output.writeString(4, this.extraText);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    UserInfos.ImageUrl element = this.users[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo so the cached size equals the written length; each user adds its tag,
         * length prefix and body.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (!this.title.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.description.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (!this.extraText.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(4, this.extraText);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; ++i) {
                    UserInfos.ImageUrl element = this.users[i];
                    if (element != null) {
                        size +=
                                CodedOutputByteBufferNano
                                        .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }
    }

    /**
     * A short payload of a validated type plus text and url strings; both strings start as empty
     * strings because writeTo calls equals on them.
     */
    public static final class TypeRichText
            extends MessageNano {

        public int type;
        public String text;
        public String url;

        public TypeRichText() {
            this.text = "";
            this.url = "";
        }

        @Override
        public MessageNano mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return readFields(input);
        }

        public TypeRichText readFields(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint; only UNKNOWN (0), REVERSE_FOLLOW (1) and
                    // AUTO_REPLY (2) are stored.
                    case 8: {
                        int _type = input.readInt32();
                        // A value such as 3 is read and discarded, leaving type as it was.
                        switch (_type) {
                            case Type.UNKNOWN:
                            case Type.REVERSE_FOLLOW:
                            case Type.AUTO_REPLY:
                                this.type = _type;
                                break;
                        }
                        break;
                    }
                    // Tags 18 and 26 are fields 2 and 3; a later occurrence of either overwrites
                    // the earlier string.
                    case 18:
                        this.text = input.readString();
                        break;
                    case 26:
                        this.url = input.readString();
                        break;
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Emits type, text and url in field order; type UNKNOWN and empty strings are skipped.
         */
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, this.type);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.url.equals("")) {
                output.writeString(3, this.url);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; type AUTO_REPLY plus text "hi" sizes to 2 + 4 = 6 bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }
            if (!this.text.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.url.equals("")) {
                size +=
                        CodedOutputByteBufferNano.computeStringSize(3, this.url);
            }
            return size;
        }

        /**
         * The three values readFields accepts for type; any other number is dropped on read.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int UNKNOWN = 0;
            int REVERSE_FOLLOW = 1;
            int AUTO_REPLY = 2;
        }
    }

}
