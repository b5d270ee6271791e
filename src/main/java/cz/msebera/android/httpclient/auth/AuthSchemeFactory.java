/*
 * Contract for creating an AuthScheme from a given HTTP context.
 */
package cz.msebera.android.httpclient.auth;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface AuthSchemeFactory {
    AuthScheme create(HttpContext httpContext);
}
