/*
 * Holds the command name strings for gift lists, balances, giving and related pushes, plus one
 * phone-model level command.
 */
package com.kwai.sogame.subbus.gift;

public class GiftConst {

    /**
     * Interface fields are implicitly public static final, so callers read them as GiftConst.Cmd
     * constants.
     */
    public interface Cmd {

        String PHONE_MODEL_LEVEL = "Phone.Model.Level";

        String GIFT_LIST = "Gift.List";
        String GIFT_GET = "Gift.Get";
        String GIFT_GIVE_CHATROOM = "Gift.Give.MultiChatRoom";
        String GIFT_GIVE_CHAT = "Gift.Give.Chat";
        String GIFT_CHAT_NEWLIST = "Gift.Chat.NewList";
        String GIFT_PUSH_CHAT_CONSUME = "Gift.Push.Chat.Consume";
        String GIFT_USER_LIST = "Gift.User.List";
        String GIFT_BALANCE_GET = "Gift.Balance.Get";

        String PUSH_GIFT_BALANCE = "Push.Gift.Balance";
        String PUSH_GIFT_CHAT = "Push.Gift.Chat";
    }
}
