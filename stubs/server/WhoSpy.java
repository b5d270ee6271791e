package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server, who is the spy (WhoSpy.*), played in a multi-player game room ({@link GameRooms}).
 * Every player gets the civilian word of a pair from stubs/server/data/whospy.json (the pairs in turn; the
 * file also holds the rules that the app shows), one player drawn at random the spy word. Each round the
 * players still in describe their word (all at once), then vote; the most votes put that player out. A
 * tie goes to a PK: the tied players describe again, then the others vote among them (the most votes
 * put that one out, a tie again no one); when every player still in is tied, no one is out. The spy out
 * may guess the civilian word (right: the spy wins; wrong: the civilians); the
 * spy also wins when one civilian is left or after six rounds. Each phase has its time; when everyone
 * has done their part it ends sooner. The phase goes to each player in the room heartbeat; descriptions,
 * votes and the guess are pushed to the others. After the result the game prepares again (the app shows
 * the last result then).
 */
final class WhoSpy implements GameRooms.Play {
    static final int GIVE_WORD_SECONDS = 5, DESCRIBE_SECONDS = 60, VOTE_SECONDS = 30, ROUND_RESULT_SECONDS = 5,
            GUESS_SECONDS = 30, MAX_ROUNDS = 6;

    /** stubs/server/data/whospy.json. */
    static final class Words {
        static final class Pair {
            String civilian;
            String spy;
        }

        String rule = "";
        long ruleTime;
        Pair[] pairs = {};
    }

    static final class Game {
        final String roomId;
        final List<Long> players;
        final Map<Long, Integer> seat = new LinkedHashMap<>();
        final Map<Long, Integer> status = new ConcurrentHashMap<>();
        final Map<Long, String> description = new ConcurrentHashMap<>();
        final Map<Long, Long> vote = new ConcurrentHashMap<>();
        final List<Long> out = new ArrayList<>();
        /** The tied players of a PK (empty outside one). */
        final List<Long> pk = new ArrayList<>();
        Words.Pair pair;
        long spy;
        int round;
        int phase;
        long deadline;
        ImGameWhoSpy.WhoSpyGameRoundResult roundResult;
        ImGameWhoSpy.WhoSpyGamePlayResult playResult;

        Game(String roomId, List<Long> players) {
            this.roomId = roomId;
            this.players = players;
        }

        List<Long> alive() {
            List<Long> alive = new ArrayList<>(players);
            alive.removeAll(out);
            return alive;
        }
    }

