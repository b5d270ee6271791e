/*
 * Lets the user edit a copy of their profile and a three-column, two-row photo grid that can be
 * reordered by dragging, then sends the result to ProfileService. Saving and leaving both call
 * hasChanges, which compares the copy and the grid with the account's live profile and records the
 * changed fields in changedFields. On save, a background task chains these steps: photo uploads,
 * fetching the first photo's original image for the avatar, uploading that avatar, and the profile
 * update. The upload and fetch steps each block on a CountDownLatch until their callback arrives.
 * Results from child screens, image previews, location events and profile-change events update the
 * copy or refresh the lists.
 */
package com.kwai.sogame.subbus.relation.profile.activity;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.chat.commonview.baseview.BaseListView;
import com.kwai.chat.components.base.async.AsyncRunner;
import com.kwai.chat.components.base.component.ComponentManager;
import com.kwai.chat.components.base.global.GlobalData;
import com.kwai.chat.components.base.statusbar.StatusBarUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.image.ImageUrlHelper;
import com.kwai.sogame.combus.data.DataResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.LocationEvent;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.upload.image.ImageUploader;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.relation.profile.data.ProfilePhoto;
import com.kwai.sogame.subbus.relation.profile.event.ProfileChangedEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑个人资料
 */

public class ProfileEditorActivity extends BaseActivity {

    @BindView(R.id.user_profile_title_bar)
    protected TitleBarStyleA mTitleBar;
    @BindView(R.id.user_profile_list)
    protected BaseListView mListView;

    private RecyclerView iconRecyclerView;
    private PhotoGridAdapter iconAdapter;

    /**
     * List adapter built over this activity; it is redrawn whenever profileData is edited here.
     */
    ProfileEditAdapter adapter;

    /**
     * Clone of the account profile taken in onCreate. Edits land here, while hasChanges reads the
     * original from AccountManager to compare against.
     */
    ProfileData profileData;
    /**
     * Written by the fetch callback during prepareAvatar and read by uploadAvatar. It is distinct
     * from each PhotoItem's avatarUrl, which uploadAvatar checks after the upload.
     */
    String avatarUrl;
    /**
     * Rebuilt on every hasChanges call; submitProfile sends it with the update and stops if it is
     * null.
     */
    private Set<Integer> changedFields;

