package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server: voice calls between users ("link mic", LinkMic.*), as the app's call screens use
 * them. An invite makes a call room of the inviter and the invited (Push.LinkMic.Invite to them); the
 * invited accepts (Push.LinkMic.Accept to the others) or turns it down (naming the room or the invite's
 * sequence), as the inviter may cancel it (Push.LinkMic.CancelInvite, the room ends); members tell that they are ready (Push.LinkMic.Ready with
 * who is), pass their mic state to each other (Push.LinkMic.PassThrough) and leave (Push.LinkMic.Leave;
 * the room ends with its last member). The sound itself goes through the engine's stand-in, not here;
 * the rtc kit's stand-in asks /rtc/calls which calls its user is in (its media server). A one-to-one
 * call that ends leaves its message in the two users' chat (Chat.callMessage): its length from the
 * moment both were in the call (ready) to its end, else that it was declined, cancelled or not answered.
 * A one-to-one game that starts (Games) is a call of its players too, under the link-mic id of its launch (its room's id).
 * A room's voice channel (a chat room's, a multi-player game room's) is opened here too, with its id from the calls'
 * numbers (the two never share one): its members join by telling that they are ready, hear each other's
 * ready, pass-through and leave, and the channel stays until its room closes it. A locked account's open mic
 * that it passes on answers the lock's code (a locked user may not speak), and its chat room seat's mic closes.
 */
final class LinkMic {
    private final Server server;
    private final Chat chat;
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /** The calls by the invite's sequence, as an invited user names the invite that it turns down. */
    private final Map<String, Call> bySeq = new ConcurrentHashMap<>();

    private static final class Call {
        final String id;
        final long inviter;
        final Set<Long> members = ConcurrentHashMap.newKeySet();
        final Set<Long> ready = ConcurrentHashMap.newKeySet();
        /** The invited users; the chat room the invite came from (0: a one-to-one call). */
        final Set<Long> invited = ConcurrentHashMap.newKeySet();
        long chatRoomId;
        /** A room's voice channel: no invite, it stays when its members leave; closed with its room. */
        boolean channel;
        volatile boolean closed;
        /** When the second member was ready (both in the call), 0 before. */
        volatile long talkingSince;

        Call(String id, long inviter) {
            this.id = id;
            this.inviter = inviter;
        }
    }

    private LinkMic(Server server, Chat chat) {
        this.server = server;
        this.chat = chat;
    }

    /** A one-to-one game's voice call (Games, at its launch): its players, under the room's link-mic id. */
    void open(String id, java.util.Collection<Long> members) {
        Call call = new Call(id, 0);
        call.members.addAll(members);
        calls.put(id, call);
    }

    static void register(Server server, Chat chat) {
        LinkMic mic = new LinkMic(server, chat);
        server.linkMic = mic;
        Link link = server.link;
        link.on("LinkMic.Invite", (c, cmd, p) -> mic.invite(c.uid(), ImGameInvite.GameInviteRequest.parseFrom(p)));
        link.on("LinkMic.CancelInvite", (c, cmd, p) -> mic.cancel(c.uid(), ImGameInvite.GameInviteCancelRequest.parseFrom(p)));
        link.on("LinkMic.Accept", (c, cmd, p) -> mic.accept(c.uid(), ImGameInvite.GameAcceptRequest.parseFrom(p)));
        link.on("LinkMic.Ready", (c, cmd, p) -> mic.ready(c.uid(), ImGameFlow.LinkMicReadyRequest.parseFrom(p)));
        link.on("LinkMic.KeepAlive", (c, cmd, p) -> {
            mic.call(ImGameFlow.GameKeepAliveRequest.parseFrom(p).roomId);
            return new ImGameFlow.GameKeepAliveResponse();
        });
        link.on("LinkMic.PassThrough", (c, cmd, p) -> mic.passThrough(c.uid(), ImGameFlow.GamePassThroughRequest.parseFrom(p)));
        link.on("LinkMic.Leave", (c, cmd, p) -> mic.leave(c.uid(), ImGameFlow.GameLeaveRequest.parseFrom(p)));
        server.http.on("/rtc/calls", r -> mic.startedCalls(Long.parseLong(r.param("user")), r.param("known")));
        link.on("LinkMic.Token", (c, cmd, p) -> {
            ImGameFlow.GameLinkMicTokenResponse response = new ImGameFlow.GameLinkMicTokenResponse();
            response.token = "mic-token-" + c.uid();
            return response;
        });
    }

    /** Opens a room's voice channel (of: what room, for the console); its id is the room's link-mic id. */
    String open(String of) {
        Call channel = new Call(String.valueOf(ids.incrementAndGet()), 0);
        channel.channel = true;
        calls.put(channel.id, channel);
        Server.log("linkmic: voice channel " + channel.id + " of " + of);
        return channel.id;
    }

    /** The room is gone: its voice channel closes (its id is not given again; a late leave is still answered). */
    void close(String id) {
        Call channel = id == null ? null : calls.get(id);
        if (channel != null && channel.channel) {
            channel.closed = true;
            channel.members.clear();
            channel.ready.clear();
            changed();
            Server.log("linkmic: voice channel " + id + " closed");
        }
    }

    /**
     * The voice engine's media server (its stand-in asks here): the calls that user is in and told
     * ready, by id; the answer waits up to 20 s for a change from the ones the engine knows.
     */
    private synchronized Http.Response startedCalls(long uid, String known) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        String now;
        while ((now = started(uid)).equals(known == null ? "" : known) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return Http.Response.bytes("text/plain", now.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private String started(long uid) {
        return calls.values().stream().filter(c -> c.ready.contains(uid)).map(c -> c.id).sorted()
                .collect(java.util.stream.Collectors.joining(","));
    }

    /** The engines hear that calls changed. */
    private synchronized void changed() {
        notifyAll();
    }

    private Call call(String roomId) throws Link.Failure {
        Call call = roomId == null ? null : calls.getOrDefault(roomId, bySeq.get(roomId));
        if (call == null) {
            throw new Link.Failure(50019, "no such call");
        }
        return call;
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        return user;
    }

    private void pushOthers(Call call, long from, String command, MessageNano push) {
        for (long uid : call.members) {
            if (uid != from) {
                server.link.push(uid, command, push);
            }
        }
    }

    private MessageNano invite(long me, ImGameInvite.GameInviteRequest req) throws Link.Failure {
        if (req.target.length == 0) {
            throw new Link.Failure(1, "nobody to call");
        }
        // the call's room is a number: the voice engine enters it by that number
        Call call = new Call(String.valueOf(ids.incrementAndGet()), me);
        call.members.add(me);
        for (ImBasic.User target : req.target) {
            call.members.add(target.uid);
            call.invited.add(target.uid);
        }
        call.chatRoomId = req.chatRoomId;
        calls.put(call.id, call);
        if (req.inviteSeq != null && !req.inviteSeq.isEmpty()) {
            bySeq.put(req.inviteSeq, call);
        }
        Server.log("linkmic: " + me + " calls " + (call.members.size() - 1) + " user(s) in " + call.id);
        ImGameInvite.GameInvitePush push = new ImGameInvite.GameInvitePush();
        push.inviter = user(me);
        push.inviteSeq = req.inviteSeq;
        push.roomId = call.id;
        push.callType = req.callType;
        push.medieEngineType = req.mediaEngineType;
        push.payload = req.payload;
        push.linkMicId = call.id;
        push.chatRoomId = req.chatRoomId;
        push.inviteWay = req.requestFrom;
        pushOthers(call, me, "Push.LinkMic.Invite", push);
        ImGameInvite.GameInviteResponse reply = new ImGameInvite.GameInviteResponse();
        reply.roomId = call.id;
        reply.inviteSeq = req.inviteSeq;
        reply.linkMicId = call.id;
        reply.mediaEngineType = req.mediaEngineType;
        return reply;
    }

    /** The inviter cancels, or an invited user turns the call down: the others hear it, the call ends. */
    private MessageNano cancel(long me, ImGameInvite.GameInviteCancelRequest req) throws Link.Failure {
        Call call = call(req.roomId);
        calls.remove(call.id);
        bySeq.values().remove(call);
        changed();
        Server.log("linkmic: " + me + " ends the invite " + call.id + " (terminal type " + req.terminalType + ")");
        ended(call, me, req.terminalType);
        ImGameInvite.GameCancelInvitePush push = new ImGameInvite.GameCancelInvitePush();
        push.roomId = call.id;
        push.user = user(me);
        push.terminalType = req.terminalType;
        push.payload = req.payload;
        push.chatRoomId = req.chatRoomId;
        pushOthers(call, me, "Push.LinkMic.CancelInvite", push);
        return new ImGameInvite.GameInviteCancelResponse();
    }

    private MessageNano accept(long me, ImGameInvite.GameAcceptRequest req) throws Link.Failure {
        Call call = call(req.roomId);
        if (!call.members.contains(me) || me == call.inviter) {
            throw new Link.Failure(50019, "not invited to this call");
        }
        Server.log("linkmic: " + me + " accepts " + call.id);
        ImGameInvite.GameAcceptPush push = new ImGameInvite.GameAcceptPush();
        push.roomId = call.id;
        push.callType = req.callType;
        push.payload = req.payload;
        push.user = user(me);
        pushOthers(call, me, "Push.LinkMic.Accept", push);
        ImGameInvite.GameAcceptResponse reply = new ImGameInvite.GameAcceptResponse();
        reply.hostPort = new ImGameBasic.HostPort();
        reply.hostPort.host = "127.0.0.1";
        reply.hostPort.port = server.linkPort;
        return reply;
    }

    private MessageNano ready(long me, ImGameFlow.LinkMicReadyRequest req) throws Link.Failure {
        Call call = call(req.roomId);
        if (call.closed) {
            throw new Link.Failure(50019, "the room's voice channel is closed");
        }
        if (call.channel && call.members.add(me)) {
            Server.log("linkmic: " + me + " joins the voice channel " + call.id);
        }
        call.ready.add(me);
        if (call.ready.size() >= 2 && call.talkingSince == 0) {
            call.talkingSince = System.currentTimeMillis();
        }
        changed();
        ImBasic.User[] ready = call.ready.stream().map(LinkMic::user).toArray(ImBasic.User[]::new);
        ImGameFlow.LinkMicReadyPush push = new ImGameFlow.LinkMicReadyPush();
        push.roomId = call.id;
        push.justReadyUser = user(me);
        push.readyUser = ready;
        push.payload = req.payload;
        pushOthers(call, me, "Push.LinkMic.Ready", push);
        ImGameFlow.LinkMicReadyResponse reply = new ImGameFlow.LinkMicReadyResponse();
        reply.roomId = call.id;
        reply.readyUsers = ready;
        return reply;
    }

    private MessageNano passThrough(long me, ImGameFlow.GamePassThroughRequest req) throws Link.Failure {
        Call call = call(req.roomId);
        // a locked account (/stub/lock) may not speak: an open mic that it passes on answers the lock's code
        Integer lock = server.link.locks.get(me);
        if (lock != null && req.payload != null && req.payload.contains("\"media_open_sound\":true")) {
            chat.closeMic(call.id, me);
            throw new Link.Failure(lock, "This account is locked");
        }
        ImGameFlow.GamePassThroughPush push = new ImGameFlow.GamePassThroughPush();
        push.roomId = call.id;
        push.payload = req.payload;
        push.user = user(me);
        pushOthers(call, me, "Push.LinkMic.PassThrough", push);
        return new ImGameFlow.GamePassThroughResponse();
    }

    private MessageNano leave(long me, ImGameFlow.GameLeaveRequest req) throws Link.Failure {
        Call call = call(req.roomId);
        call.members.remove(me);
        call.ready.remove(me);
        Server.log("linkmic: " + me + " leaves " + call.id + " (terminal type " + req.terminalType + ")");
        ImGameFlow.GameLeavePush push = new ImGameFlow.GameLeavePush();
        push.roomId = call.id;
        push.terminalType = req.terminalType;
        push.payload = req.payload;
        push.user = user(me);
        // 0: the call ends for the others; 1: one member left a room's voice channel, which goes on
        push.type = call.channel ? 1 : 0;
        pushOthers(call, me, "Push.LinkMic.Leave", push);
        if (!call.channel && call.members.size() <= 1 && calls.remove(call.id) != null) {
            bySeq.values().remove(call);
            ended(call, me, req.terminalType);
        }
        changed();
        return new ImGameFlow.GameLeaveResponse();
    }

    /**
     * A one-to-one call ended by user "by": its message in the chat. A call that both were in tells its
     * length (mm:ss); else the inviter cancelled it (a time-out: not answered) or the invited declined it.
     */
    private void ended(Call call, long by, int terminalType) {
        if (call.chatRoomId != 0 || call.invited.size() != 1) {
            return;
        }
        long invitee = call.invited.iterator().next();
        int action;
        String text;
        String inviteeText;
        if (call.talkingSince > 0) {
            long seconds = (System.currentTimeMillis() - call.talkingSince) / 1000;
            action = ImGameMessage.LinkMicMessage.FINISH;
            text = inviteeText = String.format("Call duration %02d:%02d", seconds / 60, seconds % 60);
        } else if (by != call.inviter) {
            action = ImGameMessage.LinkMicMessage.REFUSE;
            text = "Declined by the other side";
            inviteeText = "Declined";
        } else if (terminalType == ImGameBasic.TERMINAL_TYPE_TIMEOUT) {
            action = ImGameMessage.LinkMicMessage.TIMEOUT;
            text = "No answer";
            inviteeText = "Missed call";
        } else {
            action = ImGameMessage.LinkMicMessage.CANCEL;
            text = "Cancelled";
            inviteeText = "Cancelled by the other side";
        }
        Server.log("linkmic: call " + call.id + " of " + call.inviter + " and " + invitee + " ends: " + text);
        chat.callMessage(call.inviter, invitee, action, text, inviteeText);
    }
}
