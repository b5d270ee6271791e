/*
 * Holds a feed topic (id, name, type, post count) and converts it to and from the
 * ImGameFeed.FeedTopic protobuf and an Android Parcel. fromProto fills this instance in place,
 * parsePb wraps it for single topics, and parsePbArray turns a FeedTopicResponse into a list of
 * new topics. toProto builds a new message, or null for an empty topic. The Parcel constructor
 * reads the fields in the order writeToParcel writes them.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 话题
 */
public class FeedTopic implements Parcelable, IPBParse<FeedTopic> {

    public String topicId;
    public String topicName;
    public long feedCount;
    @TopicType
    public int topicType;

    public FeedTopic() {
    }

    /**
     * Starts with a post count of zero, so a topic created locally reports no posts until it is
     * filled from a proto.
     */
    public FeedTopic(String topicId, String topicName, @TopicType int topicType) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicType = topicType;
        this.feedCount = 0;
    }

    /**
     * The topic of one ImGameFeed.FeedTopic (a search's, a published post's); null for anything else.
     */
    @Override
    public FeedTopic parsePb(Object... objects) {
        return objects != null && objects.length > 0 && objects[0] instanceof ImGameFeed.FeedTopic
                ? fromProto((ImGameFeed.FeedTopic) objects[0]) : null;
    }

    @Override
    public ArrayList<FeedTopic> parsePbArray(Object... objs) {
        // Returns null and logs an error when the response has no topics or the argument is not a
        // FeedTopicResponse; null or empty arguments return null without a log.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFeed.FeedTopicResponse) {
                ImGameFeed.FeedTopicResponse response = (ImGameFeed.FeedTopicResponse) objs[0];
                if (response.topicItem != null && response.topicItem.length > 0) {
                    ArrayList<FeedTopic> topicItems = new ArrayList<>(response.topicItem.length);
                    for (int i = 0; i < response.topicItem.length; i++) {
                        // A null element still adds a FeedTopic, because fromProto skips null and
                        // returns a blank topic.
                        topicItems.add(i, new FeedTopic().fromProto(response.topicItem[i]));
                    }
                    return topicItems;
                } else {
                    Logger.e("FeedTopic", "FeedTopicResponse parse failed ---- data is Empty!");
                }
            } else {
                Logger.e("FeedTopic", " get topic list failed ---- response Error!");
            }
        }
        return null;
    }

    public FeedTopic fromProto(ImGameFeed.FeedTopic feedTopic) {
        // Null input leaves the fields as they were and still returns this.
        if (feedTopic != null) {
            topicId = feedTopic.topicId;
            topicName = feedTopic.topicName;
            topicType = feedTopic.topicType;
            feedCount = feedTopic.feedCount;
        }
        return this;
    }

    public ImGameFeed.FeedTopic toProto() {
        // Both id and name empty means no topic. FeedItem.toProto then stores null, and any null
        // strings otherwise go out as empty.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(topicName)) {//空话题
            return null;
        }
        ImGameFeed.FeedTopic topic = new ImGameFeed.FeedTopic();
        topic.topicId = topicId == null ? "" : topicId;
        topic.topicName = topicName == null ? "" : topicName;
        topic.topicType = topicType;
        topic.feedCount = feedCount;
        return topic;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeInt(topicType);
        dest.writeLong(feedCount);
    }

    /**
     * Reads topicId, topicName, topicType and then feedCount, matching writeToParcel; reordering
     * either side breaks the other.
     */
    protected FeedTopic(Parcel in) {
        topicId = in.readString();
        topicName = in.readString();
        topicType = in.readInt();
        feedCount = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedTopic> CREATOR = new FeedTopicCreator();

    /**
     * Source-only marker: lint checks that topic types lie in 0..3, but nothing is enforced at run
     * time, and fromProto copies any value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 3L)
    public @interface TopicType {
    }
}
