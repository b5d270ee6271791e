package com.kwai.sogame.combus.relation.profile.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.os.Parcel;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A profile from the server: the ProfileCore that the other screens read (gift colours, avatar
 * frames, the official badge, the age from the birthday) holds each value under its own name, and so do the profile table's
 * row and a Parcel that hands the core on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileTest {

    @Test
    public void theServerProfileKeepsEachValueUnderItsNameInTheCoreTheRowAndAParcel() {
        ImGameProfile.CoreProfile pb = new ImGameProfile.CoreProfile();
        pb.name = "Ann";
        pb.avatar = "http://a/1.png";
        pb.gender = 2;
        pb.userAccountType = new int[] {1, 2};
        pb.usingMedalImg = new String[] {"http://m/1.png"};
        pb.avatarFrame = "http://f/1.png";
        pb.userLevel = 7;
        UserProfile profile = new UserProfile();
        profile.updateFromCoreProfile(pb);
        profile.setBirthday(19950615);

        assertCore(profile.getProfileCore());
        assertEquals(19950615, profile.getProfileCore().getBirthday());
        ContentValues row = new ProfileRecord(profile.getProfileData()).toContentValues();
        assertEquals(Integer.valueOf(2), row.getAsInteger("gender"));
        assertEquals("http://m/1.png", row.getAsString("medalImg"));
        assertEquals("http://f/1.png", row.getAsString("avatarFrame"));
        // read back from the row: the text columns that the row stores encoded come back as they were
        ProfileRecord back = new ProfileRecord((RelationProfile) null);
        back.fromContentValues(row);
        assertCore(back.getCore());
        assertEquals(19950615, back.getCore().getBirthday());

        Parcel parcel = Parcel.obtain();
        profile.getProfileCore().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertCore(ProfileCore.CREATOR.createFromParcel(parcel));
    }

    private static void assertCore(ProfileCore core) {
        assertEquals("Ann", core.getNickname());
        assertEquals("http://a/1.png", core.getAvatar());
        assertEquals(2, core.getGender());
        assertEquals(3, core.getAccountType());
        assertEquals("http://f/1.png", core.getAvatarFrame());
        assertEquals("http://m/1.png", core.getMedalImg());
        assertEquals(7, core.getUserLevel());
    }
}
