package com.kwai.sogame.subbus.feed.model;

import app.core.FeedDbHelper;
import app.core.FeedRepository;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One cached feed row. Numeric fields start at -2147389650 and strings start at NULL_TEXT. The
 * converters skip fields left at these values, which is what allows a partial update.
 */
public class FeedItemRecord implements DbRecord {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;

    // -2147389650 marks a numeric field as unset; unset fields are not written to ContentValues
    protected java.lang.String feedId = NULL_TEXT;
    protected long createTime = -2147389650L;
    protected long publishUser = -2147389650L;
    protected int feedType = -2147389650;
    protected java.lang.String cityId = NULL_TEXT;
    protected java.lang.String cityName = NULL_TEXT;
    /**
     * -2.14738965E09 is exactly -2147389650.0. The == checks in toContentValues rely on using this
     * same literal.
     */
    protected double longitude = -2.14738965E09;
    protected double latitude = -2.14738965E09;
    protected java.lang.String topicId = NULL_TEXT;
    protected java.lang.String topicName = NULL_TEXT;
    protected int topicType = -2147389650;
    /**
     * likeCount starts at 0, not at the unset marker, so it is always written unless it is set to
     * the marker.
     */
    protected int likeCount = 0;
    /**
     * liked has no unset state and is always written.
     */
    protected boolean liked;
    protected java.lang.String text = NULL_TEXT;
    protected java.lang.String clientSeq = NULL_TEXT;
    protected int feedSource = -2147389650;
    /**
     * scene and status default to 0, not the marker, so they are written as 0 unless set.
     */
    protected int scene;
    protected int status;
    protected java.lang.String extra = NULL_TEXT;
    protected List<Attachment> attachments;
    protected List<Long> likeUsers;
    protected int position = -2147389650;

    public FeedItemRecord() {
    }

    public FeedItemRecord(ContentValues values) {
        applyValues(values);
    }

    public FeedItemRecord(Cursor cursor) {
        // Reads every column of the current row, so the cursor must already be positioned on a
        // row.
        this.feedId = cursor.getString(FeedRepository.countByFeedId("feedId"));
        this.createTime = cursor.getLong(FeedRepository.countByFeedId("createTime"));
        this.publishUser = cursor.getLong(FeedRepository.countByFeedId("publishUser"));
        this.feedType = cursor.getInt(FeedRepository.countByFeedId("feedType"));
        this.cityId = cursor.getString(FeedRepository.countByFeedId("cityId"));
        this.cityName = cursor.getString(FeedRepository.countByFeedId("cityName"));
        this.longitude = cursor.getDouble(FeedRepository.countByFeedId("longitude"));
        this.latitude = cursor.getDouble(FeedRepository.countByFeedId("latitude"));
        this.topicId = cursor.getString(FeedRepository.countByFeedId("topicId"));
        this.topicName = cursor.getString(FeedRepository.countByFeedId("topicName"));
        this.topicType = cursor.getInt(FeedRepository.countByFeedId("topicType"));
        this.likeCount = cursor.getInt(FeedRepository.countByFeedId("likeCount"));
        // The liked column holds 0 or 1.
        this.liked = cursor.getInt(FeedRepository.countByFeedId("liked")) != 0 ? true : false;
        this.text = cursor.getString(FeedRepository.countByFeedId("text"));
        this.clientSeq = cursor.getString(FeedRepository.countByFeedId("clientSeq"));
        this.feedSource = cursor.getInt(FeedRepository.countByFeedId("feedSource"));
        this.scene = cursor.getInt(FeedRepository.countByFeedId("scene"));
        this.status = cursor.getInt(FeedRepository.countByFeedId("status"));
        this.attachments = parseAttachments(this.feedType, cursor.getString(FeedRepository.countByFeedId("attachment")));
        // likeUsers is stored as one comma-separated text column.
        this.likeUsers = parseLikeUsers(cursor.getString(FeedRepository.countByFeedId("likeUsers")));
        this.position = cursor.getInt(FeedRepository.countByFeedId("position"));
        this.extra = cursor.getString(FeedRepository.countByFeedId("extra"));
    }

