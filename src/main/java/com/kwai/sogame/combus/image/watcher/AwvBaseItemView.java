/*
 * Abstract base for one page of the attachment viewer. instantiateItemLoadUrl stores the
 * attachment and an outside Fresco listener, then calls the subclass's loadUrl(false). Subclasses
 * call startLoading when a load begins and stopLoading when it ends. The indicator appears through
 * onShowHideLoading only if the load is still pending after 200 ms, and detaching from the window
 * cancels it.
 */
package com.kwai.sogame.combus.image.watcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.fresco.SogameFrescoBaseControllerListener;

/**
 * watcherView中子项的基类
 */

public abstract class AwvBaseItemView extends FrameLayout {
    /**
     * Side of the square loading indicator: 50 dp converted to pixels.
     */
    protected static final int LOADING_W = DisplayUtils.dip2px(GlobalData.app(), 50.0f);

    protected Attachment mAtt;
    protected SogameFrescoBaseControllerListener mListener;
    protected int mColorId = R.color.black_tran_20;

    private boolean mIsLoadedOriginUrl = false;

    protected Handler mLoadingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onShowHideLoading(true);
        }
    };

    public AwvBaseItemView(@NonNull Context context) {
        super(context);
    }

    public Attachment getAtt() {
        return mAtt;
    }

    public abstract void destroyItem();

    public void instantiateItemLoadUrl(Attachment att, final SogameFrescoBaseControllerListener listener) {
        mAtt = att;
        mListener = listener;
        loadUrl(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopLoading();
    }

    protected void startLoading() {
        // The hasMessages check keeps a repeated start from resetting the timer, so several
        // submits produce one show at the first 200 ms deadline.
        if (!mLoadingHandler.hasMessages(0)) { // 判断是否有未完成的task
            mLoadingHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    protected void stopLoading() {
        // A null token removes every pending message and callback, which cancels a show that has
        // not fired yet before the indicator is hidden.
        mLoadingHandler.removeCallbacksAndMessages(null);
        onShowHideLoading(false);
    }

    protected void onShowHideLoading(boolean isShow) {
    }

    public abstract void onPageSelected();

    public abstract void onPageUnselected();

    public abstract void loadUrl(boolean loadThumbnail);

    public abstract void onStart();

    public abstract void onStop();
}
