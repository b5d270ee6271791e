/*
 * Describes the scope credentials apply to: host name, port, realm and authentication scheme,
 * where null or a port of -1 means any value. Constructors lower-case the host, upper-case the
 * scheme and turn negative ports into -1, so equals, hashCode and match compare host and scheme
 * without regard to case. match scores how well two scopes fit, so a caller can pick the most
 * specific stored scope for a request.
 */
package cz.msebera.android.httpclient.auth;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.annotation.Immutable;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

import java.util.Locale;

@Immutable public class AuthScope {
    /**
     * Wildcards are null or -1, and match tests for them with ==, which for the null ones is a
     * plain null check.
     */
    public static final String ANY_HOST = null;
    public static final int ANY_PORT = -1;
    public static final String ANY_REALM = null;
    public static final String ANY_SCHEME = null;
    public static final AuthScope ANY = new AuthScope(ANY_HOST, ANY_PORT, ANY_REALM, ANY_SCHEME);
    /**
     * Set only by the HttpHost constructors and the copy constructor; equals and hashCode ignore
     * it.
     */
    private final HttpHost httpHost;
    private final String hostname;
    private final int port;
    private final String realm;
    private final String scheme;

    public AuthScope(String hostname, int port, String realm, String scheme) {
        this.hostname = hostname == null ? ANY_HOST : hostname.toLowerCase(Locale.ROOT);
        this.port = port < 0 ? ANY_PORT : port;
        this.realm = realm == null ? ANY_REALM : realm;
        this.scheme = scheme == null ? ANY_SCHEME : scheme.toUpperCase(Locale.ROOT);
        this.httpHost = null;
    }

    public AuthScope(HttpHost host, String realm, String schemeName) {
        Args.notNull(host, "Host");
        // A null host is rejected by Args.notNull before its host name is lower-cased here.
        this.hostname = host.getHostName().toLowerCase(Locale.ROOT);
        this.port = host.getPort() < 0 ? ANY_PORT : host.getPort();
        this.realm = realm == null ? ANY_REALM : realm;
        this.scheme = schemeName == null ? ANY_SCHEME : schemeName.toUpperCase(Locale.ROOT);
        this.httpHost = host;
    }

    public AuthScope(HttpHost host) {
        this(host, ANY_REALM, ANY_SCHEME);
    }

    public AuthScope(String host, int port, String realm) {
        this(host, port, realm, ANY_SCHEME);
    }

    public AuthScope(String host, int port) {
        this(host, port, ANY_REALM, ANY_SCHEME);
    }

    public AuthScope(AuthScope authscope) {
        Args.notNull(authscope, "Scope");
        this.hostname = authscope.getHostname();
        this.port = authscope.getPort();
        this.realm = authscope.getRealm();
        this.scheme = authscope.getScheme();
        this.httpHost = authscope.getHost();
    }

    public HttpHost getHost() {
        return this.httpHost;
    }

    public String getHostname() {
        return this.hostname;
    }

    public int getPort() {
        return this.port;
    }

    public String getRealm() {
        return this.realm;
    }

    public String getScheme() {
        return this.scheme;
    }

    /**
     * Returns -1 when any field conflicts, meaning it differs and neither side is a wildcard;
     * otherwise adds 1 for an equal scheme, 2 for realm, 4 for port and 8 for host, so a host
     * match outweighs all others together. Example: (h, 80, any realm, BASIC) against (h, 80, "r",
     * BASIC) scores 1+4+8=13. Two wildcards count as equal and also score.
     */
    public int match(AuthScope that) {
        int factor = 0;
        if (LangUtils.equals(this.scheme, that.scheme)) {
            factor = 1;
        } else {
            if (!(this.scheme == ANY_SCHEME || that.scheme == ANY_SCHEME)) {
                return -1;
            }
            factor = 0;
        }
        if (LangUtils.equals(this.realm, that.realm)) {
            factor += 2;
        } else {
            if (!(this.realm == ANY_REALM || that.realm == ANY_REALM)) {
                return -1;
            }
        }
        if (this.port == that.port) {
            factor += 4;
        } else {
            if (!(this.port == ANY_PORT || that.port == ANY_PORT)) {
                return -1;
            }
        }
        if (LangUtils.equals(this.hostname, that.hostname)) {
            factor += 8;
        } else {
            if (!(this.hostname == ANY_HOST || that.hostname == ANY_HOST)) {
                return -1;
            }
        }
        return factor;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthScope)) {
            // For other types this is Object identity, which is false here because o is not this.
            return super.equals(o);
        }
        AuthScope that = (AuthScope) o;
        if (LangUtils.equals(this.hostname, that.hostname) && this.port == that.port && LangUtils.equals(this.realm, that.realm) && LangUtils.equals(this.scheme, that.scheme)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Example: scheme BASIC, realm r, host h and port 80 give BASIC 'r'@h:80; a null realm
        // prints <any realm>, and a port of -1 is left out.
        StringBuilder buffer = new StringBuilder();
        if (this.scheme != null) {
            buffer.append(this.scheme.toUpperCase(Locale.ROOT));
            buffer.append(' ');
        }
        if (this.realm != null) {
            buffer.append('\'');
            buffer.append(this.realm);
            buffer.append('\'');
        } else {
            buffer.append("<any realm>");
        }
        if (this.hostname != null) {
            buffer.append('@');
            buffer.append(this.hostname);
            if (this.port >= 0) {
                buffer.append(':');
                buffer.append(this.port);
            }
        }
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, starting from the seed 17.
        return LangUtils.hashCode(LangUtils.hashCode(LangUtils.hashCode(LangUtils.hashCode(17, this.hostname), this.port), this.realm), this.scheme);
    }
}
