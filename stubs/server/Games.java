package server;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kuaishou.im.game.nano.ImGamePriview;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.game.nano.ImGameSkin;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.game.nano.ImGameTeam;
import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in server, games: the game hall from the data file stubs/server/data/games.json (its games,
 * engines and groups), each game's and engine's resources as a plain zip that the app downloads,
 * checks (MD5) and unpacks (a config.json with the version that the app compares; a web game's zip
 * also holds the page stubs/server/data/h5game/index.html), the joint-operation web game's page
 * (stubs/server/data/h5game/joint.html, at its link), the partners' games that install as an app (their
 * details, Game.Joint.Operation.Info, and their package at RES + apk_ID.apk: placeholder bytes; in the hall,
 * engine type 4, the package is ID.apk in the game's zip), matching (with
 * another user who waits for the same game, else with a stand-in user; a user whose link closed leaves the wait), the match with a
 * stranger (Game.Match.User: two who wait and whose filters each take the other, the gender asked for and the age against the
 * asker's own from the profiles' birthdays; the stand-in user, of no gender or birthday, meets one whose filter asks for neither), invites pushed to the invited
 * user (Chat puts it in the chat between the two as a game invite message), teams that users build in
 * a chat for a team game (Team.Invite, Team.Ready), which then match together against another team
 * or stand-in users, rooms, the games each
 * user played and how often and the players met in them. It holds no game rules but Five in a Row's end: the stand-in user
 * does only what a reply needs, a room's result is what the players' own clients compute (the server
 * decides no winner but Five in a Row's, from the stones relayed; the camera games' rounds, FaceRounds, compare the scores that the clients report), a user's level grows with the games it played (its level in each game too, which a room's result carries with the experience it gave); a game's ranks are the players of its rooms played to a result, by level and the rooms of it that they won; game titles, which nothing sent feeds, answer empty.
 */
final class Games {
    /** The host and path under which the game resources are served (any host reaches this server). */
    static final String RES = "http://game-res.example/stand-in/game-res/";
    /** How long a lone player waits for another user before the stand-in user joins, when no other user is online. */
    static final long STAND_IN_AFTER_MS = 10000;
    /** Seconds that two users who meet have to accept each other. */
    static final int MEET_COUNTDOWN = 15;
    /** A user's level (User.Level.Get): the experience that each game played gives, and that a level takes. */
    static final int EXP_A_GAME = 20;
    static final int LEVEL_EXP = 100;

    /** The data file's shape. */
    static final class Data {
        ImGameHall.GameAdjustableListResponse hall;
        String[] matchingTips;
        /** Each game's skins as the app shows them; a status of 3 is a skin not unlocked. */
        ImGameSkin.GameSkin[] skins;
        /** Partners' games that install as their own app (Game.Joint.Operation.Info), outside the hall, by game id. */
        Map<String, ImGameHall.GameJointOprationInfoResponse> apkGames;
    }

    /** One who waits to meet another user (the match-user screen). */
    static final class Meeting {
        final long uid;
        final String seq;
        volatile String matchId;
        volatile long target;
        volatile boolean accepted;
        /** Whom it asked for (the app's filter): a gender, 0 any; an age against its own, 1 the same, 2 older, 3 younger, 0 any. */
        int gender;
        int matchAge;

        Meeting(long uid, String seq) {
            this.uid = uid;
            this.seq = seq;
        }
    }

    /** One who waits in a match. */
    static final class Waiting {
        final long uid;
        final String gameId;
        final String clientSeq;

        Waiting(long uid, String gameId, String clientSeq) {
            this.uid = uid;
            this.gameId = gameId;
            this.clientSeq = clientSeq;
        }
    }

    /** One game between players: made by a match or an invite, launched when all are in. */
    static final class Room {
        final String id;
        final String gameId;
        final long inviter;
        /** Players by team (1 to 1: one player each). */
        final List<List<Long>> teams = new ArrayList<>();
        final Map<Long, String> clientSeq = new ConcurrentHashMap<>();
        final List<Long> left = new java.util.concurrent.CopyOnWriteArrayList<>();
        volatile boolean launched;
        /** Five in a Row: each player's stones (row * 15 + column) as they came, until a row of five, a full board or a leave ends the game. */
        final Map<Long, Set<Integer>> stones = new ConcurrentHashMap<>();
        /** Its game was played to the end and its result recorded (Five in a Row's, a camera game's round). */
        volatile boolean over;
        /** The players who won this room's game (Five in a Row's, a camera game's round), for the game's ranks. */
        final Set<Long> winners = ConcurrentHashMap.newKeySet();

        Room(String id, String gameId, long inviter) {
            this.id = id;
            this.gameId = gameId;
            this.inviter = inviter;
        }

        List<Long> players() {
            List<Long> all = new ArrayList<>();
            for (List<Long> team : teams) {
                all.addAll(team);
            }
            return all;
        }
    }

    /** A team that users build for a team game (Team.Invite, Team.Ready): its inviter first. */
    static final class Team {
        final String id;
        final String gameId;
        final List<Long> members = new java.util.concurrent.CopyOnWriteArrayList<>();
        final Map<Long, String> ready = new ConcurrentHashMap<>();
        volatile boolean built;

        Team(String id, String gameId) {
            this.id = id;
            this.gameId = gameId;
        }
    }

