/*
 * Holds the chat room protocol's command names as String constants in one nested interface, so
 * code names a command by constant instead of repeating the literal. The outer class has no
 * members of its own and serves only as a namespace. The commands cover room lifecycle and
 * membership, topics, themes, backgrounds and announcements, mic seats, in-room games and quick
 * matching, messages, gifts and achievements. Every constant whose name starts with PUSH_ has a
 * value starting with "Push.", and no other constant does. ACHIEVEMENT_GET, PUSH_GIFT and
 * PUSH_ACHIEVEMENT are the only values that do not contain "MultiPlayer.ChatRoom.".
 */
package com.kwai.sogame.subbus.chatroom;

/**
 * 群聊协议命令
 */
public class ChatRoomProtocol {

    /**
     * Fields declared in an interface are implicitly public, static and final, and each of these
     * is a compile-time String constant, so Java copies its value into every class that reads it;
     * a changed value takes effect in those classes only after they are recompiled. The value, not
     * the field name, is the command identifier: renaming a field leaves the command as it was,
     * while editing a string changes which command is named. Every value here is distinct.
     * QUICK_MATCH_SYNC's value is QUICK_MATCH's value plus ".Sync", so the two differ only in that
     * suffix.
     */
    public interface ChatRoomCommands {

        /**
         * 心跳包
         */
        String HEART_BEAT = "MultiPlayer.ChatRoom.HeartBeat";
        /**
         * 群创建
         */
        String CREATE = "MultiPlayer.ChatRoom.Create";
        /**
         * 分享
         */
        String SHARE = "MultiPlayer.ChatRoom.Share";
        /**
         * 设置群公开/私密
         */
        String PRIVACY = "MultiPlayer.ChatRoom.Privacy";
        /**
         * 群加入
         */
        String JOIN = "MultiPlayer.ChatRoom.Join";
        /**
         * 群退出
         */
        String QUIT = "MultiPlayer.ChatRoom.Quit";
        /**
         * 踢出群聊
         */
        String KICK_OUT = "MultiPlayer.ChatRoom.KickOut";
        /**
         * 获取群聊列表
         */
        String LIST = "MultiPlayer.ChatRoom.List";
        /**
         * 获取话题列表
         */
        String TOPIC_LIST = "MultiPlayer.ChatRoom.Topic.List";
        /**
         * 邀请
         */
        String INVITE = "MultiPlayer.ChatRoom.Invite";
        /**
         * 接受
         */
        String ACCEPT = "MultiPlayer.ChatRoom.Accept";
        /**
         * 修改群话题
         */
        String TOPIC_MODIFY = "MultiPlayer.ChatRoom.Topic.Modify";
        /**
         * 麦位变化
         */
        String LINK_MIC_STATUS_UPDATE = "MultiPlayer.ChatRoom.LinkMic.StatusUpdate";
        /**
         * 申请连麦
         */
        String LINK_MIC_APPLY = "MultiPlayer.ChatRoom.LinkMic.Apply";
        /**
         * 群主题修改
         */
        String THEME_UPDATE = "MultiPlayer.ChatRoom.Theme.Update";
        /**
         * 更新群内座位名称
         */
        String UPDATE_SEAT_NAME = "MultiPlayer.ChatRoom.Update.SeatName";
        /**
         * 获取用户背景列表
         */
        String USER_BACKGROUND_LIST = "MultiPlayer.ChatRoom.User.Background.List";
        /**
         * 修改用户背景
         */
        String USER_BACKGROUND_UPDATE = "MultiPlayer.ChatRoom.User.Background.Update";
        /**
         * 修改背景
         */
        String BACKGROUND_MODIFY = "MultiPlayer.ChatRoom.Background.Modify";
        /**
         * 获取群公告
         */
        String ANNOUNCEMENT_GET = "MultiPlayer.ChatRoom.Announcement.Get";
        /**
         * 设置群公告
         */
        String ANNOUNCEMENT_SET = "MultiPlayer.ChatRoom.Announcement.Set";
        /**
         * 获取推荐群列表
         */
        String RECO_LIST = "MultiPlayer.ChatRoom.Reco.List";
        /**
         * 邀请连麦
         */
        String LINK_MIC_INVITE = "MultiPlayer.ChatRoom.LinkMic.Invite";
        /**
         * 同意连麦
         */
        String LINK_MIC_ACCEPT = "MultiPlayer.ChatRoom.LinkMic.Accept";
        /**
         * 踢出连麦
         */
        String LINK_MIC_KICK_OUT = "MultiPlayer.ChatRoom.LinkMic.KickOut";
        /**
         * 退出连麦
         */
        String LINK_MIC_LEAVE = "MultiPlayer.ChatRoom.LinkMic.Leave";
        /**
         * 邀请游戏
         */
        String GAME_INVITE = "MultiPlayer.ChatRoom.Game.Invite";
        /**
         * 同意邀请
         */
        String GAME_ACCEPT_INVITE = "MultiPlayer.ChatRoom.Game.AcceptInvite";
        /**
         * 取消邀请
         */
        String GAME_CANCEL_INVITE = "MultiPlayer.ChatRoom.Game.CancelInvite";
        /**
         * 游戏列表
         */
        String GAME_LIST = "MultiPlayer.ChatRoom.Game.List";
        /**
         * 观战
         */
        String GAME_WATCH = "MultiPlayer.ChatRoom.Game.Watch";
        /**
         * 申请游戏
         */
        String GAME_APPLY = "MultiPlayer.ChatRoom.Game.Apply";
        /**
         * 游戏结果
         */
        String GAME_RESULT = "MultiPlayer.ChatRoom.Game.Result";
        /**
         * 踢出游戏状态玩家
         */
        String GAME_KICK_OUT = "MultiPlayer.ChatRoom.Game.KickOut";
        /**
         * 踢出游戏推送
         */
        String PUSH_GAME_KICK = "Push.MultiPlayer.ChatRoom.Game.Kick";
        /**
         * 创建游戏房间
         */
        String GAME_CREATE = "MultiPlayer.ChatRoom.Game.Create";
        /**
         * 取消创建
         */
        String GAME_CANCEL_CREATE = "MultiPlayer.ChatRoom.Game.CancelCreate";

