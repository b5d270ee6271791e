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
}
