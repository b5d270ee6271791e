package com.kwai.auth.common;

/**
 * Stand-in for the result of a Kwai sign-in (served by no registry): c() is the login code.
 */
public class b {

    private final String code;

    public b(String code) {
        this.code = code;
    }

    public String c() {
        return code;
    }
}
