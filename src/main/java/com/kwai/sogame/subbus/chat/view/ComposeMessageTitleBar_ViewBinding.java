/*
 * Binds a ComposeMessageTitleBar's left and right image buttons, right area, two title texts,
 * unread count, notify marker, divider and loading view from its layout. unbind() releases the
 * same nine fields. No listeners are attached, so there is no extra state beyond the target.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class ComposeMessageTitleBar_ViewBinding implements Unbinder {
    private ComposeMessageTitleBar target;

    @UiThread
    public ComposeMessageTitleBar_ViewBinding(final ComposeMessageTitleBar target, View source) {
        this.target = target;

        // Typed lookups cast to the declared widget class and throw on a mismatch; the three
        // lookups at the end of the constructor use plain View fields and skip the cast.
        target.mLeftIvBtn = Utils.findRequiredViewAsType(source, R.id.left_iv_btn, "field 'mLeftIvBtn'", ImageView.class);
        target.mRightIvBtn = Utils.findRequiredViewAsType(source, R.id.right_iv_btn, "field 'mRightIvBtn'", ImageView.class);
        target.mRightArea = Utils.findRequiredViewAsType(source, R.id.right_area, "field 'mRightArea'", RelativeLayout.class);
        target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
        target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
        target.rightUnreadCount = Utils.findRequiredViewAsType(source, R.id.right_unread_count, "field 'rightUnreadCount'", TextView.class);
        target.rightNotify = Utils.findRequiredView(source, R.id.right_notify, "field 'rightNotify'");
        target.vDivideLine = Utils.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
        // The id name loding_progress_bar is used exactly as the layout declares it; renaming
        // either side breaks the lookup.
        target.mRightLoadingView = Utils.findRequiredView(source, R.id.loding_progress_bar, "field 'mRightLoadingView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ComposeMessageTitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line the binding holds no reference to the title bar, and another unbind()
        // throws.
        this.target = null;

        target.mLeftIvBtn = null;
        target.mRightIvBtn = null;
        target.mRightArea = null;
        target.mTitle1 = null;
        target.mTitle2 = null;
        target.rightUnreadCount = null;
        target.rightNotify = null;
        target.vDivideLine = null;
        target.mRightLoadingView = null;
    }
}