    /**
     * When city, geoLocation or topic is null, those fields keep their unset values and are left
     * out of toContentValues. position and extra are not copied and keep their defaults.
     */
    public FeedItemRecord(FeedItem feedItem, int scene) {

        this.feedId = feedItem.feedId;
        this.createTime = feedItem.createTime;
        this.publishUser = feedItem.publishUser;
        this.feedType = feedItem.feedType;
        if (feedItem.city != null) {
            this.cityId = feedItem.city.cityCode;
            this.cityName = feedItem.city.cityName;
        }
        if (feedItem.geoLocation != null) {
            this.longitude = feedItem.geoLocation.longitude;
            this.latitude = feedItem.geoLocation.latitude;
        }
        if (feedItem.topic != null) {
            this.topicId = feedItem.topic.topicId;
            this.topicName = feedItem.topic.topicName;
            this.topicType = feedItem.topic.topicType;
        }
        this.likeCount = feedItem.likeCount;
        this.liked = feedItem.liked;
        this.text = feedItem.text;
        this.clientSeq = feedItem.clientSeqId;
        this.feedSource = feedItem.feedSource;
        this.scene = scene;
        this.attachments = feedItem.attachments;
        // status travels in FeedItem.status in both directions.
        this.status = feedItem.status;
        this.likeUsers = feedItem.likeUsers;
    }

    /**
     * Always creates city, location and topic objects, so they are never null on the result.
     * Fields that were never set still carry the unset markers. scene, position and extra are not
     * carried over.
     */
    public FeedItem toFeedItem() {
        FeedItem item = new FeedItem();
        item.feedId = this.feedId;
        item.createTime = this.createTime;
        item.publishUser = this.publishUser;
        item.feedType = this.feedType;
        FeedCity city = new FeedCity();
        city.cityCode = this.cityId;
        city.cityName = this.cityName;
        item.city = city;
        GeoLocation location = new GeoLocation();
        location.longitude = this.longitude;
        location.latitude = this.latitude;
        item.geoLocation = location;
        FeedTopic topic = new FeedTopic();
        topic.topicId = this.topicId;
        topic.topicName = this.topicName;
        topic.topicType = this.topicType;
        item.topic = topic;
        item.likeCount = likeCount;
        item.liked = liked;
        item.text = this.text;
        item.clientSeqId = this.clientSeq;
        item.feedSource = this.feedSource;
        // The same list instances are shared with the item, so changes through either side show in
        // both.
        item.attachments = this.attachments;
        item.status = this.status;
        item.likeUsers = this.likeUsers;
        return item;
    }

