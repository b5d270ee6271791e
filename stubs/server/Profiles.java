package server;

import com.google.gson.JsonObject;
import com.kuaishou.im.game.profile.nano.ImGameProfile;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, profiles: the file upload that the app's FileUploadService calls (the bytes are
 * kept under their digest and the reply's "uri" names them as ks://ID, which the app's image rules
 * turn into the image host's /im/files/ID, served back here), and the link's profile commands. The
 * fields that the app updates are kept on {@link Store.Account} (name, avatar, gender, birthday,
 * description) and, for the rest of a profile, as the message that the app sent, by user id; a profile
 * is complete (the sign-in's profile_status) once it has a name, an avatar, a gender and a birthday.
 */
final class Profiles {
    /** The uploaded files by id. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Each user's profile as last updated (the fields beyond the account's). */
    private static final Map<Long, ImGameProfile.BasicProfile> BASIC = new ConcurrentHashMap<>();
    private static final Map<Long, ImGameProfile.ProfileSetting> SETTING = new ConcurrentHashMap<>();

    private Profiles() {
    }

    static void register(Server server) {
        Store store = server.store;
        server.http.on("/rest/v2/upload", r -> {
            if (store.byServiceToken(r.cookie("im.file_st")) == null) {
                return new Http.Response(401, "text/plain", new byte[0]);
            }
            StringBuilder id = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(r.body)) {
                id.append(String.format("%02x", b));
            }
            String type = r.header("file-type");
            id.append(type == null ? "" : type);
            FILES.put(id.toString(), r.body);
            JsonObject o = new JsonObject();
            o.addProperty("uri", "ks://" + id);
            return Http.Response.json(o.toString());
        });
        // the image host: ID, or ID and a size suffix after '@'
        server.http.on("/im/files/", r -> {
            String id = r.path.substring("/im/files/".length());
            byte[] file = FILES.get(id.contains("@") ? id.substring(0, id.indexOf('@')) : id);
            return file == null ? new Http.Response(404, "text/plain", new byte[0]) : Http.Response.bytes("image/jpeg", file);
        });
        server.link.on("Profile.Update", (conn, command, payload) -> {
            ImGameProfile.ProfileUpdateRequest request = ImGameProfile.ProfileUpdateRequest.parseFrom(payload);
            update(conn.account, request);
            return new ImGameProfile.ProfileUpdateResponse();
        });
        server.link.on("Profile.Get", (conn, command, payload) -> {
            ImGameProfile.ProfileGetResponse response = new ImGameProfile.ProfileGetResponse();
            response.profile = new ImGameProfile.UserProfile();
            response.profile.basicProfile = basic(conn.account);
            response.profile.setting = SETTING.getOrDefault(conn.uid(), new ImGameProfile.ProfileSetting());
            response.profile.registerTime = conn.account.created;
            return response;
        });
    }

    /** Takes the fields that the request names (0: all) from its profile. */
    static void update(Store.Account account, ImGameProfile.ProfileUpdateRequest request) {
        ImGameProfile.UserProfile sent = request.profile == null ? new ImGameProfile.UserProfile() : request.profile;
        ImGameProfile.BasicProfile basic = sent.basicProfile == null ? new ImGameProfile.BasicProfile() : sent.basicProfile;
        ImGameProfile.CoreProfile core = basic.coreProfile == null ? new ImGameProfile.CoreProfile() : basic.coreProfile;
        ImGameProfile.BasicProfile kept = BASIC.computeIfAbsent(account.uid, uid -> new ImGameProfile.BasicProfile());
        synchronized (kept) {
            for (int field : request.fields) {
                boolean all = field == ImGameProfile.ProfileUpdateRequest.kProfileAll;
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileName) && !core.name.isEmpty()) {
                    account.nickname = core.name;
                }
                if (all || field == ImGameProfile.ProfileUpdateRequest.kProfileGender) {
                    account.gender = core.gender;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileAvatar) && !core.avatar.isEmpty()) {
                    account.icon = core.avatar;
                }
                if (all || field == ImGameProfile.ProfileUpdateRequest.kProfileBirthday) {
                    account.birthday = basic.birthday;
                }
                if (all || field == ImGameProfile.ProfileUpdateRequest.kProfileDescription) {
                    account.signature = basic.description;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileRegion) && basic.region != null) {
                    kept.region = basic.region;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileAddress) && !basic.address.isEmpty()) {
                    kept.address = basic.address;
                }
                if (all || field == ImGameProfile.ProfileUpdateRequest.kProfilePictures) {
                    kept.picture = basic.picture;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileGeoLocation) && basic.location != null) {
                    kept.location = basic.location;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileBackground) && !basic.background.isEmpty()) {
                    kept.background = basic.background;
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileFriendAddVerify) && sent.setting != null) {
                    SETTING.computeIfAbsent(account.uid, uid -> new ImGameProfile.ProfileSetting()).friendAddVerify
                            = sent.setting.friendAddVerify;
                }
            }
        }
        account.profileSet = !account.nickname.isEmpty() && !account.icon.isEmpty() && account.gender != 0
                && account.birthday > 0;
        Server.log("profile: " + account.uid + " is " + account.nickname + " (" + (account.profileSet ? "complete" : "incomplete") + ")");
    }

    /** The user's profile as others see it: the account's fields and the rest as last sent. */
    static ImGameProfile.BasicProfile basic(Store.Account account) {
        ImGameProfile.BasicProfile basic = new ImGameProfile.BasicProfile();
        ImGameProfile.BasicProfile kept = BASIC.get(account.uid);
        if (kept != null) {
            synchronized (kept) {
                basic.region = kept.region;
                basic.address = kept.address;
                basic.picture = kept.picture;
                basic.location = kept.location;
                basic.background = kept.background;
            }
        }
        basic.coreProfile = new ImGameProfile.CoreProfile();
        basic.coreProfile.name = account.nickname;
        basic.coreProfile.avatar = account.icon;
        basic.coreProfile.gender = account.gender;
        basic.coreProfile.birthday = (int) account.birthday;
        basic.birthday = (int) account.birthday;
        basic.description = account.signature;
        return basic;
    }
}
