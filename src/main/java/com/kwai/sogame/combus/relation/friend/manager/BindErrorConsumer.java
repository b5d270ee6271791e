/*
 * Error handler for the bind Observable in KwaiLoginListener.onSuccess. It logs the throwable,
 * shows a client-exception toast, hides the activity's loading indicator and reports
 * onFailure(false). The cast in accept relies on RxJava passing only errors to this consumer.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.support.annotation.NonNull;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class BindErrorConsumer implements Consumer {

    final KwaiLoginListener parent;

    BindErrorConsumer(KwaiLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(@NonNull Object device) throws Exception {
        handleError((Throwable) device);
    }

    public void handleError(@NonNull Throwable error) throws Exception {
        Logger.e("KwaiInternalMgr bindSns error " + error);
        AppUtils.showToast(R.string.sns_bind_fail_client_exception);

        // At most one dismiss call runs, and BaseFragmentActivity is checked first; an activity of
        // neither type keeps its indicator.
        if (parent.activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) parent.activity).dismissLoading3();
        } else if (parent.activity instanceof BaseActivity) {
            ((BaseActivity) parent.activity).postDismissLoading();
        }
        if (parent.callback != null) {
            parent.callback.onFailure(false);
        }
    }
}
