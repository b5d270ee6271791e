/*
 * Holds the command name strings that tag KwaiLink packets. Most requests come in pairs: the name
 * a request is sent under, and the same name prefixed with "Push." for the matching push. TOKEN,
 * KEEP_ALIVE and AUTH_BUFFER have no push counterpart. The values are written into outgoing
 * packets, so renaming one changes what the server receives.
 */
package app.core;

public class LinkMicCommands {
    public static final String INVITE = "LinkMic.Invite";
    public static final String PUSH_INVITE = "Push.LinkMic.Invite";

    public static final String CANCEL_INVITE = "LinkMic.CancelInvite";
    public static final String PUSH_CANCEL_INVITE = "Push.LinkMic.CancelInvite";

    public static final String ACCEPT = "LinkMic.Accept";
    public static final String PUSH_ACCEPT = "Push.LinkMic.Accept";

    public static final String TOKEN = "LinkMic.Token";

    public static final String READY = "LinkMic.Ready";
    public static final String PUSH_READY = "Push.LinkMic.Ready";

    public static final String KEEP_ALIVE = "LinkMic.KeepAlive";

    public static final String LEAVE = "LinkMic.Leave";
    public static final String PUSH_LEAVE = "Push.LinkMic.Leave";

    public static final String PASS_THROUGH = "LinkMic.PassThrough";
    public static final String PUSH_PASS_THROUGH = "Push.LinkMic.PassThrough";

    public static final String AUTH_BUFFER = "LinkMic.AuthBuffer";


    public static final String ARYA_BASE = "Arya.Base";
    public static final String PUSH_ARYA_BASE = "Push.Arya.Base";
}
