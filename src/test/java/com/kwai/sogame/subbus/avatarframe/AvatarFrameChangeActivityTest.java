package com.kwai.sogame.subbus.avatarframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.avatarframe.data.AvatarFrameListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a frame: the list from the server shows the frames, one the user holds can be chosen and
 * used, and once the server says it is used the screen shows it in use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarFrameChangeActivityTest {

    @Test
    public void aFrameThatTheUserHoldsIsChosenAndThenShownInUse() {
        SoLoader.setInTestMode();
        AvatarFrameChangeActivity activity = Robolectric.buildActivity(AvatarFrameChangeActivity.class).setup().get();
        AvatarFrameFragment fragment = (AvatarFrameFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AvatarFrameFragment.class.getName());
        ImGameAvatar.AvatarFrameListResponse response = new ImGameAvatar.AvatarFrameListResponse();
        response.avatarFrame = new ImGameAvatar.AvatarFrame[]{frame("star", ImGameAvatar.AvatarFrame.UNLOCK),
                frame("moon", ImGameAvatar.AvatarFrame.LOCK_BUY)};
        fragment.showFrameList(new AvatarFrameListData().parseResponse(response));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.af_list_view).findViewById(R.id.recycler_view);
        list.getLayoutManager().findViewByPosition(0).performClick();
        TextView use = activity.findViewById(R.id.tv_use);
        assertEquals("Use", use.getText().toString());
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("Buy in mall for 50", use.getText().toString());

        list.getLayoutManager().findViewByPosition(0).performClick();
        fragment.showUseResult("star");
        assertEquals("In use", use.getText().toString());
    }

    private static ImGameAvatar.AvatarFrame frame(String id, int status) {
        ImGameAvatar.AvatarFrame frame = new ImGameAvatar.AvatarFrame();
        frame.id = id;
        frame.name = id;
        frame.avatarFrameStatus = status;
        frame.price = 50;
        return frame;
    }
}
