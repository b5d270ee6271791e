/*
 * Carries one token string and holds no other state or logic.
 */
package com.kwai.sogame.combus.antispam.event;

public class ChallengeEvent {
    public String token;

    public ChallengeEvent(String token) {
        this.token = token;
    }
}
