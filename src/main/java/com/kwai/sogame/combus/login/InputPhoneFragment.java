/*
 * Phone-number entry screen of the login flow. onCreate reads the launch arguments,
 * createContentView inflates the layout, and initViews wires the title, close and next controls,
 * then prefills the number from the device when phone-state permission is granted. Typing drives
 * the text watcher, which switches the next button between its enabled and disabled looks.
 * Pressing next swaps the button for a spinner and runs an Rx query on a background pool, with
 * results handed back on the main thread. Closing posts a ChallengeEvent that the hosting
 * LoginActivity answers by removing this fragment.
 */
package com.kwai.sogame.combus.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.debug.XActivity;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.AppUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class InputPhoneFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    /**
     * Holds the inflated layout handed back to the base class; initViews looks its views up
     * through the base class's rootView, not through this field.
     */
    protected View rootView2;
    private View titleView;
    private View closeButton;
    protected BaseEditText phoneInput;
    protected ImageView nextButton;
    protected CircleProgressBar loadingProgress;

    BaseTextView toastView;
    /**
     * Posted five seconds after showToastTip makes the toast visible.
     */
    private Runnable hideToastRunnable = new InputPhoneFadeRunnable(this);

    /**
     * Title-tap counter state; a lastClickTime of 0 means the title has never been tapped.
     */
    protected long lastClickTime = 0;
    protected int clickCount = 0;
    /**
     * Defaults used when the arguments lack a key; LoginActivity.showPhoneFragment always passes
     * 32 and never sets the voice flag, so useVoice stays false from there.
     */
    int processType = 32;
    boolean useVoice = false;
    /**
     * LoginActivity sets 1, 2 or 3 from CountEvent counts 0, 1 and 2; 3 shows the toast tip, and
     * getLaunchFromType lets the activity choose its back-navigation state.
     */
    private int launchFromType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            processType = bundle.getInt("bundle_key_process_type", 32);
            useVoice = bundle.getBoolean("bundle_key_use_voice", false);
            launchFromType = bundle.getInt("key_launch_from_type", 1);
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_login_phone, container, false);
        return rootView2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            // three quick taps on the title open the debug screen
            if (System.currentTimeMillis() - lastClickTime < 700 || lastClickTime == 0) {
                clickCount++;
                if (clickCount >= 3) {
                    startActivity(new Intent(getBaseActivity(), XActivity.class));
                    clickCount = 0;
                }
            } else {
                clickCount = 0;
            }
            lastClickTime = System.currentTimeMillis();
        } else if (v.getId() == R.id.close_btn) {
            // LoginActivity handles this token by hiding the keyboard, removing this fragment and
            // moving loginState to 1 or 5 depending on launchFromType.
            EventBusUtils.post(new ChallengeEvent("fragment_tag_input_phone"));
        }
    }

    @Override
    public void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        closeButton = rootView.findViewById(R.id.close_btn);
        phoneInput = (BaseEditText) rootView.findViewById(R.id.login_phone_input);
        nextButton = (ImageView) rootView.findViewById(R.id.login_phone_next);
        loadingProgress = (CircleProgressBar) rootView.findViewById(R.id.login_sending_code);
        toastView = (BaseTextView) rootView.findViewById(R.id.tv_toast);

        titleView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(this);
        // Caps input at 15 characters; any digit count is accepted, and the 11-digit check applies
        // only to the device-read number.
        phoneInput.setMaxLength(15, null);
        phoneInput.setTypeface(AppUtils.getGameYuanTypeface(getContext()));
        // The button is hidden and the spinner shown before the query starts; the success and
        // error consumers receive this fragment to handle the outcome.
        nextButton.setOnClickListener(v -> {
            nextButton.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            // Work runs on the long pool and results come back on the main thread;
            // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so the
            // consumers do not run against torn-down views.
            io.reactivex.Observable.create(new InputPhoneQuerySubscriber(this))
                    .subscribeOn(RxSchedulers.longPool())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new InputPhoneSuccessConsumer(this), new InputPhoneErrorConsumer(this));
        });
        addLayoutListener();
        // Disables the button before any prefill; if fillPhoneFromDevice then sets text,
        // afterTextChanged enables it again, so this order matters.
        setRefreshing(false);

        if (PermissionChecker.hasPhoneStatePermission(AppContext.getContext())) {
            fillPhoneFromDevice();
        }
        if (launchFromType == 3) {
            showToastTip();
        }
    }

    /**
     * Also called by LoginActivity after a phone-state permission result. Returns early when the
     * activity is gone, and leaves the field untouched unless the cleaned number is exactly 11
     * characters.
     */
    public void fillPhoneFromDevice() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        String phoneNumber = PhoneNumberHelper.getPhoneNumber(getActivity());
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = phoneNumber.trim();
            // Removes every "+86" occurrence; for example, a 14-character value starting with
            // "+86" becomes 11 characters and is accepted.
            phoneNumber = phoneNumber.replace("+86", "");
            if (phoneNumber.length() == 11) {
                phoneInput.setText(phoneNumber);
                if (phoneInput.getText() != null) {
                    // Places the cursor after the filled digits.
                    phoneInput.setSelection(phoneInput.getText().length());
                }
            }
        }
    }

    /**
     * Registers InputPhoneFocusListener on the input's view tree; skipped when the activity is
     * finishing or the input was not found.
     */
    private void addLayoutListener() {
        if (getActivity() == null || getActivity().isFinishing() || phoneInput == null) {
            return;
        }
        phoneInput.getViewTreeObserver().addOnGlobalLayoutListener(new InputPhoneFocusListener(this));
    }

    /**
     * Despite its name, true enables the next button with the enabled drawable and false disables
     * it with the disabled drawable; a no-op before initViews has found the button.
     */
    private void setRefreshing(boolean refreshing) {
        if (nextButton == null) {
            return;
        }
        if (refreshing) {
            nextButton.setEnabled(true);
            nextButton.setImageResource(R.drawable.login_next_enable_bg);
        } else {
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.drawable.login_next_disable);
        }
    }

    public int getLaunchFromType() {
        return this.launchFromType;
    }

    /**
     * Only reached for launchFromType 3. Shows the toast, schedules it to hide after 5000 ms, and
     * replaces the title's layout params with wrap-content size, a 10 dp top margin and horizontal
     * centring.
     */
    private void showToastTip() {
        toastView.setVisibility(View.VISIBLE);
        postDelayedSafely(hideToastRunnable, 5 * 1000);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = DisplayUtils.dpToPx(getBaseActivity(), 10.0F);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables the button, including whitespace, since TextUtils.isEmpty
        // checks only for null or zero length.
        if (s != null) {
            boolean enable = !TextUtils.isEmpty(s.toString());
            setRefreshing(enable);
        }
    }
}
