/*
 * Drop-down popup for choosing the rank period. The constructor inflates four text entries into a
 * focusable popup, and the caller may register a listener. Show attaches the shared click handler
 * and anchors the popup below a view. A click maps the entry to a type code from 1 to 4, passes it
 * to the listener if one is set, and closes the popup.
 */
package com.kwai.sogame.combus.relation.profile.achievement.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class UserAchievementTypeOptionMenu {

    private BaseTextView tvToday;
    private BaseTextView tvYesterday;
    private BaseTextView tvCurMonth;
    private BaseTextView tvLastMonth;

    PopupWindow popupWindow;
    OnAchievementTypeSelectListener listener;

    public UserAchievementTypeOptionMenu(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_achievement_type_sel, null);
        tvToday = (BaseTextView) contentView.findViewById(R.id.txt_today);
        tvYesterday = (BaseTextView) contentView.findViewById(R.id.txt_yesterday);
        tvCurMonth = (BaseTextView) contentView.findViewById(R.id.txt_cur_month);
        tvLastMonth = (BaseTextView) contentView.findViewById(R.id.txt_last_month);

        // Fixed 110 by 197 dp size; the final true makes the popup focusable.
        popupWindow = new PopupWindow(contentView,
                DisplayUtils.dip2px(context, 110), DisplayUtils.dip2px(context, 197), true);
        popupWindow.setOutsideTouchable(true);
        // With outside touch enabled, setting a background drawable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * The listener is optional and may be replaced any time before a click; returns this so the
     * call can be chained after the constructor.
     */
    public UserAchievementTypeOptionMenu setOnAchievementTypeSelectListener( OnAchievementTypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View view) {
        tvToday.setOnClickListener(ocl);
        tvYesterday.setOnClickListener(ocl);
        tvCurMonth.setOnClickListener(ocl);
        tvLastMonth.setOnClickListener(ocl);

        // Shifts the popup 73 dp left and 6 dp down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(view, -DisplayUtils.dip2px(GlobalData.app(), 73), DisplayUtils.dip2px(GlobalData.app(), 6));
    }

    // 类型: 1 今天, 2 昨天, 3 本月, 4 上月
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the four entries neither notify nor dismiss.
            switch (v.getId()) {

                case R.id.txt_today:
                    if (listener != null) {
                        listener.onSelectType(1);
                    }
                    // Dismissal happens even when no listener is set.
                    popupWindow.dismiss();
                    break;
                case R.id.txt_yesterday:
                    if (listener != null) {
                        listener.onSelectType(2);
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.txt_cur_month:
                    if (listener != null) {
                        listener.onSelectType(3);
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.txt_last_month:
                    if (listener != null) {
                        listener.onSelectType(4);
                    }
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    public interface OnAchievementTypeSelectListener {
        void onSelectType(int  type);
    }
}
