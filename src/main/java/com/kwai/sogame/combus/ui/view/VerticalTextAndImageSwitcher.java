/*
 * A two-child ViewSwitcher that slides content vertically. Each child is the game info header
 * layout, filling the switcher. Content enters from the bottom and leaves through the top.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

public class VerticalTextAndImageSwitcher extends ViewSwitcher implements ViewSwitcher
        .ViewFactory {

    public VerticalTextAndImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewSwitcher creates its two children when the factory is set. makeView therefore runs
        // twice here, before the animations are assigned.
        setFactory(this);

        // The animations come from the view's own context rather than the constructor argument.
        setInAnimation(getContext(), R.anim.subject_bottom_in);
        setOutAnimation(getContext(), R.anim.subject_top_out);
    }

    @Override
    public View makeView() {
        // The parent is passed so layout attributes can be resolved, but the view is not attached.
        // ViewSwitcher adds it.
        View root = LayoutInflater.from(AppContext.getContext()).inflate(R.layout
                        .view_header_game_info, this,
                false);
        // This replaces whatever parameters the inflated root had, so each child always fills the
        // switcher.
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only delegates. The switcher itself holds nothing to release here.
        super.onDetachedFromWindow();
    }
}
