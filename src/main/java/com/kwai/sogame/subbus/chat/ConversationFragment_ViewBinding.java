/*
 * Binds the conversation list and the top line view into the fragment's fields from its layout,
 * and nulls them on unbind. A missing id fails the constructor, and a second unbind throws.
 */
package com.kwai.sogame.subbus.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.sogame.R;

public class ConversationFragment_ViewBinding implements Unbinder {
    private ConversationFragment target;

    @UiThread
    public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", MySwipeRefreshListView.class);
        // Bound as a plain View, so no type cast is checked for this id.
        target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTopLine = null;
    }
}
