package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in server, media: the camera's face effects and filters. The effect list (MagicIcon.Get)
 * names each folder under data/effects (its description, files and icon), the filter pack
 * (FeedResource.Get of type FILTER) the folder data/filters (thumbnails and lookup tables); each is
 * served zipped under /media/ with its MD5, for the app's download manager to fetch; so is the face
 * tracker's model (type MAGIC_TRAINING_SET, the folder data/facemodel: a placeholder model, which the
 * camera engine's stand-in only hands on). Other resource types have no files here: their answer is empty. The statistics events
 * that the app reports (/report/actionlog) are kept in the order they came, each report answered as
 * taken. An ad activation (/app/ad/active: the device's IMEI, which the ad platform matches with the
 * ad clicks that led to the install) is kept by device id and answered as taken. The splash ad of the
 * home page (Home.Page.Ads) is the file data/homePageAd.json, its image served under /media/ too.
 * /stub/log/upload?uid= is an operator asking a user's app for its logs: the link's notifier push
 * (Push.Notifier, action uploadlog), whose upload then comes to the file upload path; the feedback
 * that names it (/about/feedback/add: the text and the log's URI) is kept by user.
 */
final class Media {
    private static final String BASE = "http://media.example/media/";
    /** The statistics events that the app reported, in the order they came. */
    static final List<JsonObject> actionLog = new ArrayList<>();
    /** The feedback (its text and the ext with the log's URI) that each user sent, in order. */
    static final java.util.Map<String, List<String>> feedback = new java.util.concurrent.ConcurrentHashMap<>();
    /** The IMEI that each device (by its device id) activated with. */
    static final java.util.Map<String, String> activations = new java.util.concurrent.ConcurrentHashMap<>();

    private Media() {
    }

    static void register(Server server) {
        File data = new File(System.getProperty("server.data", "stubs/server/data"));
        File effects = new File(data, "effects");
        File filters = new File(data, "filters");
        File faceModel = new File(data, "facemodel");
        server.link.on("MagicIcon.Get", (conn, command, payload) -> {
            ImGameFeedResource.MagicIconGetResponse reply = new ImGameFeedResource.MagicIconGetResponse();
            List<ImGameFeedResource.MagicIcon> icons = new ArrayList<>();
            for (File effect : folders(effects)) {
                ImGameFeedResource.MagicIcon icon = new ImGameFeedResource.MagicIcon();
                icon.id = effect.getName();
                icon.name = effect.getName();
                icon.icon = BASE + "effects/" + effect.getName() + "/icon.png";
                icon.resourceUrl = BASE + "effects/" + effect.getName() + ".zip";
                icon.md5 = md5(zip(effect));
                icon.version = "1";
                icons.add(icon);
            }
            reply.magicIcon = icons.toArray(new ImGameFeedResource.MagicIcon[0]);
            return reply;
        });
        server.link.on("FeedResource.Get", (conn, command, payload) -> {
            ImGameFeedResource.FeedResourceGetRequest request = ImGameFeedResource.FeedResourceGetRequest.parseFrom(payload);
            ImGameFeedResource.FeedResourceGetResponse reply = new ImGameFeedResource.FeedResourceGetResponse();
            if (request.type == ImGameFeedResource.FeedResourceGetRequest.FILTER && filters.isDirectory()) {
                reply.resourceUrl = BASE + "filters.zip";
                reply.md5 = md5(zip(filters));
            } else if (request.type == ImGameFeedResource.FeedResourceGetRequest.MAGIC_TRAINING_SET && faceModel.isDirectory()) {
                reply.resourceUrl = BASE + "facemodel.zip";
                reply.md5 = md5(zip(faceModel));
            }
            return reply;
        });
        server.link.on("Home.Page.Ads", (conn, command, payload) -> {
            ImGameConfig.HomePageAdsResponse reply = new ImGameConfig.HomePageAdsResponse();
            File file = new File(data, "homePageAd.json");
            if (file.isFile()) {
                JsonObject ad = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
                reply.homePageAd = new ImGameConfig.HomePageAd();
                reply.homePageAd.id = ad.get("id").getAsString();
                reply.homePageAd.image = ad.get("image").getAsString();
                reply.homePageAd.linkUrl = ad.get("linkUrl").getAsString();
                reply.homePageAd.countDownMs = ad.get("countDownMs").getAsLong();
                reply.homePageAd.maxShowCount = ad.get("maxShowCount").getAsInt();
                reply.homePageAd.dayMaxShowCount = ad.get("dayMaxShowCount").getAsInt();
                reply.homePageAd.showIntervalMs = ad.get("showIntervalMs").getAsLong();
                reply.homePageAd.adBeginMs = ad.get("adBeginMs").getAsLong();
                reply.homePageAd.adEndMs = ad.get("adEndMs").getAsLong();
                Server.log("splash ad: " + reply.homePageAd.id + " to " + conn.uid());
            }
            return reply;
        });
        server.http.on("/stub/log/upload", r -> {
            JsonObject notifier = new JsonObject();
            notifier.addProperty("action", "uploadlog");
            notifier.addProperty("extraData", "");
            byte[] text = notifier.toString().getBytes("UTF-8");
            // the notifier's payload is its JSON text, not a message of the protocol
            boolean sent = server.link.push(Long.parseLong(r.param("uid")), "Push.Notifier", new MessageNano() {
                @Override
                protected int computeSerializedSize() {
                    return text.length;
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano out) throws IOException {
                    out.writeRawBytes(text);
                }

                @Override
                public MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano in) {
                    return this;
                }
            });
            return Http.Response.json(String.valueOf(sent));
        });
        server.http.on("/about/feedback/add", r -> {
            // the app sends the user and its file token as cookies
            String user = r.cookie("userId") == null ? "" : r.cookie("userId");
            feedback.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                    .add(r.param("content") + " " + r.param("ext"));
            Server.log("feedback from " + user + ": " + r.param("ext"));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 1);
            return Http.Response.json(reply.toString());
        });
        server.http.on("/report/actionlog", r -> {
            JsonObject report = JsonParser.parseString(r.text()).getAsJsonObject();
            JsonArray events = report.getAsJsonArray("actionLogInfos");
            synchronized (actionLog) {
                for (int i = 0; events != null && i < events.size(); i++) {
                    actionLog.add(events.get(i).getAsJsonObject());
                }
            }
            Server.log("statistics: " + (events == null ? 0 : events.size()) + " events from device "
                    + report.get("deviceId") + (events == null || events.size() == 0 ? ""
                    : ", e.g. " + events.get(0).getAsJsonObject().get("act")));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            return Http.Response.json(reply.toString());
        });
        server.http.on("/app/ad/active", r -> {
            JsonObject body = JsonParser.parseString(r.text()).getAsJsonObject();
            String device = r.header("device-id") == null ? "" : r.header("device-id");
            activations.put(device, body.get("imei").getAsString());
            Server.log("ad activation: device " + device + ", imei " + activations.get(device));
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 1);
            return Http.Response.json(reply.toString());
        });
        server.http.on("/media/", r -> {
            String path = r.path.substring("/media/".length());
            File file = new File(data, path);
            if (path.endsWith(".zip") && new File(data, path.substring(0, path.length() - 4)).isDirectory()) {
                return Http.Response.bytes("application/zip", zip(new File(data, path.substring(0, path.length() - 4))));
            }
            if (!path.contains("..") && file.isFile()) {
                return Http.Response.bytes(path.endsWith(".png") ? "image/png" : "application/octet-stream",
                        Files.readAllBytes(file.toPath()));
            }
            return new Http.Response(404, "text/plain", new byte[0]);
        });
    }

    private static List<File> folders(File dir) {
        File[] files = dir.listFiles(File::isDirectory);
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** The folder's files zipped, by their paths inside it, in name order (so its MD5 stays the same). */
    static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            add(out, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + file.getName());
                entry.setTime(file.lastModified());
                out.putNextEntry(entry);
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
