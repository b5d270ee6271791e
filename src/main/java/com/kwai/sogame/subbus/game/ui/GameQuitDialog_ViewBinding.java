/*
 * Fills a quit dialog's title, content, cancel and quit text fields from its layout and clears
 * them again in unbind. This binding attaches no listeners.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class GameQuitDialog_ViewBinding implements Unbinder {
    private GameQuitDialog target;


    @UiThread
    public GameQuitDialog_ViewBinding(GameQuitDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or is not a TextView, so all four fields are set
        // once the constructor returns.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameQuitDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvQuit = null;
    }
}
