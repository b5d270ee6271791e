/*
 * View contract for follow actions: it receives an operation result and a boolean status result,
 * and supplies a lifecycle transformer.
 */
package app.core;

import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 关注操作界面
 *
 */
public interface FollowOperateView {

    void showResult(PbResult result);

    void showStatus(GenericResult<Boolean> result);

    LifecycleTransformer provideLifecycle();
}
