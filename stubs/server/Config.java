package server;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.fingerprint.nano.ImGameFingerPrint;
import com.kuaishou.im.game.nano.ImGameAppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Stand-in server, the app's configuration calls: it holds no configuration of its own, so a config
 * key has no update beyond the version that the app has, no device list (the resolution
 * and frame rate are not "hit"), and no newer app version than the one that asks (but one released, below); the server time is
 * this machine's; a device finger print is taken. The ad configuration (key adConfigAndroidV3) and
 * the daily sign-in entry (key dailySigninConf: whether it shows and its page) and the profile QR
 * link (key qrCodeConfig: its profile_qrcode) and the gift achievements' crown and wing levels (key
 * achievementConfig: crown_rule and wing_rule, which Pay.java counts by too) and the users' levels' names (key
 * level: the levels that Games.java gives) and the GIF search's settings (key gif_emoji: the keywords whose typing
 * searches GIFs) and the chat rooms' themes (key multiChatRoomTheme: the game list's theme entry, its one theme and
 * that theme's seat names) are the files
 * data/KEY.json, their version the file's MD5: an update when the app has another one. A user is in
 * the A/B experiments that an operator put it in (/stub/abtest?uid=&key=&value=), none by default.
 * An operator may release a newer app version (/stub/upgrade?version=&type=, type 2 forced): the
 * update check then offers it, its package (placeholder bytes) under /upgrade/VERSION.apk.
 */
final class Config {
    /** uid -> experiment key -> value, as an operator set them. */
    static final java.util.Map<Long, java.util.Map<String, Integer>> experiments = new java.util.concurrent.ConcurrentHashMap<>();

    /** The app version that an operator released (/stub/upgrade?version=&type=): its name and update type. */
    static volatile String[] release;

    private Config() {
    }

    static void register(Server server) {
        server.link.on("Game.App.Config.Get", (c, cmd, p) -> {
            ImGameAppConfig.GameAppConfigGetRequest request = ImGameAppConfig.GameAppConfigGetRequest.parseFrom(p);
            ImGameAppConfig.GameAppConfigGetResponse response = new ImGameAppConfig.GameAppConfigGetResponse();
            response.version = request.version;
            response.hasUpdate = false;
            // the app sends the key and its version Base64-encoded; the VIP config's request (app.core) its key as it is
            String key;
            try {
                key = new String(Base64.getDecoder().decode(request.key), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException plain) {
                key = request.key;
            }
            File file = new File(System.getProperty("server.data", "stubs/server/data"), key + ".json");
            if ((key.equals("adConfigAndroidV3") || key.equals("dailySigninConf") || key.equals("qrCodeConfig") || key.equals("achievementConfig") || key.equals("level") || key.equals("gif_emoji") || key.equals("multiChatRoomTheme")) && file.isFile()) {
                byte[] content = Files.readAllBytes(file.toPath());
                response.content = new String(content, StandardCharsets.UTF_8);
                response.version = Media.md5(content);
                response.hasUpdate = !response.version.equals(new String(Base64.getDecoder().decode(request.version), StandardCharsets.UTF_8));
                Server.log("config: " + key + " version " + response.version + (response.hasUpdate ? ", sent" : ", the app has it"));
            }
            return response;
        });
        server.link.on("Time.Get", (c, cmd, p) -> {
            ImGameAppConfig.GetTimeResponse response = new ImGameAppConfig.GetTimeResponse();
            response.ts = System.currentTimeMillis();
            return response;
        });
        server.link.on("AbtestConfig.Get", (c, cmd, p) -> {
            ImGameConfig.AbtestConfigGetResponse response = new ImGameConfig.AbtestConfigGetResponse();
            java.util.List<ImGameConfig.AbtestConfig> list = new java.util.ArrayList<>();
            experiments.getOrDefault(c.uid(), java.util.Collections.emptyMap()).forEach((key, value) -> {
                ImGameConfig.AbtestConfig config = new ImGameConfig.AbtestConfig();
                config.key = key;
                config.value = value;
                list.add(config);
            });
            response.abtestConfig = list.toArray(new ImGameConfig.AbtestConfig[0]);
            return response;
        });
        server.http.on("/stub/abtest", r -> {
            experiments.computeIfAbsent(Long.parseLong(r.param("uid")), k -> new java.util.concurrent.ConcurrentHashMap<>())
                    .put(r.param("key"), Integer.parseInt(r.param("value")));
            Server.log("abtest: " + r.param("uid") + " in " + r.param("key") + "=" + r.param("value"));
            return Http.Response.json("true");
        });
        server.link.on("Android.Resolution.Fps.Get", (c, cmd, p) -> new ImGameAppConfig.AndroidResolutionFpsGetResponse());
        server.link.on("Client.Update", (c, cmd, p) -> {
            ImGameConfig.ClientUpdateResponse response = new ImGameConfig.ClientUpdateResponse();
            response.latestVersionName = ImGameConfig.ClientUpdateRequest.parseFrom(p).versionName;
            String[] released = release;
            if (released != null) {
                byte[] apk = ("PK\3\4 " + released[0]).getBytes(StandardCharsets.UTF_8);
                StringBuilder md5 = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(apk)) {
                    md5.append(String.format("%02x", b));
                }
                response.latestVersionName = released[0];
                response.updateType = Integer.parseInt(released[1]);
                response.downloadUrl = "http://upgrade.stand-in.example/upgrade/" + released[0] + ".apk";
                response.md5 = md5.toString();
                response.size = apk.length;
                response.desc = "Version " + released[0];
                Server.log("upgrade: " + released[0] + " offered to " + c.uid());
            }
            return response;
        });
        server.http.on("/stub/upgrade", r -> {
            release = new String[] {r.param("version"), r.param("type") == null ? "1" : r.param("type")};
            Server.log("upgrade: version " + release[0] + " released (update type " + release[1] + ")");
            return Http.Response.json("true");
        });
        server.http.on("/upgrade/", r -> {
            String version = r.path.substring("/upgrade/".length()).replace(".apk", "");
            return new Http.Response(200, "application/vnd.android.package-archive", ("PK\3\4 " + version).getBytes(StandardCharsets.UTF_8));
        });
        server.link.on("Finger.Print.Upload", (c, cmd, p) -> new ImGameFingerPrint.FingerPrintUploadResponse());
    }
}
