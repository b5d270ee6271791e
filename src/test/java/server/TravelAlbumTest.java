package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelInviteBubbleChildView;
import com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelTextQABubbleChildView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.ui.TravelTextInputActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static server.TravelUsers.*;

/**
 * A photo asked for by the travel: picked and uploaded, it comes back into the chat as the album's
 * photo (which opens TravelPhotoDetailActivity); the finished travel stands on the user's map
 * (TravelMapActivity), whose album opens TravelAlbumActivity; there the photo opens its detail, whose
 * delete takes it out of the album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TravelAlbumTest {
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void aPhotoAnswerGoesToTheAlbumAndTheFinishedTravelToTheMap() throws Exception {
        Link.Conn friendConn = signIn("13900000094", "13900000093");
        long friend = friendConn.uid();
        long me = AccountManager.getInstance().getUserId();

        // Lakeside (city 201): a text, a question by text, a photo asked for
        ComposeMessageActivity chat = acceptInChat(friendConn, me, 201, "Lakeside");
        ViewGroup list = chat.findViewById(R.id.list_content).findViewById(R.id.recycler_view);
        long travel = travelOf(friendConn);
        // my answer to the question by text, through the app's request (off the main thread, as its callers send it)
        assertTrue(java.util.concurrent.CompletableFuture.supplyAsync(() -> com.kwai.sogame.subbus.travel.TravelManager.getInstance()
                .sendAckMessage(0, "Swan", 0, null, 3, 2, friend, travel * 1000 + 2)).get().isSuccess());
        answer(friendConn, travel, 2, 0, "Heron");
        waitFor(() -> {
            TravelTextQABubbleChildView question = newest(list, TravelTextQABubbleChildView.class);
            return question != null && chat.getString(R.string.travel_click_upload_photo).contentEquals(((TextView) question.findViewById(R.id.tv_click_answer)).getText());
        });

        // the photo: its button opens the picker; the picked photo is uploaded and comes back as the album's photo in the chat
        newest(list, TravelTextQABubbleChildView.class).findViewById(R.id.tv_click_answer).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(com.kwai.sogame.combus.ui.PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        java.io.File photo = java.io.File.createTempFile("shore", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the picker's OK on that photo, as its preview posts it
        com.kwai.chat.components.clogic.event.EventBusUtils.post(new com.kwai.sogame.combus.event.ImagePreviewOkEvent(
                picker.getStringExtra("EXTRA_EVENT_UNIQUE_KEY"), photo.getPath(), null));
        waitFor(() -> newest(list, com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelPhotoTextBubbleChildView.class) != null);
        View album = newest(list, com.kwai.sogame.subbus.chat.adapter.bubblechild.travel.TravelPhotoTextBubbleChildView.class);
        assertEquals("Send a photo from the far shore.", ((TextView) album.findViewById(R.id.tv_desc)).getText().toString());
        ((View) album.getParent()).performClick();
        assertEquals(com.kwai.sogame.subbus.travel.ui.TravelPhotoDetailActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // the friend answers too: the travel ends; my map counts it, its province and its photo
        answer(friendConn, travel, 3, 0, "");
        com.kwai.sogame.subbus.travel.ui.TravelMapActivity map = Robolectric.buildActivity(
                com.kwai.sogame.subbus.travel.ui.TravelMapActivity.class, new Intent().putExtra("extra_uid", me)).setup().get();
        waitFor(() -> "1".contentEquals(map.<TextView>findViewById(R.id.tv_travel_album_num).getText())
                && "1".contentEquals(map.<TextView>findViewById(R.id.tv_travelled_province_num).getText()));
        assertEquals("1", map.<TextView>findViewById(R.id.tv_travel_num).getText().toString());
        map.findViewById(R.id.rl_travel_album).performClick();
        Intent albumScreen = shadowOf(map).getNextStartedActivity();
        assertEquals(com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity.class.getName(), albumScreen.getComponent().getClassName());

        // the album lists my photo; it opens TravelPhotoDetailActivity, whose delete (confirmed) takes it out of the album
        com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity albumList = Robolectric.buildActivity(
                com.kwai.sogame.subbus.travel.ui.TravelAlbumActivity.class, albumScreen).setup().get();
        View grid = albumList.findViewById(R.id.list_travel_gallery);
        waitFor(() -> find(grid, com.kwai.sogame.combus.fresco.SogameDraweeView.class) != null
                && albumList.findViewById(R.id.img_item_travel_album_photo) != null);
        // a tap on the photo opens it once its tile has the friend's profile
        Intent[] detail = new Intent[1];
        waitFor(() -> {
            ((View) albumList.findViewById(R.id.img_item_travel_album_photo).getParent()).performClick();
            return (detail[0] = shadowOf(albumList).getNextStartedActivity()) != null;
        });
        com.kwai.sogame.subbus.travel.ui.TravelPhotoDetailActivity photoScreen = Robolectric.buildActivity(
                com.kwai.sogame.subbus.travel.ui.TravelPhotoDetailActivity.class, detail[0]).setup().get();
        photoScreen.findViewById(R.id.tv_delete).performClick();
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                photoScreen.getString(R.string.travel_delete_photo_dlg_btn_del)).performClick();
        waitFor(() -> {
            try {
                return java.util.concurrent.CompletableFuture.supplyAsync(() -> com.kwai.sogame.subbus.travel.TravelApi
                        .requestTravelAlbum(0, me, 0)).get().getData().total == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
