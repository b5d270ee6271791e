package server;

import com.google.gson.JsonObject;

/**
 * Stand-in server, its own paths for the start command and the tests (no app calls them):
 * /stub/sms?countryCode=&phone= gives the last code that the server would have sent to that number,
 * as a user reads it off the phone; /stub/settings gives the JVM settings that point an app at this
 * server, a line each; /stub/net?phone=&on=0|1 takes that phone's network away or gives it back (its link
 * drops and none of its links is taken meanwhile).
 */
final class Admin {
    private Admin() {
    }

    static void register(Server server) {
        server.http.on("/stub/sms", r -> {
            String code = server.store.lastCode(r.param("countryCode") == null ? "+86" : r.param("countryCode"), r.param("phone"));
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            return Http.Response.json(o.toString());
        });
        // net?phone=&on=0|1: that phone loses its network, or has it back (the start command's net:off and net:on)
        server.http.on("/stub/net", r -> {
            int phones = 0;
            for (Store.Account account : server.store.accounts()) {
                if (account.phone.equals(r.param("phone"))) {
                    server.link.network(account.uid, !"0".equals(r.param("on")));
                    phones++;
                }
            }
            return Http.Response.json(String.valueOf(phones));
        });
        server.http.on("/stub/settings", r -> Http.Response.bytes("text/plain",
                String.join("\n", server.settings()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
