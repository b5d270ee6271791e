package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, chat: the one-to-one conversations (each a list of messages numbered from 1 and how
 * far each side has read), kept in memory. A message that one user sends gets its number and time
 * here and is pushed to the other user (Push.Message); a read is pushed back to the sender
 * (Push.Message.Read). The session list, older messages and removed sessions are answered from what was
 * sent. Chat rooms (MultiPlayer.ChatRoom.*): the rooms that users made, their members in the order
 * they came and who sits on a seat (link mic) with the mic open; every change is pushed to the
 * members as the room's new state (Push.MultiPlayer.ChatRoom.DataUpdate), a room message to the
 * other members (Push.MultiPlayer.ChatRoom.Message). A room that takes a theme gives its seats the theme's names
 * (the theme config, stubs/server/data/multiChatRoomTheme.json), but those that its owner named. A room closes when its owner leaves. Who may make
 * a room (Permission.Verify) is read off the account: its phone and its standing. A room's game (one of
 * the catalogue's) is made by its owner; members take its seats and get ready, and it starts when all are
 * ready and as many as it needs (ChatRooms plays the draw-and-guess game). The topics
 * offered, the room covers and the games (each with a page of its rules) are the catalogue of
 * stubs/server/data/chatroom.json. The greeting tips
 * (Game.Greeting) are the catalogue of stubs/server/data/greetings.json. A one-to-one game invite
 * (Game.Invite, answered by Games) also stands in the conversation as a message of type 200, which an
 * accept (Game.Accept), decline or cancel (Game.CancelInvite) marks and sends again to both users; a one-to-one team invite
 * (Team.Invite) stands there as a message of type 202 in the same way (Team.Cancel marks it), and a room game's invite
 * (MultiPlayer.Game.Invite, answered by GameRooms) as one of type 211 (its accept and cancel mark it). Each
 * user's GIF collection (GifFavorites.Add/Delete) is kept in its order; the GIF service's hot list
 * (/weshine/hot, the weshine.api.url setting) is the GIFs that users collected and its own placeholder
 * GIFs (stubs/server/data/gifs.json, served by the image host), which its search (/weshine/search) finds
 * by their keywords; its text-to-GIF
 * (/weshine/text2img, and the service's root as the chat's GIF row asks it) draws the text into a GIF kept on the image host.
 * The music note medal of two users (User.Medal.List) grows with the messages of their chat.
 */
final class Chat {
    private static final int APP_ID = 3;
    /** The music note medal (User.Medal.List): the messages of a chat that make a level, and its top level. */
    static final int MEDAL_MESSAGES = 5;
    static final int MEDAL_TOP = 6;

    /** One conversation between two users. */
    static final class Talk {
        final List<ImMessage.Message> messages = new ArrayList<>();
        /** How far each user has read. */
        final Map<Long, Long> read = new ConcurrentHashMap<>();
        /** The users that removed it from their session list (until its next message). */
        final Set<Long> removedBy = ConcurrentHashMap.newKeySet();

        long maxSeq() {
            return messages.size();
        }

        long readBy(long uid) {
            return read.getOrDefault(uid, 0L);
        }
    }

    /** One chat room. */
    static final class Room {
        final String id;
        final long owner;
        volatile String topic;
        volatile String background;
        volatile int privacy;
        volatile int theme;
        volatile boolean closed;
        /** The members, in the order they came. */
        final List<Long> members = new CopyOnWriteArrayList<>();
        /** Who sits on a seat, with the mic open or not. */
        final Map<Long, Boolean> seats = new ConcurrentHashMap<>();
        /** The version of the room's state, a time of the room's clock from its making, raised by each change (the app takes a state only of a later version than the last, from 0). */
        volatile long version;
        /** The room's clock: the server's time in ms, one more when that is not later; the game's status pushes take their time from it too, as the game screen orders them and the room's state by one count. */
        final AtomicLong clock = new AtomicLong();
        /** The number of the last room message. */
        final AtomicLong messages = new AtomicLong();
        /** The room's game (its id, null when none), its status (1 preparing, 2 playing) and its players in the order they took a seat: 2 seated, 1 ready, 3 playing. */
        volatile String gameId;
        volatile int gameStatus;
        /** The room's voice channel (its link-mic id), opened with the room. */
        volatile String voice;
        /** The owner's announcement, the names that the owner gave the seats (by position), the members that
         *  the owner invited to a seat and those that the owner put out of the room. */
        volatile String announcement = "";
        final Map<Integer, String> seatNames = new ConcurrentHashMap<>();
        /** The seat names of the room's theme (the theme config's), none without a theme; a seat that the owner named keeps its name. */
        volatile String[] themeSeatNames = {};
        final Set<Long> seatInvites = ConcurrentHashMap.newKeySet();
        final Set<Long> kicked = ConcurrentHashMap.newKeySet();
        final Map<Long, Integer> players = java.util.Collections.synchronizedMap(new LinkedHashMap<>());

        Room(String id, long owner) {
            this.id = id;
            this.owner = owner;
            version = tick();
        }