    final Server server;
    final Data data;
    final Map<String, ImGameHall.GameInfo> games = new LinkedHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<Waiting> pool = new ArrayList<>();
    final Map<String, Room> rooms = new ConcurrentHashMap<>();
    final AtomicLong nextRoom = new AtomicLong(System.currentTimeMillis() % 1_000_000 * 1000);
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "games");
        t.setDaemon(true);
        return t;
    });
    final Random random = new Random();
    final Map<Long, Meeting> meetings = new ConcurrentHashMap<>();
    final Map<Long, List<Long>> met = new ConcurrentHashMap<>();
    /** The players that each user removed from its recent matches (Game.RecentMatch.Delete). */
    final Map<Long, Set<Long>> unlisted = new ConcurrentHashMap<>();
    final Map<Long, Map<String, Integer>> skinInUse = new ConcurrentHashMap<>();
    /** The skins that each user unlocked by sharing (GameSkin.Unlock), as "gameId/skinId". */
    final Map<Long, Set<String>> unlockedSkins = new ConcurrentHashMap<>();
    /** The games each user played, the latest first (Game.Play.List). */
    final Map<Long, List<String>> played = new ConcurrentHashMap<>();
    final List<Store.Account> standIns = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Map<String, Team> teams = new ConcurrentHashMap<>();
    /** How often a user beat another ("winner>loser"), in the rounds whose results the server knows (the camera games', Five in a Row's). */
    final Map<String, Integer> wins = new ConcurrentHashMap<>();
    /** The camera games' rounds, played in the rooms' Game.Data. */
    final FaceRounds faceRounds = new FaceRounds(this);
    /** Built teams that wait for another team of their game. */
    final List<Team> teamPool = new ArrayList<>();

    private Games(Server server, Data data) throws Exception {
        this.server = server;
        this.data = data;
        for (ImGameHall.GameEngineInfo engine : data.hall.engine) {
            byte[] zip = zip(engine.version);
            String name = "engine_" + engine.engineType + "_" + engine.version + ".zip";
            files.put(name, zip);
            engine.upgradeUrl = RES + name;
            engine.md5 = md5(zip);
        }
        File pages = new File(System.getProperty("server.data", "stubs/server/data"), "h5game");
        byte[] webPage = java.nio.file.Files.readAllBytes(new File(pages, "index.html").toPath());
        files.put("joint.html", java.nio.file.Files.readAllBytes(new File(pages, "joint.html").toPath()));
        for (ImGameHall.GameInfo game : data.hall.game) {
            // a web game (engine type 3) runs the stand-in's page from its zip
            // a partner's game that installs as an app (engine type 4) has its package in its zip, as ID.apk
            ImGameHall.GameJointOprationInfoResponse apkGame = data.apkGames.get(game.gameId);
            byte[] zip = game.engineType == 3 ? zip(game.gameVersion, game.gameName, "index.html", webPage)
                    : apkGame != null ? zip(game.gameVersion, game.gameName, game.gameId + ".apk", apk(apkGame))
                    : zip(game.gameVersion, game.gameName, null, null);
            String name = "game_" + game.gameId + "_" + game.gameVersion + ".zip";
            files.put(name, zip);
            game.gameUpgradeUrl = RES + name;
            game.gameMd5 = md5(zip);
            games.put(game.gameId, game);
        }
        for (Map.Entry<String, ImGameHall.GameJointOprationInfoResponse> apkGame : data.apkGames.entrySet()) {
            byte[] apk = apk(apkGame.getValue());
            files.put("apk_" + apkGame.getKey() + ".apk", apk);
            apkGame.getValue().size = apk.length;
        }
    }

    static void register(Server server) throws Exception {
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "games.json");
        Data data;
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        }
        running = new Games(server, data);
        running.on(server.http, server.link);
    }

    /** The server's games, for the face-to-face match (Profiles), whose accept goes through here. */
    static Games running;

    /** Two users matched face to face: one meeting under matchId, which each accepts. */
    void meetFaceToFace(long a, long b, String matchId) {
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            Meeting m = new Meeting(pair[0], matchId);
            m.matchId = matchId;
            m.target = pair[1];
            meetings.put(pair[0], m);
        }
    }

    private void on(Http http, Link link) {
        http.on("/stand-in/game-res/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            byte[] body = files.get(name);
            return body == null ? new Http.Response(404, "text/plain", new byte[0])
                    : Http.Response.bytes(name.endsWith(".html") ? "text/html; charset=utf-8" : "application/zip", body);
        });

        link.on("Game.Adjustable.List", (c, cmd, p) -> hall(ImGameHall.GameAdjustableListRequest.parseFrom(p)));
        link.on("Game.New.Adjustable.List", (c, cmd, p) -> hall(ImGameHall.GameAdjustableListRequest.parseFrom(p)));
        link.on("Game.List", (c, cmd, p) -> gameList(ImGameHall.GameListRequest.parseFrom(p)));
        link.on("Game.List.Dynamic", (c, cmd, p) -> dynamic(ImGameHall.GameListDynamicRequest.parseFrom(p)));
        link.on("Game.Random", (c, cmd, p) -> {
            ImGameHall.GameRandomResponse reply = new ImGameHall.GameRandomResponse();
            List<String> ids = new ArrayList<>(games.keySet());
            reply.gameId = ids.get(random.nextInt(ids.size()));
            return reply;
        });
        link.on("Game.Play.List", (c, cmd, p) -> {
            ImGameHall.PlayGameListResponse reply = new ImGameHall.PlayGameListResponse();
            reply.gameId = played.getOrDefault(c.uid(), List.of()).toArray(new String[0]);
            return reply;
        });
        link.on("Game.Preview", (c, cmd, p) -> preview(c.uid(), ImGamePriview.GamePreviewRequest.parseFrom(p)));
        link.on("Game.Joint.Operation.Info", (c, cmd, p) -> {
            String gameId = ImGameHall.GameJointOprationInfoRequest.parseFrom(p).gameId;
            return data.apkGames.getOrDefault(gameId, new ImGameHall.GameJointOprationInfoResponse());
        });
        // a partner's game that the app opened on its web page: it counts among the user's recent games
        link.on("Third.Game.Start", (c, cmd, p) -> {
            played(c.uid(), ImGameMatch.ThirdGameStartRequest.parseFrom(p).gameId);
            return new ImGameMatch.ThirdGameStartResponse();
        });
        link.on("Game.Matching.Tips", (c, cmd, p) -> {
            ImGameMatch.GameMatchingTipsResponse reply = new ImGameMatch.GameMatchingTipsResponse();
            reply.tips = data.matchingTips == null ? new String[0] : data.matchingTips;
            return reply;
        });
        link.on("User.Game.Level", (c, cmd, p) -> {
            ImGameStat.UserGameLevelRequest req = ImGameStat.UserGameLevelRequest.parseFrom(p);
            long uid = req.user == null ? c.uid() : req.user.uid;
            ImGameStat.UserGameLevelResponse reply = new ImGameStat.UserGameLevelResponse();
            reply.userGameLevel = new ImGameLevel.UserGameLevel[req.gameId.length];
            for (int i = 0; i < req.gameId.length; i++) {
                reply.userGameLevel[i] = gameLevel(uid, req.gameId[i]);
            }
            return reply;
        });
        link.on("User.Level.Get", (c, cmd, p) -> level(ImGameLevel.UserLevelGetRequest.parseFrom(p).targetUid));
        link.on("User.Game.Stat", (c, cmd, p) -> gameStat(c.uid(), ImGameStat.UserGameStatRequest.parseFrom(p)));
        link.on("User.User.Stat", (c, cmd, p) -> userStat(c.uid(), ImGameStat.UserUserStatRequest.parseFrom(p)));

        link.on("Game.Match", (c, cmd, p) -> {
            ImGameMatch.GameMatchRequest req = ImGameMatch.GameMatchRequest.parseFrom(p);
            match(c.uid(), game(req.gameId).gameId, req.clientSeq);
            return new ImGameMatch.GameMatchResponse();
        });
        link.on("Game.CancelMatch", (c, cmd, p) -> {
            ImGameMatch.GameCancelMatchRequest req = ImGameMatch.GameCancelMatchRequest.parseFrom(p);
            synchronized (pool) {
                if (pool.removeIf(w -> w.uid == c.uid() && w.gameId.equals(req.gameId))) {
                    Server.log("games: " + c.uid() + " stopped matching for game " + req.gameId);
                }
            }
            return new ImGameMatch.GameCancelMatchResponse();
        });
        link.on("Game.Match.Sync", (c, cmd, p) -> sync(c.uid(), ImGameMatch.GameMatchSyncRequest.parseFrom(p)));

        link.on("Game.Invite", (c, cmd, p) -> invite(c.account, ImGameInvite.GameInviteRequest.parseFrom(p)));
        link.on("Game.Accept", (c, cmd, p) -> accept(c.account, ImGameInvite.GameAcceptRequest.parseFrom(p)));
        link.on("Game.CancelInvite", (c, cmd, p) -> {
            ImGameInvite.GameInviteCancelRequest req = ImGameInvite.GameInviteCancelRequest.parseFrom(p);
            Room room = rooms.get(req.roomId);
            if (room != null && !room.launched) {
                rooms.remove(room.id);
                ImGameInvite.GameCancelInvitePush push = new ImGameInvite.GameCancelInvitePush();
                push.gameId = room.gameId;
                push.roomId = room.id;
                push.user = user(c.uid());
                push.terminalType = req.terminalType;
                push.payload = req.payload;
                push.chatRoomId = req.chatRoomId;
                for (long uid : room.players()) {
                    if (uid != c.uid()) {
                        server.link.push(uid, "Push.Game.CancelInvite", push);
                    }
                }
            }
            return new ImGameInvite.GameInviteCancelResponse();
        });

        link.on("Team.Invite", (c, cmd, p) -> teamInvite(c.uid(), ImGameTeam.TeamInviteRequest.parseFrom(p)));
        link.on("Team.Ready", (c, cmd, p) -> teamReady(c.uid(), ImGameTeam.TeamReadyRequest.parseFrom(p)));
        link.on("Team.Cancel", (c, cmd, p) -> {
            ImGameTeam.TeamCancelRequest req = ImGameTeam.TeamCancelRequest.parseFrom(p);
            Team team = team(req.teamId, c.uid());
            if (!team.built) {
                teams.remove(team.id);
                ImGameTeam.TeamCancelPush push = new ImGameTeam.TeamCancelPush();
                push.gameId = team.gameId;
                push.teamId = team.id;
                push.user = user(c.uid());
                push.terminalType = req.terminalType;
                push.payload = req.payload;
                pushToOthers(team, c.uid(), "Push.Team.Cancel", push);
            }
            return new ImGameTeam.TeamCancelResponse();
        });
        link.on("Team.Match.Cancel", (c, cmd, p) -> {
            ImGameTeam.TeamMatchCancelRequest req = ImGameTeam.TeamMatchCancelRequest.parseFrom(p);
            Team team = team(req.teamId, c.uid());
            boolean waiting;
            synchronized (teamPool) {
                waiting = teamPool.remove(team);
            }
            if (waiting) {
                Server.log("games: team " + team.id + " stopped matching for game " + team.gameId);
                ImGameTeam.TeamMatchCancelPush push = new ImGameTeam.TeamMatchCancelPush();
                push.gameId = team.gameId;
                push.teamId = team.id;
                push.user = user(c.uid());
                pushToOthers(team, c.uid(), "Push.Team.Match.Cancel", push);
            }
            return new ImGameTeam.TeamMatchCancelResponse();
        });

        link.on("Game.Ready", (c, cmd, p) -> {
            room(ImGameFlow.GameReadyRequest.parseFrom(p).roomId);
            return new ImGameFlow.GameReadyResponse();
        });
        link.on("Game.Data", (c, cmd, p) -> {
            ImGameOp.GameDataRequest req = ImGameOp.GameDataRequest.parseFrom(p);
            Room room = room(req.roomId);
            if ("LeaveReq".equals(req.subCommand) && !room.left.contains(c.uid())) {
                room.left.add(c.uid());
            }
            fiveInARow(room, c.uid(), req.subCommand, req.payload);
            ImGameOp.GameDataResponse reply = new ImGameOp.GameDataResponse();
            if (faceRounds.takes(room.id, req.subCommand)) {
                reply.subCommand = faceRounds.take(c.uid(), room, req.gameId, req.subCommand, req.payload);
                return reply;
            }
            // another game's packet goes to the room's other players as it came (a move, a player leaving)
            for (long player : room.players()) {
                if (player != c.uid() && !isStandIn(player) && !room.left.contains(player)) {
                    ImGameOp.GamePush push = new ImGameOp.GamePush();
                    push.gameId = req.gameId;
                    push.roomId = room.id;
                    push.subCommand = req.subCommand;
                    push.payload = req.payload;
                    server.link.push(player, "Push.Game", push);
                }
            }
            reply.subCommand = req.subCommand;
            return reply;
        });
        // a player leaves the result for another game: the other player's result page is told (its count-down to close)
        link.on("Game.SwitchGame", (c, cmd, p) -> {
            ImGameResult.SwitchGameRequest req = ImGameResult.SwitchGameRequest.parseFrom(p);
            Room room = room(req.roomId);
            ImGameFlow.GameSwitchPush push = new ImGameFlow.GameSwitchPush();
            push.gameId = room.gameId;
            push.roomId = room.id;
            for (long player : room.players()) {
                if (player != c.uid() && !isStandIn(player)) {
                    server.link.push(player, "Push.Game.SwitchGame", push);
                }
            }
            return new ImGameResult.SwitchGameResponse();
        });
        link.on("Game.Result", (c, cmd, p) -> {
            ImGameResult.GameResultRequest req = ImGameResult.GameResultRequest.parseFrom(p);
            return result(room(req.roomId), c.uid());
        });

        link.on("Game.Top.Rank.Game.List", (c, cmd, p) -> {
            ImGameTopRank.GameTopRankGameListResponse reply = new ImGameTopRank.GameTopRankGameListResponse();
            List<ImGameTopRank.GameRank> list = new ArrayList<>();
            for (ImGameHall.GameInfo game : games.values()) {
                ImGameTopRank.GameRank rank = new ImGameTopRank.GameRank();
                rank.gameId = game.gameId;
                rank.gameName = game.gameName;
                list.add(rank);
            }
            reply.gameRank = list.toArray(new ImGameTopRank.GameRank[0]);
            return reply;
        });
        link.on("Game.Top.Rank", (c, cmd, p) -> {
            ImGameTopRank.GameTopRankRequest req = ImGameTopRank.GameTopRankRequest.parseFrom(p);
            ImGameTopRank.GameTopRankResponse reply = new ImGameTopRank.GameTopRankResponse();
            // no game named (the screen's first visit): the first of the top-rank list
            reply.gameId = req.gameId.isEmpty() && !games.isEmpty() ? games.keySet().iterator().next() : game(req.gameId).gameId;
            ImGameTopRank.GameTopRank tab = new ImGameTopRank.GameTopRank();
            tab.tabIndex = 0;
            tab.tabName = "Everyone";
            tab.userRank = ranks(reply.gameId);
            tab.myRank = new ImGameTopRank.UserRank();
            tab.myRank.user = user(c.uid());
            for (ImGameTopRank.UserRank rank : tab.userRank) {
                if (rank.user.uid == c.uid()) {
                    tab.myRank = rank;
                }
            }
            reply.gameTopRank = new ImGameTopRank.GameTopRank[]{tab};
            return reply;
        });
        link.on("Game.Country.Top.Rank", (c, cmd, p) -> {
            ImGameTopRank.GameCountryTopRankResponse reply = new ImGameTopRank.GameCountryTopRankResponse();
            reply.userRank = ranks(game(ImGameTopRank.GameCountryTopRankRequest.parseFrom(p).gameId).gameId);
            return reply;
        });
        link.on("Game.User.Rank.Title", (c, cmd, p) -> new ImGameTopRank.GameUserRankTitleResponse());
        link.on("Game.User.Title.Use", (c, cmd, p) -> {
            throw new Link.Failure(1, "no such title: " + ImGameTopRank.GameUserTitleUseRequest.parseFrom(p).id);
        });
        link.on("Game.User.Title.Unuse", (c, cmd, p) -> new ImGameTopRank.GameUserTitleUnuseResponse());

        link.on("GameSkin.List", (c, cmd, p) -> {
            ImGameSkin.GameSkinListResponse reply = new ImGameSkin.GameSkinListResponse();
            List<ImGameSkin.GameSkin> list = new ArrayList<>();
            for (ImGameSkin.GameSkin skins : data.skins) {
                list.add(skins(c.uid(), skins.gameId));
            }
            reply.gameSkins = list.toArray(new ImGameSkin.GameSkin[0]);
            return reply;
        });
        link.on("GameSkin.Get", (c, cmd, p) -> {
            ImGameSkin.GameSkinGetResponse reply = new ImGameSkin.GameSkinGetResponse();
            reply.gameSkin = skins(c.uid(), ImGameSkin.GameSkinGetRequest.parseFrom(p).gameId);
            return reply;
        });
        link.on("GameSkin.Use", (c, cmd, p) -> {
            ImGameSkin.GameSkinUseRequest req = ImGameSkin.GameSkinUseRequest.parseFrom(p);
            ImGameSkin.GameSkinInfo skin = skin(req.gameId, req.skinId);
            if (skin.status == 3 && !unlockedSkins.getOrDefault(c.uid(), Set.of()).contains(req.gameId + "/" + req.skinId)) {
                throw new Link.Failure(1, "this skin is not unlocked");
            }
            skinInUse.computeIfAbsent(c.uid(), k -> new ConcurrentHashMap<>()).put(req.gameId, req.skinId);
            return new ImGameSkin.GameSkinUseResponse();
        });
        link.on("GameSkin.Show", (c, cmd, p) -> {
            ImGameSkin.GameSkinShowRequest req = ImGameSkin.GameSkinShowRequest.parseFrom(p);
            skin(req.gameId, req.skinId);
            return new ImGameSkin.GameSkinShowResponse();
        });
        // a skin got by sharing the game (way 2), which the app asks for after its share: the user's from then on
        link.on("GameSkin.Unlock", (c, cmd, p) -> {
            ImGameSkin.UnlockNewSkinRequest req = ImGameSkin.UnlockNewSkinRequest.parseFrom(p);
            ImGameSkin.UnlockNewSkinResponse reply = new ImGameSkin.UnlockNewSkinResponse();
            reply.unlockResult = skin(req.gameId, req.skinId).way == 2;
            if (reply.unlockResult) {
                unlockedSkins.computeIfAbsent(c.uid(), k -> ConcurrentHashMap.newKeySet()).add(req.gameId + "/" + req.skinId);
            }
            return reply;
        });
        link.on("GameSkin.Buy", (c, cmd, p) -> {
            ImGameSkin.GameSkinBuyRequest req = ImGameSkin.GameSkinBuyRequest.parseFrom(p);
            skin(req.gameId, req.skinId);
            throw new Link.Failure(1, "not enough coins");
        });

        link.on("Game.Match.User.WithTip", (c, cmd, p) -> {
            ImGameMatchUser.GameMatchUserWithTipRequest req = ImGameMatchUser.GameMatchUserWithTipRequest.parseFrom(p);
            meet(c.uid(), req.matchSeq, req.matchInfo);
            ImGameMatchUser.GameMatchUserWithTipResponse reply = new ImGameMatchUser.GameMatchUserWithTipResponse();
            reply.status = 1;
            return reply;
        });
        link.on("Game.Match.User.Sync.WithTip", (c, cmd, p) -> {
            ImGameMatchUser.GameMatchUserSyncWithTipRequest req = ImGameMatchUser.GameMatchUserSyncWithTipRequest.parseFrom(p);
            Meeting m = meetings.get(c.uid());
            ImGameMatchUser.GameMatchUserSyncWithTipResponse reply = new ImGameMatchUser.GameMatchUserSyncWithTipResponse();
            reply.status = 1;
            if (m != null && m.seq.equals(req.matchSeq) && m.matchId != null) {
                reply.target = user(m.target);
                reply.matchId = m.matchId;
                reply.countdown = MEET_COUNTDOWN;
            }
            return reply;
        });
        link.on("Game.Match.User.Cancel", (c, cmd, p) -> {
            Meeting m = meetings.get(c.uid());
            if (m != null && m.seq.equals(ImGameMatchUser.GameMatchUserCancelRequest.parseFrom(p).matchSeq)) {
                meetings.remove(c.uid());
            }
            return new ImGameMatchUser.GameMatchUserCancelResponse();
        });
        link.on("Game.Match.User.Accept", (c, cmd, p) -> {
            acceptMeeting(c.uid(), ImGameMatchUser.GameMatchUserAcceptRequest.parseFrom(p).matchId);
            return new ImGameMatchUser.GameMatchUserAcceptResponse();
        });
        link.on("Game.Match.User.Accept.Sync", (c, cmd, p) -> {
            String matchId = ImGameMatchUser.GameMatchUserAcceptSyncRequest.parseFrom(p).matchId;
            Meeting m = meetings.get(c.uid());
            if (m == null || !matchId.equals(m.matchId) || !m.accepted || !meetings.get(m.target).accepted) {
                throw new Link.Failure(50019, "not accepted by both");
            }
            return ImGameMatchUser.GameMatchUserAcceptSyncResponse.parseFrom(MessageNano.toByteArray(met(m)));
        });
        link.on("Game.Match.User.Skip", (c, cmd, p) -> {
            String matchId = ImGameMatchUser.GameMatchUserSkipRequest.parseFrom(p).matchId;
            Meeting m = meetings.remove(c.uid());
            if (m != null && matchId.equals(m.matchId)) {
                Meeting other = meetings.remove(m.target);
                if (other != null && !isStandIn(other.uid)) {
                    ImGameMatchUser.GameMatchUserSkipPush push = new ImGameMatchUser.GameMatchUserSkipPush();
                    push.matchId = matchId;
                    server.link.push(other.uid, "Push.Match.User.Skip", push);
                }
            }
            return new ImGameMatchUser.GameMatchUserSkipResponse();
        });
        link.on("Game.Match.User.History", (c, cmd, p) -> {
            int limit = ImGameMatchUser.GameMatchUserHistoryRequest.parseFrom(p).limit;
            ImGameMatchUser.GameMatchUserHistoryResponse reply = new ImGameMatchUser.GameMatchUserHistoryResponse();
            List<Long> list = met.getOrDefault(c.uid(), List.of());
            reply.recentMatchedPlayers = list.stream().limit(limit > 0 ? limit : list.size()).map(Games::user).toArray(ImBasic.User[]::new);
            return reply;
        });
        link.on("Game.Match.User.History.Delete", (c, cmd, p) -> {
            for (ImBasic.User u : ImGameMatchUser.GameMatchUserHistoryDeleteRequest.parseFrom(p).targetPlayers) {
                met.getOrDefault(c.uid(), new ArrayList<>()).remove(u.uid);
            }
            return new ImGameMatchUser.GameMatchUserHistoryDeleteResponse();
        });
        // the players met in launched games, the latest first, less those the user removed from the list
        link.on("Game.RecentMatch", (c, cmd, p) -> {
            int limit = ImGameMatch.GameRecentMatchListRequest.parseFrom(p).limitNum;
            ImGameMatch.GameRecentMatchListResponse reply = new ImGameMatch.GameRecentMatchListResponse();
            reply.recentMatchedPlayers = rooms.values().stream().filter(r -> r.launched && r.players().contains(c.uid()))
                    .sorted(java.util.Comparator.comparing((Room r) -> Long.parseLong(r.id)).reversed())
                    .flatMap(r -> r.players().stream()).filter(uid -> uid != c.uid()).distinct()
                    .filter(uid -> !unlisted.getOrDefault(c.uid(), Set.of()).contains(uid))
                    .limit(limit > 0 ? limit : Long.MAX_VALUE).map(Games::user).toArray(ImBasic.User[]::new);
            return reply;
        });
        link.on("Game.RecentMatch.Delete", (c, cmd, p) -> {
            for (ImBasic.User u : ImGameMatch.GameRecentMatchDeleteRequest.parseFrom(p).targetPlayers) {
                unlisted.computeIfAbsent(c.uid(), k -> ConcurrentHashMap.newKeySet()).add(u.uid);
            }
            return new ImGameMatch.GameRecentMatchDeleteResponse();
        });
        link.on("User.Match.Dynamic", (c, cmd, p) -> {
            ImGameMatchUser.UserMatchDynamicResponse reply = new ImGameMatchUser.UserMatchDynamicResponse();
            reply.playingCount = playing(null);
            return reply;
        });
    }

    // --- the hall

    private ImGameHall.GameAdjustableListResponse hall(ImGameHall.GameAdjustableListRequest req) throws Exception {
        ImGameHall.GameAdjustableListResponse reply = ImGameHall.GameAdjustableListResponse.parseFrom(MessageNano.toByteArray(data.hall));
        reply.displayType = req.displayType;
        reply.code = md5(MessageNano.toByteArray(data.hall));
        reply.timestamp = System.currentTimeMillis();
        for (ImGameHall.GameInfo game : reply.game) {
            game.dynamic = dynamicOf(game.gameId);
        }
        return reply;
    }

    private ImGameHall.GameListResponse gameList(ImGameHall.GameListRequest req) {
        ImGameHall.GameListResponse reply = new ImGameHall.GameListResponse();
        List<ImGameHall.GameInfo> list = new ArrayList<>();
        for (ImGameHall.GameInfo game : games.values()) {
            if (req.gameId.length == 0 || List.of(req.gameId).contains(game.gameId)) {
                list.add(game);
            }
        }
        reply.game = list.toArray(new ImGameHall.GameInfo[0]);
        reply.engine = req.notFetchEngineList ? new ImGameHall.GameEngineInfo[0] : data.hall.engine;
        reply.timestamp = System.currentTimeMillis();
        return reply;
    }

    private ImGameHall.GameListDynamicResponse dynamic(ImGameHall.GameListDynamicRequest req) {
        ImGameHall.GameListDynamicResponse reply = new ImGameHall.GameListDynamicResponse();
        List<ImGameHall.GameInfoDynamic> list = new ArrayList<>();
        for (String id : req.gameId) {
            if (games.containsKey(id)) {
                list.add(dynamicOf(id));
            }
        }
        reply.game = list.toArray(new ImGameHall.GameInfoDynamic[0]);
        return reply;
    }

    /** How many are in a game now: those who wait for it and those in its running rooms. */
    private ImGameHall.GameInfoDynamic dynamicOf(String gameId) {
        ImGameHall.GameInfoDynamic d = new ImGameHall.GameInfoDynamic();
        d.gameId = gameId;
        synchronized (pool) {
            dropGone();
            d.onlineCount = (int) pool.stream().filter(w -> w.gameId.equals(gameId)).count();
        }
        d.onlineCount += playing(gameId);
        return d;
    }

    /** How many play in the running rooms of that game (of every game: null) now. */
    private int playing(String gameId) {
        int count = 0;
        for (Room room : rooms.values()) {
            if ((gameId == null || room.gameId.equals(gameId)) && running(room)) {
                count += room.players().size() - room.left.size();
            }
        }
        return count;
    }

    private ImGamePriview.GamePreviewResponse preview(long uid, ImGamePriview.GamePreviewRequest req) throws Exception {
        ImGameHall.GameInfo game = game(req.gameId);
        ImGamePriview.GamePreviewResponse reply = new ImGamePriview.GamePreviewResponse();
        reply.backgroundImg = game.backgroundImage;
        for (ImGameSkin.GameSkin skins : data.skins) {
            if (skins.gameId.equals(game.gameId)) {
                reply.gameSkin = skins(uid, game.gameId);
            }
        }
        return reply;
    }

    // --- counts

    /** The games that a user played and how often: its launched rooms (no wins). */
    private ImGameStat.UserGameStatResponse gameStat(long me, ImGameStat.UserGameStatRequest req) {
        long uid = req.user != null && req.user.uid != 0 ? req.user.uid : me;
        ImGameStat.UserGameStatResponse reply = new ImGameStat.UserGameStatResponse();
        reply.user = user(uid);
        Map<String, ImGameStat.UserGameStatItem> items = new LinkedHashMap<>();
        for (Room room : rooms.values()) {
            if (room.launched && room.players().contains(uid)) {
                ImGameStat.UserGameStatItem item = items.get(room.gameId);
                if (item == null && (req.gameCountLimit <= 0 || items.size() < req.gameCountLimit)) {
                    item = new ImGameStat.UserGameStatItem();
                    item.gameId = room.gameId;
                    items.put(room.gameId, item);
                }
                if (item != null) {
                    item.playCount++;
                }
            }
        }
        reply.userGameStatItem = items.values().toArray(new ImGameStat.UserGameStatItem[0]);
        return reply;
    }

    /**
     * A game's ranks: each player of its rooms that were played to a result, with its level, its profile's province and, as
     * its score, the rooms of the game that it won; the higher level first, then the higher score (a user who has not played
     * it is not ranked).
     */
    private ImGameTopRank.UserRank[] ranks(String gameId) {
        Map<Long, Long> scores = new LinkedHashMap<>();
        for (Room room : rooms.values()) {
            if (room.over && room.gameId.equals(gameId)) {
                for (long player : room.players()) {
                    scores.merge(player, room.winners.contains(player) ? 1L : 0L, Long::sum);
                }
            }
        }
        List<ImGameTopRank.UserRank> ranks = new ArrayList<>();
        scores.forEach((uid, score) -> {
            ImGameTopRank.UserRank rank = new ImGameTopRank.UserRank();
            rank.user = user(uid);
            rank.level = level(uid).userLevel.level;
            rank.score = score;
            Store.Account account = server.store.byUid(uid);
            ImGameProfile.Region region = account == null ? null : Profiles.basic(account).region;
            rank.province = region == null ? "" : region.province;
            ranks.add(rank);
        });
        ranks.sort((a, b) -> a.level != b.level ? b.level - a.level : Long.compare(b.score, a.score));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).rank = i + 1;
        }
        return ranks.toArray(new ImGameTopRank.UserRank[0]);
    }

    /** A user's experience from the games it played, of one game or (gameId null) of all: EXP_A_GAME for each launched room. */
    private int exp(long uid, String gameId) {
        int exp = 0;
        for (Room room : rooms.values()) {
            if (room.launched && room.players().contains(uid) && (gameId == null || gameId.equals(room.gameId))) {
                exp += EXP_A_GAME;
            }
        }
        return exp;
    }

    /** A user's level in one game (User.Game.Level, a result's level change): its experience of that game, LEVEL_EXP a level, from level 1. */
    private ImGameLevel.UserGameLevel gameLevel(long uid, String gameId) {
        int exp = exp(uid, gameId);
        ImGameLevel.UserGameLevel level = new ImGameLevel.UserGameLevel();
        level.gameId = gameId;
        level.level = 1 + exp / LEVEL_EXP;
        level.exp = exp % LEVEL_EXP;
        level.upgradeExp = LEVEL_EXP;
        return level;
    }

    /** A user's level from the games it played: EXP_A_GAME for each launched room, LEVEL_EXP a level, from level 1. */
    private ImGameLevel.UserLevelGetResponse level(long uid) {
        int exp = exp(uid, null);
        ImGameLevel.UserLevelGetResponse reply = new ImGameLevel.UserLevelGetResponse();
        reply.userLevel = new ImGameLevel.UserLevel();
        reply.userLevel.userId = uid;
        reply.userLevel.level = 1 + exp / LEVEL_EXP;
        reply.userLevel.exp = exp % LEVEL_EXP;
        reply.userLevel.upgradeExp = LEVEL_EXP;
        return reply;
    }

    /** The games that the asking user played against each user named: their rooms. */
    /**
     * Five in a Row's end, from the packets that its players relay (the engine's {"x":column,"y":row} MoveReq, a LeaveReq):
     * a player's five stones in a row across, down or diagonally beat the other, as does the other's leave before that;
     * a full board without such a row is a draw.
     */
    private void fiveInARow(Room room, long from, String subCommand, byte[] payload) {
        ImGameHall.GameInfo game = games.get(room.gameId);
        List<Long> players = room.players();
        if (room.over || game == null || !"Five in a Row".equals(game.gameName) || players.size() != 2 || !players.contains(from)) {
            return;
        }
        long other = players.get(0) == from ? players.get(1) : players.get(0);
        if ("LeaveReq".equals(subCommand)) {
            room.over = true;
            wins.merge(other + ">" + from, 1, Integer::sum);
            room.winners.add(other);
        } else if ("MoveReq".equals(subCommand)) {
            com.google.gson.JsonObject move = com.google.gson.JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            int row = move.get("y").getAsInt();
            int column = move.get("x").getAsInt();
            Set<Integer> mine = room.stones.computeIfAbsent(from, k -> ConcurrentHashMap.newKeySet());
            mine.add(row * 15 + column);
            for (int[] d : new int[][] {{0, 1}, {1, 0}, {1, 1}, {1, -1}}) {
                int count = 1;
                for (int sign = -1; sign <= 1; sign += 2) {
                    for (int r = row + sign * d[0], k = column + sign * d[1]; r >= 0 && r < 15 && k >= 0 && k < 15
                            && mine.contains(r * 15 + k); r += sign * d[0], k += sign * d[1]) {
                        count++;
                    }
                }
                if (count >= 5 && !room.over) {
                    room.over = true;
                    wins.merge(from + ">" + other, 1, Integer::sum);
                    room.winners.add(from);
                }
            }
            if (!room.over && room.stones.values().stream().mapToInt(Set::size).sum() == 15 * 15) {
                room.over = true;
            }
        }
        if (room.over) {
            Server.log("games: Five in a Row in room " + room.id + " is over, wins " + wins);
        }
    }

    private ImGameStat.UserUserStatResponse userStat(long me, ImGameStat.UserUserStatRequest req) {
        ImGameStat.UserUserStatResponse reply = new ImGameStat.UserUserStatResponse();
        List<ImGameStat.UserUserStatItem> list = new ArrayList<>();
        for (ImBasic.User other : req.user) {
            ImGameStat.UserUserStatItem item = new ImGameStat.UserUserStatItem();
            item.user = user(other.uid);
            List<ImGameStat.RoomStat> recent = new ArrayList<>();
            for (Room room : rooms.values()) {
                List<Long> players = room.players();
                if (room.launched && players.contains(me) && players.contains(other.uid)) {
                    item.playCount++;
                    if (recent.size() < req.recentRoomFetchCount) {
                        ImGameStat.RoomStat rs = new ImGameStat.RoomStat();
                        rs.gameId = room.gameId;
                        rs.roomId = room.id;
                        recent.add(rs);
                    }
                }
            }
            item.winCount = wins.getOrDefault(me + ">" + other.uid, 0);
            item.loseCount = wins.getOrDefault(other.uid + ">" + me, 0);
            item.recentRoom = recent.toArray(new ImGameStat.RoomStat[0]);
            list.add(item);
        }
        reply.userUserStatItem = list.toArray(new ImGameStat.UserUserStatItem[0]);
        return reply;
    }

    // --- matching

    /** Players a room of this game takes, and how many of them play in one team. */
    private int[] shape(String gameId) {
        ImGameHall.GameInfo game = games.get(gameId);
        int teamSize = game.matchType == 2 ? 2 : 1;
        return new int[]{Math.max(game.maxPlayerCount, 2 * teamSize), teamSize};
    }

    private void match(long uid, String gameId, String clientSeq) {
        List<Waiting> found = new ArrayList<>();
        synchronized (pool) {
            pool.removeIf(w -> w.uid == uid);
            dropGone();
            pool.add(new Waiting(uid, gameId, clientSeq));
            for (Waiting w : pool) {
                if (w.gameId.equals(gameId)) {
                    found.add(w);
                }
            }
            if (found.size() < shape(gameId)[0]) {
                found.clear();
            }
            pool.removeAll(found);
        }
        if (!found.isEmpty()) {
            Server.log("games: " + found.size() + " users matched for game " + gameId);
            launch(newRoom(gameId, 0, found));
        } else {
            timer.schedule(() -> standInsJoin(uid, gameId, clientSeq), STAND_IN_AFTER_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Stand-in users fill a match that waits, unless another user who could still come is online. */
    private void standInsJoin(long uid, String gameId, String clientSeq) {
        List<Waiting> found = new ArrayList<>();
        synchronized (pool) {
            dropGone();
            for (Waiting w : pool) {
                if (w.gameId.equals(gameId)) {
                    found.add(w);
                }
            }
            if (found.stream().noneMatch(w -> w.uid == uid && w.clientSeq.equals(clientSeq))) {
                return;
            }
            for (Store.Account a : server.store.accounts()) {
                if (!standIns.contains(a) && server.link.isOnline(a.uid) && found.stream().noneMatch(w -> w.uid == a.uid)) {
                    timer.schedule(() -> standInsJoin(uid, gameId, clientSeq), STAND_IN_AFTER_MS, TimeUnit.MILLISECONDS);
                    return;
                }
            }
            pool.removeAll(found);
        }
        for (int i = 0, real = found.size(); real + i < shape(gameId)[0]; i++) {
            found.add(new Waiting(standIn(i).uid, gameId, ""));
        }
        Server.log("games: stand-in users fill the match of " + uid + " for game " + gameId);
        launch(newRoom(gameId, 0, found));
    }

    /** A user whose link closed while it waited leaves the pool (called with the pool held). */
    private void dropGone() {
        pool.removeIf(w -> !server.link.isOnline(w.uid));
    }

    /** A room whose game runs now: launched, not played to its end, with a user of the app in it (not left, its link open). */
    private boolean running(Room room) {
        return room.launched && !room.over && room.players().stream()
                .anyMatch(p -> !isStandIn(p) && !room.left.contains(p) && server.link.isOnline(p));
    }

    /** The stand-in users: accounts of their own that the server plays. */
    synchronized Store.Account standIn(int index) {
        while (standIns.size() <= index) {
            String phone = "stand-in-" + (standIns.size() + 1);
            Store.Account a = server.store.signIn("", phone, server.store.sendCode("", phone));
            a.nickname = "Stand-in " + (standIns.size() + 1);
            a.profileSet = true;
            standIns.add(a);
        }
        return standIns.get(index);
    }

    private boolean isStandIn(long uid) {
        return standIns.stream().anyMatch(a -> a.uid == uid);
    }

    /** A room of these players, in teams in the order that they came. */
    private Room newRoom(String gameId, long inviter, List<Waiting> players) {
        Room room = new Room(String.valueOf(nextRoom.incrementAndGet()), gameId, inviter);
        int teamSize = shape(gameId)[1];
        for (int i = 0; i < players.size(); i++) {
            if (i % teamSize == 0) {
                room.teams.add(new ArrayList<>());
            }
            room.teams.get(room.teams.size() - 1).add(players.get(i).uid);
            room.clientSeq.put(players.get(i).uid, players.get(i).clientSeq == null ? "" : players.get(i).clientSeq);
        }
        rooms.put(room.id, room);
        return room;
    }

    private ImGameMatch.GameMatchSyncResponse sync(long uid, ImGameMatch.GameMatchSyncRequest req) throws Exception {
        for (Room room : rooms.values()) {
            if (room.launched && !room.left.contains(uid) && req.clientSeq.equals(room.clientSeq.get(uid))) {
                ImGameFlow.GameLaunchPush push = launchPush(room, uid);
                return ImGameMatch.GameMatchSyncResponse.parseFrom(MessageNano.toByteArray(push));
            }
        }
        synchronized (pool) {
            for (Waiting w : pool) {
                if (w.uid == uid && w.clientSeq.equals(req.clientSeq)) {
                    throw new Link.Failure(50020, "still matching");
                }
            }
        }
        throw new Link.Failure(50019, "the match has already finished");
    }

    /** Tells each player of the room (the stand-in user aside) that its game starts. */
    private void launch(Room room) {
        room.launched = true;
        server.linkMic.open(room.id, room.players());
        for (long uid : room.players()) {
            if (!isStandIn(uid)) {
                played(uid, room.gameId);
                server.link.push(uid, "Push.Game.Launch", launchPush(room, uid));
            }
        }
    }

    /** A user played a game: it comes first in the user's recent games (Game.Play.List). */
    void played(long uid, String gameId) {
        List<String> mine = played.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        mine.remove(gameId);
        mine.add(0, gameId);
    }

    /** The launch as one player sees it: its own team, the others as enemies. */
    private ImGameFlow.GameLaunchPush launchPush(Room room, long uid) {
        ImGameFlow.GameLaunchPush push = new ImGameFlow.GameLaunchPush();
        push.gameId = room.gameId;
        push.roomId = room.id;
        push.linkMicId = room.id;
        push.clientSeq = room.clientSeq.getOrDefault(uid, "");
        push.gameInfo = games.get(room.gameId);
        push.engineType = push.gameInfo.engineType;
        for (ImGameHall.GameEngineInfo engine : data.hall.engine) {
            if (engine.engineType == push.gameInfo.engineType) {
                push.engineInfo = engine;
            }
        }
        push.hostPort = new ImGameBasic.HostPort();
        push.hostPort.host = "127.0.0.1";
        push.hostPort.port = server.linkPort;
        List<ImGameBasic.Team> enemies = new ArrayList<>();
        for (int i = 0; i < room.teams.size(); i++) {
            ImGameBasic.Team team = team(room, i);
            if (room.teams.get(i).contains(uid)) {
                push.myTeam = team;
            } else {
                enemies.add(team);
            }
        }
        push.enemy = enemies.toArray(new ImGameBasic.Team[0]);
        return push;
    }

    private ImGameBasic.Team team(Room room, int index) {
        ImGameBasic.Team team = new ImGameBasic.Team();
        team.teamId = room.id + "-" + index;
        List<Long> members = room.teams.get(index);
        team.user = new ImBasic.User[members.size()];
        for (int i = 0; i < members.size(); i++) {
            team.user[i] = user(members.get(i));
        }
        return team;
    }

    // --- invites

    private ImGameInvite.GameInviteResponse invite(Store.Account me, ImGameInvite.GameInviteRequest req) throws Link.Failure {
        ImGameHall.GameInfo game = game(req.gameId);
        if (req.target.length == 0) {
            throw new Link.Failure(1, "nobody to invite");
        }
        List<Waiting> players = new ArrayList<>(List.of(new Waiting(me.uid, game.gameId, req.inviteSeq)));
        for (ImBasic.User target : req.target) {
            players.add(new Waiting(target.uid, game.gameId, ""));
        }
        Room room = newRoom(game.gameId, me.uid, players);
        ImGameInvite.GameInvitePush push = new ImGameInvite.GameInvitePush();
        push.gameId = game.gameId;
        push.inviter = user(me.uid);
        push.inviteSeq = req.inviteSeq;
        push.roomId = room.id;
        push.callType = req.callType;
        push.medieEngineType = req.mediaEngineType;
        push.payload = req.payload;
        push.linkMicId = room.id;
        push.chatRoomId = req.chatRoomId;
        push.inviteWay = req.requestFrom;
        for (ImBasic.User target : req.target) {
            server.link.push(target.uid, "Push.Game.Invite", push);
        }
        ImGameInvite.GameInviteResponse reply = new ImGameInvite.GameInviteResponse();
        reply.roomId = room.id;
        reply.inviteSeq = req.inviteSeq;
        reply.linkMicId = room.id;
        reply.mediaEngineType = req.mediaEngineType;
        return reply;
    }

    private ImGameInvite.GameAcceptResponse accept(Store.Account me, ImGameInvite.GameAcceptRequest req) throws Link.Failure {
        Room room = room(req.roomId);
        if (room.launched || !room.players().contains(me.uid)) {
            throw new Link.Failure(50019, "the invite is no longer open");
        }
        ImGameInvite.GameAcceptPush push = new ImGameInvite.GameAcceptPush();
        push.gameId = room.gameId;
        push.roomId = room.id;
        push.callType = req.callType;
        push.payload = req.payload;
        push.user = user(me.uid);
        server.link.push(room.inviter, "Push.Game.Accept", push);
        launch(room);
        ImGameInvite.GameAcceptResponse reply = new ImGameInvite.GameAcceptResponse();
        reply.hostPort = new ImGameBasic.HostPort();
        reply.hostPort.host = "127.0.0.1";
        reply.hostPort.port = server.linkPort;
        return reply;
    }

    // --- teams

    private ImGameTeam.TeamInviteResponse teamInvite(long uid, ImGameTeam.TeamInviteRequest req) throws Link.Failure {
        ImGameHall.GameInfo game = game(req.gameId);
        if (req.target.length == 0) {
            throw new Link.Failure(1, "nobody to invite");
        }
        Team team = new Team(String.valueOf(nextRoom.incrementAndGet()), game.gameId);
        team.members.add(uid);
        team.ready.put(uid, req.clientSeq);
        for (ImBasic.User target : req.target) {
            team.members.add(target.uid);
        }
        teams.put(team.id, team);
        ImGameTeam.TeamInvitePush push = new ImGameTeam.TeamInvitePush();
        push.gameId = game.gameId;
        push.inviter = user(uid);
        push.clientSeq = req.clientSeq;
        push.teamId = team.id;
        push.callType = req.callType;
        push.medieEngineType = req.mediaEngineType;
        push.payload = req.payload;
        pushToOthers(team, uid, "Push.Team.Invite", push);
        ImGameTeam.TeamInviteResponse reply = new ImGameTeam.TeamInviteResponse();
        reply.teamId = team.id;
        reply.mediaEngineType = req.mediaEngineType;
        return reply;
    }

    /** A member is ready; once all are, the team is built (each member told) and matches. */
    private ImGameTeam.TeamReadyResponse teamReady(long uid, ImGameTeam.TeamReadyRequest req) throws Link.Failure {
        Team team = team(req.teamId, uid);
        if (team.built) {
            throw new Link.Failure(50019, "the team has already been built");
        }
        team.ready.put(uid, req.clientSeq);
        ImGameTeam.TeamReadyPush push = new ImGameTeam.TeamReadyPush();
        push.gameId = team.gameId;
        push.teamId = team.id;
        push.user = user(uid);
        push.callType = req.callType;
        push.payload = req.payload;
        pushToOthers(team, uid, "Push.Team.Ready", push);
        boolean all;
        synchronized (team) {
            all = !team.built && team.ready.keySet().containsAll(team.members);
            team.built |= all;
        }
        if (all) {
            Server.log("games: team " + team.id + " of " + team.members + " built for game " + team.gameId);
            ImGameTeam.TeamBuildSuccPush built = new ImGameTeam.TeamBuildSuccPush();
            built.gameId = team.gameId;
            built.teamId = team.id;
            built.team = teamOf(team);
            for (long member : team.members) {
                server.link.push(member, "Push.Team.Build.Succ", built);
            }
            matchTeam(team);
        }
        return new ImGameTeam.TeamReadyResponse();
    }

    /** A built team meets another team that waits for its game, else stand-in users after a while. */
    private void matchTeam(Team team) {
        Team other = null;
        synchronized (teamPool) {
            for (Team t : teamPool) {
                if (t.gameId.equals(team.gameId) && t.members.size() + team.members.size() <= shape(team.gameId)[0]) {
                    other = t;
                    break;
                }
            }
            if (other != null) {
                teamPool.remove(other);
            } else {
                teamPool.add(team);
            }
        }
        if (other != null) {
            Server.log("games: teams " + other.id + " and " + team.id + " matched for game " + team.gameId);
            launch(newRoom(team.gameId, 0, teamPlayers(other, team)));
        } else {
            timer.schedule(() -> {
                synchronized (teamPool) {
                    if (!teamPool.remove(team)) {
                        return;
                    }
                }
                Server.log("games: stand-in users fill the match of team " + team.id + " for game " + team.gameId);
                launch(newRoom(team.gameId, 0, teamPlayers(team)));
            }, STAND_IN_AFTER_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** The teams' members in order, then stand-in users up to the room's size. */
    private List<Waiting> teamPlayers(Team... teamsIn) {
        List<Waiting> players = new ArrayList<>();
        for (Team team : teamsIn) {
            for (long member : team.members) {
                players.add(new Waiting(member, team.gameId, team.ready.getOrDefault(member, "")));
            }
        }
        String gameId = teamsIn[0].gameId;
        for (int i = 0; players.size() < shape(gameId)[0]; i++) {
            players.add(new Waiting(standIn(i).uid, gameId, ""));
        }
        return players;
    }

    private ImGameBasic.Team teamOf(Team team) {
        ImGameBasic.Team t = new ImGameBasic.Team();
        t.teamId = team.id;
        t.user = team.members.stream().map(Games::user).toArray(ImBasic.User[]::new);
        return t;
    }

    private Team team(String teamId, long uid) throws Link.Failure {
        Team team = teamId == null ? null : teams.get(teamId);
        if (team == null || !team.members.contains(uid)) {
            throw new Link.Failure(50019, "no such team: " + teamId);
        }
        return team;
    }

    private void pushToOthers(Team team, long uid, String command, MessageNano push) {
        for (long member : team.members) {
            if (member != uid) {
                server.link.push(member, command, push);
            }
        }
    }

    // --- skins

    private ImGameSkin.GameSkinInfo skin(String gameId, int skinId) throws Link.Failure {
        for (ImGameSkin.GameSkin skins : data.skins) {
            for (ImGameSkin.GameSkinInfo skin : skins.gameSkinInfo) {
                if (skins.gameId.equals(gameId) && skin.skinId == skinId) {
                    return skin;
                }
            }
        }
        throw new Link.Failure(1, "no such skin: " + gameId + "/" + skinId);
    }

    /** A game's skins as one user has them: the one that the user chose to use marked so. */
    private ImGameSkin.GameSkin skins(long uid, String gameId) throws Exception {
        for (ImGameSkin.GameSkin skins : data.skins) {
            if (skins.gameId.equals(gameId)) {
                ImGameSkin.GameSkin mine = ImGameSkin.GameSkin.parseFrom(MessageNano.toByteArray(skins));
                Integer inUse = skinInUse.getOrDefault(uid, Map.of()).get(gameId);
                for (ImGameSkin.GameSkinInfo skin : mine.gameSkinInfo) {
                    if (skin.status != 3 || unlockedSkins.getOrDefault(uid, Set.of()).contains(gameId + "/" + skin.skinId)) {
                        mine.obtainedSkinCount++;
                        skin.status = inUse != null && skin.skinId == inUse ? 2 : 0;
                    }
                }
                return mine;
            }
        }
        throw new Link.Failure(1, "no skins for game " + gameId);
    }

    // --- meeting another user

    private void meet(long uid, String seq, ImGameMatchUser.MatchUserClientInfo choice) {
        Meeting me = new Meeting(uid, seq);
        if (choice != null) {
            me.gender = choice.gender;
            me.matchAge = choice.matchAge;
        }
        Meeting other = null;
        synchronized (meetings) {
            meetings.values().removeIf(m -> m.matchId == null && !server.link.isOnline(m.uid));
            for (Meeting m : meetings.values()) {
                if (m.matchId == null && m.uid != uid && accepts(me, m.uid) && accepts(m, uid)) {
                    other = m;
                    break;
                }
            }
            meetings.put(uid, me);
            if (other != null) {
                pair(me, other);
            }
        }
        if (other == null) {
            timer.schedule(() -> standInMeets(me), STAND_IN_AFTER_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void standInMeets(Meeting me) {
        for (Store.Account a : server.store.accounts()) {
            if (!standIns.contains(a) && a.uid != me.uid && server.link.isOnline(a.uid)) {
                timer.schedule(() -> standInMeets(me), STAND_IN_AFTER_MS, TimeUnit.MILLISECONDS);
                return;
            }
        }
        synchronized (meetings) {
            if (meetings.get(me.uid) != me || me.matchId != null || !accepts(me, standIn(0).uid)) {
                return;
            }
            Meeting bot = new Meeting(standIn(0).uid, "");
            bot.accepted = true;
            meetings.put(bot.uid, bot);
            pair(me, bot);
        }
    }

    /** Whether the other user is whom one who waits asked for: its gender, and its age against the asker's own (the profiles' birthdays; an age asked for takes both). */
    private boolean accepts(Meeting m, long other) {
        Store.Account mine = server.store.byUid(m.uid);
        Store.Account theirs = server.store.byUid(other);
        if (m.gender != 0 && theirs.gender != m.gender) {
            return false;
        }
        if (m.matchAge == 0) {
            return true;
        }
        if (mine.birthday <= 0 || theirs.birthday <= 0) {
            return false;
        }
        int order = Integer.compare(Feed.age(theirs.birthday), Feed.age(mine.birthday));
        return order == (m.matchAge == 1 ? 0 : m.matchAge == 2 ? 1 : -1);
    }

    /** Two who wait meet: each is told of the other (the stand-in user has accepted already). */
    private void pair(Meeting a, Meeting b) {
        String matchId = String.valueOf(nextRoom.incrementAndGet());
        for (Meeting[] m : new Meeting[][]{{a, b}, {b, a}}) {
            m[0].matchId = matchId;
            m[0].target = m[1].uid;
            if (!isStandIn(m[0].uid)) {
                ImGameMatchUser.GameMatchUserPush push = new ImGameMatchUser.GameMatchUserPush();
                push.target = user(m[1].uid);
                push.matchId = matchId;
                push.matchSeq = m[0].seq;
                push.countdown = MEET_COUNTDOWN;
                server.link.push(m[0].uid, "Push.Match.User", push);
            }
        }
    }

    private void acceptMeeting(long uid, String matchId) throws Link.Failure {
        Meeting m = meetings.get(uid);
        if (m == null || !matchId.equals(m.matchId)) {
            throw new Link.Failure(50019, "no such match: " + matchId);
        }
        m.accepted = true;
        Meeting other = meetings.get(m.target);
        if (other != null && other.accepted) {
            for (Meeting x : new Meeting[]{m, other}) {
                met.computeIfAbsent(x.uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, x.target);
                if (!isStandIn(x.uid)) {
                    server.link.push(x.uid, "Push.Match.User.Succ", met(x));
                }
            }
        }
    }

    private ImGameMatchUser.GameMatchUserSuccPush met(Meeting m) {
        ImGameMatchUser.GameMatchUserSuccPush push = new ImGameMatchUser.GameMatchUserSuccPush();
        push.target = user(m.target);
        push.matchId = m.matchId;
        push.linkMicId = m.matchId;
        return push;
    }

    // --- results

    /**
     * A room's result as one player asks for it: its players, the asking one first; the win, loss or
     * draw is what each player's own client computed.
     */
    private ImGameResult.GameResultResponse result(Room room, long uid) {
        ImGameResult.GameResultResponse reply = new ImGameResult.GameResultResponse();
        reply.gameId = room.gameId;
        reply.roomId = room.id;
        List<ImGameResult.ResultState> states = new ArrayList<>();
        List<Long> players = room.players();
        if (players.remove(uid)) {
            players.add(0, uid);
        }
        for (long player : players) {
            ImGameResult.ResultState state = new ImGameResult.ResultState();
            state.user = user(player);
            for (long other : players) {
                state.winCount += wins.getOrDefault(player + ">" + other, 0);
            }
            states.add(state);
        }
        reply.resultList = states.toArray(new ImGameResult.ResultState[0]);
        // a camera game's round that is over: its winners, or a draw (the other games' results are their engines')
        Map<Long, Integer> results = faceRounds.results(room.id);
        if (results != null) {
            List<ImBasic.User> winners = new ArrayList<>();
            results.forEach((player, win) -> {
                if (win > 0) {
                    winners.add(user(player));
                }
            });
            reply.result = winners.isEmpty() ? 2 : 1;
            reply.victory = new ImGameBasic.Team();
            reply.victory.user = winners.toArray(new ImBasic.User[0]);
        }
        // the asking player's level in this game, with the experience that this room gave it
        if (room.launched && room.players().contains(uid)) {
            reply.levelChangeInfo = new ImGameLevel.UserGameLevelChangeInfo();
            reply.levelChangeInfo.type = ImGameLevel.UserGameLevelChangeInfo.NORMAL;
            reply.levelChangeInfo.expDelta = EXP_A_GAME;
            reply.levelChangeInfo.userGameLevel = gameLevel(uid, room.gameId);
        }
        return reply;
    }

    // --- helpers

    private ImGameHall.GameInfo game(String gameId) throws Link.Failure {
        ImGameHall.GameInfo game = games.get(gameId);
        if (game == null) {
            throw new Link.Failure(50001, "no such game: " + gameId);
        }
        return game;
    }

    private Room room(String roomId) throws Link.Failure {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            throw new Link.Failure(50001, "no such room: " + roomId);
        }
        return room;
    }

    static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        return user;
    }

    /** A game's or engine's resources: its configuration with the version that the app checks after unpacking. */
    private static byte[] zip(String version) throws Exception {
        return zip(version, null, null, null);
    }

    /** A game's: its configuration names the game too, and one more file may come with it (a web game's page). */
    private static byte[] zip(String version, String game, String name, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(("{\"version\":\"" + version + "\"" + (game == null ? "" : ",\"name\":\"" + game + "\"") + "}")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (name != null) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(content);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A partner's game's package: placeholder bytes, also served alone under apk_ID.apk. */
    private static byte[] apk(ImGameHall.GameJointOprationInfoResponse apkGame) {
        return ("PK\3\4 " + apkGame.name).getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
