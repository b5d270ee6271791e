package server;

import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.game.data.update.nano.ImGameDataUpdate;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.friend.nano.ImGameFriendReco;
import com.kuaishou.im.game.friend.nano.ImGamePhoneBook;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameStatus;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kuaishou.im.nano.ImBasic;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, profiles: the file upload that the app's FileUploadService calls (the bytes are
 * kept under their digest and the reply's "uri" names them as ks://ID, which the app's image rules
 * turn into the image host's /im/files/ID, served back here), and the link's profile commands. The
 * fields that the app updates are kept on {@link Store.Account} (name, avatar, gender, birthday,
 * description) and, for the rest of a profile, as the message that the app sent, by user id; a profile
 * is complete (the sign-in's profile_status) once it has a name, an avatar, a gender and a birthday.
 * Relations, by user id: friend requests (the other user hears of one by a data-update push and a notification), friends,
 * follows and fans, the blacklist, the phone book (the users whose number it holds); the lists that the
 * app syncs by offset are answered from a log of changes, each numbered. Also the account's cancellation,
 * and the gift ranks, empty (the achievement profile is Pay.java's). Reports of users and
 * rooms are written on the console (reporter, target, category, kind, source), as an operator reads them.
 */
final class Profiles {
    /** The uploaded files by id. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Each user's profile as last updated (the fields beyond the account's). */
    private static final Map<Long, ImGameProfile.BasicProfile> BASIC = new ConcurrentHashMap<>();
    private static final Map<Long, ImGameProfile.ProfileSetting> SETTING = new ConcurrentHashMap<>();
    /** The users who cancelled their account. */
    static final java.util.Set<Long> CANCELLED = ConcurrentHashMap.newKeySet();

    private Profiles() {
    }

    /** One user's relations. */
    static final class Rel {
        /** Friends by uid, with the time that they became friends. */
        final Map<Long, Long> friends = new LinkedHashMap<>();
        /** Changes of the friend list and of the follows: uid, deleted (1) or added (0), in order; the offset is the count. */
        final List<long[]> friendLog = new ArrayList<>();
        final Map<Long, Long> idols = new LinkedHashMap<>();
        final List<long[]> idolLog = new ArrayList<>();
        /** Requests to this user, by the asker's uid. */
        final Map<Long, ImGameFriend.FriendRequest> requests = new LinkedHashMap<>();
        int newRequests;
        /** Fans that came since this user last looked at the fans. */
        int newFans;
        final List<Long> blacklist = new ArrayList<>();
        int blacklistVersion;
        /** This user's phone book: the name of each number, by the hex MD5 of the number ("+86138..."). */
        final Map<String, String> phoneBook = new LinkedHashMap<>();
        /** The users found in it, by that MD5, and their changes in order (the offset is the count). */
        final Map<String, Long> phoneBookFriends = new LinkedHashMap<>();
        final List<ImGamePhoneBook.PhoneBookFriend> phoneBookLog = new ArrayList<>();
        /** This user's remarks (name, phone number) of others, by uid. */
        final Map<Long, ImGameProfile.ProfileRemark> remarks = new LinkedHashMap<>();
        /** How often each user was shown to this one among the users to meet, and the pages of them so far. */
        final Map<Long, Integer> recoShown = new LinkedHashMap<>();
        int recoPages;
    }

    private static final Map<Long, Rel> RELATIONS = new ConcurrentHashMap<>();
    /** Face to face (Friend.Match): each user's open request, its seq, position and time. */
    private static final Map<Long, Object[]> FACE_TO_FACE = new LinkedHashMap<>();
    /** Two requests match when they came this close in time and in metres. */
    static final long F2F_WINDOW_MS = 60_000;
    static final double F2F_METRES = 1000;
    private static long requestSeq = 1;

    static Rel rel(long uid) {
        return RELATIONS.computeIfAbsent(uid, u -> new Rel());
    }

    static void register(Server server) {
        Store store = server.store;
        // face to face: a request meets the latest other open one near it; both get its candidate
        // (result 2) under one match id, which each accepts through Game.Match.User.Accept
        server.link.on("Friend.Match", (conn, command, payload) -> {
            ImGameFriend.FriendMatchRequest request = ImGameFriend.FriendMatchRequest.parseFrom(payload);
            long now = System.currentTimeMillis();
            synchronized (FACE_TO_FACE) {
                FACE_TO_FACE.values().removeIf(o -> now - (long) o[2] > F2F_WINDOW_MS);
                FACE_TO_FACE.remove(conn.uid());
                for (Map.Entry<Long, Object[]> other : FACE_TO_FACE.entrySet()) {
                    ImGameBasic.GeoLocation there = (ImGameBasic.GeoLocation) other.getValue()[1];
                    if (request.location != null && metres(request.location, there) <= F2F_METRES) {
                        FACE_TO_FACE.remove(other.getKey());
                        String matchId = "f2f" + now;
                        Games.running.meetFaceToFace(conn.uid(), other.getKey(), matchId);
                        pushFaceToFace(server, conn.uid(), request.matchSeq, other.getKey(), matchId);
                        pushFaceToFace(server, other.getKey(), (String) other.getValue()[0], conn.uid(), matchId);
                        return new ImGameFriend.FriendMatchResponse();
                    }
                }
                FACE_TO_FACE.put(conn.uid(), new Object[]{request.matchSeq, request.location, now});
            }
            return new ImGameFriend.FriendMatchResponse();
        });
        server.link.on("Friend.Match.Cancel", (conn, command, payload) -> {
            String seq = ImGameFriend.FriendMatchCancelRequest.parseFrom(payload).matchSeq;
            synchronized (FACE_TO_FACE) {
                Object[] open = FACE_TO_FACE.get(conn.uid());
                if (open != null && open[0].equals(seq)) {
                    FACE_TO_FACE.remove(conn.uid());
                }
            }
            return new ImGameFriend.FriendMatchCancelResponse();
        });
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
        // the app's report that a new user has completed the profile (its reply is not read)
        server.http.on("/game_chat/app/register_notify", r -> {
            String uid = r.param("userId");
            Store.Account account = uid == null || !uid.matches("\\d+") ? null : store.byUid(Long.parseLong(uid));
            if (account == null) {
                return new Http.Response(404, "text/plain", new byte[0]);
            }
            Server.log("profile: " + account.uid + " registered (" + (account.profileSet ? "complete" : "incomplete") + ")");
            return new Http.Response(200, "text/plain", new byte[0]);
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
            // the phone number of the sign-in is the account's bound one, until the user binds another
            response.profile.bindThirdPartyProfiles = new ImGameProfile.BindThirdPartyProfiles();
            response.profile.bindThirdPartyProfiles.succ = true;
            response.profile.bindThirdPartyProfiles.phoneNo = Passport.BOUND.getOrDefault(conn.uid(), conn.account.phone);
            return response;
        });
        // account cancellation: the signed-in user (the web token's) may cancel; a cancelled account
        // signs in no more with its pass token
        server.http.on("/external/api/account/delete/status", r -> {
            Store.Account account = store.byServiceToken(r.cookie("game.web.api_st"));
            JsonObject o = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("status", account != null && String.valueOf(account.uid).equals(r.cookie("userId")) ? 1 : 0);
            o.add("data", data);
            o.addProperty("errMsg", account == null ? "Please sign in again" : "");
            return Http.Response.json(o.toString());
        });
        server.http.on("/external/api/account/delete", r -> {
            Store.Account account = store.byServiceToken(r.cookie("game.web.api_st"));
            if (account != null) {
                CANCELLED.add(account.uid);
                Server.log("account: " + account.uid + " cancelled");
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", account == null ? 0 : 1);
            o.addProperty("errMsg", account == null ? "Please sign in again" : "");
            return Http.Response.json(o.toString());
        });
        registerRelations(server);
        registerAppeal(server);
    }

    private static ImGameStatus.UserGameStatus status(Server server, ImBasic.User user) {
        ImGameStatus.UserGameStatus status = new ImGameStatus.UserGameStatus();
        status.user = user;
        status.status = server.link.isOnline(user.uid) ? ImGameStatus.UserGameStatus.ONLINE : ImGameStatus.UserGameStatus.OFFLINE;
        Store.Account account = server.store.byUid(user.uid);
        // when offline, since when (as the profile detail gives it)
        status.lastOfflineTime = server.link.isOnline(user.uid) || account == null ? 0 : account.lastOffline;
        return status;
    }

    /**
     * A locked account's appeal: an operator locks a user (/stub/lock?uid=&code=, 50026 a frozen
     * account), the app asks whether it may appeal (it may while locked), gets the slide captcha's
     * page (/stand-in/captcha, whose script hands the app the token of this lock), and applies with
     * its reason and that token, which lifts the lock.
     */
    private static void registerAppeal(Server server) {
        Map<Long, String> tokens = new ConcurrentHashMap<>();
        server.http.on("/stub/lock", r -> {
            long uid = Long.parseLong(r.param("uid"));
            server.link.locks.put(uid, Integer.parseInt(r.param("code")));
            tokens.put(uid, "unlock" + Long.toHexString(Double.doubleToLongBits(Math.random())));
            Server.log("appeal: " + uid + " locked with " + r.param("code"));
            return Http.Response.json("true");
        });
        Link.Handler appliable = (conn, command, payload) -> {
            if (!server.link.locks.containsKey(conn.uid())) {
                throw new Link.Failure(1404, "This account is not locked");
            }
            return command.startsWith("Unfreeze.") ? new ImGameProfile.IsUnfreezeAppliableResponse() : new ImGameProfile.IsUnlockAppliableResponse();
        };
        server.link.on("Unfreeze.Appliable", appliable);
        server.link.on("Unlock.Appliable", appliable);
        server.link.on("Captcha.GetUrl", (conn, command, payload) -> {
            ImGameProfile.GetCaptchaUrlResponse response = new ImGameProfile.GetCaptchaUrlResponse();
            response.url = "https://" + Server.SERVER_NAME + "/stand-in/captcha?uid=" + conn.uid();
            return response;
        });
        server.http.on("/stand-in/captcha", r -> {
            String token = tokens.getOrDefault(Long.parseLong(r.param("uid")), "");
            // the slide is one link: the user's slide to the end hands the app the lock's token through its bridge
            String page = "<html><head><title>Slide to verify</title></head><body><p>Slide the piece to the end of the bar</p>"
                    + "<a href=\"javascript:slid()\">Slide to verify</a>"
                    + "<script>function slid(){Kwai.submitData(JSON.stringify({captcha:'slide',data:{token:'" + token + "'}}));}</script></body></html>";
            return Http.Response.bytes("text/html", page.getBytes(StandardCharsets.UTF_8));
        });
        server.link.on("Unfreeze.Apply", (conn, command, payload) -> {
            ImGameProfile.ApplyUnfreezeRequest request = ImGameProfile.ApplyUnfreezeRequest.parseFrom(payload);
            if (!server.link.locks.containsKey(conn.uid()) || !request.token.equals(tokens.get(conn.uid()))) {
                throw new Link.Failure(1403, "The verification did not pass");
            }
            server.link.locks.remove(conn.uid());
            Server.log("appeal: " + conn.uid() + " unlocked (" + request.comment + ")");
            return new ImGameProfile.ApplyUnfreezeResponse();
        });
    }

    private static void registerRelations(Server server) {
        Store store = server.store;
        server.link.on("Find.PhoneNo", (conn, command, payload) -> {
            String key = ImGameProfile.FindByNoRequest.parseFrom(payload).phoneNoOrUid.trim();
            Store.Account found = null;
            int type = 1;
            for (Store.Account a : store.accounts()) {
                if (String.valueOf(a.uid).equals(key)) {
                    found = a;
                } else if (a.phone.equals(key) && found == null) {
                    found = a;
                    type = 2;
                }
            }
            if (found == null) {
                throw new Link.Failure(20001, "No user found");
            }
            ImGameProfile.FindByNoResponse response = new ImGameProfile.FindByNoResponse();
            response.user = user(found.uid);
            response.numberType = type;
            response.basicProfile = basic(found);
            return response;
        });
        server.link.on("Profile.Other", (conn, command, payload) -> {
            Store.Account other = account(store, ImGameProfile.ProfileOtherRequest.parseFrom(payload).user);
            ImGameProfile.ProfileOtherResponse response = new ImGameProfile.ProfileOtherResponse();
            response.user = user(other.uid);
            response.basicProfile = basic(other);
            response.lastOfflineTime = server.link.isOnline(other.uid) ? 0 : other.lastOffline;
            response.remarks = remark(conn.uid(), other.uid);
            return response;
        });
        server.link.on("Profile.Report", (conn, command, payload) -> {
            com.kuaishou.im.nano.Report.ReportRequest report = com.kuaishou.im.nano.Report.ReportRequest.parseFrom(payload);
            Server.log("report: " + conn.uid() + " reports " + report.targetId + " (category " + report.category
                    + ", kind " + report.reportType + ", from " + report.from + ")");
            return new com.kuaishou.im.nano.Report.ReportResponse();
        });
        server.link.on("Profile.Remark", (conn, command, payload) -> {
            ImGameProfile.ProfileRemarkChange change = ImGameProfile.ProfileRemarkChange.parseFrom(payload);
            ImGameProfile.ProfileRemark kept = remark(conn.uid(), account(store, change.user).uid);
            for (int field : change.remarks.fields) {
                if (field == 1) {
                    kept.phoneNo = change.remarks.phoneNo;
                } else if (field == 2) {
                    kept.remark = change.remarks.remark;
                }
            }
            return new ImGameProfile.ProfileRemarkChangeResponse();
        });
        // online or offline, as this server sees the users' links
        server.link.on("Friend.Game.Status", (conn, command, payload) -> {
            ImGameStatus.FriendGameStatusRequest request = ImGameStatus.FriendGameStatusRequest.parseFrom(payload);
            List<ImBasic.User> users = new ArrayList<>(java.util.Arrays.asList(request.friend));
            users.addAll(java.util.Arrays.asList(request.followUser));
            ImGameStatus.FriendGameStatusResponse response = new ImGameStatus.FriendGameStatusResponse();
            response.userGameStatus = users.stream().map(u -> status(server, u)).toArray(ImGameStatus.UserGameStatus[]::new);
            return response;
        });
        server.link.on("User.Game.Status", (conn, command, payload) -> {
            ImGameStatus.UserGameStatusResponse response = new ImGameStatus.UserGameStatusResponse();
            response.userGameStatus = java.util.Arrays.stream(ImGameStatus.UserGameStatusRequest.parseFrom(payload).user)
                    .map(u -> status(server, u)).toArray(ImGameStatus.UserGameStatus[]::new);
            return response;
        });
        server.link.on("Profile.Batch", (conn, command, payload) -> {
            ImGameProfile.ProfileBatchResponse response = new ImGameProfile.ProfileBatchResponse();
            List<ImGameProfile.CoreProfileView> views = new ArrayList<>();
            for (ImBasic.User u : ImGameProfile.ProfileBatchRequest.parseFrom(payload).user) {
                if (store.byUid(u.uid) != null) {
                    ImGameProfile.CoreProfileView view = view(store.byUid(u.uid));
                    view.remark = remark(conn.uid(), u.uid).remark;
                    views.add(view);
                }
            }
            response.coreProfileView = views.toArray(new ImGameProfile.CoreProfileView[0]);
            return response;
        });
        server.link.on("Profile.Detail.Batch", (conn, command, payload) -> {
            ImGameProfile.ProfileDetailResponse response = new ImGameProfile.ProfileDetailResponse();
            List<ImGameProfile.ProfileDetail> details = new ArrayList<>();
            for (ImBasic.User u : ImGameProfile.ProfileDetailRequest.parseFrom(payload).user) {
                Store.Account a = store.byUid(u.uid);
                if (a != null) {
                    ImGameProfile.ProfileDetail detail = new ImGameProfile.ProfileDetail();
                    detail.user = user(a.uid);
                    detail.basicProfile = basic(a);
                    detail.lastOfflineTime = server.link.isOnline(a.uid) ? 0 : a.lastOffline;
                    details.add(detail);
                }
            }
            response.profileDetails = details.toArray(new ImGameProfile.ProfileDetail[0]);
            return response;
        });
        server.link.on("Profile.Batch.With.Relation", (conn, command, payload) -> {
            ImGameProfile.ProfileBatchRelationResponse response = new ImGameProfile.ProfileBatchRelationResponse();
            List<ImGameProfile.CoreProfileRelation> list = new ArrayList<>();
            Rel mine = rel(conn.uid());
            for (ImBasic.User u : ImGameProfile.ProfileBatchRelationRequest.parseFrom(payload).targetUser) {
                if (store.byUid(u.uid) != null) {
                    ImGameProfile.CoreProfileRelation r = new ImGameProfile.CoreProfileRelation();
                    r.coreProfile = view(store.byUid(u.uid));
                    synchronized (mine) {
                        r.relation = mine.friends.containsKey(u.uid) ? 1 : mine.idols.containsKey(u.uid) ? 3 : 0;
                    }
                    list.add(r);
                }
            }
            response.coreProfileRelation = list.toArray(new ImGameProfile.CoreProfileRelation[0]);
            return response;
        });
        server.link.on("Profile.BatchOnlineTime", (conn, command, payload) -> {
            ImGameProfile.ProfileBatchOnlineTimeResponse response = new ImGameProfile.ProfileBatchOnlineTimeResponse();
            List<ImGameProfile.UserOnlineStatus> list = new ArrayList<>();
            for (ImBasic.User u : ImGameProfile.ProfileBatchOnlineTimeRequest.parseFrom(payload).user) {
                Store.Account a = store.byUid(u.uid);
                if (a != null) {
                    ImGameProfile.UserOnlineStatus status = new ImGameProfile.UserOnlineStatus();
                    status.user = user(a.uid);
                    status.lastOfflineTime = server.link.isOnline(a.uid) ? 0 : a.lastOffline;
                    list.add(status);
                }
            }
            response.userOnlineStatus = list.toArray(new ImGameProfile.UserOnlineStatus[0]);
            return response;
        });
        // friend requests: the other user is told by a data-update push (type 2), and answers with an ack
        server.link.on("Friend.Add", (conn, command, payload) -> {
            ImGameFriend.FriendAddRequest request = ImGameFriend.FriendAddRequest.parseFrom(payload);
            Store.Account target = account(store, request.friend);
            Rel theirs = rel(target.uid);
            synchronized (theirs) {
                if (theirs.blacklist.contains(conn.uid())) {
                    throw new Link.Failure(20002, "You cannot add this user");
                }
                if (!theirs.friends.containsKey(conn.uid())) {
                    ImGameFriend.NewFriendRequest asked = new ImGameFriend.NewFriendRequest();
                    asked.user = user(conn.uid());
                    asked.leaveMessage = request.leaveMessage;
                    asked.findWay = request.findWay;
                    asked.seqId = requestSeq++;
                    ImGameFriend.FriendRequest entry = new ImGameFriend.FriendRequest();
                    entry.request = asked;
                    theirs.requests.remove(conn.uid());
                    theirs.requests.put(conn.uid(), entry);
                    theirs.newRequests++;
                }
            }
            pushUpdate(server, target.uid, 2, null);
            return new ImGameFriend.FriendAddResponse();
        });
        // newest first, a page at a time; -1 says that no page follows
        server.link.on("Friend.RequestList", (conn, command, payload) -> {
            ImGameFriend.FriendRequestListRequest request = ImGameFriend.FriendRequestListRequest.parseFrom(payload);
            ImGameFriend.FriendRequestListResponse response = new ImGameFriend.FriendRequestListResponse();
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                List<ImGameFriend.FriendRequest> newestFirst = new ArrayList<>(mine.requests.values());
                java.util.Collections.reverse(newestFirst);
                int from = (int) Math.min(Math.max(request.offset, 0), newestFirst.size());
                int to = Math.min(newestFirst.size(), from + Math.max(request.pageCount, 1));
                response.requests = newestFirst.subList(from, to).toArray(new ImGameFriend.FriendRequest[0]);
                response.nextPageOffset = to < newestFirst.size() ? to : -1;
            }
            return response;
        });
        server.link.on("Friend.NewRequestCount", (conn, command, payload) -> {
            ImGameFriend.NewFriendRequestCountResponse response = new ImGameFriend.NewFriendRequestCountResponse();
            response.count = rel(conn.uid()).newRequests;
            return response;
        });
        server.link.on("Friend.ResetRequestCount", (conn, command, payload) -> {
            rel(conn.uid()).newRequests = 0;
            return new ImGameFriend.ResetFriendRequestCountResponse();
        });
        server.link.on("Friend.Ack", (conn, command, payload) -> {
            ImGameFriend.FriendAckRequest request = ImGameFriend.FriendAckRequest.parseFrom(payload);
            long asker = account(store, request.friend).uid;
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                ImGameFriend.FriendRequest entry = mine.requests.get(asker);
                if (entry == null) {
                    throw new Link.Failure(20003, "The request is gone");
                }
                entry.status = 1;
            }
            befriend(conn.uid(), asker);
            pushUpdate(server, asker, 1, friendUpdate(conn.uid(), 1));
            pushUpdate(server, conn.uid(), 1, friendUpdate(asker, 1));
            return new ImGameFriend.FriendAckResponse();
        });
        server.link.on("Friend.Delete", (conn, command, payload) -> {
            long other = account(store, ImGameFriend.FriendDeleteRequest.parseFrom(payload).friend).uid;
            unfriend(conn.uid(), other);
            unfriend(other, conn.uid());
            pushUpdate(server, other, 1, friendUpdate(conn.uid(), 0));
            return new ImGameFriend.FriendDeleteResponse();
        });
        server.link.on("Friend.Get", (conn, command, payload) -> {
            ImGameFriend.FriendGetRequest request = ImGameFriend.FriendGetRequest.parseFrom(payload);
            long offset = request.syncCookie == null ? 0 : request.syncCookie.syncOffset;
            Rel mine = rel(conn.uid());
            ImGameFriend.FriendGetResponse response = new ImGameFriend.FriendGetResponse();
            synchronized (mine) {
                List<ImGameFriend.Friend> friends = new ArrayList<>();
                for (long[] change : changes(mine.friendLog, offset, mine.friends)) {
                    ImGameFriend.Friend f = new ImGameFriend.Friend();
                    f.user = user(change[0]);
                    f.deleted = change[1] == 1;
                    friends.add(f);
                }
                response.friends = friends.toArray(new ImGameFriend.Friend[0]);
                response.syncCookie = cookie(mine.friendLog.size());
                response.md5 = md5(mine.friends.keySet());
            }
            return response;
        });
        server.link.on("Friend.List.With.UserStatus", (conn, command, payload) -> {
            ImGameFriend.GetFriendWithUserStatusResponse response = new ImGameFriend.GetFriendWithUserStatusResponse();
            List<long[]> states = states(server, store, rel(conn.uid()), true,
                    ImGameFriend.GetFriendWithUserStatusRequest.parseFrom(payload).friendUid);
            response.friendWithCreateTime = new ImGameFriend.FriendWithCreateTime[states.size()];
            for (int i = 0; i < states.size(); i++) {
                response.friendWithCreateTime[i] = new ImGameFriend.FriendWithCreateTime();
                response.friendWithCreateTime[i].uid = states.get(i)[0];
                response.friendWithCreateTime[i].createTime = states.get(i)[1];
                response.friendWithCreateTime[i].lastOfflineTime = states.get(i)[2];
            }
            return response;
        });
        // the users whom the asker follows, of those asked: since when, and when each was last online (0 while online)
        server.link.on("Friend.IdolList.With.UserStatus", (conn, command, payload) -> {
            ImGameFriend.GetIdosWithUserStatusResponse response = new ImGameFriend.GetIdosWithUserStatusResponse();
            List<long[]> states = states(server, store, rel(conn.uid()), false,
                    ImGameFriend.GetIdolsWithUserStatusRequest.parseFrom(payload).idol);
            response.idolWithCreateTime = new ImGameFriend.IdolWithCreateTime[states.size()];
            for (int i = 0; i < states.size(); i++) {
                response.idolWithCreateTime[i] = new ImGameFriend.IdolWithCreateTime();
                response.idolWithCreateTime[i].uid = states.get(i)[0];
                response.idolWithCreateTime[i].createTime = states.get(i)[1];
                response.idolWithCreateTime[i].lastOfflineTime = states.get(i)[2];
            }
            return response;
        });
        // follows: the followed user hears of a new fan (type 6) and gets a friend request (type 2); a
        // follow back makes both friends (type 1 to both)
        server.link.on("Friend.Follow", (conn, command, payload) -> {
            ImGameFriend.FriendFollowRequest request = ImGameFriend.FriendFollowRequest.parseFrom(payload);
            long target = account(store, request.target).uid;
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                if (!mine.idols.containsKey(target)) {
                    mine.idols.put(target, System.currentTimeMillis());
                    mine.idolLog.add(new long[]{target, 0});
                }
                ImGameFriend.FriendRequest asked = mine.requests.get(target);
                if (asked != null) {
                    asked.status = 1;
                }
            }
            Rel theirs = rel(target);
            ImGameFriend.NewFriendFollowNotificationPush notice = new ImGameFriend.NewFriendFollowNotificationPush();
            synchronized (theirs) {
                notice.latestCount = ++theirs.newFans;
            }
            // the followed user's fan counts (the drawer shows them)
            notice.totalCount = fanCount(target);
            server.link.push(target, "Push.Friend.Follow.Notification", notice);
            ImGameDataUpdate.FansAddPayload fan = new ImGameDataUpdate.FansAddPayload();
            fan.user = user(conn.uid());
            fan.type = request.findWay == null ? 0 : request.findWay.type;
            pushUpdate(server, target, 6, fan);
            boolean mutual;
            synchronized (theirs) {
                mutual = theirs.idols.containsKey(conn.uid());
                if (!mutual) {
                    ImGameFriend.NewFriendRequest asked = new ImGameFriend.NewFriendRequest();
                    asked.user = user(conn.uid());
                    asked.findWay = request.findWay;
                    asked.seqId = requestSeq++;
                    ImGameFriend.FriendRequest entry = new ImGameFriend.FriendRequest();
                    entry.request = asked;
                    theirs.requests.remove(conn.uid());
                    theirs.requests.put(conn.uid(), entry);
                    theirs.newRequests++;
                }
            }
            if (mutual) {
                befriend(conn.uid(), target);
                pushUpdate(server, target, 1, friendUpdate(conn.uid(), 1));
                pushUpdate(server, conn.uid(), 1, friendUpdate(target, 1));
            } else {
                pushUpdate(server, target, 2, null);
            }
            // the follower's own follow list changed, a follow back too: its app syncs it again
            pushUpdate(server, conn.uid(), 5, idolUpdate(target, mutual ? 1 : 3));
            // the followed user's notifications list the follow (relation 1: a follow back made them friends)
            ImGameNotification.NotificationFollowMsg followed = new ImGameNotification.NotificationFollowMsg();
            followed.relation = mutual ? 1 : 0;
            Store.Account follower = store.byUid(conn.uid());
            server.feed.notify(target, conn.uid(), 0, (follower == null ? String.valueOf(conn.uid()) : follower.nickname)
                    + " followed you", MessageNano.toByteArray(followed));
            ImGameFriend.FriendFollowResponse response = new ImGameFriend.FriendFollowResponse();
            response.finalRelation = mutual ? 1 : 3;
            return response;
        });
        server.link.on("Friend.Follow.Cancel", (conn, command, payload) -> {
            long target = account(store, ImGameFriend.FriendFollowCancelRequest.parseFrom(payload).target).uid;
            unfollow(conn.uid(), target);
            return new ImGameFriend.FriendFollowCancelResponse();
        });
        server.link.on("Friend.Fans.Delete", (conn, command, payload) -> {
            long fan = account(store, ImGameFriend.FriendFansDeleteRequest.parseFrom(payload).target).uid;
            unfollow(fan, conn.uid());
            return new ImGameFriend.FriendFansDeleteResponse();
        });
        server.link.on("Friend.IdolsList", (conn, command, payload) -> {
            ImGameFriend.FriendIdolsRequest request = ImGameFriend.FriendIdolsRequest.parseFrom(payload);
            long offset = request.syncCookie == null ? 0 : request.syncCookie.syncOffset;
            Rel mine = rel(conn.uid());
            ImGameFriend.FriendIdolsResponse response = new ImGameFriend.FriendIdolsResponse();
            synchronized (mine) {
                List<ImBasic.User> added = new ArrayList<>();
                List<ImBasic.User> deleted = new ArrayList<>();
                for (long[] change : changes(mine.idolLog, offset, mine.idols)) {
                    (change[1] == 1 ? deleted : added).add(user(change[0]));
                }
                response.newIdol = added.toArray(new ImBasic.User[0]);
                response.delIdol = deleted.toArray(new ImBasic.User[0]);
                response.syncCookie = cookie(mine.idolLog.size());
                response.md5 = md5(mine.idols.keySet());
            }
            return response;
        });
        server.link.on("Friend.FansList", (conn, command, payload) -> {
            ImGameFriend.FriendFansResponse response = new ImGameFriend.FriendFansResponse();
            List<ImBasic.User> fans = new ArrayList<>();
            // each fan's uid and the time it followed, newest first: the screen reads the new fans and the others apart
            List<long[]> since = new ArrayList<>();
            for (Map.Entry<Long, Rel> e : RELATIONS.entrySet()) {
                synchronized (e.getValue()) {
                    if (e.getValue().idols.containsKey(conn.uid())) {
                        fans.add(user(e.getKey()));
                        since.add(new long[] {e.getKey(), e.getValue().idols.get(conn.uid())});
                    }
                }
            }
            response.fan = fans.toArray(new ImBasic.User[0]);
            response.totalCount = fans.size();
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                response.latestCount = Math.min(mine.newFans, fans.size());
                mine.newFans = 0;
            }
            since.sort((a, b) -> Long.compare(b[1], a[1]));
            List<ImGameFriend.FriendFans> entries = new ArrayList<>();
            for (long[] fan : since) {
                ImGameFriend.FriendFans entry = new ImGameFriend.FriendFans();
                entry.fan = user(fan[0]);
                entries.add(entry);
            }
            response.newFriendFan = entries.subList(0, response.latestCount).toArray(new ImGameFriend.FriendFans[0]);
            response.friendFan = entries.subList(response.latestCount, entries.size()).toArray(new ImGameFriend.FriendFans[0]);
            return response;
        });
        server.link.on("Friend.Follow.Notification", (conn, command, payload) -> {
            ImGameFriend.NewFriendFollowNotificationResponse response = new ImGameFriend.NewFriendFollowNotificationResponse();
            response.totalCount = fanCount(conn.uid());
            response.latestCount = rel(conn.uid()).newFans;
            return response;
        });
        // users to meet (the add friends page): the users with a profile whom this one neither follows nor
        // blocks, nor is blocked by; those shown to this user the fewest times first (the app reports each
        // list that it showed: Friend.Reco.Action, type 2), then those who follow this user, then those with
        // more friends in common, then the newest; ten a page, under a page session id
        server.link.on("Friend.RecommendList", (conn, command, payload) -> {
            Rel mine = rel(conn.uid());
            List<long[]> candidates = new ArrayList<>(); // uid, times shown, follows this user, friends in common, created
            for (Store.Account a : store.accounts()) {
                Rel theirs = rel(a.uid);
                long follows, common = 0;
                List<Long> friends;
                synchronized (theirs) {
                    follows = theirs.idols.containsKey(conn.uid()) ? 1 : 0;
                    friends = new ArrayList<>(theirs.friends.keySet());
                    if (a.uid == conn.uid() || !a.profileSet || CANCELLED.contains(a.uid) || theirs.blacklist.contains(conn.uid())) {
                        continue;
                    }
                }
                synchronized (mine) {
                    if (mine.idols.containsKey(a.uid) || mine.blacklist.contains(a.uid)) {
                        continue;
                    }
                    for (long friend : friends) {
                        common += mine.friends.containsKey(friend) ? 1 : 0;
                    }
                    candidates.add(new long[]{a.uid, mine.recoShown.getOrDefault(a.uid, 0), follows, common, a.created});
                }
            }
            candidates.sort((a, b) -> a[1] != b[1] ? Long.compare(a[1], b[1]) : a[2] != b[2] ? Long.compare(b[2], a[2])
                    : a[3] != b[3] ? Long.compare(b[3], a[3]) : Long.compare(b[4], a[4]));
            ImGameFriend.FriendRecoListResponse response = new ImGameFriend.FriendRecoListResponse();
            response.reco = new ImGameFriend.NewFriendReco[Math.min(10, candidates.size())];
            for (int i = 0; i < response.reco.length; i++) {
                long[] c = candidates.get(i);
                response.reco[i] = new ImGameFriend.NewFriendReco();
                response.reco[i].user = user(c[0]);
                response.reco[i].recoReason = c[2] == 1 ? "Follows you" : c[3] > 0 ? c[3] + " friends in common" : "New player";
            }
            synchronized (mine) {
                response.prsid = conn.uid() + "-" + ++mine.recoPages;
            }
            return response;
        });
        // what the user did with users to meet: opened their profile (1), was shown them (2), followed them (3)
        server.link.on("Friend.Reco.Action", (conn, command, payload) -> {
            ImGameFriendReco.UserRecoActionRequest request = ImGameFriendReco.UserRecoActionRequest.parseFrom(payload);
            ImGameFriendReco.UserRecoAction action = request.recoAction == null ? new ImGameFriendReco.UserRecoAction() : request.recoAction;
            List<Long> uids = new ArrayList<>();
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                for (ImGameFriendReco.RecoUserInfo info : action.showUserParams) {
                    if (info.user != null) {
                        uids.add(info.user.uid);
                        if (action.actionType == 2) {
                            mine.recoShown.merge(info.user.uid, 1, Integer::sum);
                        }
                    }
                }
            }
            Server.log("reco: " + conn.uid() + (action.actionType == 1 ? " opened " : action.actionType == 2 ? " was shown "
                    : action.actionType == 3 ? " followed " : " did " + action.actionType + " to ") + uids + " of page " + request.prsid);
            return new ImGameFriendReco.UserRecoActionResponse();
        });
        // nothing here binds a Kwai account (its fans); the WeChat and QQ friends are the users who came in through
        // the user's share ciphers sent by those apps (SecretSignals), a page at a time; the red points
        // (ClientBadge.Get) are Pay.java's
        server.link.on("Friend.ThirdPartyList", (conn, command, payload) -> {
            ImGameFriend.ThirdPartyListRequest request = ImGameFriend.ThirdPartyListRequest.parseFrom(payload);
            List<Map.Entry<Long, Integer>> all = new ArrayList<>(server.signals.cameIn(conn.uid()).entrySet());
            int from = (int) Math.min(Math.max(request.offset, 0), all.size());
            int to = Math.min(all.size(), from + Math.max(request.count, 1));
            ImGameFriend.ThirdPartyListResponse response = new ImGameFriend.ThirdPartyListResponse();
            response.requestList = new ImGameFriend.FriendRequest[to - from];
            for (int i = from; i < to; i++) {
                ImGameFriend.FriendRequest entry = new ImGameFriend.FriendRequest();
                entry.request = new ImGameFriend.NewFriendRequest();
                entry.request.user = user(all.get(i).getKey());
                entry.request.findWay = new ImGameFriend.FriendFindWay();
                entry.request.findWay.type = all.get(i).getValue();
                response.requestList[i - from] = entry;
            }
            response.nextOffset = to < all.size() ? to : -1;
            return response;
        });
        server.link.on("Friend.KuaishouFansList", (conn, command, payload) -> new ImGameFriend.KuaishouFansListResponse());
        server.link.on("Friend.Fans.IsFans", (conn, command, payload) -> {
            long target = account(store, ImGameFriend.FriendIsFansRequest.parseFrom(payload).target).uid;
            ImGameFriend.FriendIsFansResponse response = new ImGameFriend.FriendIsFansResponse();
            Rel theirs = rel(target);
            synchronized (theirs) {
                response.isFans = theirs.idols.containsKey(conn.uid());
            }
            return response;
        });
        server.link.on("Friend.Count", (conn, command, payload) -> {
            ImGameFriend.FriendCountResponse response = new ImGameFriend.FriendCountResponse();
            response.qqWechatCount = server.signals.cameIn(conn.uid()).size();
            return response;
        });
        // the phone book: the app sends the MD5 of each number; the users whose number it is are its friends
        server.link.on("PhoneBook.Upload", (conn, command, payload) -> {
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                mine.phoneBook.clear();
                for (ImGamePhoneBook.PhoneBookRecord r : ImGamePhoneBook.UploadPhoneBookRequest.parseFrom(payload).records) {
                    mine.phoneBook.put(hex(r.phoneNoMd5), r.name);
                }
            }
            return new ImGamePhoneBook.UploadPhoneBookResponse();
        });
        server.link.on("PhoneBook.Modify", (conn, command, payload) -> {
            ImGamePhoneBook.ModifyPhoneBookRequest request = ImGamePhoneBook.ModifyPhoneBookRequest.parseFrom(payload);
            Rel mine = rel(conn.uid());
            ImGamePhoneBook.ModifyPhoneBookResponse response = new ImGamePhoneBook.ModifyPhoneBookResponse();
            synchronized (mine) {
                for (ImGamePhoneBook.PhoneBookRecord r : request.newAdded) {
                    mine.phoneBook.put(hex(r.phoneNoMd5), r.name);
                }
                for (ImGamePhoneBook.PhoneBookRecord r : request.newRename) {
                    mine.phoneBook.put(hex(r.phoneNoMd5), r.name);
                }
                for (ImGamePhoneBook.PhoneBookRecord r : request.newRemoved) {
                    mine.phoneBook.remove(hex(r.phoneNoMd5));
                }
                // the app checks the book it holds: the MD5s, each in Base64, sorted and joined by commas
                List<String> all = new ArrayList<>();
                for (String md5 : mine.phoneBook.keySet()) {
                    all.add(java.util.Base64.getEncoder().encodeToString(bytes(md5)));
                }
                java.util.Collections.sort(all);
                response.md5 = MessageDigest.getInstance("MD5").digest(String.join(",", all).getBytes(StandardCharsets.UTF_8));
            }
            return response;
        });
        server.link.on("PhoneBook.Friend", (conn, command, payload) -> {
            ImGamePhoneBook.PhoneBookFriendRequest request = ImGamePhoneBook.PhoneBookFriendRequest.parseFrom(payload);
            Map<String, Long> users = new java.util.HashMap<>();
            for (Store.Account a : store.accounts()) {
                String number = "+" + (a.countryCode == null || a.countryCode.isEmpty() ? "86" : a.countryCode.replace("+", "")) + a.phone;
                users.put(hex(MessageDigest.getInstance("MD5").digest(number.getBytes(StandardCharsets.UTF_8))), a.uid);
            }
            Rel mine = rel(conn.uid());
            ImGamePhoneBook.PhoneBookFriendResponse response = new ImGamePhoneBook.PhoneBookFriendResponse();
            synchronized (mine) {
                Map<String, Long> found = new LinkedHashMap<>();
                for (String md5 : mine.phoneBook.keySet()) {
                    if (users.containsKey(md5) && users.get(md5) != conn.uid()) {
                        found.put(md5, users.get(md5));
                    }
                }
                for (Map.Entry<String, Long> e : found.entrySet()) {
                    if (!e.getValue().equals(mine.phoneBookFriends.get(e.getKey()))) {
                        mine.phoneBookLog.add(phoneBookFriend(e.getKey(), e.getValue(), mine.phoneBook.get(e.getKey()), false));
                    }
                }
                for (Map.Entry<String, Long> e : mine.phoneBookFriends.entrySet()) {
                    if (!found.containsKey(e.getKey())) {
                        mine.phoneBookLog.add(phoneBookFriend(e.getKey(), e.getValue(), "", true));
                    }
                }
                mine.phoneBookFriends.clear();
                mine.phoneBookFriends.putAll(found);
                long offset = request.syncCookie == null ? 0 : Math.min(request.syncCookie.syncOffset, mine.phoneBookLog.size());
                response.phoneBookFriend = mine.phoneBookLog.subList((int) offset, mine.phoneBookLog.size())
                        .toArray(new ImGamePhoneBook.PhoneBookFriend[0]);
                response.syncCookie = cookie(mine.phoneBookLog.size());
            }
            return response;
        });
        // a user's achievement profile and the gift ranks are Pay.java's
        // the blacklist, synced whole when it changed since the app's offset
        server.link.on("BlackList.Add", (conn, command, payload) -> {
            long other = account(store, ImGameBlackList.BlackListAddRequest.parseFrom(payload).user).uid;
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                if (!mine.blacklist.contains(other)) {
                    mine.blacklist.add(other);
                    mine.blacklistVersion++;
                }
            }
            // a blocked user is no friend and follows no more, either way
            unfollow(conn.uid(), other);
            unfollow(other, conn.uid());
            pushUpdate(server, conn.uid(), 1, friendUpdate(other, 0));
            pushUpdate(server, other, 1, friendUpdate(conn.uid(), 0));
            // both follow lists changed: each app syncs its own again
            pushUpdate(server, conn.uid(), 5, idolUpdate(other, 0));
            pushUpdate(server, other, 5, idolUpdate(conn.uid(), 0));
            pushUpdate(server, conn.uid(), 4, null);
            return new ImGameBlackList.BlackListAddResponse();
        });
        server.link.on("BlackList.Delete", (conn, command, payload) -> {
            long other = account(store, ImGameBlackList.BlackListDeleteRequest.parseFrom(payload).user).uid;
            Rel mine = rel(conn.uid());
            synchronized (mine) {
                if (mine.blacklist.remove(other)) {
                    mine.blacklistVersion++;
                }
            }
            return new ImGameBlackList.BlackListDeleteResponse();
        });
        server.link.on("BlackList.Get", (conn, command, payload) -> {
            ImGameBlackList.BlackListGetRequest request = ImGameBlackList.BlackListGetRequest.parseFrom(payload);
            Rel mine = rel(conn.uid());
            ImGameBlackList.BlackListGetResponse response = new ImGameBlackList.BlackListGetResponse();
            synchronized (mine) {
                response.changed = request.syncCookie == null || request.syncCookie.syncOffset != mine.blacklistVersion;
                List<ImBasic.User> users = new ArrayList<>();
                for (long uid : mine.blacklist) {
                    users.add(user(uid));
                }
                response.user = users.toArray(new ImBasic.User[0]);
                response.syncCookie = cookie(mine.blacklistVersion);
            }
            return response;
        });
    }

    static ImGamePhoneBook.PhoneBookFriend phoneBookFriend(String md5, long uid, String name, boolean deleted) {
        ImGamePhoneBook.PhoneBookFriend friend = new ImGamePhoneBook.PhoneBookFriend();
        friend.phoneNoMd5 = bytes(md5);
        friend.friend = user(uid);
        friend.phoneBookName = name;
        friend.deleted = deleted;
        return friend;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The remarks that a user keeps of another (empty ones until set). */
    static ImGameProfile.ProfileRemark remark(long owner, long other) {
        Rel r = rel(owner);
        synchronized (r) {
            return r.remarks.computeIfAbsent(other, uid -> new ImGameProfile.ProfileRemark());
        }
    }

    static void befriend(long a, long b) {
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            Rel r = rel(pair[0]);
            synchronized (r) {
                if (!r.friends.containsKey(pair[1])) {
                    r.friends.put(pair[1], System.currentTimeMillis());
                    r.friendLog.add(new long[]{pair[1], 0});
                }
            }
        }
    }

    static void unfriend(long owner, long other) {
        Rel r = rel(owner);
        synchronized (r) {
            if (r.friends.remove(other) != null) {
                r.friendLog.add(new long[]{other, 1});
            }
        }
    }

    /** A follow ends, and with it a friendship (friends follow each other). */
    static void unfollow(long fan, long idol) {
        Rel r = rel(fan);
        synchronized (r) {
            if (r.idols.remove(idol) != null) {
                r.idolLog.add(new long[]{idol, 1});
            }
        }
        unfriend(fan, idol);
        unfriend(idol, fan);
    }

    /** The last change of each uid since the offset (all current ones from 0). */
    static List<long[]> changes(List<long[]> log, long offset, Map<Long, Long> current) {
        Map<Long, long[]> last = new LinkedHashMap<>();
        if (offset <= 0 || offset > log.size()) {
            for (long uid : current.keySet()) {
                last.put(uid, new long[]{uid, 0});
            }
        } else {
            for (long[] change : log.subList((int) offset, log.size())) {
                last.put(change[0], change);
            }
        }
        return new ArrayList<>(last.values());
    }

    /** The md5 that the app checks its merged list with: the uids ascending, joined by commas. */
    static byte[] md5(java.util.Set<Long> uids) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (long uid : new TreeSet<>(uids)) {
            joined.append(joined.length() == 0 ? "" : ",").append(uid);
        }
        return MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
    }

    static ImBasic.SyncCookie cookie(long offset) {
        ImBasic.SyncCookie cookie = new ImBasic.SyncCookie();
        cookie.syncOffset = offset;
        return cookie;
    }

    /** How many users follow this one. */
    static int fanCount(long uid) {
        int fans = 0;
        for (Rel r : RELATIONS.values()) {
            synchronized (r) {
                fans += r.idols.containsKey(uid) ? 1 : 0;
            }
        }
        return fans;
    }

    static ImGameDataUpdate.FriendListUpdatePayload friendUpdate(long uid, int relation) {
        ImGameDataUpdate.FriendListUpdatePayload update = new ImGameDataUpdate.FriendListUpdatePayload();
        update.user = user(uid);
        update.relation = relation;
        return update;
    }

    static ImGameDataUpdate.IdolListUpdatePayload idolUpdate(long uid, int relation) {
        ImGameDataUpdate.IdolListUpdatePayload update = new ImGameDataUpdate.IdolListUpdatePayload();
        update.user = user(uid);
        update.relation = relation;
        return update;
    }

    /** Tells a user that a data set of theirs changed (1 friends, 2 friend requests, 4 the blacklist, 5 the follows, 6 a new fan). */
    static void pushUpdate(Server server, long uid, int type, MessageNano content) {
        ImGameDataUpdate.DataUpdatePushPayload push = new ImGameDataUpdate.DataUpdatePushPayload();
        push.type = type;
        if (content != null) {
            push.content = MessageNano.toByteArray(content);
        }
        server.link.push(uid, "Push.DataUpdate", push);
    }

    private static void pushFaceToFace(Server server, long uid, String seq, long target, String matchId) {
        ImGameFriend.FriendMatchItem item = new ImGameFriend.FriendMatchItem();
        item.target = user(target);
        item.matchId = matchId;
        ImGameFriend.FriendMatchPush push = new ImGameFriend.FriendMatchPush();
        push.result = 2;
        push.matchSeq = seq;
        push.matchItem = new ImGameFriend.FriendMatchItem[]{item};
        server.link.push(uid, "Push.Friend.Match", push);
    }

    /** The distance between two positions on the earth's surface, in metres. */
    /**
     * Of the asked users, those who are the user's friends (or whom the user follows): {uid, since when, when last
     * online (0 while online)}.
     */
    private static List<long[]> states(Server server, Store store, Rel mine, boolean friends, long[] asked) {
        List<long[]> states = new ArrayList<>();
        synchronized (mine) {
            Map<Long, Long> since = friends ? mine.friends : mine.idols;
            for (long uid : asked) {
                if (since.containsKey(uid)) {
                    states.add(new long[]{uid, since.get(uid), server.link.isOnline(uid) ? 0 : store.byUid(uid).lastOffline});
                }
            }
        }
        return states;
    }

    static double metres(ImGameBasic.GeoLocation a, ImGameBasic.GeoLocation b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        return user;
    }

    static Store.Account account(Store store, ImBasic.User user) throws Link.Failure {
        Store.Account account = user == null ? null : store.byUid(user.uid);
        if (account == null) {
            throw new Link.Failure(20001, "No such user");
        }
        return account;
    }

    static ImGameProfile.CoreProfileView view(Store.Account account) {
        ImGameProfile.CoreProfileView view = new ImGameProfile.CoreProfileView();
        view.user = user(account.uid);
        view.coreProfile = basic(account).coreProfile;
        return view;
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
                    // once a profile is complete, its gender can change one time
                    if (account.profileSet && account.gender != core.gender) {
                        SETTING.computeIfAbsent(account.uid, uid -> new ImGameProfile.ProfileSetting()).hasEditGender = true;
                    }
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
                // the app sends the region's parts and the address Base64-encoded; they are kept as text
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileRegion) && basic.region != null) {
                    kept.region = new ImGameProfile.Region();
                    kept.region.country = text(basic.region.country);
                    kept.region.province = text(basic.region.province);
                    kept.region.city = text(basic.region.city);
                }
                if ((all || field == ImGameProfile.ProfileUpdateRequest.kProfileAddress) && !basic.address.isEmpty()) {
                    kept.address = text(basic.address);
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

    private static String text(String base64) {
        return base64 == null ? "" : new String(java.util.Base64.getDecoder().decode(base64), java.nio.charset.StandardCharsets.UTF_8);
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
