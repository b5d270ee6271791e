package com.kwai.sogame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.kwai.sogame.combus.account.AccountApi;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;
import com.kwai.sogame.combus.login.presenter.LoginPresenter;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** The stand-in server in the test's JVM, its settings (proxy, trust store, link address) set for the app's code. */
public final class StandInServerSetup {
    private StandInServerSetup() {
    }

    public static Server start() throws Exception {
        // a folder of its own (its certificates and files): two test JVMs run side by side
        new File("target").mkdirs();
        Server server = new Server(java.nio.file.Files.createTempDirectory(new File("target").toPath(), "test-server").toFile()).start(0, 0);
        for (String setting : server.settings()) {
            int eq = setting.indexOf('=');
            System.setProperty(setting.substring(0, eq), setting.substring(eq + 1));
        }
        return server;
    }

    public static void stop(Server server) throws Exception {
        for (String setting : server.settings()) {
            System.clearProperty(setting.substring(0, setting.indexOf('=')));
        }
        server.stop();
    }

    /**
     * Signs the phone in as the login screens do (terms agreed, the code that the server sent) and
     * waits for the app's link to the server; the host creates the link's services that the app
     * starts and hands their binders to its binds, as Android does.
     */
    public static void signIn(Server server, String phone) throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        LoginManager.getInstance().setNeedShowPrivacy(false);
        PrivacyAgreementDialog.agreeAndInitApp();
        AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        LoginPresenter presenter = new LoginPresenter(null);
        presenter.onResult(presenter.login(phone, server.store.lastCode("+86", phone)));
        waitFor(() -> {
            startServices("com.kwai.chat.kwailink.");
            return KwaiLinkClientManager.getInstance().isConnected();
        });
    }

    /** Creates the services of those the app started whose class name starts so, and hands their binders to the app's binds. */
    public static void startServices(String prefix) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith(prefix)) {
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

    /** Runs the main looper and waits, up to 15 s, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 150 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }
}
