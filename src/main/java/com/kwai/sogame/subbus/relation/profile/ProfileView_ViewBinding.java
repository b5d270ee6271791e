/*
 * Binds eleven view fields of a ProfileView to child views found by resource id inside a source
 * view, then clears those fields on unbind. The constructor fills every field at once, and unbind
 * reverses it. Each instance can be unbound only once, so callers pair one construction with at
 * most one unbind.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.carousel.CarouselView;
import com.kwai.sogame.R;

public class ProfileView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private ProfileView target;

    @UiThread
    public ProfileView_ViewBinding(ProfileView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error message.
        target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvIdOrOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_id_or_online_time, "field 'tvIdOrOnlineTime'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.llGameContainer = Utils.findRequiredViewAsType(source, R.id.ll_game_container, "field 'llGameContainer'", LinearLayout.class);
        target.gameList = Utils.findRequiredViewAsType(source, R.id.game_list, "field 'gameList'", RecyclerView.class);
        target.tvOfficial = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tvOfficial'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileView target = this.target;
        // A second call fails loudly instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding already counts as unbound while they are
        // reset.
        this.target = null;

        // Nulling each field drops the target's references to the bound views.
        target.carouselView = null;
        target.tvNickName = null;
        target.tvIdOrOnlineTime = null;
        target.tvAge = null;
        target.tvGender = null;
        target.tvAddress = null;
        target.tvDesc = null;
        target.llGameContainer = null;
        target.gameList = null;
        target.tvOfficial = null;
        target.tvEdit = null;
    }
}
