package com.kwai.sogame.combus.relation.friendrquest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.kwai.chat.components.myshare.qq.QQProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.Server;

/**
 * The invite of the add-friends screen, on a phone with QQ and WeChat: the share info comes from the
 * stand-in, QQ's share screen opens and the QQ SDK's answer (its stand-in: QQ not available) closes
 * it; the WeChat share reaches the WeChat SDK that the launch set up.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendInviteShareTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void anInviteToQqOpensTheQqShareWhichItsSdkAnswerClosesAndOneToWechatReachesItsSdk() throws Exception {
        StandInServerSetup.signIn(server, "13900002471");
        Application app = RuntimeEnvironment.getApplication();
        for (String maker : new String[] {"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = maker;
            installed.signatures = new Signature[] {new Signature(maker.getBytes())};
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        FriendAddActivity friends = Robolectric.buildActivity(FriendAddActivity.class).setup().get();

        // past the screen's double-tap guard (a tap within its interval of the last one is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        friends.findViewById(R.id.tv_qq).performClick();
        Intent[] qq = new Intent[1];
        StandInServerSetup.waitFor(() -> (qq[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QQProxy.class.getName(), qq[0].getComponent().getClassName());
        QQProxy share = Robolectric.buildActivity(QQProxy.class, qq[0]).setup().get();
        StandInServerSetup.waitFor(share::isFinishing);

        // the WeChat share runs on the main thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // (a WeChat SDK that nothing set up throws on the main thread here)
        friends.findViewById(R.id.tv_wechat).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
