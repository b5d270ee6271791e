package server;

import com.google.gson.JsonObject;

/**
 * Stand-in server, sign-in (the passport paths of the app's account API): a code "sent" to a phone
 * number (printed on the console, see {@link Store#sendCode}), the login with that code, which makes
 * the account on its first use, the login with the pass token of an earlier sign-in (and a service's
 * token for it), a web page's token for the signed-in user, and the binding of another number with the code sent to it.
 */
final class Passport {
    /** The service whose token the app asks for (the key of the token in the reply is SID + "_st"). */
    static final String SID = "game.login.an";
    /** The web pages' service (their token's cookie is WEB_SID + "_st"). */
    static final String WEB_SID = "game.web.api";
    /** The numbers that users bound after their sign-in, by uid. */
    static final java.util.Map<Long, String> BOUND = new java.util.concurrent.ConcurrentHashMap<>();

    private Passport() {
    }

    static void register(Server server) {
        Store store = server.store;
        server.http.on("/pass/game/sms/requestMobileCode", r -> {
            String phone = r.param("mobile");
            if (phone == null || phone.isEmpty()) {
                return error(100110004, "Phone number missing");
            }
            store.sendCode(r.param("mobileCountryCode"), phone);
            return ok(new JsonObject());
        });
        server.http.on("/pass/game/mobileCode/login", r -> {
            Store.Account account = store.signIn(r.param("countryCode"), r.param("phone"), r.param("vCode"));
            return account == null ? error(100110031, "Wrong verification code") : session(account, null);
        });
        server.http.on("/pass/game/login", r -> {
            // the pass token comes as a cookie, the service asked for as the query's unnamed field
            Store.Account account = store.byServiceToken(r.param("passToken") != null ? r.param("passToken") : r.cookie("passToken"));
            return account == null || Profiles.CANCELLED.contains(account.uid) ? error(100110014, "Please sign in again")
                    : session(account, r.param(""));
        });
        // a service's token for the pass token (a web page's, e.g.), under the service's name + "_st"
        server.http.on("/pass/game/passToken", r -> {
            Store.Account account = store.byServiceToken(r.cookie("passToken"));
            return account == null || Profiles.CANCELLED.contains(account.uid) || r.param("") == null
                    ? error(100110014, "Please sign in again") : session(account, r.param("") + "_st");
        });
        // a web page's token: the web service's token of the signed-in user (cookie "game.web.api_st", as
        // /pass/game/passToken gave it) and the service it is for, which the page's cookie is named after
        server.http.on("/external/api/account/token", r -> {
            Store.Account account = store.byServiceToken(r.cookie(WEB_SID + "_st"));
            if (account == null || Profiles.CANCELLED.contains(account.uid) || !String.valueOf(account.uid).equals(r.cookie("userId"))) {
                return error(100110014, "Please sign in again");
            }
            JsonObject data = new JsonObject();
            data.addProperty("sid", WEB_SID);
            data.addProperty("serviceToken", account.serviceToken);
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ok(o);
        });
        // binds the number that the last code went to to the signed-in user (a number that signs in
        // another account is taken); Profile.Get then gives it as the bound one
        server.http.on("/pass/game/bind/phone", r -> {
            Store.Account account = store.byServiceToken(r.cookie("passToken"));
            String phone = r.param("phone");
            if (account == null) {
                return error(100110014, "Please sign in again");
            } else if (phone == null || r.param("code") == null || !r.param("code").equals(store.lastCode(null, phone))) {
                return error(100110031, "Wrong verification code");
            } else if (store.accounts().stream().anyMatch(a -> a != account && phone.equals(a.phone))) {
                return error(100110009, "This number signs in another account");
            }
            BOUND.put(account.uid, phone);
            JsonObject o = new JsonObject();
            o.addProperty("userId", account.uid);
            return ok(o);
        });
    }

    /** What a sign-in hands the app: its tokens (also under the name of a service asked for), the key of its link, its user id. */
    static Http.Response session(Store.Account account, String sid) {
        JsonObject o = new JsonObject();
        o.addProperty("passToken", account.passToken);
        o.addProperty(SID + "_st", account.serviceToken);
        o.addProperty("ssecurity", account.security);
        o.addProperty("userId", account.uid);
        o.addProperty("profile_status", account.profileSet ? 1 : 0);
        if (sid != null && !sid.isEmpty()) {
            o.addProperty(sid, account.serviceToken);
        }
        return ok(o);
    }

    static Http.Response ok(JsonObject o) {
        o.addProperty("result", 1);
        return Http.Response.json(o.toString());
    }

    static Http.Response error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("error_msg", message);
        return Http.Response.json(o.toString());
    }
}
