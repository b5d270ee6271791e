/*
 * Names the command strings that tag link-mic packets. The nine names without a Push. prefix are
 * the requests LinkMicBiz sends, and each Push. name carries the Chinese note for a server push
 * that mirrors one of those requests. Token, keep-alive and auth buffer have no push counterpart.
 */
package com.kwai.sogame.subbus.linkmic;

/**
 * The string values travel as the packet command, so they must match the server's names exactly.
 * Renaming a constant leaves packets unchanged, but editing a value changes what is sent.
 */
public class LinkMicCommand {
    /**
     * 请求 上麦
     */
    public static final String GAME_LINKMIC_INVITE = "LinkMic.Invite";
    /**
     * 推送 上麦请求
     */
    public static final String GAME_PUSH_LINK_MIC_INVITE = "Push.LinkMic.Invite";

    /**
     * 请求拒绝/取消上麦请求
     */
    public static final String GAME_LINKMIC_CANCEL_INVITE = "LinkMic.CancelInvite";
    /**
     * 推送拒绝/取消上麦请求
     */
    public static final String GAME_PUSH_LINKMIC_CANCEL_INVITE = "Push.LinkMic.CancelInvite";

    /**
     * 上麦/拒绝上麦
     */
    public static final String GAME_LINKMIC_ACCEPT = "LinkMic.Accept";
    /**
     * 推送上麦/拒绝上麦回复
     */
    public static final String GAME_PUSH_LINKMIC_ACCEPT = "Push.LinkMic.Accept";

    /**
     * 获取上麦 TOKEN
     */
    public static final String GAME_LINKMIC_TOKEN = "LinkMic.Token";

    /**
     * 上麦用户发送准备好上麦
     */
    public static final String GAME_LINKMIC_READY = "LinkMic.Ready";
    /**
     * 推送上麦用户已经准备好
     */
    public static final String GAME_PUSH_LINKMIC_READY = "Push.LinkMic.Ready";

    /**
     * 保活
     */
    public static final String GAME_KEEP_ALIVE = "LinkMic.KeepAlive";

    /**
     * 下麦
     */
    public static final String GAME_LINKMIC_LEAVE = "LinkMic.Leave";
    /**
     * 推送下麦
     */
    public static final String GAME_PUSH_LINKMIC_LEAVE = "Push.LinkMic.Leave";

    /**
     * 透传
     */
    public static final String GAME_LINKMIC_PASS_THROUGH = "LinkMic.PassThrough";
    /**
     * 推送透传
     */
    public static final String GAME_PUSH_LINK_PASS_THROUGH = "Push.LinkMic.PassThrough";

    /**
     * 获取认证信息
     */
    public static final String GAME_LINK_MIC_AUTH = "LinkMic.AuthBuffer";

}
