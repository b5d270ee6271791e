/*
 * Checked exception with a message and, optionally, a wrapped cause.
 */
package com.kwai.chat.iconbadger;

public class IconBadgeException extends Exception {

    public IconBadgeException(String message) {
        super(message);
    }

    public IconBadgeException(String message, Exception e) {
        super(message, e);
    }

}
