/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.velbeno.gifshow.magicemoji.model;

public class Placeholder {
}
