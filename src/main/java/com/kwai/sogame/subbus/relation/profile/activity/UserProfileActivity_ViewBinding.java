/*
 * Binds the user profile screen's views into the activity's fields and sends back-button clicks to
 * its onClick, then undoes that binding on unbind. The constructor looks up each view by id in the
 * source view; a missing view makes the lookup throw. The back button is kept so that unbind can
 * detach its listener. unbind works only once, because it nulls the target that marks the binding
 * as live.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.textview.DrawableCenterTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.relation.profile.ProfileView;

public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a null value means the bindings are already cleared.
     */
    private UserProfileActivity target;

    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View backView;

    @UiThread
    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;

        View view;
        target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", ProfileView.class);
        target.tvFriendRelation = Utils.findRequiredViewAsType(source, R.id.tv_friend_relation, "field 'tvFriendRelation'", DrawableCenterTextView.class);
        target.vDivideLine = Utils.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
        target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GlobalEmptyView.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops rapid repeat taps before it forwards a click to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileView = null;
        target.tvFriendRelation = null;
        target.vDivideLine = null;
        target.ivOperation = null;
        target.emptyView = null;
        target.svContainer = null;

        // Clearing the listener drops the anonymous listener's hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
