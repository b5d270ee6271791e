/*
 * Shows one prompt as a popup with a title, guide text, a background image and two buttons. The
 * prompt may arrive through setPopData before or after the views exist; bindData runs from both
 * places and fills the views only once both are ready. Either button pops this fragment off the
 * activity's fragment stack. The OK button then opens the prompt's scheme through DiandianManager,
 * and each choice is reported. As a DiandianStatusProvider it can also close itself, which is
 * counted as a cancel, and it keys itself by prompt id.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.provider.DiandianStatusProvider;

import java.util.HashMap;

/**
 * 点点弹窗
 *
 */
public class DiandianPopViewFragment extends BaseFragment implements View.OnClickListener, DiandianStatusProvider {
    private TextView title, subTitle;
    private SogameDraweeView avatar;
    private TextView avatarErrorHint;
    private TextView okBtn, cancelBtn;

    private DianDianPromptData popData;

    @Override
    public View createContentView(
            LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_diandian_pop_view, viewGroup, false);
    }

    @Override
    public void initViews() {
        title = findRootView(R.id.title);
        subTitle = findRootView(R.id.sub_title);
        avatar = findRootView(R.id.avatar);
        avatarErrorHint = findRootView(R.id.avatar_error_hint);
        okBtn = findRootView(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        cancelBtn = findRootView(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);
        bindData();
    }

    /**
     * 设置数据
     */
    public void setPopData(DianDianPromptData item) {
        popData = item;
        bindData();
    }

    private void bindData() {
        // avatar is checked on behalf of all views; it is null until initViews runs, so an early
        // setPopData only stores the item.
        if (popData == null || avatar == null) {
            return;
        }
        title.setText(popData.getTitle());
        if (!TextUtils.isEmpty(popData.getBackgroundPicture())) {
            avatar.setDefaultImage(popData.getBackgroundPicture());
        } else {
            avatar.setImageResource(R.drawable.electric_alert_mask_default);
        }
        if (!TextUtils.isEmpty(popData.getBackgroundPictureText())) {
            avatarErrorHint.setVisibility(View.VISIBLE);
            avatarErrorHint.setText(popData.getBackgroundPictureText());
        } else {
            avatarErrorHint.setVisibility(View.GONE);
        }
        subTitle.setText(popData.getGuideText());

        okBtn.setText(popData.getButtonText());
        if (!TextUtils.isEmpty(popData.getCancelButtonText())) {
            cancelBtn.setText(popData.getCancelButtonText());
        } else {
            cancelBtn.setText(R.string.diandian_skip);
        }
        // Runs each time an item binds while views are present, so setting a new item later
        // records that one as well.
        DiandianManager.getInstance().recordCardAction(popData);
    }

    private void reportClick(final boolean isOK) {
        if (popData != null) {
            HashMap<String, String> valuesMap = new HashMap<>();
            valuesMap.put("event_id", String.valueOf(popData.getId()));
            valuesMap.put("type", String.valueOf(popData.getPromptManner()));
            // Action is 1 for OK and 2 for cancel, sent alongside the prompt id and its prompt
            // manner.
            valuesMap.put("action", String.valueOf(isOK ? 1 : 2));
            StatisticsReporter.report("DIAN_BLOCK_POP_CLENT", valuesMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host is cast to DiandianActivity; the popup is popped before the scheme opens
            // and before the click is reported.
            case R.id.cancel_btn:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                reportClick(false);
                break;
            case R.id.ok_btn:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                DiandianManager.openDiandianScheme(getContext(), popData);
                reportClick(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns false and does nothing without data or a host; otherwise it pops the popup,
        // reports a cancel and returns true.
        if (popData == null || getActivity() == null) {
            return false;
        }
        ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
        reportClick(false);
        return true;
    }

    @Override
    public String getKey() {
        if (popData != null) {
            // Appending the prompt id gives each prompt its own key; without data the bare class
            // name is used.
            return DiandianPopViewFragment.class.getName() + popData.getId();
        }
        return DiandianPopViewFragment.class.getName();
    }
}
