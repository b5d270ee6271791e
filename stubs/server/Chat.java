package server;

import com.google.protobuf.nano.MessageNano;
import com.google.gson.Gson;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImMessage;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, chat: the one-to-one conversations (each a list of messages numbered from 1 and how
 * far each side has read), kept in memory. A message that one user sends gets its number and time
 * here and is pushed to the other user (Push.Message); a read is pushed back to the sender
 * (Push.Message.Read). The session list, older messages and removed sessions are answered from what was
 * sent.
 */
final class Chat {
    private static final int APP_ID = 3;

    /** One conversation between two users. */
    static final class Talk {
        final List<ImMessage.Message> messages = new ArrayList<>();
        /** How far each user has read. */
        final Map<Long, Long> read = new ConcurrentHashMap<>();
        /** The users that removed it from their session list (until its next message). */
        final Set<Long> removedBy = ConcurrentHashMap.newKeySet();

        long maxSeq() {
            return messages.size();
        }

        long readBy(long uid) {
            return read.getOrDefault(uid, 0L);
        }
    }

    private final Server server;
    private final Map<String, Talk> talks = new ConcurrentHashMap<>();

    private Chat(Server server) {
        this.server = server;
    }

    static void register(Server server) {
        Chat chat = new Chat(server);
        server.link.on("Message.Send", (conn, command, payload) -> chat.send(conn.uid(), ImMessage.Message.parseFrom(payload)));
        server.link.on("Message.Session", (conn, command, payload) -> chat.sessions(conn.uid()));
        server.link.on("Message.PullOld", (conn, command, payload) -> chat.pullOld(conn.uid(), ImMessage.PullOldRequest.parseFrom(payload)));
        server.link.on("Message.Read", (conn, command, payload) -> chat.read(conn.uid(), ImMessage.MessageReadRequest.parseFrom(payload)));
        server.link.on("Message.ReadSeq", (conn, command, payload) -> chat.readSeq(conn.uid(), ImMessage.MessageReadSeqRequest.parseFrom(payload)));
        server.link.on("Message.SessionRemove", (conn, command, payload) -> {
            ImMessage.SessionRemoveRequest request = ImMessage.SessionRemoveRequest.parseFrom(payload);
            chat.talk(conn.uid(), request.targetId).removedBy.add(conn.uid());
            return new ImMessage.SessionRemoveResponse();
        });
        server.link.on("Game.Message.Peer.Input.Status", (conn, command, payload) ->
                chat.inputStatus(conn.uid(), ImGameMessage.MessagePeerInputStatusRequest.parseFrom(payload)));
        server.link.on("Game.Greeting", (conn, command, payload) -> greetings(ImGameResult.GreetingListRequest.parseFrom(payload)));
    }

    /** What a user is doing in the input area of a chat (1 nothing, 2 typing, 3 choosing a game, 4 recording), as the peer's title shows it. */
    private static final String[] INPUT_TIPS = {"", "", "typing...", "choosing a game...", "recording a voice message..."};

    /** Pushes the sender's input status to the peer that it names; the peer sees the chat with the sender as its target. */
    MessageNano inputStatus(long from, ImGameMessage.MessagePeerInputStatusRequest request) {
        ImGameMessage.MessagePeerInputStatusPush push = new ImGameMessage.MessagePeerInputStatusPush();
        push.fromUid = from;
        push.targetId = String.valueOf(from);
        push.chatTargetType = request.chatTargetType;
        push.peerInputStatusType = request.peerInputStatusType;
        push.clientSeqId = request.clientSeqId;
        int type = request.peerInputStatusType;
        push.tips = type >= 0 && type < INPUT_TIPS.length ? INPUT_TIPS[type] : "";
        server.link.push(request.targetUid, "Push.Message.Peer.Input.Status", push);
        return new ImGameMessage.MessagePeerInputStatusResponse();
    }

