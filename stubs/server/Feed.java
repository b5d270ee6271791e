package server;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stand-in server, the feed part: the posts that users publish (text, images, a voice clip, a song,
 * with a city and a topic), their lists (square, followed, a user's, a city's, a topic's) a page at a
 * time, likes, deletes, the topics that posts named, and the notifications that a like makes (listed,
 * pushed to the author, deleted); Diandian's cards (the other users, as the card filter asks), its swipes
 * and matches; the Kuaishou sync's switch and the videos synced (no Kuaishou account is bound here, so
 * none are listed). All in memory, from what the app sent.
 */
final class Feed {
    /** Posts a page. */
    static final int PAGE = 10;
    /** The likers that a post carries with it, newest first. */
    static final int LIKERS = 20;

    final Server server;
    /** Posts by id, oldest first; guarded by this. */
    final Map<String, ImGameFeed.FeedItem> posts = new LinkedHashMap<>();
    /** Likers of each post, in the order they liked it. */
    final Map<String, LinkedHashSet<Long>> likes = new ConcurrentHashMap<>();
    /** Topics by id, in the order they were first named. */
    final Map<String, ImGameFeed.FeedTopic> topics = new LinkedHashMap<>();
    /** Whether a user wants to hear of likes (Feed.Switch), true until set. */
    final Map<Long, Boolean> likeSwitch = new ConcurrentHashMap<>();
    /** Each user's notifications, oldest first, how many of them came since the list was last read, and when. */
    final Map<Long, List<ImGameNotification.Notification>> notes = new ConcurrentHashMap<>();
    final Map<Long, Integer> unread = new ConcurrentHashMap<>();
    final Map<Long, Long> lastRead = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    /** Diandian: each user's card filter and album pictures, and the cards that each user liked (1) or passed (2), by target. */
    final Map<Long, ImGameDianDian.FilterSettings> cardFilter = new ConcurrentHashMap<>();
    final Map<Long, String[]> album = new ConcurrentHashMap<>();
    final Map<Long, Map<Long, Integer>> swiped = new ConcurrentHashMap<>();
    /** The Kuaishou sync: each user's auto-sync switch, and the videos that the user synced. */
    final Map<Long, Boolean> autoSync = new ConcurrentHashMap<>();
    final Map<Long, java.util.Set<String>> synced = new ConcurrentHashMap<>();
    /** Whom a user follows (the relations are kept by the profile part). */
    java.util.function.Function<Long, java.util.Set<Long>> following = uid -> java.util.Collections.emptySet();

    private Feed(Server server) {
        this.server = server;
    }

