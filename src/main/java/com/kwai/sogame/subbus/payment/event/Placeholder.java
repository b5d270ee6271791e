/*
 * Empty class with no state; only its type carries meaning.
 */
package com.kwai.sogame.subbus.payment.event;

public class Placeholder {
}
