package com.kwai.sogame.combus.relation.follow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A follow as the follow sync applies it: the followed user's profile enters the cache and the id is
 * stored; storing it keeps the user followed, and deleting the stored id (an unfollow) drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowCacheTest {

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void aStoredFollowStaysFollowedUntilItsIdIsDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        KvtManager.init(false, null, 1);
        ProfileCore core = new ProfileCore();
        core.setUid(7);

        FollowManager.getInstance().addProfiles(Collections.singletonList(core));
        FollowApi.addFollowIds(Collections.singletonList(7L));
        assertTrue(FollowManager.getInstance().isFollowing(7));

        FollowApi.saveFollowIds(Collections.singletonList(7L));
        assertFalse(FollowManager.getInstance().isFollowing(7));
    }
}
