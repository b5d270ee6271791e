/*
 * Callbacks through which PayPresenter reports pre-order, payment and order-status results to its
 * view.
 */
package app.core;

public interface PayView {
    void onPreOrderSuccess(PreOrder data);

    void onPreOrderFailure(int code, String message);

    void provideLifecycle();

    void onPaySuccess(String outTradeNo);

    void onOrderStatus(int orderStatus);

    void getLifecycleProvider2();
}
