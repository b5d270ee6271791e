package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat room's messages: a room message is a row of the barrage under the law tip, and stays in
 * sight while the user types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomViewTest {

    @Test
    public void aRoomMessageShowsInTheBarrage() {
        SoLoader.setInTestMode();
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        ChatRoomView view = new ChatRoomView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        ChatRoomMessage message = new ChatRoomMessage(1L);
        message.setMsgType(1);
        message.setText(Base64Utils.encode("hi_room")); // as the room's messages hold it
        message.setSender(10002L);
        message.setRoomId("room1");
        message.setSeq(2);
        view.addBarrage(message);
        shadowOf(Looper.getMainLooper()).idle();
        view.openTextInput();
        shadowOf(Looper.getMainLooper()).idle();

        // with the input bar open, the list stands above it and its last row is the message
        RecyclerView rows = view.findViewById(R.id.barrage_recycler_view).findViewById(R.id.recycler_view);
        TextView last = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_content);
        assertEquals("hi_room", last.getText().toString());
    }
}
