package com.kwai.sogame.combus.relation.profile;

import static org.junit.Assert.assertEquals;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored profiles that the blacklist screen lists: a blocked user is no friend, and still has a row
 * with its name and the letter that the index sorts it under.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfosTest {

    @Test
    public void aStoredProfileOfNoFriendIsListedByItsName() {
        UserProfile profile = new UserProfile();
        profile.setUid(10001);
        profile.setNickname("Bob");
        ProfileBiz.saveProfile(profile);

        List<UserProfile> listed = ProfileBiz.getProfileInfos(new long[]{10001}, true);
        assertEquals(1, listed.size());
        assertEquals("Bob", listed.get(0).getNickname());
    }
}