        long tick() {
            return clock.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()));
        }
    }

    /** The chat rooms' catalogue (stubs/server/data/chatroom.json): the topics offered and the room covers. */
    static final class Catalogue {
        String[] operationTopics = {};
        String[] playerMarquee = {};
        String[] backgrounds = {};
        /** The games that a room offers. */
        ImGameMultiPlayerChatRoom.MultiPlayerGameItem[] games = {};
    }

    /** The greeting tips (stubs/server/data/greetings.json): the phrases, how many of each kind a game offers, their version. */
    static final class Greetings {
        static final class Greeting {
            String greeting;
            int groupType;
            int genderMe;
            int genderPeer;
            int gameResult;
            int matchType;
        }

        long version;
        int countForCommon;
        int countForSpecific;
        Greeting[] greetings = {};
    }

    /** The chat rooms' themes (the config key multiChatRoomTheme, stubs/server/data/multiChatRoomTheme.json, as Config serves it): each theme's id and seat names. */
    static final class Themes {
        static final class Theme {
            int id;
            String[] seatNames = {};
        }

        Theme[] themes = {};
    }

    private final Server server;
    private final Catalogue catalogue;
    private final Map<String, Talk> talks = new ConcurrentHashMap<>();
    /** The rooms, in the order they were made. */
    private final Map<String, Room> rooms = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicLong nextRoom = new AtomicLong(1);
    /** The number of the last message of each multi-player game room's chat. */
    private final Map<String, AtomicLong> gameRoomMessages = new ConcurrentHashMap<>();
    /** Each user's own room backgrounds (the pictures that it added from its album), in its order. */
    private final Map<Long, String[]> backgrounds = new ConcurrentHashMap<>();
    /** Each user's GIF collection, first the one shown first, and the version of the collections. */
    private final Map<Long, List<ImGameConfig.GifEmoji>> gifs = new ConcurrentHashMap<>();
    private final AtomicLong gifVersion = new AtomicLong();
    /** The rooms' draw-and-guess games. */
    private ChatRooms games;
    /** The rooms that quick matches gave, by the user's uid and its match's seq. */
    private final Map<String, Room> matched = new ConcurrentHashMap<>();

    private Chat(Server server, Catalogue catalogue) {
        this.server = server;
        this.catalogue = catalogue;
    }

    /** A GIF of the GIF service's own (stubs/server/data/gifs.json): its file and the keywords it is found by. */
    static final class PlaceholderGif {
        String file;
        String[] keywords = {};
        /** Its address on the image host and its size, from the file. */
        transient String url;
        transient int width;
        transient int height;
    }

    /** The GIF service's own GIFs. */
    private PlaceholderGif[] placeholderGifs = {};

    static void register(Server server) throws Exception {
        java.io.File file = new java.io.File(System.getProperty("server.data", "stubs/server/data"), "chatroom.json");
        Catalogue catalogue;
        try (java.io.Reader in = new java.io.FileReader(file, StandardCharsets.UTF_8)) {
            catalogue = new com.google.gson.Gson().fromJson(in, Catalogue.class);
        }
        Greetings greetings;
        try (java.io.Reader in = new java.io.FileReader(new java.io.File(file.getParentFile(), "greetings.json"), StandardCharsets.UTF_8)) {
            greetings = new com.google.gson.Gson().fromJson(in, Greetings.class);
        }
        Chat chat = new Chat(server, catalogue);
        try (java.io.Reader in = new java.io.FileReader(new java.io.File(file.getParentFile(), "gifs.json"), StandardCharsets.UTF_8)) {
            chat.placeholderGifs = new com.google.gson.Gson().fromJson(in, PlaceholderGif[].class);
        }
        for (PlaceholderGif gif : chat.placeholderGifs) {
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(file.getParentFile(), gif.file).toPath());
            gif.url = imageHost(bytes);
            // the GIF's logical screen: width and height, little-endian, after its 6-byte signature
            gif.width = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8;
            gif.height = (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8;
        }
        // the greeting tips: the whole catalogue under its version, which the app keeps until it changes
        server.link.on("Game.Greeting", (conn, command, payload) -> {
            com.kuaishou.im.game.nano.ImGameResult.GreetingListRequest.parseFrom(payload);
            com.kuaishou.im.game.nano.ImGameResult.GreetingListResponse response = new com.kuaishou.im.game.nano.ImGameResult.GreetingListResponse();
            response.offset = greetings.version;
            response.countForCommon = greetings.countForCommon;
            response.countForSpecific = greetings.countForSpecific;
            response.greetings = java.util.Arrays.stream(greetings.greetings).map(g -> {
                com.kuaishou.im.game.nano.ImGameResult.ResultGreetingRecord record = new com.kuaishou.im.game.nano.ImGameResult.ResultGreetingRecord();
                record.greeting = g.greeting;
                record.groupType = g.groupType;
                record.genderMe = g.genderMe;
                record.genderPeer = g.genderPeer;
                record.gameResult = g.gameResult;
                record.matchType = g.matchType;
                return record;
            }).toArray(com.kuaishou.im.game.nano.ImGameResult.ResultGreetingRecord[]::new);
            return response;
        });
        server.link.on("Message.Send", (conn, command, payload) -> chat.send(conn.uid(), ImMessage.Message.parseFrom(payload)));
        server.link.on("User.Medal.List", (conn, command, payload) -> chat.medals(conn.uid(),
                com.kuaishou.im.game.nano.ImGameInteraction.UserMedalListRequest.parseFrom(payload)));
        server.link.on("Message.Session", (conn, command, payload) -> chat.sessions(conn.uid()));
        server.link.on("Message.PullOld", (conn, command, payload) -> chat.pullOld(conn.uid(), ImMessage.PullOldRequest.parseFrom(payload)));
        server.link.on("Message.Cancel", (conn, command, payload) -> chat.recall(conn.uid(), ImMessage.MessageCancelRequest.parseFrom(payload)));
        // a message in a multi-player game room's chat (its room id as the target): numbered in the room and
        // pushed to its other players
        server.link.on("MultiPlayerGameRoom.Message.Send", (conn, command, payload) -> {
            ImMessage.Message message = ImMessage.Message.parseFrom(payload);
            message.fromUser = user(conn.uid());
            message.seqId = chat.gameRoomMessages.computeIfAbsent(message.strTargetId, k -> new AtomicLong()).incrementAndGet();
            message.timestampMs = System.currentTimeMillis();
            chat.games.toOthers(message.strTargetId, conn.uid(), "Push.MultiPlayerGameRoom.Message", message);
            ImMessage.SendMessageResponse response = new ImMessage.SendMessageResponse();
            response.clientSeqId = message.clientSeqId;
            response.seqId = message.seqId;
            response.messageTimestamp = message.timestampMs;
            return response;
        });
        server.link.on("Message.Read", (conn, command, payload) -> chat.read(conn.uid(), ImMessage.MessageReadRequest.parseFrom(payload)));
        server.link.on("Message.ReadSeq", (conn, command, payload) -> chat.readSeq(conn.uid(), ImMessage.MessageReadSeqRequest.parseFrom(payload)));
        // a one-to-one game invite (Games answers it) stands in the two users' conversation as a message
        Link.Handler invite = server.link.handler("Game.Invite");
        server.link.on("Game.Invite", (conn, command, payload) -> chat.gameInvite(conn.uid(),
                ImGameInvite.GameInviteRequest.parseFrom(payload), (ImGameInvite.GameInviteResponse) invite.handle(conn, command, payload)));
        Link.Handler acceptInvite = server.link.handler("Game.Accept");
        server.link.on("Game.Accept", (conn, command, payload) -> chat.gameInviteAccept(conn.uid(),
                ImGameInvite.GameAcceptRequest.parseFrom(payload), acceptInvite.handle(conn, command, payload)));
        Link.Handler cancelInvite = server.link.handler("Game.CancelInvite");
        server.link.on("Game.CancelInvite", (conn, command, payload) -> chat.gameInviteCancel(conn.uid(),
                ImGameInvite.GameInviteCancelRequest.parseFrom(payload), cancelInvite.handle(conn, command, payload)));
        Link.Handler teamInvite = server.link.handler("Team.Invite");
        server.link.on("Team.Invite", (conn, command, payload) -> chat.teamInvite(conn.uid(),
                ImGameTeam.TeamInviteRequest.parseFrom(payload), (ImGameTeam.TeamInviteResponse) teamInvite.handle(conn, command, payload)));
        Link.Handler teamCancel = server.link.handler("Team.Cancel");
        server.link.on("Team.Cancel", (conn, command, payload) -> chat.teamCancel(conn.uid(),
                ImGameTeam.TeamCancelRequest.parseFrom(payload), teamCancel.handle(conn, command, payload)));
        // the GIF collections: each user's, first the GIF shown first; the hot GIFs are the ones users collected
        server.link.on("GifFavorites.Add", (conn, command, payload) -> chat.addGifs(conn.uid(), ImGameConfig.GifFavoritesAddRequest.parseFrom(payload)));
        server.link.on("GifFavorites.Delete", (conn, command, payload) -> chat.deleteGifs(conn.uid(), ImGameConfig.GifFavoritesDeleteRequest.parseFrom(payload)));
        server.http.on("/weshine/hot", chat::hotGifs);
        server.http.on("/weshine/search", chat::searchGifs);
        server.http.on("/weshine/text2img", Chat::textGif);
        server.http.on("/weshine", Chat::textGif);
        server.link.on("Message.SessionRemove", (conn, command, payload) -> {
            ImMessage.SessionRemoveRequest request = ImMessage.SessionRemoveRequest.parseFrom(payload);
            chat.talk(conn.uid(), request.targetId).removedBy.add(conn.uid());
            return new ImMessage.SessionRemoveResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.List", (conn, command, payload) -> chat.roomList(
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest.parseFrom(payload)));
        server.link.on("MultiPlayer.ChatRoom.Reco.List", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRecoListResponse();
            response.chatRoom = chat.openRooms().stream().map(chat::summary).toArray(ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[]::new);
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Create", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest.parseFrom(payload);
            Room room = new Room("room" + chat.nextRoom.getAndIncrement(), conn.uid());
            room.topic = request.topic;
            // the app sends the cover Base64-encoded (its topic as it is); the room gives it back as its URL
            room.background = new String(Base64.getDecoder().decode(request.backgroundImg), StandardCharsets.UTF_8);
            room.privacy = request.public_ == ImGameMultiPlayerChatRoom.PRIVATE ? ImGameMultiPlayerChatRoom.PRIVATE : ImGameMultiPlayerChatRoom.PUBLIC;
            room.members.add(conn.uid());
            room.seats.put(conn.uid(), true);
            room.voice = server.linkMic.open("chat room " + room.id);
            chat.rooms.put(room.id, room);
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse();
            response.chatRoomDetail = chat.detail(room);
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Join", (conn, command, payload) -> {
            Room room = chat.room(ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest.parseFrom(payload).roomId);
            room.kicked.remove(conn.uid());
            if (!room.members.contains(conn.uid())) {
                room.members.add(conn.uid());
            }
            chat.changed(room);
            ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse response = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse();
            response.chatRoomDetail = chat.detail(room);
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Quit", (conn, command, payload) -> {
            Room room = chat.room(ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomRequest.parseFrom(payload).roomId);
            room.members.remove(conn.uid());
            room.seats.remove(conn.uid());
            if (room.owner == conn.uid()) {
                room.closed = true;
                chat.rooms.remove(room.id);
                server.linkMic.close(room.voice);
            }
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.QuitMultiPlayerChatRoomResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.HeartBeat", (conn, command, payload) -> {
            Room room = chat.room(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatRequest.parseFrom(payload).roomId);
            if (room.kicked.contains(conn.uid())) {
                throw new Link.Failure(21017, "You were asked to leave the room");
            }
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomHeartbeatResponse();
            response.roomDetail = chat.detail(room);
            response.serverTimeNow = System.currentTimeMillis();
            response.heartbeatIntervalMs = 10_000;
            byte[] game = chat.games.heartbeat(room.id, conn.uid());
            if (game != null) {
                response.extra = game;
            }
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Message.Send", (conn, command, payload) -> chat.roomMessage(conn.uid(), ImMessage.Message.parseFrom(payload)));
        server.link.on("MultiPlayer.ChatRoom.LinkMic.Apply", (conn, command, payload) -> {
            Room room = chat.room(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyRequest.parseFrom(payload).roomId);
            room.seats.put(conn.uid(), true);
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomLinkMicApplyResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.LinkMic.Leave", (conn, command, payload) -> {
            Room room = chat.room(ImGameMultiPlayerChatRoom.LinkMicLeaveRequest.parseFrom(payload).roomId);
            room.seats.remove(conn.uid());
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.LinkMicLeaveResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.LinkMic.StatusUpdate", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest request = ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            if (room.seats.containsKey(conn.uid())) {
                room.seats.put(conn.uid(), request.openLinkMic);
            }
            chat.changed(room);
            ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse response = new ImGameMultiPlayerChatRoom.ChatRoomLinkMicStatusUpdateResponse();
            response.chatRoomDetail = chat.detail(room);
            response.serverTimeNow = System.currentTimeMillis();
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Info.Get", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse();
            response.roomInfo = new ImGameMultiPlayerChatRoom.MultiPlayerRoomInfo();
            response.roomInfo.roomId = room.id;
            response.roomInfo.topic = room.topic;
            response.roomInfo.backgroundImg = room.background;
            response.roomInfo.themeType = room.theme;
            response.roomInfo.announcement = room.announcement;
            response.roomInfo.seatName = chat.detail(room).seatNames;
            response.updateField = request.updateField;
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Theme.Update", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            room.theme = request.themeType;
            // the seats take the theme's names, none when the theme ends (0)
            try (java.io.Reader in = new java.io.FileReader(new java.io.File(System.getProperty("server.data", "stubs/server/data"), "multiChatRoomTheme.json"), StandardCharsets.UTF_8)) {
                room.themeSeatNames = java.util.Arrays.stream(new com.google.gson.Gson().fromJson(in, Themes.class).themes)
                        .filter(theme -> theme.id == request.themeType).findFirst().map(theme -> theme.seatNames).orElse(new String[0]);
            }
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomThemeUpdateResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Privacy", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest request = ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            room.privacy = request.privacyType;
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.ChatRoomPrivacyStatusUpdateResponse();
        });
        // the owner's controls: the announcement (sent in Base64), the topic, the background, a seat's name
        // (Base64), who is asked to a seat or taken off one, who is put out of the room; each change goes to the members
        server.link.on("MultiPlayer.ChatRoom.Announcement.Set", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            room.announcement = new String(Base64.getDecoder().decode(request.announcement), StandardCharsets.UTF_8);
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementSetResponse();
        });
        // the announcement of the room that the user is in (the request names none)
        server.link.on("MultiPlayer.ChatRoom.Announcement.Get", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetRequest.parseFrom(payload);
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomAnnouncementGetResponse();
            response.announcement = chat.roomOf(conn.uid()).announcement;
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Topic.Modify", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest request = ImGameMultiPlayerChatRoom.ChatRoomTopicModifyRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            room.topic = request.newTopic;
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.ChatRoomTopicModifyResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Background.Modify", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyRequest request = ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            room.background = request.backgroundImg;
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.ChatRoomBackgroundModifyResponse();
        });
        // the backgrounds that a user may give its room: its own, then the catalogue's covers
        server.link.on("MultiPlayer.ChatRoom.User.Background.List", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListRequest.parseFrom(payload);
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundListResponse();
            response.customizeBackgroundImg = chat.backgrounds.getOrDefault(conn.uid(), new String[0]);
            response.defaultBackgroundImg = chat.catalogue.backgrounds;
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.User.Background.Update", (conn, command, payload) -> {
            chat.backgrounds.put(conn.uid(), ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateRequest.parseFrom(payload).customizeBackgroundImg);
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomBackgroundUpdateResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Update.SeatName", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.UpdateSeatNameRequest request = ImGameMultiPlayerChatRoom.UpdateSeatNameRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            room.seatNames.put(request.position, new String(Base64.getDecoder().decode(request.seatName), StandardCharsets.UTF_8));
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.UpdateSeatNameResponse();
        });
        // the owner asks a member to a seat (Push.MultiPlayer.ChatRoom.LinkMic.Invite with the owner's name); the
        // member's yes takes it
        server.link.on("MultiPlayer.ChatRoom.LinkMic.Invite", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.LinkMicInviteRequest request = ImGameMultiPlayerChatRoom.LinkMicInviteRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            long target = request.target == null ? 0 : request.target.uid;
            if (!room.members.contains(target) || room.seats.containsKey(target)) {
                throw new Link.Failure(21018, "That user is not waiting in the room");
            }
            room.seatInvites.add(target);
            ImGameMultiPlayerChatRoom.LinkicInvitePush push = new ImGameMultiPlayerChatRoom.LinkicInvitePush();
            push.roomId = room.id;
            push.inviterName = server.store.byUid(conn.uid()).nickname;
            server.link.push(target, "Push.MultiPlayer.ChatRoom.LinkMic.Invite", push);
            return new ImGameMultiPlayerChatRoom.LinkMicInviteResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.LinkMic.Accept", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.LinkMicAcceptRequest request = ImGameMultiPlayerChatRoom.LinkMicAcceptRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            if (!room.seatInvites.remove(conn.uid())) {
                throw new Link.Failure(21019, "No seat was offered");
            }
            if (request.accept) {
                room.seats.put(conn.uid(), true);
                chat.changed(room);
            }
            return new ImGameMultiPlayerChatRoom.LinkMicAcceptResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.LinkMic.KickOut", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.LinkMicKickOutRequest request = ImGameMultiPlayerChatRoom.LinkMicKickOutRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            room.seats.remove(request.target == null ? 0 : request.target.uid);
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.LinkMicKickOutResponse();
        });
        // a member put out: its seat and its place in the game go, and its next heartbeat is refused
        server.link.on("MultiPlayer.ChatRoom.KickOut", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest request = ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            long target = request.target == null ? 0 : request.target.uid;
            if (target == room.owner || !room.members.remove(target)) {
                throw new Link.Failure(21018, "That user is not in the room");
            }
            room.seats.remove(target);
            room.players.remove(target);
            room.seatInvites.remove(target);
            room.kicked.add(target);
            chat.changed(room);
            return new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse();
        });
        // a member invites friends: each gets a message (type 401) in their chat that holds the room; an accept
        // joins it
        server.link.on("MultiPlayer.ChatRoom.Invite", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            if (!room.members.contains(conn.uid())) {
                throw new Link.Failure(21011, "not in the chat room");
            }
            for (ImBasic.User invitee : request.invitee) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage roomInvite = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteMessage();
                roomInvite.roomId = room.id;
                roomInvite.topic = room.topic;
                roomInvite.inviter = user(conn.uid());
                roomInvite.owner = user(room.owner);
                ImMessage.Message message = new ImMessage.Message();
                message.fromUser = user(conn.uid());
                message.toUser = user(invitee.uid);
                message.clientSeqId = System.currentTimeMillis();
                message.contentType = 401;
                message.content = MessageNano.toByteArray(roomInvite);
                chat.deliver(chat.talk(conn.uid(), invitee.uid), message, invitee.uid);
                server.link.push(conn.uid(), "Push.Message", message);
            }
            return new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Accept", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest request = ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            if (request.accept) {
                room.kicked.remove(conn.uid());
                if (!room.members.contains(conn.uid())) {
                    room.members.add(conn.uid());
                }
                chat.changed(room);
            }
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInviteAcceptResponse();
            response.roomDetail = chat.detail(room);
            return response;
        });
        // quick match into a room of a game that a chat room plays (the hall's games of match type 4): a public room
        // preparing that game with a free place, else a new one; the app asks again for its match after a reconnect,
        // and gives it up (its 10 s without a room) by CancelMatch, which takes it out of the room matched
        server.link.on("MultiPlayer.ChatRoom.Quick.Match", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.QuickMatchRequest request = ImGameMultiPlayerChatRoom.QuickMatchRequest.parseFrom(payload);
            ImGameMultiPlayerChatRoom.QuickMatchResponse response = new ImGameMultiPlayerChatRoom.QuickMatchResponse();
            response.roomDetail = chat.quickMatch(conn.uid(), request.gameId, request.matchSeq);
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Quick.Match.Sync", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.QuickMatchSyncRequest request = ImGameMultiPlayerChatRoom.QuickMatchSyncRequest.parseFrom(payload);
            Room room = chat.matched.get(conn.uid() + ":" + request.matchSeq);
            ImGameMultiPlayerChatRoom.QuickMatchSyncResponse response = new ImGameMultiPlayerChatRoom.QuickMatchSyncResponse();
            response.roomDetail = room == null || room.closed ? null : chat.detail(room);
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Quick.CancelMatch", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.QuickCancelMatchRequest request = ImGameMultiPlayerChatRoom.QuickCancelMatchRequest.parseFrom(payload);
            Room room = chat.matched.remove(conn.uid() + ":" + request.matchSeq);
            if (room != null && room.members.remove(conn.uid())) {
                room.seats.remove(conn.uid());
                room.players.remove(conn.uid());
                chat.changed(room);
            }
            return new ImGameMultiPlayerChatRoom.QuickCancelMatchResponse();
        });
        // a public room to enter at random (the chat room list's direct entry)
        server.link.on("MultiPlayer.ChatRoom.Random", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomRequest.parseFrom(payload);
            List<Room> open = chat.openRooms();
            if (open.isEmpty()) {
                throw new Link.Failure(21016, "No room is open now");
            }
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomRandomResponse();
            response.roomId = open.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(open.size())).id;
            return response;
        });
        // who may make a room: a bound phone (every account here signs in with one), the real name verified
        // on the identification page, an adult age (from the profile's birthday), an account in good standing
        server.link.on("MultiPlayer.ChatRoom.Permission.Verify", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyRequest.parseFrom(payload);
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse();
            response.bindPhone = conn.account != null && !conn.account.phone.isEmpty();
            response.certificated = conn.account != null && server.addiction.verified(conn.account.uid);
            response.adult = conn.account != null && conn.account.birthday > 0 && Feed.age(conn.account.birthday) >= 18;
            response.accountNormal = conn.account != null;
            return response;
        });
        // the room's games: those of the catalogue; the owner makes one, the members join it and get ready, and
        // it starts when every player is ready and there are as many as it needs
        server.link.on("MultiPlayer.ChatRoom.Game.List", (conn, command, payload) -> {
            chat.room(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListRequest.parseFrom(payload).roomId);
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse response = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse();
            response.gameItem = chat.catalogue.games;
            return response;
        });
        server.link.on("MultiPlayer.ChatRoom.Game.Create", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateRequest.parseFrom(payload);
            Room room = chat.room(request.roomId);
            if (chat.game(request.gameId) == null) {
                throw new Link.Failure(21012, "no such game");
            }
            room.gameId = request.gameId;
            room.gameStatus = 1;
            room.players.clear();
            room.players.put(conn.uid(), 2);
            chat.changed(room);
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateResponse response = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCreateResponse();
            response.gameRoomId = room.id;
            return response;
        });
        // the owner ends the game before it starts; a player gives up its place to watch, or the owner takes it
        // out (Push.MultiPlayer.ChatRoom.Game.Kick tells it); a player's emoji goes to the others
        server.link.on("MultiPlayer.ChatRoom.Game.CancelCreate", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateRequest.parseFrom(payload);
            Room room = chat.owned(conn.uid(), request.roomId);
            if (room.gameStatus == 2 || !request.gameId.equals(room.gameId)) {
                throw new Link.Failure(21013, "no such game to end");
            }
            room.gameId = null;
            room.gameStatus = 0;
            room.players.clear();
            chat.changed(room);
            return new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelCreateResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.Watch", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchRequest.parseFrom(payload);
            chat.leaveGame(chat.room(request.roomId), request.gameId, conn.uid());
            return new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameWatchResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.KickOut", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickOutRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickOutRequest.parseFrom(payload);
            long target = request.target == null ? 0 : request.target.uid;
            Room room = chat.owned(conn.uid(), request.roomId);
            chat.leaveGame(room, request.gameId, target);
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush push = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush();
            push.roomId = room.id;
            push.content = "The owner took you out of the game";
            server.link.push(target, "Push.MultiPlayer.ChatRoom.Game.Kick", push);
            return new ImGameMultiPlayerChatRoom.KickOutMultiPlayerChatRoomResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.Emoj", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojRequest.parseFrom(payload);
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush push = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush();
            push.roomId = request.roomId;
            push.emoj = request.emoj;
            push.from = user(conn.uid());
            chat.games.toOthers(request.roomId, conn.uid(), "Push.MultiPlayer.ChatRoom.Game.Emoj", push);
            return new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.Apply", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest.parseFrom(payload);
            chat.player(conn.uid(), request.roomId, request.gameId, 2);
            return new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.Ready", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest.parseFrom(payload);
            chat.player(conn.uid(), request.roomId, request.gameId, 1);
            return new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyResponse();
        });
        server.link.on("MultiPlayer.ChatRoom.Game.CancelReady", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelReadyRequest request = ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameCancelReadyRequest.parseFrom(payload);
            chat.player(conn.uid(), request.roomId, request.gameId, 2);
            return null;
        });
        server.link.on("MultiPlayer.ChatRoom.Topic.List", (conn, command, payload) -> {
            ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse response = new ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse();
            response.operationTopicList = chat.catalogue.operationTopics;
            response.playerMarqueeList = chat.catalogue.playerMarquee;
            response.backgroundImgList = chat.catalogue.backgrounds;
            return response;
        });
        // the room covers of the catalogue: one plain colour each, as its name says
        server.http.on("/stand-in/chatroom/", r -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(r.path.contains("green") ? java.awt.Color.GREEN.darker() : java.awt.Color.BLUE);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return Http.Response.bytes("image/png", png.toByteArray());
        });
        // a room game's rules page (its introduction link in the catalogue): the rules of the game's data
        server.http.on("/stand-in/chatroom/rules/", r -> Http.Response.bytes("text/html; charset=utf-8",
                ("<html><body><p>" + chat.games.rule().replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        // link mic: the auth buffer that the voice SDK takes for a call, the user's and the call's ids
        server.link.on("LinkMic.AuthBuffer", (conn, command, payload) -> {
            com.kuaishou.im.game.nano.ImGameFlow.GameLinkMicAuthBufferResponse response = new com.kuaishou.im.game.nano.ImGameFlow.GameLinkMicAuthBufferResponse();
            response.authBuffer = Base64.getEncoder().encodeToString((conn.uid() + ":"
                    + com.kuaishou.im.game.nano.ImGameFlow.GameLinkMicAuthBufferRequest.parseFrom(payload).linkMicId).getBytes(StandardCharsets.UTF_8));
            return response;
        });
        server.link.on("Game.Message.Peer.Input.Status", (conn, command, payload) ->
                chat.inputStatus(conn.uid(), ImGameMessage.MessagePeerInputStatusRequest.parseFrom(payload)));
        chat.games = ChatRooms.register(server, chat);
        Travel.register(server, chat);
        LinkMic.register(server, chat);
        GameRooms.register(server, chat.games);
        // a room game's invite (GameRooms answers it) stands in the two users' conversation as a message, as a one-to-one one does
        Link.Handler multiInvite = server.link.handler("MultiPlayer.Game.Invite");
        server.link.on("MultiPlayer.Game.Invite", (conn, command, payload) -> chat.multiInvite(conn.uid(),
                ImGameRoomManage.MultiPlayerGameInviteRequest.parseFrom(payload),
                (ImGameRoomManage.MultiPlayerGameInviteResponse) multiInvite.handle(conn, command, payload)));
        Link.Handler multiAccept = server.link.handler("MultiPlayer.Game.Accept");
        server.link.on("MultiPlayer.Game.Accept", (conn, command, payload) -> {
            String inviteId = ImGameRoomManage.MultiPlayerGameAcceptRequest.parseFrom(payload).inviteId;
            MessageNano reply = multiAccept.handle(conn, command, payload);
            chat.markInvite(conn.uid(), 211, sent -> inviteId.equals(sent.inviteId),
                    ImGameMessage.GameInviteMessage.ACCEPT, ImGameMessage.GameInviteMessage.ACCEPT);
            return reply;
        });
        Link.Handler multiCancel = server.link.handler("MultiPlayer.Game.CancelInvite");
        server.link.on("MultiPlayer.Game.CancelInvite", (conn, command, payload) -> {
            String inviteId = ImGameRoomManage.MultiPlayerGameCancelInviteRequest.parseFrom(payload).inviteId;
            MessageNano reply = multiCancel.handle(conn, command, payload);
            chat.markInvite(conn.uid(), 211, sent -> inviteId.equals(sent.inviteId),
                    ImGameMessage.GameInviteMessage.CANCEL, ImGameMessage.GameInviteMessage.REFUSE);
            return reply;
        });
    }

    /** What a user is doing in the input area of a chat (1 nothing, 2 typing, 3 choosing a game, 4 recording), as the peer's title shows it. */
    private static final String[] INPUT_TIPS = {"", "", "typing...", "choosing a game...", "recording a voice message..."};

    /** Pushes the sender's input status to the peer that it names; the peer sees the chat with the sender as its target. */
    MessageNano inputStatus(long from, ImGameMessage.MessagePeerInputStatusRequest request) {
        ImGameMessage.MessagePeerInputStatusPush push = new ImGameMessage.MessagePeerInputStatusPush();
        push.fromUid = from;
        push.targetId = String.valueOf(from);
        push.chatTargetType = request.chatTargetType;
        push.peerInputStatusType = request.peerInputStatusType;
        push.clientSeqId = request.clientSeqId;
        int type = request.peerInputStatusType;
        push.tips = type >= 0 && type < INPUT_TIPS.length ? INPUT_TIPS[type] : "";
        server.link.push(request.targetUid, "Push.Message.Peer.Input.Status", push);
        return new ImGameMessage.MessagePeerInputStatusResponse();
    }

    /**
     * The music note medal of the asking user with each user asked: it grows with the messages of their
     * chat, a level each MEDAL_MESSAGES messages, up to MEDAL_TOP; its ratio is the way to the next level.
     */
    private com.kuaishou.im.game.nano.ImGameInteraction.UserMedalListResponse medals(long uid,
            com.kuaishou.im.game.nano.ImGameInteraction.UserMedalListRequest request) {
        List<com.kuaishou.im.game.nano.ImGameInteraction.UserMedal> medals = new ArrayList<>();
        for (ImBasic.User other : request.users) {
            if (other == null) {
                continue;
            }
            Talk talk = talk(uid, other.uid);
            int count;
            synchronized (talk) {
                count = talk.messages.size();
            }
            com.kuaishou.im.game.nano.ImGameInteraction.UserMedal medal = new com.kuaishou.im.game.nano.ImGameInteraction.UserMedal();
            medal.user = user(other.uid);
            int level = Math.min(MEDAL_TOP, count / MEDAL_MESSAGES);
            medal.nextLevel = level + 1;
            medal.completeRatio = level == MEDAL_TOP ? 100 : count % MEDAL_MESSAGES * 100 / MEDAL_MESSAGES;
            medals.add(medal);
        }
        com.kuaishou.im.game.nano.ImGameInteraction.UserMedalListResponse response = new com.kuaishou.im.game.nano.ImGameInteraction.UserMedalListResponse();
        response.medals = medals.toArray(new com.kuaishou.im.game.nano.ImGameInteraction.UserMedal[0]);
        return response;
    }

    /** The conversation of two users, made at its first use. */
    Talk talk(long a, long b) {
        return talks.computeIfAbsent(Math.min(a, b) + ":" + Math.max(a, b), k -> new Talk());
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = APP_ID;
        user.uid = uid;
        return user;
    }

    /** The peer that a request names: its target user, else its target id. */
    private static long peer(ImBasic.User target, long targetId) {
        return target != null && target.uid > 0 ? target.uid : targetId;
    }

    MessageNano send(long from, ImMessage.Message message) throws Link.Failure {
        long to = message.toUser == null ? 0 : message.toUser.uid;
        if (to <= 0 || server.store.byUid(to) == null) {
            throw new Link.Failure(21001, "no such user");
        }
        message.fromUser = user(from);
        deliver(talk(from, to), message, to);
        ImMessage.SendMessageResponse response = new ImMessage.SendMessageResponse();
        response.clientSeqId = message.clientSeqId;
        response.seqId = message.seqId;
        response.messageTimestamp = message.timestampMs;
        return response;
    }

    /** Numbers the message, keeps it and pushes it to the receiver. */
    void deliver(Talk talk, ImMessage.Message message, long to) {
        synchronized (talk) {
            message.seqId = talk.maxSeq() + 1;
            message.timestampMs = System.currentTimeMillis();
            talk.messages.add(message);
            talk.read.put(message.fromUser.uid, message.seqId);
            talk.removedBy.clear();
        }
        server.link.push(to, "Push.Message", message);
    }

    /**
     * A sender recalls its messages of a one-to-one chat, within two minutes (24002 after): each becomes a
     * recalled one (type 105) in the chat, and a recall (type 104, naming the message) goes to both users.
     */
    MessageNano recall(long uid, ImMessage.MessageCancelRequest request) throws Link.Failure {
        long peer = Long.parseLong(request.chatTarget.targetId);
        Talk talk = talk(uid, peer);
        List<ImMessage.Message> recalled = new ArrayList<>();
        synchronized (talk) {
            for (long seq : request.seqId) {
                ImMessage.Message message = seq >= 1 && seq <= talk.maxSeq() ? talk.messages.get((int) seq - 1) : null;
                if (message == null || message.fromUser.uid != uid) {
                    throw new Link.Failure(24001, "no such message of yours");
                }
                if (System.currentTimeMillis() - message.timestampMs > 120_000) {
                    throw new Link.Failure(24002, "Too late to recall");
                }
                recalled.add(message);
            }
        }
        for (ImMessage.Message message : recalled) {
            ImGameMessage.MessageCancelMessage cancel = new ImGameMessage.MessageCancelMessage();
            cancel.seqId = message.seqId;
            cancel.clientSeqId = message.clientSeqId;
            cancel.fromUser = user(uid);
            message.contentType = 105;
            message.content = new byte[0];
            ImMessage.Message notice = new ImMessage.Message();
            notice.fromUser = user(uid);
            notice.toUser = user(peer);
            notice.clientSeqId = System.currentTimeMillis();
            notice.contentType = 104;
            notice.content = MessageNano.toByteArray(cancel);
            deliver(talk, notice, peer);
            server.link.push(uid, "Push.Message", notice);
        }
        return new ImMessage.MessageCancelResponse();
    }

    /** A game invite outside a chat room to one user: a message (type 200) holding the open invite, pushed to both users. */
    MessageNano gameInvite(long from, ImGameInvite.GameInviteRequest request, ImGameInvite.GameInviteResponse reply) {
        if (request.chatRoomId == 0 && request.target.length == 1) {
            ImGameMessage.GameInviteMessage invite = new ImGameMessage.GameInviteMessage();
            invite.gameId = request.gameId;
            invite.roomId = reply.roomId;
            invite.inviteId = reply.roomId;
            invite.inviteContext = new ImGameMessage.GameInviteContext();
            invite.inviteContext.inviteSeq = request.inviteSeq;
            invite.inviteContext.callType = request.callType;
            invite.inviteContext.medieEngineType = request.mediaEngineType;
            invite.inviteContext.payload = request.payload;
            invite.inviteContext.linkMicId = reply.linkMicId;
            inviteMessage(from, request.target[0].uid, 200, invite);
        }
        return reply;
    }

    /** A room game's invite outside a chat room to one user: a message (type 211) holding the open invite, pushed to both users. */
    MessageNano multiInvite(long from, ImGameRoomManage.MultiPlayerGameInviteRequest request, ImGameRoomManage.MultiPlayerGameInviteResponse reply) {
        if (request.chatRoomId == 0 && request.target.length == 1) {
            ImGameMessage.GameInviteMessage invite = new ImGameMessage.GameInviteMessage();
            invite.gameId = request.gameId;
            invite.inviteId = reply.inviteId;
            invite.inviteContext = new ImGameMessage.GameInviteContext();
            invite.inviteContext.inviteSeq = request.inviteSeq;
            invite.inviteContext.callType = request.callType;
            invite.inviteContext.medieEngineType = request.mediaEngineType;
            invite.inviteContext.payload = request.payload;
            inviteMessage(from, request.target[0].uid, 211, invite);
        }
        return reply;
    }

    /** A team invite outside a chat room to one user: a message (type 202) holding the open team invite (the team's id as its room), pushed to both users. */
    MessageNano teamInvite(long from, ImGameTeam.TeamInviteRequest request, ImGameTeam.TeamInviteResponse reply) {
        if (request.chatRoomId == 0 && request.target.length == 1) {
            ImGameMessage.GameInviteMessage invite = new ImGameMessage.GameInviteMessage();
            invite.gameId = request.gameId;
            invite.teamId = reply.teamId;
            invite.roomId = reply.teamId;
            invite.inviteId = reply.teamId;
            invite.inviteContext = new ImGameMessage.GameInviteContext();
            invite.inviteContext.inviteSeq = request.clientSeq;
            invite.inviteContext.callType = request.callType;
            invite.inviteContext.medieEngineType = request.mediaEngineType;
            invite.inviteContext.payload = request.payload;
            inviteMessage(from, request.target[0].uid, 202, invite);
        }
        return reply;
    }

    private void inviteMessage(long from, long to, int contentType, ImGameMessage.GameInviteMessage invite) {
        invite.status = ImGameMessage.GameInviteMessage.INVITE;
        invite.createTime = System.currentTimeMillis();
        invite.peers = new ImBasic.User[]{user(from), user(to)};
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = user(from);
        message.toUser = user(to);
        message.clientSeqId = invite.createTime;
        message.contentType = contentType;
        message.content = MessageNano.toByteArray(invite);
        deliver(talk(from, to), message, to);
        server.link.push(from, "Push.Message", message);
    }

    /** A voice call's message (type 710): from its inviter to the invited, what each of them sees, pushed to both users. */
    void callMessage(long inviter, long invitee, int action, String text, String inviteeText) {
        ImGameMessage.LinkMicMessage call = new ImGameMessage.LinkMicMessage();
        call.action = action;
        call.text = text;
        call.inviteeText = inviteeText;
        ImMessage.Message message = new ImMessage.Message();
        message.fromUser = user(inviter);
        message.toUser = user(invitee);
        message.clientSeqId = System.currentTimeMillis();
        message.contentType = 710;
        message.content = MessageNano.toByteArray(call);
        deliver(talk(inviter, invitee), message, invitee);
        server.link.push(inviter, "Push.Message", message);
    }

    /** A one-to-one invite that its invitee declines or its inviter cancels: its message, while still open, takes that status and goes again to both users. */
    MessageNano gameInviteCancel(long from, ImGameInvite.GameInviteCancelRequest request, MessageNano reply) throws Exception {
        markInvite(from, 200, invite -> request.roomId.equals(invite.roomId),
                ImGameMessage.GameInviteMessage.CANCEL, ImGameMessage.GameInviteMessage.REFUSE);
        return reply;
    }

    /** A one-to-one invite that its invitee accepts (the game launched): its message, while still open, takes that status and goes again to both users. */
    MessageNano gameInviteAccept(long from, ImGameInvite.GameAcceptRequest request, MessageNano reply) throws Exception {
        markInvite(from, 200, invite -> request.roomId.equals(invite.roomId),
                ImGameMessage.GameInviteMessage.ACCEPT, ImGameMessage.GameInviteMessage.ACCEPT);
        return reply;
    }

    /** A team invite that its inviter cancels (team cancel) or its invitee declines (team refuse), in the same way. */
    MessageNano teamCancel(long from, ImGameTeam.TeamCancelRequest request, MessageNano reply) throws Exception {
        markInvite(from, 202, invite -> request.teamId.equals(invite.teamId),
                ImGameMessage.GameInviteMessage.TEAM_CANCEL, ImGameMessage.GameInviteMessage.TEAM_REFUSE);
        return reply;
    }

    void markInvite(long from, int contentType, java.util.function.Predicate<ImGameMessage.GameInviteMessage> which,
            int byInviter, int byInvitee) throws Exception {
        for (Talk talk : talks.values()) {
            synchronized (talk) {
                for (ImMessage.Message message : talk.messages) {
                    if (message.contentType != contentType) {
                        continue;
                    }
                    ImGameMessage.GameInviteMessage invite = ImGameMessage.GameInviteMessage.parseFrom(message.content);
                    if (invite.status == ImGameMessage.GameInviteMessage.INVITE && which.test(invite)
                            && (message.fromUser.uid == from || message.toUser.uid == from)) {
                        invite.status = message.fromUser.uid == from ? byInviter : byInvitee;
                        message.content = MessageNano.toByteArray(invite);
                        server.link.push(message.fromUser.uid, "Push.Message", message);
                        server.link.push(message.toUser.uid, "Push.Message", message);
                    }
                }
            }
        }
    }

    /** Collects the GIFs at the head or the tail of the user's collection (one already there moves); answers them with their order. */
    MessageNano addGifs(long uid, ImGameConfig.GifFavoritesAddRequest request) {
        List<ImGameConfig.GifEmoji> mine = gifs.computeIfAbsent(uid, k -> new ArrayList<>());
        synchronized (mine) {
            for (ImGameConfig.GifEmoji gif : request.gif) {
                mine.removeIf(g -> g.url.equals(gif.url));
                gif.status = ImGameConfig.GifEmoji.ADD;
                if (request.addPos == ImGameConfig.GifFavoritesAddRequest.HEAD) {
                    gif.priority = (mine.isEmpty() ? 0 : mine.get(0).priority) + 1;
                    mine.add(0, gif);
                } else {
                    gif.priority = (mine.isEmpty() ? 0 : mine.get(mine.size() - 1).priority) - 1;
                    mine.add(gif);
                }
            }
        }
        return gifReply(request.gif);
    }

    /** Removes the GIFs from the user's collection; answers those that were in it. */
    MessageNano deleteGifs(long uid, ImGameConfig.GifFavoritesDeleteRequest request) {
        List<ImGameConfig.GifEmoji> mine = gifs.computeIfAbsent(uid, k -> new ArrayList<>());
        List<ImGameConfig.GifEmoji> removed = new ArrayList<>();
        synchronized (mine) {
            for (ImGameConfig.GifEmoji gif : request.gif) {
                for (ImGameConfig.GifEmoji g : mine) {
                    if (g.url.equals(gif.url)) {
                        g.status = ImGameConfig.GifEmoji.DELETE;
                        removed.add(g);
                    }
                }
                mine.removeIf(g -> g.url.equals(gif.url));
            }
        }
        return gifReply(removed.toArray(new ImGameConfig.GifEmoji[0]));
    }

    private MessageNano gifReply(ImGameConfig.GifEmoji[] changed) {
        ImGameConfig.GifFavoritesResponse response = new ImGameConfig.GifFavoritesResponse();
        response.gif = changed;
        response.syncCookie = new ImBasic.SyncCookie();
        response.syncCookie.syncOffset = gifVersion.incrementAndGet();
        return response;
    }

    /** A GIF of the text, put on the image host, in the GIF service's reply. */
    static Http.Response textGif(Http.Request request) throws Exception {
        String text = request.params.getOrDefault("text", "");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 28));
        g.drawString(text, Math.max(4, (image.getWidth() - g.getFontMetrics().stringWidth(text)) / 2), 70);
        g.dispose();
        java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "gif", gif);
        String url = imageHost(gif.toByteArray());
        Server.log("gif: \"" + text + "\" drawn into " + url.substring(url.lastIndexOf('/') + 1));
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("img", url);
        data.addProperty("width", image.getWidth());
        data.addProperty("height", image.getHeight());
        data.addProperty("filesize", gif.size());
        data.addProperty("time", 0.0);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("status", 200);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.add("meta", meta);
        body.add("data", data);
        return Http.Response.json(body.toString());
    }

    /** Puts the GIF on the image host, under its MD5; gives its address there. */
    static String imageHost(byte[] gif) throws Exception {
        String id = Media.md5(gif) + "gif";
        Profiles.FILES.put(id, gif);
        return "http://images.cdn.example/im/files/" + id;
    }

    /** The hot GIFs (offset, limit): the ones that users collected, each once, then the service's own. */
    Http.Response hotGifs(Http.Request request) {
        Map<String, com.google.gson.JsonObject> hot = new LinkedHashMap<>();
        for (List<ImGameConfig.GifEmoji> mine : gifs.values()) {
            synchronized (mine) {
                for (ImGameConfig.GifEmoji gif : mine) {
                    hot.putIfAbsent(gif.url, gifItem("tags", "", gif.url, gif.w, gif.h));
                }
            }
        }
        for (PlaceholderGif gif : placeholderGifs) {
            hot.putIfAbsent(gif.url, gifItem("tags", String.join(",", gif.keywords), gif.url, gif.width, gif.height));
        }
        return gifPage(request, new ArrayList<>(hot.values()), new com.google.gson.JsonObject());
    }

    /** The service's own GIFs that a keyword of holds the one searched for, whatever the case (offset, limit). */
    Http.Response searchGifs(Http.Request request) {
        String keyword = request.params.getOrDefault("keyword", "").trim();
        List<com.google.gson.JsonObject> found = new ArrayList<>();
        for (PlaceholderGif gif : placeholderGifs) {
            for (String word : gif.keywords) {
                if (!keyword.isEmpty() && word.toLowerCase(java.util.Locale.ROOT).contains(keyword.toLowerCase(java.util.Locale.ROOT))) {
                    found.add(gifItem("id", gif.file, gif.url, gif.width, gif.height));
                    break;
                }
            }
        }
        Server.log("gif: search \"" + keyword + "\" finds " + found.size());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("keyword", keyword);
        return gifPage(request, found, body);
    }

    /** One GIF of the service's lists (its tags or id), the same file as the original and the thumbnail. */
    private static com.google.gson.JsonObject gifItem(String key, String value, String url, int w, int h) {
        com.google.gson.JsonObject size = new com.google.gson.JsonObject();
        size.addProperty("gif", url);
        size.addProperty("webp", url);
        size.addProperty("w", w);
        size.addProperty("h", h);
        com.google.gson.JsonObject item = new com.google.gson.JsonObject();
        item.addProperty(key, value);
        item.add("origin", size);
        item.add("thumb", size);
        return item;
    }

    /** The page (offset, limit) of the GIFs in the body, with its pagination, whose offset is the next page's. */
    private static Http.Response gifPage(Http.Request request, List<com.google.gson.JsonObject> all, com.google.gson.JsonObject body) {
        int offset = Math.max(0, Math.min(all.size(), Integer.parseInt(request.params.getOrDefault("offset", "0"))));
        int limit = Integer.parseInt(request.params.getOrDefault("limit", "20"));
        List<com.google.gson.JsonObject> page = all.subList(offset, Math.min(all.size(), offset + Math.max(limit, 0)));
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        page.forEach(data::add);
        com.google.gson.JsonObject pagination = new com.google.gson.JsonObject();
        pagination.addProperty("totalCount", all.size());
        pagination.addProperty("offset", offset + page.size());
        pagination.addProperty("count", page.size());
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("status", 200);
        body.add("meta", meta);
        body.add("pagination", pagination);
        body.add("data", data);
        return Http.Response.json(body.toString());
    }

    MessageNano sessions(long uid) {
        ImMessage.SessionListResponse response = new ImMessage.SessionListResponse();
        List<ImMessage.ChatSession> sessions = new ArrayList<>();
        for (Map.Entry<String, Talk> e : talks.entrySet()) {
            String[] ids = e.getKey().split(":");
            long a = Long.parseLong(ids[0]);
            long b = Long.parseLong(ids[1]);
            Talk talk = e.getValue();
            if ((a != uid && b != uid) || talk.messages.isEmpty() || talk.removedBy.contains(uid)) {
                continue;
            }
            long peer = a == uid ? b : a;
            synchronized (talk) {
                ImMessage.ChatSession session = new ImMessage.ChatSession();
                session.chatTargetType = 0;
                session.target = user(peer);
                session.targetId = peer;
                session.maxSeqId = talk.maxSeq();
                session.readSeqId = talk.readBy(uid);
                session.targetReadSeqId = talk.readBy(peer);
                ImMessage.Message last = talk.messages.get(talk.messages.size() - 1);
                session.latestMessage = new ImMessage.Message[]{last};
                session.activeTime = last.timestampMs;
                for (ImMessage.Message m : talk.messages) {
                    if (m.fromUser.uid == peer && m.seqId > session.readSeqId) {
                        session.unreadMsgCount++;
                    }
                }
                sessions.add(session);
            }
        }
        response.sessions = sessions.toArray(new ImMessage.ChatSession[0]);
        response.serverTime = System.currentTimeMillis();
        response.syncCookie = new ImBasic.SyncCookie();
        response.syncCookie.syncOffset = response.serverTime;
        return response;
    }

    /** Up to count messages below maxSeq (and above minSeq when it is given), oldest first. */
    MessageNano pullOld(long uid, ImMessage.PullOldRequest request) {
        Talk talk = talk(uid, peer(request.target, request.targetId));
        List<ImMessage.Message> found = new ArrayList<>();
        synchronized (talk) {
            long top = request.maxSeq > 0 ? Math.min(request.maxSeq, talk.maxSeq()) : talk.maxSeq();
            for (long seq = top; seq >= 1 && seq > request.minSeq && found.size() < Math.max(request.count, 1); seq--) {
                found.add(0, talk.messages.get((int) seq - 1));
            }
        }
        ImMessage.PullOldResponse response = new ImMessage.PullOldResponse();
        response.messages = found.toArray(new ImMessage.Message[0]);
        response.serverTime = System.currentTimeMillis();
        return response;
    }

    MessageNano read(long uid, ImMessage.MessageReadRequest request) {
        long peer = peer(request.target, request.targetId);
        Talk talk = talk(uid, peer);
        long readSeq = Math.min(request.readSeq, talk.maxSeq());
        if (readSeq > talk.readBy(uid)) {
            talk.read.put(uid, readSeq);
            ImMessage.MessageReadPush push = new ImMessage.MessageReadPush();
            push.targetId = uid;
            push.chatTargetType = request.chatTargetType;
            push.readSeq = readSeq;
            server.link.push(peer, "Push.Message.Read", push);
        }
        return new ImMessage.MessageReadResponse();
    }

    /** How far the peer of each named conversation has read. */
    MessageNano readSeq(long uid, ImMessage.MessageReadSeqRequest request) {
        List<ImMessage.ReadSeqInfo> infos = new ArrayList<>();
        for (ImMessage.ChatTarget target : request.chatTarget) {
            long peer = Long.parseLong(target.targetId);
            ImMessage.ReadSeqInfo info = new ImMessage.ReadSeqInfo();
            info.chatTarget = target;
            info.readSeq = talk(uid, peer).readBy(peer);
            infos.add(info);
        }
        ImMessage.MessageReadSeqResponse response = new ImMessage.MessageReadSeqResponse();
        response.readSeqInfo = infos.toArray(new ImMessage.ReadSeqInfo[0]);
        return response;
    }

    /** The room named, made and not closed. */
    Room room(String id) throws Link.Failure {
        Room room = id == null ? null : rooms.get(id);
        if (room == null || room.closed) {
            throw new Link.Failure(21010, "no such chat room");
        }
        return room;
    }

    /**
     * A quick match into a room of the game: the first public room preparing it with a free place, else a new one
     * of this user's; the user is seated in its game, and the members are told.
     */
    ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail quickMatch(long uid, String gameId, String seq) throws Link.Failure {
        ImGameMultiPlayerChatRoom.MultiPlayerGameItem game = game(gameId);
        if (game == null) {
            throw new Link.Failure(21012, "no such game");
        }
        Room room = openRooms().stream().filter(r -> !r.closed && gameId.equals(r.gameId) && r.gameStatus == 1
                && r.players.size() < game.maxPlayerCount).findFirst().orElse(null);
        if (room == null) {
            room = new Room("room" + nextRoom.getAndIncrement(), uid);
            room.topic = game.name;
            room.background = catalogue.backgrounds.length > 0 ? catalogue.backgrounds[0] : "";
            room.privacy = ImGameMultiPlayerChatRoom.PUBLIC;
            room.gameId = gameId;
            room.gameStatus = 1;
            room.voice = server.linkMic.open("chat room " + room.id);
            rooms.put(room.id, room);
        }
        if (!room.members.contains(uid)) {
            room.members.add(uid);
        }
        room.seats.put(uid, true);
        room.players.put(uid, 2);
        matched.put(uid + ":" + seq, room);
        changed(room);
        return detail(room);
    }

    /** The room named, if this user is its owner. */
    Room owned(long uid, String id) throws Link.Failure {
        Room room = room(id);
        if (room.owner != uid) {
            throw new Link.Failure(21015, "Only the room's owner may do that");
        }
        return room;
    }

    /** The open room that the user is in (the one made last, if several). */
    Room roomOf(long uid) throws Link.Failure {
        Room found = null;
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (!room.closed && room.members.contains(uid)) {
                    found = room;
                }
            }
        }
        if (found == null) {
            throw new Link.Failure(21011, "not in a chat room");
        }
        return found;
    }

    /** A user of a room's voice channel may not speak (a locked account): its seat's mic is closed, as the room tells its members. */
    void closeMic(String voice, long uid) {
        List<Room> all;
        synchronized (rooms) {
            all = new ArrayList<>(rooms.values());
        }
        for (Room room : all) {
            if (!room.closed && voice.equals(room.voice) && Boolean.TRUE.equals(room.seats.get(uid))) {
                room.seats.put(uid, false);
                changed(room);
            }
        }
    }

    List<Room> openRooms() {
        List<Room> open = new ArrayList<>();
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (room.privacy != ImGameMultiPlayerChatRoom.PRIVATE) {
                    open.add(room);
                }
            }
        }
        return open;
    }

    /** A page of the public rooms: count rooms from offset, and the offset of the next page. */
    MessageNano roomList(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListRequest request) {
        List<Room> open = openRooms();
        int from = (int) Math.min(Math.max(request.offset, 0), open.size());
        int to = Math.min(open.size(), from + (request.count > 0 ? request.count : 20));
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse response = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse();
        response.chatRoomList = open.subList(from, to).stream().map(this::summary).toArray(ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[]::new);
        response.offset = to;
        return response;
    }

    ImGameMultiPlayerChatRoom.MultiPlayerChatRoom summary(Room room) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoom summary = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom();
        summary.roomId = room.id;
        summary.topic = room.topic;
        summary.owner = user(room.owner);
        summary.totalPlayerCount = room.members.size();
        summary.linkMicId = linkMicId(room);
        summary.linkmicPlayers = room.seats.keySet().stream().map(Chat::user).toArray(ImBasic.User[]::new);
        return summary;
    }

    /** The room's voice channel: a number of the link mic's (the voice engine enters a room by number). */
    static String linkMicId(Room room) {
        return room.voice;
    }

    /** The room's state as the app reads it. */
    ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail(Room room) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail detail = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDetail();
        detail.roomId = room.id;
        detail.owner = user(room.owner);
        detail.topic = room.topic;
        detail.backgroundImg = room.background;
        detail.privacyType = room.privacy;
        detail.themeType = room.theme;
        detail.announcement = room.announcement;
        detail.seatNames = new String[Math.max(room.themeSeatNames.length, room.seatNames.keySet().stream().mapToInt(i -> i + 1).max().orElse(0))];
        java.util.Arrays.fill(detail.seatNames, "");
        System.arraycopy(room.themeSeatNames, 0, detail.seatNames, 0, room.themeSeatNames.length);
        room.seatNames.forEach((position, name) -> detail.seatNames[position] = name);
        detail.linkMicId = linkMicId(room);
        detail.mediaEngineType = 1;
        detail.seqId = room.version;
        detail.memberLimit = 50;
        // a room that holds a game is preparing it (1); the app's game panel goes with the room's game when that ends (0)
        detail.chatRoomStatus = room.closed ? ImGameMultiPlayerChatRoom.DESTROY : room.gameId == null ? 0 : ImGameMultiPlayerChatRoom.PREPARE;
        if (room.gameId != null) {
            detail.gameInfo = new ImGameMultiPlayerChatRoom.ChatRoomGameInfo();
            detail.gameInfo.gameId = room.gameId;
            detail.gameInfo.gameStatus = room.gameStatus;
            detail.gameInfo.gameItem = game(room.gameId);
            detail.gameInfo.position = new java.util.HashMap<>();
            synchronized (room.players) {
                for (long uid : room.players.keySet()) {
                    detail.gameInfo.position.put(detail.gameInfo.position.size(), uid);
                }
            }
            detail.gameRoomId = room.id;
        }
        List<ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus> users = new ArrayList<>();
        for (long uid : room.members) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus status = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus();
            status.user = user(uid);
            Boolean open = room.seats.get(uid);
            status.linkMicStatus = open == null ? ImGameMultiPlayerChatRoom.OFFLINE_LINK_MIC : ImGameMultiPlayerChatRoom.ONLINE_LINK_MIC;
            status.openLinkMic = open != null && open;
            status.userInGameStatus = room.players.getOrDefault(uid, 0);
            users.add(status);
        }
        detail.users = users.toArray(new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomUserStatus[0]);
        return detail;
    }

    ImGameMultiPlayerChatRoom.MultiPlayerGameItem game(String gameId) {
        for (ImGameMultiPlayerChatRoom.MultiPlayerGameItem game : catalogue.games) {
            if (game.gameId.equals(gameId)) {
                return game;
            }
        }
        return null;
    }

    /** A member takes a seat of the room's preparing game (2) or is ready (1); once every player but the owner, who made it, is ready, and enough, it starts. */
    void player(long uid, String roomId, String gameId, int status) throws Link.Failure {
        Room room = room(roomId);
        if (room.gameId == null || !room.gameId.equals(gameId) || room.gameStatus == 2 || !room.members.contains(uid)) {
            throw new Link.Failure(21013, "no such game to join");
        }
        boolean started = false;
        synchronized (room) {
            room.players.put(uid, status);
            room.gameStatus = 1;
            boolean ready = room.players.entrySet().stream().allMatch(e -> e.getKey() == room.owner || e.getValue() == 1);
            if (room.players.size() >= game(gameId).minPlayerCount && ready) {
                room.gameStatus = 2;
                room.players.replaceAll((k, v) -> 3);
                started = true;
            }
        }
        changed(room);
        // the room's draw and guess is played here; another game (the hall's match type 4) by the players' own engines
        if (started && "88".equals(gameId)) {
            games.start(room, new ArrayList<>(room.players.keySet()));
        }
    }

    /** A player leaves the room's game, to watch it (the owner's place stays). */
    void leaveGame(Room room, String gameId, long uid) throws Link.Failure {
        if (!gameId.equals(room.gameId) || uid == room.owner || room.players.remove(uid) == null) {
            throw new Link.Failure(21013, "no such player in the game");
        }
        changed(room);
    }

    /** The room's game is over (0): its players are seated again, to get ready for another. */
    void gameOver(Room room) {
        room.gameStatus = 0;
        room.players.replaceAll((k, v) -> 2);
        changed(room);
    }

    /** The room changed: its new state goes to every member. */
    void changed(Room room) {
        room.version = room.tick();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate update = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomDataUpdate();
        update.roomDetail = detail(room);
        update.serverTimeNow = System.currentTimeMillis();
        for (long uid : room.members) {
            server.link.push(uid, "Push.MultiPlayer.ChatRoom.DataUpdate", update);
        }
    }

    /** A room message (its target is the room's id in Base64): numbered and pushed to the other members, whose
     *  copy names the room by its id, as the members' app reads it. */
    MessageNano roomMessage(long from, ImMessage.Message message) throws Link.Failure {
        String roomId = new String(Base64.getDecoder().decode(message.strTargetId), StandardCharsets.UTF_8);
        Room room = room(roomId);
        message.strTargetId = roomId;
        if (!room.members.contains(from)) {
            throw new Link.Failure(21011, "not in the chat room");
        }
        message.fromUser = user(from);
        message.seqId = room.messages.incrementAndGet();
        message.timestampMs = System.currentTimeMillis();
        for (long uid : room.members) {
            if (uid != from) {
                server.link.push(uid, "Push.MultiPlayer.ChatRoom.Message", message);
            }
        }
        ImMessage.SendMessageResponse response = new ImMessage.SendMessageResponse();
        response.clientSeqId = message.clientSeqId;
        response.seqId = message.seqId;
        response.messageTimestamp = message.timestampMs;
        return response;
    }
}
