/*
 * Assigns four required child views of a ComposeGifView from its layout in the constructor, and
 * nulls them again in unbind(). It sets no listeners, so the target reference is the only state it
 * keeps.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class ComposeGifView_ViewBinding implements Unbinder {
    private ComposeGifView target;

    @UiThread
    public ComposeGifView_ViewBinding(final ComposeGifView target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, so a layout change surfaces at bind time.
        target.mGenGiftBtn = Utils.findRequiredViewAsType(source, R.id.tv_gen_gif, "field 'mGenGiftBtn'", BaseTextView.class);
        target.mGenGifIv = Utils.findRequiredViewAsType(source, R.id.kdv_gen_gif, "field 'mGenGifIv'", SogameDraweeView.class);
        target.mGifLoadingIv = Utils.findRequiredViewAsType(source, R.id.pb_gif_loading, "field 'mGifLoadingIv'", ProgressBar.class);
        target.mGifsRv = Utils.findRequiredViewAsType(source, R.id.rv_gifs, "field 'mGifsRv'", BaseRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComposeGifView target = this.target;
        // A repeated unbind() throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mGenGiftBtn = null;
        target.mGenGifIv = null;
        target.mGifLoadingIv = null;
        target.mGifsRv = null;
    }
}
