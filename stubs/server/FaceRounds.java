package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kwai.sogame.nano.Face;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server, the rounds of the camera games (face dance, pose dance), whose screens send their
 * game packets in Game.Data: GameLoadedReq, HeartBeatsReq, ScoreReq, EndGameReq, LeaveReq, each answered
 * with its Ack. The round's pushes (Push.Game) go to the room's players: StartGameNtf once every
 * player's client has loaded (a stand-in user has no client and counts as loaded: its seat, the players'
 * ids, the round's prepare and play seconds, its beats every two seconds of play, a random seed),
 * ScoreNtf with the scores by seat whenever a client reports its score, LeaveNtf to the others when one
 * leaves, and ResultNtf when the time is up or every client has ended its round: each player's score
 * against the best of the others' (1 won, -1 lost, 0 drawn; a player who reported no score has 0); a
 * player who left the round (LeaveReq) has lost it, and the others play on against those still in.
 */
final class FaceRounds {
    static final int PREPARE_SECONDS = 3;
    static final int PLAY_SECONDS = 30;
    static final int BEAT_MS = 2000;
    static final Set<String> PACKETS = Set.of("GameLoadedReq", "HeartBeatsReq", "ScoreReq", "EndGameReq", "LeaveReq");

    static final class Round {
        final Games.Room room;
        final Set<Long> loaded = ConcurrentHashMap.newKeySet();
        final Set<Long> ended = ConcurrentHashMap.newKeySet();
        final Map<Long, Integer> scores = new ConcurrentHashMap<>();
        /** Each player's result once the round is over: 1 won, -1 lost, 0 drawn. */
        final Map<Long, Integer> results = new ConcurrentHashMap<>();
        long start;
        boolean over;

        Round(Games.Room room) {
            this.room = room;
        }
    }

    private final Games games;
    private final Map<String, Round> rounds = new ConcurrentHashMap<>();

    FaceRounds(Games games) {
        this.games = games;
    }

    /** Whether the packet is a face game's: its LeaveReq only in a room whose round has begun (other games send one too). */
    boolean takes(String roomId, String subCommand) {
        return PACKETS.contains(subCommand) && (!"LeaveReq".equals(subCommand) || rounds.containsKey(roomId));
    }

    /** The Ack of a face game's packet (e.g. GameLoadedReq gives GameLoadedAck), after the round has taken it. */
    String take(long uid, Games.Room room, String gameId, String subCommand, byte[] payload) throws Exception {
        Round round = rounds.computeIfAbsent(room.id, k -> new Round(room));
        synchronized (round) {
            switch (subCommand) {
                case "GameLoadedReq":
                    round.loaded.add(uid);
                    if (round.start == 0 && allClients(round, round.loaded)) {
                        start(round, gameId);
                    }
                    break;
                case "ScoreReq":
                    round.scores.put(uid, Face.ScoreReq.parseFrom(payload).score);
                    Face.ScoreNtf scores = new Face.ScoreNtf();
                    List<Long> players = room.players();
                    scores.scores = new int[players.size()];
                    for (int i = 0; i < players.size(); i++) {
                        scores.scores[i] = round.scores.getOrDefault(players.get(i), 0);
                    }
                    pushAll(round, gameId, "ScoreNtf", scores, -1);
                    break;
                case "EndGameReq":
                    round.ended.add(uid);
                    if (round.start != 0 && allClients(round, round.ended)) {
                        end(round, gameId);
                    }
                    break;
                case "LeaveReq":
                    Face.LeaveNtf leave = new Face.LeaveNtf();
                    leave.uid = String.valueOf(uid);
                    pushAll(round, gameId, "LeaveNtf", leave, uid);
                    break;
                default:
                    break;
            }
        }
        return subCommand.substring(0, subCommand.length() - "Req".length()) + "Ack";
    }

    private boolean allClients(Round round, Set<Long> done) {
        for (long player : round.room.players()) {
            if (!done.contains(player) && games.standIns.stream().noneMatch(a -> a.uid == player)) {
                return false;
            }
        }
        return true;
    }

    private void start(Round round, String gameId) {
        round.start = System.currentTimeMillis();
        List<Long> players = round.room.players();
        Face.StartGameNtf ntf = new Face.StartGameNtf();
        ntf.prepareTime = PREPARE_SECONDS;
        ntf.timeLimit = PLAY_SECONDS;
        ntf.seed = games.random.nextInt(Integer.MAX_VALUE);
        ntf.uids = new String[players.size()];
        for (int i = 0; i < players.size(); i++) {
            ntf.uids[i] = String.valueOf(players.get(i));
        }
        ntf.beats = new Face.Beats[PLAY_SECONDS * 1000 / BEAT_MS];
        for (int i = 0; i < ntf.beats.length; i++) {
            ntf.beats[i] = new Face.Beats();
            ntf.beats[i].time = PREPARE_SECONDS * 1000 + i * BEAT_MS;
            ntf.beats[i].life = BEAT_MS;
        }
        for (int seat = 0; seat < players.size(); seat++) {
            ntf.selfSeat = seat;
            push(players.get(seat), round.room.id, gameId, "StartGameNtf", ntf);
        }
        Server.log("face: round of room " + round.room.id + " starts for " + players + ", "
                + PREPARE_SECONDS + " + " + PLAY_SECONDS + " s");
        games.timer.schedule(() -> {
            synchronized (round) {
                end(round, gameId);
            }
        }, PREPARE_SECONDS + PLAY_SECONDS, TimeUnit.SECONDS);
    }

    private void end(Round round, String gameId) {
        if (round.over) {
            return;
        }
        round.over = true;
        round.room.over = true;
        List<Long> players = round.room.players();
        for (long player : players) {
            int mine = round.scores.getOrDefault(player, 0);
            int best = Integer.MIN_VALUE;
            for (long other : players) {
                if (other != player && !round.room.left.contains(other)) {
                    best = Math.max(best, round.scores.getOrDefault(other, 0));
                }
            }
            Face.ResultNtf result = new Face.ResultNtf();
            result.win = round.room.left.contains(player) ? -1 : best == Integer.MIN_VALUE ? 1 : Integer.signum(mine - best);
            round.results.put(player, result.win);
            push(player, round.room.id, gameId, "ResultNtf", result);
        }
        round.results.forEach((winner, win) -> round.results.forEach((loser, loss) -> {
            if (win > 0 && loss < 0) {
                games.wins.merge(winner + ">" + loser, 1, Integer::sum);
                round.room.winners.add(winner);
            }
        }));
        Server.log("face: round of room " + round.room.id + " ends after "
                + (System.currentTimeMillis() - round.start) / 1000 + " s, scores " + round.scores);
    }

    /** The players' results of the room's round once it is over (1 won, -1 lost, 0 drawn), else null. */
    Map<Long, Integer> results(String roomId) {
        Round round = rounds.get(roomId);
        return round == null || !round.over ? null : round.results;
    }

    private void pushAll(Round round, String gameId, String subCommand, MessageNano ntf, long except) {
        for (long player : round.room.players()) {
            if (player != except) {
                push(player, round.room.id, gameId, subCommand, ntf);
            }
        }
    }

    private void push(long uid, String roomId, String gameId, String subCommand, MessageNano ntf) {
        ImGameOp.GamePush push = new ImGameOp.GamePush();
        push.gameId = gameId;
        push.roomId = roomId;
        push.subCommand = subCommand;
        push.payload = MessageNano.toByteArray(ntf);
        games.server.link.push(uid, "Push.Game", push);
    }
}
