package server;

import com.google.gson.JsonObject;

/**
 * Stand-in server, its own paths for the start command and the tests (no app calls them):
 * /stub/sms?countryCode=&phone= gives the last code that the server would have sent to that number,
 * as a user reads it off the phone; /stub/settings gives the JVM settings that point an app at this
 * server, a line each.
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
        server.http.on("/stub/settings", r -> Http.Response.bytes("text/plain",
                String.join("\n", server.settings()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
