package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.room.manage.nano.ImGameRoomManage;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, the multi-player game rooms (MultiPlayer.Game.*) of the six-seat games that the game
 * hall opens on their own screens (draw and guess 70, who is the spy 84). A match seats the user in an
 * open room of that game that has not started (or a new one); each member is told the room
 * (Push.MultiPlayer.Game.Room). A player matched comes in ready (the app lets them cancel it a few times).
 * When every seated player is ready and there are at least the game's
 * minimum, the room counts down a few seconds and the game starts with the seated players (draw and
 * guess in {@link ChatRooms}, who is the spy in {@link WhoSpy}; it counts among the players' recent games); the game's phase goes to each player in
 * the room heartbeat's extra data. When the game is over the room prepares again, every player unready.
 * An invite from a chat (MultiPlayer.Game.Invite) is told to the invited; one who accepts sits with the inviter in a
 * room of their own (the inviter told, Push.MultiPlayer.Game.Accept), which starts as any room does; either side may
 * take the invite back or decline it (MultiPlayer.Game.CancelInvite, told to the others).
 * A player who leaves loses the seat, and so does one whose link closed (its run ended) when the next user is matched,
 * if unready (after a game) or with no room heartbeat for three of their intervals; a heartbeat from a player not
 * seated is answered 50401 (the app then leaves the room).
 */
final class GameRooms {
    static final int PREPARE = ImGameRoomManage.PREPRAE, COUNTDOWN = ImGameRoomManage.COUNTDOWN, START = ImGameRoomManage.START;
    static final int SEATS = 6, COUNTDOWN_SECONDS = 5, HEARTBEAT_MS = 1000;

    /** The game played in a room: started with its players, its phase for one player as heartbeat data. */
    interface Play {
        void start(String roomId, List<Long> players);

        byte[] heartbeat(String roomId, long uid);
    }

    static final class Room {
        final String id;
        final String gameId;
        final int min;
        final int max;
        final long[] seat = new long[SEATS];
        final int[] status = new int[SEATS];
        final long[] joined = new long[SEATS];
        /** When each seat's player last sent the room heartbeat. */
        final long[] beat = new long[SEATS];
        int phase = PREPARE;
        long deadline;
        /** The room's voice channel (its link-mic id), opened with the room. */
        String voice;

        Room(String id, String gameId, int min, int max) {
            this.id = id;
            this.gameId = gameId;
            this.min = min;
            this.max = Math.min(max, SEATS);
        }

        int seatOf(long uid) {
            for (int i = 0; i < SEATS; i++) {
                if (seat[i] == uid) {
                    return i;
                }
            }
            return -1;
        }

        List<Long> members() {
            List<Long> members = new ArrayList<>();
            for (long uid : seat) {
                if (uid != 0) {
                    members.add(uid);
                }
            }
            return members;
        }
    }

    /** An invite to a room game from a chat (MultiPlayer.Game.Invite): its game, its inviter and the invited. */
    static final class Invite {
        final String id;
        final String gameId;
        final long inviter;
        final List<Long> invited = new ArrayList<>();

        Invite(String id, String gameId, long inviter) {
            this.id = id;
            this.gameId = gameId;
            this.inviter = inviter;
        }
    }

    private final Server server;
    private final Map<String, Play> plays = new HashMap<>();
    /** The open invites, by id. */
    private final Map<String, Invite> invites = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** Room ids are numbers. */
    private final AtomicLong nextId = new AtomicLong(700001);
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-rooms");
        t.setDaemon(true);
        return t;
    });

    private GameRooms(Server server) {
        this.server = server;
    }

    static GameRooms register(Server server, ChatRooms drawGuess) throws Exception {
        GameRooms rooms = new GameRooms(server);
        rooms.plays.put("70", drawGuess.inGameRooms(rooms));
        rooms.plays.put("84", WhoSpy.register(server, rooms));
        Link link = server.link;
        link.on("MultiPlayer.Game.Match", (conn, command, payload) -> {
            rooms.match(conn.uid(), ImGameRoomManage.MultiPlayerGameMatchRequest.parseFrom(payload).gameId);
            return new ImGameRoomManage.MultiPlayerGameMatchResponse();
        });
        link.on("MultiPlayer.Game.CancelMatch", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameCancelMatchRequest request = ImGameRoomManage.MultiPlayerGameCancelMatchRequest.parseFrom(payload);
            for (Room room : rooms.rooms.values()) {
                if (room.gameId.equals(request.gameId) && room.phase == PREPARE) {
                    rooms.leave(conn.uid(), room);
                }
            }
            return new ImGameRoomManage.MultiPlayerGameCancelMatchResponse();
        });
        link.on("MultiPlayer.Game.Ready", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameReadyRequest request = ImGameRoomManage.MultiPlayerGameReadyRequest.parseFrom(payload);
            rooms.ready(conn.uid(), rooms.room(request.roomId), true);
            return new ImGameRoomManage.MultiPlayerGameReadyResponse();
        });
        link.on("MultiPlayer.Game.CancelReady", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameCancelReadyRequest request = ImGameRoomManage.MultiPlayerGameCancelReadyRequest.parseFrom(payload);
            rooms.ready(conn.uid(), rooms.room(request.roomId), false);
            return new ImGameRoomManage.MultiPlayerGameCancelReadyResponse();
        });
        link.on("MultiPlayer.Game.RoomLeave", (conn, command, payload) -> {
            rooms.leave(conn.uid(), rooms.room(ImGameRoomManage.MultiPlayerGameRoomLeaveRequest.parseFrom(payload).roomId));
            return new ImGameRoomManage.MultiPlayerGameRoomLeaveResponse();
        });
        link.on("MultiPlayer.Game.RoomHeartbeat", (conn, command, payload) ->
                rooms.heartbeat(conn.uid(), ImGameRoomManage.MultiPlayerGameRoomHeartbeatRequest.parseFrom(payload).roomId));
        link.on("MultiPlayer.Game.Emoj", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameEmojRequest request = ImGameRoomManage.MultiPlayerGameEmojRequest.parseFrom(payload);
            Room room = rooms.room(request.roomId);
            ImGameRoomManage.MultiPlayerGameEmojPush push = new ImGameRoomManage.MultiPlayerGameEmojPush();
            push.roomId = room.id;
            push.emoj = request.emoj;
            push.from = user(conn.uid());
            for (long uid : room.members()) {
                if (uid != conn.uid()) {
                    server.link.push(uid, "Push.MultiPlayer.Game.Emoj", push);
                }
            }
            return new ImGameRoomManage.MultiPlayerGameEmojResponse();
        });
        // an invite from a chat: the invited are told; one who accepts plays with the inviter in a room of their own
        link.on("MultiPlayer.Game.Invite", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameInviteRequest request = ImGameRoomManage.MultiPlayerGameInviteRequest.parseFrom(payload);
            if (!rooms.plays.containsKey(request.gameId) || request.target.length == 0) {
                throw new Link.Failure(50403, "no room game " + request.gameId + " to invite to");
            }
            Invite invite = new Invite(String.valueOf(rooms.nextId.getAndIncrement()), request.gameId, conn.uid());
            ImGameRoomManage.MultiPlayerGameInvitePush push = new ImGameRoomManage.MultiPlayerGameInvitePush();
            push.gameId = request.gameId;
            push.inviter = user(conn.uid());
            push.inviteSeq = request.inviteSeq;
            push.inviteId = invite.id;
            push.callType = request.callType;
            push.mediaEngineType = request.mediaEngineType;
            push.payload = request.payload;
            push.chatRoomId = request.chatRoomId;
            for (ImBasic.User target : request.target) {
                invite.invited.add(target.uid);
                server.link.push(target.uid, "Push.MultiPlayer.Game.Invite", push);
            }
            rooms.invites.put(invite.id, invite);
            ImGameRoomManage.MultiPlayerGameInviteResponse response = new ImGameRoomManage.MultiPlayerGameInviteResponse();
            response.inviteId = invite.id;
            response.inviteSeq = request.inviteSeq;
            response.mediaEngineType = request.mediaEngineType;
            return response;
        });
        link.on("MultiPlayer.Game.Accept", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameAcceptRequest request = ImGameRoomManage.MultiPlayerGameAcceptRequest.parseFrom(payload);
            Invite invite = rooms.invites.get(request.inviteId);
            if (invite == null || !invite.invited.contains(conn.uid()) || !rooms.invites.remove(invite.id, invite)) {
                throw new Link.Failure(50019, "the invite is no longer open");
            }
            ImGameRoomManage.MultiPlayerGameAcceptPush push = new ImGameRoomManage.MultiPlayerGameAcceptPush();
            push.gameId = invite.gameId;
            push.inviteId = invite.id;
            push.callType = request.callType;
            push.payload = request.payload;
            push.user = user(conn.uid());
            server.link.push(invite.inviter, "Push.MultiPlayer.Game.Accept", push);
            rooms.seat(invite.gameId, List.of(invite.inviter, conn.uid()));
            return new ImGameRoomManage.MultiPlayerGameAcceptResponse();
        });
        // the inviter takes the invite back, or one invited declines it: the others are told
        link.on("MultiPlayer.Game.CancelInvite", (conn, command, payload) -> {
            ImGameRoomManage.MultiPlayerGameCancelInviteRequest request = ImGameRoomManage.MultiPlayerGameCancelInviteRequest.parseFrom(payload);
            Invite invite = rooms.invites.get(request.inviteId);
            if (invite != null && (invite.inviter == conn.uid() || invite.invited.contains(conn.uid()))
                    && rooms.invites.remove(invite.id, invite)) {
                ImGameRoomManage.MultiPlayerGameCancelInvitePush push = new ImGameRoomManage.MultiPlayerGameCancelInvitePush();
                push.gameId = invite.gameId;
                push.inviteId = invite.id;
                push.user = user(conn.uid());
                push.terminalType = request.terminalType;
                push.payload = request.payload;
                List<Long> told = new ArrayList<>(invite.invited);
                told.add(invite.inviter);
                for (long uid : told) {
                    if (uid != conn.uid()) {
                        server.link.push(uid, "Push.MultiPlayer.Game.CancelInvite", push);
                    }
                }
            }
            return new ImGameRoomManage.MultiPlayerGameCancelInviteResponse();
        });
        // what a game's result is shared with (the share card of the room games): the game's name and
        // description, a link to it (the card's QR code) and a plain background picture
        link.on("Game.Third.Party.Share.Info", (conn, command, payload) -> {
            com.kuaishou.im.game.nano.ImGameShare.GameThirdPartyShareInfoRequest request =
                    com.kuaishou.im.game.nano.ImGameShare.GameThirdPartyShareInfoRequest.parseFrom(payload);
            com.kuaishou.im.game.nano.ImGameHall.GameInfo game = Games.running == null ? null : Games.running.games.get(request.gameId);
            com.kuaishou.im.game.nano.ImGameShare.GameThirdPartyShareInfoResponse response = new com.kuaishou.im.game.nano.ImGameShare.GameThirdPartyShareInfoResponse();
            response.thirdPartyShareInfo = new com.kuaishou.im.game.nano.ImGameShare.ThirdPartyShareInfo();
            response.thirdPartyShareInfo.image = "https://chatroom-res.example/stand-in/chatroom/bg_blue.png";
            response.thirdPartyShareInfo.shareUrl = "https://" + Server.SERVER_NAME + "/game?gameId=" + request.gameId;
            response.thirdPartyShareInfo.title = game == null ? "" : game.gameName;
            response.thirdPartyShareInfo.content = game == null ? "" : game.description;
            // a request that names no style (0, the friend invite's) gets the plain link share (1)
            response.thirdPartyShareInfo.shareStyle = request.shareStyle == 0 ? 1 : request.shareStyle;
            response.thirdPartyShareInfo.shareKey = request.gameId;
            return response;
        });
        return rooms;
    }

    static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        return user;
    }

    Room room(String roomId) throws Link.Failure {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            throw new Link.Failure(50400, "no such game room");
        }
        return room;
    }

    /** The players of that room, null when it is no game room. */
    List<Long> members(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return null;
        }
        synchronized (room) {
            return room.members();
        }
    }

    /** The seat of that player in that room, -1 when none. */
    int seat(String roomId, long uid) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return -1;
        }
        synchronized (room) {
            return room.seatOf(uid);
        }
    }

    /** Seats the user in an open room of that game, or a new one, and tells its members. */
    void match(long uid, String gameId) throws Link.Failure {
        ImGameHallGame game = ImGameHallGame.of(gameId);
        if (!plays.containsKey(gameId)) {
            throw new Link.Failure(50403, "no room game " + gameId);
        }
        Room found = null;
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                synchronized (room) {
                    // a player whose link closed (its run ended), not ready, as a game's end leaves each one, or ready but
                    // with its room heartbeats stopped, leaves the room that plays no game, which would else never start
                    // or start with that absent player
                    for (int i = 0; i < SEATS; i++) {
                        if (room.gameId.equals(gameId) && room.phase != START && room.seat[i] != 0 && !server.link.isOnline(room.seat[i])
                                && (room.status[i] != ImGameRoomManage.UserStatus.READY
                                        || System.currentTimeMillis() - Math.max(room.joined[i], room.beat[i]) > 3 * HEARTBEAT_MS)) {
                            leave(room.seat[i], room);
                        }
                    }
                    if (!rooms.containsKey(room.id)) {
                        continue;
                    }
                    if (room.gameId.equals(gameId) && room.seatOf(uid) >= 0) {
                        found = room;
                        break;
                    }
                    if (found == null && room.gameId.equals(gameId) && room.phase != START && room.members().size() < room.max) {
                        found = room;
                    }
                }
            }
            if (found == null) {
                found = new Room(String.valueOf(nextId.getAndIncrement()), gameId, game.min, game.max);
                found.voice = server.linkMic.open("game room " + found.id);
                rooms.put(found.id, found);
            }
        }
        synchronized (found) {
            if (found.seatOf(uid) < 0) {
                for (int i = 0; i < found.max; i++) {
                    if (found.seat[i] == 0) {
                        found.seat[i] = uid;
                        found.status[i] = ImGameRoomManage.UserStatus.READY;
                        found.joined[i] = System.currentTimeMillis();
                        countdownIfReady(found);
                        break;
                    }
                }
            }
            Server.log("game rooms: " + uid + " in " + found.id + " (game " + gameId + ", " + found.members().size() + " seated)");
            tell(found);
        }
    }

    /** A room of that game of its own for these players (an accepted invite), each seated ready, and its members told. */
    void seat(String gameId, List<Long> players) {
        ImGameHallGame game = ImGameHallGame.of(gameId);
        Room room = new Room(String.valueOf(nextId.getAndIncrement()), gameId, game.min, game.max);
        room.voice = server.linkMic.open("game room " + room.id);
        rooms.put(room.id, room);
        synchronized (room) {
            for (int i = 0; i < players.size() && i < room.max; i++) {
                room.seat[i] = players.get(i);
                room.status[i] = ImGameRoomManage.UserStatus.READY;
                room.joined[i] = System.currentTimeMillis();
            }
            Server.log("game rooms: " + players + " in " + room.id + " (game " + gameId + ", invited)");
            countdownIfReady(room);
            tell(room);
        }
    }

    /** A player's ready state; all seated ready (and enough of them) count the room down to the game. */
    void ready(long uid, Room room, boolean ready) throws Link.Failure {
        synchronized (room) {
            int i = room.seatOf(uid);
            if (i < 0 || room.phase == START) {
                throw new Link.Failure(50402, "not preparing in this room");
            }
            room.status[i] = ready ? ImGameRoomManage.UserStatus.READY : ImGameRoomManage.UserStatus.UNREADY;
            countdownIfReady(room);
            tell(room);
        }
    }

    private void countdownIfReady(Room room) {
        List<Long> members = room.members();
        boolean all = members.size() >= room.min;
        for (int i = 0; i < SEATS; i++) {
            if (room.seat[i] != 0 && room.status[i] != ImGameRoomManage.UserStatus.READY) {
                all = false;
            }
        }
        if (all && room.phase == PREPARE) {
            room.phase = COUNTDOWN;
            room.deadline = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000L;
            clock.schedule(() -> start(room), COUNTDOWN_SECONDS, TimeUnit.SECONDS);
        } else if (!all && room.phase == COUNTDOWN) {
            room.phase = PREPARE;
        }
    }

    private void start(Room room) {
        List<Long> players;
        synchronized (room) {
            if (room.phase != COUNTDOWN) {
                return;
            }
            room.phase = START;
            players = room.members();
            Server.log("game rooms: game " + room.gameId + " starts in " + room.id + " with " + players);
            tell(room);
        }
        // the game counts among each player's recent games, as a launched room's does
        for (long uid : players) {
            Games.running.played(uid, room.gameId);
        }
        plays.get(room.gameId).start(room.id, players);
    }

    /** The room's game is over: the room prepares again, every player unready. */
    void over(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        synchronized (room) {
            room.phase = PREPARE;
            for (int i = 0; i < SEATS; i++) {
                if (room.seat[i] != 0) {
                    room.status[i] = ImGameRoomManage.UserStatus.UNREADY;
                }
            }
            Server.log("game rooms: game over in " + room.id);
            tell(room);
        }
    }

    void leave(long uid, Room room) {
        synchronized (room) {
            int i = room.seatOf(uid);
            if (i < 0) {
                return;
            }
            room.seat[i] = 0;
            room.status[i] = 0;
            Server.log("game rooms: " + uid + " left " + room.id);
            if (room.members().isEmpty()) {
                rooms.remove(room.id);
                server.linkMic.close(room.voice);
                return;
            }
            countdownIfReady(room);
            tell(room);
        }
    }

    private Map<Integer, ImGameRoomManage.UserStatus> seats(Room room) {
        Map<Integer, ImGameRoomManage.UserStatus> seats = new HashMap<>();
        for (int i = 0; i < SEATS; i++) {
            if (room.seat[i] != 0) {
                ImGameRoomManage.UserStatus status = new ImGameRoomManage.UserStatus();
                status.user = user(room.seat[i]);
                status.status = room.status[i];
                status.joinRoomTs = room.joined[i];
                Store.Account account = server.store.byUid(room.seat[i]);
                status.gender = account == null ? 0 : account.gender;
                seats.put(i, status);
            }
        }
        return seats;
    }

    private int leftSeconds(Room room) {
        return room.phase == COUNTDOWN ? (int) Math.max(0, (room.deadline - System.currentTimeMillis() + 999) / 1000) : 0;
    }

    /** Tells each member the room as it is now. */
    private void tell(Room room) {
        ImGameRoomManage.MultiPlayerGameRoomPush push = new ImGameRoomManage.MultiPlayerGameRoomPush();
        push.gameId = room.gameId;
        push.roomId = room.id;
        push.linkMicId = room.voice;
        push.mediaEngineType = 1;
        push.gameRoomStatus = room.phase;
        push.leftSeconds = leftSeconds(room);
        push.serverTimeNow = System.currentTimeMillis();
        push.userStatus = seats(room);
        for (long uid : room.members()) {
            server.link.push(uid, "Push.MultiPlayer.Game.Room", push);
        }
    }

    MessageNano heartbeat(long uid, String roomId) throws Link.Failure {
        Room room = room(roomId);
        ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse response = new ImGameRoomManage.MultiPlayerGameRoomHeartbeatResponse();
        synchronized (room) {
            if (room.seatOf(uid) < 0) {
                throw new Link.Failure(50401, "not in this game room");
            }
            room.beat[room.seatOf(uid)] = System.currentTimeMillis();
            response.gameRoomInfo = new ImGameRoomManage.GameRoomInfo();
            response.gameRoomInfo.gameRoomStatus = room.phase;
            response.gameRoomInfo.leftSeconds = leftSeconds(room);
            response.gameRoomInfo.userStatus = seats(room);
        }
        // the game's phase while it is played; back in preparation the app asks for the last result itself
        byte[] extra = response.gameRoomInfo.gameRoomStatus == START ? plays.get(room.gameId).heartbeat(roomId, uid) : null;
        response.extra = extra == null ? new byte[0] : extra;
        response.heartbeatIntervalMs = HEARTBEAT_MS;
        response.serverTimeNow = System.currentTimeMillis();
        return response;
    }

    /** A game's player counts, from the game hall (stubs/server/data/games.json). */
    static final class ImGameHallGame {
        int min = 2;
        int max = SEATS;

        static ImGameHallGame of(String gameId) {
            ImGameHallGame counts = new ImGameHallGame();
            com.kuaishou.im.game.nano.ImGameHall.GameInfo info = Games.running == null ? null : Games.running.games.get(gameId);
            if (info != null) {
                counts.min = Math.max(1, info.minPlayerCount);
                counts.max = info.maxPlayerCount > 0 ? info.maxPlayerCount : SEATS;
            }
            return counts;
        }
    }
}
