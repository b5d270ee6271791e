package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Who may make a chat room: each of the server's four checks is a row, passed or with its action, and
 * applying with one unmet is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomPermissionActivityTest {

    @Test
    public void anUnmetCheckKeepsItsActionAndApplyingIsRefused() {
        SoLoader.setInTestMode();
        ChatRoomPermissionActivity activity = Robolectric.buildActivity(ChatRoomPermissionActivity.class).setup().get();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse reply =
                new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse();
        reply.bindPhone = true;
        reply.accountNormal = true;
        activity.showTask(new ChatRoomPermissionData().parsePermissionResponse(reply));
        shadowOf(Looper.getMainLooper()).idle();

        View phone = activity.findViewById(R.id.cpiv_bindphone_chat_room_permission);
        View certificate = activity.findViewById(R.id.cpiv_certificate_chat_room_permission);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.iv_pass_chat_permission_item).getVisibility());
        assertEquals(View.GONE, phone.findViewById(R.id.tv_action_chat_permission_item).getVisibility());
        assertEquals(View.GONE, certificate.findViewById(R.id.iv_pass_chat_permission_item).getVisibility());
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.tv_action_chat_permission_item).getVisibility());

        activity.findViewById(R.id.tv_apply_chat_room_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_chat_permission_dialog);
        assertEquals(activity.getString(R.string.can_not_apply_to_chat), title.getText().toString());
    }

    @Test
    public void aCheckLostOnAReturnRefusesApplyingAgain() {
        SoLoader.setInTestMode();
        ChatRoomPermissionActivity activity = Robolectric.buildActivity(ChatRoomPermissionActivity.class).setup().get();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse reply =
                new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomPermissionVerifyResponse();
        reply.bindPhone = true;
        reply.certificated = true;
        reply.adult = true;
        reply.accountNormal = true;
        activity.showTask(new ChatRoomPermissionData().parsePermissionResponse(reply));
        reply.accountNormal = false;
        activity.showTask(new ChatRoomPermissionData().parsePermissionResponse(reply));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_apply_chat_room_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_chat_permission_dialog);
        assertEquals(activity.getString(R.string.can_not_apply_to_chat), title.getText().toString());
    }
}