    private final Server server;
    private final GameRooms rooms;
    private final Words words;
    private final Map<String, Game> games = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextPair;
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "who-spy");
        t.setDaemon(true);
        return t;
    });

    private WhoSpy(Server server, GameRooms rooms, Words words) {
        this.server = server;
        this.rooms = rooms;
        this.words = words;
    }

    static WhoSpy register(Server server, GameRooms rooms) throws Exception {
        java.io.File file = new java.io.File(System.getProperty("server.data", "stubs/server/data"), "whospy.json");
        Words words;
        try (java.io.Reader in = new java.io.FileReader(file, StandardCharsets.UTF_8)) {
            words = new com.google.gson.Gson().fromJson(in, Words.class);
        }
        WhoSpy spy = new WhoSpy(server, rooms, words);
        Link link = server.link;
        link.on("WhoSpy.Rule.Get", (conn, command, payload) -> {
            ImGameWhoSpy.WhoSpyRuleGetResponse response = new ImGameWhoSpy.WhoSpyRuleGetResponse();
            response.content = words.rule;
            response.updateTime = words.ruleTime;
            return response;
        });
        link.on("WhoSpy.Game.Stat", (conn, command, payload) ->
                spy.stat(spy.game(ImGameWhoSpy.WhoSpyGameStatRequest.parseFrom(payload).roomId), conn.uid()));
        link.on("WhoSpy.Describe", (conn, command, payload) -> {
            ImGameWhoSpy.WhoSpyDescribeRequest request = ImGameWhoSpy.WhoSpyDescribeRequest.parseFrom(payload);
            Game game = spy.game(request.roomId);
            ImGameWhoSpy.WhoSpyDescribeResponse response = new ImGameWhoSpy.WhoSpyDescribeResponse();
            synchronized (game) {
                spy.expect(game, conn.uid(), game.pk.isEmpty() ? ImGameWhoSpy.DESCRIBE : ImGameWhoSpy.PK_DESCRIBE, ImGameWhoSpy.USER_DESCRIBING);
                game.description.put(conn.uid(), request.description);
                game.status.put(conn.uid(), ImGameWhoSpy.USER_DESCRIBED);
                ImGameWhoSpy.WhoSpyDescribePush push = new ImGameWhoSpy.WhoSpyDescribePush();
                push.roomId = game.roomId;
                push.serverTimeNow = System.currentTimeMillis();
                for (long uid : game.players) {
                    if (uid != conn.uid()) {
                        push.userInfo = spy.users(game, uid);
                        server.link.push(uid, "Push.WhoSpy.Describe", push);
                    }
                }
                response.userInfo = spy.users(game, conn.uid());
                response.serverTimeNow = System.currentTimeMillis();
                if (spy.noneLeft(game, ImGameWhoSpy.USER_DESCRIBING)) {
                    spy.phase(game, game.pk.isEmpty() ? ImGameWhoSpy.VOTE : ImGameWhoSpy.PK_VOTE);
                }
            }
            return response;
        });
        link.on("WhoSpy.Vote", (conn, command, payload) -> {
            ImGameWhoSpy.WhoSpyVoteRequest request = ImGameWhoSpy.WhoSpyVoteRequest.parseFrom(payload);
            Game game = spy.game(request.roomId);
            ImGameWhoSpy.WhoSpyVoteResponse response = new ImGameWhoSpy.WhoSpyVoteResponse();
            synchronized (game) {
                spy.expect(game, conn.uid(), game.pk.isEmpty() ? ImGameWhoSpy.VOTE : ImGameWhoSpy.PK_VOTE, ImGameWhoSpy.USER_VOTING);
                long target = request.targetUser == null ? 0 : request.targetUser.uid;
                if (target == conn.uid() || !game.alive().contains(target) || !(game.pk.isEmpty() || game.pk.contains(target))) {
                    throw new Link.Failure(21032, "no such player to vote for");
                }
                game.vote.put(conn.uid(), target);
                game.status.put(conn.uid(), ImGameWhoSpy.USER_VOTED);
                ImGameWhoSpy.WhoSpyVotePush push = new ImGameWhoSpy.WhoSpyVotePush();
                push.roomId = game.roomId;
                push.serverTimeNow = System.currentTimeMillis();
                for (long uid : game.players) {
                    if (uid != conn.uid()) {
                        push.userInfo = spy.users(game, uid);
                        server.link.push(uid, "Push.WhoSpy.Vote", push);
                    }
                }
                response.userInfo = spy.users(game, conn.uid());
                response.serverTimeNow = System.currentTimeMillis();
                if (spy.noneLeft(game, ImGameWhoSpy.USER_VOTING)) {
                    spy.tally(game);
                }
            }
            return response;
        });
        link.on("WhoSpy.Guess", (conn, command, payload) -> {
            ImGameWhoSpy.WhoSpyGuessRequest request = ImGameWhoSpy.WhoSpyGuessRequest.parseFrom(payload);
            Game game = spy.game(request.roomId);
            ImGameWhoSpy.WhoSpyGuessResponse response = new ImGameWhoSpy.WhoSpyGuessResponse();
            synchronized (game) {
                spy.expect(game, conn.uid(), ImGameWhoSpy.SPY_GUESS, ImGameWhoSpy.USER_GUESS);
                response.right = game.pair.civilian.equalsIgnoreCase(request.word.trim());
                ImGameWhoSpy.WhoSpyGuessPush push = new ImGameWhoSpy.WhoSpyGuessPush();
                push.roomId = game.roomId;
                push.word = request.word;
                push.right = response.right;
                for (long uid : game.players) {
                    if (uid != conn.uid()) {
                        server.link.push(uid, "Push.WhoSpy.Guess", push);
                    }
                }
                spy.over(game, response.right ? ImGameWhoSpy.WhoSpyGamePlayResult.SPY_WIN : ImGameWhoSpy.WhoSpyGamePlayResult.CIVILIAN_WIN,
                        response.right ? ImGameWhoSpy.WhoSpyGamePlayResult.SPY_GUESS_RIGHT : ImGameWhoSpy.WhoSpyGamePlayResult.SPY_GUESS_WRONG);
            }
            return response;
        });
        return spy;
    }

    Game game(String roomId) throws Link.Failure {
        Game game = roomId == null ? null : games.get(roomId);
        if (game == null) {
            throw new Link.Failure(21030, "no game in the room");
        }
        return game;
    }

    /** The game in that phase, and this player in the state that lets them act. */
    private void expect(Game game, long uid, int phase, int status) throws Link.Failure {
        if (game.phase != phase || game.status.getOrDefault(uid, 0) != status) {
            throw new Link.Failure(21031, "not your turn");
        }
    }

    /** Every player still in has done the phase's part: none is left with that status. */
    private boolean noneLeft(Game game, int status) {
        return game.alive().stream().noneMatch(uid -> game.status.get(uid) == status);
    }

    @Override
    public void start(String roomId, List<Long> players) {
        Game game = new Game(roomId, new ArrayList<>(players));
        for (long uid : players) {
            game.seat.put(uid, rooms.seat(roomId, uid));
        }
        synchronized (this) {
            game.pair = words.pairs[nextPair++ % words.pairs.length];
        }
        game.spy = players.get(random.nextInt(players.size()));
        games.put(roomId, game);
        synchronized (game) {
            phase(game, ImGameWhoSpy.GIVE_WORD);
        }
    }

    /** Moves the game to a phase: what each player still in does in it, and its time. */
    private void phase(Game game, int phase) {
        game.phase = phase;
        int seconds = 0;
        if (phase == ImGameWhoSpy.GIVE_WORD) {
            seconds = GIVE_WORD_SECONDS;
        } else if (phase == ImGameWhoSpy.DESCRIBE) {
            game.round++;
            game.pk.clear();
            game.description.clear();
            game.vote.clear();
            game.roundResult = null;
            seconds = DESCRIBE_SECONDS;
        } else if (phase == ImGameWhoSpy.PK_DESCRIBE) {
            game.description.clear();
            game.vote.clear();
            seconds = DESCRIBE_SECONDS;
        } else if (phase == ImGameWhoSpy.VOTE || phase == ImGameWhoSpy.PK_VOTE) {
            seconds = VOTE_SECONDS;
        } else if (phase == ImGameWhoSpy.ROUND_RESULT) {
            seconds = ROUND_RESULT_SECONDS;
        } else if (phase == ImGameWhoSpy.SPY_GUESS) {
            seconds = GUESS_SECONDS;
        }
        for (long uid : game.players) {
            int status = 0;
            if (game.out.contains(uid)) {
                status = phase == ImGameWhoSpy.SPY_GUESS && uid == game.spy ? ImGameWhoSpy.USER_GUESS : ImGameWhoSpy.USER_DEAD;
            } else if (phase == ImGameWhoSpy.DESCRIBE) {
                status = ImGameWhoSpy.USER_DESCRIBING;
            } else if (phase == ImGameWhoSpy.VOTE) {
                status = ImGameWhoSpy.USER_VOTING;
            } else if (phase == ImGameWhoSpy.PK_DESCRIBE) {
                // the tied describe again, the others have had their say
                status = game.pk.contains(uid) ? ImGameWhoSpy.USER_DESCRIBING : ImGameWhoSpy.USER_DESCRIBED;
            } else if (phase == ImGameWhoSpy.PK_VOTE) {
                // the tied are watched (the app's PK mark), the others vote among them
                status = game.pk.contains(uid) ? ImGameWhoSpy.USER_OBSERVERD : ImGameWhoSpy.USER_VOTING;
            } else if (phase == ImGameWhoSpy.ROUND_RESULT) {
                status = ImGameWhoSpy.USER_VOTED;
            } else if (phase == ImGameWhoSpy.SPY_GUESS) {
                status = ImGameWhoSpy.USER_OBSERVERD;
            }
            game.status.put(uid, status);
        }
        game.deadline = System.currentTimeMillis() + seconds * 1000L;
        Server.log("who is the spy: " + game.roomId + " phase " + phase + " round " + game.round);
        if (seconds > 0) {
            int round = game.round;
            clock.schedule(() -> timeUp(game, phase, round), seconds, TimeUnit.SECONDS);
        }
    }

    private void timeUp(Game game, int phase, int round) {
        synchronized (game) {
            if (game.phase != phase || game.round != round || games.get(game.roomId) != game) {
                return;
            }
            if (phase == ImGameWhoSpy.GIVE_WORD) {
                phase(game, ImGameWhoSpy.DESCRIBE);
            } else if (phase == ImGameWhoSpy.DESCRIBE) {
                phase(game, ImGameWhoSpy.VOTE);
            } else if (phase == ImGameWhoSpy.PK_DESCRIBE) {
                phase(game, ImGameWhoSpy.PK_VOTE);
            } else if (phase == ImGameWhoSpy.VOTE || phase == ImGameWhoSpy.PK_VOTE) {
                tally(game);
            } else if (phase == ImGameWhoSpy.ROUND_RESULT) {
                next(game);
            } else if (phase == ImGameWhoSpy.SPY_GUESS) {
                over(game, ImGameWhoSpy.WhoSpyGamePlayResult.CIVILIAN_WIN, ImGameWhoSpy.WhoSpyGamePlayResult.SPY_GUESS_WRONG);
            }
        }
    }

    /** The votes counted: the one with the most is out; a first tie with players left to vote goes to a PK, another tie (or no vote) puts no one out. */
    private void tally(Game game) {
        Map<Long, Integer> count = new LinkedHashMap<>();
        for (long target : game.vote.values()) {
            count.merge(target, 1, Integer::sum);
        }
        int most = count.values().stream().max(Integer::compare).orElse(0);
        List<Long> top = new ArrayList<>();
        count.forEach((uid, n) -> {
            if (n == most) {
                top.add(uid);
            }
        });
        if (top.size() > 1 && game.pk.isEmpty() && top.size() < game.alive().size()) {
            Server.log("who is the spy: " + game.roomId + " round " + game.round + " votes " + game.vote + " -> a tie, PK of " + top);
            game.pk.addAll(top);
            phase(game, ImGameWhoSpy.PK_DESCRIBE);
            return;
        }
        ImGameWhoSpy.WhoSpyGameRoundResult result = new ImGameWhoSpy.WhoSpyGameRoundResult();
        if (top.size() == 1) {
            long dead = top.get(0);
            game.out.add(dead);
            result.deadUser = GameRooms.user(dead);
            result.position = game.seat.get(dead);
            result.status = dead == game.spy ? ImGameWhoSpy.WhoSpyGameRoundResult.SPY_DEAD : ImGameWhoSpy.WhoSpyGameRoundResult.CIVILIAN_DEAD;
        } else {
            result.status = ImGameWhoSpy.WhoSpyGameRoundResult.NO_ONE_DEAD;
        }
        Server.log("who is the spy: " + game.roomId + " round " + game.round + " votes " + game.vote + " -> " + (top.size() == 1 ? top.get(0) + " out" : "no one out"));
        game.roundResult = result;
        phase(game, ImGameWhoSpy.ROUND_RESULT);
    }

    /** After a round's result: the spy out guesses, one civilian left or the last round lets the spy win, else the next round. */
    private void next(Game game) {
        List<Long> alive = game.alive();
        if (game.out.contains(game.spy)) {
            phase(game, ImGameWhoSpy.SPY_GUESS);
        } else if (alive.size() <= 2) {
            over(game, ImGameWhoSpy.WhoSpyGamePlayResult.SPY_WIN, ImGameWhoSpy.WhoSpyGamePlayResult.ALL_CIVILIAN_DEAD);
        } else if (game.round >= MAX_ROUNDS) {
            over(game, ImGameWhoSpy.WhoSpyGamePlayResult.SPY_WIN, ImGameWhoSpy.WhoSpyGamePlayResult.REACH_MAX_ROUND_NUM);
        } else {
            phase(game, ImGameWhoSpy.DESCRIBE);
        }
    }

    private void over(Game game, int status, int reason) {
        ImGameWhoSpy.WhoSpyGamePlayResult result = new ImGameWhoSpy.WhoSpyGamePlayResult();
        result.status = status;
        result.reason = reason;
        result.spyWord = game.pair.spy;
        result.civilianWord = game.pair.civilian;
        List<ImGameWhoSpy.ResultRecord> spies = new ArrayList<>();
        List<ImGameWhoSpy.ResultRecord> civilians = new ArrayList<>();
        for (long uid : game.players) {
            ImGameWhoSpy.ResultRecord record = new ImGameWhoSpy.ResultRecord();
            record.user = GameRooms.user(uid);
            if (game.out.contains(uid)) {
                record.label = new ImGameWhoSpy.ResultLabel();
                record.label.text = "Out";
                record.label.bgColor = 0xff999999;
            }
            (uid == game.spy ? spies : civilians).add(record);
        }
        result.spyRecord = spies.toArray(new ImGameWhoSpy.ResultRecord[0]);
        result.civilianRecord = civilians.toArray(new ImGameWhoSpy.ResultRecord[0]);
        game.playResult = result;
        Server.log("who is the spy: " + game.roomId + " over: " + (status == ImGameWhoSpy.WhoSpyGamePlayResult.SPY_WIN ? "the spy " + game.spy + " wins" : "the civilians win") + " (reason " + reason + ")");
        game.phase = ImGameWhoSpy.PREPARE;
        for (long uid : game.players) {
            game.status.put(uid, 0);
        }
        rooms.over(game.roomId);
    }

    /** The players as this player sees them: every player's role (the app counts the spies and civilians left from them), words only their own until the game is over. */
    private ImGameWhoSpy.WhoSpyUserInfo[] users(Game game, long viewer) {
        List<ImGameWhoSpy.WhoSpyUserInfo> users = new ArrayList<>();
        boolean over = game.playResult != null;
        for (long uid : game.players) {
            ImGameWhoSpy.WhoSpyUserInfo info = new ImGameWhoSpy.WhoSpyUserInfo();
            info.user = GameRooms.user(uid);
            info.position = game.seat.get(uid);
            info.status = game.status.getOrDefault(uid, 0);
            info.onlineStatus = server.link.isOnline(uid) ? ImGameWhoSpy.ONLINE : ImGameWhoSpy.OFFLINE;
            info.description = game.description.getOrDefault(uid, "");
            info.role = uid == game.spy ? ImGameWhoSpy.WhoSpyUserInfo.SPY : ImGameWhoSpy.WhoSpyUserInfo.CIVILIAN;
            if (uid == viewer || over) {
                info.word = word(game, uid);
            }
            List<com.kuaishou.im.nano.ImBasic.User> voters = new ArrayList<>();
            game.vote.forEach((voter, target) -> {
                if (target == uid) {
                    voters.add(GameRooms.user(voter));
                }
            });
            info.voteUser = voters.toArray(new com.kuaishou.im.nano.ImBasic.User[0]);
            users.add(info);
        }
        return users.toArray(new ImGameWhoSpy.WhoSpyUserInfo[0]);
    }

    private String word(Game game, long uid) {
        return uid == game.spy ? game.pair.spy : game.pair.civilian;
    }

    private int leftSeconds(Game game) {
        return (int) Math.max(0, (game.deadline - System.currentTimeMillis() + 999) / 1000);
    }

    MessageNano stat(Game game, long uid) {
        ImGameWhoSpy.WhoSpyGameStatResponse response = new ImGameWhoSpy.WhoSpyGameStatResponse();
        synchronized (game) {
            response.roomInfo = new ImGameWhoSpy.WhoSpyRoomInfo();
            response.roomInfo.roomId = game.roomId;
            response.roomInfo.roundNo = game.round;
            response.roomInfo.roomStatus = game.phase;
            response.roomInfo.leftSeconds = leftSeconds(game);
            response.roomInfo.word = game.players.contains(uid) ? word(game, uid) : "";
            response.userInfo = users(game, uid);
            response.roundResult = game.roundResult;
            response.playResult = game.playResult;
        }
        response.serverTimeNow = System.currentTimeMillis();
        return response;
    }

    @Override
    public byte[] heartbeat(String roomId, long uid) {
        Game game = games.get(roomId);
        if (game == null) {
            return null;
        }
        ImGameWhoSpy.WhoSpyHeartbeatData data = new ImGameWhoSpy.WhoSpyHeartbeatData();
        synchronized (game) {
            data.roomStatus = game.phase;
            data.roundNo = game.round;
            data.leftSeconds = leftSeconds(game);
            data.word = game.players.contains(uid) ? word(game, uid) : "";
        }
        return MessageNano.toByteArray(data);
    }
}
