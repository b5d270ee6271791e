/*
 * An empty class with no fields, methods or state.
 */
package com.kwai.sogame.subbus.payment.vip.agreement;

public class AgreementPlaceholder {
}
