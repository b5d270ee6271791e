/*
 * Screen that shows four access checks for chat rooms: bound phone, certification, adult and
 * account state. The user can apply only when all four pass. onCreate builds the views and creates
 * RoomInfoLoader. Each onStart shows a LoadingDialog and asks the loader for data, which arrives
 * in showTask. showTask sets each item's passed state, picks the adult item's action by
 * certification, and sets permissionGranted. The apply button's onClick reads that flag and either
 * finishes with a toast or shows an error dialog.
 */
package com.kwai.sogame.subbus.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.kwai.sogame.subbus.chatroom.presenter.RoomInfoLoader;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomPermissionDialog;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomPermissionItemView;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomTaskView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ChatRoomPermissionActivity extends BaseFragmentActivity implements View.OnClickListener, ChatRoomTaskView {

    private View headView;
    private TitleBarStyleA titleBar;
    private ChatRoomPermissionItemView bindPhoneItem;
    private ChatRoomPermissionItemView certificateItem;
    private ChatRoomPermissionItemView adultItem;
    private ChatRoomPermissionItemView accountItem;
    private BaseTextView applyButton;

    /**
     * True only when the last showTask data had all four flags set; false before any data arrives.
     */
    private boolean permissionGranted;

    private LoadingDialog loadingDialog;
    private RoomInfoLoader presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_permission);

        ActivityHelper.enableImmersive(this);
        ActivityHelper.setStatusBarDarkText(this, true);

        initViews();
        // Creates the presenter; onCreate runs before onStart, so it is set by the first onStart.
        dismissLoadingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again, so the statuses reload after
        // returning from another screen; a new LoadingDialog is shown each time.
        loadingDialog = LoadingDialog.show(this, true);
        if (presenter != null) {
            presenter.loadRoomInfo();
        }
    }

    private void initViews() {
        headView = findViewById(R.id.v_head_chat_room_permission);
        titleBar = (TitleBarStyleA) findViewById(R.id.tb_chat_room_permission);

        bindPhoneItem = (ChatRoomPermissionItemView) findViewById(R.id.cpiv_bindphone_chat_room_permission);
        certificateItem = (ChatRoomPermissionItemView) findViewById(R.id.cpiv_certificate_chat_room_permission);
        adultItem = (ChatRoomPermissionItemView) findViewById(R.id.cpiv_adult_chat_room_permission);
        accountItem = (ChatRoomPermissionItemView) findViewById(R.id.cpiv_account_chat_room_permission);
        applyButton = (BaseTextView) findViewById(R.id.tv_apply_chat_room_permission);

        adjustHeader();
        titleBar.getTitle().setText(getString(R.string.chat_permission_activity_apply));
        titleBar.getLeftButton().setOnClickListener(new CloseClickListener(this));

        bindPhoneItem.setTitle(getString(R.string.bind_phone));
        bindPhoneItem.setAction(getString(R.string.account_go_to_bind), new BindPhoneClickListener(this));

        certificateItem.setTitle(getString(R.string.certificate_verify));
        certificateItem.setAction(getString(R.string.go_to_verify), new ChatRoomPermissionAntiAddictionListener(this));

        adultItem.setTitle(getString(R.string.over_18));
        // Initial adult action; showTask replaces it once data arrives.
        adultItem.setAction(getString(R.string.unsatisfied), new AgeUnder18ClickListener(this));

        accountItem.setTitle(getString(R.string.current_condition_is_good));
        accountItem.setAction(getString(R.string.unsatisfied), new ConditionErrorClickListener(this));

        applyButton.setOnClickListener(this);
    }

    private void adjustHeader() {
        // 沉浸式状态栏下, 顶部占位视图高度设为状态栏高度
        if (ActivityHelper.isImmersiveEnabled()) {
            headView.setVisibility(View.VISIBLE);
            // Reuses the existing params object, so its other settings are kept and only the width
            // and height change.
            ViewGroup.LayoutParams headerParams = headView.getLayoutParams();
            headerParams.width = ScreenMetrics.getShortSide();
            headerParams.height = AppUtils.getStatusBarHeight(this);
            headView.setLayoutParams(headerParams);
        }
    }

    private void dismissLoadingDialog() {
        presenter = new RoomInfoLoader(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChatRoomPermissionActivity.class);
        activity.startActivity(intent);
    }

    void showErrorDialog(String title) {
        // One-button dialog with no icon, message or negative button.
        new ChatRoomPermissionDialog(this)
                .setIconVisible(false)
                .setTitle(title)
                .setMessage(null)
                .setNegativeButton(null, null)
                .setPositiveButton(this.getString(R.string.known), new DismissDialogListener(this))
                .show();
    }


    @Override
    public void showTask(ChatRoomPermissionData data) {
        // Dismissed before the null check so that a failed load does not leave the loading dialog
        // up.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Null data leaves the item states and permissionGranted as they were.
        if (data == null) {
            Logger.e("ChatRoomPermissionActivity", "onVerifyChatRoomPermission data==null");
            return;
        }

        Logger.d("ChatRoomPermissionActivity", "onVerifyChatRoomPermission bindPhone:" + data.bindPhone + " certificated:" + data.certificated + " adult:" + data.adult + " accountNormal:" + data.accountNormal);
        if (data.certificated) {
            // Certified users get the retry listener on the adult item; uncertified users get a
            // verify action instead.
            adultItem.setAction(getString(R.string.unsatisfied), new AgeUnder18RetryClickListener(this));
        } else {
            adultItem.setAction(getString(R.string.go_to_verify), new ChatRoomShowAntiAddictionListener(this));
        }
        bindPhoneItem.setPassed(data.bindPhone);
        certificateItem.setPassed(data.certificated);
        adultItem.setPassed(data.adult);
        accountItem.setPassed(data.accountNormal);
        // One false flag is enough to block applying. For example, bound, certified and adult but
        // with an abnormal account gives alpha 0.5 and the error dialog on tap.
        if (data.bindPhone && data.certificated
                && data.adult && data.accountNormal) {
            permissionGranted = true;
            applyButton.setAlpha(1f);
        } else {
            permissionGranted = false;
            applyButton.setAlpha(0.5f);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle(ActivityEvent event) {
        // Binds Rx work until the event the caller passes in.
        return bindUntilEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is registered with this listener; other ids fall through to the
        // default branch.
        switch (v.getId()) {
            case R.id.tv_apply_chat_room_permission:
                if (permissionGranted) {
                    ToastUtils.showToast((CharSequence) getString(R.string.chat_permission_apply_success));
                    finish();
                } else {
                    showErrorDialog(getString(R.string.can_not_apply_to_chat));
                }
                break;
            default:
                break;
        }
    }

}
