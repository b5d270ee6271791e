package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomTrayView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A gift given in a chat room, as the room's members see it from the server's push
 * (Push.Gift.MultiChatRoom): a tray with the count given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomGiftTrayTest {

    @Test
    public void aPushedGiftShowsOnATrayWithTheCount() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatRoomView view = new ChatRoomView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        ImGameGift.GiftMultiChatRoomPush push = new ImGameGift.GiftMultiChatRoomPush();
        push.chatRoomId = "room1";
        push.giftId = "rose";
        push.giver = new ImBasic.User();
        push.giver.uid = 10001;
        push.receiver = new ImBasic.User();
        push.receiver.uid = 10002;
        push.orderId = "o1";
        push.quantity = 3;
        ChatRoomGift gift = new ChatRoomGift(push);
        GiftInfo rose = new GiftInfo();
        rose.id = "rose";
        rose.name = "Rose";
        gift.setGiftInfo(rose);
        ImGameProfile.CoreProfile giver = new ImGameProfile.CoreProfile();
        giver.name = "Ann";
        UserProfile sender = new UserProfile();
        sender.updateFromCoreProfile(giver);
        sender.getProfileCore().setUserId(10001);
        gift.setSenderProfile(sender);

        view.showGiftTray(1, gift);
        shadowOf(Looper.getMainLooper()).idle();

        ChatRoomTrayView tray = find(view);
        assertNotNull(tray);
        assertEquals(View.VISIBLE, tray.getVisibility());
        assertEquals("3", ((TextView) tray.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void bigGiftsWhoseAnimationsAreNotDownloadedStillShowOnTheirTrays() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatRoomView view = new ChatRoomView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // Each big animation fails to load and hands over to the other tray's gift.
        view.showGiftTray(1, bigGift("o1", 1));
        view.showGiftTray(2, bigGift("o2", 2));
        view.showGiftTray(1, bigGift("o3", 5));
        shadowOf(Looper.getMainLooper()).idle();

        ChatRoomTrayView tray = find(view);
        assertNotNull(tray);
        assertEquals("5", ((TextView) tray.findViewById(R.id.tv_num)).getText().toString());
    }

    private static ChatRoomGift bigGift(String orderId, int quantity) {
        ImGameGift.GiftMultiChatRoomPush push = new ImGameGift.GiftMultiChatRoomPush();
        push.chatRoomId = "room1";
        push.giftId = "castle";
        push.giver = new ImBasic.User();
        push.giver.uid = 10001;
        push.receiver = new ImBasic.User();
        push.receiver.uid = 10002;
        push.orderId = orderId;
        push.quantity = quantity;
        ChatRoomGift gift = new ChatRoomGift(push);
        ImGameGift.Gift castle = new ImGameGift.Gift();
        castle.id = "castle";
        castle.name = "Castle";
        castle.type = 2;
        castle.animationUrl = "http://gift.example/castle.zip";
        gift.setGiftInfo(GiftInfo.fromProto(castle));
        return gift;
    }

    private static ChatRoomTrayView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ChatRoomTrayView) {
                return (ChatRoomTrayView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
