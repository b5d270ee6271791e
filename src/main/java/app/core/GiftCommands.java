/*
 * Holds the topic strings that GiftBiz sets on each outgoing PacketData to select the request
 * type.
 */
package app.core;

public class GiftCommands {
    public interface Commands {

        /**
         * Interface fields are implicitly public static final, so these are compile-time
         * constants.
         */
        String giftList = "Gift.List";
        String giftGet = "Gift.Get";
        String balanceGet = "Gift.Balance.Get";
        String giveMultiChatRoom = "Gift.Give.MultiChatRoom";
        String giveChat = "Gift.Give.Chat";
        String chatNewList = "Gift.Chat.NewList";
        String userList = "Gift.User.List";

        String pushGiftChat = "Push.Gift.Chat";
        String pushGiftBalance = "Push.Gift.Balance";
        String pushChatConsume = "Gift.Push.Chat.Consume";
    }
}
