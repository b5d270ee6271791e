package com.kwai.sogame.subbus.playstation.cocos;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The engine stand-in's Five in a Row (the game that the stand-in server's resources name so in their
 * config.json): a 15 x 15 board, the players' ids in ascending order taking black and white, black
 * first. A finger that leaves the game surface on an empty point is the player's stone; one lifted
 * while the other player is to move is played when the turn comes back. Each stone goes to the other
 * player as a game packet ("Network.MoveReq.ROOM.GAME", {"x":..,"y":..}) and comes from the other
 * one as "Network.MoveReq". Five or more stones of one colour in a row (across, down or diagonally)
 * end the game: 1 for its player, -1 for the other; a full board with no such row is a draw (0); an
 * other player who leaves ("Network.LeaveReq") has lost. The end goes to the app as WillClose (after the
 * answer to the player's own last stone, when that stone ended it).
 */
final class FiveInARow {
    static final int SIZE = 15;

    private final String roomId;
    private final String gameId;
    private final boolean black;
    /** 0 empty, 1 black, 2 white, by row and column. */
    private final int[][] board = new int[SIZE][SIZE];
    private final Deque<int[]> waiting = new ArrayDeque<>();
    private int stones;
    private boolean over;
    /** The result that waits for the server to take the player's last stone. */
    private Integer ending;
    private int width;
    private int height;

    private FiveInARow(String roomId, String gameId, boolean black) {
        this.roomId = roomId;
        this.gameId = gameId;
        this.black = black;
    }

    /** The game of these start parameters when its resources name it Five in a Row, else null. */
    static FiveInARow of(JsonObject start) {
        try {
            File config = new File(start.get("appRoot").getAsString(), "config.json");
            String name = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("name").getAsString();
            if (!"Five in a Row".equals(name)) {
                return null;
            }
            String[] players = new String[start.getAsJsonArray("userIds").size()];
            for (int i = 0; i < players.length; i++) {
                players[i] = start.getAsJsonArray("userIds").get(i).getAsString();
            }
            Arrays.sort(players, (a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
            return new FiveInARow(start.get("roomId").getAsString(), start.get("gameId").getAsString(),
                    players[0].equals(start.get("selfId").getAsString()));
        } catch (Exception e) {
            return null;
        }
    }

    synchronized void surface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A finger lifted at this point of the surface: the board fills its width, centred. */
    synchronized void touch(float x, float y) {
        float cell = (float) width / SIZE;
        int column = (int) (x / cell);
        int row = (int) Math.floor((y - (height - width) / 2f) / cell);
        if (over || width == 0 || row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            return;
        }
        waiting.add(new int[] {row, column});
        playWaiting();
    }

    /** A game packet from the other player, or the answer to one of ours (its name has the delay after it). */
    synchronized void packet(String key, byte[] value) {
        if (ending != null && key.startsWith("Network.MoveReq.")) {
            post("WillClose", "{\"roomId\":\"" + roomId + "\",\"result\":" + ending + "}");
            ending = null;
        }
        if (over) {
            return;
        }
        if ("Network.MoveReq".equals(key)) {
            JsonObject move = JsonParser.parseString(new String(value, StandardCharsets.UTF_8)).getAsJsonObject();
            place(move.get("y").getAsInt(), move.get("x").getAsInt(), black ? 2 : 1);
            playWaiting();
        } else if ("Network.LeaveReq".equals(key)) {
            end(1, false);
        }
    }

    private boolean myTurn() {
        return (stones % 2 == 0) == black;
    }

    private void playWaiting() {
        while (!over && myTurn() && !waiting.isEmpty()) {
            int[] point = waiting.poll();
            if (board[point[0]][point[1]] == 0) {
                post("Network.MoveReq." + roomId + "." + gameId, "{\"x\":" + point[1] + ",\"y\":" + point[0] + "}");
                place(point[0], point[1], black ? 1 : 2);
            }
        }
    }

    private void place(int row, int column, int colour) {
        board[row][column] = colour;
        stones++;
        System.out.println("== the game engine: " + (colour == 1 ? "black" : "white") + " at row " + row
                + ", column " + column + " (stone " + stones + ")");
        int mine = black ? 1 : 2;
        if (fiveFrom(row, column)) {
            end(colour == mine ? 1 : -1, colour == mine);
        } else if (stones == SIZE * SIZE) {
            end(0, colour == mine);
        }
    }

    private boolean fiveFrom(int row, int column) {
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            int count = 1 + run(row, column, d[0], d[1]) + run(row, column, -d[0], -d[1]);
            if (count >= 5) {
                return true;
            }
        }
        return false;
    }

    private int run(int row, int column, int dr, int dc) {
        int colour = board[row][column];
        int n = 0;
        for (int r = row + dr, c = column + dc; r >= 0 && r < SIZE && c >= 0 && c < SIZE && board[r][c] == colour; r += dr, c += dc) {
            n++;
        }
        return n;
    }

    /** The game is over: the app hears it at once, or, when the player's own stone ended it, once the server has taken that stone. */
    private void end(int result, boolean afterOwnStone) {
        over = true;
        System.out.println("== the game engine: the game is over, " + (result > 0 ? "won" : result < 0 ? "lost" : "drawn"));
        if (afterOwnStone) {
            ending = result;
        } else {
            post("WillClose", "{\"roomId\":\"" + roomId + "\",\"result\":" + result + "}");
        }
    }

    /** The engine calls the app from its own thread, after the message that it handles. */
    private static void post(String command, String json) {
        new Handler(Looper.getMainLooper()).post(() -> CocosBridge.notifyApp(command, json.getBytes(StandardCharsets.UTF_8)));
    }
}
