/*
 * Exposes the payment module's actions through the modularization framework under PROVIDER_NAME;
 * its single action starts a pending-recharge check in PaymentManager.
 */
package app.core;

import android.support.annotation.WorkerThread;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.annotation.AnnotationAutoGenerateActionDependentApn;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationProviderName;

import java.util.HashMap;

@AnnotationModActionProvider(
        name = PaymentActionProvider.PROVIDER_NAME
)
@AnnotationProviderName(
        providerName = PaymentActionProvider.PROVIDER_NAME
)
public class PaymentActionProvider extends ModActionProvider {

    /**
     * Shared by both annotations and getName, so registration and lookup use the same name.
     */
    public static final String PROVIDER_NAME = "PaymentActionProvider";

    @Override
    protected String getName() {
        return PROVIDER_NAME;
    }

    @WorkerThread
    @AnnotationAutoGenerateActionDependentApn(
            className = "checkRechargeStatusAction"
    )
    public static ModActionResult checkRechargeStatus(HashMap<String, String> paramsM,
                                                      String callerName, Object data) {
        PaymentManager.getInstance().checkPendingOrder();
        return new ModActionResult.Builder().setCode(32768).build();
    }
}
