/*
 * Contract for receiving a PbResult of ProfileResult through deliverResult and for supplying a
 * LifecycleTransformer through getLifecycleProvider2.
 */
package app.core;

import com.kwai.sogame.combus.data.PbResult;

public interface BuddySearchCallback {

    public void deliverResult(PbResult<ProfileResult> result);

    /**
     * 必须实现该方法
     */
    public com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider2();
}
