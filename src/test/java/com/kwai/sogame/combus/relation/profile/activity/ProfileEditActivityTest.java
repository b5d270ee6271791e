package com.kwai.sogame.combus.relation.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile editor's gender: after the one-time tip, the row that the user picks in the list is
 * the gender that the profile takes (the OK button hands the picked row on) and the cell shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditActivityTest {

    @Test
    public void thePickedRowIsTheGenderThatTheProfileTakes() {
        SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        activity.findViewById(R.id.rl_gender).performClick();
        ok();
        MyAlertDialog picker = (MyAlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(picker.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(1), 1, 1);
        ok();
        assertEquals(2, activity.profileData.getGender());
        assertEquals(activity.getString(R.string.gender_female), activity.genderView.getText().toString());
    }

    private static void ok() {
        shadowOf(Looper.getMainLooper()).idle();
        ((MyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
