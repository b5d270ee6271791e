/*
 * Supplies the SSLSocketFactory used for HTTPS connections. An instance holds a factory that is
 * set directly or built from X.509 certificates given as streams, files or text, in which case
 * those certificates become the only trust anchors. Without one, getSocketFactory() falls back to
 * a lazily created, class-wide TLS factory with the platform's default key and trust managers.
 * Static helpers load a JKS store from a file and build a TLS SSLContext whose key and trust
 * material both come from that file.
 */
package com.valretix.common.http.core.connection;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.valretix.common.utils.IoUtils;

public final class SslContextFactory {
    private SSLSocketFactory socketFactory;
    /**
     * Shared by every instance and created at most once.
     */
    private static SSLSocketFactory defaultSocketFactory;
    
    /**
     * Synchronized on the class, so concurrent first calls build only one factory. Null managers
     * and random in init() select the installed defaults.
     */
    private static synchronized SSLSocketFactory createDefaultSocketFactory() {
        if (defaultSocketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                defaultSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new AssertionError(); // The system has no TLS. Just give up.
            }
        }
        return defaultSocketFactory;
    }
    
    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }
    
    public static KeyStore loadKeyStore(String path, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream inputStream = new FileInputStream(path);
        try {
            // The stream is closed in finally even when load() throws, for example on a wrong
            // password.
            ks.load(inputStream, password.toCharArray());
        } finally {
            inputStream.close();
        }
        return ks;
    }
    
    /**
     * Loads the same file twice: once with password as the key store, whose entries are also
     * unlocked with password, and once with truststorePassword as the trust store.
     */
    public static SSLContext createSslContext(String password, String path, String truststorePassword)
            throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = loadKeyStore(path, password);
        kmf.init(keyStore, password.toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        KeyStore trustStore = loadKeyStore(path, truststorePassword);
        trustManagerFactory.init(trustStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }
    
    public void setCertificateStreams(InputStream... certificates) {
        try {
            final CertificateFactory cFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert;
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store so certificate entries can be added.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Each stream must hold exactly one certificate. Three streams yield the entries
                // "alias0", "alias1" and "alias2".
                cert = (X509Certificate) cFactory.generateCertificate(certificate);
                keyStore.setCertificateEntry("alias" + (index++), cert);
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The resulting trust managers accept only server chains that lead to the certificates
            // loaded above.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // On any failure socketFactory keeps its previous value and the error is reported
            // to the caller.
            throw new IllegalStateException(e);
        } finally {
            // Every given stream is closed, whether parsing succeeded or not.
            IoUtils.close(certificates);
        }
    }
    
    public void setCertificateFiles(String... files) {
        FileInputStream[] inputStreams = new FileInputStream[files.length];
        for (int i = 0; i < files.length; i++) {
            File f = new File(files[i]);
            // A path that does not exist leaves its slot null in the array handed on.
            if (f.exists()) {
                try {
                    inputStreams[i] = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        setCertificateStreams(inputStreams);
    }
    
    public void setCertificateContents(String... certificateContents) {
        ByteArrayInputStream[] inputStreams = new ByteArrayInputStream[certificateContents.length];
        for (int i = 0; i < certificateContents.length; i++) {
            // Converts the text with the platform default charset before it is parsed as a
            // certificate.
            inputStreams[i] = new ByteArrayInputStream(certificateContents[i].getBytes());
        }
        setCertificateStreams(inputStreams);
    }
    
    public SSLSocketFactory getSocketFactory() {
        // A factory set directly or built from certificates wins; otherwise the shared default is
        // created on first use.
        return socketFactory == null ? createDefaultSocketFactory() : socketFactory;
    }
}
