/*
 * Holds the command names that the chat room features send and receive, as dotted string constants
 * inside the nested Cmd interface. Per their comments, names beginning with "Push." are server
 * pushes and the rest are requests. Many requests have a push twin with the same tail after that
 * prefix, such as GAME_INVITE and PUSH_GAME_INVITE. Most names sit under the MultiPlayer.ChatRoom
 * path, while the gift and achievement names use their own paths.
 */
package com.kwai.sogame.subbus.chatroom;

/**
 * Has no members of its own; it only encloses Cmd.
 */
public class ChatRoomConsts {

    /**
     * Fields of an interface are implicitly public static final, so each name is a compile-time
     * constant usable as Cmd.X, including in switch case labels.
     */
    public interface Cmd {

        // 获取随机聊天室
        String GET_RANDOM_CHAT_ROOM = "MultiPlayer.ChatRoom.Random";
        // 创建群聊
        String CHAT_ROOM_CREATE = "MultiPlayer.ChatRoom.Create";
        // 加入群聊
        String CHAT_ROOM_JOIN = "MultiPlayer.ChatRoom.Join";
        // 退出群聊
        String CHAT_ROOM_QUIT = "MultiPlayer.ChatRoom.Quit";
        // 踢人
        String CHAT_ROOM_KICKOUT = "MultiPlayer.ChatRoom.KickOut";
        // 公告获取
        String CHAT_ROOM_ANNOUNCEMENT_GET = "MultiPlayer.ChatRoom.Announcement.Get";
        // 公告设置
        String CHAT_ROOM_ANNOUNCEMENT_SET = "MultiPlayer.ChatRoom.Announcement.Set";
        // 消息接口
        String CHAT_ROOM_MESSAGE_SEND = "MultiPlayer.ChatRoom.Message.Send";
        // 获取聊天室详细信息
        String CHAT_ROOM_INFO_GET = "MultiPlayer.ChatRoom.Info.Get";
        // 离开麦位
        String LINK_MIC_LEAVE = "MultiPlayer.ChatRoom.LinkMic.Leave";
        // 上麦
        String LINK_MIC_ACCEPT = "MultiPlayer.ChatRoom.LinkMic.Accept";
        // 转播
        String CHAT_ROOM_SHARE = "MultiPlayer.ChatRoom.Share";
        // 主题修改
        String CHAT_ROOM_THEME_UPDATE = "MultiPlayer.ChatRoom.Theme.Update";
        // 修改聊天室名称、麦位
        String CHAT_ROOM_THEME_UPDATE_SEAT_NAME = "MultiPlayer.ChatRoom.Update.SeatName";
        // 上下麦
        String CHAT_ROOM_LINK_MIC_STATUS_UPDATE = "MultiPlayer.ChatRoom.LinkMic.StatusUpdate";
        // 属性修改
        String CHAT_ROOM_PRIVACY = "MultiPlayer.ChatRoom.Privacy";
        // 获取聊天室列表
        String CHAT_ROOM_LIST = "MultiPlayer.ChatRoom.List";
        // 获取聊天室排行榜
        String CHAT_ROOM_RECO_LIST = "MultiPlayer.ChatRoom.Reco.List";


        // 一键匹配以及取消匹配
        String QUICK_MATCH = "MultiPlayer.ChatRoom.Quick.Match";

        /**
         * Cancels a quick match; it sits under the same Quick path as QUICK_MATCH and its sync
         * push.
         */
        String QUICK_MATCH_CANCEL = "MultiPlayer.ChatRoom.Quick.CancelMatch";
        //快速匹配推送
        String QUICK_MATCH_SYNC = "MultiPlayer.ChatRoom.Quick.Match.Sync";

        // 邀请主播上下麦
        String LINK_MIC_INVITE = "MultiPlayer.ChatRoom.LinkMic.Invite";

        // 主播踢下麦
        String LINK_MIC_KICKOUT = "MultiPlayer.ChatRoom.LinkMic.KickOut";

        // 上麦邀请
        String PUSH_LINK_MIC_INVITE = "Push.MultiPlayer.ChatRoom.LinkMic.Invite";



        // 小游戏邀请
        String GAME_INVITE = "MultiPlayer.ChatRoom.Game.Invite";
        /**
         * Push form of GAME_INVITE: the same tail with the "Push." prefix.
         */
        String PUSH_GAME_INVITE = "Push.MultiPlayer.ChatRoom.Game.Invite";

        // 同意小游戏邀请
        String GAME_ACCEPT_INVITE = "MultiPlayer.ChatRoom.Game.AcceptInvite";
        /**
         * Push form of GAME_ACCEPT_INVITE, with the same tail.
         */
        String PUSH_GAME_ACCEPT_INVITE = "Push.MultiPlayer.ChatRoom.Game.AcceptInvite";

