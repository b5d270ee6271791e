/*
 * Binds the rank list activity's five views by id and links the back_iv click to back(). Each
 * lookup throws when its view is missing or of the wrong type. unbind clears the fields and the
 * click listener, and throws if called a second time, since it drops the target first.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class RankListActivity_ViewBinding implements Unbinder {
    private RankListActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View backView;

    @UiThread
    public RankListActivity_ViewBinding(RankListActivity target, View source) {
        this.target = target;

        target.mMyRankNumTv = Utils.findRequiredViewAsType(source, R.id.rank_num_tv, "field 'mMyRankNumTv'", BaseTextView.class);
        target.mMyIconDv = Utils.findRequiredViewAsType(source, R.id.icon_dv, "field 'mMyIconDv'", SogameDraweeView.class);
        target.mMyNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mMyNameTv'", BaseTextView.class);
        target.mMyMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMyMoneyTv'", BaseTextView.class);
        target.mRankListRv = Utils.findRequiredViewAsType(source, R.id.rank_list_rv, "field 'mRankListRv'", BaseRecyclerView.class);

        // The "method 'back'" description only appears in the error thrown when back_iv is
        // missing.
        View view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
        backView = view;
        view.setOnClickListener(new RankListBackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMyRankNumTv = null;
        target.mMyIconDv = null;
        target.mMyNameTv = null;
        target.mMyMoneyTv = null;
        target.mRankListRv = null;

        // Detaching the listener stops a later click from calling back() after unbinding.
        backView.setOnClickListener(null);
        backView = null;
    }

    /** Routes a back_iv click to back(); a repeat click is ignored until the first is handled. */
    static final class RankListBackClickListener extends DebouncingOnClickListener {
        /**
         * The activity whose back() each click calls.
         */
        private final RankListActivity target;

        RankListBackClickListener(RankListActivity_ViewBinding binding, RankListActivity target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.back();
        }
    }
}