        /**
         * 准备
         */
        String GAME_READY = "MultiPlayer.ChatRoom.Game.Ready";

        /**
         * 取消准备
         */
        String GAME_CANCEL_READY = "MultiPlayer.ChatRoom.Game.CancelReady";

        /**
         * 快速匹配
         */
        String QUICK_MATCH = "MultiPlayer.ChatRoom.Quick.Match";

        /**
         * 快速匹配取消
         */
        String QUICK_CANCEL_MATCH = "MultiPlayer.ChatRoom.Quick.CancelMatch";

        /**
         * 快速匹配同步
         */
        String QUICK_MATCH_SYNC = "MultiPlayer.ChatRoom.Quick.Match.Sync";

        /**
         * 随机进房间
         */
        String RANDOM = "MultiPlayer.ChatRoom.Random";

        /**
         * 获取群资料
         */
        String INFO_GET = "MultiPlayer.ChatRoom.Info.Get";

        /**
         * 连麦邀请推送
         */
        String PUSH_LINK_MIC_INVITE = "Push.MultiPlayer.ChatRoom.LinkMic.Invite";
        /**
         * Push form of GAME_ACCEPT_INVITE: the same value with "Push." prepended, the pattern also
         * used by pairs such as GAME_RESULT and PUSH_GAME_RESULT or GAME_EMOJ and PUSH_GAME_EMOJ.
         */
        String PUSH_GAME_ACCEPT_INVITE = "Push.MultiPlayer.ChatRoom.Game.AcceptInvite";
        /**
         * Push form of GAME_CANCEL_INVITE, built the same way:
         * "MultiPlayer.ChatRoom.Game.CancelInvite" becomes
         * "Push.MultiPlayer.ChatRoom.Game.CancelInvite".
         */
        String PUSH_GAME_CANCEL_INVITE = "Push.MultiPlayer.ChatRoom.Game.CancelInvite";
        /**
         * Push form of GAME_INVITE; it differs from PUSH_LINK_MIC_INVITE only in the Game segment
         * where that one has LinkMic, which keeps the two invite pushes distinct.
         */
        String PUSH_GAME_INVITE = "Push.MultiPlayer.ChatRoom.Game.Invite";

        /**
         * 群数据更新推送
         */
        String PUSH_DATA_UPDATE = "Push.MultiPlayer.ChatRoom.DataUpdate";
        /**
         * 消息推送
         */
        String PUSH_MESSAGE = "Push.MultiPlayer.ChatRoom.Message";
        /**
         * 重置倒计时
         */
        String PUSH_COUNT_DOWN_RESET = "Push.MultiPlayer.ChatRoom.CountDown.Reset";
        /**
         * 游戏状态更新
         */
        String PUSH_GAME_STATUS_UPDATE = "Push.MultiPlayer.ChatRoom.GameStatus.Update";
        /**
         * 游戏结果推送
         */
        String PUSH_GAME_RESULT = "Push.MultiPlayer.ChatRoom.Game.Result";

        /**
         * 发送消息
         */
        String MESSAGE_SEND = "MultiPlayer.ChatRoom.Message.Send";

        /**
         * 发送游戏表情
         */
        String GAME_EMOJ = "MultiPlayer.ChatRoom.Game.Emoj";

        /**
         * 游戏表情推送
         */
        String PUSH_GAME_EMOJ = "Push.MultiPlayer.ChatRoom.Game.Emoj";

        /**
         * 获取成就
         */
        String ACHIEVEMENT_GET = "Achievement.Get";

        /**
         * 礼物推送
         */
        String PUSH_GIFT = "Push.Gift.MultiChatRoom";

        /**
         * 成就推送
         */
        String PUSH_ACHIEVEMENT = "Push.Achievement.MultiChatRoom";

        /**
         * 群资料更新推送
         */
        String PUSH_INFO_UPDATE = "Push.MultiPlayer.ChatRoom.Info.Update";
    }
}
