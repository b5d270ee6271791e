/*
 * Holds one feed post and converts it between three forms: the ImGameFeed.FeedItem protobuf, an
 * Android Parcel, and the plain fields used in memory. feedType selects how the attachment list is
 * packed: toProto hands it to buildAttachments, which serializes a type-specific nano message into
 * the proto's attachment bytes, and parsePb reads those bytes back through parseAttachments. City,
 * location and topic are delegated to their own toProto/fromProto pairs. Identity for equals,
 * hashCode and getDedupKey is the pair of publishUser and clientSeqId, and parsePb rejects a post
 * that lacks either one.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Feed流对象数据结构
 */
public class FeedItem implements Parcelable, IPBParse<FeedItem> {

    //base attributes
    public String feedId;
    /**
     * Together with publishUser this forms the post's identity in equals, hashCode and
     * getDedupKey, and parsePb returns null when it is empty.
     */
    public String clientSeqId;
    public long createTime;
    public long publishUser;
    public int feedType;
    /**
     * How this list is packed and unpacked depends on feedType: image posts keep every entry,
     * while the other builders read only the first entry.
     */
    public List<Attachment> attachments;//feedType depend on this
    public FeedCity city;
    public GeoLocation geoLocation;
    public FeedTopic topic;
    public int likeCount;
    public boolean liked;
    public List<Long> likeUsers;
    public String text;
    public int feedSource;
    /**
     * scene and status travel through the Parcel only; toProto does not send them and parsePb does
     * not set them.
     */
    public int scene;
    public int status;

    /**
     * Not written to the Parcel or the proto, so it is lost when the item is parcelled.
     */
    public Object payload;

    public FeedItem() {
    }

    /**
     * Builds a new proto on each call. Null strings become empty strings, and null sub-objects
     * leave the matching proto field unset. The publisher and each liking user are wrapped as
     * ImBasic.User with appId fixed at 3.
     */
    public ImGameFeed.FeedItem toProto() {
        ImGameFeed.FeedItem fi = new ImGameFeed.FeedItem();
        fi.feedId = feedId == null ? "" : feedId;
        fi.createTime = createTime;

        ImBasic.User fromUser = new ImBasic.User();
        fromUser.appId = 3;
        fromUser.uid = publishUser;
        fi.fromUser = fromUser;
        fi.feedType = feedType;
        if (attachments != null) {
            // Can still be null: an empty list or a feedType without a builder (for example 8)
            // makes buildAttachments return null.
            fi.attachment = buildAttachments(feedType, attachments);
        }
        if (city != null) {
            fi.city = city.toProto();
        }
        if (geoLocation != null) {
            fi.geoLocation = geoLocation.toProto();
        }
        if (topic != null) {
            fi.topic = topic.toProto();
        }
        fi.likeCount = likeCount;
        fi.liked = liked;
        // An empty or null like list leaves likeUser at the proto default instead of sending a
        // zero-length array.
        if (likeUsers != null && likeUsers.size() > 0) {
            ImBasic.User[] likeUser = new ImBasic.User[likeUsers.size()];
            for (int i = 0; i < likeUsers.size(); i++) {
                likeUser[i] = new ImBasic.User();
                likeUser[i].uid = likeUsers.get(i);
                likeUser[i].appId = 3;
            }
            fi.likeUser = likeUser;
        }
        fi.text = text == null ? "" : text;
        fi.feedSource = feedSource;
        fi.clientSeqId = clientSeqId == null ? "" : clientSeqId;
        return fi;

    }

