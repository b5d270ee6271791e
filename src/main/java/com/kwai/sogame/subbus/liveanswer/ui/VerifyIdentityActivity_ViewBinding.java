/*
 * Connects VerifyIdentityActivity to its layout. The constructor looks up the three text rows into
 * the activity's fields and gives the container and content views click listeners that forward to
 * the activity's onClick. unbind undoes both, and a second call throws because target is already
 * null.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
    private VerifyIdentityActivity target;

    /**
     * Kept so unbind can remove the listeners set below.
     */
    private View containerView;
    private View contentView;

    @UiThread
    public VerifyIdentityActivity_ViewBinding(final VerifyIdentityActivity target, View source) {
        this.target = target;

        View view;
        target.tvPhoneBind = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'tvPhoneBind'", TextView.class);
        target.tvIdentityBind = Utils.findRequiredViewAsType(source, R.id.tv_identity_bind, "field 'tvIdentityBind'", TextView.class);
        target.tvDrawCash = Utils.findRequiredViewAsType(source, R.id.tv_draw_cash, "field 'tvDrawCash'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_container, "method 'onClick'");
        containerView = view;
        // DebouncingOnClickListener drops a second tap that arrives right after the first, so a
        // quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyIdentityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the null check above.
        this.target = null;

        target.tvPhoneBind = null;
        target.tvIdentityBind = null;
        target.tvDrawCash = null;

        containerView.setOnClickListener(null);
        containerView = null;
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
