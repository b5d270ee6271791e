package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stand-in server, TLS side: its own certificate authority (made once, kept in the server's folder as
 * ca.p12, and as truststore.p12 for the app's JVM setting javax.net.ssl.trustStore), and a certificate
 * for each host that the app opens a tunnel to, signed by it.
 */
public final class Tls {
    static final char[] PASSWORD = "standin".toCharArray();

    private final KeyPair leafKey;
    private final PrivateKey caKey;
    private final X509Certificate caCert;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    public Tls(File dir) throws Exception {
        dir.mkdirs();
        File ca = new File(dir, "ca.p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        if (ca.exists()) {
            try (InputStream in = new FileInputStream(ca)) {
                store.load(in, PASSWORD);
            }
        } else {
            KeyPair pair = rsa();
            X509Certificate cert = sign(new X500Name("CN=stand-in server authority"), pair, pair.getPrivate(),
                    new X500Name("CN=stand-in server authority"), null);
            store.load(null, null);
            store.setKeyEntry("ca", pair.getPrivate(), PASSWORD, new Certificate[]{cert});
            try (FileOutputStream out = new FileOutputStream(ca)) {
                store.store(out, PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("ca", cert);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "truststore.p12"))) {
                trust.store(out, PASSWORD);
            }
        }
        caKey = (PrivateKey) store.getKey("ca", PASSWORD);
        caCert = (X509Certificate) store.getCertificate("ca");
        leafKey = rsa();
    }

    /** Answers TLS on a tunnel to host with a certificate for that host. */
    public SSLSocket wrap(Socket socket, String host) throws Exception {
        SSLContext context = contexts.computeIfAbsent(host, this::context);
        SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
        ssl.setUseClientMode(false);
        ssl.startHandshake();
        return ssl;
    }

    private SSLContext context(String host) {
        try {
            boolean address = host.matches("[0-9.]+") || host.contains(":");
            GeneralNames names = new GeneralNames(new GeneralName(address ? GeneralName.iPAddress : GeneralName.dNSName,
                    host.replace("[", "").replace("]", "")));
            X509Certificate cert = sign(new X500Name("CN=stand-in server authority"), leafKey, caKey,
                    new X500Name("CN=" + host.replace("[", "").replace("]", "")), names);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("host", leafKey.getPrivate(), PASSWORD, new Certificate[]{cert, caCert});
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("certificate for " + host, e);
        }
    }

    private X509Certificate sign(X500Name issuer, KeyPair subjectKey, PrivateKey issuerKey, X500Name subject,
            GeneralNames names) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer,
                BigInteger.valueOf(serial.incrementAndGet()), new Date(now - 86400000L),
                new Date(now + 3650L * 86400000L), subject, subjectKey.getPublic());
        if (names == null) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        } else {
            builder.addExtension(Extension.subjectAlternativeName, false, names);
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }
}
