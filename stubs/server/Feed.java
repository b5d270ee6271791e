package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kuaishou.im.game.ktv.nano.ImGameKTV;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * time, likes, deletes, the topics that posts named, and the notifications that a like or a follow makes (listed,
 * pushed to the author, deleted), the news of the posts of those a user follows (how many since the user last read
 * them, who posted the newest; pushed to the followers as a post comes); Diandian's cards (the other users, as the card filter asks: gender, age, and with
 * the real-photo setting only those who put a picture in their album), its swipes
 * and matches; the Kuaishou sync's switch and the videos synced (no Kuaishou account is bound here, so
 * none are listed); the live quiz (its questions from data/quizzes.json, a session announced when the menu is
 * first asked, answers, players put out, the bonus shared by those left, ranks, invite codes, the real-name
 * binding, the entry screen's background picture (data/quiz_entry_bg.png), its rules page; a withdrawal is refused, as the stand-in pays nothing out); the KTV songs of data/ktv_songs.json (listed,
 * searched by name or singer, their details, their files (lyrics from the song's lines, silence for its audio), the posts sung over each: newest or most liked first), the songs each user picked to sing. All in memory, from what the app sent.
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
    /** When each user last read the first page of the posts of those followed (Feed.Followed.List). */
    final Map<Long, Long> followedRead = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 * 1000);
    /** Diandian: each user's card filter and album pictures, and the cards that each user liked (1) or passed (2), by target. */
    final Map<Long, ImGameDianDian.FilterSettings> cardFilter = new ConcurrentHashMap<>();
    final Map<Long, String[]> album = new ConcurrentHashMap<>();
    final Map<Long, Map<Long, Integer>> swiped = new ConcurrentHashMap<>();
    /** The cards handed to each user, by target, and when. */
    final Map<Long, Map<Long, Long>> handed = new ConcurrentHashMap<>();
    /** The Kuaishou sync: each user's auto-sync switch, and the videos that the user synced. */
    final Map<Long, Boolean> autoSync = new ConcurrentHashMap<>();
    final Map<Long, java.util.Set<String>> synced = new ConcurrentHashMap<>();
    /** The live quiz: its questions and timing (data/quizzes.json), the session announced or under way, each player's revive cards, bonus and the invite code used. */
    final JsonObject quiz;
    volatile Session session;
    /** The KTV songs, in the order of data/ktv_songs.json, and each song's lyric lines. */
    final List<ImGameKTV.Song> songs = new ArrayList<>();
    final Map<String, String[]> lyrics = new ConcurrentHashMap<>();
    /** The songs that each user picked to sing, with when. */
    final Map<Long, Map<String, Long>> picked = new ConcurrentHashMap<>();
    final Map<Long, Integer> lives = new ConcurrentHashMap<>();
    final Map<Long, Long> bonus = new ConcurrentHashMap<>();
    final java.util.Set<Long> invited = ConcurrentHashMap.newKeySet();
    final Map<Long, String[]> idCard = new ConcurrentHashMap<>();
    /** Whom a user follows, friends too (the relations are kept by the profile part). */
    java.util.function.Function<Long, java.util.Set<Long>> following = uid -> {
        Profiles.Rel rel = Profiles.rel(uid);
        synchronized (rel) {
            java.util.Set<Long> followed = new java.util.HashSet<>(rel.idols.keySet());
            followed.addAll(rel.friends.keySet());
            return followed;
        }
    };

    private Feed(Server server) throws Exception {
        this.server = server;
        File data = new File(System.getProperty("server.data", "stubs/server/data"), "quizzes.json");
        quiz = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File ktv = new File(data.getParentFile(), "ktv_songs.json");
        for (com.google.gson.JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(ktv.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("songs")) {
            JsonObject o = e.getAsJsonObject();
            ImGameKTV.Song song = new ImGameKTV.Song();
            song.songId = o.get("songId").getAsString();
            song.name = o.get("name").getAsString();
            song.singer = new com.google.gson.Gson().fromJson(o.get("singer"), String[].class);
            song.description = o.get("description").getAsString();
            song.duraion = o.get("duration").getAsInt();
            song.songType = ImGameKTV.NORMAL_SONG;
            // its files, as the stand-in serves them (/stand-in/ktv/)
            ImGameKTV.NormalSongMsg files = new ImGameKTV.NormalSongMsg();
            String at = "http://server.stand-in.example/stand-in/ktv/" + song.songId;
            files.audioOriginalUrl = at + "/original.wav";
            files.audioAccompanyUrl = at + "/accompany.wav";
            files.lyricUrl = at + "/lyric.lrc";
            song.songResource = MessageNano.toByteArray(files);
            songs.add(song);
            lyrics.put(song.songId, new com.google.gson.Gson().fromJson(o.get("lyrics"), String[].class));
        }
    }

    /** One quiz session: when it starts, its players (alive or out), their choices by question, the room's comments. */
    static final class Session {
        final String id;
        final long announced = System.currentTimeMillis() - 1;
        final long start;
        final Map<Long, Boolean> alive = new ConcurrentHashMap<>();
        final Map<Long, Long> seen = new ConcurrentHashMap<>();
        final Map<Integer, Map<Long, Integer>> choices = new ConcurrentHashMap<>();
        final List<String[]> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
        final java.util.Set<Long> revived = ConcurrentHashMap.newKeySet();
        int settled = -1;
        boolean paid;

        Session(long start) {
            this.id = "quiz" + start / 1000;
            this.start = start;
        }
    }

    static Feed register(Server server) throws Exception {
        Feed feed = new Feed(server);
        Link link = server.link;
        link.on("Feed.Publish", (conn, command, payload) -> feed.publish(conn.uid(),
                ImGameFeed.FeedPublishRequest.parseFrom(payload).feedItem));
        link.on("Feed.Square.List", (conn, command, payload) -> feed.page(conn.uid(),
                ImGameFeed.FeedSquareListRequest.parseFrom(payload).offset, p -> true));
        link.on("Feed.Followed.List", (conn, command, payload) -> {
            String offset = ImGameFeed.FeedFollowedListRequest.parseFrom(payload).offset;
            if (offset == null || offset.isEmpty() || "0".equals(offset)) {
                feed.followedRead.put(conn.uid(), System.currentTimeMillis());
            }
            return feed.page(conn.uid(), offset, p -> feed.following.apply(conn.uid()).contains(author(p)));
        });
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
        // the publisher's city: the city of the region that the user's profile holds (the app sends it from its
        // location at sign-in), its name as its code; no city while the profile has none
        link.on("Feed.City.Get", (conn, command, payload) -> {
            ImGameFeed.FeedCityResponse response = new ImGameFeed.FeedCityResponse();
            ImGameProfile.Region region = conn.account == null ? null : Profiles.basic(conn.account).region;
            if (region != null && !region.city.isEmpty()) {
                response.city = new ImGameFeed.FeedCity();
                response.city.cityCode = region.city;
                response.city.cityName = region.city;
            }
            return response;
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
            response.status = feed.followedNews(conn.uid());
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
            // the user's own card: a cover once the user put a picture in the album
            String[] mine = feed.album.getOrDefault(conn.uid(), new String[0]);
            response.hasCoverImage = mine.length > 0;
            response.coverImage = mine.length > 0 ? mine[0] : "";
            response.displayEntrance = true;
            return response;
        });
        link.on("DianDian.FilterSetting.Get", (conn, command, payload) -> feed.filterReply(conn.uid()));
        link.on("DianDian.FilterSetting.Update", (conn, command, payload) -> {
            ImGameDianDian.FilterSettings settings = ImGameDianDian.FilterSettingUpdateRequest.parseFrom(payload).settings;
            if (settings != null) {
                feed.cardFilter.put(conn.uid(), settings);
                Server.log("diandian: " + conn.uid() + " shows ages " + settings.minAge + "-" + settings.maxAge
                        + ", gender " + settings.gender + ", within " + settings.maxDistance
                        + (settings.viewRealAvatarOnly ? ", real photos only" : ""));
            }
            return feed.filterReply(conn.uid());
        });
        link.on("DianDian.Album.Get", (conn, command, payload) -> {
            ImGameDianDian.DianDianAlbumGetResponse response = new ImGameDianDian.DianDianAlbumGetResponse();
            response.album = feed.card(conn.account);
            // the user's own album holds only the pictures that the user put in it
            response.album.pictures = feed.album.getOrDefault(conn.uid(), new String[0]);
            return response;
        });
        link.on("DianDian.Album.Update", (conn, command, payload) -> {
            String[] pictures = ImGameDianDian.DianDianAlbumUpdateRequest.parseFrom(payload).pictures;
            feed.album.put(conn.uid(), pictures);
            Server.log("diandian: " + conn.uid() + "'s album holds " + String.join(", ", pictures));
            return new ImGameDianDian.DianDianAlbumUpdateResponse();
        });
        link.on("DianDian.User.RecoList", (conn, command, payload) -> {
            ImGameDianDian.DianDianUserRecoResponse response = new ImGameDianDian.DianDianUserRecoResponse();
            int count = ImGameDianDian.DianDianUserRecoRequest.parseFrom(payload).count;
            // a card handed out stays in the app's hand for the 15 minutes that its list lasts: not handed again meanwhile
            Map<Long, Long> handed = feed.handed.computeIfAbsent(conn.uid(), k -> new ConcurrentHashMap<>());
            handed.values().removeIf(at -> System.currentTimeMillis() - at > 15 * 60 * 1000);
            List<ImGameDianDian.DianDianAlbum> cards = feed.cards(conn.uid(), Integer.MAX_VALUE);
            cards.removeIf(card -> handed.containsKey(card.user.uid));
            cards = cards.subList(0, Math.min(cards.size(), count > 0 ? count : 20));
            cards.forEach(card -> handed.put(card.user.uid, System.currentTimeMillis()));
            response.album = cards.toArray(new ImGameDianDian.DianDianAlbum[0]);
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
        link.on("KTV.Hot.List", (conn, command, payload) -> {
            ImGameKTV.KTVHotListResponse response = new ImGameKTV.KTVHotListResponse();
            response.songId = feed.songs.stream().map(s -> s.songId).toArray(String[]::new);
            return response;
        });
        // the sung posts that the feed's player plays one after another: every KTV post, the most liked first
        link.on("KTV.Hot.Feed.Playlist", (conn, command, payload) -> {
            ImGameKTV.KTVHotFeedPlayListResponse response = new ImGameKTV.KTVHotFeedPlayListResponse();
            response.feedId = feed.mostLiked(p -> p.feedType == ImGameFeed.KTV).stream().map(p -> p.feedId).toArray(String[]::new);
            return response;
        });
        link.on("KTV.Song.Detail", (conn, command, payload) -> {
            List<String> ids = java.util.Arrays.asList(ImGameKTV.KTVSongDetailRequest.parseFrom(payload).songId);
            ImGameKTV.KTVSongDetailResponse response = new ImGameKTV.KTVSongDetailResponse();
            response.song = feed.songs.stream().filter(s -> ids.contains(s.songId)).toArray(ImGameKTV.Song[]::new);
            return response;
        });
        link.on("KTV.Song.Search", (conn, command, payload) -> {
            ImGameKTV.KTVSearchRequest request = ImGameKTV.KTVSearchRequest.parseFrom(payload);
            String word = request.keyWord.toLowerCase();
            ImGameKTV.KTVSearchResponse response = new ImGameKTV.KTVSearchResponse();
            response.song = feed.songs.stream().filter(s -> s.name.toLowerCase().contains(word)
                    || java.util.Arrays.stream(s.singer).anyMatch(n -> n.toLowerCase().contains(word))).toArray(ImGameKTV.Song[]::new);
            response.searchId = request.searchId;
            return response;
        });
        // the songs that a user picked to sing (the song list's Sing), with the time of each pick
        link.on("KTV.Song.Pick", (conn, command, payload) -> {
            String songId = ImGameKTV.KTVSongPickRequest.parseFrom(payload).songId;
            feed.picked.computeIfAbsent(conn.uid(), k -> new ConcurrentHashMap<>()).put(songId, System.currentTimeMillis());
            Server.log("ktv: " + conn.uid() + " picks " + songId);
            return new ImGameKTV.KTVSongPickResponse();
        });
        link.on("KTV.Song.Aggregate.Newest.List", (conn, command, payload) -> {
            ImGameKTV.KTVSongAggregateNewestListRequest request = ImGameKTV.KTVSongAggregateNewestListRequest.parseFrom(payload);
            return feed.sung(conn.uid(), request.songId, request.offset, false);
        });
        link.on("KTV.Song.Aggregate.Hot.List", (conn, command, payload) -> {
            ImGameKTV.KTVSongAggregateHotListRequest request = ImGameKTV.KTVSongAggregateHotListRequest.parseFrom(payload);
            return feed.sung(conn.uid(), request.songId, request.offset, true);
        });
        // a song's files: its lyric lines timed evenly over the song; its original and accompaniment, silence of its length
        server.http.on("/stand-in/ktv/", r -> {
            String[] parts = r.path.substring("/stand-in/ktv/".length()).split("/");
            ImGameKTV.Song song = parts.length != 2 ? null
                    : feed.songs.stream().filter(x -> x.songId.equals(parts[0])).findFirst().orElse(null);
            if (song == null) {
                return new Http.Response(404, "text/plain", new byte[0]);
            }
            if (parts[1].equals("lyric.lrc")) {
                String[] lines = feed.lyrics.get(song.songId);
                StringBuilder lrc = new StringBuilder("[ti:" + song.name + "]\n[ar:" + String.join(" ", song.singer) + "]\n");
                for (int i = 0; i < lines.length; i++) {
                    long ms = (long) song.duraion * i / lines.length;
                    lrc.append(String.format("[%02d:%02d.%02d]%s%n", ms / 60000, ms / 1000 % 60, ms / 10 % 100, lines[i]));
                }
                return Http.Response.bytes("text/plain; charset=utf-8", lrc.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (parts[1].equals("original.wav") || parts[1].equals("accompany.wav")) {
                return Http.Response.bytes("audio/wav", silence(song.duraion));
            }
            return new Http.Response(404, "text/plain", new byte[0]);
        });
        link.on("Quizzes.Menu", (conn, command, payload) -> {
            Session now = feed.session();
            ImGameQuizzes.QuizzesMenuResponse response = new ImGameQuizzes.QuizzesMenuResponse();
            response.serverTimeNow = System.currentTimeMillis();
            ImGameQuizzes.QuizzesItem item = new ImGameQuizzes.QuizzesItem();
            item.quizzesId = now.id;
            // the entry screen reads the prize in yuan, the result and the ranks in cents
            item.bonus = feed.quiz.get("bonus").getAsLong() / 100;
            item.startTime = now.start;
            response.quizzes = new ImGameQuizzes.QuizzesItem[]{item};
            response.comingSoonQuizzesId = now.id;
            response.webCastRoomUrl = feed.streamUrl(now);
            // the room's stream is on from the announcement
            response.showWebCastTime = now.announced;
            response.extraLife = feed.lives.getOrDefault(conn.uid(), 0);
            response.inviteCode = inviteCode(conn.uid());
            response.canInputInviteCode = !feed.invited.contains(conn.uid());
            return response;
        });
        link.on("Quizzes.WebCastUrl", (conn, command, payload) -> {
            ImGameQuizzes.QuizzesWebCastUrlResponse response = new ImGameQuizzes.QuizzesWebCastUrlResponse();
            response.webCastUrl = feed.streamUrl(feed.session(ImGameQuizzes.QuizzesWebCastUrlRequest.parseFrom(payload).quizzesId));
            return response;
        });
        link.on("Quizzes.Heartbeat", (conn, command, payload) ->
                feed.heartbeat(conn.uid(), feed.session(ImGameQuizzes.QuizzesHeartbeatRequest.parseFrom(payload).quizzesId)));
        link.on("Quizzes.Answer", (conn, command, payload) -> {
            ImGameQuizzes.QuizzesAnswerRequest request = ImGameQuizzes.QuizzesAnswerRequest.parseFrom(payload);
            Session quiz = feed.session(request.quizzesId);
            long at = System.currentTimeMillis() - quiz.start;
            long step = feed.askMs() + feed.revealMs();
            int index = (int) (at / step);
            if (at < 0 || at % step >= feed.askMs() || !request.questionId.equals(quiz.id + "-" + index)
                    || !Boolean.TRUE.equals(quiz.alive.get(conn.uid()))) {
                throw new Link.Failure(50701, "The question is closed");
            }
            int choice = Integer.parseInt(request.choiceId.substring(request.choiceId.lastIndexOf('-') + 1));
            quiz.choices.computeIfAbsent(index, k -> new ConcurrentHashMap<>()).put(conn.uid(), choice);
            Server.log("quiz: " + conn.uid() + " answers question " + (index + 1) + " with " + choice);
            return new ImGameQuizzes.QuizzesAnswerResponse();
        });
        link.on("Quizzes.Result", (conn, command, payload) -> {
            Session quiz = feed.session(ImGameQuizzes.QuizzesResultRequest.parseFrom(payload).quizzesId);
            feed.settle(quiz);
            ImGameQuizzes.QuizzesResultResponse response = new ImGameQuizzes.QuizzesResultResponse();
            List<ImBasic.User> winners = new ArrayList<>();
            for (Map.Entry<Long, Boolean> e : quiz.alive.entrySet()) {
                if (e.getValue()) {
                    winners.add(user(e.getKey()));
                    response.winnerWithRevivalCount += quiz.revived.contains(e.getKey()) ? 1 : 0;
                }
            }
            response.winners = winners.toArray(new ImBasic.User[0]);
            response.winnerCount = winners.size();
            response.sumBonus = feed.quiz.get("bonus").getAsLong();
            response.avgBonus = winners.isEmpty() ? 0 : response.sumBonus / winners.size();
            return response;
        });
        link.on("Quizzes.Comment", (conn, command, payload) -> {
            ImGameQuizzes.QuizzesCommentRequest request = ImGameQuizzes.QuizzesCommentRequest.parseFrom(payload);
            feed.session(request.quizzesId).comments.add(new String[]{request.name, request.comment});
            return new ImGameQuizzes.QuizzesCommentResponse();
        });
        link.on("Quizzes.CommentGet", (conn, command, payload) -> {
            List<String[]> all = feed.session(ImGameQuizzes.QuizzesCommentGetRequest.parseFrom(payload).quizzesId).comments;
            ImGameQuizzes.QuizzesCommentGetResponse response = new ImGameQuizzes.QuizzesCommentGetResponse();
            response.commments = new ImGameQuizzes.QuizzesComment[Math.min(20, all.size())];
            for (int i = 0; i < response.commments.length; i++) {
                String[] c = all.get(all.size() - response.commments.length + i);
                response.commments[i] = new ImGameQuizzes.QuizzesComment();
                response.commments[i].sender = c[0];
                response.commments[i].comment = c[1];
            }
            return response;
        });
        link.on("Quizzes.Rank", (conn, command, payload) -> {
            ImGameQuizzes.QuizzesRankRequest request = ImGameQuizzes.QuizzesRankRequest.parseFrom(payload);
            List<Long> ranked = feed.ranked();
            ImGameQuizzes.QuizzesRankResponse response = new ImGameQuizzes.QuizzesRankResponse();
            List<ImGameQuizzes.QuizzesRankItem> items = new ArrayList<>();
            for (int i = Math.max(0, request.offset); i < ranked.size() && items.size() < (request.limit > 0 ? request.limit : 20); i++) {
                ImGameQuizzes.QuizzesRankItem item = new ImGameQuizzes.QuizzesRankItem();
                item.rank = i + 1;
                item.user = user(ranked.get(i));
                item.bonus = feed.bonus.get(ranked.get(i));
                items.add(item);
            }
            response.rankItem = items.toArray(new ImGameQuizzes.QuizzesRankItem[0]);
            response.myBonus = feed.bonus.getOrDefault(conn.uid(), 0L);
            response.myRank = ranked.indexOf(conn.uid()) + 1;
            return response;
        });
        link.on("Quizzes.Me", (conn, command, payload) -> {
            ImGameQuizzes.QuizzesMeResponse response = new ImGameQuizzes.QuizzesMeResponse();
            response.inviteCode = inviteCode(conn.uid());
            response.myBonus = feed.bonus.getOrDefault(conn.uid(), 0L);
            response.myBonusLeft = (int) response.myBonus;
            response.myRank = feed.ranked().indexOf(conn.uid()) + 1;
            response.extraLife = feed.lives.getOrDefault(conn.uid(), 0);
            response.bindIDCard = feed.idCard.containsKey(conn.uid());
            response.minCashBonus = feed.quiz.get("minCashBonus").getAsInt();
            return response;
        });
        link.on("Quizzes.InviteCode", (conn, command, payload) -> {
            String code = ImGameQuizzes.QuizzesInviteCodeRequest.parseFrom(payload).inviteCode.trim();
            Store.Account owner = code.startsWith("K") && code.substring(1).matches("\\d+")
                    ? server.store.byUid(Long.parseLong(code.substring(1))) : null;
            if (owner == null || owner.uid == conn.uid() || feed.invited.contains(conn.uid())) {
                throw new Link.Failure(50702, feed.invited.contains(conn.uid()) ? "An invite code was used already" : "No such invite code");
            }
            feed.invited.add(conn.uid());
            feed.lives.merge(owner.uid, 1, Integer::sum);
            ImGameQuizzes.QuizzesInviteCodeResponse response = new ImGameQuizzes.QuizzesInviteCodeResponse();
            response.extraLife = feed.lives.merge(conn.uid(), 1, Integer::sum);
            Server.log("quiz: " + conn.uid() + " used the invite code of " + owner.uid);
            return response;
        });
        // the check of the signed-in user's own phone before a real name is bound: the code last sent to that phone
        server.http.on("/pass/game/verify/phone", r -> {
            Store.Account a = server.store.byServiceToken(r.cookie("passToken"));
            if (a == null) {
                return Passport.error(100110014, "Please sign in again");
            }
            String code = r.param("code");
            return code != null && code.equals(server.store.lastCode("+86", a.phone))
                    ? Passport.ok(new JsonObject()) : Passport.error(100110031, "Wrong verification code");
        });
        server.http.on("/rest/game/quizzes/bind/idCard", r -> {
            Store.Account a = server.store.byServiceToken(r.cookie("passToken"));
            if (a == null || r.param("name") == null || r.param("idCard") == null) {
                return Passport.error(100110014, "Please sign in again");
            }
            feed.idCard.put(a.uid, new String[]{r.param("name"), r.param("idCard")});
            return Passport.ok(new JsonObject());
        });
        // a payout goes to the player's Alipay account, which the stand-in cannot pay: withdrawals are refused
        server.http.on("/rest/game/quizzes/withdraw", r -> {
            Store.Account a = server.store.byServiceToken(r.cookie("passToken"));
            long left = a == null ? 0 : feed.bonus.getOrDefault(a.uid, 0L);
            return left < feed.quiz.get("minCashBonus").getAsLong() ? Passport.error(50703, "The bonus is below the least that can be drawn")
                    : Passport.error(50704, "Payouts are not made by the stand-in server");
        });
        server.http.on("/rest/game/quizzes/withdraw/history", r -> {
            JsonObject data = new JsonObject();
            data.add("withdrawHistory", new JsonArray());
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Passport.ok(o);
        });
        // the quiz entry screen's background picture (a plain placeholder, data/quiz_entry_bg.png)
        File entryBg = new File(System.getProperty("server.data", "stubs/server/data"), "quiz_entry_bg.png");
        server.http.on("/quizzes/entry_bg.png", r -> Http.Response.bytes("image/png", Files.readAllBytes(entryBg.toPath())));
        // the quiz's rules page (the entry screen's Rules), told from the quiz's own settings
        server.http.on("/quizzes/rule", r -> {
            JsonObject q = feed.quiz;
            String html = "<!DOCTYPE html><html><head><title>Quiz rules</title></head><body>"
                    + "<p>" + q.getAsJsonArray("questions").size() + " questions, one every " + (feed.askMs() + feed.revealMs()) / 1000
                    + " s; each takes answers for " + feed.askMs() / 1000 + " s.</p>"
                    + "<p>A wrong or missing answer puts you out, unless you have a revive card: you and a friend each get one when the friend enters your invite code.</p>"
                    + "<p>The players left after the last question share the prize of " + q.get("bonus").getAsLong() / 100 + " yuan.</p>"
                    + "<p>Your prize can be drawn from " + q.get("minCashBonus").getAsLong() / 100 + " yuan on.</p></body></html>";
            return Http.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        return feed;
    }

    /** A WAV file of silence: 8 kHz, 8-bit mono, that many milliseconds. */
    static byte[] silence(int ms) {
        int samples = 8 * ms;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        // unsigned 8-bit samples: 128 is silence
        java.util.Arrays.fill(wav.array(), 44, 44 + samples, (byte) 128);
        return wav.array();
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
        // those who follow the author hear of the news
        for (Store.Account follower : server.store.accounts()) {
            if (follower.uid != uid && following.apply(follower.uid).contains(uid)) {
                ImGameFeed.FeedFollowedStatusPush push = new ImGameFeed.FeedFollowedStatusPush();
                push.status = followedNews(follower.uid);
                server.link.push(follower.uid, "Push.Feed.Followed.Status", push);
            }
        }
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

    /** The posts of those a user follows since the user last read them: how many, and who posted the newest. */
    ImGameFeed.FeedFollowedStatus followedNews(long uid) {
        ImGameFeed.FeedFollowedStatus status = new ImGameFeed.FeedFollowedStatus();
        status.serverTimeNow = System.currentTimeMillis();
        long read = followedRead.getOrDefault(uid, 0L);
        List<ImGameFeed.FeedItem> news = select(p -> p.createTime > read && following.apply(uid).contains(author(p)));
        status.unreadCount = news.size();
        if (!news.isEmpty()) {
            Store.Account poster = server.store.byUid(author(news.get(0)));
            status.description = (poster == null ? String.valueOf(author(news.get(0))) : poster.nickname) + " posted";
        }
        return status;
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
        return page(viewer, offset, filter, null);
    }

    /** The same, of the posts in the order given (null: newest first). */
    ImGameFeed.FeedListResponse page(long viewer, String offset, Predicate<ImGameFeed.FeedItem> filter, List<ImGameFeed.FeedItem> order) {
        List<ImGameFeed.FeedItem> all = order != null ? order : select(filter);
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

    /** A page of the KTV posts (type 7) sung over that song: newest first, or those with most likes first. */
    ImGameKTV.KTVSongAggregateListResponse sung(long viewer, String songId, String offset, boolean hot) {
        Predicate<ImGameFeed.FeedItem> overSong = p -> {
            try {
                return p.feedType == ImGameFeed.KTV && p.attachment != null
                        && songId.equals(ImGameFeed.KTVAttachment.parseFrom(p.attachment).songId);
            } catch (InvalidProtocolBufferNanoException e) {
                return false;
            }
        };
        List<ImGameFeed.FeedItem> order = null;
        if (hot) {
            order = mostLiked(overSong);
        }
        ImGameFeed.FeedListResponse page = page(viewer, offset, overSong, order);
        ImGameKTV.KTVSongAggregateListResponse response = new ImGameKTV.KTVSongAggregateListResponse();
        response.feedItem = page.feedItem;
        response.hasMore = page.hasMore;
        response.nextOffset = page.nextOffset;
        response.totalCount = page.totalCount;
        return response;
    }

    /** The posts that pass the filter, the most liked first. */
    List<ImGameFeed.FeedItem> mostLiked(Predicate<ImGameFeed.FeedItem> filter) {
        List<ImGameFeed.FeedItem> order = select(filter);
        order.sort((a, b) -> Integer.compare(likes.getOrDefault(b.feedId, new LinkedHashSet<>()).size(),
                likes.getOrDefault(a.feedId, new LinkedHashSet<>()).size()));
        return order;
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

    /**
     * The cards that a user has not swiped yet: other users with a profile, of the gender and age that the filter asks,
     * and with its real-photo setting only those with a picture in their album (the upload after which the app counts
     * its own cover as real, DiandianManager.updateAvatars).
     */
    List<ImGameDianDian.DianDianAlbum> cards(long uid, int count) {
        ImGameDianDian.FilterSettings filter = filterReply(uid).filterSetting;
        Map<Long, Integer> mine = swiped.getOrDefault(uid, new ConcurrentHashMap<>());
        List<ImGameDianDian.DianDianAlbum> cards = new ArrayList<>();
        for (Store.Account a : server.store.accounts()) {
            int age = age(a.birthday);
            if (cards.size() < count && a.uid != uid && a.profileSet && !mine.containsKey(a.uid)
                    && (filter.gender == 0 || filter.gender == a.gender)
                    && (a.birthday <= 0 || (age >= filter.minAge && (filter.maxAge <= 0 || age <= filter.maxAge)))
                    && (!filter.viewRealAvatarOnly || album.getOrDefault(a.uid, new String[0]).length > 0)) {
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
        card.lastOfflineTime = server.link.isOnline(a.uid) ? 0 : a.lastOffline;
        return card;
    }

    /** Age in years from a birthday written yyyyMMdd. */
    static int age(long birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - (int) (birthday / 10000);
        return (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < birthday % 10000 ? age - 1 : age;
    }

    /** Tells a user that the other liked them back: the other, the other's card picture and the user's own. */
    void matched(long uid, long other) {
        ImGameDianDian.DianDianAlbumFeedBackPush push = new ImGameDianDian.DianDianAlbumFeedBackPush();
        push.target = user(other);
        push.targetAvatar = cover(other);
        push.myAvatar = cover(uid);
        Server.log("diandian: " + uid + " and " + other + " match");
        server.link.push(uid, "Push.DianDian.Match.Succ", push);
    }

    /** The first picture of a user's card. */
    String cover(long uid) {
        Store.Account a = server.store.byUid(uid);
        String[] pictures = a == null ? null : card(a).pictures;
        return pictures == null || pictures.length == 0 ? "" : pictures[0];
    }

    long askMs() {
        return quiz.get("askSeconds").getAsLong() * 1000;
    }

    long revealMs() {
        return quiz.get("revealSeconds").getAsLong() * 1000;
    }

    /** The session announced or under way; a new one is announced once the last has ended. */
    synchronized Session session() {
        long now = System.currentTimeMillis();
        int questions = quiz.getAsJsonArray("questions").size();
        if (session == null || now > session.start + questions * (askMs() + revealMs())) {
            session = new Session(now + quiz.get("leadSeconds").getAsLong() * 1000);
            Server.log("quiz: " + session.id + " starts at " + new java.util.Date(session.start));
        }
        return session;
    }

    Session session(String id) throws Link.Failure {
        Session s = session;
        if (s == null || !s.id.equals(id)) {
            throw new Link.Failure(50700, "No such quiz");
        }
        return s;
    }

    String streamUrl(Session s) {
        return "http://live.quizzes.example/room/" + s.id;
    }

    static String inviteCode(long uid) {
        return "K" + uid;
    }

    /** The players by bonus, most first. */
    List<Long> ranked() {
        List<Long> ranked = new ArrayList<>(bonus.keySet());
        ranked.sort((a, b) -> Long.compare(bonus.get(b), bonus.get(a)));
        return ranked;
    }

    /**
     * The room as a player sees it now: before the start, a question open for answers, its right answer
     * and how the room chose, or the end. A player joins at the first heartbeat before the first question
     * closes; a wrong or missing answer puts the player out, unless a revive card is left.
     */
    ImGameQuizzes.QuizzesHeartbeatResponse heartbeat(long uid, Session quiz) {
        long now = System.currentTimeMillis();
        long step = askMs() + revealMs();
        JsonArray questions = this.quiz.getAsJsonArray("questions");
        if (!quiz.alive.containsKey(uid)) {
            quiz.alive.put(uid, now < quiz.start + askMs());
        }
        quiz.seen.put(uid, now);
        settle(quiz);
        ImGameQuizzes.QuizzesHeartbeatResponse response = new ImGameQuizzes.QuizzesHeartbeatResponse();
        response.serverTimeNow = now;
        response.heartbeatIntervalMs = 1000;
        response.getCommentIntervalMs = 3000;
        response.survivor = quiz.alive.get(uid);
        response.myExtraLifeCount = lives.getOrDefault(uid, 0);
        response.canUseRevivedCard = response.survivor && response.myExtraLifeCount > 0 && !quiz.revived.contains(uid);
        response.myBonus = bonus.getOrDefault(uid, 0L);
        for (long seen : quiz.seen.values()) {
            response.roomOnlineCount += now - seen < 10_000 ? 1 : 0;
        }
        long at = now - quiz.start;
        int index = at < 0 ? -1 : (int) (at / step);
        if (index >= questions.size()) {
            response.responseType = 5;
        } else if (index >= 0) {
            boolean open = at % step < askMs();
            JsonObject q = questions.get(index).getAsJsonObject();
            ImGameQuizzes.QuizzesQuestion question = new ImGameQuizzes.QuizzesQuestion();
            question.id = quiz.id + "-" + index;
            question.question = q.get("question").getAsString();
            JsonArray options = q.getAsJsonArray("options");
            question.option = new ImGameQuizzes.QuizzesQuestionOption[options.size()];
            Map<Long, Integer> chosen = quiz.choices.getOrDefault(index, new ConcurrentHashMap<>());
            for (int i = 0; i < options.size(); i++) {
                question.option[i] = new ImGameQuizzes.QuizzesQuestionOption();
                question.option[i].id = question.id + "-" + i;
                question.option[i].description = options.get(i).getAsString();
                if (!open) {
                    for (int c : chosen.values()) {
                        question.option[i].chooseCount += c == i ? 1 : 0;
                    }
                }
            }
            question.playerCount = quiz.alive.size();
            if (!open) {
                question.rightAnswerId = question.id + "-" + q.get("answer").getAsInt();
            }
            response.question = question;
            response.currentQuestionIndex = index + 1;
            response.startShowTime = quiz.start + index * step + (open ? 0 : askMs());
            response.endShowTime = quiz.start + index * step + (open ? askMs() : step);
            response.responseType = open ? 1 : 2;
        }
        return response;
    }

    /** Puts out the players that missed each question whose answer shows by now; at the end the bonus goes to those left. */
    synchronized void settle(Session quiz) {
        long at = System.currentTimeMillis() - quiz.start;
        JsonArray questions = this.quiz.getAsJsonArray("questions");
        int shown = at < askMs() ? -1 : (int) Math.min(questions.size() - 1, (at - askMs()) / (askMs() + revealMs()));
        for (int i = quiz.settled + 1; i <= shown; i++) {
            int answer = questions.get(i).getAsJsonObject().get("answer").getAsInt();
            Map<Long, Integer> chosen = quiz.choices.getOrDefault(i, new ConcurrentHashMap<>());
            for (Map.Entry<Long, Boolean> e : quiz.alive.entrySet()) {
                if (e.getValue() && !Integer.valueOf(answer).equals(chosen.get(e.getKey()))) {
                    if (lives.getOrDefault(e.getKey(), 0) > 0 && !quiz.revived.contains(e.getKey())) {
                        lives.merge(e.getKey(), -1, Integer::sum);
                        quiz.revived.add(e.getKey());
                    } else {
                        e.setValue(false);
                        Server.log("quiz: " + e.getKey() + " is out at question " + (i + 1));
                    }
                }
            }
            quiz.settled = i;
        }
        if (!quiz.paid && at >= questions.size() * (askMs() + revealMs())) {
            quiz.paid = true;
            List<Long> winners = new ArrayList<>();
            quiz.alive.forEach((uid, alive) -> {
                if (alive) {
                    winners.add(uid);
                }
            });
            for (long uid : winners) {
                bonus.merge(uid, this.quiz.get("bonus").getAsLong() / winners.size(), Long::sum);
            }
            Server.log("quiz: " + quiz.id + " ends, won by " + winners);
        }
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
