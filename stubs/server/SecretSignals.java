package server;

import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kuaishou.im.nano.ImBasic;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server, the share ciphers (Secret.Signal.*) that the share dialogs of the chat rooms offer:
 * Get makes a new cipher text for the user (eight letters and digits, unique, kept a day), with the texts of
 * the share panel; Share binds the user's own cipher to the room it is shared for and the channel it went
 * out by; Match resolves a cipher that another user's app hands back to its sharer and room (expired after a
 * day; unknown ones are refused) and keeps that user as one who came in through it. The cipher travels as single-line Base64 of its text both ways, as the app
 * codes it.
 */
final class SecretSignals {
    static final long LIFE = 24L * 3600 * 1000;
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Cipher {
        final long sharer;
        final long made = System.currentTimeMillis();
        volatile String roomId = "";
        volatile int channel;
        /** The other users who resolved it before it expired. */
        final java.util.Set<Long> resolvers = ConcurrentHashMap.newKeySet();

        Cipher(long sharer) {
            this.sharer = sharer;
        }
    }

    final Map<String, Cipher> ciphers = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static SecretSignals register(Server server) {
        SecretSignals signals = new SecretSignals();
        server.link.on("Secret.Signal.Get", (conn, command, payload) -> {
            ImGameSecretSignal.SecretSignalGetRequest.parseFrom(payload);
            String text = signals.make(conn.uid());
            ImGameSecretSignal.SecretSignalGetResponse response = new ImGameSecretSignal.SecretSignalGetResponse();
            response.secretSignal = encode(text);
            response.hint = "Send this cipher to a friend";
            // the title carries the app's cipher sign (its string cipher_sign), by which the app knows a cipher on the clipboard
            response.title = "cipher sign: copy the cipher and open the app to join me";
            response.description = "The cipher is good for one day";
            response.downloadUrl = "https://" + Server.SERVER_NAME + "/download";
            Server.log("cipher: made " + text + " for " + conn.uid());
            return response;
        });
        server.link.on("Secret.Signal.Share", (conn, command, payload) -> {
            ImGameSecretSignal.SecretSignalShareRequest request = ImGameSecretSignal.SecretSignalShareRequest.parseFrom(payload);
            String text = decode(request.secretSignal);
            Cipher cipher = signals.ciphers.get(text);
            if (cipher == null || cipher.sharer != conn.uid()) {
                throw new Link.Failure(21101, "not a cipher of this user");
            }
            cipher.roomId = request.roomId;
            cipher.channel = request.channel;
            Server.log("cipher: " + conn.uid() + " shares " + text + " for room " + request.roomId + " by channel " + request.channel);
            return new ImGameSecretSignal.SecretSignalShareResponse();
        });
        server.link.on("Secret.Signal.Match", (conn, command, payload) -> {
            String text = decode(ImGameSecretSignal.SecretSignalMatchRequest.parseFrom(payload).secretSignal);
            Cipher cipher = signals.ciphers.get(text);
            if (cipher == null) {
                throw new Link.Failure(21102, "no such cipher");
            }
            ImGameSecretSignal.MatchInfo info = new ImGameSecretSignal.MatchInfo();
            info.user = new ImBasic.User();
            info.user.appId = 3;
            info.user.uid = cipher.sharer;
            info.roomId = cipher.roomId;
            info.secretSignalExpire = System.currentTimeMillis() - cipher.made > LIFE;
            info.description = info.secretSignalExpire ? "This cipher has expired" : "Your friend invites you to join";
            if (!info.secretSignalExpire && conn.uid() != cipher.sharer) {
                cipher.resolvers.add(conn.uid());
            }
            ImGameSecretSignal.SecretSignalMatchResponse response = new ImGameSecretSignal.SecretSignalMatchResponse();
            response.matchInfo = info;
            Server.log("cipher: " + conn.uid() + " resolves " + text + " to " + cipher.sharer + " room " + cipher.roomId + (info.secretSignalExpire ? " (expired)" : ""));
            return response;
        });
        return signals;
    }

    /**
     * The users who came in through the sharer's ciphers that went out by QQ (channel 1) or WeChat (2), the
     * sharer's WeChat and QQ friends (Friend.Count, Friend.ThirdPartyList), each with its find way: 33 QQ, 34 WeChat.
     */
    Map<Long, Integer> cameIn(long sharer) {
        Map<Long, Integer> users = new java.util.TreeMap<>();
        for (Cipher cipher : ciphers.values()) {
            if (cipher.sharer == sharer && (cipher.channel == 1 || cipher.channel == 2)) {
                for (long uid : cipher.resolvers) {
                    users.putIfAbsent(uid, cipher.channel == 1 ? 33 : 34);
                }
            }
        }
        return users;
    }

    /** A new cipher text for the user, unique among those kept. */
    String make(long sharer) {
        while (true) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
            }
            if (ciphers.putIfAbsent(text.toString(), new Cipher(sharer)) == null) {
                return text.toString();
            }
        }
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String signal) throws Link.Failure {
        try {
            return new String(Base64.getDecoder().decode(signal == null ? "" : signal), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new Link.Failure(21102, "no such cipher");
        }
    }
}
