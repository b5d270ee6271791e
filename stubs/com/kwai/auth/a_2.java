package com.kwai.auth;

/**
 * Stand-in for the callback of the Kwai sign-in SDK (served by no registry; the names are those
 * the app's login code calls): success with a result, failure with a code, or cancel.
 */
public interface a_2 {

    void a(com.kwai.auth.common.b result);

    void a(String message, int errorCode, String detail);

    void a();
}
