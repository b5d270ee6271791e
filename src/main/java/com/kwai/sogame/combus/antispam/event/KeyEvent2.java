/*
 * Carries one string key in a public, mutable field for event passing.
 */
package com.kwai.sogame.combus.antispam.event;

public class KeyEvent2 {

    public KeyEvent2(String key) {
        this.key = key;
    }

    public String key;
}
