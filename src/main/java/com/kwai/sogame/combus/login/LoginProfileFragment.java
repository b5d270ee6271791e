/*
 * Collects a new account's avatar, nickname, gender and birthday and saves them to the server
 * before the user enters the app. Values may arrive prefilled from the fragment arguments through
 * initProfile. They may also come from user input: clicks, a date picker, a text watcher, and a
 * photo picker whose result returns as an ImagePreviewOkEvent on the event bus. profileData and
 * iconPath hold the shared state, and each input path ends in updateNextButton, which applies the
 * same four checks that onEnterClicked enforces. Saving runs on a background thread that first
 * waits for the avatar upload, then sends the profile and, on success, posts a sticky
 * LoginSuccessEvent.
 */
package com.kwai.sogame.combus.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.chat.components.commonview.mydialog.MyDatePickerDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.event.MyAccountEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginProfileFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout ageLayout;

    protected SogameDraweeView icon;

    protected BaseEditText nickInput;

    protected TextView maleView;

    protected TextView femaleView;

    protected TextView ageView;

    protected ImageView enterButton;

    protected CircleProgressBar uploadProgress;


    /**
     * Profile being built; it is created lazily in createContentView or initProfile, whichever
     * runs first, and the gender and button methods use it without a null check.
     */
    UserProfile profileData;

    /**
     * Local file path of the chosen avatar. An empty value disables the enter button and blocks
     * saving, while a non-empty value stops downloadIcon from replacing the user's pick.
     */
    String iconPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers in onCreate and unregisters in onDestroy, so it receives
        // ImagePreviewOkEvent for its whole lifetime, even while its view is gone.
        EventBusUtils.register(this);
        // Prefill runs before the view exists, so refreshViews skips any widget that is still
        // null, and initViews calls refreshViews again once the widgets are bound.
        loadExtraData();
    }

    private void loadExtraData() {
        Bundle b = getArguments();
        if (b != null && b.getParcelable("EXTRA_DATA") != null) {
            MyAccountEvent myAccountData = b.getParcelable("EXTRA_DATA");
            if (myAccountData != null) {
                initProfile(myAccountData.nickname, myAccountData.icon, myAccountData.gender, myAccountData.age,
                        myAccountData.downloadIcon);
            }
        }

    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every click hides the nickname cursor first, and only a click on the nickname field
        // turns it back on.
        setRefreshing(false);
        if (view.getId() == R.id.login_profile_icon) {
            pickIcon();
        } else if (view.getId() == R.id.login_profile_nick) {
            setRefreshing(true);
        } else if (view.getId() == R.id.login_profile_male) {
            selectMale();
        } else if (view.getId() == R.id.login_profile_female) {
            selectFemale();
        } else if (view.getId() == R.id.login_profile_enter) {
            onEnterClicked();
        } else if (view.getId() == R.id.rl_age) {
            showBirthdayPicker();
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (profileData == null) {
            profileData = new UserProfile();
        }
        return inflater.inflate(R.layout.fragment_login_profile, container,
                false);
    }

    @Override
    public void initViews() {
        icon = (SogameDraweeView) rootView.findViewById(R.id.login_profile_icon);
        nickInput = (BaseEditText) rootView.findViewById(R.id.login_profile_nick);
        maleView = (TextView) rootView.findViewById(R.id.login_profile_male);
        femaleView = (TextView) rootView.findViewById(R.id.login_profile_female);
        ageView = (TextView) rootView.findViewById(R.id.tv_age);
        ageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_age);
        enterButton = (ImageView) rootView.findViewById(R.id.login_profile_enter);
        uploadProgress = (CircleProgressBar) rootView.findViewById(R.id.login_upload_progress);


        icon.setOnClickListener(this);
        nickInput.setOnClickListener(this);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        nickInput.addTextChangedListener(new NicknameTextWatcher(this));

        refreshViews();
    }

    private void setRefreshing(boolean enable) {
        if (nickInput == null) {
            return;
        }
        nickInput.setCursorVisible(enable);
    }

    private void refreshViews() {
        // Nothing is copied into the widgets unless the account is logged in.
        if (profileData != null && AccountHelper.isLoggedIn()) {
            if (!TextUtils.isEmpty(profileData.getNickname()) && nickInput != null) {
                nickInput.setText(profileData.getNickname());
            }
            if (GenderTypeEnum.isMale(profileData.getGender()) && maleView != null) {
                selectMale();
            }
            if (GenderTypeEnum.isFemale(profileData.getGender()) && femaleView != null) {
                selectFemale();
            }
            if (profileData.getBirthday() > 0 && ageView != null) {
                ageView.setText(UserProfile.getAgeText(profileData.getBirthday()));
            }
            if (enterButton != null) {
                updateNextButton();
            }
        }
    }

    private void pickIcon() {
        PhotoPickerActivity.startPreview(getActivity(), String.valueOf(this.hashCode()));
    }

    private void selectMale() {
        maleView.setSelected(true);
        femaleView.setSelected(false);
        // Gender codes are 1 for male and 2 for female, the same mapping initProfile uses for the
        // incoming strings.
        profileData.setGender(1);
        updateNextButton();
    }

    private void selectFemale() {
        femaleView.setSelected(true);
        maleView.setSelected(false);
        profileData.setGender(2);
        updateNextButton();
    }


    private void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        int birthday = profileData != null ? profileData.getBirthday() : 0;
        // Birthday is an int in yyyyMMdd form, and any value below 19000101, including 0 for
        // unset, opens the picker at 20000101. For example, 19950612 formats to "19950612" and
        // parses to 12 June 1995.
        if (birthday < 19000101) {
            birthday = 20000101;
        }
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = String.format("%d", birthday);
        try {
            c.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            Logger.logException(e);
        }

        MyDatePickerDialog mDateDialog = new MyDatePickerDialog(getBaseActivity(),
                new BirthdayDateSetListener(this, c, sdf), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The maximum date is the current time, so a birthday in the future cannot be chosen.
        mDateDialog.setMaxDate(System.currentTimeMillis()).show();
    }

    final void updateNextButton() {
        // Only the button image changes, not whether it can be clicked; onEnterClicked re-checks
        // the same conditions and shows a toast for each.
        boolean isEnable = true;
        if (TextUtils.isEmpty(iconPath)) {
            isEnable = false;
        }
        if (TextUtils.isEmpty(nickInput.getText().toString().trim())) {
            isEnable = false;
        }
        if (GenderTypeEnum.isUnknown(profileData.getGender())) {
            isEnable = false;
        }
        if (profileData.getBirthday() <= 0) {
            isEnable = false;
        }

        if (isEnable) {
            enterButton.setImageResource(R.drawable.login_profile_next_enable_bg);
        } else {
            enterButton.setImageResource(R.drawable.login_next_disable);
        }
    }

    private void onEnterClicked() {
        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // toast at a time.
        if (TextUtils.isEmpty(iconPath)) {
            ToastUtils.showToast(R.string.login_profile_icon_null);
            return;
        }
        if (TextUtils.isEmpty(nickInput.getText().toString().trim())) {
            ToastUtils.showToast(R.string.login_profile_nick_null);
            return;
        }
        if (GenderTypeEnum.isUnknown(profileData.getGender())) {
            ToastUtils.showToast(R.string.login_profile_gender_null);
            return;
        }
        if (profileData.getBirthday() <= 0) {
            ToastUtils.showToast(R.string.login_profile_age_null);
            return;
        }
        saveProfile();
    }

    private void saveProfile() {
        final LoadingDialog loadingDialog = LoadingDialog.showWithMessage(getActivity(),
                getString(R.string.login_profile_saving), false);
        // The work runs on the long-task pool because ensureIconUploaded blocks on a latch and
        // updateProfile returns its result synchronously.
        ThreadPools.executeLong(() -> {
            if (!ensureIconUploaded()) {
                dismissLoading(loadingDialog);
                ToastUtils.showToast(R.string.login_profile_avatar_failed);
                reportRegisterFailed(-500);
                return;
            }
            profileData.setNickname(nickInput.getText().toString().trim());
            PbResult pbResult = ProfileBiz.updateProfile(profileData);
            if (pbResult.isSuccess()) {
                // The profile status and stored profile are set before LoginSuccessEvent is
                // posted, so anything handling that event finds them already in place.
                AccountManager.getInstance().setProfileStatus(1);
                AccountManager.getInstance().setProfile(profileData.getProfileData());
                // A sticky post is also delivered to subscribers that register after it is sent.
                EventBusUtils.postSticky(new LoginSuccessEvent());
                ProfileBiz.reportProfile();
                StatisticsReporter.report("REGISTER_SUCCESS_CLIENT");
            } else {
                reportRegisterFailed(pbResult.getErrorCode());
            }
            // This line is reached after both success and failure, but not on the avatar-failure
            // path, which dismisses the dialog earlier and returns.
            dismissLoading(loadingDialog);
        });
    }

    private void dismissLoading(final LoadingDialog loadingDialog) {
        // The dialog is dismissed through postSafely rather than from the worker thread, and
        // nothing is done if the activity is gone or finishing.
        postSafely(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }


    private boolean ensureIconUploaded() {
        final CountDownLatch latch = new CountDownLatch(1);
        // An upload happens only when no avatar URL is stored yet and a local file exists;
        // otherwise the latch is released at once. Because onEvent clears the avatar, picking a
        // new photo forces a new upload.
        if (TextUtils.isEmpty(profileData.getAvatar()) && !TextUtils.isEmpty(iconPath)) { // 需要上传头像
            FileUploadService.uploadFile(iconPath, "jpg", "image/jpg", "0",
                    new IconUploadCallback(this, latch));
        } else {
            latch.countDown();
        }
        try {
            // Blocks this worker until the latch is counted down, and the upload callback holds
            // the only other reference to it. An interrupt counts as failure.
            latch.await();
        } catch (InterruptedException e) {
            Logger.logException(e);
            return false;
        }
        // Success is judged only by whether an avatar URL is present after the wait, not by any
        // separate upload result.
        return !TextUtils.isEmpty(profileData.getAvatar());
    }

    public void initProfile(String name, String iconUrl, String gender, int age, boolean downloadIcon) {
        if (profileData == null) {
            profileData = new UserProfile();
        }
        profileData.setNickname(name);
        // The download is moved to a worker because downloadIcon blocks on a latch until the image
        // callback finishes.
        if (downloadIcon && !TextUtils.isEmpty(iconUrl)) {
            ThreadPools.executeLong(() -> {
                downloadIcon(iconUrl);
            });
        }
        if (!TextUtils.isEmpty(gender)) {
            // MALE maps to 1, and both FEMALE and FEMAIL map to 2. Any other string leaves the
            // gender unchanged.
            if ("MALE".equals(gender)) {
                profileData.setGender(1);
            } else if ("FEMALE".equals(gender)) {
                profileData.setGender(2);
            } else if ("FEMAIL".equals(gender)) {
                profileData.setGender(2);
            }
        }
        // Only a positive value is stored, so zero or a negative value leaves the birthday unset
        // and the enter check failing.
        if (age > 0) {
            profileData.setBirthday(age);
        }
        refreshViews();
    }


    private void downloadIcon(String iconUrl) {
        // The download is skipped once a local icon path exists, so it never overwrites a photo
        // the user already picked.
        if (!TextUtils.isEmpty(iconPath)) {
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        FrescoImageWorker.loadBitmapOnWorker(iconUrl, new IconDownloadCallback(this, iconUrl, latch));
        try {
            // Blocks the pool thread until IconDownloadCallback counts the latch down; an
            // interrupt is only logged.
            latch.await();
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    /**
     * Called from background callbacks, so the view update is posted, and it is skipped if the
     * icon view has not been bound.
     */
    void showLocalIcon(String iconPath) {
        postSafely(() -> {
            if (LoginProfileFragment.this.icon != null) {
                // iconPath is a plain file path, so the file scheme is added before parsing it as
                // a URI.
                LoginProfileFragment.this.icon.setImageURI(Uri.parse("file://" + iconPath));
                updateNextButton();
            }
        });
    }

    /**
     * ASYNC mode delivers the event on an event-bus background thread, so this method does not
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event == null) {
            return;
        }

        // The key matches the value pickIcon passed to the photo picker, so results meant for
        // another fragment instance are ignored.
        if (!String.valueOf(hashCode()).equals(event.uniqueKey)) {
            return;
        }
        // Clearing both the path and the avatar makes the enter checks fail and forces
        // ensureIconUploaded to upload again for the new picture.
        iconPath = null;
        profileData.setAvatar(null);

        // This local variable shadows the field and carries the file scheme needed for the image
        // request.
        final String iconPath = "file://" + event.filePath;
        ImageRequest imageRequest = ImageRequest.fromUri(ImageUrlResolver.getUrl(iconPath));
        // CallerThreadExecutor runs IconFetchCallback on whichever thread delivers the decoded
        // result, not on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppContext.getContext()).subscribe(
                new IconFetchCallback(this), com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }

    private void reportRegisterFailed(int errorCode) {
        HashMap<String, String> map = new HashMap<>();
        // Every failure report carries the error code, app version and user id; avatar failures
        // also add a type.
        map.put("errorcode", String.valueOf(errorCode));
        map.put("version", AppUtils.getVersionName(AppContext.getContext()));
        map.put("userId", String.valueOf(AccountManager.getInstance().getUserId()));
        StatisticsReporter.report("COMPLETE_PROFILE_FAILED", map);
    }

    void reportAvatarFailed(int errorCode, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("errorcode", String.valueOf(errorCode));
        map.put("type", type);
        map.put("version", AppUtils.getVersionName(AppContext.getContext()));
        map.put("userId", String.valueOf(AccountManager.getInstance().getUserId()));
        StatisticsReporter.report("COMPLETE_AVATAR_FAILED", map);
    }

    boolean isHighSurrogate(char ch) {
        // Returns true for UTF-16 high surrogates, U+D800 to U+DBFF. These are the first half of a
        // pair that encodes a character outside the basic plane, such as many emoji.
        return ch >= Character.MIN_HIGH_SURROGATE && ch <= Character.MAX_HIGH_SURROGATE;
    }
}
