/*
 * Top banner of the glory page: it inflates its layout, hands out the back ImageView, and can size
 * top_head as a status-bar spacer. It also renders the achievement summary sentence with its two
 * counts highlighted. bindGloryData formats the localized description and wraps it in a
 * SpannableStringBuilder, so the number substrings can be coloured white before the text is set.
 */
package com.kwai.sogame.subbus.glory.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.utils.ScreenUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.data.GloryAchievementSummary;

import app.core.AppContext;

public class MyGloryTopView extends ConstraintLayout {

    private View topHead;

    private ImageView backIv;

    private TextView descText;

    public MyGloryTopView(Context context) {
        super(context);
        initView();
    }

    public MyGloryTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyGloryTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_glory_top, this);
        topHead = findViewById(R.id.top_head);
        backIv = findViewById(R.id.back_iv);
        descText = findViewById(R.id.desc_tv);
    }

    public ImageView getBackIv() {
        return backIv;
    }

    public void showTopHead() {
        topHead.setVisibility(View.VISIBLE);
        // The new params carry no constraints, so top_head is sized to screen width by status bar
        // height whatever constraints its XML gave it.
        LayoutParams params = new LayoutParams(AppContext.getScreenWidth(), ScreenUtils.getStatusBarHeight(getContext()));
        topHead.setLayoutParams(params);
    }

    public void bindGloryData(GloryAchievementSummary achievementSummary) {
        String text = getContext().getString(R.string.my_glory_desc, achievementSummary.getAchieveNum(),
                achievementSummary.getExceedFriendNum());
        SpannableStringBuilder spBuild = new SpannableStringBuilder(text);
        String achieveNumStr = String.valueOf(achievementSummary.getAchieveNum());
        // The achieve count is found by its first occurrence in the formatted text and the exceed
        // count by its last. So when both counts are the same digits, such as 12 and 12, the two
        // spans can mark different occurrences rather than the same one.
        int achieveNumIndex = text.indexOf(achieveNumStr);
        // SPAN_INCLUSIVE_INCLUSIVE means text inserted at either end of the span also takes the
        // white colour.
        spBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), achieveNumIndex,
                achieveNumIndex + achieveNumStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        String exceedNumStr = String.valueOf(achievementSummary.getExceedFriendNum());
        int exceedNumIndex = text.lastIndexOf(String.valueOf(achievementSummary.getExceedFriendNum()));
        spBuild.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), exceedNumIndex,
                exceedNumIndex + exceedNumStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        descText.setText(spBuild);
    }
}
