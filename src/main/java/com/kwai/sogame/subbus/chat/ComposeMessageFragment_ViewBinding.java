/*
 * Looks up the seven views of the message compose screen in the inflated layout, stores them in
 * the fragment's fields, and releases them on unbind. Each lookup is required, so a layout missing
 * any of these ids makes the constructor fail with an exception that names the field. Unbind
 * clears the same fields and can run only once per binding.
 */
package com.kwai.sogame.subbus.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.view.ComposeGifView;
import com.kwai.sogame.subbus.chat.view.ComposeInputPanelView;
import com.kwai.sogame.subbus.chat.view.ComposeMessageTitleBar;
import com.kwai.sogame.subbus.chat.view.ComposeMessageView;
import com.kwai.sogame.subbus.chat.view.SizeChangeLinearLayout;

public class ComposeMessageFragment_ViewBinding implements Unbinder {
    private ComposeMessageFragment target;

    @UiThread
    public ComposeMessageFragment_ViewBinding(ComposeMessageFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", ComposeMessageTitleBar.class);
        target.mComposeMessageView = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mComposeMessageView'", ComposeMessageView.class);
        target.mInputPanelView = Utils.findRequiredViewAsType(source, R.id.input_pannel, "field 'mInputPanelView'", ComposeInputPanelView.class);
        // The empty view and the top head are bound as plain View, so the layout may use any view
        // type for these two ids.
        target.mEmptyView = Utils.findRequiredView(source, R.id.compose_message_empty_view, "field 'mEmptyView'");
        target.mSizeChangedLinearLayout = Utils.findRequiredViewAsType(source, R.id.size_changed_linearlayout, "field 'mSizeChangedLinearLayout'", SizeChangeLinearLayout.class);
        target.mTopHeadView = Utils.findRequiredView(source, R.id.top_head, "field 'mTopHeadView'");
        target.mComposeGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mComposeGifView'", ComposeGifView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComposeMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before clearing the fields makes any later unbind hit the
        // check above and throw.
        this.target = null;

        target.mTitleBar = null;
        target.mComposeMessageView = null;
        target.mInputPanelView = null;
        target.mEmptyView = null;
        target.mSizeChangedLinearLayout = null;
        target.mTopHeadView = null;
        target.mComposeGifView = null;
    }
}
