package com.kwai.sogame.combus.relation.friendrquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequest2;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A stored friend request joined with its sender's stored profile: the request's extra flag, which the
 * request rows read as the gender, holds the sender's gender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendRequestGenderTest {

    @Test
    public void aRequestFromAMaleUserReadsMale() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        UserProfile profile = new UserProfile();
        profile.setUid(10002);
        profile.setGender(GenderTypeEnum.GENDER_TYPE_MALE);
        profile.setBirthday(19950615);
        ProfileBiz.saveProfile(profile);
        FriendRequest2 row = new FriendRequest2();
        row.setUserId(10002);
        FriendRequestHelper.saveRequestBeans(Collections.singletonList(row), false);

        List<FriendRequest> requests = FriendRequestHelper.getAllFriendRequests();

        assertEquals(1, requests.size());
        assertTrue(GenderTypeEnum.isMale(requests.get(0).getExtraFlag()));
    }
}
