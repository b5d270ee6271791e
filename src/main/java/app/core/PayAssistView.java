/*
 * Callbacks PayAssistPresenter uses to show recharge packages, providers, or a server error.
 */
package app.core;

import java.util.List;

public interface PayAssistView {
    void showRechargeList(List<RechargeItem> list);

    void showProviderList(List<RechargeProvider> list);

    void showError(int code, String message);
}
