package server;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.link.basic.nano.PingResponse;
import com.kuaishou.protobuf.link.basic.nano.RegisterResponse;
import com.kuaishou.protobuf.link.nano.packet.DownstreamPayload;
import com.kuaishou.protobuf.link.nano.packet.PacketHeader;
import com.kuaishou.protobuf.link.nano.packet.UpstreamEnvelope;
import com.kwai.chat.kwailink.utils.compress.CompressionFactory;
import com.kwai.chat.kwailink.utils.cryptor.Cryptor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server, link side: the socket that the link service connects to (its kwailink.server
 * setting). Frames are the link's own (magic, version, header and payload lengths, a PacketHeader,
 * then the payload compressed and encrypted as the header says), read and written with the link's own
 * packet classes, codec and cryptor. It answers the handshake, the register (signed with the key of
 * the sign-in that the token names; the reply hands out the connection's key; an older connection of
 * the user gets the kick-out code), pings and keep-alives, hands every other command to the handler
 * registered for it, and pushes to a user's connections.
 * A command with no handler is logged and answered with an empty payload.
 */
public final class Link {

    /** One signed-in connection. */
    public static final class Conn {
        final Socket socket;
        final Object writeLock = new Object();
        public volatile Store.Account account;
        volatile byte[] connectionKey;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public long uid() {
            return account == null ? 0 : account.uid;
        }
    }

    /** What a handler gets: the connection, the command and its payload. */
    public interface Handler {
        /** The reply payload, or null for an empty one. */
        MessageNano handle(Conn conn, String command, byte[] payload) throws Exception;
    }

