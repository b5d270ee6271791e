/*
 * Carries a single token string as a plain event payload.
 */
package com.kwai.sogame.combus.antispam.event;

public class TokenEvent {

    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
