package com.kwai.sogame;

import java.io.File;

import server.Server;

/** The stand-in server in the test's JVM, its settings (proxy, trust store, link address) set for the app's code. */
public final class StandInServerSetup {
    private StandInServerSetup() {
    }

    public static Server start() throws Exception {
        Server server = new Server(new File("target/test-server")).start(0, 0);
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
     * Signs the app in as that phone through its own login (the code as the server sent it), and waits
     * until its link is connected (the host creates the link's services as Android would).
     */
    public static void signIn(Server server, String phone) throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        com.kwai.sogame.combus.login.LoginManager.getInstance().setNeedShowPrivacy(false);
        com.kwai.sogame.combus.login.PrivacyAgreementDialog.agreeAndInitApp();
        com.kwai.sogame.combus.account.AccountApi.sendSmsVerifyCode("", phone, "1", "false");
        com.kwai.sogame.combus.login.presenter.LoginPresenter login = new com.kwai.sogame.combus.login.presenter.LoginPresenter(null);
        login.onResult(login.login(phone, server.store.lastCode("+86", phone)));
        for (int i = 0; i < 150 && !com.kwai.sogame.combus.kwailink.KwaiLinkClientManager.getInstance().isConnected(); i++) {
            startServices();
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void startServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService(); intent != null;
                intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.kwai.chat.kwailink.")) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                    android.app.Service service = org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                    org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
