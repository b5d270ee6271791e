package com.kwai.sogame.subbus.multigame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Server;

/** The app's user of a room game test: signed in on the stand-in server through the login screen's presenter, its link connected. */
public final class RoomGameSignIn {
    private RoomGameSignIn() {
    }

    public static void signIn(Server server, String phone) throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.login.LoginManager.getInstance().setNeedShowPrivacy(false);
        com.kwai.sogame.combus.login.PrivacyAgreementDialog.agreeAndInitApp();
        com.kwai.sogame.combus.account.AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        com.kwai.sogame.combus.login.presenter.LoginPresenter login = new com.kwai.sogame.combus.login.presenter.LoginPresenter(null);
        login.onResult(login.login(phone, server.store.lastCode("+86", phone)));
        waitFor(() -> {
            startServices();
            return com.kwai.sogame.combus.kwailink.KwaiLinkClientManager.getInstance().isConnected();
        }, 15);
        // the user allows the microphone that the room's voice asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    }

    /** Waits with the main looper running (real time) until the condition holds, at most the seconds given. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** As Android does, the host creates the link's services that the app starts and hands their binders to its binds. */
    private static void startServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.kwai.chat.kwailink.")) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                    android.app.Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
