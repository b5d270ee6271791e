/*
 * Run on subscription, it assembles a new FeedItemRecord from the values captured in its
 * constructor. It attaches media built by the PublishPresenter, stamps user, place, topic, text
 * and statistics, and stores the record via FeedApi. It then hands the record to
 * FeedPublishManager as pending and to be published, and finally emits it once and completes. The
 * local insert and publish steps run even when the emitter is already disposed; only the emission
 * is skipped.
 */
package com.kwai.sogame.subbus.feed.publish.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedPublishStatisticExtraData;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.data.KtvAttachmentExtra;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.manager.FeedPublishManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class FeedPublishOnSubscribe implements ObservableOnSubscribe<FeedItemRecord> {

    final PublishPresenter feedLoader;

    final int type;

    final List mentionedUsers;

    final String keyword;

    final long sinceId;

    final String pageToken;

    final String targetId;

    final long targetTime;

    final String targetExtra;

    final FeedCity city;

    final GeoLocation location;

    final FeedTopic topic;

    final String title;

    final String content;

    final int gameType;

    final String gameName;

    final int visibility;

    final KtvAttachmentExtra ktvExtra;

    /**
     * Parameter order differs from field order: ktvExtra comes right after targetExtra.
     */
    FeedPublishOnSubscribe(PublishPresenter feedLoader, int type, List mentionedUsers, String keyword, long sinceId,
                           String pageToken, String targetId, long targetTime, String targetExtra, KtvAttachmentExtra ktvExtra,
                           FeedCity city, GeoLocation location, FeedTopic topic, String title, String content,
                           int gameType, String gameName, int visibility) {
        this.feedLoader = feedLoader;
        this.type = type;
        this.mentionedUsers = mentionedUsers;
        this.keyword = keyword;
        this.sinceId = sinceId;
        this.pageToken = pageToken;
        this.targetId = targetId;
        this.targetTime = targetTime;
        this.targetExtra = targetExtra;
        this.ktvExtra = ktvExtra;
        this.city = city;
        this.location = location;
        this.topic = topic;
        this.title = title;
        this.content = content;
        this.gameType = gameType;
        this.gameName = gameName;
        this.visibility = visibility;
    }

    @Override
    public void subscribe(ObservableEmitter<FeedItemRecord> emitter) throws Exception {
        FeedItemRecord feedItemRecord = new FeedItemRecord();
        feedItemRecord.setFeedType(type);
        feedItemRecord.setCreateTime(System.currentTimeMillis());
        // Source 1 and status 1 below are fixed for every record built here.
        feedItemRecord.setFeedSource(1);

        List list;
        // The feed type picks the attachment builder: 2 uses mentionedUsers, 3 and 6 use type,
        // keyword and sinceId, 4 uses mentionedUsers and pageToken, and 7 uses the target fields
        // and ktvExtra. Any other type gets no attachments.
        switch (type) {
            case 2:
                list = feedLoader.buildImageAttachments(mentionedUsers);
                break;
            case 3:
            case 6:
                list = feedLoader.buildAudioAttachments(type, keyword, sinceId);
                break;
            case 4:
                list = feedLoader.buildVideoAttachments(mentionedUsers, pageToken);
                break;
            case 7:
                list = feedLoader.buildKtvAttachments(targetId, targetTime, targetExtra, ktvExtra);
                break;
            default:
                list = null;
                break;
        }
        // Leaves attachments untouched when nothing was built.
        if (list != null) {
            feedItemRecord.setAttachments(list);
        }

        feedItemRecord.setPublishUser(AccountManager.getInstance().getUserId());

        // City, location and topic are each optional; a null source leaves those record fields at
        // their defaults.
        if (city != null) {
            feedItemRecord.setCityId(city.cityCode);
            feedItemRecord.setCityName(city.cityName);
        }
        if (location != null) {
            feedItemRecord.setLatitude(location.latitude);
            feedItemRecord.setLongitude(location.longitude);
        }
        if (topic != null) {
            feedItemRecord.setTopicId(topic.topicId);
            feedItemRecord.setTopicName(topic.topicName);
            feedItemRecord.setTopicType(topic.topicType);
        }

        // An empty or null title leaves the record's text unset.
        if (!TextUtils.isEmpty(title)) {
            feedItemRecord.setText(title);
        }

        // The content value is stored as the client sequence.
        feedItemRecord.setClientSeq(content);
        FeedPublishStatisticExtraData extraData = new FeedPublishStatisticExtraData();
        // Only type 2 records gameType as the camera photo count. gameName becomes the magic face
        // id for types 2 and 4 when non-empty. Example: type 4 with gameName "m" sets only the
        // magic face id, while type 3 sets neither.
        if (type == 2) {
            extraData.setCameraPhotoCount(gameType);
        }
        if ((type == 4 || type == 2) && !TextUtils.isEmpty
                (gameName)) {
            extraData.setMagicFaceId(gameName);
        }
        feedItemRecord.setExtra(extraData.toJson());
        feedItemRecord.setScene(visibility);
        feedItemRecord.setStatus(1);
        // The record is stored locally before FeedPublishManager marks it pending and starts
        // publishing it.
        FeedApi.insertFeed(feedItemRecord);
        FeedPublishManager.getInstance().updatePendingPublish(feedItemRecord);
        FeedPublishManager.getInstance().publishFeed(feedItemRecord, false);
        if (!emitter.isDisposed()) {
            emitter.onNext(feedItemRecord);
            emitter.onComplete();
        }
    }
}
