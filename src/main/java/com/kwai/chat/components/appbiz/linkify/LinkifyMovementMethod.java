package com.kwai.chat.components.appbiz.linkify;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that makes the links of a text view clickable; one for the app.
 */
public class LinkifyMovementMethod extends LinkMovementMethod {

    private static LinkifyMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkifyMovementMethod();
        }
        return instance;
    }
}
