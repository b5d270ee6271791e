/*
 * View holder for a setting row with a switch. It fills the title, an optional description and the
 * switch state from a SettingItem. A child row is shown, with subtitle, optional tip and forward
 * arrow, only while the switch is off. The item key is set as the tag on the row and on the child
 * row, and the adapter position on the switch. Anything reading those tags can map a view back to
 * its item.
 */
package com.kwai.sogame.combus.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.setting.item.SettingItem;

public class SettingActivity$SwitchHolder extends BaseRecyclerViewHolder {

    /**
     * Field initializers run after the super(itemView) call, so these lookups search the row's own
     * view.
     */
    private final TextView switchTitleView = findViewAs(R.id.switch_title, TextView.class);

    private final TextView switchDescView = findViewAs(R.id.switch_desc, TextView.class);

    public final SwitchButton switchButton = findViewAs(R.id.switch_bt, SwitchButton.class);

    View childItemView = findView(R.id.child_item);

    private TextView itemTitleView = findViewAs(R.id.tv_title, TextView.class);

    private TextView itemDescView = findViewAs(R.id.tv_desc, TextView.class);

    private View forwardArrowView = findView(R.id.tv_forward);

    public SettingActivity$SwitchHolder(View itemView) {
        super(itemView);
    }

    public void bindData(SettingItem item, int position) {
        itemView.setTag(item.getKey());
        switchTitleView.setText(item.getTitle());

        childItemView.setTag(item.getKey());

        // TextUtils.isEmpty treats null and "" alike, so either hides the description.
        if (TextUtils.isEmpty(item.getDescription())) {
            // 隐藏desc
            switchDescView.setVisibility(View.GONE);
        } else {
            switchDescView.setVisibility(View.VISIBLE);
            switchDescView.setText(item.getDescription());
        }

        // The switch carries the adapter position, not the key, unlike the row and child row.
        switchButton.setTag(position);
        switchButton.setSwitchOn(item.isChecked());

        // Both visibility branches are set on every bind, because a reused holder may still show
        // the previous item's state. For example, an item with isChecked true hides the child row
        // even if the last item had shown it.
        if (item.isChecked()) {
            childItemView.setVisibility(View.GONE);
        } else {
            childItemView.setVisibility(View.VISIBLE);
            itemTitleView.setText(item.getSubtitle());
            // The tip is only null-checked, so an empty tip still shows the view with empty text.
            if (item.getTip() != null) {
                itemDescView.setVisibility(View.VISIBLE);
                itemDescView.setText(item.getTip());
            } else {
                itemDescView.setVisibility(View.GONE);
                // Clears any compound drawables left on the tip view when it is hidden.
                itemDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The arrow is set in both directions, so a reused row never keeps the previous item's
            // arrow.
            forwardArrowView.setVisibility(item.isShowForward() ? View.VISIBLE : View.GONE);
        }

    }
}