    //construct FeedItem by ImFeedItem & ImGetFeedInfoResponsePb
    @Override
    public FeedItem parsePb(Object... objs) {
        // Fills this instance in place and returns it, or returns null. A FeedInfoGetResponse is
        // unwrapped and parsed again through its feedItem, and a null feedItem then falls through
        // to null.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFeed.FeedItem) {
                ImGameFeed.FeedItem fi = (ImGameFeed.FeedItem) objs[0];
                feedId = fi.feedId;
                createTime = fi.createTime;

                ImBasic.User fromUser = fi.fromUser;
                if (fromUser != null) {
                    publishUser = fromUser.uid;
                }

                feedType = fi.feedType;
                // This runs after publishUser is taken from fromUser. For type 8,
                // parseAdAttachments overwrites publishUser with the advertiser uid, and that
                // value is the one the check below tests.
                attachments = parseAttachments(feedType, fi.attachment);
                if (fi.city != null) {
                    city = new FeedCity().fromProto(fi.city);
                }
                if (fi.geoLocation != null) {
                    geoLocation = new GeoLocation().fromProto(fi.geoLocation);
                }
                if (fi.topic != null) {
                    topic = new FeedTopic().fromProto(fi.topic);
                }
                likeCount = fi.likeCount;
                liked = fi.liked;
                // Null entries in the proto array are skipped, so likeUsers can be shorter than
                // likeUser. Without entries, likeUsers keeps its previous value.
                if (fi.likeUser != null && fi.likeUser.length > 0) {
                    likeUsers = new ArrayList<>(fi.likeUser.length);
                    for (ImBasic.User fu : fi.likeUser) {
                        if (fu != null) {
                            likeUsers.add(fu.uid);
                        }
                    }
                }
                text = fi.text;
                feedSource = fi.feedSource;
                clientSeqId = fi.clientSeqId;
                // A post without a positive publisher or without a clientSeqId is rejected. The
                // fields copied above stay on this object even when null is returned.
                if (publishUser <= 0 || TextUtils.isEmpty(clientSeqId)) {
                    return null;
                }
                return this;
            } else if (objs[0] instanceof ImGameFeed.FeedInfoGetResponse) {
                ImGameFeed.FeedItem fi = ((ImGameFeed.FeedInfoGetResponse) objs[0]).feedItem;
                return parsePb(fi);
            }
        }

        return null;
    }

    @Override
    public ArrayList<FeedItem> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * Field order must match writeToParcel exactly, for example clientSeqId after feedSource and
     * scene and status last. Any mismatch shifts every later read.
     */
    protected FeedItem(Parcel in) {
        feedId = in.readString();
        createTime = in.readLong();
        publishUser = in.readLong();
        feedType = in.readInt();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        city = in.readParcelable(FeedItem.class.getClassLoader());
        geoLocation = in.readParcelable(FeedItem.class.getClassLoader());
        topic = in.readParcelable(FeedTopic.class.getClassLoader());
        likeCount = in.readInt();
        liked = in.readByte() != 0;
        // Reads back the boxed Longs that writeList stored.
        likeUsers = in.readArrayList(FeedItem.class.getClassLoader());
        text = in.readString();
        feedSource = in.readInt();
        clientSeqId = in.readString();
        scene = in.readInt();
        status = in.readInt();
    }

    /**
     * Maps feedType to a builder: 2 gives an image message, 4 video, 3 and 6 audio, 7 KTV. Any
     * other type, and any null or empty list, yields null. For example, type 6 with one attachment
     * is packed as an AudioAttachment.
     */
    private byte[] buildAttachments(int type, List<Attachment> attachments) {
        if (attachments == null || attachments.size() <= 0) {
            return null;
        }
        byte[] bytes = null;
        switch (type) {
            case 2:
                bytes = buildImageAttachment(attachments);
                break;
            case 4:
                bytes = buildVideoAttachment(attachments);
                break;
            case 3:
            case 6:
                bytes = buildAudioAttachment(attachments);
                break;
            case 7:
                bytes = buildKtvAttachment(attachments);
                break;
            default:
                break;
        }
        return bytes;
    }

    /**
     * Only the first attachment is used. Song data comes from the JSON in its extra field, in the
     * same shape that parseKtvAttachments writes.
     */
    private byte[] buildKtvAttachment(List<Attachment> attachments) {
        Attachment att = attachments.get(0);
        ImGameFeed.KTVAttachment ktv = new ImGameFeed.KTVAttachment();
        ktv.mimeType = att.mimeType;
        ktv.duration = att.durationInMs;
        ktv.url = att.url;
        // A null or empty extra makes Gson return null, and the song fields are then left at their
        // proto defaults.
        KtvAttachmentExtra extra = new Gson().fromJson(att.extra, KtvAttachmentExtra.class) ;
        if(extra != null){
            ktv.songId = extra.songId;
            ktv.songName = extra.songName;
            ktv.singBeginTs = extra.singBeginTs;
            if(extra.songAuthors != null && extra.songAuthors.size() > 0){
                // Authors are sent only when the list has entries.
                ktv.songAuthor = extra.songAuthors.toArray(new String[extra.songAuthors.size()]);
            }
        }
        return MessageNano.toByteArray(ktv);
    }

    /**
     * Only the first attachment is used; its thumbnailUrl is sent as screenUrl, and nulls become
     * empty strings.
     */
    private byte[] buildVideoAttachment(List<Attachment> attachments) {
        Attachment att = attachments.get(0);
        ImGameFeed.VideoAttachment audio = new ImGameFeed.VideoAttachment();
        audio.duration = att.durationInMs;
        audio.mimeType = att.mimeType == null ? "" : att.mimeType;
        audio.screenUrl = att.thumbnailUrl == null ? "" : att.thumbnailUrl;
        audio.url = att.url == null ? "" : att.url;
        audio.width = att.width;
        audio.height = att.height;
        return MessageNano.toByteArray(audio);

    }

    /**
     * Only the first attachment's duration, mime type and URL are sent.
     */
    private byte[] buildAudioAttachment(List<Attachment> attachments) {
        ImGameFeed.AudioAttachment audio = new ImGameFeed.AudioAttachment();
        audio.duration = attachments.get(0).durationInMs;
        audio.mimeType = attachments.get(0).mimeType == null ? "" : attachments.get(0).mimeType;
        audio.url = attachments.get(0).url == null ? "" : attachments.get(0).url;
        return MessageNano.toByteArray(audio);
    }

    /**
     * Each attachment becomes one Image in list order. Only the URL, mime type and size are sent,
     * and any thumbnailUrl stays local.
     */
    private byte[] buildImageAttachment(List<Attachment> attachments) {
        ImGameFeed.ImageAttachment ia = new ImGameFeed.ImageAttachment();
        if (attachments.size() > 0) {
            ImGameFeed.Image[] images = new ImGameFeed.Image[attachments.size()];
            for (int i = 0; i < attachments.size(); i++) {
                //ignore original image
                Attachment ba = attachments.get(i);
                ImGameFeed.Image im = new ImGameFeed.Image();
                im.mimeType = ba.mimeType;
                im.url = ba.url == null ? "" : ba.url;
                im.width = ba.width;
                im.height = ba.height;
                images[i] = im;
            }
            ia.image = images;
        }
        return MessageNano.toByteArray(ia);
    }

    /**
     * Null bytes or an unknown type give null, and so does a payload that fails to parse. Type 8
     * can be parsed here even though buildAttachments has no case for it.
     */
    private List<Attachment> parseAttachments(int type, byte[] attachments) {
        if (attachments == null) {
            return null;
        }
        try {
            switch (type) {
                case 2:
                    return parseImageAttachments(attachments);
                case 4:
                    return parseVideoAttachments(attachments);
                case 3:
                case 6:
                    return parseAudioAttachments(attachments);
                case 8:
                    return parseAdAttachments(attachments);//parse ad attachments
                case 7:
                    return parseKtvAttachments(attachments);
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    /**
     * An ad carries no media. Its advertiser details are stored as AdAttachmentExtra JSON in the
     * single attachment's extra, and the advertiser uid replaces publishUser.
     */
    private List<Attachment> parseAdAttachments(byte[] bytes) throws InvalidProtocolBufferNanoException {
        List<Attachment> ads = new ArrayList<>();
        ImGameFeed.ADAttachment adat = ImGameFeed.ADAttachment.parseFrom(bytes);
        if (adat != null) {
            publishUser = adat.advertiserUid;
            Attachment attachment = new Attachment();
            AdAttachmentExtra extra = new AdAttachmentExtra();
            extra.adInfoJson = adat.adInfoJson;
            extra.advertiserName = adat.advertiserName;
            extra.advertiserHeadUrl = adat.advertiserHeadUrl;
            extra.advertiserGender = adat.advertiserGender;
            attachment.extra = GsonUtils.toJson(extra);
            ads.add(attachment);
        }
        return ads;
    }

    private List<Attachment> parseKtvAttachments(byte[] bytes) throws InvalidProtocolBufferNanoException {
        List<Attachment> attachments = new ArrayList<>();
        ImGameFeed.KTVAttachment ktv = ImGameFeed.KTVAttachment.parseFrom(bytes);
        if (ktv != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = ktv.mimeType;
            attachment.url = ktv.url;
            attachment.durationInMs = ktv.duration;
            KtvAttachmentExtra extra = new KtvAttachmentExtra();
            extra.songId = ktv.songId;
            extra.songName = ktv.songName;
            extra.singBeginTs = ktv.singBeginTs;
            // Wraps the proto array in a fixed-size list that mirrors what buildKtvAttachment
            // turns back into an array.
            extra.songAuthors = Arrays.asList(ktv.songAuthor);
            attachment.extra = new Gson().toJson(extra);
            attachments.add(attachment);
        }
        return attachments;
    }

    private List<Attachment> parseAudioAttachments(byte[] bytes) throws InvalidProtocolBufferNanoException {
        List<Attachment> attachments = new ArrayList<>();
        ImGameFeed.AudioAttachment audio = ImGameFeed.AudioAttachment.parseFrom(bytes);
        if (audio != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = audio.mimeType;
            attachment.url = audio.url;
            attachment.durationInMs = audio.duration;
            attachments.add(attachment);
        }
        return attachments;
    }

    private List<Attachment> parseVideoAttachments(byte[] bytes) throws InvalidProtocolBufferNanoException {
        List<Attachment> attachments = new ArrayList<>();
        ImGameFeed.VideoAttachment video = ImGameFeed.VideoAttachment.parseFrom(bytes);
        if (video != null) {
            Attachment attachment = new Attachment();
            attachment.mimeType = video.mimeType;
            attachment.url = video.url;
            attachment.thumbnailUrl = video.screenUrl;
            attachment.width = video.width;
            attachment.height = video.height;
            attachment.durationInMs = video.duration;
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * Null Image entries are skipped, so the result can be shorter than the proto array, and it is
     * empty when there are no images.
     */
    private List<Attachment> parseImageAttachments(byte[] bytes) throws InvalidProtocolBufferNanoException {
        List<Attachment> attachments = new ArrayList<>();
        ImGameFeed.ImageAttachment ia = ImGameFeed.ImageAttachment.parseFrom(bytes);
        if (ia != null && ia.image != null && ia.image.length > 0) {
            for (int i = 0; i < ia.image.length; i++) {
                ImGameFeed.Image image = ia.image[i];
                if (image != null) {
                    Attachment attachment = new Attachment();
                    attachment.mimeType = image.mimeType;
                    attachment.url = image.url;
                    attachment.width = image.width;
                    attachment.height = image.height;
                    attachments.add(attachment);
                }
            }
        }
        return attachments;
    }

    /**
     * Write order is the contract read by the Parcel constructor; payload is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedId);
        dest.writeLong(createTime);
        dest.writeLong(publishUser);
        dest.writeInt(feedType);
        dest.writeTypedList(attachments);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(geoLocation, flags);
        dest.writeParcelable(topic, flags);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeList(likeUsers);
        dest.writeString(text);
        dest.writeInt(feedSource);
        dest.writeString(clientSeqId);
        dest.writeInt(scene);
        dest.writeInt(status);
    }

    /**
     * fill the thumbnailUrl if necessary
     */
    public void fillThumbnailUrls() {
        // Image feeds with non-null attachments only. A single image gets size 3,
        // several get size 2, and an empty list does nothing.
        if (feedType == 2 && attachments != null) {
            // The size argument is passed through to ImageUrlResolver, which resolves each URL to
            // a sized variant.
            if (attachments.size() == 1) {
                attachments.get(0).thumbnailUrl = ImageUrlResolver.getUrlWithSize(attachments.get(0).url, 3);
            } else {
                for (Attachment at : attachments) {
                    at.thumbnailUrl = ImageUrlResolver.getUrlWithSize(at.url, 2);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeedItem)) {
            return false;
        }
        FeedItem other = (FeedItem) o;
        // Compares only publishUser and clientSeqId, so two copies of one post with different like
        // counts or text are equal. TextUtils.equals treats two null ids as equal.
        return publishUser == other.publishUser && TextUtils.equals(clientSeqId, other.clientSeqId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike. The long is folded by XOR
        // of its halves; for example, publishUser 5 with a null clientSeqId gives 31 * 5 + 0 =
        // 155.
        return 31 * (int) (publishUser ^ (publishUser >>> 32)) + (clientSeqId == null ? 0 : clientSeqId.hashCode());
    }

    public long getDedupKey() {
        // Adds the id string's hash to the user id. For example, publishUser 1000 with clientSeqId
        // "abc" (hash 96354) gives 97354.
        return publishUser + clientSeqId.hashCode();
    }

    public boolean isKtv() {
        return feedType == 7;
    }

    public boolean isAudio() {
        if (feedType == 3
                || feedType == 6) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedItem> CREATOR = new FeedItemCreator();
}
