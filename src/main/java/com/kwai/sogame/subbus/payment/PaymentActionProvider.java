/*
 * Declares the payment module's action provider. The annotation and getProviderName both give the
 * name PaymentActionProvider, with lazyInit set to false.
 */
package com.kwai.sogame.subbus.payment;

import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;
import com.kwai.chat.components.modularization.ModActionProvider;

@AnnotationModActionProvider(name = "PaymentActionProvider", lazyInit = false)
public class PaymentActionProvider extends ModActionProvider {

    @Override
    protected String getProviderName() {
        return "PaymentActionProvider";
    }
}