    static Feed register(Server server) {
        Feed feed = new Feed(server);
        Link link = server.link;
        link.on("Feed.Publish", (conn, command, payload) -> feed.publish(conn.uid(),
                ImGameFeed.FeedPublishRequest.parseFrom(payload).feedItem));
        link.on("Feed.Square.List", (conn, command, payload) -> feed.page(conn.uid(),
                ImGameFeed.FeedSquareListRequest.parseFrom(payload).offset, p -> true));
        link.on("Feed.Followed.List", (conn, command, payload) -> feed.page(conn.uid(),
                ImGameFeed.FeedFollowedListRequest.parseFrom(payload).offset, p -> feed.following.apply(conn.uid()).contains(author(p))));
        link.on("Feed.Profile.List", (conn, command, payload) -> {
            ImGameFeed.FeedProfileListRequest request = ImGameFeed.FeedProfileListRequest.parseFrom(payload);
            long uid = request.user == null ? conn.uid() : request.user.uid;
            return feed.page(conn.uid(), request.offset, p -> author(p) == uid);
        });
        link.on("Feed.City.List", (conn, command, payload) -> {
            ImGameFeed.FeedCityListRequest request = ImGameFeed.FeedCityListRequest.parseFrom(payload);
            String city = request.city == null ? "" : request.city.cityCode;
            return feed.page(conn.uid(), request.offset, p -> p.city != null && city.equals(p.city.cityCode));
        });
        link.on("Feed.Topic.List", (conn, command, payload) -> {
            ImGameFeed.FeedTopicListRequest request = ImGameFeed.FeedTopicListRequest.parseFrom(payload);
            return feed.page(conn.uid(), request.offset, p -> p.topic != null && request.topicId.equals(p.topic.topicId));
        });
        link.on("Feed.Info.Get", (conn, command, payload) -> {
            ImGameFeed.FeedInfoGetResponse response = new ImGameFeed.FeedInfoGetResponse();
            response.feedItem = feed.seenBy(conn.uid(), feed.post(ImGameFeed.FeedInfoGetRequest.parseFrom(payload).feedId));
            return response;
        });
        link.on("Feed.Like", (conn, command, payload) -> {
            ImGameFeed.FeedLikeRequest request = ImGameFeed.FeedLikeRequest.parseFrom(payload);
            feed.like(conn.uid(), feed.post(request.feedId), request.like);
            return new ImGameFeed.FeedLikeResponse();
        });
        link.on("Feed.Delete", (conn, command, payload) -> {
            ImGameFeed.FeedItem post = feed.post(ImGameFeed.FeedDeleteRequest.parseFrom(payload).feedId);
            if (author(post) != conn.uid()) {
                throw new Link.Failure(50902, "Only its author can delete a post");
            }
            synchronized (feed) {
                feed.posts.remove(post.feedId);
            }
            feed.likes.remove(post.feedId);
            return new ImGameFeed.FeedDeleteResponse();
        });
        link.on("Feed.Profile.Total.Count", (conn, command, payload) -> {
            ImGameFeed.FeedProfileTotalCountRequest request = ImGameFeed.FeedProfileTotalCountRequest.parseFrom(payload);
            long uid = request.targetUser == null ? conn.uid() : request.targetUser.uid;
            ImGameFeed.FeedProfileTotalCountResponse response = new ImGameFeed.FeedProfileTotalCountResponse();
            response.totalCount = feed.select(p -> author(p) == uid).size();
            return response;
        });
        link.on("Feed.Followed.Status", (conn, command, payload) -> {
            ImGameFeed.FeedFollowedStatusResponse response = new ImGameFeed.FeedFollowedStatusResponse();
            response.status = new ImGameFeed.FeedFollowedStatus();
            response.status.serverTimeNow = System.currentTimeMillis();
            return response;
        });
        link.on("Feed.Switch", (conn, command, payload) -> {
            feed.likeSwitch.put(conn.uid(), ImGameFeed.FeedSwitchRequest.parseFrom(payload).likeNotification);
            return new ImGameFeed.FeedSwitchResponse();
        });
        link.on("Feed.Switch.Status", (conn, command, payload) -> {
            ImGameFeed.FeedSwitchStatusResponse response = new ImGameFeed.FeedSwitchStatusResponse();
            response.likeNotification = feed.likeSwitch.getOrDefault(conn.uid(), true);
            return response;
        });
        link.on("Feed.Chat.Report", (conn, command, payload) -> {
            feed.post(ImGameFeed.FeedChatReportRequest.parseFrom(payload).feedId);
            return new ImGameFeed.FeedChatReportResponse();
        });
        link.on("Feed.Topic.Get", (conn, command, payload) -> {
            ImGameFeed.FeedTopicResponse response = new ImGameFeed.FeedTopicResponse();
            response.topicItem = feed.topics(t -> true);
            return response;
        });
        link.on("Feed.Topic.Search", (conn, command, payload) -> {
            ImGameFeed.FeedTopicSearchRequest request = ImGameFeed.FeedTopicSearchRequest.parseFrom(payload);
            ImGameFeed.FeedTopicSearchResponse response = new ImGameFeed.FeedTopicSearchResponse();
            response.words = request.words.trim();
            // 1: the topics that a post's text names; else those whose name holds the words
            response.topic = feed.topics(t -> request.typeValue == 1 ? response.words.contains(t.topicName)
                    : t.topicName.contains(response.words));
            return response;
        });
        link.on("Notification.List", (conn, command, payload) -> {
            long offset = ImGameNotification.NotificationListRequest.parseFrom(payload).offset;
            List<ImGameNotification.Notification> mine = feed.notes(conn.uid());
            ImGameNotification.NotificationListResponse response = new ImGameNotification.NotificationListResponse();
            List<ImGameNotification.Notification> page = new ArrayList<>();
            synchronized (mine) {
                // newest first, those older than the offset's sequence number
                for (int i = mine.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    if (offset <= 0 || mine.get(i).seqId < offset) {
                        page.add(mine.get(i));
                    }
                }
            }
            // what came since the list was last read stands above the time line
            response.separateTimeLine = offset <= 0 ? feed.lastRead.getOrDefault(conn.uid(), 0L) : 0;
            if (offset <= 0) {
                feed.lastRead.put(conn.uid(), System.currentTimeMillis());
            }
            response.notifications = page.toArray(new ImGameNotification.Notification[0]);
            response.nextOffset = page.size() < PAGE ? -1 : page.get(page.size() - 1).seqId;
            feed.unread.remove(conn.uid());
            return response;
        });
        link.on("Notification.Status", (conn, command, payload) -> {
            ImGameNotification.NotificationStatusResponse response = new ImGameNotification.NotificationStatusResponse();
            ImGameNotification.Notification last = feed.lastNote(conn.uid());
            response.unreadCount = feed.unread.getOrDefault(conn.uid(), 0);
            response.hasUnread = response.unreadCount > 0;
            if (last != null) {
                response.notification = last;
                response.headUrl = feed.icon(last.fromUser.uid);
                response.description = last.title;
            }
            return response;
        });
        link.on("Notification.Delete", (conn, command, payload) -> {
            ImGameNotification.NotificationDeleteRequest request = ImGameNotification.NotificationDeleteRequest.parseFrom(payload);
            List<ImGameNotification.Notification> mine = feed.notes(conn.uid());
            synchronized (mine) {
                for (long seq : request.seqIds) {
                    mine.removeIf(n -> n.seqId == seq);
                }
            }
            return new ImGameNotification.NotificationDeleteResponse();
        });
        link.on("DianDian.Enter", (conn, command, payload) -> new ImGameDianDian.EnterDianDianResponse());
        link.on("DianDian.Prompt.Event.Get", (conn, command, payload) -> new ImGameDianDian.DianDianPromptEventGetResponse());
        link.on("DianDian.Summary.Get", (conn, command, payload) -> {
            ImGameDianDian.DianDianSumaryGetResponse response = new ImGameDianDian.DianDianSumaryGetResponse();
            List<ImGameDianDian.DianDianAlbum> cards = feed.cards(conn.uid(), 3);
            response.user = new ImBasic.User[cards.size()];
            List<String> covers = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                response.user[i] = cards.get(i).user;
                if (cards.get(i).pictures.length > 0) {
                    covers.add(cards.get(i).pictures[0]);
                }
            }
            response.coverImageList = covers.toArray(new String[0]);
            response.hasCoverImage = !covers.isEmpty();
            response.coverImage = covers.isEmpty() ? "" : covers.get(0);
            response.displayEntrance = true;
            return response;
        });
        link.on("DianDian.FilterSetting.Get", (conn, command, payload) -> feed.filterReply(conn.uid()));
        link.on("DianDian.FilterSetting.Update", (conn, command, payload) -> {
            ImGameDianDian.FilterSettings settings = ImGameDianDian.FilterSettingUpdateRequest.parseFrom(payload).settings;
            if (settings != null) {
                feed.cardFilter.put(conn.uid(), settings);
                Server.log("diandian: " + conn.uid() + " shows ages " + settings.minAge + "-" + settings.maxAge
                        + ", gender " + settings.gender + ", within " + settings.maxDistance);
            }
            return feed.filterReply(conn.uid());
        });
        link.on("DianDian.Album.Get", (conn, command, payload) -> {
            ImGameDianDian.DianDianAlbumGetResponse response = new ImGameDianDian.DianDianAlbumGetResponse();
            response.album = feed.card(conn.account);
            return response;
        });
        link.on("DianDian.Album.Update", (conn, command, payload) -> {
            feed.album.put(conn.uid(), ImGameDianDian.DianDianAlbumUpdateRequest.parseFrom(payload).pictures);
            return new ImGameDianDian.DianDianAlbumUpdateResponse();
        });
        link.on("DianDian.User.RecoList", (conn, command, payload) -> {
            ImGameDianDian.DianDianUserRecoResponse response = new ImGameDianDian.DianDianUserRecoResponse();
            int count = ImGameDianDian.DianDianUserRecoRequest.parseFrom(payload).count;
            response.album = feed.cards(conn.uid(), count > 0 ? count : 20).toArray(new ImGameDianDian.DianDianAlbum[0]);
            return response;
        });
        link.on("DianDian.Action.FeedBack", (conn, command, payload) -> {
            Map<Long, Integer> mine = feed.swiped.computeIfAbsent(conn.uid(), k -> new ConcurrentHashMap<>());
            for (ImGameDianDian.DianDianActionFeedBack back : ImGameDianDian.DianDianActionFeedBackRequest.parseFrom(payload).feedbacks) {
                long target = back.target == null ? 0 : back.target.uid;
                mine.put(target, back.action);
                Server.log("diandian: " + conn.uid() + (back.action == 1 ? " likes " : " passes ") + target);
                Map<Long, Integer> theirs = feed.swiped.get(target);
                if (back.action == 1 && theirs != null && Integer.valueOf(1).equals(theirs.get(conn.uid()))) {
                    feed.matched(conn.uid(), target);
                    feed.matched(target, conn.uid());
                }
            }
            ImGameDianDian.DianDianActionFeedBackResponse response = new ImGameDianDian.DianDianActionFeedBackResponse();
            for (int action : mine.values()) {
                response.likeCount += action == 1 ? 1 : 0;
            }
            response.slideCount = mine.size();
            return response;
        });
        // the user's Kuaishou videos: no Kuaishou account is bound here, so the list is empty
        link.on("KsFeed.List", (conn, command, payload) -> new ImGameKsFeedSync.KsFeedListResponse());
        link.on("KsFeed.Sync", (conn, command, payload) -> {
            ImGameKsFeedSync.KsFeedSyncRequest request = ImGameKsFeedSync.KsFeedSyncRequest.parseFrom(payload);
            ImGameKsFeedSync.KsFeedSyncResponse response = new ImGameKsFeedSync.KsFeedSyncResponse();
            response.firstSync = !feed.synced.containsKey(conn.uid());
            java.util.Set<String> mine = feed.synced.computeIfAbsent(conn.uid(), k -> ConcurrentHashMap.newKeySet());
            mine.addAll(java.util.Arrays.asList(request.feedIds));
            Server.log("kssync: " + conn.uid() + " syncs " + (request.syncAll ? "all" : String.join(",", request.feedIds)));
            return response;
        });
        link.on("KsFeed.Sync.Switch", (conn, command, payload) -> {
            boolean on = ImGameKsFeedSync.KsFeedSyncSwitchRequest.parseFrom(payload).autoSync;
            feed.autoSync.put(conn.uid(), on);
            Server.log("kssync: " + conn.uid() + " auto sync " + (on ? "on" : "off"));
            return new ImGameKsFeedSync.KsFeedSyncSwitchResponse();
        });
        link.on("KsFeed.Sync.Switch.Status", (conn, command, payload) -> {
            ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse response = new ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse();
            response.autoSync = feed.autoSync.getOrDefault(conn.uid(), false);
            response.hasSynced = feed.synced.containsKey(conn.uid());
            response.countSyncSuccess = feed.synced.getOrDefault(conn.uid(), java.util.Collections.emptySet()).size();
            return response;
        });
        link.on("KsFeed.Sync.Pop", (conn, command, payload) -> new ImGameKsFeedSync.KuaishouSyncToastResponse());
        link.on("Kuaishou.Bind.Pop", (conn, command, payload) -> new ImGameProfile.KuaishouBindPopResponse());
        link.on("Kuaishou.Bind.Refuse", (conn, command, payload) -> new ImGameProfile.KuaishouBindRefuseResponse());
        return feed;
    }

    static long author(ImGameFeed.FeedItem post) {
        return post.fromUser == null ? 0 : post.fromUser.uid;
    }

    static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        return user;
    }

    /** Keeps what the app sent as the post, under a new id and time, with its author; a topic named without an id gets one. */
    MessageNano publish(long uid, ImGameFeed.FeedItem item) throws Exception {
        if (item == null || (item.text.trim().isEmpty() && (item.attachment == null || item.attachment.length == 0))) {
            throw new Link.Failure(50901, "An empty post");
        }
        ImGameFeed.FeedPublishResponse response = new ImGameFeed.FeedPublishResponse();
        synchronized (this) {
            item.feedId = String.valueOf(ids.incrementAndGet());
            item.createTime = System.currentTimeMillis();
            item.fromUser = user(uid);
            item.likeCount = 0;
            item.liked = false;
            item.likeUser = new ImBasic.User[0];
            if (item.topic != null && !item.topic.topicName.isEmpty()) {
                item.topic = topic(item.topic);
                response.topic = item.topic;
            }
            posts.put(item.feedId, item);
        }
        response.feedId = item.feedId;
        response.createTime = item.createTime;
        Server.log("feed: " + uid + " published " + item.feedId + " (type " + item.feedType + ") \"" + item.text + "\""
                + (item.topic == null ? "" : " #" + item.topic.topicName));
        return response;
    }

    /** The topic of that name, made on its first use. */
    private ImGameFeed.FeedTopic topic(ImGameFeed.FeedTopic named) {
        String name = named.topicName.trim();
        ImGameFeed.FeedTopic topic = topics.get(named.topicId);
        for (ImGameFeed.FeedTopic t : topics.values()) {
            topic = topic == null && t.topicName.equals(name) ? t : topic;
        }
        if (topic == null) {
            topic = new ImGameFeed.FeedTopic();
            topic.topicId = "t" + ids.incrementAndGet();
            topic.topicName = name;
            topic.topicType = named.topicType;
            topic.createTime = System.currentTimeMillis();
            topic.status = 1;
            topics.put(topic.topicId, topic);
        }
        topic.feedCount++;
        topic.updateTime = System.currentTimeMillis();
        return topic;
    }

    /** The topics that match, those with most posts first. */
    synchronized ImGameFeed.FeedTopic[] topics(Predicate<ImGameFeed.FeedTopic> filter) {
        List<ImGameFeed.FeedTopic> found = new ArrayList<>();
        for (ImGameFeed.FeedTopic t : topics.values()) {
            if (filter.test(t)) {
                found.add(t);
            }
        }
        found.sort((a, b) -> Long.compare(b.feedCount, a.feedCount));
        for (int i = 0; i < found.size(); i++) {
            found.get(i).index = i;
        }
        return found.toArray(new ImGameFeed.FeedTopic[0]);
    }

    ImGameFeed.FeedItem post(String feedId) throws Link.Failure {
        ImGameFeed.FeedItem post;
        synchronized (this) {
            post = feedId == null ? null : posts.get(feedId);
        }
        if (post == null) {
            throw new Link.Failure(50903, "The post is gone");
        }
        return post;
    }

    /** The posts that match, newest first. */
    synchronized List<ImGameFeed.FeedItem> select(Predicate<ImGameFeed.FeedItem> filter) {
        List<ImGameFeed.FeedItem> found = new ArrayList<>();
        for (ImGameFeed.FeedItem p : posts.values()) {
            if (filter.test(p)) {
                found.add(0, p);
            }
        }
        return found;
    }

    /** One page of the posts that match, from the offset (a count of posts, "0" or empty for the first). */
    ImGameFeed.FeedListResponse page(long viewer, String offset, Predicate<ImGameFeed.FeedItem> filter) {
        List<ImGameFeed.FeedItem> all = select(filter);
        int from;
        try {
            from = Math.max(0, Integer.parseInt(offset == null ? "0" : offset.trim()));
        } catch (NumberFormatException e) {
            from = 0;
        }
        int to = Math.min(all.size(), from + PAGE);
        ImGameFeed.FeedListResponse response = new ImGameFeed.FeedListResponse();
        List<ImGameFeed.FeedItem> page = new ArrayList<>();
        for (int i = from; i < to; i++) {
            page.add(seenBy(viewer, all.get(i)));
        }
        response.feedItem = page.toArray(new ImGameFeed.FeedItem[0]);
        response.hasMore = to < all.size();
        response.nextOffset = String.valueOf(to);
        response.totalCount = all.size();
        return response;
    }

    /** A copy of the post with its likes as that user sees them. */
    ImGameFeed.FeedItem seenBy(long viewer, ImGameFeed.FeedItem post) {
        ImGameFeed.FeedItem copy = copy(post, new ImGameFeed.FeedItem());
        List<Long> likers = new ArrayList<>(likes.getOrDefault(post.feedId, new LinkedHashSet<>()));
        copy.likeCount = likers.size();
        copy.liked = likers.contains(viewer);
        List<ImBasic.User> users = new ArrayList<>();
        for (int i = likers.size() - 1; i >= 0 && users.size() < LIKERS; i--) {
            users.add(user(likers.get(i)));
        }
        copy.likeUser = users.toArray(new ImBasic.User[0]);
        return copy;
    }

    /** A like or its undoing; a new like of another's post tells its author, if the author wants to hear of likes. */
    void like(long uid, ImGameFeed.FeedItem post, boolean like) throws Exception {
        LinkedHashSet<Long> likers = likes.computeIfAbsent(post.feedId, k -> new LinkedHashSet<>());
        boolean changed;
        synchronized (likers) {
            changed = like ? likers.add(uid) : likers.remove(uid);
        }
        Server.log("feed: " + uid + (like ? " likes " : " no longer likes ") + post.feedId);
        long author = author(post);
        if (like && changed && author != uid && likeSwitch.getOrDefault(author, true)) {
            ImGameNotification.NotificationLikeMsg msg = new ImGameNotification.NotificationLikeMsg();
            msg.feed = seenBy(author, post);
            Store.Account liker = server.store.byUid(uid);
            notify(author, uid, 1, (liker == null ? String.valueOf(uid) : liker.nickname) + " liked your post",
                    MessageNano.toByteArray(msg));
        }
    }

    /** Keeps a notification for a user (0 a follow, 1 a like) and pushes it with the count of unread ones. */
    void notify(long to, long from, int type, String title, byte[] content) {
        ImGameNotification.Notification n = new ImGameNotification.Notification();
        n.fromUser = user(from);
        n.toUser = user(to);
        n.createTime = System.currentTimeMillis();
        n.seqId = ids.incrementAndGet();
        n.title = title;
        n.sendInApp = true;
        n.notificationType = type;
        n.content = content;
        List<ImGameNotification.Notification> mine = notes(to);
        synchronized (mine) {
            mine.add(n);
        }
        ImGameNotification.NotificationPush push = new ImGameNotification.NotificationPush();
        push.unreadCount = unread.merge(to, 1, Integer::sum);
        push.hasUnread = true;
        push.notification = n;
        push.headUrl = icon(from);
        push.description = title;
        push.pushTime = n.createTime;
        server.link.push(to, "Push.Notification", push);
    }

    /** The filter that a user set, else all genders and ages within the allowed range. */
    ImGameDianDian.FilterSettingGetResponse filterReply(long uid) {
        ImGameDianDian.FilterSettingGetResponse response = new ImGameDianDian.FilterSettingGetResponse();
        response.allowMinAge = 18;
        response.allowMaxAge = 60;
        response.allowDistance = 100;
        response.displayDistanceSetting = true;
        response.filterSetting = cardFilter.get(uid);
        if (response.filterSetting == null) {
            response.filterSetting = new ImGameDianDian.FilterSettings();
            response.filterSetting.minAge = response.allowMinAge;
            response.filterSetting.maxAge = response.allowMaxAge;
            response.filterSetting.maxDistance = response.allowDistance;
        }
        return response;
    }

    /** The cards that a user has not swiped yet: other users with a profile, of the gender and age that the filter asks. */
    List<ImGameDianDian.DianDianAlbum> cards(long uid, int count) {
        ImGameDianDian.FilterSettings filter = filterReply(uid).filterSetting;
        Map<Long, Integer> mine = swiped.getOrDefault(uid, new ConcurrentHashMap<>());
        List<ImGameDianDian.DianDianAlbum> cards = new ArrayList<>();
        for (Store.Account a : server.store.accounts()) {
            int age = age(a.birthday);
            if (cards.size() < count && a.uid != uid && a.profileSet && !mine.containsKey(a.uid)
                    && (filter.gender == 0 || filter.gender == a.gender)
                    && (a.birthday <= 0 || (age >= filter.minAge && (filter.maxAge <= 0 || age <= filter.maxAge)))) {
                cards.add(card(a));
            }
        }
        return cards;
    }

    /** A user's card: the album's pictures (the avatar until the user set some), the likes it got, the posts. */
    ImGameDianDian.DianDianAlbum card(Store.Account a) {
        ImGameDianDian.DianDianAlbum card = new ImGameDianDian.DianDianAlbum();
        card.user = user(a.uid);
        String[] pictures = album.get(a.uid);
        card.pictures = pictures != null && pictures.length > 0 ? pictures : a.icon.isEmpty() ? new String[0] : new String[]{a.icon};
        for (Map<Long, Integer> theirs : swiped.values()) {
            card.likeCount += Integer.valueOf(1).equals(theirs.get(a.uid)) ? 1 : 0;
        }
        card.feedCount = select(p -> author(p) == a.uid).size();
        card.lastOfflineTime = server.link.isOnline(a.uid) ? 0 : System.currentTimeMillis();
        return card;
    }

    /** Age in years from a birthday written yyyyMMdd. */
    static int age(long birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - (int) (birthday / 10000);
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birthday % 10000 ? age - 1 : age;
    }

    /** Tells a user that the other liked them back. */
    void matched(long uid, long other) {
        Store.Account a = server.store.byUid(other);
        ImGameDianDian.DianDianMatchSuccPush push = new ImGameDianDian.DianDianMatchSuccPush();
        push.user = user(other);
        push.title = a == null ? "" : a.nickname;
        push.userCoverImg = a == null ? "" : a.icon;
        Server.log("diandian: " + uid + " and " + other + " match");
        server.link.push(uid, "Push.DianDian.Match.Succ", push);
    }

    static <T extends MessageNano> T copy(MessageNano from, T to) {
        try {
            return MessageNano.mergeFrom(to, MessageNano.toByteArray(from));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    List<ImGameNotification.Notification> notes(long uid) {
        return notes.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    ImGameNotification.Notification lastNote(long uid) {
        List<ImGameNotification.Notification> mine = notes(uid);
        synchronized (mine) {
            return mine.isEmpty() ? null : mine.get(mine.size() - 1);
        }
    }

    String icon(long uid) {
        Store.Account a = server.store.byUid(uid);
        return a == null ? "" : a.icon;
    }
}
