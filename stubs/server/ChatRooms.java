package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kuaishou.im.nano.ImBasic;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server, the chat rooms' draw-and-guess game (DrawGuess.*), once a room's game has started
 * (Chat): the players draw in turn, in the order they took a seat. The drawer picks one of the words
 * offered (the next ones of stubs/server/data/drawguess.json in turn, each with the hint the others see;
 * the file also holds the rules that the app shows), draws it (the strokes go to the other members as they come), the others guess; a right guess
 * counts a point for the guesser and for the drawer (an answer has at most four letters, as the app
 * takes it); a wrong one goes to the others with the word guessed as its status label. The turn ends when every other player guessed it or
 * its time is up (the word is then shown), and the game when each has drawn once. A player's first
 * flower (DrawGuess.Gift) to a drawing shown counts on it, and the others are told. It begins with a few
 * seconds in which the players open the game. Each change of phase
 * goes to the members as Push.MultiPlayer.ChatRoom.GameStatus.Update, with the phase as the game's
 * heartbeat data (the word only for the drawer until it is shown). The same game is played in the
 * multi-player game rooms of {@link GameRooms}: there its phase goes in the room heartbeat and its end
 * makes the room prepare again.
 */
final class ChatRooms {
    /** The phases of a turn, as the app reads them. */
    static final int PREPARE = ImGameDrawGuess.PREPARE, PICK = ImGameDrawGuess.PICK, DRAW = ImGameDrawGuess.DRAW, SHOW = ImGameDrawGuess.SHOW, RESULT = ImGameDrawGuess.RESULT;
    /** The gift that counts on a drawing (the app's like). */
    static final int FLOWER = 1;
    /** The words offered at a time: the app shows four and lets the drawer change them once. */
    static final int PREPARE_SECONDS = 3, PICK_SECONDS = 20, DRAW_SECONDS = 60, SHOW_SECONDS = 5, WORDS_OFFERED = 8;

    /** stubs/server/data/drawguess.json. */
    static final class Words {
        static final class Word {
            String word;
            String hint;
        }

        String rule = "";
        long ruleTime;
        Word[] words = {};
    }

    /** One room's game: its players in turn order, the turn, the word, what each did and scored. */
    static final class Game {
        final List<Long> players;
        final Map<Long, Integer> status = new ConcurrentHashMap<>();
        final Map<Long, Integer> score = new ConcurrentHashMap<>();
        final List<ImGameDrawGuess.PictureRecord> pictures = new ArrayList<>();
        /** Who sent each drawing a flower. */
        final Map<ImGameDrawGuess.PictureRecord, java.util.Set<Long>> flowers = new java.util.IdentityHashMap<>();
        List<Words.Word> offered = new ArrayList<>();
        int turn;
        int phase;
        long deadline;
        Words.Word word;
        String picture = "";

        Game(List<Long> players) {
            this.players = players;
        }

        long drawer() {
            return players.get(turn);
        }
    }

