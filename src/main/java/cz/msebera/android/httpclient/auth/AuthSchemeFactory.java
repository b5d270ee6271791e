package cz.msebera.android.httpclient.auth;

import app.core.HttpContext;

/**
 * Returns an AuthScheme for the given HTTP context.
 */
public interface AuthSchemeFactory {
    AuthScheme create(HttpContext httpContext);
}