    /** A reply that carries an error code (and message) instead of a payload. */
    /**
     * The users whose account an operator locked (uid -> the lock code, 50025..50029, 50026 frozen):
     * their requests to be matched with other players answer it.
     */
    public final Map<Long, Integer> locks = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Set<String> LOCKED_COMMANDS = new java.util.HashSet<>(java.util.Arrays.asList(
            "Game.Match", "Game.Match.User"));

    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Store store;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** The users whose phone has no network (the start command's net:off): no link of theirs reaches the server. */
    private final java.util.Set<Long> offline = ConcurrentHashMap.newKeySet();
    private final AtomicLong pushSeq = new AtomicLong(1_000_000);
    private ServerSocket socket;

    public Link(Store store) {
        this.store = store;
    }

    public void on(String command, Handler handler) {
        handlers.put(command, handler);
    }

    /** The handler of that command, null when none. */
    public Handler handler(String command) {
        return handlers.get(command);
    }

    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(new Conn(s)), "link-" + s.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "link-accept");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        for (Conn c : conns) {
            c.socket.close();
        }
    }

    /** Sends a push to each connection of that user; false when the user has none. */
    public boolean push(long uid, String command, MessageNano message) {
        boolean sent = false;
        for (Conn c : conns) {
            if (c.uid() == uid) {
                try {
                    write(c, pushSeq.incrementAndGet(), command, 0, null, MessageNano.toByteArray(message));
                    sent = true;
                } catch (IOException e) {
                    Server.log("link: push " + command + " to " + uid + " failed: " + e);
                }
            }
        }
        Server.log("link: push " + command + " to " + uid + (sent ? "" : " (not connected)"));
        return sent;
    }

    /** That user's phone loses its network (its link drops, as its socket dies) or has it back. */
    public void network(long uid, boolean on) {
        if (on ? offline.remove(uid) : offline.add(uid)) {
            Server.log("link: " + uid + (on ? "'s phone has its network back" : "'s phone lost its network"));
        }
        for (Conn c : conns) {
            if (!on && c.uid() == uid) {
                close(c);
            }
        }
    }

    private static void close(Conn conn) {
        try {
            conn.socket.close();
        } catch (IOException e) {
            // gone already
        }
    }

    public boolean isOnline(long uid) {
        for (Conn c : conns) {
            if (c.uid() == uid) {
                return true;
            }
        }
        return false;
    }

    private void serve(Conn conn) {
        conns.add(conn);
        try (Socket s = conn.socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[12];
                in.readFully(head);
                if (head[0] != (byte) 0xAB || head[1] != (byte) 0xCD) {
                    Server.log("link: bad magic, closing");
                    return;
                }
                int headerLen = readInt(head, 4);
                int payloadLen = readInt(head, 8);
                byte[] headerBytes = new byte[headerLen];
                in.readFully(headerBytes);
                byte[] payload = new byte[payloadLen];
                in.readFully(payload);
                receive(conn, PacketHeader.parseFrom(headerBytes), payload);
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            conns.remove(conn);
            if (conn.account != null) {
                conn.account.lastOffline = System.currentTimeMillis();
                Server.log("link: " + conn.account.uid + " disconnected");
            }
        }
    }

    private void receive(Conn conn, PacketHeader header, byte[] payload) throws IOException {
        byte[] key = null;
        if (header.encryptionMode == 1) {
            String token = header.tokenInfo == null ? null : new String(header.tokenInfo.token, StandardCharsets.UTF_8);
            Store.Account account = store.byServiceToken(token);
            if (account == null) {
                Server.log("link: register with an unknown token");
                write(conn, header.seqNo, "Basic.Register", 10013, "invalid token", null);
                return;
            }
            key = Base64.getDecoder().decode(account.security);
            conn.account = account;
            if (offline.contains(account.uid)) {
                close(conn);
                return;
            }
        } else if (header.encryptionMode == 2) {
            key = conn.connectionKey;
        }
        byte[] plain = key == null ? payload : Cryptor.decrypt(payload, key);
        if (plain == null) {
            Server.log("link: cannot decrypt a frame (mode " + header.encryptionMode + ")");
            write(conn, header.seqNo, "", 10012, "decrypt fail", null);
            return;
        }
        byte[] envelopeBytes = CompressionFactory.createCompression(header.encodingType)
                .decompress(plain, header.originalPayloadLen);
        UpstreamEnvelope envelope = UpstreamEnvelope.parseFrom(envelopeBytes);
        String command = envelope.command == null ? "" : new String(Base64.getMimeDecoder().decode(envelope.command),
                StandardCharsets.UTF_8);
        long seq = header.seqNo;
        switch (command) {
            case "Basic.Handshake":
            case "Basic.Ping": {
                PingResponse pong = new PingResponse();
                pong.clientIp = 0x7f000001;
                pong.serverTimestamp = System.currentTimeMillis();
                write(conn, seq, command, 0, null, MessageNano.toByteArray(pong));
                return;
            }
            case "Basic.Register": {
                RegisterResponse registered = new RegisterResponse();
                conn.connectionKey = Cryptor.generateRandomSecretBytes(16);
                registered.sessionKey = conn.connectionKey;
                registered.instanceId = conn.account.uid;
                write(conn, seq, command, 0, null, MessageNano.toByteArray(registered));
                Server.log("link: " + conn.account.uid + " (" + conn.account.phone + ") connected");
                // a sign-in on another device logs the older one out (the link's kick-out code)
                for (Conn other : conns) {
                    if (other != conn && other.uid() == conn.uid()) {
                        write(other, pushSeq.incrementAndGet(), "Push.KickOff", 10029, "Signed in on another device", null);
                        Server.log("link: " + conn.uid() + " kicked off its other connection");
                    }
                }
                return;
            }
            case "Basic.KeepAlive":
                Server.log("link: Basic.KeepAlive from " + conn.uid());
                write(conn, seq, command, 0, null, MessageNano.toByteArray(
                        new com.kuaishou.protobuf.link.basic.nano.KeepAliveResponse()));
                return;
            case "Basic.Unregister":
                conn.account = null;
                return;
            default:
                break;
        }
        if (command.startsWith("Push.") && (envelope.payloadData == null || envelope.payloadData.length == 0)) {
            return; // the app's ack of a push: its command and number, no payload
        }
        Integer lock = locks.get(conn.uid());
        if (lock != null && LOCKED_COMMANDS.contains(command)) {
            Server.log("link: " + command + " from " + conn.uid() + " -> locked " + lock);
            write(conn, seq, command, lock, "This account is locked", null);
            return;
        }
        Handler handler = handlers.get(command);
        if (handler == null) {
            Server.log("link: no handler for " + command + " (from " + conn.uid() + ")");
            write(conn, seq, command, 0, null, new byte[0]);
            return;
        }
        try {
            MessageNano reply = handler.handle(conn, command, envelope.payloadData == null ? new byte[0] : envelope.payloadData);
            Server.log("link: " + command + " from " + conn.uid());
            write(conn, seq, command, 0, null, reply == null ? new byte[0] : MessageNano.toByteArray(reply));
        } catch (Failure f) {
            Server.log("link: " + command + " from " + conn.uid() + " -> error " + f.code + " " + f.getMessage());
            write(conn, seq, command, f.code, f.getMessage(), null);
        } catch (Exception e) {
            Server.log("link: " + command + " failed: " + e);
            e.printStackTrace();
            write(conn, seq, command, 1, String.valueOf(e), null);
        }
    }

    /** Writes one frame, not encrypted, not compressed (mode 0, as the header tells the app). */
    private void write(Conn conn, long seq, String command, int errorCode, String errorMsg, byte[] body) throws IOException {
        DownstreamPayload down = new DownstreamPayload();
        down.command = command;
        down.seqNo = seq;
        down.errorCode = errorCode;
        if (errorMsg != null) {
            down.errorMsg = errorMsg;
        }
        if (body != null) {
            down.payloadData = body;
        }
        byte[] payload = MessageNano.toByteArray(down);
        PacketHeader header = new PacketHeader();
        header.seqNo = seq;
        header.originalPayloadLen = payload.length;
        header.connectionId = conn.account == null ? "" : String.valueOf(conn.account.uid);
        byte[] headerBytes = MessageNano.toByteArray(header);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.writeByte(0xAB);
        out.writeByte(0xCD);
        out.writeShort(1);
        out.writeInt(headerBytes.length);
        out.writeInt(payload.length);
        out.write(headerBytes);
        out.write(payload);
        synchronized (conn.writeLock) {
            OutputStream os = conn.socket.getOutputStream();
            os.write(frame.toByteArray());
            os.flush();
        }
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }
}
