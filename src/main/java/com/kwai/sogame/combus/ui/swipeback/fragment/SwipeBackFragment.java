/*
 * Base fragment that wraps its content view in a SwipeBackLayout. onCreate builds the layout with
 * the delegate the subclass supplies. The subclass then passes its content to attachSwipeBack or
 * attachSwipeBackWithEdgeLevel and uses the returned layout as its view. Once the activity is
 * created, the content gets the theme's window background if it has none. Methods that use
 * swipeBackLayout need onCreate to have run first.
 */
package com.kwai.sogame.combus.ui.swipeback.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

public abstract class SwipeBackFragment extends BaseFragment {

	protected Activity activity;
	/**
	 * onSaveInstanceState stores isHidden() under this key.
	 */
	private static final String SAVE_IS_HIDDEN_KEY = "SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN";
	private SwipeBackLayout swipeBackLayout;
	private Animation noAnimation;
	/**
	 * When true, onCreateAnimation returns the preloaded no_anim animation for every transition.
	 */
	boolean useNoAnimation = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		noAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.no_anim);
		initSwipeBackLayout();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(SAVE_IS_HIDDEN_KEY, isHidden());
	}

	private void initSwipeBackLayout() {
		swipeBackLayout = new SwipeBackLayout(getActivity());
		// getSwipeBackDelegate is called here, during onCreate, so the subclass must be able to
		// supply it before its view exists.
		swipeBackLayout.setSwipeBackDelegate(getSwipeBackDelegate());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		swipeBackLayout.setLayoutParams(lp);
		swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
	}

	protected View attachSwipeBack(View view) {
		// Returns the layout rather than view, so the caller uses the wrapper as the fragment's
		// view.
		swipeBackLayout.attachToFragment(this, view);
		return swipeBackLayout;
	}


	protected View attachSwipeBackWithEdgeLevel(View view, SwipeBackLayout.EdgeLevel level) {
		swipeBackLayout.attachToFragment(this, view);
		swipeBackLayout.setEdgeLevel(level);
		return swipeBackLayout;
	}

    protected void setEdgeLevel(SwipeBackLayout.EdgeLevel level) {
        swipeBackLayout.setEdgeLevel(level);
    }

	protected void setEdgeSize(int px) {
		swipeBackLayout.setEdgeSize(px);
	}

	public abstract SwipeBackDelegate getSwipeBackDelegate();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();
		applyBackground(view);
		if (view != null) {
			// A clickable view consumes the touches it receives instead of letting them pass to
			// views behind it.
			view.setClickable(true);
		}
	}

	private void applyBackground(View view) {
		// When the view is the wrapper, the background goes on its first child rather than on the
		// transparent wrapper.
		if (view instanceof SwipeBackLayout) {
			setBackgroundOnView(((SwipeBackLayout) view).getChildAt(0));
		} else {
			setBackgroundOnView(view);
		}
	}

	private void setBackgroundOnView(View view) {
		// An existing background is kept; only a view with none gets the theme's.
		if (view != null && view.getBackground() == null) {
			int background = getWindowBackgroundRes();
			view.setBackgroundResource(background);
		}
	}

	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (useNoAnimation) {
			return noAnimation;
		} else {
			return super.onCreateAnimation(transit, enter, nextAnim);
		}  
	}

	protected int getWindowBackgroundRes() {
		TypedArray typedArray = this.getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
		// Returns 0 when the theme's windowBackground is not a resource.
		int resId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
		return resId;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	public void setInputEnabled(boolean enabled) {
		swipeBackLayout.setSwipeEnabled(enabled);
	}

}