    private final Server server;
    private final Chat chat;
    private final Words words;
    private final Map<String, Game> games = new ConcurrentHashMap<>();
    /** The multi-player game rooms, where the game is played too. */
    private GameRooms gameRooms;
    /** Where the next words offered start in the list. */
    private int nextWord;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "draw-guess");
        t.setDaemon(true);
        return t;
    });

    private ChatRooms(Server server, Chat chat, Words words) {
        this.server = server;
        this.chat = chat;
        this.words = words;
    }

    static ChatRooms register(Server server, Chat chat) throws Exception {
        java.io.File file = new java.io.File(System.getProperty("server.data", "stubs/server/data"), "drawguess.json");
        Words words;
        try (java.io.Reader in = new java.io.FileReader(file, StandardCharsets.UTF_8)) {
            words = new com.google.gson.Gson().fromJson(in, Words.class);
        }
        ChatRooms rooms = new ChatRooms(server, chat, words);
        server.link.on("DrawGuess.Rule.Get", (conn, command, payload) -> {
            ImGameDrawGuess.RuleGetRequest.parseFrom(payload);
            ImGameDrawGuess.RuleGetResponse response = new ImGameDrawGuess.RuleGetResponse();
            response.content = words.rule;
            response.updateTime = words.ruleTime;
            return response;
        });
        server.link.on("DrawGuess.Game.Stat", (conn, command, payload) ->
                rooms.stat(conn.uid(), ImGameDrawGuess.GameStatRequest.parseFrom(payload).roomId));
        server.link.on("DrawGuess.Pick.Words", (conn, command, payload) -> {
            Game game = rooms.turnOf(conn.uid(), ImGameDrawGuess.PickWordsRequest.parseFrom(payload).roomId, PICK);
            List<Words.Word> offered = new ArrayList<>();
            synchronized (rooms) {
                for (int i = 0; i < Math.min(WORDS_OFFERED, words.words.length); i++) {
                    offered.add(words.words[rooms.nextWord++ % words.words.length]);
                }
            }
            game.offered = offered;
            ImGameDrawGuess.PickWordsResponse response = new ImGameDrawGuess.PickWordsResponse();
            response.guessWord = game.offered.stream().map(w -> w.word).toArray(String[]::new);
            return response;
        });
        server.link.on("DrawGuess.Pick", (conn, command, payload) -> {
            ImGameDrawGuess.PickRequest request = ImGameDrawGuess.PickRequest.parseFrom(payload);
            Game game = rooms.turnOf(conn.uid(), request.roomId, PICK);
            synchronized (game) {
                game.word = game.offered.stream().filter(w -> w.word.equals(request.guessWord)).findFirst()
                        .orElseThrow(() -> new Link.Failure(21021, "not a word offered"));
                rooms.phase(request.roomId, game, DRAW, DRAW_SECONDS);
            }
            return new ImGameDrawGuess.PickResponse();
        });
        server.link.on("DrawGuess.Draw", (conn, command, payload) -> {
            ImGameDrawGuess.DrawRequest request = ImGameDrawGuess.DrawRequest.parseFrom(payload);
            rooms.turnOf(conn.uid(), request.roomId, DRAW);
            ImGameDrawGuess.DrawPush push = new ImGameDrawGuess.DrawPush();
            push.roomId = request.roomId;
            push.drawUser = user(conn.uid());
            push.drawData = request.drawData;
            rooms.toOthers(request.roomId, conn.uid(), "Push.DrawGuess.Draw", push);
            return new ImGameDrawGuess.DrawResponse();
        });
        server.link.on("DrawGuess.Guess", (conn, command, payload) ->
                rooms.guess(conn.uid(), ImGameDrawGuess.GuessRequest.parseFrom(payload)));
        server.link.on("DrawGuess.Picture.Save", (conn, command, payload) -> {
            ImGameDrawGuess.PictureSaveRequest request = ImGameDrawGuess.PictureSaveRequest.parseFrom(payload);
            Game game = rooms.games.get(request.roomId);
            if (game != null) {
                synchronized (game) {
                    game.picture = request.picUrl;
                    for (ImGameDrawGuess.PictureRecord record : game.pictures) {
                        if (record.user.uid == request.drawUser.uid && record.picUrl.isEmpty()) {
                            record.picUrl = request.picUrl;
                        }
                    }
                }
            }
            return new ImGameDrawGuess.PictureSaveResponse();
        });
        server.link.on("DrawGuess.Gift", (conn, command, payload) ->
                rooms.gift(conn.uid(), ImGameDrawGuess.GiftRequest.parseFrom(payload)));
        return rooms;
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = uid;
        return user;
    }

    /** The game's rules, as stubs/server/data/drawguess.json gives them. */
    String rule() {
        return words.rule;
    }

    /** The room's game started: its players draw in the order they took a seat. */
    void start(Chat.Room room, List<Long> players) {
        start(room.id, players);
    }

    private void start(String roomId, List<Long> players) {
        Game game = new Game(new ArrayList<>(players));
        for (long uid : players) {
            game.score.put(uid, 0);
        }
        games.put(roomId, game);
        synchronized (game) {
            phase(roomId, game, PREPARE, PREPARE_SECONDS);
        }
    }

    /** The same game in the multi-player game rooms (GameRooms): its phase goes in their heartbeat. */
    GameRooms.Play inGameRooms(GameRooms rooms) {
        gameRooms = rooms;
        return new GameRooms.Play() {
            @Override
            public void start(String roomId, List<Long> players) {
                ChatRooms.this.start(roomId, players);
            }

            @Override
            public byte[] heartbeat(String roomId, long uid) {
                return ChatRooms.this.heartbeat(roomId, uid);
            }
        };
    }

    /** The members of a game room or of a chat room. */
    List<Long> members(String roomId) throws Link.Failure {
        List<Long> members = gameRooms == null ? null : gameRooms.members(roomId);
        return members != null ? members : new ArrayList<>(chat.room(roomId).members);
    }

    /** A push to the room's members but the one whose move it tells. */
    void toOthers(String roomId, long from, String command, MessageNano push) throws Link.Failure {
        for (long uid : members(roomId)) {
            if (uid != from) {
                server.link.push(uid, command, push);
            }
        }
    }

    /** The game of that room, in that phase, with this user as its drawer. */
    Game turnOf(long uid, String roomId, int phase) throws Link.Failure {
        Game game = games.get(roomId);
        if (game == null || game.phase != phase || game.drawer() != uid) {
            throw new Link.Failure(21020, "not your turn");
        }
        return game;
    }

    /** Moves the game to a phase: what each player does in it, the time it has, and the members are told. */
    void phase(String roomId, Game game, int phase, int seconds) {
        game.phase = phase;
        game.deadline = System.currentTimeMillis() + seconds * 1000L;
        for (long uid : game.players) {
            boolean drawer = uid == game.drawer();
            int status = ImGameDrawGuess.UserInfo.NONE;
            if (phase == PICK) {
                status = drawer ? ImGameDrawGuess.UserInfo.PICK : ImGameDrawGuess.UserInfo.NONE;
            } else if (phase == DRAW) {
                status = drawer ? ImGameDrawGuess.UserInfo.DRAW : ImGameDrawGuess.UserInfo.GUESS;
            } else if (phase == SHOW) {
                status = game.status.getOrDefault(uid, status);
            }
            game.status.put(uid, status);
        }
        if (phase == SHOW) {
            ImGameDrawGuess.PictureRecord record = new ImGameDrawGuess.PictureRecord();
            record.user = user(game.drawer());
            record.guessWord = game.word == null ? "" : game.word.word;
            record.guessWordHint = game.word == null ? "" : game.word.hint;
            record.picUrl = "";
            game.pictures.add(record);
        }
        int turn = game.turn;
        if (phase != RESULT) {
            clock.schedule(() -> timeUp(roomId, game, phase, turn), seconds, TimeUnit.SECONDS);
        }
        if (gameRooms != null && gameRooms.members(roomId) != null) {
            if (phase == RESULT) {
                gameRooms.over(roomId);
            }
            return;
        }
        try {
            Chat.Room room = chat.room(roomId);
            for (long uid : room.members) {
                ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate update = new ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate();
                update.gameInfo = chat.detail(room).gameInfo;
                update.gameRoomId = room.id;
                update.serverTimeNow = room.tick();
                update.extra = MessageNano.toByteArray(heartbeat(game, uid));
                server.link.push(uid, "Push.MultiPlayer.ChatRoom.GameStatus.Update", update);
            }
            if (phase == RESULT) {
                chat.gameOver(room);
            }
        } catch (Link.Failure closed) {
            games.remove(roomId);
        }
    }

    /** A phase's time is up (if the game is still in it): the players have opened the game and the first turn begins, a word not picked passes the turn, a drawing is shown, a shown one makes way for the next. */
    private void timeUp(String roomId, Game game, int phase, int turn) {
        synchronized (game) {
            if (game.phase != phase || game.turn != turn || games.get(roomId) != game) {
                return;
            }
            if (phase == PREPARE) {
                phase(roomId, game, PICK, PICK_SECONDS);
            } else if (phase == DRAW) {
                phase(roomId, game, SHOW, SHOW_SECONDS);
            } else if (game.turn + 1 < game.players.size()) {
                game.turn++;
                game.word = null;
                phase(roomId, game, PICK, PICK_SECONDS);
            } else {
                phase(roomId, game, RESULT, 0);
            }
        }
    }

    /** A guess while a word is drawn: right (a point for the guesser and the drawer) or wrong; when every guesser has it, the word is shown. */
    MessageNano guess(long uid, ImGameDrawGuess.GuessRequest request) throws Link.Failure {
        Game game = games.get(request.roomId);
        if (game == null || game.phase != DRAW || !game.players.contains(uid) || game.drawer() == uid) {
            throw new Link.Failure(21022, "no word to guess");
        }
        ImGameDrawGuess.UserInfo info;
        synchronized (game) {
            if (game.status.get(uid) != ImGameDrawGuess.UserInfo.RIGHT) {
                boolean right = game.word.word.equalsIgnoreCase(request.guessWord.trim());
                game.status.put(uid, right ? ImGameDrawGuess.UserInfo.RIGHT : ImGameDrawGuess.UserInfo.WRONG);
                if (right) {
                    game.score.merge(uid, 1, Integer::sum);
                    game.score.merge(game.drawer(), 1, Integer::sum);
                }
            }
            info = userInfo(game, uid);
            if (info.status == ImGameDrawGuess.UserInfo.WRONG) {
                // the status label that the others' screens show over the guesser's seat: the word it guessed
                info.statusText = request.guessWord.trim();
            }
            ImGameDrawGuess.UserInfoPush push = new ImGameDrawGuess.UserInfoPush();
            push.roomId = request.roomId;
            push.userInfo = info;
            push.serverTimeNow = System.currentTimeMillis();
            toOthers(request.roomId, uid, "Push.DrawGuess.UserInfo", push);
            boolean all = game.players.stream().allMatch(p -> p == game.drawer() || game.status.get(p) == ImGameDrawGuess.UserInfo.RIGHT);
            if (all) {
                phase(request.roomId, game, SHOW, SHOW_SECONDS);
            }
        }
        ImGameDrawGuess.GuessResponse response = new ImGameDrawGuess.GuessResponse();
        response.userInfo = info;
        response.serverTimeNow = System.currentTimeMillis();
        return response;
    }

    /**
     * A gift to the drawer of a drawing shown (1 a flower, 2 the other kind): a player's first flower to
     * a drawing counts on it; the others are told (Push.DrawGuess.Gift) with the drawing as it is now.
     */
    MessageNano gift(long uid, ImGameDrawGuess.GiftRequest request) throws Link.Failure {
        Game game = games.get(request.roomId);
        long target = request.targetUser == null ? 0 : request.targetUser.uid;
        ImGameDrawGuess.PictureRecord record = null;
        ImGameDrawGuess.GiftResponse response = new ImGameDrawGuess.GiftResponse();
        if (game != null && target != uid) {
            synchronized (game) {
                for (ImGameDrawGuess.PictureRecord r : game.pictures) {
                    if (r.user.uid == target) {
                        record = r;
                    }
                }
                if (record != null && request.gift == FLOWER && game.flowers.computeIfAbsent(record, r -> ConcurrentHashMap.newKeySet()).add(uid)) {
                    record.flowerNum++;
                }
                response.pictureRecord = record == null ? null : seenBy(game, record, uid);
            }
        }
        if (record == null) {
            throw new Link.Failure(21024, "no drawing of that player shown");
        }
        ImGameDrawGuess.GiftPush push = new ImGameDrawGuess.GiftPush();
        push.roomId = request.roomId;
        push.fromUser = user(uid);
        push.targetUser = user(target);
        push.gift = request.gift;
        push.pictureRecord = record;
        push.serverTimeNow = System.currentTimeMillis();
        toOthers(request.roomId, uid, "Push.DrawGuess.Gift", push);
        Server.log("draw and guess: " + uid + " gives " + request.gift + " to the drawing of " + target + " (" + record.flowerNum + " flower(s))");
        response.serverTimeNow = push.serverTimeNow;
        return response;
    }

    /** A drawing as this player sees it: whether they sent it a flower. */
    private static ImGameDrawGuess.PictureRecord seenBy(Game game, ImGameDrawGuess.PictureRecord record, long uid) {
        ImGameDrawGuess.PictureRecord seen = new ImGameDrawGuess.PictureRecord();
        seen.user = record.user;
        seen.guessWord = record.guessWord;
        seen.guessWordHint = record.guessWordHint;
        seen.picUrl = record.picUrl;
        seen.flowerNum = record.flowerNum;
        seen.sentFlower = game.flowers.getOrDefault(record, java.util.Collections.emptySet()).contains(uid);
        return seen;
    }

    private ImGameDrawGuess.UserInfo userInfo(Game game, long uid) {
        ImGameDrawGuess.UserInfo info = new ImGameDrawGuess.UserInfo();
        info.user = user(uid);
        info.position = game.players.indexOf(uid);
        info.status = game.status.getOrDefault(uid, ImGameDrawGuess.UserInfo.NONE);
        info.score = game.score.getOrDefault(uid, 0);
        info.totalScore = info.score;
        info.drawn = game.players.indexOf(uid) < game.turn || (game.players.indexOf(uid) == game.turn && game.phase >= SHOW);
        return info;
    }

    /** The phase as this user sees it: the word only for the drawer until it is shown. */
    ImGameDrawGuess.HeartbeatData heartbeat(Game game, long uid) {
        ImGameDrawGuess.HeartbeatData data = new ImGameDrawGuess.HeartbeatData();
        data.roomStatus = game.phase;
        data.drawUser = user(game.drawer());
        data.leftSeconds = (int) Math.max(0, (game.deadline - System.currentTimeMillis() + 999) / 1000);
        if (game.word != null) {
            data.guessWordHint = game.word.hint;
            data.guessWord = uid == game.drawer() || game.phase >= SHOW ? game.word.word : "";
        }
        data.picUrl = game.picture;
        return data;
    }

    /** The heartbeat data of the room's game for this user, or null when none is played. */
    byte[] heartbeat(String roomId, long uid) {
        Game game = games.get(roomId);
        return game == null ? null : MessageNano.toByteArray(heartbeat(game, uid));
    }

    MessageNano stat(long uid, String roomId) throws Link.Failure {
        Game game = games.get(roomId);
        if (game == null) {
            throw new Link.Failure(21023, "no game in the room");
        }
        ImGameDrawGuess.GameStatResponse response = new ImGameDrawGuess.GameStatResponse();
        synchronized (game) {
            ImGameDrawGuess.HeartbeatData data = heartbeat(game, uid);
            response.roomInfo = new ImGameDrawGuess.RoomInfo();
            response.roomInfo.roomId = roomId;
            response.roomInfo.roomStatus = data.roomStatus;
            response.roomInfo.drawUser = data.drawUser;
            response.roomInfo.leftSeconds = data.leftSeconds;
            response.roomInfo.guessWord = data.guessWord;
            response.roomInfo.guessWordHint = data.guessWordHint;
            response.roomInfo.picUrl = data.picUrl;
            response.userInfo = game.players.stream().map(p -> userInfo(game, p)).toArray(ImGameDrawGuess.UserInfo[]::new);
            Map<Long, Integer> ranked = new LinkedHashMap<>();
            game.players.stream().sorted((a, b) -> game.score.get(b) - game.score.get(a)).forEach(p -> ranked.put(p, game.score.get(p)));
            response.scoreRecord = ranked.entrySet().stream().map(e -> {
                ImGameDrawGuess.ScoreRecord record = new ImGameDrawGuess.ScoreRecord();
                record.user = user(e.getKey());
                record.totalScore = e.getValue();
                return record;
            }).toArray(ImGameDrawGuess.ScoreRecord[]::new);
            response.pictureRecord = game.pictures.stream().map(r -> seenBy(game, r, uid)).toArray(ImGameDrawGuess.PictureRecord[]::new);
        }
        response.serverTimeNow = System.currentTimeMillis();
        return response;
    }
}
