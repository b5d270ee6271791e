package com.velbeno.gifshow.magicemoji;

/**
 * Thrown when an effect's folder lacks a file or its description cannot be read.
 */
public class ResourceIncompleteException extends Exception {
    public ResourceIncompleteException(String message) {
        super(message);
    }
}
