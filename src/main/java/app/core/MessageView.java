/*
 * View callbacks for received text, owner extra info and error text, the two-argument forms also
 * carrying an SNS bind result, plus a lifecycle transformer.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MessageView {

    void onTextReceived(String text);

    void onDataReceived(OwnerExtraInfo ownerExtraInfo);

    LifecycleTransformer getLifecycleProvider2();

    void onErrorText(String error);

    void onTextReceived(String debug, SnsBindResult snsBindResult);

    void onErrorText(String error, SnsBindResult snsBindResult);
}
