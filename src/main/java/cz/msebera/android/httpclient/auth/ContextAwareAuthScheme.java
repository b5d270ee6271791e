/*
 * Extends AuthScheme with an authenticate variant that also receives the HTTP context along with
 * the credentials and request.
 */
package cz.msebera.android.httpclient.auth;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpRequest;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface ContextAwareAuthScheme extends AuthScheme {
    Header authenticate(Credentials credentials, HttpRequest httpRequest, HttpContext httpContext) throws AuthenticationException;
}
