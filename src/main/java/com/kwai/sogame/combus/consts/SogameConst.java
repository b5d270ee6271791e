package com.kwai.sogame.combus.consts;

import com.kwai.sogame.combus.debug.ServerEnvironment;

/**
 * Base addresses of the account (passport) HTTP API: the scheme and the server, which the
 * sogame.server.ip setting names (ServerEnvironment.SERVER_IP). Callers append the path.
 */
public final class SogameConst {

    public static final String HTTP_PREFIX = "http://" + ServerEnvironment.SERVER_IP;

    public static final String HTTPS_PREFIX = "https://" + ServerEnvironment.SERVER_IP;

    private SogameConst() {
    }
}
