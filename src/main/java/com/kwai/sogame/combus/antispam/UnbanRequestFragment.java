package com.kwai.sogame.combus.antispam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.MessageEvent;
import com.kwai.sogame.combus.antispam.event.TextEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;

/**
 * Form of the unban request: the user writes why the account should be unbanned. Submitting posts
 * the reason as a MessageEvent (AppealActivity then asks for the slide captcha); the back button
 * posts a TextEvent with this fragment's tag, which closes the appeal screen.
 */
public class UnbanRequestFragment extends BaseFragment {

    /** Same limit as the input's maxLength in fragment_unban_request. */
    private static final int MAX_REASON_LENGTH = 200;

    private View rootView;
    private TitleBarStyleA titleBar;
    private EditText reasonInput;
    private TextView reasonLengthText;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unban_request, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        titleBar = (TitleBarStyleA) rootView.findViewById(R.id.titlebar_unban);
        reasonInput = (EditText) rootView.findViewById(R.id.et_unban_reason);
        reasonLengthText = (TextView) rootView.findViewById(R.id.tv_tip_reason_length);

        titleBar.getTitle().setText(R.string.unban_request_title);
        titleBar.getLeftButton().setOnClickListener(
                v -> EventBusHelper.post(new TextEvent(AppealActivity.unbanRequestTag)));
        rootView.findViewById(R.id.tv_unban_submit).setOnClickListener(v -> submit());
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLength();
            }
        });
        updateLength();
    }

    private void updateLength() {
        int length = reasonInput.getText() == null ? 0 : reasonInput.getText().length();
        reasonLengthText.setText(getString(R.string.unban_reason_length, length, MAX_REASON_LENGTH));
    }

    private void submit() {
        String reason = reasonInput.getText() == null ? "" : reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            AppUtils.showToast(R.string.unban_reason_empty);
            return;
        }
        EventBusHelper.post(new MessageEvent(reason));
    }

    @Override
    public boolean handleBackPress() {
        EventBusHelper.post(new TextEvent(AppealActivity.unbanRequestTag));
        return true;
    }
}
