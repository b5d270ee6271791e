/*
 * Shows one modal prompt in one of two modes: a DianDianPromptData popup or a local DialogParams
 * dialog, with the popup winning when both are set. The setters and initViews all call
 * refreshViews, which does nothing until the views are bound, so content set before initViews is
 * rendered when the views appear. Button clicks and isAvailable pop this fragment from the
 * activity's fragment stack. They then either call the DialogParams callback or report the popup
 * action to statistics.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class DiandianDialogFragment extends BaseFragment implements View.OnClickListener, DiandianStatusProvider {

    private SogameDraweeView avatarView;
    private TextView titleView;
    private TextView subTitleView;

    private ViewGroup doubleBtnArea;
    private TextView okBtn;
    private TextView cancelBtn;

    private TextView singleOkBtn;

    /**
     * Popup content; when set it takes precedence over dialogParams in refreshViews and onClick.
     */
    private DianDianPromptData popInfo;

    /**
     * Dialog content used only when popInfo is null; its callback may be null and is checked at
     * each use.
     */
    private DialogParams dialogParams;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diandian_dialog, container, false);
    }

    @Override
    public void initViews() {
        avatarView = (SogameDraweeView) findRootView(R.id.avatar);
        titleView = (TextView) findRootView(R.id.title);
        subTitleView = (TextView) findRootView(R.id.sub_title);

        doubleBtnArea = (ViewGroup) findRootView(R.id.double_btn_area);
        okBtn = (TextView) findRootView(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        cancelBtn = (TextView) findRootView(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this);

        singleOkBtn = (TextView) findRootView(R.id.single_ok_btn);
        singleOkBtn.setOnClickListener(this);

        refreshViews();
    }

    public void setPopInfo(DianDianPromptData popInfo) {
        this.popInfo = popInfo;
        refreshViews();
    }

    public void setDialogParams(DialogParams dialogParams) {
        this.dialogParams = dialogParams;
        refreshViews();
    }

    private void refreshViews() {
        // avatarView is null until initViews binds the views, so early setter calls only store
        // their data.
        if (avatarView == null) {
            return;
        }
        if (popInfo != null) {
            titleView.setText(popInfo.getTitle());
            avatarView.setDefaultImage(popInfo.getBackgroundPicture());
            subTitleView.setText(popInfo.getGuideText());
            if (TextUtils.isEmpty(popInfo.getButtonText())) {
                singleOkBtn.setText(R.string.diandian_i_see);
                okBtn.setText(R.string.diandian_i_see);
            } else {
                singleOkBtn.setText(popInfo.getButtonText());
                okBtn.setText(popInfo.getButtonText());
            }

            // A cancel text switches to the two-button row; without one only the single OK button
            // shows.
            if (!TextUtils.isEmpty(popInfo.getCancelButtonText())) {
                cancelBtn.setText(popInfo.getCancelButtonText());
                singleOkBtn.setVisibility(View.INVISIBLE);
                doubleBtnArea.setVisibility(View.VISIBLE);
            }else {
                singleOkBtn.setVisibility(View.VISIBLE);
                doubleBtnArea.setVisibility(View.INVISIBLE);
            }


            // Runs on every refresh with popInfo set, which includes initViews and each later
            // setter call.
            DiandianManager.getInstance().recordCardAction(popInfo);

        } else if (dialogParams != null) {
            // The DialogParams mode always uses the two-button row and has no subtitle; the icon
            // is centered inside without cropping.
            titleView.setText(dialogParams.titleRes);
            avatarView.setImageResource(dialogParams.iconRes);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            subTitleView.setText(null);

            singleOkBtn.setVisibility(View.INVISIBLE);
            doubleBtnArea.setVisibility(View.VISIBLE);
            okBtn.setText(dialogParams.okTextRes);
            cancelBtn.setText(dialogParams.cancelTextRes);
        }

    }

    @Override
    public void onClick(View v) {
        // Each button first pops this fragment off the stack, then runs its callback or action,
        // then reports.
        switch (v.getId()) {
            case R.id.cancel_btn:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                if (dialogParams != null && dialogParams.callback != null) {
                    dialogParams.callback.onCancel();
                }
                reportAction(false);
                break;
            case R.id.ok_btn:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                if (dialogParams != null && dialogParams.callback != null) {
                    dialogParams.callback.onConfirm();
                }
                reportAction(true);
                break;
            case R.id.single_ok_btn:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                // The single OK button exists only in popup mode and hands popInfo to the manager
                // to open its scheme.
                DiandianManager.openDiandianScheme(getContext(), popInfo);
                reportAction(true);
                break;
            default:
                break;
        }
    }

    // Reports the chosen action on the prompt: 1 = confirm, 2 = cancel.
    private void reportAction(boolean confirmed) {
        // Only popups are reported, so clicks in the DialogParams mode send no event.
        if (popInfo != null) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("event_id", String.valueOf(popInfo.getId()));
            eventMap.put("type", String.valueOf(popInfo.getPromptManner()));
            eventMap.put("action", String.valueOf(confirmed ? 1 : 2));

            StatisticsReporter.onEvent("DIAN_BLOCK_POP_CLENT", eventMap);
        }
    }

    @Override
    public boolean isAvailable() {
        // Returns true only when it dismissed itself: a popup is reported as cancelled, and a
        // DialogParams dialog gets onDismiss. It returns false when detached or empty.
        if (getActivity() == null) {
            return false;
        }

        if (popInfo != null) {
            ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
            reportAction(false);
            return true;
        } else if (dialogParams != null) {
            ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
            if (dialogParams.callback != null) {
                dialogParams.callback.onDismiss();
            }
            return true;
        }

        return false;
    }

    @Override
    public String getKey() {
        // Popups are keyed by their id. DialogParams does not override hashCode, so its key
        // follows object identity and two equal-looking params usually get different keys.
        if (popInfo != null) {
            return DiandianDialogFragment.class.getName() + popInfo.getId();
        } else if (dialogParams != null) {
            return DiandianDialogFragment.class.getName() + dialogParams.hashCode();
        } else {
            return DiandianDialogFragment.class.getName();
        }
    }

    /**
     * Resource ids for a local dialog plus the callback that receives its outcome.
     */
    public static class DialogParams {
        @StringRes
        public int titleRes;
        @DrawableRes
        public int iconRes;
        @StringRes
        public int okTextRes;
        @StringRes
        public int cancelTextRes;
        public DialogCallback callback;

        public DialogParams(@StringRes int titleRes, @DrawableRes int iconRes,
                @StringRes int okTextRes, @StringRes int cancelTextRes, DialogCallback callback) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.okTextRes = okTextRes;
            this.cancelTextRes = cancelTextRes;
            this.callback = callback;
        }
    }

    /**
     * onConfirm follows the OK button, onCancel the cancel button, and onDismiss an isAvailable
     * dismissal.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}