        // 取消小游戏邀请
        String GAME_CANCEL_INVITE = "MultiPlayer.ChatRoom.Game.CancelInvite";
        /**
         * Push form of GAME_CANCEL_INVITE, with the same tail.
         */
        String PUSH_GAME_CANCEL_INVITE = "Push.MultiPlayer.ChatRoom.Game.CancelInvite";

        // 创建小游戏
        String GAME_CREATE = "MultiPlayer.ChatRoom.Game.Create";

        // 取消创建小游戏
        String GAME_CANCEL_CREATE = "MultiPlayer.ChatRoom.Game.CancelCreate";

        // 加入小游戏
        String GAME_APPLY_JOIN = "MultiPlayer.ChatRoom.Game.Apply";

        // (设置ready)
        String GAME_READY = "MultiPlayer.ChatRoom.Game.Ready";

        // (取消ready)
        String GAME_CANCEL_READY = "MultiPlayer.ChatRoom.Game.CancelReady";

        // 游戏中踢人
        String GAME_KICKOUT = "MultiPlayer.ChatRoom.Game.KickOut";

        // 游戏中踢人push
        String PUSH_CHAT_ROOM_GAME_KICK = "Push.MultiPlayer.ChatRoom.Game.Kick";

        // 链接麦位
        String CHAT_ROOM_LINK_MIC_APPLY = "MultiPlayer.ChatRoom.LinkMic.Apply";

        // 发送表情
        String CHAT_ROOM_SEND_EMOJI = "MultiPlayer.ChatRoom.Game.Emoj";

        // 聊天室信息推送接口
        String PUSH_CHAT_ROOM_UPDATE = "Push.MultiPlayer.ChatRoom.DataUpdate";

        // 聊天室消息推送接口
        String PUSH_CHAT_ROOM_MESSAGE = "Push.MultiPlayer.ChatRoom.Message";
        // 发送表情推送接口
        String PUSH_CHAT_ROOM_EMOJI = "Push.MultiPlayer.ChatRoom.Game.Emoj";

        // 聊天室基本信息更新推送接口
        String PUSH_CHAT_ROOM_INFO_UPDATE = "Push.MultiPlayer.ChatRoom.Info.Update";

        // 聊天室动态背景动画推送接口
        String BANNER_INFO = "MultiPlayer.ChatRoom.Banner.Info";

        // 小游戏状态更新推送接口
        String PUSH_GAME_STATUS_UPDATE = "Push.MultiPlayer.ChatRoom.GameStatus.Update";

        // 小游戏结果推送接口
        String PUSH_GAME_RESULT = "Push.MultiPlayer.ChatRoom.Game.Result";
        // 请求小游戏结果
        String GAME_RESULT = "MultiPlayer.ChatRoom.Game.Result";

        // 发送礼物推送接口
        String PUSH_GIFT = "Push.Gift.MultiChatRoom";

        // 获取小游戏列表
        String GAME_LIST = "MultiPlayer.ChatRoom.Game.List";

        // 聊天室点赞
        String CHAT_ROOM_HEART_BEAT = "MultiPlayer.ChatRoom.HeartBeat";

        /**
         * Accept directly under the chat room path, separate from LINK_MIC_ACCEPT and
         * GAME_ACCEPT_INVITE, which sit under LinkMic and Game.
         */
        String CHAT_ROOM_ACCEPT = "MultiPlayer.ChatRoom.Accept";

        // 重置游戏倒计时推送接口
        String PUSH_RESET_GAME_COUNTDOWN="Push.MultiPlayer.ChatRoom.CountDown.Reset";

        /**
         * Watch under the Game path, alongside the other game commands.
         */
        String GAME_WATCH = "MultiPlayer.ChatRoom.Game.Watch";
        // 获取聊天室话题
        String CHAT_ROOM_TOPIC_LIST = "MultiPlayer.ChatRoom.Topic.List";
        // 更改聊天室话题
        String CHAT_ROOM_TOPIC_MODIFY = "MultiPlayer.ChatRoom.Topic.Modify";

        /**
         * Invite at chat room level, separate from LINK_MIC_INVITE and GAME_INVITE.
         */
        String CHAT_ROOM_INVITE="MultiPlayer.ChatRoom.Invite";
        // 推送聊天室历史成就
        String PUSH_ACHIEVEMENT = "Push.Achievement.MultiChatRoom";
        // 拉取聊天室历史成就
        String GET_USER_ACHIEVEMENT = "Achievement.Get";
        // 更改聊天室背景
        String CHAT_ROOM_BACKGROUND_MODIFY = "MultiPlayer.ChatRoom.Background.Modify";

        /**
         * Lists backgrounds under the User.Background path, apart from
         * CHAT_ROOM_BACKGROUND_MODIFY, which is under Background.
         */
        String CHAT_ROOM_USER_BACKGROUND_LIST = "MultiPlayer.ChatRoom.User.Background.List";
        /**
         * Update counterpart of the list command above, on the same User.Background path.
         */
        String CHAT_ROOM_USER_BACKGROUND_UPDATE = "MultiPlayer.ChatRoom.User.Background.Update";


    }
}
