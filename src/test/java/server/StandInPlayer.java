package server;

import com.google.protobuf.nano.MessageNano;

/**
 * A player of the stand-in server that a test moves by hand beside the app's user: a signed-in account
 * whose link commands go straight to the server's handlers (its pushes find no connection).
 */
public final class StandInPlayer {
    private final Server server;
    private final Link.Conn conn;
    public final long uid;

    public StandInPlayer(Server server, String phone) {
        this.server = server;
        conn = new Link.Conn(new java.net.Socket());
        conn.account = server.store.signIn("+86", phone, server.store.sendCode("+86", phone));
        uid = conn.account.uid;
    }

    /** Sends a command as this player; the reply read into {@code reply}. */
    public <T extends MessageNano> T send(String command, MessageNano request, T reply) throws Exception {
        MessageNano answer = server.link.handler(command).handle(conn, command, MessageNano.toByteArray(request));
        return answer == null ? reply : MessageNano.mergeFrom(reply, MessageNano.toByteArray(answer));
    }
}
