package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Callbacks that AppealPresenter delivers results to, plus onDismiss, the lifecycle transformer
 * composed into each of its request streams.
 */
public interface AppealView {

    LifecycleTransformer onDismiss();

    void onAppliableResult(GenericResult result);

    void onCaptchaResult(String url, boolean succ);

    void onVerifyResult(boolean succ);

    void onApplyResult(boolean succ);

    void onProfileLoaded(OwnerExtraInfo info);

}
