/*
 * String command names that tag each KwaiLink packet. The first eight are the request commands
 * DrawGuessBiz sends, each used by exactly one of its methods. The three with the Push. prefix
 * name pushed messages for user info, drawing and gifts.
 */
package com.kwai.sogame.subbus.multigame.drawgame.consts;

public class DrawGuessCmdConst {

    /**
     * Used by drawPath, the only request here sent through sendPacket rather than sendPacketSync.
     */
    public static final String CMD_DRAW = "DrawGuess.Draw";

    /**
     * 同步游戏状态
     */
    public static final String CMD_GAME_STATUS = "DrawGuess.Game.Stat";

    /**
     * 用户猜词
     */
    public static final String CMD_GUESS = "DrawGuess.Guess";

    /**
     * 获得候选词，用于抽词
     */
    public static final String CMD_FETCH_WORDS = "DrawGuess.Pick.Words";

    /**
     * 选择要作画的词
     */
    public static final String CMD_PICK_WORD = "DrawGuess.Pick";

    /**
     * 送他人礼物
     */
    public static final String CMD_SEND_GIFT = "DrawGuess.Gift";

    /**
     * 获取游戏规则
     */
    public static final String CMD_GET_RULE = "DrawGuess.Rule.Get";

    /**
     * 保存图片
     */
    public static final String CMD_PIC_SAVE = "DrawGuess.Picture.Save";


    /**
     * push的用户信息
     */
    public static final String CMD_PUSH_USERINFO = "Push.DrawGuess.UserInfo";

    /**
     * push的画画
     */
    public static final String CMD_PUSH_DRAW = "Push.DrawGuess.Draw";

    /**
     * push的送礼物
     */
    public static final String CMD_PUSH_GIFT = "Push.DrawGuess.Gift";
}
