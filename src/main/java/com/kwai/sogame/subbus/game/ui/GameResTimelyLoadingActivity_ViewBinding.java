/*
 * Binds the loading activity's single GameLoadingView from the layout's loading_view id and nulls
 * it again in unbind.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.playstation.cocos.GameLoadingView;

public class GameResTimelyLoadingActivity_ViewBinding implements Unbinder {
	private GameResTimelyLoadingActivity target;
	
	@UiThread
	public GameResTimelyLoadingActivity_ViewBinding(GameResTimelyLoadingActivity target, View source) {
		this.target = target;
		
		// Throws if loading_view is absent or is not a GameLoadingView, so the field is non-null
		// after construction.
		target.gameLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'gameLoadingView'", GameLoadingView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		GameResTimelyLoadingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// target is cleared here first, so a second unbind throws at the check above.
		this.target = null;
		
		target.gameLoadingView = null;
	}
}