    LoadingDialog loadingDialog = null;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_profile_editor);
        StatusBarUtils.setStatusBarColor(this, R.color.white, true);

        mTitleBar.getTitle().setText(R.string.profile_edit_title);
        mTitleBar.getLeftButton().setOnClickListener((View v) -> confirmExit());
        mTitleBar.getRightButton().setVisibility(View.VISIBLE);
        mTitleBar.getRightButton().setImageResource(R.drawable.navi_submit);
        mTitleBar.getRightButton().setOnClickListener((View v) -> saveProfile());

        // If cloning fails, profileData stays null and the screen closes before any adapter is
        // created.
        try {
            profileData = (ProfileData) AccountManager.getInstance().getProfile().clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
        }
        if (profileData == null) {
            finish();
            return;
        }

        adapter = new ProfileEditAdapter(this);
        mListView.setAdapter(adapter);

        initIconGrid();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void initIconGrid() {
        int space = DisplayUtils.dpToPx(this, 5f);
        // Four gaps span three columns: the two outer edges plus two gaps between cells. For
        // example, a 1080px screen with 15px spacing gives (1080 - 60) / 3 = 340px per cell.
        int width = (GlobalData.getScreenWidth() - space * 4) / 3;
        iconAdapter = new PhotoGridAdapter(this, 6, width);
        View header = getLayoutInflater().inflate(R.layout.list_header_profile_edit, null);
        iconRecyclerView = ButterKnife.findById(header, R.id.icon_recycler_view);
        iconRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        iconRecyclerView.addItemDecoration(new GridSpacingDecoration(this, space));
        iconRecyclerView.setAdapter(iconAdapter);
        mListView.addHeaderView(header);
        // Fixes the grid height to two rows plus spacing, e.g. 340 * 2 + 15 * 2 = 710px, so every
        // cell fits inside the list header.
        iconRecyclerView.getLayoutParams().height = width * 2 + space * 2;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new PhotoDragCallback(this, iconAdapter));
        itemTouchHelper.attachToRecyclerView(iconRecyclerView);
        // Seeds the grid from the live profile rather than the clone; photo edits are then tracked
        // by the grid adapter's isChanged instead of by profileData.
        iconAdapter.setPhotos(AccountManager.getInstance().getProfile().getPhotoList(),
                AccountManager.getInstance().getProfile().getAvatar());
    }

    private void confirmExit() {
        if (hasChanges()) {
            new MyAlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.profile_edit_cancel_confirm)
                    .setPositiveButton(R.string.profile_edit_cancel_confirm_ok, new CancelConfirmListener(this))
                    .setNegativeButton(R.string.profile_edit_cancel_confirm_cancel, null)
                    .show();
        } else {
            finish();
        }
    }

    private void saveProfile() {
        if (hasChanges()) {
            showProgressDialog(getString(R.string.profile_edit_saving), false);
            // Runs off the main thread because each step blocks on a latch. && stops at the first
            // failed step, and the order matters: uploads fill item.url, prepareAvatar sets the
            // avatarUrl field, and uploadAvatar needs that field.
            AsyncRunner.execute(() -> {
                boolean success = uploadPendingImages()
                        && prepareAvatar()
                        && uploadAvatar();
                if (success) {
                    submitProfile();
                } else {
                    dismissLoadingOnUi();
                    ToastUtils.showToast(R.string.profile_edit_avatar_failed);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Dialog calls must run on the main thread, but this is reached from the background save task.
     */
    private void dismissLoadingOnUi() {
        runOnMainThread(()->{
            dismissProgressDialog();
        });
    }

    private void finishIfAlive() {
        // Posted to the main thread and skipped if the activity is already finishing.
        runOnMainThread(() -> {
                if (!isFinishing()) {
                    finish();
                }
        });
    }

    private void submitProfile() {
        // changedFields comes from the hasChanges call in saveProfile; without it, or with no grid
        // items, nothing is sent.
        if (iconAdapter.items == null || iconAdapter.items.isEmpty() || changedFields == null) {
            dismissLoadingOnUi();
            return;
        }

        List<String> photoList = new ArrayList<>();
        int index = 0;
        // Grid order after any drags becomes the photo list order, and only the first item's
        // avatarUrl becomes the profile avatar.
        for (PhotoItem item : iconAdapter.items) {
            if (index == 0) {
                profileData.setAvatar(item.avatarUrl);
            }
            photoList.add(item.url);
            index++;
        }
        profileData.setPhotoList(photoList);
        DataResult result = ComponentManager.get(ProfileService.class).updateProfile(profileData, changedFields);
        if (result.isSuccess()) {
            dismissLoadingOnUi();
            ToastUtils.showToast(R.string.profile_edit_success);
            finishIfAlive();
        } else {
            dismissLoadingOnUi();
            ToastUtils.showText((CharSequence) result.getMessage());
        }
    }

    private boolean uploadPendingImages() {
        if (!iconAdapter.isChanged()) {
            //普通资料提交
            return true;
        }
        //首先把有修改的且没有上传过的上传，其余无修改直接略过
        CountDownLatch latch = new CountDownLatch(iconAdapter.items.size());
        // The latch counts every item: items that already have a url count down at once. await
        // returns only after each upload callback has counted down once for the remaining items.
        for (PhotoItem item : iconAdapter.items) {
            if (TextUtils.isEmpty(item.url)) {
                //UPLOAD FROM LOCAL PATH
                ImageUploader.upload(item.localPath, "jpg", "image/jpg", "0", new PhotoUploadCallback(this, latch, item));
            } else {
                latch.countDown();
            }
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger.error(e);
            return false;
        }

        // UPLOAD SUCCESS ?
        for (PhotoItem item : iconAdapter.items) {
            // Success means every item now has a url, which the upload callbacks must have filled
            // in.
            if (TextUtils.isEmpty(item.url)) {
                return false;
            }
        }
        return true;
    }

    private boolean prepareAvatar() {
        if (iconAdapter.items == null || iconAdapter.items.isEmpty()) {
            return false;
        }
        PhotoItem item = iconAdapter.items.get(0);
        // A non-empty avatarUrl means the first photo already has an uploaded avatar.
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            //no need to set avatar
            return true;
        }

        // need to set avatar

        String avatarUrl = null;
        if (!TextUtils.isEmpty(item.localPath)) {
            avatarUrl = "file://" + item.localPath;// 本地Url
        } else {
            avatarUrl = item.url;
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            return false;
        }

        // FETCH ORIGIN PIC
        this.avatarUrl = null;
        // The field is cleared first so a value left from an earlier save cannot pass the check
        // below. The result is read from this.avatarUrl after the wait, so the fetch callback must
        // set it before counting down.
        CountDownLatch latch = new CountDownLatch(1);
        ImageRequest request = ImageRequest
                .fromUri(ImageUrlHelper.getOriginalUrl(avatarUrl));
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(request, GlobalData.getAppContext());
        // Subscribing hands the decoded image to AvatarFetchCallback, which this thread then waits
        // for.
        dataSource.subscribe(new AvatarFetchCallback(this, latch), com.facebook.common.b.a_2.a());

        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger.error(e);
            return false;
        }
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            return true;
        }

        // CANNOT FETCH DATA
        return false;

    }

    private boolean uploadAvatar() {
        if (iconAdapter.items == null || iconAdapter.items.isEmpty()) {
            return false;
        }
        PhotoItem item = iconAdapter.items.get(0);
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            //already uploaded
            return true;
        }

        // An empty field here means no avatar image was produced, and this step passes rather than
        // failing.
        if (TextUtils.isEmpty(avatarUrl)) {
            return true;
        }
        CountDownLatch latch = new CountDownLatch(1);
        ImageUploader.upload(avatarUrl, "jpg", "image/jpg", "0", new AvatarUploadCallback(this, latch, item));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger.error(e);
            return false;
        }

        // The upload counts as done only if the callback filled in the first item's avatarUrl.
        return !TextUtils.isEmpty(item.avatarUrl);
    }

    private boolean hasChanges() {
        // numbers are the update mask indices of the changed fields
        changedFields = new HashSet<>();
        boolean changed = false;
        ProfileData origin = AccountManager.getInstance().getProfile();
        // Any grid edit marks both photo-related indices together.
        if (iconAdapter.isChanged()) {
            changed = true;
            changedFields.add(3);
            changedFields.add(9);
        }
        if (isStringChanged(origin.getNickName(), profileData.getNickName())) {
            changed = true;
            changedFields.add(1);
        }
        if (isStringChanged(origin.getSignature(), profileData.getSignature())) {
            changed = true;
            changedFields.add(4);
        }
        if (origin.getBirthday() != profileData.getBirthday()) {
            changed = true;
            changedFields.add(6);
        }
        if (origin.getGender() != profileData.getGender()) {
            changed = true;
            changedFields.add(2);
        }
        // A background change marks three indices at once.
        if (isPhotoChanged(origin.getBackground(), profileData.getBackground())) {
            changed = true;
            changedFields.add(5);
            changedFields.add(7);
            changedFields.add(10);
        }
        return changed;
    }

    private boolean isStringChanged(String a, String b) {
        // Null and empty count as equal: (null, "") gives false and ("a", "") gives true. Only two
        // non-empty strings reach equals.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return false;
        }
        if ((TextUtils.isEmpty(a) && !TextUtils.isEmpty(b))
                || (!TextUtils.isEmpty(a) && TextUtils.isEmpty(b))) {
            return true;
        }
        return !a.equals(b);
    }

    private boolean isPhotoChanged(ProfilePhoto a, ProfilePhoto b) {
        // A missing photo and one with an empty url count as the same, so null compared with a
        // photo whose url is "" is unchanged.
        if (a == null && b == null) {
            return false;
        }
        if (a != null && b == null) {
            return !TextUtils.isEmpty(a.url);
        }
        if (a == null && b != null) {
            return !TextUtils.isEmpty(b.url);
        }
        return isStringChanged(a.url, b.url);
    }

    /**
     * 当从下级页面返回时数据刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen leaves the data as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The text editors return the new signature or nickname under extra_text, and the list is
        // redrawn to show it.
        if (requestCode == 10004) {
            profileData.setSignature(data.getStringExtra("extra_text"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 10005) {
            profileData.setNickName(data.getStringExtra("extra_text"));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 8006) {
            // A missing intent or extra defaults to -2; only 0 starts the location lookup, and any
            // other value shows the denial toast.
            int pK = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
            if (pK == 0) {
                adapter.startLocation();
            } else {
                ToastUtils.showLongToast(R.string.permission_location_denied_toast);
            }
        }
    }

    @Subscribe
    public void onEvent(ProfileChangedEvent event) {
        // This subscriber has no thread mode, so the event may arrive off the main thread; the
        // refresh is therefore posted to the main handler.
        GlobalData.getMainHandler().post(() -> {
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.color7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event != null) {
            // Forwards the previewed images and their grid position to the photo adapter.
            iconAdapter.onPreviewResult(event.images, event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {
        // The loading dialog is dismissed whether or not the fix succeeded. The adapter null check
        // covers an event arriving after onCreate returned early.
        dismissLoadingIfShowing();
        if (event != null && event.success) {
            if (adapter != null) {
                adapter.setLocation(event.latitude, event.longitude);
            }
        } else {
            ToastUtils.showToast(R.string.location_error);
        }
    }

    private void dismissLoadingIfShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