    /**
     * Builds only the columns that are set, so an update touches just those columns. Null and
     * empty strings are skipped alike. For example, a record with only publishUser and clientSeq
     * set yields those two plus liked, likeCount 0, status 0 and scene 0.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(feedId)) {
            cv.put(FeedDbHelper.FEED_ID, feedId);
        }
        if (createTime != -2147389650L) {
            cv.put(FeedDbHelper.CREATE_TIME, createTime);
        }
        if (publishUser != -2147389650L) {
            cv.put(FeedDbHelper.PUBLISH_USER, publishUser);
        }
        if (feedType != -2147389650) {
            cv.put(FeedDbHelper.FEED_TYPE, feedType);
        }
        if (!TextUtils.isEmpty(cityId)) {
            cv.put(FeedDbHelper.CITY_ID, cityId);
        }
        if (!TextUtils.isEmpty(cityName)) {
            cv.put(FeedDbHelper.CITY_NAME, cityName);
        }
        if (longitude != -2.14738965E09) {
            cv.put(FeedDbHelper.LONGITUDE, longitude);
        }
        if (latitude != -2.14738965E09) {
            cv.put(FeedDbHelper.LATITUDE, latitude);
        }
        if (!TextUtils.isEmpty(topicId)) {
            cv.put(FeedDbHelper.TOPIC_ID, topicId);
        }
        if (!TextUtils.isEmpty(topicName)) {
            cv.put(FeedDbHelper.TOPIC_NAME, topicName);
        }
        if (topicType != -2147389650) {
            cv.put(FeedDbHelper.TOPIC_TYPE, topicType);
        }
        if (likeCount != -2147389650) {
            cv.put(FeedDbHelper.LIKE_COUNT, likeCount);
        }
        // Always put, so every update overwrites the stored liked with this record's value.
        cv.put(FeedDbHelper.LIKED, liked);
        if (!TextUtils.isEmpty(text)) {
            cv.put(FeedDbHelper.TEXT, text);
        }
        if (!TextUtils.isEmpty(clientSeq)) {
            cv.put(FeedDbHelper.CLIENT_SEQ, clientSeq);
        }
        if (feedSource != -2147389650) {
            cv.put(FeedDbHelper.FEED_SOURCE, feedSource);
        }
        if (status != -2147389650) {
            cv.put(FeedDbHelper.STATUS, status);
        }
        if (scene != -2147389650) {
            cv.put(FeedDbHelper.SCENE, scene);
        }
        // A null list omits the column, leaving the stored attachments unchanged on update.
        String jsonAttachments = toJsonAttachments(attachments);
        if (!TextUtils.isEmpty(jsonAttachments)) {
            cv.put(FeedDbHelper.ATTACHMENT, jsonAttachments);
        }
        // A null or empty list omits the column, so an update cannot clear stored like users.
        String joinLikeUsers = joinLikeUsers(likeUsers);
        if (!TextUtils.isEmpty(joinLikeUsers)) {
            cv.put(FeedDbHelper.LIKE_USERS, joinLikeUsers);
        }

        if (position != -2147389650) {
            cv.put(FeedDbHelper.POSITION, position);
        }

        if (!TextUtils.isEmpty(extra)) {
            cv.put(FeedDbHelper.EXTRA, extra);
        }
        return cv;
    }

    @Override
    public void applyValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey(FeedDbHelper.FEED_ID)) {
                this.feedId = values.getAsString(FeedDbHelper.FEED_ID);
            }
            if (values.containsKey(FeedDbHelper.CREATE_TIME)) {
                this.createTime = values.getAsLong(FeedDbHelper.CREATE_TIME);
            }
            if (values.containsKey(FeedDbHelper.PUBLISH_USER)) {
                this.publishUser = values.getAsLong(FeedDbHelper.PUBLISH_USER);
            }
            if (values.containsKey(FeedDbHelper.FEED_TYPE)) {
                this.feedType = values.getAsInteger(FeedDbHelper.FEED_TYPE);
            }
            if (values.containsKey(FeedDbHelper.CITY_ID)) {
                this.cityId = values.getAsString(FeedDbHelper.CITY_ID);
            }
            if (values.containsKey(FeedDbHelper.CITY_NAME)) {
                this.cityName = values.getAsString(FeedDbHelper.CITY_NAME);
            }
            if (values.containsKey(FeedDbHelper.LONGITUDE)) {
                this.longitude = values.getAsDouble(FeedDbHelper.LONGITUDE);
            }
            if (values.containsKey(FeedDbHelper.LATITUDE)) {
                this.latitude = values.getAsDouble(FeedDbHelper.LATITUDE);
            }
            if (values.containsKey(FeedDbHelper.TOPIC_ID)) {
                this.topicId = values.getAsString(FeedDbHelper.TOPIC_ID);
            }
            if (values.containsKey(FeedDbHelper.TOPIC_NAME)) {
                this.topicName = values.getAsString(FeedDbHelper.TOPIC_NAME);
            }
            if (values.containsKey(FeedDbHelper.TOPIC_TYPE)) {
                this.topicType = values.getAsInteger(FeedDbHelper.TOPIC_TYPE);
            }
            if (values.containsKey(FeedDbHelper.LIKE_COUNT)) {
                this.likeCount = values.getAsInteger(FeedDbHelper.LIKE_COUNT);
            }
            if (values.containsKey(FeedDbHelper.LIKED)) {
                this.liked = values.getAsBoolean(FeedDbHelper.LIKED);
            }
            if (values.containsKey(FeedDbHelper.TEXT)) {
                this.text = values.getAsString(FeedDbHelper.TEXT);
            }
            if (values.containsKey(FeedDbHelper.CLIENT_SEQ)) {
                this.clientSeq = values.getAsString(FeedDbHelper.CLIENT_SEQ);
            }
            if (values.containsKey(FeedDbHelper.FEED_SOURCE)) {
                this.feedSource = values.getAsInteger(FeedDbHelper.FEED_SOURCE);
            }
            if (values.containsKey(FeedDbHelper.SCENE)) {
                this.scene = values.getAsInteger(FeedDbHelper.SCENE);
            }
            if (values.containsKey(FeedDbHelper.STATUS)) {
                this.status = values.getAsInteger(FeedDbHelper.STATUS);
            }
            if (values.containsKey(FeedDbHelper.ATTACHMENT)) {
                // this.feedType already holds the FEED_TYPE value from the same ContentValues,
                // because that key is applied earlier.
                this.attachments = parseAttachments(this.feedType, values.getAsString(FeedDbHelper.ATTACHMENT));
            }
            if (values.containsKey(FeedDbHelper.LIKE_USERS)) {
                this.likeUsers = parseLikeUsers(values.getAsString(FeedDbHelper.LIKE_USERS));
            }
            if (values.containsKey(FeedDbHelper.POSITION)) {
                this.position = values.getAsInteger(FeedDbHelper.POSITION);
            }
            if (values.containsKey(FeedDbHelper.EXTRA)) {
                this.extra = values.getAsString(FeedDbHelper.EXTRA);
            }
        }

    }

    /**
     * Equality uses only clientSeq and publishUser, not scene. Records for one feed in two scenes
     * are therefore equal here while they are distinct rows in FeedDao.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeedItemRecord that = (FeedItemRecord) o;

        // Two null clientSeq values count as equal.
        if (!TextUtils.equals(this.clientSeq, that.clientSeq)) {
            return false;
        }

        return this.getPublishUser() == that.getPublishUser();
    }

    @Override
    public int hashCode() {
        int result = clientSeq == null ? 0 : clientSeq.hashCode();
        return 31 * result + (int) (publishUser ^ (publishUser >>> 32));
    }

    public java.lang.String getFeedId() {
        return feedId;
    }

    public void setFeedId(java.lang.String feedId) {
        this.feedId = feedId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(long publishUser) {
        this.publishUser = publishUser;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public java.lang.String getCityId() {
        return cityId;
    }

    public void setCityId(java.lang.String cityId) {
        this.cityId = cityId;
    }

    public java.lang.String getCityName() {
        return cityName;
    }

    public void setCityName(java.lang.String cityName) {
        this.cityName = cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public java.lang.String getTopicId() {
        return topicId;
    }

    public void setTopicId(java.lang.String topicId) {
        this.topicId = topicId;
    }

    public java.lang.String getTopicName() {
        return topicName;
    }

    public void setTopicName(java.lang.String topicName) {
        this.topicName = topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public java.lang.String getText() {
        return text;
    }

    public void setText(java.lang.String text) {
        this.text = text;
    }

    public java.lang.String getClientSeq() {
        return clientSeq;
    }

    public void setClientSeq(java.lang.String clientSeq) {
        this.clientSeq = clientSeq;
    }

    public int getFeedSource() {
        return feedSource;
    }

    public void setFeedSource(int feedSource) {
        this.feedSource = feedSource;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Long> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<Long> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExtra(String extra) {this.extra = extra;}

    public String getExtra() {return extra;}

    private List<Attachment> parseAttachments(int feedType, String attachmentJson) {
        // Null JSON gives a null list, not an empty one.
        if (attachmentJson == null) {
            return null;
        }
        return (List) GsonHelper.fromJsonType(attachmentJson, new TypeToken<List<Attachment>>() {
        }.getType());

    }

    private String toJsonAttachments(List<Attachment> attachments) {
        if (attachments == null) {
            return null;
        }
        return GsonHelper.toJson(attachments);
    }

    /**
     * Null or empty text gives null. Entries that fail to parse are logged and dropped. For
     * example, "12,x,,34" becomes [12, 34].
     */
    private List<Long> parseLikeUsers(String likeUsers) {
        if (TextUtils.isEmpty(likeUsers)) {
            return null;
        }
        List<Long> users = new ArrayList<>();
        String[] likeUsersArray = likeUsers.split(",");
        if (likeUsersArray.length > 0) {
            for (int j=0; j < likeUsersArray.length; j++) {
                try {
                    users.add(Long.parseLong(likeUsersArray[j]));
                } catch (Exception e) {
                    Logger.e("userId parse Error!");
                }
            }
        }
        return users;
    }

    private String joinLikeUsers(List<Long> likeUsers) {
        // Returns null for null or empty, so the LIKE_USERS column is then omitted.
        if (likeUsers == null || likeUsers.isEmpty()) {
            return null;
        }
        return StringUtils.join(likeUsers, ",");
    }
}
