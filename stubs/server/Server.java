package server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server: a plain replacement for the app's servers, which are not rebuilt, so that the
 * app's own code can run its jobs on this machine. It keeps in memory what the app sends ({@link Store})
 * and answers from it: HTTP on one port that the app uses as its proxy ({@link Http}, every host that
 * the code names comes here), and the link on another ({@link Link}). Each part of the app has its
 * handlers in a class of its own here, registered below. It sends no SMS: the code that it would send
 * is printed on the console. Billing answers unpaid.
 *
 *   java -cp ... server.Server [HTTP_PORT [LINK_PORT]]   (build/server.sh; defaults 18080 and 18081)
 *
 * Its certificate authority and trust store are kept in -Dserver.dir (default target/server).
 */
public final class Server {
    /** The name that the app's sogame.server.ip setting gives its servers; only this server answers it. */
    static final String SERVER_NAME = "server.stand-in.example";

    public final Store store = new Store();
    public final Http http;
    public final Link link;
    public final File dir;
    /** The feed part: its notifications are also made by the profile part's follows. */
    Feed feed;
    /** The voice calls and the rooms' voice channels (one number space). */
    LinkMic linkMic;
    Addiction addiction;
    /** The share ciphers: the profile part counts the users who came in through them. */
    SecretSignals signals;
    public int httpPort;
    public int linkPort;

    public Server(File dir) throws Exception {
        this.dir = dir;
        http = new Http(new Tls(dir));
        link = new Link(store);
        Admin.register(this);
        Passport.register(this);
        Config.register(this);
        Pay.register(this);
        Profiles.register(this);
        Games.register(this);
        Oauth.register(this);
        feed = Feed.register(this);
        Media.register(this);
        Chat.register(this);
        signals = SecretSignals.register(this);
        Carrier.register(this);
        addiction = Addiction.register(this);
    }

    /** Starts both sides; a port of 0 takes a free one. */
    public Server start(int httpPort, int linkPort) throws Exception {
        this.httpPort = http.start(httpPort);
        this.linkPort = link.start(linkPort);
        return this;
    }

    public void stop() throws Exception {
        http.stop();
        link.stop();
    }

    /** The JVM settings that point an app at this server. */
    public String[] settings() {
        String host = "127.0.0.1";
        String trust = new File(dir, "truststore.p12").getAbsolutePath();
        return new String[]{
            "kwailink.server=" + host + ":" + linkPort,
            // the servers that the code names by this setting: a name, so that the JVM sends them through
            // the proxy too (it sends a loopback address straight to its port)
            "sogame.server.ip=" + SERVER_NAME,
            // the GIF service (Chat answers its hot list)
            "weshine.api.url=http://" + SERVER_NAME + "/weshine",
            "http.proxyHost=" + host, "http.proxyPort=" + httpPort,
            "https.proxyHost=" + host, "https.proxyPort=" + httpPort,
            "http.nonProxyHosts=nothing.invalid",
            "javax.net.ssl.trustStore=" + trust,
            "javax.net.ssl.trustStorePassword=" + new String(Tls.PASSWORD),
            "javax.net.ssl.trustStoreType=PKCS12",
        };
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(System.getProperty("server.dir", "target/server")));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18081);
        log("stand-in server: http proxy on 127.0.0.1:" + server.httpPort + ", link on 127.0.0.1:" + server.linkPort);
        log("the app's settings: " + String.join(" ", server.settings()));
        Thread.currentThread().join();
    }
}