    /** The greeting tips of data/greetings.json (a reply field each); its records only when the app's offset is not the file's. */
    static MessageNano greetings(ImGameResult.GreetingListRequest request) throws Exception {
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "greetings.json");
        ImGameResult.GreetingListResponse response;
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            response = new Gson().fromJson(in, ImGameResult.GreetingListResponse.class);
        }
        if (request.offset == response.offset || response.greetings == null) {
            response.greetings = new ImGameResult.ResultGreetingRecord[0];
        }
        return response;
    }

    /** The conversation of two users, made at its first use. */
    Talk talk(long a, long b) {
        return talks.computeIfAbsent(Math.min(a, b) + ":" + Math.max(a, b), k -> new Talk());
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.appId = APP_ID;
        user.uid = uid;
        return user;
    }

    /** The peer that a request names: its target user, else its target id. */
    private static long peer(ImBasic.User target, long targetId) {
        return target != null && target.uid > 0 ? target.uid : targetId;
    }

    MessageNano send(long from, ImMessage.Message message) throws Link.Failure {
        long to = message.toUser == null ? 0 : message.toUser.uid;
        if (to <= 0 || server.store.byUid(to) == null) {
            throw new Link.Failure(21001, "no such user");
        }
        message.fromUser = user(from);
        deliver(talk(from, to), message, to);
        ImMessage.SendMessageResponse response = new ImMessage.SendMessageResponse();
        response.clientSeqId = message.clientSeqId;
        response.seqId = message.seqId;
        response.messageTimestamp = message.timestampMs;
        return response;
    }

    /** Numbers the message, keeps it and pushes it to the receiver. */
    private void deliver(Talk talk, ImMessage.Message message, long to) {
        synchronized (talk) {
            message.seqId = talk.maxSeq() + 1;
            message.timestampMs = System.currentTimeMillis();
            talk.messages.add(message);
            talk.read.put(message.fromUser.uid, message.seqId);
            talk.removedBy.clear();
        }
        server.link.push(to, "Push.Message", message);
    }

    MessageNano sessions(long uid) {
        ImMessage.SessionListResponse response = new ImMessage.SessionListResponse();
        List<ImMessage.ChatSession> sessions = new ArrayList<>();
        for (Map.Entry<String, Talk> e : talks.entrySet()) {
            String[] ids = e.getKey().split(":");
            long a = Long.parseLong(ids[0]);
            long b = Long.parseLong(ids[1]);
            Talk talk = e.getValue();
            if ((a != uid && b != uid) || talk.messages.isEmpty() || talk.removedBy.contains(uid)) {
                continue;
            }
            long peer = a == uid ? b : a;
            synchronized (talk) {
                ImMessage.ChatSession session = new ImMessage.ChatSession();
                session.chatTargetType = 0;
                session.target = user(peer);
                session.targetId = peer;
                session.maxSeqId = talk.maxSeq();
                session.readSeqId = talk.readBy(uid);
                session.targetReadSeqId = talk.readBy(peer);
                ImMessage.Message last = talk.messages.get(talk.messages.size() - 1);
                session.latestMessage = new ImMessage.Message[]{last};
                session.activeTime = last.timestampMs;
                for (ImMessage.Message m : talk.messages) {
                    if (m.fromUser.uid == peer && m.seqId > session.readSeqId) {
                        session.unreadMsgCount++;
                    }
                }
                sessions.add(session);
            }
        }
        response.sessions = sessions.toArray(new ImMessage.ChatSession[0]);
        response.serverTime = System.currentTimeMillis();
        response.syncCookie = new ImBasic.SyncCookie();
        response.syncCookie.syncOffset = response.serverTime;
        return response;
    }

    /** Up to count messages below maxSeq (and above minSeq when it is given), oldest first. */
    MessageNano pullOld(long uid, ImMessage.PullOldRequest request) {
        Talk talk = talk(uid, peer(request.target, request.targetId));
        List<ImMessage.Message> found = new ArrayList<>();
        synchronized (talk) {
            long top = request.maxSeq > 0 ? Math.min(request.maxSeq, talk.maxSeq()) : talk.maxSeq();
            for (long seq = top; seq >= 1 && seq > request.minSeq && found.size() < Math.max(request.count, 1); seq--) {
                found.add(0, talk.messages.get((int) seq - 1));
            }
        }
        ImMessage.PullOldResponse response = new ImMessage.PullOldResponse();
        response.messages = found.toArray(new ImMessage.Message[0]);
        response.serverTime = System.currentTimeMillis();
        return response;
    }

    MessageNano read(long uid, ImMessage.MessageReadRequest request) {
        long peer = peer(request.target, request.targetId);
        Talk talk = talk(uid, peer);
        long readSeq = Math.min(request.readSeq, talk.maxSeq());
        if (readSeq > talk.readBy(uid)) {
            talk.read.put(uid, readSeq);
            ImMessage.MessageReadPush push = new ImMessage.MessageReadPush();
            push.targetId = uid;
            push.chatTargetType = request.chatTargetType;
            push.readSeq = readSeq;
            server.link.push(peer, "Push.Message.Read", push);
        }
        return new ImMessage.MessageReadResponse();
    }

    /** How far the peer of each named conversation has read. */
    MessageNano readSeq(long uid, ImMessage.MessageReadSeqRequest request) {
        List<ImMessage.ReadSeqInfo> infos = new ArrayList<>();
        for (ImMessage.ChatTarget target : request.chatTarget) {
            long peer = Long.parseLong(target.targetId);
            ImMessage.ReadSeqInfo info = new ImMessage.ReadSeqInfo();
            info.chatTarget = target;
            info.readSeq = talk(uid, peer).readBy(peer);
            infos.add(info);
        }
        ImMessage.MessageReadSeqResponse response = new ImMessage.MessageReadSeqResponse();
        response.readSeqInfo = infos.toArray(new ImMessage.ReadSeqInfo[0]);
        return response;
    }
}
