package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kuaishou.im.game.nano.ImGameHall;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, the open platform's sign-in of an outside app (a game of the server's hall) with
 * the signed-in user (the app's OauthApi, /oauth2/app/api/*): auth_info names the game and the scopes
 * asked for and hands a confirm token for that user and game; grant takes that token once and gives
 * the game a code and an access token for the user, with the user's open id for that game.
 */
final class Oauth {
    /** The game service token's cookie (the passport gives it for sid game.oauth). */
    private static final String TOKEN_COOKIE = "game.oauth_st";
    /** Confirm tokens handed by auth_info: "uid/appId/scope". */
    private final Map<String, String> confirms = new ConcurrentHashMap<>();

    static void register(Server server) {
        Oauth oauth = new Oauth();
        Store store = server.store;
        server.http.on("/oauth2/app/api/auth_info", r -> {
            Store.Account account = account(store, r);
            if (account == null) {
                return Passport.error(100110014, "Please sign in again");
            }
            ImGameHall.GameInfo game = Games.running.games.get(String.valueOf(r.param("appId")));
            if (game == null) {
                return Passport.error(100120001, "No such app");
            }
            String confirm = UUID.randomUUID().toString();
            oauth.confirms.put(confirm, account.uid + "/" + game.gameId + "/" + r.param("scope"));
            JsonObject app = new JsonObject();
            app.addProperty("id", game.gameId);
            app.addProperty("name", game.gameName);
            app.addProperty("icon", game.gameIcon);
            JsonArray scopes = new JsonArray();
            for (String key : r.param("scope").split(",")) {
                JsonObject scope = new JsonObject();
                scope.addProperty("key", key);
                scope.addProperty("text", "Lets " + game.gameName + " read your " + key.replace('_', ' '));
                scopes.add(scope);
            }
            JsonObject o = new JsonObject();
            o.addProperty("granted", false);
            o.addProperty("confirmToken", confirm);
            o.addProperty("appInfo", app.toString());
            o.addProperty("scope", scopes.toString());
            o.addProperty("state", r.param("state"));
            Server.log("oauth: " + account.uid + " is asked to let " + game.gameName + " have " + r.param("scope"));
            return Passport.ok(o);
        });
        server.http.on("/oauth2/app/api/grant", r -> {
            Store.Account account = account(store, r);
            String confirmed = oauth.confirms.remove(String.valueOf(r.param("confirmToken")));
            if (account == null) {
                return Passport.error(100110014, "Please sign in again");
            } else if (confirmed == null || !confirmed.equals(account.uid + "/" + r.param("appId") + "/" + r.param("scope"))) {
                return Passport.error(100120002, "Confirm token not valid");
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("accessToken", UUID.randomUUID().toString());
            o.addProperty("expiresIn", 7 * 24 * 3600L);
            o.addProperty("openId", UUID.nameUUIDFromBytes((account.uid + "/" + r.param("appId")).getBytes(StandardCharsets.UTF_8)).toString());
            o.addProperty("openSecret", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("openServiceToken", UUID.randomUUID().toString());
            // the app sends the caller's state in Base64; the caller gets it back as it gave it
            String state = r.param("state");
            o.addProperty("state", state == null ? "" : new String(Base64.getMimeDecoder().decode(state), StandardCharsets.UTF_8));
            Server.log("oauth: " + account.uid + " let app " + r.param("appId") + " have " + r.param("scope") + ", open id " + o.get("openId").getAsString());
            return Passport.ok(o);
        });
    }

    /** The signed-in user of the request: the game service token and the user id, as cookies. */
    private static Store.Account account(Store store, Http.Request r) {
        Store.Account account = store.byServiceToken(r.cookie(TOKEN_COOKIE));
        return account == null || !String.valueOf(account.uid).equals(r.cookie("userId")) ? null : account;
    }
}
