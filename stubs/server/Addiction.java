package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, the anti-addiction service that the app asks over HTTP (/game/login,
 * /game/user-status, /game/user_info, at whatever host the app names): a signed-in user's game
 * token, whether the real name is still to be verified, and the play time of the day, counted from
 * the app's status reports (a game to the front starts it, heartbeats and a game to the back add
 * up to then), against the daily limit of data/antiAddiction.json. An operator sets one user's own
 * daily limit with /stub/addiction?uid=&minutes= (a guardian's setting). Its identity check is a
 * plain page (/realName/identification, where the app sends a user to verify the real name): its
 * link verifies the user of the page's game token and hands the app the bridge's "realName" call. A
 * user has to verify when the data file says so for all, or when an operator asks it of that user
 * (/stub/realname?uid=), until verified.
 */
final class Addiction {
    /** One user's play time of a day. */
    static final class Play {
        String day = "";
        long seconds;
        /** When the running play began (a game in front), 0 when none runs. */
        long since;
    }

    private final Server server;
    private final JsonObject data;
    private final Map<Long, Play> plays = new ConcurrentHashMap<>();
    private final Map<Long, Integer> limits = new ConcurrentHashMap<>();
    private final java.util.Set<Long> mustVerify = ConcurrentHashMap.newKeySet();
    private final java.util.Set<Long> verified = ConcurrentHashMap.newKeySet();

    private Addiction(Server server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Whether the user verified the real name on the identification page. */
    boolean verified(long uid) {
        return verified.contains(uid);
    }

    static Addiction register(Server server) throws Exception {
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "antiAddiction.json");
        Addiction a = new Addiction(server, JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        server.http.on("/game/login", r -> {
            Store.Account account = server.store.byServiceToken(JsonParser.parseString(r.text()).getAsJsonObject().get("service_token").getAsString());
            JsonObject o = new JsonObject();
            if (account == null) {
                o.addProperty("result", 109);
                o.addProperty("error_msg", "Not signed in");
                return Http.Response.json(o.toString());
            }
            o.addProperty("result", 1);
            o.addProperty("game_id", String.valueOf(account.uid));
            o.addProperty("game_token", "gt" + account.uid);
            JsonObject certification = new JsonObject();
            certification.addProperty("certificate", a.toVerify(account.uid));
            certification.addProperty("message", a.data.get("verifyMessage").getAsString());
            o.add("certification", certification);
            o.add("addiction", a.addiction(account.uid));
            Server.log("anti-addiction: " + account.uid + " signs in, " + a.play(account.uid).seconds + " s played today");
            return Http.Response.json(o.toString());
        });
        server.http.on("/game/user-status", r -> {
            long uid = a.uid(r.param("game_token"));
            JsonObject o = new JsonObject();
            if (uid == 0) {
                o.addProperty("result", 109);
                return Http.Response.json(o.toString());
            }
            a.report(uid, r.param("type"));
            o.addProperty("result", 1);
            JsonObject actions = new JsonObject();
            actions.addProperty("interval", a.data.get("heartbeatMillis").getAsLong());
            actions.add("addiction", a.addiction(uid));
            o.add("actions", actions);
            Server.log("anti-addiction: " + uid + " " + r.param("type") + ", " + a.play(uid).seconds + " s played today");
            return Http.Response.json(o.toString());
        });
        server.http.on("/game/user_info", r -> {
            long uid = a.uid(r.param("game_token"));
            JsonObject o = new JsonObject();
            o.addProperty("result", uid == 0 ? 109 : 1);
            o.addProperty("game_id", String.valueOf(uid));
            o.addProperty("uid", String.valueOf(uid));
            o.addProperty("certificated", uid != 0 && !a.toVerify(uid));
            return Http.Response.json(o.toString());
        });
        server.http.on("/realName/identification", r -> {
            String page = "<html><head><title>Real name</title></head><body><p>" + a.data.get("verifyMessage").getAsString()
                    + "</p><a href=\"/realName/identification/submit\">Verify my real name</a></body></html>";
            return Http.Response.bytes("text/html", page.getBytes(StandardCharsets.UTF_8));
        });
        server.http.on("/realName/identification/submit", r -> {
            long uid = a.uid(r.cookie("game_token"));
            if (uid != 0) {
                a.verified.add(uid);
                Server.log("anti-addiction: " + uid + " verified the real name");
            }
            String result = uid != 0 ? "status=1" : "status=0&err=" + java.net.URLEncoder.encode("{\"error_msg\":\"Not signed in\"}", "UTF-8");
            String page = "<html><body><script>location.href = 'jsbridge://realName?" + result + "';</script></body></html>";
            return Http.Response.bytes("text/html", page.getBytes(StandardCharsets.UTF_8));
        });
        server.http.on("/stub/realname", r -> {
            a.mustVerify.add(Long.parseLong(r.param("uid")));
            Server.log("anti-addiction: " + r.param("uid") + " has to verify the real name");
            return Http.Response.json("true");
        });
        server.http.on("/stub/addiction", r -> {
            a.limits.put(Long.parseLong(r.param("uid")), Integer.parseInt(r.param("minutes")));
            Server.log("anti-addiction: " + r.param("uid") + " may play " + r.param("minutes") + " minutes a day");
            return Http.Response.json("true");
        });
        return a;
    }

    private static boolean data(Addiction a, String key) {
        return a.data.has(key) && a.data.get(key).getAsBoolean();
    }

    private boolean toVerify(long uid) {
        return !verified.contains(uid) && (data(this, "toVerify") || mustVerify.contains(uid));
    }

    private long uid(String gameToken) {
        if (gameToken == null || !gameToken.startsWith("gt")) {
            return 0;
        }
        long uid = Long.parseLong(gameToken.substring(2));
        return server.store.byUid(uid) == null ? 0 : uid;
    }

    /** Today's play of the user (a new day starts from nothing). */
    private Play play(long uid) {
        Play p = plays.computeIfAbsent(uid, k -> new Play());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        synchronized (p) {
            if (!today.equals(p.day)) {
                p.day = today;
                p.seconds = 0;
                p.since = p.since == 0 ? 0 : System.currentTimeMillis();
            }
        }
        return p;
    }

    private void report(long uid, String type) {
        Play p = play(uid);
        long now = System.currentTimeMillis();
        synchronized (p) {
            if (p.since != 0) {
                p.seconds += (now - p.since) / 1000;
                p.since = now;
            }
            if ("FOR_FRONT".equals(type)) {
                p.since = now;
            } else if ("FOR_BACKEND".equals(type)) {
                p.since = 0;
            }
        }
    }

    /** The user's state: 0 while today's play is under the limit, 1 (with the reminder) from it on. */
    private JsonObject addiction(long uid) {
        int minutes = limits.getOrDefault(uid, data.get("dailyMinutes").getAsInt());
        long played = play(uid).seconds;
        JsonObject o = new JsonObject();
        boolean over = played >= minutes * 60L;
        o.addProperty("status", over ? 1 : 0);
        o.addProperty("remind_status", over ? 1 : 0);
        o.addProperty("message", over ? String.format(data.get("overMessage").getAsString(), played / 60, minutes) : "");
        o.addProperty("canClose", !over);
        JsonObject way = new JsonObject();
        way.addProperty("type", 1);
        o.add("remind_way", way);
        return o;
    }
}
