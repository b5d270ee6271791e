/*
 * Drop-down with four period rows. Each row shares one TypePopupClickListener, which maps the row
 * to a rank type, notifies the listener and dismisses. Build it with the constructor, optionally
 * chain setListener, then call showAt with the anchor view.
 */
package com.kwai.sogame.combus.relation.profile.achievement.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.achievement.enums.AchievementRankType;

public class AchievementTypePopup {

    private BaseTextView todayText;
    private BaseTextView yesterdayText;
    private BaseTextView curMonthText;
    private BaseTextView lastMonthText;

    /**
     * One instance serves all four rows. It reads the listener and popup fields, which is why
     * those are package-private.
     */
    private View.OnClickListener clickListener = new TypePopupClickListener(this);

    TypeSelectListener listener;

    PopupWindow popup;

    /**
     * Inflated with no parent, so the root's XML layout size is not applied; the window size below
     * decides it.
     */
    public AchievementTypePopup(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_achievement_type_sel, null, false);

        todayText = (BaseTextView) root.findViewById(R.id.txt_today);
        yesterdayText = (BaseTextView) root.findViewById(R.id.txt_yesterday);
        curMonthText = (BaseTextView) root.findViewById(R.id.txt_cur_month);
        lastMonthText = (BaseTextView) root.findViewById(R.id.txt_last_month);

        // Fixed at 110 by 197 dp, and focusable so the window takes input focus while shown.
        popup = new PopupWindow(root,
                DisplayUtils.dpToPx(context, 110),
                DisplayUtils.dpToPx(context, 197), true);
        popup.setOutsideTouchable(true);
        // A background drawable set together with outside-touchable lets a touch outside the
        // window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable());
    }

    public AchievementTypePopup setListener(TypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAt(View anchor) {
        // Listeners are reattached on every showing; setting the same instance again changes
        // nothing.
        todayText.setOnClickListener(clickListener);
        yesterdayText.setOnClickListener(clickListener);
        curMonthText.setOnClickListener(clickListener);
        lastMonthText.setOnClickListener(clickListener);

        // Places the window 73 dp left of and 6 dp below the anchor's bottom-left corner. The dp
        // values are converted with the application context, not the constructor's context.
        popup.showAsDropDown(anchor, -DisplayUtils.dpToPx(AppContext.getContext(), 73), DisplayUtils.dpToPx(AppContext.getContext(), 6));
    }

    /**
     * This popup only ever passes types 1 to 4, never 0.
     */
    public interface TypeSelectListener {
        void onTypeSelected(@AchievementRankType.ART int type);
    }
}
