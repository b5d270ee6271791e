/*
 * Command-name constants for link packets, plus three checks on a command string. isPushCommand
 * accepts any name with the "Push." prefix, while isPushNotifier and isPing need an exact match;
 * all three return false for null.
 */
package app.core;

public class PacketCommands2 {

    public static final String HANDSHAKE = "Basic.Handshake";

    public static final String REGISTER = "Basic.Register";

    public static final String KEEP_ALIVE = "Basic.KeepAlive";

    public static final String PING = "Basic.Ping";

    public static final String UNREGISTER = "Basic.Unregister";

    public static final String PUSH_NOTIFIER = "Push.Notifier";

    public static final String DNS = "KwaiLink.Dns";

    public static final String SOCKET = "KwaiLink.Socket";

    public static final String SESSION = "KwaiLink.Session";


    public static final boolean isPushCommand(String command) {
        // "Push.Notifier" passes, but "push.Notifier" does not, because startsWith is
        // case-sensitive.
        return (command != null && command.startsWith("Push."));
    }

    public static final boolean isPushNotifier(String command) {
        return (PUSH_NOTIFIER.equals(command));
    }

    public static final boolean isPing(String command) {
        return (PING.equals(command));
    }
}
